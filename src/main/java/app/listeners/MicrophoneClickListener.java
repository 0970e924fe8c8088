/*
 * Click handler for the microphone activity. Kind 0 starts a view intent for a fixed link, and any
 * other kind builds and shows an info dialog. That dialog's close icon dismisses it through a
 * DismissDialogListener of kind 2.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;

import util.NullChecks;

public final class MicrophoneClickListener implements View.OnClickListener {
   public final BTMicrophone microphoneActivity;
   /**
    * Any value other than 0 takes the dialog branch.
    */
   public final int kind;

   @Override
   public final void onClick(View it) {
      switch(kind) {
         case 0: {
            Activity activity = this.microphoneActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
            // setFlags replaces any flags already on the intent instead of adding to them.
            intent.setFlags(335609856);
            activity.startActivity(intent);
            return;
         }
         default: {
            BTMicrophone activity = this.microphoneActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            Dialog dialog = new Dialog(activity);
            // The title bar must be turned off before setContentView, since window features cannot
            // be requested after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.infomicrophone);
            // Touches outside the dialog do not close it, but back still does because it stays
            // cancelable; the close icon is the other way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new DismissDialogListener(dialog, 2));
            // A fresh dialog is created on each tap of this branch.
            dialog.show();
            return;
         }
      }
   }

   public MicrophoneClickListener(BTMicrophone act, int kind) {
      this.kind = kind;
      this.microphoneActivity = act;
   }
}
