/*
 * Settings screen with three switches bound to stored state, an untracked high-quality switch and
 * three clickable rows. onCreate makes sure ModePrefsHolder and SettingsPrefsHolder hold the
 * "recordonly" and "echonoise" preference files, then sets the record-only and echo/noise switches
 * from each file's "status" boolean. The Bluetooth switch shows the default adapter's enabled
 * state. Each switch hands its changes to a separate listener object. Ads follow the shared
 * "status" flag through adsRemoved, as on the other screens.
 */
package com.ralroren.livemicrophonemic.screen;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.BannerLoadRunnable;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.ralroren.livemicrophonemic.R;

import app.base.BaseActivity;

import util.NullChecks;

import app.listeners.SettingsAdsInitListener;
import app.listeners.SettingsClickListener;
import app.listeners.SoundCheckedListener;
import app.listeners.SoundPrefsCheckedListener;
import app.listeners.ModePrefsCheckedListener;
import app.listeners.SwitchToggleListener;

import app.handlers.ClickHandler;

import app.prefs.ModePrefsHolder;
import app.prefs.SettingsPrefsHolder;
import app.prefs.StatusPrefsHolder;

public final class BTSetting
        extends BaseActivity {
    public static final int defaultValue;
    public final int initialMode =1;
    public Switch bluetoothSwitch;
    public Switch echoNoiseSwitch;
    public Switch recordOnlySwitch;
    public FrameLayout adContainer;
    public AdView adView;
    public boolean adsRemoved;
    public BluetoothAdapter bluetoothAdapter;
    @Override
    public void onResume() {
        super.onResume();
        if (!adsRemoved) {
            if (adView != null) {
                adView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        if (!adsRemoved) {
            if (adView != null) {
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btsetting);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.a3));
        }
        // Only the first screen to get here opens the file; later screens reuse the static
        // instance. Mode 0 is MODE_PRIVATE.
        if (ModePrefsHolder.preferences == null) {
            ModePrefsHolder.preferences = getSharedPreferences("recordonly", 0);
        }
        if (SettingsPrefsHolder.preferences == null) {
            SettingsPrefsHolder.preferences = getSharedPreferences("echonoise", 0);
        }
        StatusPrefsHolder.init(this);
        Boolean b = StatusPrefsHolder.readbool("status", false);
        NullChecks.checkNotNullValue(b, "readbool(\"status\", false)");
        boolean b2 = b.booleanValue();
        adsRemoved = b2;
        if (!b2) {
            MobileAds.initialize(this, SettingsAdsInitListener.INSTANCE);

            adContainer = findViewById(R.id.ad_view_container);
            NullChecks.checkNotNull(adContainer);
            adContainer.post(new BannerLoadRunnable(this));
        }
        // Every switch gets its initial state before its listener is attached, so setting that
        // state does not fire the listener.
        bluetoothSwitch = findViewById(R.id.bluetoothonoff);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Check if Bluetooth is enabled or not and set the initial switch state accordingly
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothSwitch.setChecked(true);
        }
        else {
            // A device without Bluetooth returns a null adapter and shows the switch as off.
            bluetoothSwitch.setChecked(false);
        }

        // Set the listener for the Bluetooth switch
        bluetoothSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this));
        echoNoiseSwitch = findViewById(R.id.echonoise);
        // This "status" key is read from the "echonoise" file and is separate from the ads flag of
        // the same name.
        if (SettingsPrefsHolder.preferences.getBoolean("status", false)) {
            echoNoiseSwitch.setChecked(true);
        } else {
            echoNoiseSwitch.setChecked(false);
        }
        Switch view = echoNoiseSwitch;
        view.setOnCheckedChangeListener(SoundPrefsCheckedListener.INSTANCE);
        // The high-quality switch gets a listener but no initial state from preferences.
        Switch view2 = findViewById(R.id.highquality);
        (view2).setOnCheckedChangeListener(SoundCheckedListener.INSTANCE);
        recordOnlySwitch = findViewById(R.id.recordonly);
        // Record-only state comes from the "status" key in the "recordonly" file.
        if (ModePrefsHolder.preferences.getBoolean("status", false)) {
            recordOnlySwitch.setChecked(true);
        } else {
            recordOnlySwitch.setChecked(false);
        }
        Switch dview = recordOnlySwitch;
        dview.setOnCheckedChangeListener(ModePrefsCheckedListener.INSTANCE);
        // The three rows are cast to RelativeLayout, so the layout must declare them that way or a
        // ClassCastException is thrown.
        View view3 = findViewById(R.id.three);
        ((RelativeLayout) view3).setOnClickListener(new SettingsClickListener(this, 0));
        View imageView = findViewById(R.id.four);
        ((RelativeLayout) imageView).setOnClickListener(new ClickHandler(this));
        View view4 = findViewById(R.id.five);
        ((RelativeLayout) view4).setOnClickListener(new SettingsClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!adsRemoved) {
            if (adView != null) {
                adView.destroy();
            }
        }
    }
    static {
        defaultValue = 0;
    }
}
