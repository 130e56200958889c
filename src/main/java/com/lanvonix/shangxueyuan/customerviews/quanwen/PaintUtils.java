/*
 * Measures the drawn width of a string with a given paint by summing per-character widths and
 * rounding up.
 */
package com.lanvonix.shangxueyuan.customerviews.quanwen;

import android.graphics.Paint;

public class PaintUtils {
    public static int getTheTextNeedWidth(Paint paint, String text) {
        int textLegnth = text.length();//字的个数
        float[] widths = new float[textLegnth];
        paint.getTextWidths(text, widths);
        float count = 0;
        for (int i = 0; i < textLegnth; i++) {
            count += widths[i];
        }
        // Example: widths 10.2 and 10.3 sum to 20.5 and return 21; an empty string returns 0.
        return (int) Math.ceil(count);
    }
}
