/*
 * Handles switch changes on six screens: the constructor used sets kind, and onCheckedChanged
 * casts target back to that screen. Kinds 0, 3 and 5 register a screen's receiver for headset-plug
 * and becoming-noisy broadcasts while checked and unregister it when unchecked. Kinds 1 and 4
 * drive the Bluetooth adapter: checking asks the system to enable it, and unchecking disables it,
 * each with a toast. Kind 2 arms or disarms recording on BTMicrophone and resets its timer on
 * uncheck.
 */
package app.listeners;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.ralroren.livemicrophonemic.R;
import com.ralroren.livemicrophonemic.screen.BTHoldMic;
import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;
import com.ralroren.livemicrophonemic.screen.BTRealMic;
import com.ralroren.livemicrophonemic.screen.BTSetting;
import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;

import util.NullChecks;

import java.util.Timer;

public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The screen instance that matches kind; it is never reassigned.
     */
    public final Object target;
    /**
     * 0 is BTHoldMic, 1 BTMain, 2 BTMicrophone, 3 BTRealMic, 4 BTSetting and 5 BTTexttoSpeech.
     * Each value is set by exactly one constructor.
     */
    public final int kind;

    public SwitchToggleListener(BTHoldMic holdMic) {
        this.kind = 0;
        this.target = holdMic;
    }

    public SwitchToggleListener(BTMain mainScreen) {
        this.kind = 1;
        this.target = mainScreen;
    }

    public SwitchToggleListener(BTMicrophone micScreen) {
        this.kind = 2;
        this.target = micScreen;
    }

    public SwitchToggleListener(BTRealMic realMic) {
        this.kind = 3;
        this.target = realMic;
    }

    public SwitchToggleListener(BTSetting settings) {
        this.kind = 4;
        this.target = settings;
    }

    public SwitchToggleListener(BTTexttoSpeech speech) {
        this.kind = 5;
        this.target = speech;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kind 5 is handled by the default case. Each case's cast matches the constructor that set
        // kind.
        switch (this.kind) {
            case 0: {
                BTHoldMic holdMic = (BTHoldMic) this.target;
                int i = BTHoldMic.REQUEST_CODE;
                NullChecks.checkNotNullParameter(holdMic, "this$0");
                if (isChecked) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                    intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
                    // The receiver is registered on each check. The unregister below requires
                    // becomingNoisyReceiver to be registered at that point, because Android throws
                    // IllegalArgumentException otherwise, and nothing here catches it.
                    holdMic.registerReceiver(holdMic.becomingNoisyReceiver, intentFilter);
                    return;
                }
                holdMic.unregisterReceiver(holdMic.becomingNoisyReceiver);
                return;
            }
            case 1: {
                BTMain mainScreen = (BTMain) this.target;
                int i = BTMain.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter(mainScreen, "this$0");
                if (isChecked) {
                    BluetoothAdapter bluetoothAdapter = mainScreen.bluetoothAdapter;
                    NullChecks.checkNotNull(bluetoothAdapter);
                    // If Bluetooth is already on, checking does nothing: no dialog, no toast and
                    // no device reload.
                    if (bluetoothAdapter.isEnabled()) {
                        return;
                    }
                    // Opens the system enable-Bluetooth request with request code 1. The user's
                    // answer is delivered later to the activity's onActivityResult.
                    mainScreen.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
                    // Duration 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(mainScreen.getApplicationContext(), "Bluetooth Turned On\nThanks for Using our Product", 0).show();
                    mainScreen.loadBondedDevices();
                    return;
                }
                BluetoothAdapter bluetoothAdapter = mainScreen.bluetoothAdapter;
                NullChecks.checkNotNull(bluetoothAdapter);
                // Unchecking while the adapter is already off does nothing.
                if (!bluetoothAdapter.isEnabled()) {
                    return;
                }
                BluetoothAdapter adapterToDisable = mainScreen.bluetoothAdapter;
                if (adapterToDisable != null) {
                    // BluetoothAdapter.disable turns the radio off directly, with no prompt to the
                    // user.
                    adapterToDisable.disable();
                }
                Context applicationContext = mainScreen.getApplicationContext();
                Toast.makeText(applicationContext, "Bluetooth Turned Off\nThanks for Using our Product", 0).show();
                // The bonded device list is reloaded on both the on and off paths of this kind.
                mainScreen.loadBondedDevices();
                return;
            }
            case 2: {
                BTMicrophone micScreen = (BTMicrophone) this.target;
                int i = BTMicrophone.DEFAULT_VALUE;
                NullChecks.checkNotNullParameter(micScreen, "this$0");
                // Logs under the tag rowan on every change, whether the switch is checked or not.
                Log.e("rowan", "checkec");
                try {
                    // readyToRecord and recordState follow the switch here, as MicToggleListener
                    // does for BTHoldMic. On this screen most micStartButton calls and the first
                    // speakerAnimation call are guarded by null tests instead of NullChecks.
                    micScreen.readyToRecord = isChecked;
                    if (isChecked) {
                        ImageView imageView = micScreen.micStartButton;
                        if (imageView != null) {
                            imageView.setEnabled(false);
                        }
                        imageView = micScreen.micStartButton;
                        if (imageView != null) {
                            imageView.setEnabled(true);
                        }
                        LottieAnimationView animationView = micScreen.speakerAnimation;
                        if (animationView != null) {
                            animationView.setAnimation(R.raw.micrecording);
                        }
                        animationView = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(animationView);
                        animationView.playAnimation();
                        animationView = micScreen.speakerAnimation;
                        NullChecks.checkNotNull(animationView);
                        animationView.loop(false);
                        // recordState tracks the switch: 1 after a check and 0 after an uncheck.
                        micScreen.recordState = 1;
                        return;
                    }
                    micScreen.readyToRecord = false;
                    // stopRecording runs on every uncheck, before any view is reset.
                    micScreen.stopRecording();
                    ImageView imageView = micScreen.micStartButton;
                    if (imageView != null) {
                        imageView.setEnabled(true);
                    }
                    imageView = micScreen.micStartButton;
                    if (imageView != null) {
                        imageView.setClickable(true);
                    }
                    LottieAnimationView animationView = micScreen.speakerAnimation;
                    if (animationView != null) {
                        animationView.setAnimation(R.raw.microphonanim);
                    }
                    animationView = micScreen.micStartButton;
                    if (animationView != null) {
                        animationView.setAnimation(R.raw.banim1);
                    }
                    animationView = micScreen.micStartButton;
                    if (animationView != null) {
                        animationView.loop(false);
                    }
                    imageView = micScreen.micStartButton;
                    if (imageView != null) {
                        imageView.setEnabled(false);
                    }
                    imageView = micScreen.micStartButton;
                    if (imageView != null) {
                        imageView.setEnabled(true);
                    }
                    animationView = micScreen.speakerAnimation;
                    NullChecks.checkNotNull(animationView);
                    animationView.loop(false);
                    micScreen.recordState = 0;
                    // This screen keeps its timer in elapsedTimer and its display in
                    // timeCountView. Both are reset as on BTHoldMic, so an unchecked switch shows
                    // 00:00:00.
                    Timer timer = micScreen.elapsedTimer;
                    NullChecks.checkNotNull(timer);
                    timer.cancel();
                    micScreen.elapsedSeconds = 0;
                    micScreen.elapsedMinutes = 0;
                    micScreen.elapsedHours = 0;
                    TextView timeView = micScreen.timeCountView;
                    NullChecks.checkNotNull(timeView);
                    timeView.setText("00:00:00");
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 3: {
                BTRealMic realMic = (BTRealMic) this.target;
                int i = BTRealMic.ZERO_VALUE;
                NullChecks.checkNotNullParameter(realMic, "this$0");
                if (isChecked) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                    intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
                    // Kind 3 follows the same pattern for BTRealMic's noiseReceiver: register on
                    // check, unregister on uncheck.
                    realMic.registerReceiver(realMic.noiseReceiver, intentFilter);
                    return;
                }
                realMic.unregisterReceiver(realMic.noiseReceiver);
                return;
            }
            case 4: {
                BTSetting settings = (BTSetting) this.target;
                int i = BTSetting.defaultValue;
                NullChecks.checkNotNullParameter(settings, "this$0");
                if (isChecked) {
                    BluetoothAdapter bluetoothAdapter = settings.bluetoothAdapter;
                    NullChecks.checkNotNull(bluetoothAdapter);
                    if (bluetoothAdapter.isEnabled()) {
                        return;
                    }
                    // Same enable flow as kind 1, but the request code comes from
                    // settings.initialMode and no bonded device list is reloaded afterwards.
                    settings.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), settings.initialMode);
                    Toast.makeText(settings.getApplicationContext(), "Bluetooth Turned On\nThanks for Using our Product", 0).show();
                    return;
                }
                BluetoothAdapter bluetoothAdapter = settings.bluetoothAdapter;
                NullChecks.checkNotNull(bluetoothAdapter);
                if (!bluetoothAdapter.isEnabled()) {
                    return;
                }
                BluetoothAdapter adapterToDisable = settings.bluetoothAdapter;
                // Unlike kind 1, this path passes the adapter to NullChecks.checkNotNull before
                // disabling it, instead of skipping a null adapter.
                NullChecks.checkNotNull(adapterToDisable);
                adapterToDisable.disable();
                Context applicationContext = settings.getApplicationContext();
                Toast.makeText(applicationContext, "Bluetooth Turned Off\nThanks for Using our Product", 0).show();
                return;
            }
            default: {
                // Kind 5, BTTexttoSpeech, registers its noiseReceiver on check and unregisters it
                // on uncheck, like kinds 0 and 3.
                BTTexttoSpeech speech = (BTTexttoSpeech) this.target;
                int i = BTTexttoSpeech.REQUEST_CODE;
                NullChecks.checkNotNullParameter(speech, "this$0");
                if (isChecked) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                    intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
                    speech.registerReceiver(speech.noiseReceiver, intentFilter);
                    return;
                }
                speech.unregisterReceiver(speech.noiseReceiver);
                return;
            }
        }
    }
}
