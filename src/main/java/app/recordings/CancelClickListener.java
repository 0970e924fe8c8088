/*
 * Stateless shared dialog button handler that cancels the dialog, used for Cancel in
 * AllRecordingsAdapter's rename dialog.
 */
package app.recordings;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
