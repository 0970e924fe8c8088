/*
 * Robolectric tests of the audio screens. BTPlayDevice lists audio files on external storage and
 * BTAllRecording lists the app's recordings, each with tap, share, rename and delete from a row's
 * menu. BTMediaPlayer is tested playing an MP3 through MediaPlayer, and playing an Ogg Opus file
 * through OpusPlayer with pause and resume from its play button. The helpers at the end create
 * sized files, lay out a list to get its first row, and drive a row's popup menu.
 */
package com.ralroren.livemicrophonemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.opus.OpusPlayer;
import com.ralroren.livemicrophonemic.screen.BTAllRecording;
import com.ralroren.livemicrophonemic.screen.BTMediaPlayer;
import com.ralroren.livemicrophonemic.screen.BTPlayDevice;
import com.ralroren.livemicrophonemic.screen.PlayerState;
import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.gagravarr.opus.OpusAudioData;
import org.gagravarr.opus.OpusFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 20-23: device audio list, recordings list, playing a file and an .opus file. */
@RunWith(RobolectricTestRunner.class)
public class AudioListsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run on the calling thread, so a screen's background file scan finishes before
        // the test inspects the list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The paused flag is static and outlives a test, so it is cleared to make the play button
        // pause on its first click.
        PlayerState.reset();
        // FileProvider keeps its roots for the process; each test has other storage folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void deviceFilesListedTappedSharedAndRenamed() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // 1536 × 1024 bytes is shown as 1.5 MB; the .txt file is left out, so the list holds only
        // the MP3 path.
        File song = file(music, "song.mp3", 1536 * 1024);
        file(music, "note.txt", 10);
        BTPlayDevice screen = Robolectric.setupActivity(BTPlayDevice.class);
        RecyclerView.ViewHolder row = firstRow(screen.recyclerView);
        assertEquals(Collections.singletonList(song.getPath()), screen.adapter.files);
        assertRow(row, "song.mp3", "MP3", "1.5 MB", song);

        row.itemView.performClick();
        // A tap opens BTMediaPlayer with the file path in the path extra.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(BTMediaPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(song.getPath(), play.getStringExtra("path"));

        menu(row, R.id.share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // A share starts a chooser whose wrapped intent is the send intent.
        assertShared(chooser.getParcelableExtra(Intent.EXTRA_INTENT), song);

        menu(row, R.id.rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        // The rename dialog shows the name without its extension.
        assertEquals("song", name.getText().toString());
        // Spaces around the new name are trimmed and the extension is kept, giving talk.mp3.
        name.setText(" talk ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(song.exists());
        File talk = new File(music, "talk.mp3");
        assertTrue(talk.exists());
        assertEquals(app.getString(R.string.nameUpdated), ShadowToast.getTextOfLatestToast());
        // The adapter now holds the renamed path, and the row shows the new title.
        row = firstRow(screen.recyclerView);
        assertEquals(Collections.singletonList(talk.getPath()), screen.adapter.files);
        assertEquals("talk.mp3", text(row, R.id.title));

        menu(row, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(talk.exists());
        // After the delete the list is empty, so no row exists at position 0.
        assertNull(firstRow(screen.recyclerView));
    }

    @Test
    public void recordingsListedAndDeletedAndEmptyFolderShowsEmptyState() throws Exception {
        BTAllRecording empty = Robolectric.setupActivity(BTAllRecording.class);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty recordings folder shows the icon and title in place of the list.
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, empty.iconView.getVisibility());
        assertEquals(View.VISIBLE, empty.titleView.getVisibility());
        View banner = empty.findViewById(R.id.ad_view_container);
        // The banner's bottom edge meets its parent's bottom, so it sits at the foot of the screen
        // even while the list is hidden.
        assertEquals(((View) banner.getParent()).getHeight(), banner.getBottom());

        File folder = new File(app.getExternalFilesDir(null), "Live Microphone");
        // 2048 bytes is shown as 2 KB, and the extension as upper-case 3GP.
        File recording = file(folder, "recording1.3gp", 2048);
        BTAllRecording screen = Robolectric.setupActivity(BTAllRecording.class);
        RecyclerView.ViewHolder row = firstRow(screen.recyclerView);
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
        assertEquals(View.GONE, screen.iconView.getVisibility());
        assertEquals(View.GONE, screen.titleView.getVisibility());
        assertRow(row, "recording1.3gp", "3GP", "2 KB", recording);

        menu(row, R.id.share);
        // Recordings are shared the same way as device files, through the chooser's wrapped
        // intent.
        assertShared(shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT), recording);

        menu(row, R.id.rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("talk");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row = firstRow(screen.recyclerView);
        // There is no whitespace to trim here; the extension is kept, and the title becomes
        // talk.3gp.
        assertEquals("talk.3gp", text(row, R.id.title));

        menu(row, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder, "talk.3gp").exists());
        // Deleting a recording removes the file, shows the deleted message and leaves the list
        // empty.
        assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertNull(firstRow(screen.recyclerView));
    }

    @Test
    public void filePlaysWithControllerStopsAnimationAtEndAndBackStops() throws Exception {
        String path = "/music/a.mp3";
        // The shadow player knows this path as a 1000 ms file with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<BTMediaPlayer> controller = Robolectric.buildActivity(BTMediaPlayer.class,
                new Intent().putExtra("path", path)).create();
        BTMediaPlayer player = controller.get();
        // whether the file plays when the speaker animation starts, and when it ends
        List<Boolean> playing = new ArrayList<>();
        player.speakerAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) { playing.add(player.mediaPlayer.isPlaying()); }
            @Override public void onAnimationEnd(Animator animation) { playing.add(player.mediaPlayer.isPlaying()); }
        });
        controller.start().postCreate(null).resume().visible();
        // Lottie loads the animation on its own thread; the looper's frames then move the clock
        for (int i = 0; i < 500 && playing.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The animation starts while the file is playing and ends once it has finished.
        assertEquals(Arrays.asList(true, false), playing);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player.mediaPlayer).getState());
        // At completion the media controller is shown.
        assertTrue(player.mediaController.isShowing());
        // as on a device, a call on a released player throws
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Coming back must leave a usable player, because under EMULATE the start call below would
        // throw on a released one.
        controller.pause().stop().restart().start().resume(); // home, and back to the player
        player.start(); // the controller's play button
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
        player.onBackPressed();
        // Back stops playback and finishes the screen.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player.mediaPlayer).getState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void opusFilePlaysWithTimesAndPlayButtonPausesAndResumes() throws Exception {
        // Writes a mono 48 kHz Ogg Opus file of 100 packets of 960 silent samples (20 ms each), so
        // it lasts 96000 samples, or 2 seconds; 1275 bytes is the largest Opus packet.
        File opus = new File(app.getCacheDir(), "two-seconds.opus");
        OpusFile out = new OpusFile(new FileOutputStream(opus));
        out.getInfo().setNumChannels(1);
        out.getInfo().setSampleRate(48000);
        OpusEncoder encoder = new OpusEncoder(48000, 1, OpusApplication.OPUS_APPLICATION_AUDIO);
        byte[] packet = new byte[1275];
        for (int i = 1; i <= 100; i++) {
            int length = encoder.encode(new short[960], 0, 960, packet, 0, packet.length);
            OpusAudioData data = new OpusAudioData(Arrays.copyOf(packet, length));
            // Each packet's granule counts the samples up to its end, so the last is 96000, the
            // number OpusPlayer divides by 48000.
            data.setGranulePosition(960L * i);
            out.writeAudioData(data);
        }
        out.close();
        // The decoder's first write waits until the play button has paused it.
        CountDownLatch gate = new CountDownLatch(1);
        ShadowAudioTrack.OnAudioDataWrittenListener hold = (track, audio, format) -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        };
        ShadowAudioTrack.addAudioDataListener(hold);
        try {
            ActivityController<BTMediaPlayer> controller = Robolectric.buildActivity(BTMediaPlayer.class,
                    new Intent().putExtra("path", opus.getPath())).setup();
            BTMediaPlayer player = controller.get();
            // An Opus file shows the player layout and its total length: 96000 / 48000 = 2
            // seconds, shown as 00:02.
            assertEquals(View.VISIBLE, player.playerLayout.getVisibility());
            assertEquals("00:02", player.totalDurationView.getText().toString());
            // The decoder is captured before the clicks, since its thread is the one the test
            // watches.
            OpusPlayer.Decoder decoder = player.opusPlayer.decoder;
            // On the first click the flag is false, so this click pauses.
            player.playButton.performClick();
            // Opening the gate lets the first write finish; every later write passes straight
            // through.
            gate.countDown();
            // paused: the decoder waits after its first packet
            for (int i = 0; i < 500 && decoder.isAlive()
                    && !(decoder.getPcmOffset() > 0 && decoder.getState() == Thread.State.WAITING); i++) {
                Thread.sleep(10);
            }
            // A waiting thread with some samples played but fewer than 96000 shows the pause took
            // hold before the end of the file.
            assertTrue(decoder.getState() == Thread.State.WAITING && decoder.getPcmOffset() < 96000);

            // The second click resumes, and join gives the thread up to 5 seconds to decode the
            // rest.
            player.playButton.performClick();
            decoder.join(5000);
            // All 100 packets of 960 samples have been played.
            assertEquals(96000, decoder.getPcmOffset());
            // One second of looper time lets the posted progress updates run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("00:02", player.durationView.getText().toString());
            assertEquals(2, player.seekBar.getMax());
            // The seek bar counts whole seconds, so both its maximum and its position are 2.
            assertEquals(2, player.seekBar.getProgress());
            // a destroyed player is updated no more
            controller.pause().stop().destroy();
            player.durationView.setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Text set after destroy is unchanged two seconds later, so no update runs once the
            // screen is gone.
            assertEquals("", player.durationView.getText().toString());
        } finally {
            // Shadow audio listeners stay registered across tests, so this one is removed even
            // after a failure.
            ShadowAudioTrack.removeAudioDataListener(hold);
        }
    }

    private static File file(File folder, String name, int length) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // setLength makes a file of exactly the given length without writing any content.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        // A fixed modification time lets the expected date be formatted the same way in the row
        // check.
        file.setLastModified(1700000000000L);
        return file;
    }

    /** A share sends the file as audio through a content URI that the receiving app can read. */
    private void assertShared(Intent share, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Without the read grant, the receiving app could not open the URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the content URI must return the file's name and byte size, showing that it
        // points at that file.
        try (Cursor row = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(file.getName(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not lay the list out by itself. Measuring and laying out at 480 × 800
        // makes it bind its rows, and findViewHolderForAdapterPosition returns null when there is
        // no row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0);
    }

    private static void assertRow(RecyclerView.ViewHolder row, String title, String ext, String size, File file) {
        assertEquals(title, text(row, R.id.title));
        assertEquals(ext, text(row, R.id.ext));
        assertEquals(size, text(row, R.id.size));
        // The expected date is formatted as dd-MMM-yyyy in the default locale.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date(file.lastModified())), text(row, R.id.date));
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static void menu(RecyclerView.ViewHolder row, int item) {
        row.itemView.findViewById(R.id.menu_btn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is called directly with the chosen item, and the looper is
        // then run so the action's posted work completes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
