package app.listeners;

import com.ralroren.livemicrophonemic.screen.BTRealMic;

public final class MicLoadAdCallback extends k3.b_2 {
    public final BTRealMic mic;

    @Override
    public void a(c3.k_2 loadAdError) {
        this.mic.loadedInterstitial = null;
    }

    @Override
    public void b(Object o) {
        k3.a_2 interstitialAd = (k3.a_2) o;
        this.mic.loadedInterstitial = interstitialAd;
    }

    public MicLoadAdCallback(BTRealMic btRealMic) {
        this.mic = btRealMic;
    }
}
