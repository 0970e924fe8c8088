/*
 * Receives the result of an interstitial load for BTRealMic and stores the ad in
 * loadedInterstitial, replacing any earlier one. A failed load sets the field to null, so no
 * earlier ad survives an error.
 */
package app.listeners;

import com.ralroren.livemicrophonemic.screen.BTRealMic;

public final class MicLoadAdCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final BTRealMic mic;

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        this.mic.loadedInterstitial = null;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd o) {
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = o;
        this.mic.loadedInterstitial = interstitialAd;
    }

    public MicLoadAdCallback(BTRealMic btRealMic) {
        this.mic = btRealMic;
    }
}
