package com.ralroren.livemicrophonemic.screen;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.e1_2;

import app.listeners.UsePageAdInitListener;

import ads.BannerAdView;

import com.google.android.gms.ads.MobileAds;
import com.ralroren.livemicrophonemic.R;

import base.BaseActivity;

import storage.Prefs;

public final class BTUse extends BaseActivity {
    public static  final int                       DEFAULT_FLAGS     = 0;
    public         BannerAdView                    interstitialAd;
    public         FrameLayout                     adContainer;
    public         boolean                         isPremium;

    @SuppressLint ("MissingPermission")
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bthowtouse);
        Prefs.init(this);
        Boolean retrievedBoolean = Prefs.readBool("status", false);
        isPremium = retrievedBoolean;

        if (!isPremium) {
            MobileAds.initialize(this, UsePageAdInitListener.INSTANCE);

            int currentApiVersion = Build.VERSION.SDK_INT;
            if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().
                        getColor(R.color.a3));
            }
            adContainer = findViewById(R.id.ad_view_container);

            adContainer.post(new e1_2(this));
        }


        ImageView back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new handlers.BackClickListener(BTUse.this));
        }
    }

    @Override
    public void onDestroy () {
        BTUse.super.onDestroy();
        if (!isPremium) {
            if (interstitialAd != null) {
                interstitialAd.a();
            }
        }
    }

    @Override
    public void onPause () {
        if (!isPremium) {
            if (interstitialAd != null) {
                interstitialAd.c();
            }
        }
        super.onPause();
    }


    @Override
    public void onResume () {
        BTUse.super.onResume();
        if (!isPremium) {
            if (interstitialAd != null) {
                interstitialAd.d();
            }
        }
    }
}
