/*
 * Shows an empty-state block: an image above a centred line of text, stacked vertically. Builder
 * collects the image, its size, the text style, the text and the margins, copies them into a new
 * view and calls create, which builds and adds both children. Subclasses can set the protected
 * fields themselves before calling create. The two getters return null until create has run.
 */
package com.lanvonix.shangxueyuan.customerviews.emptyview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

public class EmptyView extends LinearLayout {
    protected ImageView mImageView;
    protected TextView mContentView;

    /**
     * Sizes and margins are in dp and are converted in create. textColor is a colour resource id,
     * not a colour value, and textSize goes to setTextSize unchanged.
     */
    protected int imageHeight, imageWidth, textColor, textSize, TopMargin, middleMargin;
    private int imageResource;
    private String textContent;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Each call adds another image and text pair, so the fields must be set first and the view
     * built only once.
     */
    public void create() {
        mImageView = new ImageView(getContext());
        // The dp values become pixels here; for example, the default image box is 59 by 49dp.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(YXScreenUtil.dpToPxInt(getContext(), imageWidth), YXScreenUtil.dpToPxInt(getContext(), imageHeight));
        layoutParams.topMargin = YXScreenUtil.dpToPxInt(getContext(), TopMargin);
        mImageView.setLayoutParams(layoutParams);
        // CENTER_CROP fills the fixed box and crops any image whose aspect ratio differs.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setImageResource(imageResource);
        addView(mImageView);

        mContentView = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = YXScreenUtil.dpToPxInt(getContext(), middleMargin);
        mContentView.setLayoutParams(textParams);
        mContentView.setGravity(Gravity.CENTER_HORIZONTAL);
        // getColor looks textColor up as a resource id, so a raw colour int here would not
        // resolve.
        mContentView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        mContentView.setTextSize(textSize);
        mContentView.setText(textContent);
        addView(mContentView);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getContentView() {
        return mContentView;
    }

    /**
     * Defaults: the planet image at 59 by 49dp, text size 16, 80dp above the image and 10dp
     * between image and text. The text is null unless setTextContent is called.
     */
    public static class Builder {
        private int imageResource = R.mipmap.ic_empty_planet;
        private int imageHeight = 49;
        private int imageWidth = 59;
        private int textColor = R.color.color_999fa7;
        private int textSize = 16;
        private String textContent;
        private int topMargin = 80;
        private int middleMargin = 10;//图片与文字之间的间距

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setMiddleMargin(int middleMargin) {
            this.middleMargin = middleMargin;
            return this;
        }

        /**
         * The fields go straight onto the new view before create, because create reads them to
         * size and fill the children.
         */
        public EmptyView build() {
            EmptyView emptyView = new EmptyView(context);
            emptyView.imageResource = this.imageResource;
            emptyView.imageHeight = this.imageHeight;
            emptyView.imageWidth = this.imageWidth;
            emptyView.textColor = this.textColor;
            emptyView.textSize = this.textSize;
            emptyView.textContent = this.textContent;
            emptyView.TopMargin = this.topMargin;
            emptyView.middleMargin = this.middleMargin;
            emptyView.create();
            return emptyView;
        }
    }
}
