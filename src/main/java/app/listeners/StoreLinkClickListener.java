/*
 * Dispatches clicks on BTMain buttons by type: other apps' store pages, a publisher search, two
 * feature screens, the payment screen and closing the activity. Feature clicks start their screen
 * directly when adsRemoved is set. Otherwise they store a key in selectedScreenKey and then call
 * BTMain.openSelectedScreen.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.BTRealMic;
import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;
import com.ralroren.livemicrophonemic.screen.Payment;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final int type;
    public final BTMain activity;

    @Override
    public final void onClick(View view) {
        // Types 0 to 6 have their own branches; 7 or any other value opens the default store page.
        switch (this.type) {
            case 0: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fancynickname"));
                intent.setFlags(335609856);
                this.activity.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdfscanner"));
                intent.setFlags(335609856);
                this.activity.startActivity(intent);
                return;
            }
            case 2: {
                // Tries the market: publisher search first; on ActivityNotFoundException it opens
                // the publisher's developer page on the web instead of a search.
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:EXAMPLE DEV")));
                } catch (ActivityNotFoundException e) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/developer?id=EXAMPLE DEV")));
                }
                return;
            }
            case 3: {
                // adsRemoved opens BTRealMic directly; otherwise key "a2" is set before
                // openSelectedScreen is called.
                if (this.activity.adsRemoved) {
                    this.activity.startActivity(new Intent(this.activity, BTRealMic.class));
                } else {
                    this.activity.selectedScreenKey = "a2";
                    this.activity.openSelectedScreen();
                }
                return;
            }
            case 4: {
                // Same pattern for BTTexttoSpeech, with key "a4".
                if (this.activity.adsRemoved) {
                    this.activity.startActivity(new Intent(this.activity, BTTexttoSpeech.class));
                } else {
                    this.activity.selectedScreenKey = "a4";
                    this.activity.openSelectedScreen();
                }
                return;
            }
            case 5: {
                // Opens the payment screen whatever adsRemoved holds.
                this.activity.startActivity(new Intent(this.activity, Payment.class));
                return;
            }
            case 6: {
                // Dismisses closeDialog before finishing the activity that owns it.
                this.activity.closeDialog.dismiss();
                this.activity.finish();
                return;
            }
            default: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.boostercleaner"));
                intent.setFlags(335609856);
                this.activity.startActivity(intent);
                return;
            }
        }
    }

    public StoreLinkClickListener(BTMain activity2, int i) {
        this.type = i;
        this.activity = activity2;
    }
}
