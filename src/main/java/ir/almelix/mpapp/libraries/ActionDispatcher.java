package ir.almelix.mpapp.libraries;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ir.almelix.mpapp.models.RootConfig;
import ir.tapsell.plus.OfflineDAO;

/**
 * Runs a configured action (intent type and data), e.g. the one of a licence badge.
 */
public class ActionDispatcher {

    private final AppCompatActivity activity;

    /**
     * root, rootConfig and offlineDAO are what every caller has at hand; no action here needs them.
     */
    public ActionDispatcher(View root, AppCompatActivity activity, RootConfig rootConfig, OfflineDAO offlineDAO) {
        this.activity = activity;
    }

    /**
     * Action "105" is the login screen of the larger app, which is not in this project: nothing
     * is dispatched for it. Any other action whose data is an http(s) url opens it as a link.
     */
    public void dispatch(String intentType, String intentData) {
        if ("105".equals(intentType) || intentData == null) {
            return;
        }
        String url = intentData.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // No app on the device opens links.
            }
        }
    }
}
