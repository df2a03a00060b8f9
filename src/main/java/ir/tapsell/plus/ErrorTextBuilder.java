package ir.tapsell.plus;

import ir.almelix.mpapp.models.AppText;

/**
 * Builds the debug-mode failure text: the stock server-or-internet-down text, a separator and
 * the failure's details.
 */
public final class ErrorTextBuilder {

    public static String build(AppText appTexts, StringBuilder builder, String separator, String details) {
        return builder.append(appTexts.getErrorServerOrInternetDown()).append(separator).append(details).toString();
    }
}
