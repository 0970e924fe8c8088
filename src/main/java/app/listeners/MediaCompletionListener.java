/*
 * When playback finishes on the player this is registered with, turns looping off on
 * BTMediaPlayer's speakerAnimation; it does not stop the player or reset any other state.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.ralroren.livemicrophonemic.screen.BTMediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BTMediaPlayer mediaPlayer;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer2) {
        this.mediaPlayer.speakerAnimation.loop(false);
    }

    public MediaCompletionListener(BTMediaPlayer bTMediaPlayer) {
        this.mediaPlayer = bTMediaPlayer;
    }
}
