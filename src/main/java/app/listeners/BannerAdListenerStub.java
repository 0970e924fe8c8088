package app.listeners;

// Ad listener that ignores all ad events.
public final class BannerAdListenerStub extends c3.c_2 {
    @Override
    public void b() {
    }

    @Override
    public void c(c3.k_2 adError) {
    }

    @Override
    public void e() {
    }
}
