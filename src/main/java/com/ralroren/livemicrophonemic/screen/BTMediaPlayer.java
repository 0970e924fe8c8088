/*
 * Plays one audio file whose path arrives as the "path" intent extra. Names ending in "opus" go to
 * the shared OpusPlayer, which shows its own layout while updateProgress polls the position once a
 * second. Any other file goes to an Android MediaPlayer that is prepared and started synchronously
 * in onCreate. The activity implements MediaController.MediaPlayerControl, so the controller bound
 * in onPrepared drives that MediaPlayer through start, pause, seekTo and the getters below.
 * onDestroy empties the handler queue and releases or stops whichever player exists.
 */
package com.ralroren.livemicrophonemic.screen;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.ScreenRunnable;

import com.google.android.gms.ads.AdView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.ralroren.livemicrophonemic.R;

import app.base.BaseActivity;

import util.NullChecks;

import app.listeners.MediaAdsInitListener;
import app.listeners.MediaCompletionListener;
import app.listeners.PlayerUpdateRunnable;

import app.handlers.ClickHandler;

import app.prefs.StatusPrefsHolder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;


import app.opus.OpusPlayer;

public final class BTMediaPlayer extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl {
    public static final int defaultValue;
    public MediaController mediaController;
    public boolean adsRemoved;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Created only for non-opus files; it stays null in opus mode.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Built on the thread that constructs the activity, the main thread, so every posted
     * PlayerUpdateRunnable runs on the UI thread.
     */
    public final Handler handler = new Handler();
    public LinearLayout playerLayout;
    public ImageView playButton;
    public TextView durationView, totalDurationView;
    public SeekBar seekBar;
    /**
     * Filled lazily from OpusPlayer.getInstance() and used only in opus mode.
     */
    public OpusPlayer opusPlayer;
    public LottieAnimationView speakerAnimation;
    public String filePath;
    /**
     * Becomes true once opus playback has started; until then updateProgress reads nothing from
     * the player.
     */
    public boolean opusLoaded;
    public int position;

