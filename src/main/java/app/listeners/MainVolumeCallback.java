/*
 * Relays AudioController callbacks to BTMain: progress values reach the UI thread through
 * ProgressTextUpdater, and the showing flag is copied into the activity.
 */
package app.listeners;

import com.ralroren.livemicrophonemic.screen.BTMain;

import java.util.Objects;

import audio.AudioController;

public final class MainVolumeCallback implements AudioController.Callback {
    public final BTMain main;

    @Override
    public void onStateChanged(boolean z) {
        // Only checks that main is non-null, throwing NullPointerException otherwise; the state
        // value is unused.
        Objects.requireNonNull(this.main);
    }

    @Override
    public void onProgress(Integer num) {
        BTMain bTMain = this.main;
        bTMain.runOnUiThread(new ProgressTextUpdater(bTMain, num));
    }

    @Override
    public void onShowingChanged(boolean showing) {
        this.main.isShowing = showing;
    }

    public MainVolumeCallback(BTMain bTMain) {
        this.main = bTMain;
    }
}
