/*
 * Robolectric tests of the BTTexttoSpeech screen. It speaks typed text while a pass-through thread
 * plays the microphone and a timer counts, stopping on the engine's end of speech or a second tap.
 * The tests also cover clipboard paste, dictation, reading attached files, the echo switch,
 * volume, the info dialog and teardown. The Speaker shadow and MicrophoneTest.hearMic give the
 * microphone something to hear, and the tests read the screen's recorder, track, engine and timer
 * counters directly. Because the pass-through and the timer run on their own threads, several
 * steps poll with short sleeps and bounded counts rather than idling once.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;
import android.widget.Switch;

import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Text-to-speech screen: jobs 15-19. The mic "hears" as in MicrophoneTest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicrophoneTest.Speaker.class)
public class TextToSpeechTest {
    private ActivityController<BTTexttoSpeech> controller;
    private BTTexttoSpeech tts;

    @Before
    public void start() {
        MicrophoneTest.hearMic();
        controller = Robolectric.buildActivity(BTTexttoSpeech.class).setup();
        tts = controller.get();
    }

    /** Ends the screen's pass-through thread, which spins until the screen is destroyed or it fails. */
    @After
    public void endThread() {
        // Runs after every test, failing ones too, so no pass-through thread outlives its test.
        tts.setAudioRecord(null);
        tts.setRecording(true);
    }

    private String input() {
        return tts.speakerInput.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void micSpeaksTypedTextWithPassThroughAndTimerUntilSpeechEndsOrSecondTap() throws Exception {
        ShadowTextToSpeech engine = shadowOf(tts.getTextToSpeech());
        // Reports the engine ready before any text is spoken.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tts.speakerInput.setText("hello there");
        tts.findViewById(R.id.mic_start).performClick();
        assertEquals("hello there", engine.getLastSpokenText());
        // QUEUE_FLUSH means new text replaces anything still being spoken rather than queuing
        // behind it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
        assertTrue(tts.getRecording());
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, tts.getAudioRecord().getRecordingState());
        MicrophoneTest.awaitHeard();
        // the first tick of the timer carries 59 s and 59 min over into an hour
        tts.seconds = 59;
        // Worked case: the tick adds one second, so 59 becomes 60 and carries into minutes. The
        // minutes then go from 59 to 60 and carry into hours, giving 01 : 00 : 00 as asserted
        // below.
        tts.minutes = 59;
        // the Timer's first tick is queued behind the start of speech, whose end comes after it
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        int queued = queue.internalGetSize();
        // The Timer posts from its own thread. This loop waits up to 1000 x 10 ms, about ten
        // seconds, for the queue size to change, meaning the tick has arrived.
        for (int i = 0; i < 1000 && queue.internalGetSize() == queued; i++) Thread.sleep(10);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String before = tts.timeCountView.getText().toString();
        // Tasks run one at a time because a plain idle would also run the end of speech, which
        // resets the label before it could be checked.
        while (before.equals(tts.timeCountView.getText().toString()) && !looper.isIdle()) {
            looper.runOneTask(); // up to the tick, which comes before the end of speech
        }
        assertEquals("01 : 00 : 00", tts.timeCountView.getText().toString());
        idle(); // end of speech
        assertFalse(tts.getRecording());
        // The running label and the reset label differ in format: spaced while counting, unspaced
        // once cleared.
        assertEquals("00:00:00", tts.timeCountView.getText().toString());
        assertEquals(0, tts.hours);

        tts.findViewById(R.id.mic_start).performClick();
        assertTrue(tts.getRecording());
        // A second tap while speaking stops the engine, the recorder and the timer without waiting
        // for the end of speech.
        tts.findViewById(R.id.mic_start).performClick();
        assertFalse(tts.getRecording());
        assertTrue(engine.isStopped());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, tts.getAudioRecord().getRecordingState());
        assertEquals("00:00:00", tts.timeCountView.getText().toString());
        MicrophoneTest.assertSilent();
    }

    /** A real engine reports the end of speech on its own thread. */
    @Test
    public void speechEndOnEngineThreadResetsScreen() throws Exception {
        tts.findViewById(R.id.mic_start).performClick();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The callback runs on a separate thread, so anything it throws is stored, since an
        // exception there would not fail the test by itself.
        Thread engine = new Thread(() -> {
            try {
                shadowOf(tts.getTextToSpeech()).getUtteranceProgressListener().onDone("id");
            } catch (Throwable e) {
                error.set(e);
            }
        });
        engine.start();
        engine.join();
        assertNull(error.get());
        // Runs on the main thread whatever the callback handed over, after which the screen must
        // be reset.
        idle();
        assertFalse(tts.getRecording());
        assertEquals("00:00:00", tts.timeCountView.getText().toString());
    }

    @Test
    public void copyPastesPlainClipboardTextAndEmptyClipboardLeavesInput() {
        ClipboardManager clipboard = tts.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "from clipboard"));
        tts.findViewById(R.id.copy).performClick();
        assertEquals("from clipboard", input());

        // With no clip left, a tap must keep what the input already holds.
        clipboard.clearPrimaryClip();
        tts.speakerInput.setText("kept");
        tts.findViewById(R.id.copy).performClick();
        assertEquals("kept", input());
    }

    @Test
    public void speakPutsBestRecognizerResultInInput() {
        tts.findViewById(R.id.speak).performClick();
        idle();
        Bundle results = new Bundle();
        // Results come best first, and only the first, dictated words, should land in the input.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("dictated words", "other")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
        assertEquals("dictated words", input());
    }

    /** Answers every query with one row whose "_data" column is the URI's path. */
    public static class DataProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and order are ignored, and a single _data row is returned for
         * every URI.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private void pick(Uri uri) {
        tts.findViewById(R.id.attach).performClick();
        // The attach tap starts a chooser for a result. Answering it with RESULT_OK and the URI as
        // data delivers the pick as the system would.
        Intent chooser = shadowOf(tts).getNextStartedActivityForResult().intent;
        shadowOf(tts).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void attachReadsPickedFileAndContentUriIntoInput() throws Exception {
        File file = new File(tts.getCacheDir(), "note.txt");
        Files.write(file.toPath(), "first line\nsecond".getBytes());
        pick(Uri.fromFile(file));
        // Worked case: the file holds two lines and each comes back followed by a newline, so
        // first line\nsecond becomes first line\nsecond\n.
        assertEquals("first line\nsecond\n", input());

        // Registers DataProvider for the tts.test authority, so the next content URI is answered
        // with its own path as _data.
        Robolectric.setupContentProvider(DataProvider.class, "tts.test");
        File other = new File(tts.getCacheDir(), "other.txt");
        Files.write(other.toPath(), "from provider".getBytes());
        // The URI's path is the file's absolute path, which the provider returns, so the screen
        // reads other.txt.
        pick(Uri.parse("content://tts.test" + other.getAbsolutePath()));
        assertEquals("from provider\n", input());

        // a document that no path resolves leaves the input as it was
        pick(Uri.parse("content://drive.test/document/7"));
        assertEquals("from provider\n", input());
    }

    @Test
    public void echoSwitchVolumeInfoAndBack() throws Exception {
        Switch echo = tts.findViewById(R.id.echonoiseswitch);
        echo.setChecked(true);
        // With the switch on, the noisy broadcast must show the noise toast; with it off, the
        // unchanged count below shows no new toast.
        tts.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals("noise", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        echo.setChecked(false);
        tts.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(shown, ShadowToast.shownToastCount());

        ((SeekBar) tts.findViewById(R.id.volume_option)).setProgress(7);
        assertEquals(7, tts.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

        tts.findViewById(R.id.info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.close).performClick();
        assertFalse(info.isShowing());

        tts.findViewById(R.id.back).performClick();
        assertTrue(tts.isFinishing());
        // once destroyed, the pass-through ends and frees the mic and the track
        controller.pause().stop().destroy();
        // The track is released by the pass-through thread, so this polls up to 500 x 10 ms, about
        // five seconds, for that to happen.
        for (int i = 0; i < 500 && tts.getAudioTrack().getState() != AudioTrack.STATE_UNINITIALIZED; i++) Thread.sleep(10);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, tts.getAudioRecord().getState());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, tts.getAudioTrack().getState());
        AudioManager audio = tts.getSystemService(AudioManager.class);
        // Destroying the screen also sets the audio mode back to normal and turns the speakerphone
        // off.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
