package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;

import ir.almelix.mpapp.models.RootConfig;

/**
 * Offline DAO: keeps the root config and the signed-in user in the "offline_data" preferences.
 * The larger app's sign-in writes the user's id under "user_id"; "" means signed out.
 */
public class OfflineDAO {

    private final SharedPreferences prefs;
    private RootConfig rootConfig;

    public OfflineDAO(Context context) {
        prefs = context.getSharedPreferences("offline_data", Context.MODE_PRIVATE);
    }

    // The stored root config, read once and then kept until close().
    public RootConfig getRootConfig() {
        if (rootConfig == null) {
            rootConfig = RootConfig.fromJson(prefs.getString("root_config", "{}"));
        }
        return rootConfig;
    }

    // Saves the root config.
    public void saveRootConfig(RootConfig rootConfig) {
        this.rootConfig = rootConfig;
        prefs.edit().putString("root_config", rootConfig.toJson()).apply();
    }

    // The signed-in user's id.
    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    // Whether a user is signed in.
    public boolean isUserLoggedIn() {
        return !getUserId().equals("");
    }

    // Saves the user's show name.
    public void saveUserShowName(String userShowName) {
        prefs.edit().putString("user_show_name", userShowName).apply();
    }

    // Drops the cached root config.
    public void close() {
        rootConfig = null;
    }
}
