// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a pull-down-to-refresh,
// pull-up-to-load-more layout around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds a header (a RefreshHeader child, or a text header), the content (the first other child)
 * and a text footer. Dragging down while the content is at its top and releasing past the
 * header's height starts a refresh (onRefresh); dragging up at its bottom starts loading more
 * (onLoadMore). finishRefresh / finishLoadMore end them and put the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View headerView;
    private RefreshHeader header;
    private View contentView;
    private final TextView footerView;
    private RefreshState state = RefreshState.None;
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private final int defaultHeaderHeight;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.GRAY);
        footerView.setMinHeight(defaultHeaderHeight);
        footerView.setText("上拉加载更多");
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == footerView) {
                continue;
            }
            if (child instanceof RefreshHeader && headerView == null) {
                headerView = child;
                header = (RefreshHeader) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (headerView == null) {
            setRefreshHeader(new TextHeader(getContext()));
        } else {
            header.onInitialized(kernel, headerHeight(), headerHeight() * 2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (headerView == null) {
            setRefreshHeader(new TextHeader(getContext()));
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        int innerWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        if (contentView != null) {
            measureChild(contentView, MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                    MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY),
                    heightMeasureSpec);
            contentHeight = contentView.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = contentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            }
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(innerWidthSpec, wrap);
        }
        footerView.measure(innerWidthSpec, wrap);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        int h = MeasureSpec.getSize(parentHeightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int hMode = MeasureSpec.getMode(parentHeightMeasureSpec);
        int heightSpec;
        if (lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == LayoutParams.MATCH_PARENT && hMode == MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY);
        } else if (hMode == MeasureSpec.UNSPECIFIED) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.AT_MOST);
        }
        child.measure(parentWidthMeasureSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentHeight = contentView != null ? contentView.getMeasuredHeight() : 0;
        if (contentView != null) {
            contentView.layout(left, top + offset, left + contentView.getMeasuredWidth(), top + offset + contentHeight);
        }
        if (headerView != null) {
            int hh = headerView.getMeasuredHeight();
            headerView.layout(left, top + offset - hh, left + headerView.getMeasuredWidth(), top + offset);
        }
        int fh = footerView.getMeasuredHeight();
        footerView.layout(left, top + contentHeight + offset, left + footerView.getMeasuredWidth(), top + contentHeight + offset + fh);
    }

    private int headerHeight() {
        int h = headerView != null ? headerView.getMeasuredHeight() : 0;
        return h > 0 ? h : defaultHeaderHeight;
    }

    private int footerHeight() {
        int h = footerView.getMeasuredHeight();
        return h > 0 ? h : defaultHeaderHeight;
    }

    /**
     * Offsets jump at once to the new value. The library animates the header and content to each
     * new offset and reports the frames in between through onMoving.
     */
    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        if (offset >= 0 && header != null) {
            float percent = offset * 1f / headerHeight();
            header.onMoving(isDragging, percent, offset, headerHeight(), headerHeight() * 2);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderMoving(header, isDragging, percent, offset, headerHeight(), headerHeight() * 2);
            }
        }
        requestLayout();
        invalidate();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
        if (newState == RefreshState.Loading) {
            footerView.setText("正在加载...");
        } else if (newState == RefreshState.ReleaseToLoad) {
            footerView.setText("释放立即加载");
        } else if (noMoreData) {
            footerView.setText("没有更多数据了");
        } else {
            footerView.setText("上拉加载更多");
        }
    }

    // ---- touch ----

    private boolean contentAtTop() {
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return contentView == null || !contentView.canScrollVertically(1);
    }

    private boolean canLoadMore() {
        if (!enableLoadMore || noMoreData || !contentAtBottom()) {
            return false;
        }
        return enableLoadMoreWhenContentNotFull || contentView == null || contentView.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        // Only the content's canScrollVertically is checked here. The library also takes part in
        // Android nested scrolling, which this stub does not implement.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && enableRefresh && contentAtTop()) || (dy < -touchSlop && canLoadMore())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                int newOffset = (int) ((ev.getY() - downY) / 2);
                if (newOffset > 0 && !enableRefresh) newOffset = 0;
                if (newOffset < 0 && !canLoadMore()) newOffset = 0;
                moveTo(newOffset, true);
                if (newOffset > 0) {
                    setState(newOffset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (newOffset < 0) {
                    setState(-newOffset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            if (header != null) {
                header.onReleased(this, headerHeight(), headerHeight() * 2);
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderReleased(header, headerHeight(), headerHeight() * 2);
                }
            }
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            moveTo(0, false);
        }
    }

    private void startRefresh() {
        noMoreData = false;
        moveTo(headerHeight(), false);
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        moveTo(-footerHeight(), false);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (headerView != null) {
            removeView(headerView);
        }
        header = newHeader;
        headerView = newHeader.getView();
        super.addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(kernel, headerHeight(), headerHeight() * 2);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshContent(View content) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = content;
        super.addView(content, getChildCount(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        footerView.setVisibility(enabled ? VISIBLE : GONE);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        // The argument is ignored, so nothing scrolls the content after a load finishes. The
        // library, by default, scrolls the content to show the newly loaded items.
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        setState(state == RefreshState.Loading ? RefreshState.Loading : state);
        footerView.setText(noMore ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh(true);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                // The delay returned by onFinish is ignored, and the header collapses at once. The
                // library keeps the finished header shown for that many milliseconds before
                // collapsing it.
                header.onFinish(this, success);
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderFinish(header, success);
                }
            }
            setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
            moveTo(0, false);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore(true);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored, so a failed load looks the same as a successful one. The
        // library passes the flag to the footer's onFinish, which lets a footer show failed-load
        // text.
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
            moveTo(0, false);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore(true);
        footerView.setText("没有更多数据了");
        return this;
    }

    /**
     * Starts a refresh as if pulled down and released. Like the library, it is posted: onRefresh
     * runs a frame later (once attached), after the code that called autoRefresh.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        setState(RefreshState.ReleaseToRefresh);
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData) {
            return false;
        }
        setState(RefreshState.ReleaseToLoad);
        // onLoadMore runs synchronously, before autoLoadMore returns. The library first animates
        // the footer into view and calls onLoadMore only after that.
        startLoadMore();
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Header used when none is given: a line of text following the state. */
    private static class TextHeader extends TextView implements RefreshHeader {
        TextHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
            setText("下拉刷新");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
            return 0;
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            switch (newState) {
                case PullDownToRefresh:
                    setText("下拉刷新");
                    break;
                case ReleaseToRefresh:
                    setText("释放立即刷新");
                    break;
                case Refreshing:
                    setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }
    }
}
