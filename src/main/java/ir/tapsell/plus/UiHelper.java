package ir.tapsell.plus;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.WindowInsetsControllerCompat;

import com.wang.avi.AVLoadingIndicatorView;

import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.models.AppConfig;

import java.util.HashMap;

/**
 * Styling, window and small data helpers; the light-theme bars are here, the dark-theme ones in
 * S.
 */
public final class UiHelper {

    /**
     * Corner radius of cards and boxes in pixels.
     */
    public static float getCardRadius(AppConfig appConfig) {
        return AppUtil.dpToPx(AppUtil.toInt(appConfig.getAppEnvironmentCardRadius()));
    }

    /**
     * The theme preferences, which are the default preferences.
     */
    public static SharedPrefDAO getThemePrefs(AppCompatActivity activity, AppCompatActivity context) {
        return new SharedPrefDAO(activity);
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static HashMap<String, String> mapOf(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Layout direction of the activity's window: 1 right to left, otherwise left to right.
     */
    public static void setLayoutDirection(AppCompatActivity activity, int direction) {
        activity.getWindow().getDecorView().setLayoutDirection(direction == 1
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Light theme navigation bar that is not in light mode (API 27 and up): black with light
     * icons unless lightAppearance is asked for.
     */
    public static void setBlackNavigationBar(WindowInsetsControllerCompat controller, boolean lightAppearance, AppConfig appConfig, Window window) {
        controller.setAppearanceLightNavigationBars(lightAppearance);
        window.setNavigationBarColor(Color.BLACK);
    }

    /**
     * Light theme navigation bar colour below API 27 when not in light mode.
     */
    public static void setBlackNavigationBarColor(AppConfig appConfig, Window window) {
        window.setNavigationBarColor(Color.BLACK);
    }

    /**
     * Turns the pay button card into a plain "return" button: the neutral button colour.
     */
    public static void styleAsReturnButton(AppConfig appConfig, CardView card) {
        card.setCardBackgroundColor(AppUtil.parseColor(appConfig.getDialogNeutralBtnColor()));
        card.setRadius(getCardRadius(appConfig));
    }

    public static void setLoadingColor(AppConfig appConfig, AVLoadingIndicatorView indicator) {
        indicator.setIndicatorColor(AppUtil.parseColor(appConfig.getMainAppElementsColor()));
    }

    /**
     * Light theme status bar that is not in light mode: the main app elements colour with light
     * icons unless lightAppearance is asked for.
     */
    public static void setMainColorStatusBar(WindowInsetsControllerCompat controller, boolean lightAppearance, AppConfig appConfig, Window window) {
        controller.setAppearanceLightStatusBars(lightAppearance);
        window.setStatusBarColor(AppUtil.parseColor(appConfig.getMainAppElementsColor()));
    }
}
