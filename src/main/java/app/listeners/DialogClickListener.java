/*
 * Handles clicks that either show a dialog built from the infoholdmic layout over a BTHoldMic
 * screen, or dismiss a given dialog. The kind field picks the branch and decides how target is
 * cast, so each constructor pairs a kind with the matching target type.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTHoldMic;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 both just dismiss the dialog; a Dialog passed with any other kind falls to
        // the default branch, where the cast to BTHoldMic throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            }
            case 1: {
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            }
            default: {
                BTHoldMic holdMic = (BTHoldMic) this.target;
                // A new dialog is built on every click, and its close image gets a kind-0 listener
                // that dismisses this same dialog.
                Dialog dialog = new Dialog(holdMic);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.infoholdmic);
                // Touches outside do not close it, but setCancelable(true) still lets the back key
                // cancel it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new DialogClickListener(dialog, 0));
                dialog.show();
                return;
            }
        }
    }

    public DialogClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.target = dialog;
    }

    public DialogClickListener(BTHoldMic holdMic) {
        this.kind = 2;
        this.target = holdMic;
    }
}
