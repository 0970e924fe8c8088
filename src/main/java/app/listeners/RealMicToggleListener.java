package app.listeners;

import android.widget.CompoundButton;

import com.ralroren.livemicrophonemic.screen.BTRealMic;

/**
 * Provides one shared checked-change listener tied to BTRealMic. It reads neither the button nor
 * its checked state, so flipping the switch changes nothing here.
 */
public final class RealMicToggleListener
        implements CompoundButton.OnCheckedChangeListener {

    public static final RealMicToggleListener INSTANCE =
            new RealMicToggleListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int unused = BTRealMic.ZERO_VALUE;
    }
}
