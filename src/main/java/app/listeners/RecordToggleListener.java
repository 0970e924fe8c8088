/*
 * Drives the microphone activity's main button: kind 0 toggles and any other kind finishes the
 * activity. The toggle reads and writes fields on the activity. When recordState is 1,
 * readyToRecord alternates the tap between starting and stopping a recording. Otherwise liveState
 * alternates between starting and stopping live audio through the activity's AudioRecord and
 * AudioTrack. Both stop paths cancel elapsedTimer and zero the elapsed counters and their text.
 * The whole toggle sits in a try with an empty catch, so an exception part way ends the tap and
 * keeps whatever changes were already made.
 */
package app.listeners;

import android.app.Activity;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;

import util.NullChecks;

import java.util.Timer;

public final class RecordToggleListener implements View.OnClickListener {
   public final BTMicrophone microphoneActivity;
   /**
    * 0 selects the toggle; any other value closes the activity.
    */
   public final int kind;

   @Override
   public final void onClick(View v) {
      switch(kind) {
         case 0: {
            BTMicrophone activity = this.microphoneActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            try {
               // recordState 1 selects the recording pair of paths; any other value falls to the
               // live pair, which is keyed on liveState.
               if (activity.recordState == 1) {
                  // readyToRecord true means idle. It is cleared before startRecording, so a tap
                  // during a recording takes the stop branch, and it is set back to true only at
                  // the end of a stop.
                  if (activity.readyToRecord) {
                     activity.readyToRecord = false;
                     // If startRecording throws, readyToRecord is already false, so the next tap
                     // runs the stop branch.
                     activity.startRecording();
                     ImageView button1 = activity.micStartButton;
                     if (button1 != null) {
                        button1.setEnabled(false);
                     }
                     ImageView button2 = activity.micStartButton;
                     if (button2 != null) {
                        button2.setEnabled(true);
                     }
                     // micStartButton is a LottieAnimationView, so the same field takes the
                     // ImageView enable calls above and the animation calls here.
                     LottieAnimationView button3 = activity.micStartButton;
                     if (button3 != null) {
                        button3.loop(true);
                     }
                     LottieAnimationView button4 = activity.micStartButton;
                     if (button4 != null) {
                        button4.playAnimation();
                     }
                     LottieAnimationView button5 = activity.micStartButton;
                     if (button5 != null) {
                        // Speed 2.0 plays the animation at twice its normal rate; the stop paths
                        // only turn looping off and never reset the speed.
                        button5.setSpeed(2.0F);
                     }
                     LottieAnimationView mic = activity.speakerAnimation;
                     if (mic != null) {
                        // The speaker animation is switched to the recording resource only here;
                        // the live start path plays whatever animation it already holds.
                        mic.setAnimation(R.raw.micrecording);
                     }
                     LottieAnimationView mic1 = activity.speakerAnimation;
                     NullChecks.checkNotNull(mic1);
                     mic1.playAnimation();
                     LottieAnimationView mic2 = activity.speakerAnimation;
                     NullChecks.checkNotNull(mic2);
                     mic2.loop(true);
                     LottieAnimationView mic3 = activity.speakerAnimation;
                     NullChecks.checkNotNull(mic3);
                     mic3.setSpeed(2.0F);
                     activity.recordState = 1;
                  } else {
                     // Stop branch: stopRecording runs first, then looping ends, the button is
                     // re-enabled and the timer is cleared.
                     activity.stopRecording();
                     LottieAnimationView button1 = activity.micStartButton;
                     if (button1 != null) {
                        button1.loop(false);
                     }
                     LottieAnimationView mic = activity.speakerAnimation;
                     NullChecks.checkNotNull(mic);
                     mic.loop(false);
                     ImageView button2 = activity.micStartButton;
                     if (button2 != null) {
                        button2.setEnabled(true);
                     }
                     ImageView button3 = activity.micStartButton;
                     if (button3 != null) {
                        button3.setClickable(true);
                     }
                     LottieAnimationView button4 = activity.micStartButton;
                     if (button4 != null) {
                        button4.loop(false);
                     }
                     // recordState stays 1 on stop while the record switch is on, so the next
                     // tap takes the recording path again.
                     activity.recordState = 1;
                     // A cancelled Timer cannot take new tasks, so counting again needs a new
                     // Timer in elapsedTimer; this listener never creates one.
                     Timer timer = activity.elapsedTimer;
                     NullChecks.checkNotNull(timer);
                     timer.cancel();
                     // The counters and the text return to zero together, so the next start counts
                     // up from 00:00:00.
                     activity.elapsedSeconds = 0;
                     activity.elapsedMinutes = 0;
                     activity.elapsedHours = 0;
                     TextView timerText = activity.timeCountView;
                     NullChecks.checkNotNull(timerText);
                     timerText.setText("00:00:00");
                     // Set last, so if anything above throws, readyToRecord stays false and the
                     // next tap tries the stop branch again.
                     activity.readyToRecord = true;
                  }
               } else if (activity.liveState == 0) {
                  try {
                     // passThroughActive prevents starting AudioRecord and AudioTrack twice; if
                     // both already run, the tap only disables the switch and sets liveState.
                     if (!activity.passThroughActive) {
                        try {
                           Log.e("MicLog", "record Six");
                           AudioRecord record = activity.audioRecord;
                           NullChecks.checkNotNull(record);
                           record.startRecording();
                           AudioTrack track = activity.audioTrack;
                           NullChecks.checkNotNull(track);
                           track.play();
                           // Set only after both calls succeed, so a failure leaves it false and a
                           // later tap retries the start.
                           activity.passThroughActive = true;
                        } catch (Exception e) {
                           // A failure to start audio is logged and ends the tap, so no timer or
                           // animation shows a live state without audio.
                           Log.e("micLog", e.toString());
                           return;
                        }
                        // The timer and the animations start only once audio has started without
                        // an exception.
                        activity.startTimer();
                        LottieAnimationView button1 = activity.micStartButton;
                        if (button1 != null) {
                           button1.playAnimation();
                        }
                        LottieAnimationView button2 = activity.micStartButton;
                        if (button2 != null) {
                           button2.loop(true);
                        }
                        LottieAnimationView button3 = activity.micStartButton;
                        if (button3 != null) {
                           button3.setSpeed(2.0F);
                        }
                        LottieAnimationView mic = activity.speakerAnimation;
                        NullChecks.checkNotNull(mic);
                        mic.playAnimation();
                        LottieAnimationView mic1 = activity.speakerAnimation;
                        NullChecks.checkNotNull(mic1);
                        mic1.loop(true);
                        LottieAnimationView mic2 = activity.speakerAnimation;
                        NullChecks.checkNotNull(mic2);
                        mic2.setSpeed(2.0F);
                     }
                     // The record switch stays disabled while live and is enabled again only in
                     // the stop branch.
                     Switch modeSwitch = activity.audioRecordSwitch;
                     if (modeSwitch != null) {
                        modeSwitch.setEnabled(false);
                     }
                  } catch (Exception e) {}
                  // Set once live, so the next tap runs the stop path.
                  activity.liveState = 1;
               } else {
                  // Live stop branch. Looping ends first, then audio stops; the inner catch
                  // swallows an audio failure, so the timer and the UI are still reset.
                  LottieAnimationView button1 = activity.micStartButton;
                  NullChecks.checkNotNull(button1);
                  button1.loop(false);
                  try {
                     AudioRecord record = activity.audioRecord;
                     NullChecks.checkNotNull(record);
                     // The track is paused rather than stopped or released, so the next start can
                     // call play on the same AudioTrack.
                     record.stop();
                     AudioTrack track = activity.audioTrack;
                     NullChecks.checkNotNull(track);
                     track.pause();
                     activity.passThroughActive = false;
                  } catch (Exception e) {}
                  Timer timer = activity.elapsedTimer;
                  NullChecks.checkNotNull(timer);
                  timer.cancel();
                  activity.elapsedSeconds = 0;
                  activity.elapsedMinutes = 0;
                  activity.elapsedHours = 0;
                  TextView timerText = activity.timeCountView;
                  NullChecks.checkNotNull(timerText);
                  timerText.setText("00:00:00");
                  LottieAnimationView mic = activity.speakerAnimation;
                  NullChecks.checkNotNull(mic);
                  mic.loop(false);
                  Switch modeSwitch = activity.audioRecordSwitch;
                  if (modeSwitch != null) {
                     modeSwitch.setEnabled(true);
                  }
                  // Back to 0 so the next tap runs the start branch.
                  activity.liveState = 0;
               }
            } catch (Exception e) {}
            return;
         }
         default: {
            // Any kind other than 0 closes the microphone activity.
            Activity activity = this.microphoneActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            activity.finish();
            return;
         }
      }
   }

   public RecordToggleListener(BTMicrophone microphoneActivity, int kind) {
      this.kind = kind;
      this.microphoneActivity = microphoneActivity;
   }
}
