/*
 * Runs the three microphone screens under Robolectric with Bluetooth off. A fake microphone fills
 * every read with 77, and a shadow AudioTrack counts those samples. Together they show that audio
 * passes through, stops, records to files and is released on destroy. Each screen's audio thread
 * and timer run for real, so the tests poll with sleeps: awaitHeard waits for counted samples,
 * assertSilent checks the count stops growing, and awaitText runs the timer's posted updates. A
 * test that opens a screen stores a Runnable in endThread, and the @After method runs it to end
 * that screen's spinning thread. extras checks the controls every screen shares.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.ralroren.livemicrophonemic.screen.BTHoldMic;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;
import com.ralroren.livemicrophonemic.screen.BTRealMic;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** Microphone screens: jobs 10-14, Bluetooth off. The mic "hears" samples of value 77. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicrophoneTest.Speaker.class)
public class MicrophoneTest {
    /** ShadowAudioTrack takes no short[] writes; this one counts the mic's samples that reach it. */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        /**
         * Atomic because the screen's audio thread adds to it while the test thread reads and
         * resets it.
         */
        static final AtomicInteger heard = new AtomicInteger();

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Only the first sample of a write is checked for 77, and then the whole write size is
            // counted. Returning size reports every sample as written.
            if (size > 0 && data[offset] == 77) heard.addAndGet(size);
            return size;
        }
    }

    /** The screens' pass-through threads spin until they fail; this makes the open one fail. */
    private Runnable endThread;

    @Before
    public void bluetoothOffAndMic() {
        // With the adapter off, each screen shows its Bluetooth warning, which extras checks.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        hearMic();
    }

    static void hearMic() {
        // Installed for every test before any screen builds its AudioRecord.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every read fills exactly the requested range and reports it full, so the
                // pass-through loop never runs short of data.
                Arrays.fill(data, offset, offset + size, (short) 77);
                return size;
            }
        });
        // Reset so that samples from an earlier test are not counted.
        Speaker.heard.set(0);
    }

    @After
    public void endThread() {
        // Stays null in tests that never set it, such as the destroy test, whose screens must end
        // their threads themselves.
        if (endThread != null) endThread.run();
    }

    private BTMicrophone mic() {
        BTMicrophone mic = Robolectric.buildActivity(BTMicrophone.class).setup().get();
        // The lambda captures this screen, so it ends the thread of the screen the test actually
        // opened, not some other instance.
        endThread = () -> { mic.audioRecord = null; mic.passThroughActive = true; };
        return mic;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitHeard() throws InterruptedException {
        // Polls every 10 ms for up to 5 seconds and stops as soon as any sample is counted.
        for (int i = 0; i < 500 && Speaker.heard.get() == 0; i++) Thread.sleep(10);
        assertTrue(Speaker.heard.get() > 0);
    }

    static void assertSilent() throws InterruptedException {
        // The first wait lets writes already in flight land; the count must then stay unchanged
        // for 150 ms.
        Thread.sleep(50);
        int heard = Speaker.heard.get();
        Thread.sleep(150);
        assertEquals(heard, Speaker.heard.get());
    }

    /** The timer ticks on its own thread once a second and posts to the main looper. */
    private static void awaitText(TextView view, String text) throws InterruptedException {
        // Each pass sleeps so the timer thread can post, then idles the main looper so the posted
        // text update runs. It gives up after about 5 seconds.
        for (int i = 0; i < 500 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(text, view.getText().toString());
    }

    private static MotionEvent touch(int action) {
        // Arguments are down time, event time and action, then x and y of 0 and no meta state.
        return MotionEvent.obtain(0, 0, action, 0, 0, 0);
    }

    /** Bluetooth warning, echo switch, volume bar, info dialog, store link and back: alike on every mic screen. */
    private static void extras(Activity screen, int storeRow, String noisyToast) {
        assertEquals("Bluetooth is OFF", ((TextView) screen.findViewById(R.id.txt_bluetooth_status)).getText().toString());
        assertTrue(ShadowToast.showedToast("Please Turn On Bluetooth & Connect Bluetooth to Speaker"));
        AudioManager audio = screen.getSystemService(AudioManager.class);
        Switch echo = screen.findViewById(R.id.echonoiseswitch);
        // With the echo switch on, the noisy broadcast must mute the music stream. A null
        // noisyToast skips the toast check.
        echo.setChecked(true);
        screen.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        if (noisyToast != null) assertEquals(noisyToast, ShadowToast.getTextOfLatestToast());
        echo.setChecked(false);
        // The stream is unmuted first, so the next check shows that the broadcast leaves it alone
        // while the switch is off.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        screen.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        ((SeekBar) screen.findViewById(R.id.volume_option)).setProgress(5);
        // Seek bar progress maps one to one onto the music stream volume: progress 5 gives volume
        // 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.findViewById(R.id.info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.close).performClick();
        assertFalse(info.isShowing());
        screen.findViewById(storeRow).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        // Back is checked last because it finishes the screen.
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void micButtonCopiesMicToSpeakerWithTimerUntilSecondTap() throws Exception {
        BTMicrophone mic = mic();
        View button = mic.findViewById(R.id.mic_start);
        button.performClick();
        assertTrue(mic.passThroughActive);
        // The record switch is disabled while pass-through runs and enabled again once it stops.
        assertFalse(mic.audioRecordSwitch.isEnabled());
        awaitHeard();
        // the first tick carries 59 s and 59 min over into an hour
        mic.elapsedSeconds = 59;
        mic.elapsedMinutes = 59;
        awaitText(mic.timeCountView, "01 : 00 : 00");

        button.performClick();
        assertFalse(mic.passThroughActive);
        assertEquals("00:00:00", mic.timeCountView.getText().toString());
        assertEquals(0, mic.elapsedHours);
        assertTrue(mic.audioRecordSwitch.isEnabled());
        // Stopping must also stop audio from reaching the speaker.
        assertSilent();
    }

    @Test
    public void recordSwitchThenMicButtonRecordsIntoLiveMicrophoneFolder() {
        BTMicrophone mic = mic();
        mic.audioRecordSwitch.setChecked(true);
        // Turning the switch on already creates the recorder, so the test takes it before the tap
        // that starts it.
        MediaRecorder recorder = mic.getMediaRecorder();
        mic.findViewById(R.id.mic_start).performClick();
        assertEquals("Recording started...", ShadowToast.getTextOfLatestToast());
        ShadowMediaRecorder recording = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        File folder = new File(mic.getExternalFilesDir(null), "Live Microphone");
        // The tap creates the Live Microphone folder under the app's external files directory and
        // writes a recording file matching recordingN.3gp into it.
        assertTrue(folder.isDirectory());
        String name = new File(recording.getOutputPath()).getName();
        assertEquals(folder, new File(recording.getOutputPath()).getParentFile());
        assertTrue(name, name.matches("recording\\d+\\.3gp"));
        // Recording replaces pass-through rather than running alongside it.
        assertFalse(mic.passThroughActive);

        mic.findViewById(R.id.mic_start).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
        // Stopping releases the recorder and drops the screen's reference to it.
        assertNull(mic.getMediaRecorder());
        assertEquals("Audio saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00:00", mic.timeCountView.getText().toString());

        // the switch stays on: the next tap records again, into a new file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mic.findViewById(R.id.mic_start).performClick();
        ShadowMediaRecorder second = shadowOf(mic.getMediaRecorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, second.getState());
        assertNotEquals(recording.getOutputPath(), second.getOutputPath());
        assertFalse(mic.passThroughActive);
        // Stopping here keeps the second recorder and its timer from running past the test.
        mic.findViewById(R.id.mic_start).performClick(); // stops it and its timer
    }

    @Test
    public void micScreenExtras() {
        extras(mic(), R.id.layout44, "noise");
    }

    @Test
    public void realMicTogglesPassThroughWithTimer() throws Exception {
        BTRealMic real = Robolectric.buildActivity(BTRealMic.class).setup().get();
        // BTRealMic exposes its record through a setter, so the end hook uses that instead of a
        // field.
        endThread = () -> { real.setAudioRecord(null); real.passThroughActive = true; };
        View button = real.findViewById(R.id.mic_start);
        button.performClick(); // not premium: each tap shows the loaded interstitial first
        // Idling runs the main-thread work the tap posts, and only after that must pass-through be
        // on.
        idle();
        assertTrue(real.passThroughActive);
        awaitHeard();
        real.elapsedSeconds = 59;
        real.elapsedMinutes = 59;
        awaitText(real.timeCountView, "01 : 00 : 00");

        button.performClick();
        idle();
        assertFalse(real.passThroughActive);
        assertEquals("00:00:00", real.timeCountView.getText().toString());
        assertEquals(0, real.elapsedHours);
        assertSilent();
        // The shared checks run on the same screen once pass-through is off.
        extras(real, R.id.layout22, "noise");
    }

    @Test
    public void holdPassesMicThroughWhilePressedAndRecordsWithSwitchOn() throws Exception {
        BTHoldMic hold = Robolectric.buildActivity(BTHoldMic.class).setup().get();
        // BTHoldMic names its running flag isLooping.
        endThread = () -> { hold.audioRecord = null; hold.isLooping = true; };
        View button = hold.findViewById(R.id.mic_start);
        // BTHoldMic works from raw touch events: pressing down starts pass-through and the timer.
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(hold.isLooping);
        assertFalse(hold.audioRecordSwitch.isEnabled());
        awaitHeard();
        hold.elapsedSeconds = 59;
        hold.elapsedMinutes = 59;
        awaitText(hold.timeCountText, "01 : 00 : 00");
        // Release stops both and resets the display.
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertFalse(hold.isLooping);
        assertEquals("00:00:00", hold.timeCountText.getText().toString());
        assertEquals(0, hold.elapsedHours);
        assertTrue(hold.audioRecordSwitch.isEnabled());
        assertSilent();
        // a gesture that the system cancels ends like a release
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL));
        assertFalse(hold.isLooping);
        assertTrue(hold.audioRecordSwitch.isEnabled());

        hold.audioRecordSwitch.setChecked(true);
        // With the switch on, a recorder is prepared before the press, as on BTMicrophone.
        ShadowMediaRecorder recording = shadowOf(hold.getMediaRecorder());
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals("Recording started...", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        assertTrue(recording.getOutputPath().startsWith(hold.getExternalFilesDir(null) + "/Live Microphone/recording"));
        // As on BTMicrophone, recording replaces pass-through while the button is held.
        assertFalse(hold.isLooping);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
        assertEquals("Audio saved successfully", ShadowToast.getTextOfLatestToast());
        // the switch stays on: the next hold records again
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(hold.getMediaRecorder()).getState());
        assertFalse(hold.isLooping);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // No noisy toast text is given here, so extras skips that check.
        extras(hold, R.id.layout5, null);
    }

    /** Leaving a mic screen while it is live ends its thread, timer and audio, and gives the audio route back. */
    @Test
    public void destroyingLiveMicScreensReleasesAudio() throws Exception {
        ActivityController<BTMicrophone> mic = Robolectric.buildActivity(BTMicrophone.class);
        // Each screen is passed unstarted, together with a way to go live and getters for its
        // record and timer. BTRealMic's record comes through its getter, and BTHoldMic's timer
        // field is named timer.
        assertReleased(mic, () -> mic.get().findViewById(R.id.mic_start).performClick(),
                () -> mic.get().audioRecord, () -> mic.get().elapsedTimer);
        ActivityController<BTRealMic> real = Robolectric.buildActivity(BTRealMic.class);
        assertReleased(real, () -> real.get().findViewById(R.id.mic_start).performClick(),
                () -> real.get().getAudioRecord(), () -> real.get().elapsedTimer);
        ActivityController<BTHoldMic> hold = Robolectric.buildActivity(BTHoldMic.class);
        assertReleased(hold, () -> hold.get().findViewById(R.id.mic_start).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)),
                () -> hold.get().audioRecord, () -> hold.get().timer);
    }

    private static void assertReleased(ActivityController<? extends Activity> screen, Runnable goLive,
                                       Supplier<AudioRecord> record, Supplier<Timer> timer) throws Exception {
        // Threads alive before setup are noted so that the screen's own pump thread can be picked
        // out afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        screen.setup();
        String prefix = screen.get().getClass().getName() + "$";
        // The pump is the first new thread whose class is nested in the screen's class, shown by
        // the $ prefix. get() throws if setup started no such thread.
        Thread pump = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getClass().getName().startsWith(prefix)).findFirst().get();
        AudioManager audio = screen.get().getSystemService(AudioManager.class);
        // Waits up to 5 seconds for the screen to put audio into communication mode, which the
        // final checks expect to be undone.
        for (int i = 0; i < 500 && audio.getMode() != AudioManager.MODE_IN_COMMUNICATION; i++) Thread.sleep(10);
        goLive.run();
        idle();
        // Reset after going live, so awaitHeard passes only on samples written by this screen.
        Speaker.heard.set(0);
        awaitHeard();

        screen.pause().stop().destroy();
        // Destroy must end the thread within 5 seconds.
        pump.join(5000);
        assertFalse(pump.isAlive());
        // The record must be released, which leaves it uninitialized.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.get().getState());
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows the
        // timer was cancelled.
        assertThrows(IllegalStateException.class, () -> timer.get().schedule(new TimerTask() {
            @Override public void run() { }
        }, 1));
        // Audio mode and speakerphone must be back to normal once the screen is gone.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
