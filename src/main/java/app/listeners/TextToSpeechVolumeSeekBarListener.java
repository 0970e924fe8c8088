/*
 * Sets stream 3's volume from the seek bar's progress through the text-to-speech activity's
 * AudioManager. Touch start and stop only null-check their argument.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;

import util.NullChecks;

public final class TextToSpeechVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final BTTexttoSpeech speech;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      NullChecks.checkNotNullParameter(seekBar, "seekBar");

      try {
         AudioManager manager = this.speech.audioManager;
         NullChecks.checkNotNull(manager);
         // Progress is used unscaled, so progress 7 sets index 7, and flags 0 show no system
         // volume UI; any exception here is dropped.
         manager.setStreamVolume(3, progress, 0);
      } catch (Exception e) {
         ;
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      NullChecks.checkNotNullParameter(seekBar, "seekBar");
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      NullChecks.checkNotNullParameter(seekBar, "seekBar");
   }

   public TextToSpeechVolumeSeekBarListener(BTTexttoSpeech speech) {
      this.speech = speech;
   }
}
