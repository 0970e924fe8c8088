/*
 * Stateless shared dialog button handler that cancels the dialog, used for Cancel in
 * AudioAdapter's rename dialog.
 */
package app.recordings;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
