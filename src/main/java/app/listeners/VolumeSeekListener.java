/*
 * Sets the stream volume on BTRealMic's audioManager on every seek bar progress change, whether it
 * comes from the user or from code.
 */
package app.listeners;

import android.widget.SeekBar;

import com.ralroren.livemicrophonemic.screen.BTRealMic;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BTRealMic realMic;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // progress is passed as the raw volume index with no flags, so the bar's maximum sets
            // the highest index requested; any exception is swallowed.
            this.realMic.audioManager.setStreamVolume(3, progress, 0);
        } catch (Exception e) {
        }
    }

    public VolumeSeekListener(BTRealMic btRealMic) {
        this.realMic = btRealMic;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
