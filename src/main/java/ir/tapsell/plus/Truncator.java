package ir.tapsell.plus;

/**
 * Shortens failure messages before they are shown in debug mode.
 */
public final class Truncator {

    /**
     * At most max characters of text from start on; a null text gives "".
     */
    public static String truncate(int max, int start, String text) {
        if (text == null || start >= text.length()) {
            return "";
        }
        return text.substring(start, Math.min(text.length(), start + max));
    }
}
