package androidx.emoji2.text;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.BannerLoadRunnable;

import com.ralroren.livemicrophonemic.screen.BTAllRecording;
import com.ralroren.livemicrophonemic.screen.BTMain;
import com.ralroren.livemicrophonemic.screen.BTMediaPlayer;
import com.ralroren.livemicrophonemic.screen.BTMicrophone;
import com.ralroren.livemicrophonemic.screen.BTSplash;
import com.ralroren.livemicrophonemic.screen.BTTexttoSpeech;

/**
 * Runnable that several screens post; what it does depends on the screen handed in.
 */
public final class ScreenRunnable implements Runnable {
    public final Object target;

    public ScreenRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.target instanceof BTMicrophone) {
            // One timer tick is one second.
            BTMicrophone mic = (BTMicrophone) this.target;
            if (++mic.elapsedSeconds == 60) {
                mic.elapsedSeconds = 0;
                mic.elapsedMinutes++;
            }
            if (mic.elapsedMinutes == 60) {
                mic.elapsedMinutes = 0;
                mic.elapsedHours++;
            }
            mic.timeCountView.setText(String.format("%02d : %02d : %02d", mic.elapsedHours, mic.elapsedMinutes, mic.elapsedSeconds));
            return;
        }
        if (this.target instanceof BTMain) {
            // The home screen's banner, kept in the adView its onPause/onResume/onDestroy reach.
            BTMain main = (BTMain) this.target;
            main.adView = BannerLoadRunnable.loadBanner(main, main.adContainer);
            return;
        }
        if (this.target instanceof BTMediaPlayer) {
            BTMediaPlayer player = (BTMediaPlayer) this.target;
            player.adView = BannerLoadRunnable.loadBanner(player, player.adContainer);
            return;
        }
        if (this.target instanceof BTSplash) {
            // The splash is over: BTMain opens and the splash closes.
            BTSplash splash = (BTSplash) this.target;
            splash.startActivity(new Intent(splash, BTMain.class));
            splash.finish();
            return;
        }
        if (this.target instanceof BTTexttoSpeech) {
            // One timer tick is one second: 60 seconds wrap into a minute, 60 minutes into an hour.
            BTTexttoSpeech speech = (BTTexttoSpeech) this.target;
            if (++speech.seconds == 60) {
                speech.seconds = 0;
                speech.minutes++;
            }
            if (speech.minutes == 60) {
                speech.minutes = 0;
                speech.hours++;
            }
            speech.timeCountView.setText(String.format("%02d : %02d : %02d", speech.hours, speech.minutes, speech.seconds));
            return;
        }
        if (this.target instanceof BTAllRecording) {
            // No recordings: the empty state (icon and text) shows instead of the list.
            BTAllRecording screen = (BTAllRecording) this.target;
            screen.iconView.setVisibility(View.VISIBLE);
            screen.titleView.setVisibility(View.VISIBLE);
            screen.recyclerView.setVisibility(View.GONE);
            return;
        }
    }
}
