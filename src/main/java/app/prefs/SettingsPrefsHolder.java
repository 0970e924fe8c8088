package app.prefs;

import android.content.SharedPreferences;

/**
 * The "echonoise" preferences that BTSetting opens and its echo-noise switch writes.
 */
public final class SettingsPrefsHolder {
    public static SharedPreferences preferences;

    private SettingsPrefsHolder() {
    }
}
