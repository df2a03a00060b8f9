package ir.tapsell.plus;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowInsetsControllerCompat;

import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.models.AppConfig;

/**
 * Styling and window helpers; the dark-theme bars are here, the light-theme ones in UiHelper.
 */
public final class S {

    /**
     * Layout direction of the dialog's window: 1 right to left, otherwise left to right.
     */
    public static void k(Dialog dialog, int direction) {
        dialog.getWindow().getDecorView().setLayoutDirection(direction == 1
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    public static void l(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Dark theme navigation bar (API 27 and up): dark background, icons light unless
     * lightAppearance is asked for.
     */
    public static void m(WindowInsetsControllerCompat controller, boolean lightAppearance, AppConfig appConfig, Window window) {
        controller.setAppearanceLightNavigationBars(lightAppearance);
        window.setNavigationBarColor(darkBarColor(appConfig, window));
    }

    /**
     * Text colour of the app's text at the given level.
     */
    public static void n(AppConfig appConfig, Context context, boolean isDark, int level, TextView view) {
        view.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getAppEnvironmentTextColor(), level));
    }

    /**
     * Dark theme navigation bar colour below API 27.
     */
    public static void o(AppConfig appConfig, Window window) {
        window.setNavigationBarColor(darkBarColor(appConfig, window));
    }

    public static void p(AppConfig appConfig, ImageView view) {
        view.setImageResource(AppUtil.getCurrencySymbolRes(appConfig.getCurrencySymbol()));
    }

    /**
     * Text colour on buttons.
     */
    public static void q(AppConfig appConfig, TextView view) {
        view.setTextColor(AppUtil.parseColor(appConfig.getAppOnButtonTextColor()));
    }

    /**
     * The app's font, regular or bold.
     */
    public static void s(AppConfig appConfig, FontHolder fontHolder, boolean bold, TextView view) {
        view.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), bold));
    }

    public static void t(String first, String second, Context context) {
        AppUtil.showToast(context, first + second);
    }

    /**
     * Whether the config's screenshot prevention (FLAG_SECURE) setting equals value.
     */
    public static boolean u(AppConfig appConfig, String value) {
        return appConfig.getPreventScreenshot().equals(value);
    }

    /**
     * Dark theme status bar: dark background, icons light unless lightAppearance is asked for.
     */
    public static void v(WindowInsetsControllerCompat controller, boolean lightAppearance, AppConfig appConfig, Window window) {
        controller.setAppearanceLightStatusBars(lightAppearance);
        window.setStatusBarColor(darkBarColor(appConfig, window));
    }

    private static int darkBarColor(AppConfig appConfig, Window window) {
        return AppUtil.getThemedBackgroundColor(appConfig, window.getContext(), true, appConfig.getAppEnvironmentMainBackgroundColor(), 5);
    }
}
