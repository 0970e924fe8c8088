/*
 * Rebuilds the recording list off the main thread. doInBackground clears audioPaths and points
 * folder at the "Live Microphone" directory under the app's external files dir. It then has
 * collectAudioFiles fill the list. onPostExecute runs a runnable on the UI thread:
 * ScreenSetupRunnable kind 1 when paths were found, and ScreenRunnable when the list is empty.
 */
package app.listeners;

import android.os.AsyncTask;

import com.ralroren.livemicrophonemic.screen.BTAllRecording;

import util.NullChecks;

import java.io.File;

public final class RecordingFolderTask extends AsyncTask<Void, Void, Void> {
   public final BTAllRecording recording;
   public static final int DEFAULT_INDEX = 0;

   @Override
   public void onPreExecute() {
      super.onPreExecute();
   }

   @Override
   public Void doInBackground(Void... p0) {
      NullChecks.checkNotNullParameter(p0, "p0");
      try {
         // Clearing first makes a rerun replace the list rather than append to it; a later
         // exception is swallowed and leaves whatever was collected so far.
         recording.audioPaths.clear();
         BTAllRecording target = recording;
         BTAllRecording source = recording;
         // getExternalFilesDir(null) can return null when external storage is unavailable.
         File filesDir = source.getExternalFilesDir((String)null);
         NullChecks.checkNotNull(filesDir);
         // The subfolder path is the files dir path with "/Live Microphone" joined on.
         String path = NullChecks.stringPlus(filesDir.getAbsolutePath(), "/Live Microphone");
         target.folder = new File(path);
         target = recording;
         File folder = recording.folder;
         NullChecks.checkNotNull(folder);
         target.collectAudioFiles(folder);
      } catch (Exception e) {
      }

      return null;
   }

   @Override
   public void onPostExecute(Void p0) {
      super.onPostExecute(p0);

      try {
         BTAllRecording target;
         Runnable runnable;
         // An empty list, including one left by a failed scan, takes the ScreenRunnable branch.
         if(recording.audioPaths.size() != 0) {
            target = recording;
            runnable = new ScreenSetupRunnable(target, 1);
         } else {
            target = recording;
            runnable = new androidx.emoji2.text.ScreenRunnable(target);
         }
         target.runOnUiThread(runnable);
      } catch (Exception e) {
         ;
      }
   }

   public RecordingFolderTask(BTAllRecording recording) {
      this.recording = recording;
   }
}
