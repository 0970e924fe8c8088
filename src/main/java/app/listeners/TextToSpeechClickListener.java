/*
 * Click handler for the text-to-speech activity. Kind 0 opens a chooser for content of any type,
 * and kind 1 shows an info dialog that its close icon dismisses. Any other kind finishes the
 * activity.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;

import util.NullChecks;

public final class TextToSpeechClickListener implements View.OnClickListener {
   /**
    * Values other than 0 and 1, negatives included, close the activity.
    */
   public final int kind;
   public final BTTexttoSpeech speechActivity;

   @Override
   public final void onClick(View it) {
      switch(kind) {
         case 0: {
            ComponentActivity activity = this.speechActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            Intent intent = new Intent();
            intent.setType("*/*");
            // GET_CONTENT returns a single picked item to the caller instead of opening it
            // elsewhere.
            intent.setAction("android.intent.action.GET_CONTENT");
            // The result comes back to the activity tagged with BTTexttoSpeech.REQUEST_CODE.
            activity.startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), BTTexttoSpeech.REQUEST_CODE);
            return;
         }
         case 1: {
            BTTexttoSpeech activity = this.speechActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.infotextspeech);
            // Touches outside the dialog are ignored, so only back or the close icon dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new DismissDialogListener(dialog, 1));
            // A new dialog is built on each tap of this branch.
            dialog.show();
            return;
         }
         default: {
            Activity activity = this.speechActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            activity.finish();
            return;
         }
      }
   }


   public TextToSpeechClickListener(BTTexttoSpeech act, int kind) {
      this.kind = kind;
      this.speechActivity = act;
   }
}
