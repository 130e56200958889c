/*
 * Limits text to a line count by measuring it against the view's width. setMyText keeps the full
 * text and shows it unfolded. fold then runs at once, or through post when the view has no width
 * yet. fold lays the text out with StaticLayout, using the view's paint and line spacing, and
 * trims the last allowed line until "...全文" fits after it. setMaxShowLines must be called before
 * setMyText, because fold only runs from setMyText.
 */
package com.lanvonix.shangxueyuan.customerviews.quanwen;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/**
 * A TextView that shows at most maxShowLines lines; longer text ends in "...全文", and tapping
 * "全文" shows the whole text.
 */
public class ShowAllTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String SHOW_ALL = "全文";

    /**
     * Integer.MAX_VALUE means no limit, and fold returns without changing the text.
     */
    private int mMaxShowLines = Integer.MAX_VALUE;
    /**
     * Never null, so fold and the restore callback always have text to set.
     */
    private CharSequence mFullText = "";

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxShowLines(int maxShowLines) {
        mMaxShowLines = maxShowLines;
    }

    /**
     * Shows the text, folded to maxShowLines once the view's width is known.
     */
    public void setMyText(CharSequence text) {
        mFullText = text == null ? "" : text;
        setText(mFullText);
        // Before the first layout the width is 0, so folding waits for a posted run after layout.
        if (getWidth() > 0) {
            fold();
        } else {
            post(this::fold);
        }
    }

    private void fold() {
        // Padding is removed so the measurement matches the width the text is drawn in.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || mMaxShowLines == Integer.MAX_VALUE) {
            return;
        }
        StaticLayout layout = new StaticLayout(mFullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Text that fits is shown whole, with no tail or span.
        if (layout.getLineCount() <= mMaxShowLines) {
            setText(mFullText);
            return;
        }
        // Lines count from zero, so a limit of 3 trims line index 2.
        int lastLine = mMaxShowLines - 1;
        int start = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        float tailWidth = getPaint().measureText(ELLIPSIS + SHOW_ALL);
        // Drop characters from the end of the last line until the tail fits.
        while (end > start && getPaint().measureText(mFullText, start, end) + tailWidth > width) {
            end--;
        }
        // Trailing newlines are dropped so the "...全文" tail stays on the last shown line instead
        // of wrapping below it.
        while (end > start && mFullText.charAt(end - 1) == '\n') {
            end--;
        }
        // The kept part is every line before the last one plus the trimmed last line.
        SpannableStringBuilder builder = new SpannableStringBuilder(mFullText.subSequence(0, end));
        builder.append(ELLIPSIS);
        int spanStart = builder.length();
        builder.append(SHOW_ALL);
        // Only the "全文" characters carry the span. Its callback puts back the full text, which
        // stays until setMyText is called again.
        builder.setSpan(new ShowAllSpan(getContext(), widget -> setText(mFullText)), spanStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method is needed for the span to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }
}
