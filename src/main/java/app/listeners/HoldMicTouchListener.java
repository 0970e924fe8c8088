/*
 * Turns each press and each release on the BTHoldMic screen into one toggle of whatever mode that
 * screen is in. In record mode, which MicToggleListener sets through recordState and
 * readyToRecord, touches alternate between startRecording and stopRecording. Otherwise they
 * alternate between starting the AudioRecord-to-AudioTrack loopback and calling stopAudioLoop,
 * with liveState and isLooping as guards. All session state lives in fields of the shared
 * BTHoldMic, so this listener, MicToggleListener and the screen all read and write the same flags.
 * Starts also drive the Lottie animations, and stops cancel the timer and reset its display.
 */
package app.listeners;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTHoldMic;

import util.NullChecks;

import java.util.Timer;

/**
 * Keeps no state of its own: every decision reads fields of holdMic, so each event is judged only
 * by what the screen currently holds.
 */
public final class HoldMicTouchListener implements View.OnTouchListener {
    /**
     * The screen whose views, audio objects and mode flags this listener reads and changes on
     * every handled event.
     */
    public final BTHoldMic holdMic;

    public HoldMicTouchListener(BTHoldMic holdMic) {
        this.holdMic = holdMic;
    }

    /**
     * Example in loopback mode: a press with liveState 0 starts the audio and sets liveState to 1,
     * and the release sees 1, tears the loop down and sets it back to 0. Example in record mode
     * after the switch is checked: a press sees readyToRecord true, starts recording and clears
     * it, and the release sees false, stops and sets it true again. In both modes one hold maps to
     * one session.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LottieAnimationView lottieAnimationView;
        ImageView imageView;
        int i2 = BTHoldMic.REQUEST_CODE;
        NullChecks.checkNotNullParameter(this.holdMic, "this$0");
        // Masking with ACTION_MASK drops the pointer-index bits and keeps only the action code: a
        // press, a release or a gesture the system cancelled, whichever finger caused it.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // Press and release run the same toggle, so the mic stays live only while held
        if (action == MotionEvent.ACTION_DOWN) {
            // This outer catch swallows anything the start or stop calls throw. A failed step
            // leaves the flags as far as they had been updated, and the method still returns true.
            try {
                // recordState 1 is set only by MicToggleListener when its switch is checked. In
                // that mode readyToRecord picks start or stop, and each branch flips it, so
                // successive events alternate.
                if (this.holdMic.recordState == 1) {
                    if (this.holdMic.readyToRecord) {
                        // Cleared before startRecording, so if that call throws, the next event
                        // still takes the stop branch.
                        this.holdMic.readyToRecord = false;
                        this.holdMic.startRecording();
                        // micStartButton is assigned both to an ImageView and to a
                        // LottieAnimationView variable, so its declared type must be
                        // LottieAnimationView or a subclass.
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(false);
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        // The button animation loops at double speed while the recording runs; the
                        // stop branch turns looping off again.
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        // The micrecording animation is loaded into the speaker view before
                        // playAnimation, so that is the clip that loops during recording.
                        lottieAnimationView.setAnimation(R.raw.micrecording);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                        this.holdMic.recordState = 1;
                    } else {
                        // Stop branch. It resets the timer counters and the display to 00:00:00,
                        // keeps the record mode, then sets readyToRecord back to true so the next
                        // event starts a new recording.
                        this.holdMic.stopRecording();
                        // Looping is switched off instead of the animation being cancelled, so
                        // each Lottie view finishes its current cycle and then stops.
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(false);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(false);
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(true);
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setClickable(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(false);
                        this.holdMic.recordState = 1;
                        // A cancelled java.util.Timer rejects new tasks, so any later count needs
                        // a new Timer object in the timer field.
                        Timer timer = this.holdMic.timer;
                        NullChecks.checkNotNull(timer);
                        timer.cancel();
                        // Clears the hours, minutes and seconds counters and shows the matching
                        // 00:00:00, so the next session counts from zero.
                        this.holdMic.elapsedMinutes = 0;
                        this.holdMic.elapsedSeconds = 0;
                        this.holdMic.elapsedHours = 0;
                        TextView textView = this.holdMic.timeCountText;
                        NullChecks.checkNotNull(textView);
                        textView.setText("00:00:00");
                        this.holdMic.readyToRecord = true;
                    }
                    // Returning here skips both loopback paths, so in record mode a touch never
                    // starts or stops the live loop.
                    return true;
                }
                // A non-zero liveState means an earlier event started the loopback. This branch
                // tears it down and sets liveState back to 0.
                if (this.holdMic.liveState != 0) {
                    lottieAnimationView = this.holdMic.micStartButton;
                    NullChecks.checkNotNull(lottieAnimationView);
                    lottieAnimationView.loop(false);
                    // The loop is stopped first; the timer, counters, text and speaker animation
                    // are reset after it.
                    this.holdMic.stopAudioLoop();
                    Timer timer = this.holdMic.timer;
                    NullChecks.checkNotNull(timer);
                    timer.cancel();
                    this.holdMic.elapsedMinutes = 0;
                    this.holdMic.elapsedSeconds = 0;
                    this.holdMic.elapsedHours = 0;
                    TextView textView = this.holdMic.timeCountText;
                    NullChecks.checkNotNull(textView);
                    textView.setText("00:00:00");
                    lottieAnimationView = this.holdMic.speakerAnimation;
                    NullChecks.checkNotNull(lottieAnimationView);
                    lottieAnimationView.loop(false);
                    // Turns the record switch back on, since the start path below disables it. The
                    // switch is therefore usable only while no loopback is running.
                    Switch recordSwitch = this.holdMic.audioRecordSwitch;
                    NullChecks.checkNotNull(recordSwitch);
                    recordSwitch.setEnabled(true);
                    this.holdMic.liveState = 0;
                    return true;
                }
                // This inner catch covers only the start and switch calls. If they throw,
                // liveState is still set to 1 below, so the next event takes the teardown branch.
                try {
                    // When isLooping is already true, only the switch is disabled and liveState
                    // set. The audio, timer and animations are not started a second time.
                    if (!this.holdMic.isLooping) {
                        // A failure to start recording or playback leaves isLooping false and
                        // ends the event, so no timer or animation shows a session that has no
                        // audio.
                        try {
                            // Recording starts before playback, and isLooping is set only after
                            // both calls return, so isLooping true means both were started.
                            AudioRecord audioRecord = this.holdMic.audioRecord;
                            NullChecks.checkNotNull(audioRecord);
                            audioRecord.startRecording();
                            AudioTrack audioTrack = this.holdMic.audioTrack;
                            NullChecks.checkNotNull(audioTrack);
                            audioTrack.play();
                            this.holdMic.isLooping = true;
                        } catch (Exception ignored) {
                            // Returning here skips the liveState update, so it stays 0 and the
                            // next event, including the matching release, tries the start again.
                            return true;
                        }
                        // The timer and animations start only after the audio calls above have
                        // succeeded.
                        this.holdMic.startTimer();
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                    }
                    // The switch is disabled whether the loop was just started or was already
                    // running, and it stays off until the teardown branch enables it.
                    Switch recordSwitch = this.holdMic.audioRecordSwitch;
                    NullChecks.checkNotNull(recordSwitch);
                    recordSwitch.setEnabled(false);
                } catch (Exception ignored) {
                }
                // Reached once the loopback started or was already running, so the next event
                // takes the teardown branch.
                this.holdMic.liveState = 1;
            } catch (Exception ignored) {
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release, or a cancel that takes its place, repeats the press logic line for line. A
            // change to one branch has to be made to the other.
            try {
                // This is the same record-mode test as in the press path. After a press has
                // started a recording, readyToRecord is false here, so the release takes the stop
                // branch.
                if (this.holdMic.recordState == 1) {
                    if (this.holdMic.readyToRecord) {
                        this.holdMic.readyToRecord = false;
                        this.holdMic.startRecording();
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(false);
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setAnimation(R.raw.micrecording);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                        this.holdMic.recordState = 1;
                    } else {
                        // On release this ends the recording that the press started, so recording
                        // lasts only as long as the finger is down.
                        this.holdMic.stopRecording();
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(false);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(false);
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setEnabled(true);
                        imageView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(imageView);
                        imageView.setClickable(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(false);
                        this.holdMic.recordState = 1;
                        Timer timer = this.holdMic.timer;
                        NullChecks.checkNotNull(timer);
                        timer.cancel();
                        this.holdMic.elapsedMinutes = 0;
                        this.holdMic.elapsedSeconds = 0;
                        this.holdMic.elapsedHours = 0;
                        TextView textView = this.holdMic.timeCountText;
                        NullChecks.checkNotNull(textView);
                        textView.setText("00:00:00");
                        this.holdMic.readyToRecord = true;
                    }
                    return true;
                }
                // liveState is 1 here whenever the press started the loopback or found it running,
                // so lifting the finger stops it.
                if (this.holdMic.liveState != 0) {
                    lottieAnimationView = this.holdMic.micStartButton;
                    NullChecks.checkNotNull(lottieAnimationView);
                    lottieAnimationView.loop(false);
                    this.holdMic.stopAudioLoop();
                    Timer timer = this.holdMic.timer;
                    NullChecks.checkNotNull(timer);
                    timer.cancel();
                    this.holdMic.elapsedMinutes = 0;
                    this.holdMic.elapsedSeconds = 0;
                    this.holdMic.elapsedHours = 0;
                    TextView textView = this.holdMic.timeCountText;
                    NullChecks.checkNotNull(textView);
                    textView.setText("00:00:00");
                    lottieAnimationView = this.holdMic.speakerAnimation;
                    NullChecks.checkNotNull(lottieAnimationView);
                    lottieAnimationView.loop(false);
                    Switch recordSwitch = this.holdMic.audioRecordSwitch;
                    NullChecks.checkNotNull(recordSwitch);
                    recordSwitch.setEnabled(true);
                    this.holdMic.liveState = 0;
                    return true;
                }
                try {
                    // This is reached on release only when liveState is still 0, for example after
                    // the press's start failed, so the release attempts the start itself.
                    if (!this.holdMic.isLooping) {
                        try {
                            AudioRecord audioRecord = this.holdMic.audioRecord;
                            NullChecks.checkNotNull(audioRecord);
                            audioRecord.startRecording();
                            AudioTrack audioTrack = this.holdMic.audioTrack;
                            NullChecks.checkNotNull(audioTrack);
                            audioTrack.play();
                            this.holdMic.isLooping = true;
                        } catch (Exception ignored) {
                            return true;
                        }
                        this.holdMic.startTimer();
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.micStartButton;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.loop(true);
                        lottieAnimationView = this.holdMic.speakerAnimation;
                        NullChecks.checkNotNull(lottieAnimationView);
                        lottieAnimationView.setSpeed(2f);
                    }
                    Switch recordSwitch = this.holdMic.audioRecordSwitch;
                    NullChecks.checkNotNull(recordSwitch);
                    recordSwitch.setEnabled(false);
                } catch (Exception ignored) {
                }
                // As in the press path, this is set even when the switch call above threw.
                this.holdMic.liveState = 1;
            } catch (Exception ignored) {
            }
        }
        // Returns true for every action, including moves and the others ignored above, so the
        // listener consumes the whole gesture. Returning false on ACTION_DOWN would keep the later
        // UP or CANCEL from arriving.
        return true;
    }
}
