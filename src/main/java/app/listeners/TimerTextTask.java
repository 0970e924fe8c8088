/*
 * Timer task that, on each run from the timer's thread, posts a ScreenRunnable for the
 * text-to-speech activity to its time view, so that runnable runs on the UI thread.
 */
package app.listeners;

import android.widget.TextView;

import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;

import util.NullChecks;

import java.util.TimerTask;

public final class TimerTextTask extends TimerTask {
   public final BTTexttoSpeech speech;
   public static final int DEFAULT_INDEX = 0;

   @Override
   public void run() {
      TextView timeView = speech.timeCountView;
      NullChecks.checkNotNull(timeView);
      Runnable update = new androidx.emoji2.text.ScreenRunnable(speech);
      timeView.post(update);
   }

   public TimerTextTask(BTTexttoSpeech speech) {
      this.speech = speech;
   }
}
