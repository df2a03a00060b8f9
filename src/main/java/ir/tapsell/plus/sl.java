package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shared-preference DAO over the default preferences, where the screens also read the theme
 * keys directly. An absent key reads as "".
 */
public class sl {

    private final SharedPreferences prefs;

    public sl(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String a(String key) {
        return prefs.getString(key, "");
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // Dark theme on: "DarkTheme" holds something other than "" or "0".
    public boolean g() {
        String darkTheme = a("DarkTheme");
        return !darkTheme.equals("") && !darkTheme.equals("0");
    }

    // Keep the screen on.
    public boolean i() {
        return a("KeepScreenOn").equals("1");
    }

    public void k() {
        b("DarkTheme", "1");
    }

    public void l() {
        b("DarkThemeByOS", "1");
    }
}
