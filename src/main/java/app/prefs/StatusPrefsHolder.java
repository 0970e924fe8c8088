package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one "status" store: true once a subscription is owned, which turns the ads off.
 */
public final class StatusPrefsHolder {
    public static SharedPreferences preferences;

    private StatusPrefsHolder() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("status", Context.MODE_PRIVATE);
    }

    public static Boolean readbool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
