package app.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralroren.livemicrophonemic.screen.BTSetting;

/**
 * Click on a screen's button: BTSetting's row four rates the app on its store page; on the
 * other screens it is the back button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Activity activity;

    public ClickHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity instanceof BTSetting) {
            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + this.activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
            }
            return;
        }
        this.activity.finish();
    }
}
