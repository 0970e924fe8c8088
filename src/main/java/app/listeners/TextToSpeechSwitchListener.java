/*
 * Checked-change listener that ignores every change; one shared instance serves all callers.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class TextToSpeechSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public static final TextToSpeechSwitchListener instance = new TextToSpeechSwitchListener();

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   }
}
