// Stand-in for MagicIndicator (…commonnavigator.indicators): a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * Rounded line at the bottom, as wide as the title (MODE_MATCH_EDGE), its text (MODE_WRAP_CONTENT)
 * or lineWidth (MODE_EXACTLY); it slides between titles while the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private float xOffset;
    private List<Integer> colors;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<PositionData> positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    private float left(PositionData d) {
        if (mode == MODE_WRAP_CONTENT) return d.mContentLeft + xOffset;
        if (mode == MODE_EXACTLY) return d.mLeft + (d.width() - lineWidth) / 2;
        return d.mLeft + xOffset;
    }

    private float right(PositionData d) {
        if (mode == MODE_WRAP_CONTENT) return d.mContentRight - xOffset;
        if (mode == MODE_EXACTLY) return d.mLeft + (d.width() + lineWidth) / 2;
        return d.mRight - xOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        if (colors != null && !colors.isEmpty()) {
            int c1 = colors.get(Math.abs(position) % colors.size());
            int c2 = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) argb.evaluate(positionOffset, c1, c2));
        }
        // For an index outside the list this stub reuses the first or last title's bounds, so past
        // either end the line stops. The library's indicator instead builds a made-up position
        // beyond the end, shifted by one title width, so the line keeps sliding off the strip. For
        // example, with 3 titles and position 2, next is clamped to index 2 and the line does not
        // move.
        PositionData cur = positions.get(Math.min(positions.size() - 1, Math.max(0, position)));
        PositionData next = positions.get(Math.min(positions.size() - 1, Math.max(0, position + 1)));
        float l = left(cur) + (left(next) - left(cur)) * startInterpolator.getInterpolation(positionOffset);
        float r = right(cur) + (right(next) - right(cur)) * endInterpolator.getInterpolation(positionOffset);
        rect.set(l, getHeight() - lineHeight - yOffset, r, getHeight() - yOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public float getLineHeight() { return lineHeight; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getRoundRadius() { return roundRadius; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public void setYOffset(float yOffset) { this.yOffset = yOffset; }
    public void setXOffset(float xOffset) { this.xOffset = xOffset; }
    public Paint getPaint() { return paint; }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }
}
