/*
 * Handles switch changes for two screens, with kind choosing which one target holds. For
 * BTHoldMic, the switch sets the record mode that HoldMicTouchListener reads. Checking arms
 * recording through readyToRecord and recordState. Unchecking stops recording, restores the idle
 * animations and resets the elapsed timer. For BTMicrophone, the switch registers or unregisters
 * the screen's noiseReceiver for headset-plug and becoming-noisy broadcasts.
 */
package app.listeners;

import android.content.IntentFilter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTHoldMic;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;

import util.NullChecks;

import java.util.Timer;

public final class MicToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds either a BTHoldMic or a BTMicrophone; onCheckedChanged casts it according to kind.
     */
    public final Object target;
    /**
     * 0 means BTHoldMic and 1 means BTMicrophone. Only the constructors set it, so each case's
     * cast matches the stored object.
     */
    public final int kind;

    public MicToggleListener(BTHoldMic holdMic) {
        this.kind = 0;
        this.target = holdMic;
    }

    public MicToggleListener(BTMicrophone micScreen) {
        this.kind = 1;
        this.target = micScreen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any kind other than 0 falls to the default case, which casts target to BTMicrophone.
        switch (this.kind) {
            case 0: {
                BTHoldMic holdMic = (BTHoldMic) this.target;
                int i = BTHoldMic.REQUEST_CODE;
                NullChecks.checkNotNullParameter(holdMic, "this$0");
                try {
                    // readyToRecord mirrors the switch. HoldMicTouchListener reads it, together
                    // with recordState, to choose between start and stop.
                    holdMic.readyToRecord = isChecked;
                    if (isChecked) {
                        ImageView imageView = holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(false);
                        imageView = holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(true);
                        LottieAnimationView animationView = holdMic.speakerAnimation;
                        NullChecks.checkNotNull(animationView);
                        animationView.setAnimation(R.raw.micrecording);
                        animationView = holdMic.speakerAnimation;
                        NullChecks.checkNotNull(animationView);
                        animationView.playAnimation();
                        animationView = holdMic.speakerAnimation;
                        NullChecks.checkNotNull(animationView);
                        // Looping is off, so the speaker animation plays through once.
                        // HoldMicTouchListener turns looping on when a touch starts recording.
                        animationView.loop(false);
                        // recordState 1 puts HoldMicTouchListener into switch-driven mode, where
                        // readyToRecord decides what a touch does.
                        holdMic.recordState = 1;
                        return;
                    }
                    holdMic.readyToRecord = false;
                    // Called on every uncheck, whether or not a recording is running.
                    holdMic.stopRecording();
                    ImageView imageView = holdMic.micStartButton;
                    NullChecks.checkNotNull(imageView);
                    imageView.setEnabled(true);
                    imageView = holdMic.micStartButton;
                    NullChecks.checkNotNull(imageView);
                    imageView.setClickable(true);
                    LottieAnimationView animationView = holdMic.speakerAnimation;
                    NullChecks.checkNotNull(animationView);
                    // Restores microphonanim on the speaker and banim1 on the button, replacing
                    // the micrecording clip that a check or a touch start loaded.
                    animationView.setAnimation(R.raw.microphonanim);
                    animationView = holdMic.micStartButton;
                    NullChecks.checkNotNull(animationView);
                    animationView.setAnimation(R.raw.banim1);
                    animationView = holdMic.micStartButton;
                    NullChecks.checkNotNull(animationView);
                    animationView.loop(false);
                    imageView = holdMic.micStartButton;
                    NullChecks.checkNotNull(imageView);
                    imageView.setEnabled(false);
                    imageView = holdMic.micStartButton;
                    NullChecks.checkNotNull(imageView);
                    imageView.setEnabled(true);
                    animationView = holdMic.speakerAnimation;
                    NullChecks.checkNotNull(animationView);
                    animationView.loop(false);
                    // recordState 0 sends later touches to the liveState loopback path instead.
                    holdMic.recordState = 0;
                    // Cancelling the timer and zeroing the counters here leaves the display at
                    // 00:00:00 when the switch ends a recording, just as a touch-driven stop does.
                    Timer timer = holdMic.timer;
                    NullChecks.checkNotNull(timer);
                    timer.cancel();
                    holdMic.elapsedMinutes = 0;
                    holdMic.elapsedSeconds = 0;
                    holdMic.elapsedHours = 0;
                    TextView timeView = holdMic.timeCountText;
                    NullChecks.checkNotNull(timeView);
                    timeView.setText("00:00:00");
                    return;
                }
                catch(Exception ignored) {
                }
                // Reached only when a step above threw. The catch swallows the exception and
                // leaves any views that were already changed as they are.
                break;
            }
            default: {
                BTMicrophone micScreen = (BTMicrophone) this.target;
                int i = BTMicrophone.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter(micScreen, "this$0");
                if (isChecked) {
                    // The receiver is registered on each check. The unregister below has a
                    // precondition: noiseReceiver must be registered at that point, because
                    // Android throws IllegalArgumentException for one that is not, and nothing
                    // here catches it.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                    intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
                    micScreen.registerReceiver(micScreen.noiseReceiver, intentFilter);
                    return;
                }
                micScreen.unregisterReceiver(micScreen.noiseReceiver);
            }
        }
    }
}