    @Override
    public void onBackPressed() {
        // Both players are checked because only one of them exists for a given file.
        PlayerState.reset();
        if (opusPlayer != null) {
            NullChecks.checkNotNull(opusPlayer);
            opusPlayer.stop();
        }
        finish();
        if (mediaPlayer != null) {
            NullChecks.checkNotNull(mediaPlayer);
            mediaPlayer.stop();
        }
        finish();
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btmediaplayer);
        StatusPrefsHolder.init(this);
        Boolean b = StatusPrefsHolder.readbool("status", false);
        NullChecks.checkNotNullValue(b, "readbool(\"status\", false)");
        boolean b2 = b.booleanValue();
        this.adsRemoved = b2;
        if (b2) {

        } else {
            MobileAds.initialize(this, MediaAdsInitListener.INSTANCE);

            adContainer = findViewById(R.id.ad_view_container);
            NullChecks.checkNotNull(adContainer);
            adContainer.post(new ScreenRunnable(this));
        }
        speakerAnimation = findViewById(R.id.lotti_speaker);
        durationView = findViewById(R.id.textduration);
        totalDurationView = findViewById(R.id.txt_total_duration);
        seekBar = findViewById(R.id.seekbar_opus);
        playerLayout = findViewById(R.id.lay_for_opus_player);
        playButton = findViewById(R.id.play_opus);
        // The caller must pass the file path as the "path" extra.
        filePath = getIntent().getStringExtra("path");
        NullChecks.checkNotNull(filePath);
        // The extension alone picks the player.
        if (filePath.endsWith("opus")) {
            NullChecks.checkNotNull(playerLayout);
            playerLayout.setVisibility(View.VISIBLE);

            // initOpusPlayer runs first, so opusLoaded is already true on the first updateProgress
            // call and the seek bar and time fill in at once.
            initOpusPlayer();
            updateProgress();
        } else {
            mediaPlayer = new MediaPlayer();
            NullChecks.checkNotNull(mediaPlayer);
            mediaPlayer.setOnPreparedListener(this);
            // The controller is created here, but it is given this activity as its control only in
            // onPrepared.
            mediaController = new MediaController(this);
            try {
                NullChecks.checkNotNull(mediaPlayer);
                mediaPlayer.setDataSource(filePath);
                NullChecks.checkNotNull(mediaPlayer);
                // prepare() blocks until the file is ready. An IOException skips start and the
                // animation and closes the screen; the completion listener below is still attached.
                mediaPlayer.prepare();
                NullChecks.checkNotNull(mediaPlayer);
                mediaPlayer.start();
                NullChecks.checkNotNull(speakerAnimation);
                // Lottie's loop(true) keeps the speaker animation repeating while the audio plays.
                speakerAnimation.loop(true);
            } catch (IOException e) {
                Log.e("", "Could not open file " + filePath + " for playback.", e);
                Toast.makeText(this, "Could not play this file", Toast.LENGTH_SHORT).show();
                finish();
            }
            NullChecks.checkNotNull(mediaPlayer);
            mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
        }
        NullChecks.checkNotNull(playButton);
        // The play button gets the same ClickHandler in both modes.
        playButton.setOnClickListener(new ClickHandler(this));
    }

    public final void initOpusPlayer() {

        if (opusPlayer == null) {
            opusPlayer = OpusPlayer.getInstance();
        }
        NullChecks.checkNotNull(opusPlayer);
        opusPlayer.play(filePath);
        opusLoaded = true;
        NullChecks.checkNotNull(opusPlayer);
        long duration = opusPlayer.getDuration();
        NullChecks.checkNotNull(totalDurationView);
        // getDuration is treated as seconds and scaled to milliseconds for Date: 95 gives 95000
        // ms, shown as "01:35", while 3725 reaches the 3600000 threshold and is shown as
        // "01:02:05".
        long j = duration * 1000;
        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
        SimpleDateFormat formatter = new SimpleDateFormat(j >= 3600000 ? "HH:mm:ss" : "mm:ss");
        // Formatting in UTC stops the local time zone from adding hours to what is really a
        // duration counted from the epoch.
        formatter.setTimeZone(timeZoneUTC);
        String time = formatter.format(new Date(j));
        totalDurationView.setText(time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!adsRemoved) {
            if (adView != null) {
                adView.destroy();
            }
        }
        // Passing null removes every pending callback, which ends the once-a-second updateProgress
        // chain.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (opusPlayer != null) {
            opusPlayer.stop();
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
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("", "onPrepared");
        NullChecks.checkNotNull(mediaController);
        // The controller's buttons call back into this activity's start, pause and seekTo, which
        // act on mediaPlayer.
        mediaController.setMediaPlayer(this);
        NullChecks.checkNotNull(mediaController);
        mediaController.setAnchorView(findViewById(R.id.main_audio_view));

        // Posted with no delay, unlike the 1000 ms repost in updateProgress.
        handler.post(new PlayerUpdateRunnable(this, 0));
    }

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
    public void onStop() {
        super.onStop();
        // The player is only paused, so the controller can start it again on return; it is
        // released in onDestroy.
        if (mediaPlayer != null) {
            NullChecks.checkNotNull(mediaPlayer);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Playing the animation and then turning looping off lets it finish one pass and stop
        // rather than repeat.
        NullChecks.checkNotNull(speakerAnimation);
        speakerAnimation.playAnimation();
        NullChecks.checkNotNull(speakerAnimation);
        speakerAnimation.loop(false);
        // In opus mode the controller was never created, so it is skipped.
        if (mediaController != null) {
            NullChecks.checkNotNull(mediaController);
            mediaController.hide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes bring up the controller; returning false leaves the
        // event unhandled.
        if (mediaController != null) {
            NullChecks.checkNotNull(mediaController);
            mediaController.show();
        }
        return false;
    }

    /**
     * A pause from the controller also stops the speaker animation from repeating.
     */
    @Override
    public void pause() {
        NullChecks.checkNotNull(speakerAnimation);
        speakerAnimation.loop(false);
        NullChecks.checkNotNull(mediaPlayer);
        mediaPlayer.pause();
    }

    @Override
    public boolean canPause() {
        // Pause and both seek directions are always offered to the controller.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Fixed at 0, so the controller gets no session or buffering information.
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void start() {
        NullChecks.checkNotNull(mediaPlayer);
        mediaPlayer.start();
        NullChecks.checkNotNull(speakerAnimation);
        speakerAnimation.playAnimation();
        NullChecks.checkNotNull(speakerAnimation);
        speakerAnimation.loop(true);
    }

    @Override
    public void seekTo(int i) {
        NullChecks.checkNotNull(mediaPlayer);
        mediaPlayer.seekTo(i);
    }

    @Override
    public int getCurrentPosition() {
        NullChecks.checkNotNull(mediaPlayer);
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        NullChecks.checkNotNull(mediaPlayer);
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        NullChecks.checkNotNull(mediaPlayer);
        return mediaPlayer.isPlaying();
    }

    // Refreshes the opus position display and schedules itself again after a second
    public final void updateProgress() {
        if (opusLoaded) {
            NullChecks.checkNotNull(opusPlayer);
            int max = (int) opusPlayer.getDuration();
            NullChecks.checkNotNull(seekBar);
            // The seek bar's range is the duration in the same unit that initOpusPlayer scales by
            // 1000, so progress below must use that unit too.
            seekBar.setMax(max);
            NullChecks.checkNotNull(opusPlayer);
            // Integer division by 48000 drops any fraction, and the result is used as seconds; an
            // offset of 4,320,000 gives 90, shown as "01:30" and set as progress 90.
            int currentPosition = (int) (opusPlayer.decoder.getPcmOffset() / 48000);
            NullChecks.checkNotNull(durationView);
            long j = (long) currentPosition * 1000;
            TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
            SimpleDateFormat formatter = new SimpleDateFormat(j >= 3600000 ? "HH:mm:ss" : "mm:ss");
            formatter.setTimeZone(timeZoneUTC);
            String time = formatter.format(new Date(j));
            durationView.setText(time);
            NullChecks.checkNotNull(seekBar);
            seekBar.setProgress(currentPosition);
        }
        // Reschedules every 1000 ms, whether or not opusLoaded is set, until onDestroy.
        handler.postDelayed(new PlayerUpdateRunnable(this, 1), 1000);
    }

    static {
        defaultValue = 0;
    }
}
