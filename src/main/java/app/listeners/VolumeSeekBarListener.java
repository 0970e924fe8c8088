package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.ralroren.livemicrophonemic.screen.BTMicrophone;

import util.NullChecks;

/**
 * Sets stream 3's volume from the seek bar's progress through the microphone activity's
 * AudioManager. Touch start and stop only null-check their argument.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final BTMicrophone microphone;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      NullChecks.checkNotNullParameter(seekBar, "seekBar");

      try {
         AudioManager manager = this.microphone.audioManager;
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

   public VolumeSeekBarListener(BTMicrophone microphone) {
      this.microphone = microphone;
   }
}
