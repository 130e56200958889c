/*
 * Inflates a shared empty-state layout into this frame, keeps references to its image and text
 * views, and shows a default picture at once. The title and content setters show a view for
 * non-empty text and collapse it for null or empty text, so callers pass only what they want
 * shown.
 */
package com.netease.nim.chatroom.meeting2.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class CustomCommonErrorView extends FrameLayout {
    protected ImageView mEmptyImg;
    protected TextView mEmptyTitle;       // 提示title
    protected TextView mEmptyContent;     // 内容
    protected TextView mEmptyJump;

    /**
     * Each shorter constructor delegates to the three-argument one, so init runs exactly once
     * however the view is created.
     */
    public CustomCommonErrorView(@NonNull Context context) {
        this(context, null);
    }

    public CustomCommonErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCommonErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's children directly to this frame, which is
        // why the lookups below succeed on this view.
        LayoutInflater.from(context).inflate(R.layout.a_base_list_empty_view, this);

        mEmptyImg = (ImageView) findViewById(R.id.empty_img);
        mEmptyTitle = (TextView) findViewById(R.id.empty_title);
        mEmptyContent = (TextView) findViewById(R.id.empty_content);
        mEmptyJump = (TextView) findViewById(R.id.empty_jump);

        // The view shows this default picture until setErrorImage is called with another resource.
        setErrorImage(R.mipmap.ic_empty_planet);
    }

    /***
     * 设置图片
     */
    public void setErrorImage(int resourcesId) {
        mEmptyImg.setImageResource(resourcesId);
    }

    /**
     * 设置提示的title
     */
    public void setErrorTitle(String errorMessage) {
        // Null and "" both set GONE, so the title takes no space; the previous text stays in the
        // view but is hidden.
        if (!TextUtils.isEmpty(errorMessage)) {
            mEmptyTitle.setVisibility(View.VISIBLE);
            mEmptyTitle.setText(errorMessage);
        } else {
            mEmptyTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提示内容
     */
    public void setErrorContent(String errorMessage) {
        // Same rule as the title: empty or null text collapses the content view instead of showing
        // a blank line.
        if (!TextUtils.isEmpty(errorMessage)) {
            mEmptyContent.setVisibility(View.VISIBLE);
            mEmptyContent.setText(errorMessage);
        } else {
            mEmptyContent.setVisibility(View.GONE);
        }
    }

}
