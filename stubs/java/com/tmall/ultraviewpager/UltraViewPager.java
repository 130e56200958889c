// Stand-in for UltraViewPager (com.tmall.ultraviewpager): a banner pager with looping, auto scroll
// and a dot indicator.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout holding a ViewPager. With the infinite loop the adapter's pages repeat without
 * end; setAutoScroll(ms) moves to the next page every ms; the indicator draws one dot per page.
 */
public class UltraViewPager extends RelativeLayout {
    /** Scroll direction. */
    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    private static final int LOOP_MULTIPLIER = 400;

    private final ViewPager viewPager;
    private PagerAdapter adapter;
    private LoopAdapter loopAdapter;
    private boolean infiniteLoop;
    private int autoScrollMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IndicatorView indicator;

    /**
     * Nothing here pauses this timer while the user touches the pager, unlike UltraViewPager,
     * which stops auto scroll during a touch and restarts it afterwards.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (autoScrollMs > 0 && loopAdapter != null && loopAdapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= loopAdapter.getCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
                handler.postDelayed(this, autoScrollMs);
            }
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.invalidate();
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The mode is ignored, so pages always scroll horizontally in this stub, unlike
     * UltraViewPager, which can also scroll vertically.
     */
    public void setScrollMode(ScrollMode mode) {
        // only horizontal scrolling is used
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        viewPager.setAdapter(loopAdapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    refresh();
                }
            });
        }
        toStart();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** The adapter's page shown now. */
    public int getCurrentItem() {
        int real = adapter == null ? 0 : adapter.getCount();
        return real == 0 ? 0 : viewPager.getCurrentItem() % real;
    }

    public void setCurrentItem(int item) {
        int real = adapter == null ? 0 : adapter.getCount();
        viewPager.setCurrentItem(infiniteLoop && real > 0 ? real * (LOOP_MULTIPLIER / 2) + item : item, false);
    }

    public void setInfiniteLoop(boolean enable) {
        if (infiniteLoop != enable) {
            infiniteLoop = enable;
            refresh();
        }
    }

    public void setAutoScroll(int intervalInMillis) {
        autoScrollMs = intervalInMillis;
        handler.removeCallbacks(autoScroll);
        if (intervalInMillis > 0) {
            handler.postDelayed(autoScroll, intervalInMillis);
        }
    }

    public void disableAutoScroll() {
        autoScrollMs = 0;
        handler.removeCallbacks(autoScroll);
    }

    /** Re-reads the adapter's pages. */
    public void refresh() {
        if (loopAdapter != null) {
            loopAdapter.notifyDataSetChanged();
            toStart();
        }
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    private void toStart() {
        int real = adapter == null ? 0 : adapter.getCount();
        if (real > 0) {
            viewPager.setCurrentItem(infiniteLoop ? real * (LOOP_MULTIPLIER / 2) : 0, false);
        }
    }

    /** Starts the dot indicator: focus/normal colours, dot radius (px) and gravity. */
    public IndicatorView initIndicator(int focusColor, int normalColor, int radiusInPixel, int gravity) {
        disableIndicator();
        indicator = new IndicatorView(getContext(), focusColor, normalColor, radiusInPixel, gravity);
        return indicator;
    }

    public IndicatorView getIndicator() {
        return indicator;
    }

    public void disableIndicator() {
        if (indicator != null && indicator.getParent() == this) {
            removeView(indicator);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollMs > 0) {
            setAutoScroll(autoScrollMs);
        }
    }

    /** Repeats the adapter's pages LOOP_MULTIPLIER times when looping. */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter inner;

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            int real = inner.getCount();
            return infiniteLoop && real > 1 ? real * LOOP_MULTIPLIER : real;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, position % inner.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, position % Math.max(1, inner.getCount()), object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(position % inner.getCount());
        }
    }

    /** Row of dots, the current page's in the focus colour. */
    public class IndicatorView extends View {
        private final int focusColor;
        private final int normalColor;
        private final int radius;
        private final int gravity;
        private int indicatorPadding;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndicatorView(Context context, int focusColor, int normalColor, int radius, int gravity) {
            super(context);
            this.focusColor = focusColor;
            this.normalColor = normalColor;
            this.radius = radius;
            this.gravity = gravity;
        }

        public IndicatorView setIndicatorPadding(int padding) {
            indicatorPadding = padding;
            return this;
        }

        public IndicatorView setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        /** Puts the indicator on the pager. */
        public void build() {
            if (getParent() == UltraViewPager.this) {
                return;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, radius * 2 + marginTop + marginBottom);
            lp.addRule((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
            UltraViewPager.this.addView(this, lp);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count == 0) {
                return;
            }
            int width = count * radius * 2 + (count - 1) * indicatorPadding;
            int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int start;
            if (hGravity == Gravity.LEFT || hGravity == Gravity.START) {
                start = marginLeft;
            } else if (hGravity == Gravity.RIGHT || hGravity == Gravity.END) {
                start = getWidth() - marginRight - width;
            } else {
                start = (getWidth() - width) / 2;
            }
            int cy = marginTop + radius;
            int current = getCurrentItem();
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? focusColor : normalColor);
                canvas.drawCircle(start + radius + i * (2 * radius + indicatorPadding), cy, radius, paint);
            }
        }
    }
}
