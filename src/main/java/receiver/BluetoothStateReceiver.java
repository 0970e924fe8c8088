/*
 * Forwards Bluetooth headset broadcasts to whichever listener is set on the single shared
 * receiver; while no listener is set, every broadcast is dropped.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import audio.AudioController;

/**
 * One receiver for the Bluetooth headset: a battery level change goes to the listener's
 * onProgress and an SCO audio state update to its onStateChanged.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {
    private static BluetoothStateReceiver instance;
    public final AudioManager audioManager;
    public AudioController.Callback listener;

    private BluetoothStateReceiver(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public static BluetoothStateReceiver getInstance(AudioManager audioManager) {
        // Only the first call creates the receiver, so an AudioManager passed on a later call is
        // ignored and the first one is kept.
        if (instance == null) {
            instance = new BluetoothStateReceiver(audioManager);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        if ("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED".equals(intent.getAction())) {
            // A broadcast without the level extra reports -1.
            listener.onProgress(intent.getIntExtra("android.bluetooth.device.extra.BATTERY_LEVEL", -1));
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            // Only the connected state reports true; disconnected, connecting, error or a missing
            // extra (-1) all report false.
            listener.onStateChanged(state == AudioManager.SCO_AUDIO_STATE_CONNECTED);
        }
    }
}
