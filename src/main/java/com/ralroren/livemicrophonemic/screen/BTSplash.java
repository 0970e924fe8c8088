/*
 * Splash screen: colours the navigation and status bars on API 21 and up, initialises
 * StatusPrefsHolder, then builds a b_2 with this activity and BillingListener.INSTANCE, stores it
 * in billingClient, and calls c on it with a BillingSetupListener wrapping the same instance.
 * Finally it posts a ScreenRunnable for this activity 5000 ms later.
 */
package com.ralroren.livemicrophonemic.screen;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.emoji2.text.ScreenRunnable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.b_2;
import com.ralroren.livemicrophonemic.R;

import app.base.BaseActivity;

import util.NullChecks;

import app.listeners.BillingListener;
import app.listeners.BillingSetupListener;

import app.prefs.StatusPrefsHolder;

public final class BTSplash
        extends BaseActivity {

    public static final int defaultValue;
    public BillingClient billingClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btsplash);
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.col1));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setStatusBarColor(this.getResources().getColor(R.color.col2));
        }
        StatusPrefsHolder.init(this);
        final b_2 billingClient = new b_2(true, this, BillingListener.INSTANCE);
        this.billingClient = billingClient;
        NullChecks.checkNotNull(billingClient);
        final BillingClient billingClient2 = this.billingClient;
        NullChecks.checkNotNull(billingClient2);
        billingClient2.c(new BillingSetupListener(billingClient));
        final Handler handler = new Handler();
        // new Handler() binds to the main thread here, so the runnable fires on the UI thread
        // after 5 seconds, without waiting on the billing calls above.
        handler.postDelayed(new ScreenRunnable(this), 5000L);
    }
    static {
        defaultValue = 0;
    }
}
