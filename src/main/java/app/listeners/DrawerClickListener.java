package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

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
        switch (this.type) {
            case 0: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.screenrecorderscreencapture"));
                intent.setFlags(335609856);
                this.activity.startActivity(intent);
                return;
            }
            case 1: {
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
                this.activity.exitDialog.dismiss();
                this.activity.finish();
                return;
            }
            case 3: {
                if (this.activity.connectionStatusButton.getText().toString().equals("Connected")) {
                    Toast.makeText(this.activity, "Already Connected", 1).show();
                } else {
                    this.activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                }
                return;
            }
            case 4: {
                boolean open = this.activity.drawerLayout.n(8388611);
                if (!open) {
                    this.activity.drawerLayout.s(8388611);
                } else {
                    this.activity.drawerLayout.b(8388613);
                }
                return;
            }
            case 5: {
                if (this.activity.isPremium) {
                    this.activity.startActivity(new Intent(this.activity, BTMicrophone.class));
                } else {
                    this.activity.pendingScreen = "a1";
                    this.activity.showInterstitialAd();
                }
                return;
            }
            case 6: {
                if (this.activity.isPremium) {
                    this.activity.startActivity(new Intent(this.activity, BTPlayDevice.class));
                } else {
                    this.activity.pendingScreen = "a3";
                    this.activity.showInterstitialAd();
                }
                return;
            }
            case 7: {
                if (this.activity.isPremium) {
                    this.activity.startActivity(new Intent(this.activity, BTHoldMic.class));
                } else {
                    this.activity.pendingScreen = "a5";
                    this.activity.showInterstitialAd();
                }
                return;
            }
            case 8: {
                this.activity.startActivity(new Intent(this.activity, Payment.class));
                return;
            }
            default: {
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
