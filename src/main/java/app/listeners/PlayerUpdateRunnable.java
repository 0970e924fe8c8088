package app.listeners;

import com.ralroren.livemicrophonemic.screen.BTMediaPlayer;

/**
 * Player runnable: kind 0 shows the MediaController once the file is prepared, any other kind
 * refreshes the Opus position display again.
 */
public final class PlayerUpdateRunnable implements Runnable {
    public final BTMediaPlayer player;
    public final int kind;

    public PlayerUpdateRunnable(BTMediaPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                player.mediaController.show();
                return;
            }
            default: {
                player.updateProgress();
                return;
            }
        }
    }
}
