/*
 * Stores a switch's checked state under the "status" key in SettingsPrefsHolder's preferences on
 * every change.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.prefs.SettingsPrefsHolder;

public final class SoundPrefsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final SoundPrefsCheckedListener INSTANCE = new SoundPrefsCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences preferences = SettingsPrefsHolder.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("status", isChecked);
        // commit() writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }
}
