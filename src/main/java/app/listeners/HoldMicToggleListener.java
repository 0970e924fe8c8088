/*
 * Provides one shared checked-change listener tied to BTHoldMic. It reads neither the button nor
 * its new checked state, so flipping the switch changes nothing here.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.ralroren.livemicrophonemic.screen.BTHoldMic;

// Toggle listener that does nothing.
public final class HoldMicToggleListener
        implements CompoundButton.OnCheckedChangeListener {

    public static final HoldMicToggleListener INSTANCE =
            new HoldMicToggleListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int unused = BTHoldMic.ZERO_VALUE;
    }
}
