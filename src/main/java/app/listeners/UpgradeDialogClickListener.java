/*
 * On click, starts the Payment screen from BTMain and then dismisses the dialog it was built with,
 * so one listener ties a dialog's button to the payment screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.Payment;

public final class UpgradeDialogClickListener implements View.OnClickListener {
    public final BTMain activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, Payment.class));
        this.dialog.dismiss();
    }

    public UpgradeDialogClickListener(BTMain bTMain, Dialog dialog2) {
        this.activity = bTMain;
        this.dialog = dialog2;
    }
}
