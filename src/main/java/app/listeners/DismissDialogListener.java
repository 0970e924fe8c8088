/*
 * Click handler that dismisses the dialog it was built with. The kind value picks a switch branch,
 * but every branch, including default, dismisses the same dialog. The branches differ only in the
 * name passed to the null check.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import util.NullChecks;

public final class DismissDialogListener implements View.OnClickListener {
   /**
    * The text-to-speech info dialog passes 1 and the microphone info dialog passes 2; any value
    * outside 0 to 2 falls to default, which behaves the same.
    */
   public final int kind;
   public final Dialog dialog;

   @Override
   public final void onClick(View v) {
      switch(kind) {
         case 0: {
            Dialog closeDialog = this.dialog;
            NullChecks.checkNotNullParameter(closeDialog, "$closedialog");
            closeDialog.dismiss();
            return;
         }
         case 1: {
            Dialog subDialog = this.dialog;
            NullChecks.checkNotNullParameter(subDialog, "$subdialog");
            subDialog.dismiss();
            return;
         }
         case 2: {
            Dialog closeDialog = this.dialog;
            NullChecks.checkNotNullParameter(closeDialog, "$closedialog");
            closeDialog.dismiss();
            return;
         }
         default: {
            Dialog closeDialog = this.dialog;
            NullChecks.checkNotNullParameter(closeDialog, "$closedialog");
            closeDialog.dismiss();
            return;
         }
      }
   }

   public DismissDialogListener(Dialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }
}
