package ir.tapsell.plus;

/**
 * String helper.
 */
public final class Qn {

    public static String c(String first, String second) {
        return first + second;
    }
}
