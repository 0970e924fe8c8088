package app.listeners;

import g4.ip;

// Ad listener whose callbacks do nothing.
public final class InterstitialAdListener2
        extends c3.c_2 {
    @Override
    public void b() {
    }

    @Override
    public void c(c3.k_2 adError) {
        // The load error is checked, then dropped; nothing retries.
        ip.m(adError, "adError");

    }

    @Override
    public void e() {
    }
}
