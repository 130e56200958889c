/*
 * Inflates a fixed author card layout into itself and exposes setContent to fill in an avatar, a
 * name, a post line and an expandable introduction. Every constructor stores the context and
 * inflates the layout, so the child views exist before setContent is called.
 */
package com.lanvonix.shangxueyuan.business.discover.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;

public class NotShjysAuthorRelativeLayout extends RelativeLayout {
    private Context mContext;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_post_introduction;
    private CustomExpandableTextView custom_expandable_view;

    public NotShjysAuthorRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public NotShjysAuthorRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public NotShjysAuthorRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public NotShjysAuthorRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }
    /**
     * Hands the URL and a color resource to the image loader for a circular avatar; the text
     * fields take the strings as given.
     */
    public void setContent(String headerUrl, String name, String post, String introduction) {
        YXImageLoaderUtil.loadCirclImage(iv_avatar,headerUrl,R.color.color_black_333333);
        tv_name.setText(name);
        tv_post_introduction.setText(post);
        custom_expandable_view.setText(introduction);
    }
    private void initView() {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so the lookups below search its children. The last lookup calls findViewById on this
        // directly and finds the same tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.not_shjys_author_item, this);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_post_introduction =view. findViewById(R.id.tv_post_introduction);
        custom_expandable_view =(CustomExpandableTextView) findViewById(R.id.custom_expandable_view);
    }
}
