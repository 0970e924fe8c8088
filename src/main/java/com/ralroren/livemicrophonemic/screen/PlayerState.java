package com.ralroren.livemicrophonemic.screen;

/**
 * Whether the play button of the Opus player has paused playback. Leaving the player forgets it, so
 * the next file starts playing.
 */
public final class PlayerState {
    public static boolean paused;

    public static void reset() {
        paused = false;
    }
}
