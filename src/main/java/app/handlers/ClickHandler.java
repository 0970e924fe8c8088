/*
 * Handles one button click for the screen it was built with, checked in order: a BTMediaPlayer
 * toggles playback, a BTSetting opens the store page, and any other activity is finished.
 */
package app.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralroren.livemicrophonemic.screen.BTMediaPlayer;
import com.ralroren.livemicrophonemic.screen.BTSetting;
import com.ralroren.livemicrophonemic.screen.PlayerState;

import app.opus.OpusPlayer;

/**
 * Click on a screen's button: BTSetting's row four rates the app on its store page; BTMediaPlayer's
 * play button pauses and resumes the Opus player; on the other screens it is the back button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Activity activity;

    public ClickHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity instanceof BTMediaPlayer) {
            OpusPlayer player = ((BTMediaPlayer) this.activity).opusPlayer;
            // When the screen has no Opus player, the click does nothing and the shared paused
            // flag is left unchanged.
            if (player != null) {
                if (PlayerState.paused) {
                    player.resume();
                } else {
                    player.pause();
                }
                // The flag is flipped after the call, so it always tells what the next click will
                // do: true means the next click resumes.
                PlayerState.paused = !PlayerState.paused;
            }
            return;
        }
        if (this.activity instanceof BTSetting) {
            try {
                // The market: scheme opens the store app; when no activity handles it, the web
                // page for the same package id is opened instead.
                this.activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + this.activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
            }
            return;
        }
        this.activity.finish();
    }
}
