/*
 * Handles clicks on BTRealMic's buttons with one listener per action code: opening a store page,
 * showing an info dialog, starting or stopping the live microphone, or closing the screen. The
 * toggle keeps its state in the screen's liveState and elapsed-time counters, which
 * RealMicTimerRunnable also advances. Stopping resets those counters and the time text. When ads
 * are enabled, a click first goes through an interstitial. A loaded ad is shown; otherwise an ad
 * is requested through MicLoadAdCallback.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTRealMic;

import util.NullChecks;

import java.util.Timer;

public final class RealMicClickListener
        implements View.OnClickListener {

    /**
     * Set at construction; picks which of the four handlers onClick calls.
     */
    public final int action;

    /**
     * The screen every handler acts on. onClick passes it as a parameter, even to toggleMic, which
     * is an instance method.
     */
    public final BTRealMic realMic;

    @Override
    public void onClick(View view) {
        // Every code other than 0, 1 and 2 closes the screen, so an unexpected code finishes the
        // activity instead of failing.
        switch (action) {
            case 0:
                openStoreListing(realMic, view);
                return;
            case 1:
                showInfoDialog(realMic, view);
                return;
            case 2:
                toggleMic(realMic, view);
                return;
            default:
                closeScreen(realMic, view);
                return;
        }
    }

    public static final void closeScreen(BTRealMic realMic, View view) {
        BTRealMic screen = realMic;
        int unused = BTRealMic.ZERO_VALUE;
        NullChecks.checkNotNullParameter(screen, "this$0");
        // finish() ends the screen, and the clicked view is never used.
        screen.finish();
        return;

    }

    public static final void showInfoDialog(BTRealMic realMic, View view) {
        BTRealMic screen = realMic;
        int unused = BTRealMic.ZERO_VALUE;
        NullChecks.checkNotNullParameter(screen, "this$0");
        Dialog dialog = new Dialog(screen);
        // The title feature is requested before setContentView, since Android rejects window
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.inforealmic);
        dialog.setCanceledOnTouchOutside(false);
        // Touches outside the dialog do not close it, but back still does because cancelable is
        // true.
        dialog.setCancelable(true);

        ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new DismissDialogListener(dialog, 3));
        // The dialog is shown only after its close image has a DismissDialogListener built with
        // this dialog and code 3.
        dialog.show();
        return;
    }

    public static final void openStoreListing(BTRealMic realMic, View view) {
        Activity activity = realMic;
        int unused = BTRealMic.ZERO_VALUE;
        NullChecks.checkNotNullParameter(activity, "this$0");
        // Opens a fixed store page with a VIEW intent. setFlags replaces any flags already on the
        // intent rather than adding to them.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cleanerapp"));
        intent.setFlags(335609856);
        activity.startActivity(intent);
        return;
    }

    /**
     * liveState is the on/off state: 0 means idle, a click then sets it to 1 and starts; any
     * other value stops and resets it to 0. With ads disabled the toggle runs at once. Otherwise a
     * ready interstitial is shown instead of toggling, and with none ready, a load starts and the
     * toggle runs immediately.
     */
    public void toggleMic(BTRealMic realMic, View view) {
        BTRealMic micScreen = realMic;
        int unused = BTRealMic.ZERO_VALUE;
        NullChecks.checkNotNullParameter(micScreen, "this$0");
        // adsDisabled picks the plain toggle or the ad path; both paths repeat the same start and
        // stop steps.
        if (micScreen.adsDisabled) {
            // Any exception in the start or stop steps is swallowed. liveState keeps whatever
            // value it had reached, e.g. a throw from startRecording leaves it at 1.
            try {
                int recordState = micScreen.liveState;
                if (recordState == 0) {
                    // nextState is always 1 here, since this branch runs only when liveState is 0.
                    int nextState = recordState + 1;
                    micScreen.liveState = nextState;
                    // liveState is already 1 at this check. With passThroughActive set, the click
                    // only flips the state, and the next click takes the stop branch even though
                    // nothing was started.
                    if (!micScreen.passThroughActive) {
                        // Recording starts before the timer, and both start before the animations,
                        // so a throw from either leaves the animations idle.
                        micScreen.startRecording();
                        micScreen.startTimer();

                        LottieAnimationView animation = micScreen.micStartButton;
                        NullChecks.checkNotNull(animation);
                        animation.playAnimation();
                        animation = micScreen.micStartButton;
                        NullChecks.checkNotNull(animation);
                        animation.loop(true);
                        animation = micScreen.micStartButton;
                        NullChecks.checkNotNull(animation);
                        // Both the mic and speaker animations loop at double speed while live.
                        animation.setSpeed(2f);
                        animation = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(animation);
                        animation.playAnimation();
                        animation = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(animation);
                        animation.loop(true);
                        animation = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(animation);
                        animation.setSpeed(2f);
                    }

                } else {
                    LottieAnimationView micAnimation = micScreen.micStartButton;
                    NullChecks.checkNotNull(micAnimation);
                    // Looping is switched off before recording stops, so the mic animation stops
                    // repeating.
                    micAnimation.loop(false);
                    micScreen.stopRecording();
                    Timer timer = micScreen.elapsedTimer;
                    NullChecks.checkNotNull(timer);
                    // A cancelled java.util.Timer cannot schedule again, so a later start depends
                    // on startTimer supplying a new one.
                    timer.cancel();
                    // The counters are zeroed, so the next updateTimer call shows one second.
                    micScreen.elapsedSeconds = 0;
                    micScreen.elapsedMinutes = 0;
                    micScreen.elapsedHours = 0;
                    LottieAnimationView wave_logoAnimation2 = micScreen.micStartButton;
                    NullChecks.checkNotNull(wave_logoAnimation2);
                    wave_logoAnimation2.loop(false);
                    ImageView micImage = micScreen.micStartButton;
                    NullChecks.checkNotNull(micImage);
                    // The mic view is re-enabled and made clickable through its ImageView type.
                    micImage.setEnabled(true);
                    ImageView micImage2 = micScreen.micStartButton;
                    NullChecks.checkNotNull(micImage2);
                    micImage2.setClickable(true);
                    TextView timeView = micScreen.timeCountView;
                    NullChecks.checkNotNull(timeView);
                    // The reset text has no spaces around its colons, unlike the "00 : 00 : 01"
                    // form updateTimer writes on its next tick.
                    timeView.setText("00:00:00");
                    ImageView speakerImage = micScreen.speakerAnimation;
                    NullChecks.checkNotNull(speakerImage);
                    speakerImage.setEnabled(true);
                    ImageView speakerImage2 = micScreen.speakerAnimation;
                    NullChecks.checkNotNull(speakerImage2);
                    speakerImage2.setClickable(true);
                    LottieAnimationView speakerAnimation2 = micScreen.speakerAnimation;
                    NullChecks.checkNotNull(speakerAnimation2);
                    // After a stop, the speaker animation plays once more from the start without
                    // looping.
                    speakerAnimation2.playAnimation();
                    LottieAnimationView speakerAnimation3 = micScreen.speakerAnimation;
                    NullChecks.checkNotNull(speakerAnimation3);
                    speakerAnimation3.loop(false);
                    // liveState returns to 0 last, so any earlier throw leaves it nonzero and the
                    // next click tries the stop steps again.
                    micScreen.liveState = 0;
                }

            } catch (Exception ignored) {
            }

        } else {
            com.google.android.gms.ads.interstitial.InterstitialAd readyAd = micScreen.loadedInterstitial;
            if (readyAd != null) {
                // The screen itself is the activity the ad is shown in.
                readyAd.show(micScreen);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = new AdRequest(builder);
                com.google.android.gms.ads.interstitial.InterstitialAd interstitial = micScreen.loadedInterstitial;
                NullChecks.checkNotNull(interstitial);
                // The callback gets the screen and a fresh request. This click leaves liveState
                // untouched, so what follows the ad is up to InterstitialRecordAdCallback.
                interstitial.setFullScreenContentCallback(new InterstitialRecordAdCallback(micScreen, request));
            } else {
                // No interstitial loaded yet: start loading one and toggle the mic right away.
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = new AdRequest(builder);
                // The admobintrestial string resource is the unit id, and results go to
                // MicLoadAdCallback; the toggle below does not wait for the load.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(micScreen, micScreen.getResources().getString(R.string.admobintrestial), request, new MicLoadAdCallback(micScreen));
                try {
                    // Same start and stop steps as the ads-disabled branch; a change to one copy
                    // has to be made in the other too.
                    int recordState = micScreen.liveState;
                    if (recordState == 0) {
                        int nextState = recordState + 1;
                        micScreen.liveState = nextState;
                        if (!micScreen.passThroughActive) {
                            micScreen.startRecording();
                            micScreen.startTimer();

                            LottieAnimationView animation = micScreen.micStartButton;
                            NullChecks.checkNotNull(animation);
                            animation.playAnimation();
                            animation = micScreen.micStartButton;
                            NullChecks.checkNotNull(animation);
                            animation.loop(true);
                            animation = micScreen.micStartButton;
                            NullChecks.checkNotNull(animation);
                            animation.setSpeed(2f);
                            animation = micScreen.speakerAnimation;
                            NullChecks.checkNotNull(animation);
                            animation.playAnimation();
                            animation = micScreen.speakerAnimation;
                            NullChecks.checkNotNull(animation);
                            animation.loop(true);
                            animation = micScreen.speakerAnimation;
                            NullChecks.checkNotNull(animation);
                            animation.setSpeed(2f);
                        } else {
                            // Returning here ends with liveState already at 1, the same end state
                            // as the ads-disabled branch under passThroughActive.
                            return;
                        }

                    } else {
                        LottieAnimationView micAnimation = micScreen.micStartButton;
                        NullChecks.checkNotNull(micAnimation);
                        micAnimation.loop(false);
                        micScreen.stopRecording();
                        Timer timer = micScreen.elapsedTimer;
                        NullChecks.checkNotNull(timer);
                        timer.cancel();
                        micScreen.elapsedSeconds = 0;
                        micScreen.elapsedMinutes = 0;
                        micScreen.elapsedHours = 0;
                        LottieAnimationView wave_logoAnimation2 = micScreen.micStartButton;
                        NullChecks.checkNotNull(wave_logoAnimation2);
                        wave_logoAnimation2.loop(false);
                        ImageView micImage = micScreen.micStartButton;
                        NullChecks.checkNotNull(micImage);
                        micImage.setEnabled(true);
                        ImageView micImage2 = micScreen.micStartButton;
                        NullChecks.checkNotNull(micImage2);
                        micImage2.setClickable(true);
                        TextView timeView = micScreen.timeCountView;
                        NullChecks.checkNotNull(timeView);
                        timeView.setText("00:00:00");
                        ImageView speakerImage = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(speakerImage);
                        speakerImage.setEnabled(true);
                        ImageView speakerImage2 = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(speakerImage2);
                        speakerImage2.setClickable(true);
                        LottieAnimationView speakerAnimation2 = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(speakerAnimation2);
                        speakerAnimation2.playAnimation();
                        LottieAnimationView speakerAnimation3 = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(speakerAnimation3);
                        speakerAnimation3.loop(false);
                        // Reset last, as in the ads-disabled branch, so a failed stop is retried
                        // on the next click.
                        micScreen.liveState = 0;
                    }

                } catch (Exception ignored) {
                }
            }
        }
        return;

    }

    /**
     * Stores the screen and the action code that onClick switches on.
     */
    public RealMicClickListener(BTRealMic realMic, int action) {
        super();
        this.action = action;
        this.realMic = realMic;
    }
}
