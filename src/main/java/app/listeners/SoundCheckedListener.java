/*
 * Accepts checked-state changes and does nothing with them; one shared stateless INSTANCE serves
 * all callers.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class SoundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final SoundCheckedListener INSTANCE = new SoundCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
