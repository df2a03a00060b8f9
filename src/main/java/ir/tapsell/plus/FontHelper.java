package ir.tapsell.plus;

import android.widget.TextView;

import ir.almelix.mpapp.models.AppConfig;

/**
 * Font helper made for chaining (see GatewayActivity's pay-at-delivery dialog).
 */
public final class FontHelper {

    /**
     * Sets the font on the view and returns the app's font name for the next call.
     */
    public static String setFontAndGetNext(FontHolder fontHolder, String font, boolean bold, TextView view, AppConfig appConfig) {
        view.setTypeface(fontHolder.getTypeface(font, bold));
        return appConfig.getFontOfAppEnvironment();
    }
}
