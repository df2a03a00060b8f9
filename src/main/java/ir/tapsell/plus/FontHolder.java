package ir.tapsell.plus;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Font holder: the config's font name is a font family the system knows, e.g. "sans-serif".
 */
public class FontHolder {

    public FontHolder(Context context) {
    }

    public Typeface getTypeface(String fontName, boolean bold) {
        return Typeface.create(fontName, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
