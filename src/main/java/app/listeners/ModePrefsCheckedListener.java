/*
 * Saves a switch's checked state under the "status" key in ModePrefsHolder's preferences each time
 * it changes.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.prefs.ModePrefsHolder;

public final class ModePrefsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final ModePrefsCheckedListener INSTANCE = new ModePrefsCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences preferences = ModePrefsHolder.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("status", isChecked);
        // commit() writes synchronously on the calling thread and returns whether it succeeded;
        // that result is ignored.
        editor.commit();
    }
}
