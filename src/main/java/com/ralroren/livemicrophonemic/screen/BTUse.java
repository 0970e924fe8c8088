/*
 * Shows the bthowtouse layout and, for users who are not premium, sets up ads on it. onCreate
 * reads the "status" flag from StatusPrefsHolder once into isPremium; Payment sets that same key
 * to true when a purchase is acknowledged. isPremium then gates ad initialisation, the navigation
 * bar colour and the adView calls in onPause, onResume and onDestroy. The back image, when the
 * layout has one, gets a ClickHandler for this activity.
 */
package com.ralroren.livemicrophonemic.screen;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.BannerLoadRunnable;

import app.listeners.UsePageAdInitListener;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.ralroren.livemicrophonemic.R;

import app.base.BaseActivity;
import app.handlers.ClickHandler;

import app.prefs.StatusPrefsHolder;

public final class BTUse extends BaseActivity {
    public static  final int                       DEFAULT_FLAGS     = 0;
    public         AdView                          adView;
    public         FrameLayout                     adContainer;
    /**
     * Read once in onCreate and never refreshed, so a purchase made while this activity lives only
     * takes effect when the activity is created again.
     */
    public         boolean                         isPremium;

    @SuppressLint ("MissingPermission")
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bthowtouse);
        StatusPrefsHolder.init(this);
        // The false default means a user with no stored flag is treated as non-premium and gets
        // ads.
        Boolean retrievedBoolean = StatusPrefsHolder.readbool("status", false);
        isPremium = retrievedBoolean;

        if (!isPremium) {
            MobileAds.initialize(this, UsePageAdInitListener.INSTANCE);

            int currentApiVersion = Build.VERSION.SDK_INT;
            // setNavigationBarColor exists only from API 21, hence the version check.
            if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().
                        getColor(R.color.a3));
            }
            adContainer = findViewById(R.id.ad_view_container);

            // post queues the runnable on the UI thread to run later, rather than inside onCreate.
            adContainer.post(new BannerLoadRunnable(this));
        }


        ImageView back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new ClickHandler(BTUse.this));
        }
    }

    @Override
    public void onDestroy () {
        BTUse.super.onDestroy();
        if (!isPremium) {
            if (adView != null) {
                adView.destroy();
            }
        }
    }

    @Override
    public void onPause () {
        // The ad is paused before super.onPause and resumed after super.onResume, which mirrors
        // the lifecycle order; a null adView is skipped in both.
        if (!isPremium) {
            if (adView != null) {
                adView.pause();
            }
        }
        super.onPause();
    }


    @Override
    public void onResume () {
        BTUse.super.onResume();
        if (!isPremium) {
            if (adView != null) {
                adView.resume();
            }
        }
    }
}
