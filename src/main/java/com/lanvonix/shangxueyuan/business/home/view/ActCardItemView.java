/*
 * Builds one activity tile in code: a cover image, then a bold one-line title, a time line and a
 * status line, stacked vertically. All sizes and texts come from the ActCardBean passed in and are
 * set once, during construction.
 */
package com.lanvonix.shangxueyuan.business.home.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.home.bean.ActCardBean;

public class ActCardItemView extends LinearLayout {
    /**
     * Only this constructor adds child views. The attribute-based constructors leave the layout
     * empty.
     */
    public ActCardItemView(Context context, ActCardBean bean) {
        super(context);
        initView(bean);
    }

    public ActCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActCardItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(ActCardBean bean) {
        setOrientation(VERTICAL);

        ImageView imageView = new ImageView(getContext());
        // The width fills the tile. The height is the bean's image size in pixels, for example 247
        // for a tile 450 pixels wide.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, bean.getImageSize());
        imageView.setLayoutParams(layoutParams);
        // With no URL the image view is still added, so its height is kept above the title and
        // stays blank.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            Glide.with(getContext())
                    .load(bean.getImageUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(getContext(), 4))))
                    .into(imageView);
        }
        addView(imageView);

        TextView textView = new TextView(getContext());
        // A fixed 20dp height, one line and an end ellipsis give every title the same height
        // whatever the length of its text.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, YXScreenUtil.dpToPxInt(getContext(), 20));
        layoutParams1.topMargin = YXScreenUtil.dpToPxInt(getContext(), 7);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams1);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
        // Fake bold draws the default font heavier without needing a bold typeface.
        textView.getPaint().setFakeBoldText(true);
        textView.setText(bean.getText());
        addView(textView);

        // The time and state rows share the same 17dp one-line setup. They differ only in top
        // margin (2dp versus 1dp) and in colour.
        TextView time = new TextView(getContext());
        LayoutParams layoutParamsTime = new LayoutParams(LayoutParams.MATCH_PARENT, YXScreenUtil.dpToPxInt(getContext(), 17));
        layoutParamsTime.topMargin = YXScreenUtil.dpToPxInt(getContext(), 2);
        layoutParamsTime.gravity = Gravity.CENTER_VERTICAL;
        time.setLayoutParams(layoutParamsTime);
        time.setMaxLines(1);
        time.setEllipsize(TextUtils.TruncateAt.END);
        time.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999fa7));
        // setTextSize with a bare number uses sp units, so this text follows the user's font-size
        // setting.
        time.setTextSize(12);
        time.setText(bean.getTime());
        addView(time);

        TextView state = new TextView(getContext());
        LayoutParams layoutParamsState = new LayoutParams(LayoutParams.MATCH_PARENT, YXScreenUtil.dpToPxInt(getContext(), 17));
        layoutParamsState.topMargin = YXScreenUtil.dpToPxInt(getContext(), 1);
        layoutParamsState.gravity = Gravity.CENTER_VERTICAL;
        state.setLayoutParams(layoutParamsState);
        state.setMaxLines(1);
        state.setEllipsize(TextUtils.TruncateAt.END);
        state.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5293f5));
        state.setTextSize(12);
        state.setText(bean.getState());
        addView(state);
    }
}
