/*
 * Starts the main screen under Robolectric with a shadow Bluetooth adapter and checks several
 * behaviours. It tests how the screen reports connection state and how it reacts to discovery,
 * battery and adapter broadcasts. It also tests how its switch, drawer, tiles and dialogs lead to
 * other screens or intents. Each test builds a fresh activity through start(), after seeding any
 * bonded devices on the shared adapter. Launched screens are read back through next(), which takes
 * the next entry from Robolectric's record of started activities. setUp zeroes the ad counter and
 * empties the bonded set, so a test sees only the devices it adds.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.ralroren.livemicrophonemic.screen.*;
import receiver.BluetoothStateReceiver;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String HEADPHONES = "00:11:22:33:44:55";
    /**
     * Toast expected when no bonded audio device is found; the line break is part of the text.
     */
    private static final String NO_DEVICE = "No Bluetooth Device Connected\nConnect Bluetooth Device.";
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // The ad counter is static state on the companion, so it is zeroed to start every test
        // from the same count.
        BTMain.Companion.setAdShowCount(0);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>());
    }

    private static BluetoothDevice device(String address, int deviceClass) {
        // BluetoothClass has no public constructor, so the class value goes in through reflection.
        // The bond state makes the device appear among paired devices.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, deviceClass)));
        return device;
    }

    private static BTMain start() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // receivers and dialogs made in those callbacks exist when the test looks.
        return Robolectric.buildActivity(BTMain.class).setup().get();
    }

    private static void idle() {
        // Runs posted main-thread work, which is how sent broadcasts reach registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(BTMain main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Explicit intents are reported by target class name and implicit ones as action, space
        // and data. A missing data value therefore shows as the word null.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    /** Job 2: the switch mirrors the adapter and a bonded audio device reads "Connected". */
    @Test
    public void bluetoothStatusFromBondedAudioDevice() {
        // AUDIO_VIDEO_HEADPHONES makes the bonded device count as an audio device for the status
        // button.
        shadowOf(adapter).setBondedDevices(Set.of(device(HEADPHONES, BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)));
        BTMain main = start();
        assertTrue(((Switch) main.findViewById(R.id.bluetooth_switch)).isChecked());
        assertEquals("Connected", main.connectionStatusButton.getText().toString());
    }

    @Test
    public void bluetoothStatusWithoutAudioDeviceOrAdapterOff() {
        BTMain main = start();
        assertEquals("Disconnected", main.connectionStatusButton.getText().toString());
        assertEquals(NO_DEVICE, ShadowToast.getTextOfLatestToast());
        // Restarting after the adapter is disabled gives a new screen that must read the adapter
        // as off.
        shadowOf(adapter).setEnabled(false);
        main = start();
        assertFalse(((Switch) main.findViewById(R.id.bluetooth_switch)).isChecked());
        assertEquals("Bluetooth not On\nBefore Using App you Must on Bluetooth", ShadowToast.getTextOfLatestToast());
    }

    /** Discovery starts with the adapter on; its broadcasts reach brRecev. */
    @Test
    public void discoveryBroadcastsReachTheReceiver() {
        shadowOf(adapter).setBondedDevices(Set.of(device(HEADPHONES, BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)));
        BTMain main = start();
        // Discovery only starts with the adapter on.
        assertTrue(adapter.isDiscovering());
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        // A found device with another address and class 0 must not change the status.
        main.sendBroadcast(found.putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:77:88:99:AA:BB", 0)));
        idle();
        assertEquals("Disconnected", main.connectionStatusButton.getText().toString());
        // getRemoteDevice returns a device with the bonded headphones' address. Finding it must
        // mark the screen Connected and cancel discovery.
        main.sendBroadcast(found.putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(HEADPHONES)));
        idle();
        assertEquals("Connected", main.connectionStatusButton.getText().toString());
        assertFalse(adapter.isDiscovering());
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        // The discovery-finished broadcast hides the progress bar.
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    /** Job 3: the switch turns the adapter off, and on through the enable request. */
    @Test
    public void bluetoothSwitchTurnsAdapterOffAndOn() {
        BTMain main = start();
        Switch bluetoothSwitch = main.findViewById(R.id.bluetooth_switch);
        // With the adapter on, the first click turns it off directly. The second click does not
        // enable the adapter itself; it launches the system enable request, an intent with no
        // data.
        bluetoothSwitch.performClick();
        assertFalse(adapter.isEnabled());
        assertTrue(ShadowToast.showedToast("Bluetooth Turned Off\nThanks for Using our Product"));
        bluetoothSwitch.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE + " null", next(main));
        assertTrue(ShadowToast.showedToast("Bluetooth Turned On\nThanks for Using our Product"));
    }

    /** Job 4: a headset battery broadcast shows its level. */
    @Test
    public void batteryBroadcastSetsBatteryText() {
        ActivityController<BTMain> controller = Robolectric.buildActivity(BTMain.class).setup();
        BTMain main = controller.get();
        // The battery action and extra are written out as strings, and the level 80 is expected
        // with a percent sign.
        main.sendBroadcast(new Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
                .putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", 80));
        idle();
        assertEquals("80%", ((TextView) main.findViewById(R.id.batterylevel)).getText().toString());
        // once destroyed, the screen receives no more and is held by no receiver
        controller.pause().stop().destroy();
        assertTrue(shadowOf(main.getApplication()).getRegisteredReceivers().isEmpty());
        // The BluetoothStateReceiver singleton must also drop its listener, so nothing still
        // points at the destroyed screen.
        assertNull(BluetoothStateReceiver.getInstance(null).listener);
    }

    private static void settle(BTMain main) {
        // Drawer movement advances only when computeScroll is called. Twenty 50 ms steps give
        // about one second of clock and scrolling for the open or close to finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.drawerLayout.computeScroll();
        }
    }

    /** Job 5: the menu button opens and closes the drawer; its items open settings and recordings. */
    @Test
    public void drawerOpensClosesAndOpensItsScreens() {
        BTMain main = start();
        View menu = main.findViewById(R.id.menu);
        menu.performClick();
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.navigationView));
        menu.performClick();
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.navigationView));
        // The drawer is reopened so the item actions run from an open drawer; choosing settings
        // must close it again.
        menu.performClick();
        settle(main);
        NavigationView nav = main.navigationView;
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.navigationView));
        assertEquals(BTSetting.class.getName(), next(main));
        nav.getMenu().performIdentifierAction(R.id.nav_recordings, 0);
        assertEquals(BTAllRecording.class.getName(), next(main));
    }

    /** Job 6: every tile opens its screen through openSelectedScreen (premium: AdsTest). */
    @Test
    public void tilesOpenTheirScreens() {
        // Parallel arrays: a click on tiles[i] must start screens[i].
        int[] tiles = {R.id.microphone, R.id.realmic, R.id.playdevice, R.id.texttospeak, R.id.holdspeak};
        Class<?>[] screens = {BTMicrophone.class, BTRealMic.class, BTPlayDevice.class, BTTexttoSpeech.class, BTHoldMic.class};
        BTMain main = start();
        // Posted start-up work runs before the first click.
        idle();
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), next(main));
        }
    }

    /** Job 7: the subscribe dialog shows at start; close and back dismiss it; subscribe and add-block open Payment. */
    @Test
    public void subscribeDialog() {
        BTMain main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each button must dismiss the dialog, and show() brings it back for the next one. Only
        // the subscribe click may launch anything, because next() after the loop must find Payment
        // first.
        for (int id : new int[] {R.id.close, R.id.back, R.id.subcribe}) {
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            dialog.show();
        }
        assertEquals(Payment.class.getName(), next(main));
        // The add-block button on the screen itself also leads to Payment.
        main.findViewById(R.id.addblock).performClick();
        assertEquals(Payment.class.getName(), next(main));
    }

    /** Job 8: back shows the exit dialog; its links send VIEW intents and close finishes BTMain. */
    @Test
    public void exitDialog() {
        BTMain main = start();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shown on back must be the activity's own closeDialog field.
        assertTrue(dialog == main.closeDialog && dialog.isShowing());
        String store = Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.example.";
        String[] apps = {"wirelessmicvideoaudiorecorder", "boostercleaner", "fancynickname", "screenrecorderscreencapture", "pdfscanner"};
        int[] rows = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5};
        // rows[i] must open the store page whose id ends in apps[i].
        for (int i = 0; i < rows.length; i++) {
            dialog.findViewById(rows[i]).performClick();
            assertEquals(store + apps[i], next(main));
        }
        dialog.findViewById(R.id.rate).performClick();
        // The rate link uses the market scheme with this app's own package name.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName(), next(main));
        dialog.findViewById(R.id.more).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://search?q=pub:EXAMPLE DEV", next(main));
        dialog.findViewById(R.id.closeb).performClick();
        assertFalse(dialog.isShowing());
        // Closing the exit dialog also finishes the activity.
        assertTrue(main.isFinishing());
    }
}
