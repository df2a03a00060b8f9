package ir.tapsell.plus;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.models.AppConfig;

/**
 * Styling helpers.
 */
public final class StyleHelper {

    /**
     * Sets typeface on the view and returns the app font (bold as nextBold) for the next view, so
     * calls can be nested.
     */
    public static Typeface setTypefaceAndGetNext(TextView view, Typeface typeface, AppConfig appConfig, FontHolder fontHolder, boolean nextBold) {
        view.setTypeface(typeface);
        return fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), nextBold);
    }

    /**
     * Secondary text colour, from the config's transparent-text colour.
     */
    public static void setSecondaryTextColor(AppConfig appConfig, Context context, boolean isDark, int level, TextView view) {
        view.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getAppEnvironmentTransparentTextColor(), level));
    }

    /**
     * Fill of a small button: the main app elements colour.
     */
    public static void fillWithMainColor(AppConfig appConfig, GradientDrawable drawable) {
        drawable.setColor(AppUtil.parseColor(appConfig.getMainAppElementsColor()));
    }
}
