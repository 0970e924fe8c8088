// Stand-in for the ads SDK (com.google.android.gms.ads): banner events; each does nothing unless
// overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
