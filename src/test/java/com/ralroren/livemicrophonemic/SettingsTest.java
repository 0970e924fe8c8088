/*
 * Robolectric tests of the BTSetting screen. They cover the echo-noise and record-only switches,
 * which are saved to SharedPreferences and read back by a new screen. They also cover the rows
 * that open BTUse and the Play Store market links, and the Bluetooth switch. Each test builds
 * fresh screens with setupActivity and reads started intents and toasts from Robolectric's
 * shadows.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import app.prefs.ModePrefsHolder;
import app.prefs.SettingsPrefsHolder;
import com.ralroren.livemicrophonemic.screen.BTSetting;
import com.ralroren.livemicrophonemic.screen.BTUse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 24-25: settings and how to use. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The holders keep their preferences in static fields, which outlive a single test.
        // Clearing them stops a value left by an earlier test from being reused in this one.
        ModePrefsHolder.preferences = null;
        SettingsPrefsHolder.preferences = null;
    }

    @Test
    public void switchesPersistAcrossANewScreen() {
        BTSetting settings = Robolectric.setupActivity(BTSetting.class);
        assertFalse(settings.echoNoiseSwitch.isChecked() || settings.recordOnlySwitch.isChecked());
        // Each click flips a switch and saves it, and the second screen below must read both back
        // as checked.
        settings.echoNoiseSwitch.performClick();
        settings.recordOnlySwitch.performClick();

        BTSetting again = Robolectric.setupActivity(BTSetting.class);
        assertTrue(again.echoNoiseSwitch.isChecked() && again.recordOnlySwitch.isChecked());
        again.echoNoiseSwitch.performClick();
        // Each default is the opposite of the expected value, so each assertion fails unless the
        // screen wrote the key. The third click turned echonoise off, while recordonly stays on.
        assertFalse(app.getSharedPreferences("echonoise", 0).getBoolean("status", true));
        assertTrue(app.getSharedPreferences("recordonly", 0).getBoolean("status", false));
    }

    @Test
    public void rowsOpenHowToUseAndStorePages() {
        BTSetting settings = Robolectric.setupActivity(BTSetting.class);
        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.three).performClick();
        // getNextStartedActivity hands out intents in start order, so each row's click is checked
        // against the one intent it started.
        Intent use = shadow.getNextStartedActivity();
        assertEquals(BTUse.class.getName(), use.getComponent().getClassName());
        // BTUse is built from the captured intent so its back button can be tried; a click there
        // finishes the page.
        BTUse page = Robolectric.buildActivity(BTUse.class, use).setup().get();
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());

        settings.findViewById(R.id.four).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.ralroren.livemicrophonemic", rate.getDataString());
        settings.findViewById(R.id.five).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:EXAMPLE DEV", more.getDataString());
    }

    @Test
    public void bluetoothSwitchTurnsTheAdapterOnAndOff() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts disabled, so the switch must open unchecked.
        shadowOf(adapter).setEnabled(false);
        BTSetting settings = Robolectric.setupActivity(BTSetting.class);
        assertFalse(settings.bluetoothSwitch.isChecked());
        settings.bluetoothSwitch.performClick();
        // Turning Bluetooth on goes through the system's enable request, started for a result.
        // Turning it off below calls the adapter directly, as isEnabled then shows.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals("Bluetooth Turned On\nThanks for Using our Product", ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setEnabled(true);
        settings.bluetoothSwitch.performClick();
        assertFalse(adapter.isEnabled());
        assertEquals("Bluetooth Turned Off\nThanks for Using our Product", ShadowToast.getTextOfLatestToast());
    }
}
