package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shared-preference DAO over the default preferences, where the screens also read the theme
 * keys directly. An absent key reads as "".
 */
public class SharedPrefDAO {

    private final SharedPreferences prefs;

    public SharedPrefDAO(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // Dark theme on: "DarkTheme" holds something other than "" or "0".
    public boolean isDarkTheme() {
        String darkTheme = get("DarkTheme");
        return !darkTheme.equals("") && !darkTheme.equals("0");
    }

    // Keep the screen on.
    public boolean isKeepScreenOn() {
        return get("KeepScreenOn").equals("1");
    }

    public void turnOnDarkTheme() {
        set("DarkTheme", "1");
    }

    public void turnOnDarkThemeByOS() {
        set("DarkThemeByOS", "1");
    }
}
