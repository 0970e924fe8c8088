/*
 * Click handler for the hold-mic activity. Kind 0 starts a view intent for a fixed link from that
 * activity, and any other kind finishes the activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralroren.livemicrophonemic.screen.BTHoldMic;

import util.NullChecks;

public final class HoldMicClickListener implements View.OnClickListener {
   /**
    * 0 selects the link branch; every other value, negatives included, closes the screen.
    */
   public final int kind;
   public final BTHoldMic holdMicActivity;

   @Override
   public final void onClick(View v) {
      switch(kind) {
         case 0: {
            Activity activity = holdMicActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.anotherapp"));
            // setFlags replaces any flags already on the intent instead of adding to them.
            intent.setFlags(335609856);
            activity.startActivity(intent);
            return;
         }
         default: {
            Activity activity = holdMicActivity;
            NullChecks.checkNotNullParameter(activity, "this$0");
            // finish only ends this activity, so the user returns to whatever screen sits below
            // it.
            activity.finish();
            return;
         }
      }
   }

   public HoldMicClickListener(BTHoldMic act, int kind) {
      this.kind = kind;
      this.holdMicActivity = act;
   }
}
