/*
 * Builds the SimpleError values that reach the screens when the server's own answer can't be
 * shown. Most messages are fixed texts, and one comes from the app's texts.
 */
package ir.tapsell.plus;

import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.SimpleError;

/**
 * The errors the Retrofit callbacks hand to the screens when the server's own answer cannot be
 * shown.
 */
public final class ErrorMessages {

    private final AppText appTexts;

    public ErrorMessages(AppText appTexts) {
        this.appTexts = appTexts;
    }

    /**
     * Static, so it can be used without the app texts.
     */
    public static SimpleError toError(String message) {
        return new SimpleError(null, message);
    }

    public SimpleError getReadFailedMessage() {
        return new SimpleError(null, "پاسخ سرور خوانده نشد");
    }

    public SimpleError getParseErrorMessage() {
        return new SimpleError(null, "پاسخ سرور قابل پردازش نیست");
    }

    /**
     * Only this error carries a code: the HTTP status, which is also put into the text.
     */
    public SimpleError getHttpErrorMessage(int code) {
        return new SimpleError(code, "خطای HTTP " + code);
    }

    public SimpleError getServerErrorMessage() {
        return new SimpleError(null, appTexts.getErrorServerOrInternetDown());
    }
}
