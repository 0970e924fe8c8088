/*
 * Scans external storage on a background thread to fill a BTPlayDevice's audio path list, then
 * attaches that list to the screen's RecyclerView on the UI thread. doInBackground clears
 * audioPaths, points folder at the storage root and passes it to collectAudioFiles. onPostExecute
 * reads the list the scan left on the same device object. Any exception during the scan is
 * swallowed, which can leave the list partial or empty.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recordings.AudioAdapter;

import com.ralroren.livemicrophonemic.screen.BTPlayDevice;

import util.NullChecks;

import java.io.File;

public final class FileScanTask extends AsyncTask {
    public final BTPlayDevice device;

    public FileScanTask(BTPlayDevice device) {
        this.device = device;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] voids) {
        NullChecks.checkNotNullParameter(voids, "p0");
        try {
            // Clearing first keeps paths from an earlier run out of this one.
            this.device.audioPaths.clear();
            this.device.folder = new File(NullChecks.concat(Environment.getExternalStorageDirectory().toString(), "/"));
            BTPlayDevice playDevice = this.device;
            File folder = playDevice.folder;
            NullChecks.checkNotNull(folder);
            playDevice.collectAudioFiles(folder);
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        try {
            // An empty list leaves the RecyclerView with no layout manager or adapter, so no rows
            // are shown.
            if (this.device.audioPaths.size() != 0) {
                RecyclerView recyclerView = this.device.recyclerView;
                NullChecks.checkNotNull(recyclerView);
                recyclerView.setHasFixedSize(true);
                recyclerView = this.device.recyclerView;
                NullChecks.checkNotNull(recyclerView);
                // The device screen serves as the Context, and a LinearLayoutManager built this
                // way lays rows out vertically.
                recyclerView.setLayoutManager(new LinearLayoutManager(this.device));
                BTPlayDevice playDevice = this.device;
                // The adapter is stored on the device before it is attached, and it is built from
                // the same audioPaths list the scan filled.
                playDevice.adapter = new AudioAdapter(playDevice.audioPaths, playDevice);
                recyclerView = this.device.recyclerView;
                NullChecks.checkNotNull(recyclerView);
                recyclerView.setAdapter(this.device.adapter);
            }
        } catch (Exception e) {
            // A failure while binding is logged under the tag rowan instead of propagating out of
            // onPostExecute.
            Log.e("rowan", e.toString());
        }
    }
}
