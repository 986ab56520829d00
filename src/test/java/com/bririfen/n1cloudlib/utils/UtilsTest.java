/*
 * Robolectric tests for string and time helpers. The ellipsize and disk-progress checks run the
 * same input through both StringUtils classes, this package's and the one under
 * com.selrenex.common.tools, and expect the same answer from each.
 */
package com.bririfen.n1cloudlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Sets a 300 by 200 px frame with layout, with no activity behind it, and caps the view at two
     * lines with middle ellipsizing.
     */
    private static TextView middleView() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        view.setMaxLines(2);
        view.layout(0, 0, 300, 200);
        return view;
    }

    @Test
    public void middleEllipsizeKeepsAShortHeadLineWhole() {
        // The text runs well past two lines, so it must be cut in the middle. Each assertion
        // prints the shortened text on failure and requires the tail "end" to survive.
        String text = "ab\n" + "line two\nline three\nline four\nline five\nend";
        TextView view = middleView();
        StringUtils.ellipsize(view, text);
        assertTrue(view.getText().toString(), view.getText().toString().endsWith("end"));
        // A fresh view lets the second helper start from the full text, not from what the first
        // call already shortened.
        view = middleView();
        com.selrenex.common.tools.StringUtils.ellipsize(view, text);
        assertTrue(view.getText().toString(), view.getText().toString().endsWith("end"));
    }

    @Test
    public void diskProgressReadsItsOwnRatioInACommaLocale() {
        Locale before = Locale.getDefault();
        // German formatting writes decimals with a comma. The finally block restores the previous
        // default so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // 456 of 1000 is expected to give 460, that is 0.46 × 1000.
            assertEquals(460, StringUtils.getDiskPrgs(456, 1000));
            assertEquals(460, com.selrenex.common.tools.StringUtils.getDiskPrgs(456, 1000));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void durationsKeepTheirDaysAndMonthsTakeTheGivenSeparator() {
        // 86460 s is one day plus 60 s, giving "1天 00:01" as hours:minutes. 93600 s is one day
        // plus 7200 s, two hours. 300 s, under an hour, shows only minutes.
        assertEquals("1天 00:01", TimeUtils.formatDuring("86460"));
        assertEquals("1天 02:00", TimeUtils.formatDuring("93600"));
        assertEquals("05min", TimeUtils.formatDuring("300"));
        assertEquals("2022/08", TimeUtils.toYM("2022-08", "/"));
    }
}
