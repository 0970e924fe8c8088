/*
 * Turns seek bar movement on BTHoldMic into a volume change on the screen's audioManager. Only
 * progress changes act; touch start and stop just check their argument.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.ralroren.livemicrophonemic.screen.BTHoldMic;

import util.NullChecks;

public final class VolumeSeekBarListener2
        implements SeekBar.OnSeekBarChangeListener {
    public final BTHoldMic mic;

    public VolumeSeekBarListener2(BTHoldMic mic) {
        this.mic = mic;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        NullChecks.checkNotNullParameter(seekBar, "seekBar");
        try {
            AudioManager mgr = this.mic.audioManager;
            NullChecks.checkNotNull(mgr);
            // progress is used unchanged as the volume index, with flags 0. Any exception is
            // swallowed, so a failed change leaves the volume as it was and shows nothing.
            mgr.setStreamVolume(3, progress, 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        NullChecks.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        NullChecks.checkNotNullParameter(seekBar, "seekBar");
    }
}
