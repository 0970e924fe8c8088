/*
 * Handles two BTSetting buttons: type 0 opens the BTUse screen, and any other type opens a store
 * search for the publisher.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralroren.livemicrophonemic.screen.BTSetting;
import com.ralroren.livemicrophonemic.screen.BTUse;

public final class SettingsClickListener implements View.OnClickListener {
    public final int type;
    public final BTSetting settings;

    @Override
    public final void onClick(View view) {
        // Any non-zero type, negative included, takes the store branch.
        switch (this.type) {
            case 0: {
                this.settings.startActivity(new Intent(this.settings, BTUse.class));
                return;
            }
            default: {
                // The market: URI is tried first; if no activity can handle it, the same search
                // opens through the web store URL.
                try {
                    this.settings.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:EXAMPLE DEV")));
                } catch (ActivityNotFoundException e) {
                    this.settings.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/search?q=pub:EXAMPLE DEV")));
                }
                return;
            }
        }
    }

    public SettingsClickListener(BTSetting bTSetting, int i) {
        this.type = i;
        this.settings = bTSetting;
    }
}
