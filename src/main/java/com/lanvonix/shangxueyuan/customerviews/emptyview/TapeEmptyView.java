/*
 * Holds an empty page and switches between two cards, each 260dp high and as wide as the
 * container. The tape card shows an image, a bold title, text and an optional link. The planet
 * card is built with EmptyView's Builder. showTapeEmpty and showPlanetEmpty clear the container
 * and add one card, so only one shows at a time. The tape card is built in the constructor and
 * shown first. The planet card is built on first request and then reused. The setters change the
 * tape card even while the planet card is showing.
 */
package com.lanvonix.shangxueyuan.customerviews.emptyview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

public class TapeEmptyView extends FrameLayout {

    private TapeContentEmptyView mTapeContentEmptyView;
    private FrameLayout mEmptyView;

    public static TapeEmptyView newInstance(Context context) {
        TapeEmptyView emptyView = new TapeEmptyView(context);
        // Match-parent params let the empty view fill the parent it is added to without further
        // setup.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(param);
        return emptyView;
    }

    public TapeEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public TapeEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TapeEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTapeContentEmptyView = new TapeContentEmptyView(context);
        mTapeContentEmptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YXScreenUtil.dpToPxInt(getContext(), 260)));
        // The tape card is the initial content.
        showTapeEmpty();
    }

    /**
     * 显示磁带形式空页
     */
    public void showTapeEmpty() {
        removeAllViews();
        addView(mTapeContentEmptyView);
    }

    /**
     * 显示星球形式空页
     */
    public void showPlanetEmpty() {
        removeAllViews();
        // The planet card is made once, on first use, and kept for later switches.
        if (null == mEmptyView) {
            mEmptyView = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YXScreenUtil.dpToPxInt(getContext(), 260));
            mEmptyView.setLayoutParams(params);
            mEmptyView.setBackgroundResource(R.drawable.shape_home_button);
            mEmptyView.addView(new EmptyView.Builder(getContext()).setTextContent(getContext().getString(R.string.task_empty)).build());
        }
        addView(mEmptyView);
    }

    public void setImageResource(int resId) {
        // Each setter changes the tape card's child in place and does nothing if that child is
        // missing.
        if (mTapeContentEmptyView.mImageView != null) {
            mTapeContentEmptyView.mImageView.setImageResource(resId);
        }
    }

    public void setTitleContent(String titleContent) {
        if (mTapeContentEmptyView.mTitleView != null) {
            mTapeContentEmptyView.mTitleView.setText(titleContent);
        }
    }

    public void setTextContent(String textContent) {
        if (mTapeContentEmptyView.mContentView != null) {
            mTapeContentEmptyView.mContentView.setText(textContent);
        }
    }

    public void setLink(String linkText, String linkUrl) {
        // A null or empty URL leaves the link's text and click handler unchanged. Otherwise a tap
        // opens the URL through WebViewActivity with a fixed label.
        if (mTapeContentEmptyView.mLinkView != null && !TextUtils.isEmpty(linkUrl)) {
            mTapeContentEmptyView.mLinkView.setText(linkText);
            mTapeContentEmptyView.mLinkView.setOnClickListener(view -> WebViewActivity.invoke(getContext(), linkUrl, "使用宝典"));
        }
    }

    /**
     * 磁带内容
     */
    private static class TapeContentEmptyView extends EmptyView {
        private TextView mTitleView;
        private TextView mLinkView;

        public TapeContentEmptyView(Context context) {
            this(context, null);
        }

        public TapeContentEmptyView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * create runs here, after the card background is set, so the card is complete once it is
         * constructed.
         */
        public TapeContentEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setBackgroundResource(R.drawable.shape_home_button);
            create();
        }

        @Override
        public void create() {
            // These fixed values override any set earlier: a 66dp square image, 43dp above it, a
            // 1dp gap to the text and text size 14. The base create then adds the image and the
            // text.
            this.imageHeight = 66;
            this.imageWidth = 66;
            this.textColor = R.color.color_999fa7;
            this.textSize = 14;
            this.TopMargin = 43;
            this.middleMargin = 1;
            super.create();
            int margin = YXScreenUtil.dpToPxInt(getContext(), 12);
            mTitleView = new TextView(getContext());
            LayoutParams titleLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLP.topMargin = YXScreenUtil.dpToPxInt(getContext(), 17);
            mTitleView.setLayoutParams(titleLP);
            mTitleView.getPaint().setFakeBoldText(true);
            mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
            mTitleView.setTextSize(16);
            // Index 1 puts the title between the image at 0 and the text, giving the order image,
            // title, text.
            addView(mTitleView, 1);

            // The link goes last, below the text, and its 12dp top and bottom padding enlarges its
            // tap area.
            mLinkView = new TextView(getContext());
            LayoutParams linkLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLinkView.setLayoutParams(linkLP);
            mLinkView.setPadding(0, margin, 0, margin);
            mLinkView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5293f5));
            addView(mLinkView);
        }
    }
}
