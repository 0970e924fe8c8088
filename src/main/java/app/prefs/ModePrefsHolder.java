package app.prefs;

import android.content.SharedPreferences;

/**
 * The "recordonly" preferences that BTSetting opens and its record-only switch writes.
 */
public final class ModePrefsHolder {
    public static SharedPreferences preferences;

    private ModePrefsHolder() {
    }
}
