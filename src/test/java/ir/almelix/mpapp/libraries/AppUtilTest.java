/*
 * Checks AppUtil's reading of numbers, its price formatting and its colour parsing on fixed
 * inputs.
 */
package ir.almelix.mpapp.libraries;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import ir.almelix.mpapp.models.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void amountsReadPersianAndArabicDigitsAndBadTextGivesTheDefault() {
        // Persian, Arabic-Indic and ASCII digits all count, so this mixed input gives 1250, while
        // the trailing letter in 12a makes it read as 0.
        assertEquals(1250, AppUtil.toInt("۱۲٥0"));
        assertEquals(0, AppUtil.toInt("12a"));
        // Empty text yields the given default of 50.
        assertEquals(50, AppUtil.toIntOrDefault(50, ""));
    }

    @Test
    public void pricesAreGroupedInPersianDigits() {
        assertEquals("۱,۲۵۰,۰۰۰", AppUtil.formatPrice(new AppConfig(), 1250000));
        assertEquals("۹۰,۰۰۰", AppUtil.formatPriceText(new AppConfig(), "90000"));
    }

    @Test
    public void configColoursCarryAlphaLastAndBadOnesFallBack() {
        assertEquals(0xFF112233, AppUtil.parseColor("#112233"));
        // An eight-digit colour carries its alpha last, so ebebeb4f becomes 0x4FEBEBEB.
        assertEquals(0x4FEBEBEB, AppUtil.parseColor("#ebebeb4f"));
        // Empty text falls back to Color.GRAY.
        assertEquals(Color.GRAY, AppUtil.parseColor(""));
    }
}
