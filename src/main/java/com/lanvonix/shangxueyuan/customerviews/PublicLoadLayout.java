package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Root layout of a screen: holds the screen's content and, over it, a loading view and the
 * network-error and other-error views. The content shows by itself; the overlays only appear
 * when asked for, and showing one hides the others.
 */
public class PublicLoadLayout extends FrameLayout {

    private final FrameLayout mContentContainer;
    private final View mLoadingView;
    private final TextView mNetErrorView;
    private final TextView mOtherErrorView;

    public PublicLoadLayout(Context context) {
        this(context, null);
    }

    public PublicLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContentContainer = new FrameLayout(context);
        super.addView(mContentContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        // Consumes touches so the content below cannot be used while loading.
        loading.setClickable(true);
        loading.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText("加载中...");
        loadingText.setTextColor(Color.GRAY);
        loading.addView(loadingText);
        mLoadingView = loading;
        super.addView(mLoadingView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNetErrorView = newErrorView(context, "网络不给力，请检查网络后重试");
        mOtherErrorView = newErrorView(context, "暂无数据");
        super.addView(mNetErrorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mOtherErrorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hideAll();
    }

    private static TextView newErrorView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setBackgroundColor(Color.WHITE);
        view.setClickable(true);
        return view;
    }

    /**
     * Children declared in XML (when used as a layout tag) go into the content container.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == mContentContainer || child == mLoadingView || child == mNetErrorView
                    || child == mOtherErrorView) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            removeViewAt(i);
            mContentContainer.addView(child, 0, lp);
        }
    }

    /**
     * Inflates the layout as the content, replacing any earlier content.
     */
    public void setContentView(int layoutResId) {
        mContentContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mContentContainer, true);
    }

    /**
     * Makes the view the content, replacing any earlier content.
     */
    public void setContentView(View view) {
        mContentContainer.removeAllViews();
        mContentContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoadingView() {
        hideAll();
        mLoadingView.setVisibility(VISIBLE);
    }

    public void hiddenLoadingView() {
        mLoadingView.setVisibility(GONE);
    }

    public void showNetErrorView() {
        hideAll();
        mNetErrorView.setVisibility(VISIBLE);
    }

    public void showOtherErrorView() {
        hideAll();
        mOtherErrorView.setVisibility(VISIBLE);
    }

    private void hideAll() {
        mLoadingView.setVisibility(GONE);
        mNetErrorView.setVisibility(GONE);
        mOtherErrorView.setVisibility(GONE);
    }
}
