/*
 * Checked-change listener that ignores every change; one shared instance serves all callers.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class MicrophoneSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public static final MicrophoneSwitchListener instance = new MicrophoneSwitchListener();

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   }
}
