/*
 * Dispatches clicks on BTMain's controls by type: store pages, rating this app, closing the
 * screen, Bluetooth settings, the navigation drawer, feature screens and the payment screen. Every
 * state read or change goes through the BTMain activity passed in. Feature clicks start their
 * screen directly when adsRemoved is set; otherwise they put a key in selectedScreenKey and call
 * BTMain.openSelectedScreen.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import androidx.core.view.GravityCompat;

import com.ralroren.livemicrophonemic.screen.BTHoldMic;
import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;
import com.ralroren.livemicrophonemic.screen.BTPlayDevice;
import com.ralroren.livemicrophonemic.screen.Payment;

public final class DrawerClickListener implements View.OnClickListener {
    public final int type;
    public final BTMain activity;

    @Override
    public final void onClick(View view) {
        // Types 0 to 8 have their own branches; 9 or any other value, negative included, opens the
        // default store page.
        switch (this.type) {
            case 0: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.screenrecorderscreencapture"));
                intent.setFlags(335609856);
                this.activity.startActivity(intent);
                return;
            }
            case 1: {
                // Tries the market: URI for this app's own package first and falls back to the web
                // store URL when no activity can handle it.
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + this.activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
                }
                return;
            }
            case 2: {
                // Dismisses closeDialog before finishing the activity that owns it.
                this.activity.closeDialog.dismiss();
                this.activity.finish();
                return;
            }
            case 3: {
                // The check is an exact, case-sensitive match on the button text: only "Connected"
                // shows the toast, and any other text, such as "connected", opens the system
                // Bluetooth settings.
                if (this.activity.connectionStatusButton.getText().toString().equals("Connected")) {
                    Toast.makeText(this.activity, "Already Connected", 1).show();
                } else {
                    this.activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                }
                return;
            }
            case 4: {
                // Toggles the drawer on the start edge: opens it when closed, closes it when open.
                boolean open = this.activity.drawerLayout.isDrawerOpen(GravityCompat.START);
                if (!open) {
                    this.activity.drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    this.activity.drawerLayout.closeDrawer(GravityCompat.START);
                }
                return;
            }
            case 5: {
                // With adsRemoved set the screen opens directly; otherwise selectedScreenKey is
                // set to "a1" first and openSelectedScreen is called afterwards, leaving the
                // choice of screen to BTMain.
                if (this.activity.adsRemoved) {
                    this.activity.startActivity(new Intent(this.activity, BTMicrophone.class));
                } else {
                    this.activity.selectedScreenKey = "a1";
                    this.activity.openSelectedScreen();
                }
                return;
            }
            case 6: {
                // Same pattern as type 5, with key "a3".
                if (this.activity.adsRemoved) {
                    this.activity.startActivity(new Intent(this.activity, BTPlayDevice.class));
                } else {
                    this.activity.selectedScreenKey = "a3";
                    this.activity.openSelectedScreen();
                }
                return;
            }
            case 7: {
                // Same pattern again, with key "a5".
                if (this.activity.adsRemoved) {
                    this.activity.startActivity(new Intent(this.activity, BTHoldMic.class));
                } else {
                    this.activity.selectedScreenKey = "a5";
                    this.activity.openSelectedScreen();
                }
                return;
            }
            case 8: {
                // Opens the payment screen whatever adsRemoved holds.
                this.activity.startActivity(new Intent(this.activity, Payment.class));
                return;
            }
            default: {
                // Default branch: another app's store page, with the same fixed flags as type 0.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.wirelessmicvideoaudiorecorder"));
                intent.setFlags(335609856);
                this.activity.startActivity(intent);
                return;
            }
        }
    }

    public DrawerClickListener(BTMain bTMain, int i) {
        this.type = i;
        this.activity = bTMain;
    }
}
