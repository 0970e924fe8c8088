package app.listeners;

// Ad listener that ignores all ad events.
public final class InterstitialAdListenerStub extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
    }

    @Override
    public void onAdLoaded() {
    }
}
