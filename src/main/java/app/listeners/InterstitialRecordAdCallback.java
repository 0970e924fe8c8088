/*
 * Reacts to an interstitial shown on the BTRealMic screen. When it closes, a replacement ad is
 * requested and the recording toggles between started and stopped. The screen's loadedInterstitial
 * holds the ready ad: showing clears it, and the nested loader refills it or sets it to null on
 * failure. liveState carries the toggle: 0 takes the start path, and any other value takes the
 * stop path.
 */
package app.listeners;

import com.google.android.gms.ads.AdRequest;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTRealMic;

public final class InterstitialRecordAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final BTRealMic mic;
    public final AdRequest adRequest;

    // Loads the next interstitial, then starts or stops the recording.
    @Override
    public void onAdDismissedFullScreenContent() {
        // The next ad is requested before the toggle and outside the try, so an exception in the
        // toggle does not stop the reload; the load runs asynchronously and its result arrives in
        // ReloadAdCallback.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(mic, mic.getResources().getString(R.string.admobintrestial), adRequest, new ReloadAdCallback(mic));
        try {
            // liveState becomes 1 before anything starts, so a swallowed exception still leaves it
            // at 1 and the next dismissal stops. With passThroughActive true the state flips, but
            // nothing starts.
            if (mic.liveState == 0) {
                mic.liveState = 1;
                if (!mic.passThroughActive) {
                    mic.startRecording();
                    mic.startTimer();
                    mic.micStartButton.playAnimation();
                    mic.micStartButton.loop(true);
                    mic.micStartButton.setSpeed(2.0f);
                    mic.speakerAnimation.playAnimation();
                    mic.speakerAnimation.loop(true);
                    mic.speakerAnimation.setSpeed(2.0f);
                }
            } else {
                mic.micStartButton.loop(false);
                mic.stopRecording();
                mic.elapsedTimer.cancel();
                // Counters and the displayed time are reset so the next start counts up from
                // 00:00:00.
                mic.elapsedSeconds = 0;
                mic.elapsedMinutes = 0;
                mic.elapsedHours = 0;
                mic.micStartButton.loop(false);
                mic.micStartButton.setEnabled(true);
                mic.micStartButton.setClickable(true);
                mic.timeCountView.setText("00:00:00");
                mic.speakerAnimation.setEnabled(true);
                mic.speakerAnimation.setClickable(true);
                mic.speakerAnimation.playAnimation();
                mic.speakerAnimation.loop(false);
                mic.liveState = 0;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Once shown, the reference is cleared, so the screen holds no ad until the reload started
        // on dismissal delivers one.
        this.mic.loadedInterstitial = null;
    }

    public InterstitialRecordAdCallback(BTRealMic btRealMic, AdRequest adRequest2) {
        this.mic = btRealMic;
        this.adRequest = adRequest2;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    /**
     * Stores each newly loaded ad in the screen's loadedInterstitial, or null after a failed load.
     */
    public static final class ReloadAdCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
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

        public ReloadAdCallback(BTRealMic btRealMic) {
            this.mic = btRealMic;
        }
    }
}
