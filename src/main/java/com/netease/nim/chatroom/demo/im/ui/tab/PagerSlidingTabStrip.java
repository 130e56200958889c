/*
 * Draws a row of tabs in a horizontal scroll view and keeps it in step with a ViewPager.
 * setViewPager reads the adapter and builds one tab per page, and notifyDataSetChanged refreshes
 * titles and selection. The owner must forward the pager's onPageScrolled, onPageSelected and
 * onPageScrollStateChanged calls here. These set currentPosition and currentPositionOffset, which
 * onDraw reads to slide the underline, while onPageScrolled keeps the current tab centred. A tap
 * switches pages, and a tap on the current tab goes to the click or double-tap listener.
 */
package com.netease.nim.chatroom.demo.im.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.netease.nim.chatroom.demo.im.ui.tab.reminder.ReminderItem;

/**
 * The tab titles above a ViewPager, with a line under the current tab. Each tab is inflated from
 * the layout the OnCustomTabListener names (a TextView tab_title_label, an optional dot
 * tab_new_indicator and count tab_unread_label). The owner forwards the pager's page events.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Supplies the layout of each tab.
     */
    public interface OnCustomTabListener {
        int getTabLayoutResId(int position);

        /**
         * True to share the strip's width equally between the tabs.
         */
        boolean screenAdaptation();
    }

    /**
     * Told when the tab of the current page is tapped again.
     */
    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    /**
     * Told when the tab of the current page is tapped twice in a short time.
     */
    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTap(int position);
    }

    /**
     * Milliseconds allowed between two taps on the current tab for them to count as a double tap.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    /**
     * Holds one tab view per adapter page, in page order, so child index equals page position.
     */
    private final LinearLayout tabsContainer;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The underline's thickness: 2dp converted to pixels once for this display.
     */
    private final int indicatorHeight;

    private ViewPager pager;

    private OnCustomTabListener customTabListener;

    private OnTabClickListener tabClickListener;

    private OnTabDoubleTapListener tabDoubleTapListener;

    private int currentPosition;

    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page; onDraw interpolates
     * with it.
     */
    private float currentPositionOffset;

    /**
     * 0 means no first tap is pending, since now minus 0 always exceeds the timeout.
     */
    private long lastTapTime;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container fill the strip's width, so weighted tabs can share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this line the underline would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(getResources().getColor(R.color.color_blue_0b7dfa));
    }

    /**
     * Set this before setViewPager, because addTab reads it only while building the tabs.
     */
    public void setOnCustomTabListener(OnCustomTabListener listener) {
        this.customTabListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        this.tabDoubleTapListener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter (its page titles).
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs, e.g. after a title changed.
     */
    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        // Tab views are rebuilt only when the page count changes. Otherwise the existing views are
        // kept and only their titles and selection are refreshed.
        if (tabsContainer.getChildCount() != count) {
            tabsContainer.removeAllViews();
            for (int i = 0; i < count; i++) {
                addTab(i);
            }
        }
        for (int i = 0; i < count; i++) {
            View tab = tabsContainer.getChildAt(i);
            // For a default tab the TextView itself has this id, and findViewById matches the view
            // it is called on.
            TextView title = tab.findViewById(R.id.tab_title_label);
            CharSequence text = adapter.getPageTitle(i);
            if (title != null) {
                title.setText(text);
            }
            tab.setSelected(i == currentPosition);
        }
        invalidate();
    }

    private void addTab(final int position) {
        View tab;
        if (customTabListener != null) {
            tab = LayoutInflater.from(getContext()).inflate(customTabListener.getTabLayoutResId(position), tabsContainer, false);
        } else {
            TextView text = new TextView(getContext());
            text.setId(R.id.tab_title_label);
            tab = text;
        }
        LinearLayout.LayoutParams lp;
        // Width 0 with weight 1 gives each tab an equal share; this is also the default when no
        // listener is set.
        if (customTabListener == null || customTabListener.screenAdaptation()) {
            lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        } else {
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        tab.setOnClickListener(v -> onTabTapped(position));
        tabsContainer.addView(tab, position, lp);
    }

    private void onTabTapped(int position) {
        if (pager == null) {
            return;
        }
        // A tap on another tab switches pages and clears the pending tap, so the next tap there
        // cannot count as a double tap.
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
            lastTapTime = 0;
            return;
        }
        long now = System.currentTimeMillis();
        // Example: taps at 1000 and 1200 are 200 apart, under 300, so this is a double tap.
        // lastTapTime is then reset, so a third tap at 1350 is a single click. Without a
        // double-tap listener, every tap is a click.
        if (now - lastTapTime < DOUBLE_TAP_TIMEOUT && tabDoubleTapListener != null) {
            lastTapTime = 0;
            tabDoubleTapListener.onCurrentTabDoubleTap(position);
        } else {
            lastTapTime = now;
            if (tabClickListener != null) {
                tabClickListener.onCurrentTabClicked(position);
            }
        }
    }

    /**
     * Shows a tab's reminder: its unread count when there is one, else its dot when set.
     */
    public void updateTab(int index, ReminderItem item) {
        View tab = tabsContainer.getChildAt(index);
        if (tab == null || item == null) {
            return;
        }
        TextView unread = tab.findViewById(R.id.tab_unread_label);
        View indicator = tab.findViewById(R.id.tab_new_indicator);
        int count = item.getUnread();
        if (unread != null) {
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped, so 120 shows as "99+". The text is set even while the
            // label is hidden.
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }
        if (indicator != null) {
            // The dot is used only as a fallback: it shows when there is no unread count and the
            // item asks for it.
            indicator.setVisibility(count <= 0 && item.isIndicator() ? View.VISIBLE : View.GONE);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab under the scroll position. Example: tab left 300, width 100, offset
            // 0.5, strip width 400 gives 300+50-200+50 = 200.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
        }
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        currentPositionOffset = 0f;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        // When a scroll settles, the selection is resynced with the pager's actual page.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            onPageSelected(pager.getCurrentItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A position with no tab view, such as one past the last tab, draws no underline.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Example: offset 0.25, current tab spans 0 to 100 and the next spans 100 to 250. The
        // underline then spans 25 to 137.5.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
