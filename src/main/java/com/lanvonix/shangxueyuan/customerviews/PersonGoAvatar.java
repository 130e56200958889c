/*
 * Image button that shows a circular avatar and opens the personal home page of its user when
 * tapped. Each constructor reaches init, which clears the background, shows the default head image
 * and sets the click handler. setAvatar loads the image through Glide, showing the same default
 * while loading and on error.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;

public class PersonGoAvatar extends AppCompatImageButton {
    /**
     * Zero until setUserId is called. The click reads it at tap time and sends it as a decimal
     * string.
     */
    private long userId;

    public PersonGoAvatar(Context context) {
        this(context, null);
    }

    public PersonGoAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonGoAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundDrawable(null);
        setImageResource(R.mipmap.icon_default_head);
        setOnClickListener(view -> PersonalHomePageActivity.invoke(view.getContext(), String.valueOf(userId)));
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAvatar(String uri) {
        GlideApp.with(this)
                .load(uri)
                .circleCrop()
                .placeholder(R.mipmap.icon_default_head)
                .error(R.mipmap.icon_default_head)
                .into(this);
    }
}
