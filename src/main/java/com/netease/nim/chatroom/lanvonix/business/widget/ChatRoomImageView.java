package com.netease.nim.chatroom.lanvonix.business.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.shangxueyuan.R;

/**
 * Round avatar of a chat-room member, loaded from its URL.
 */
public class ChatRoomImageView extends AppCompatImageView {

    public ChatRoomImageView(Context context) {
        super(context);
    }

    public ChatRoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the image at url, cropped to a circle; the default avatar while loading or without one.
     */
    public void loadAvatarByUrl(String url) {
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.nim_avatar_default)
                        .error(R.drawable.nim_avatar_default))
                .into(this);
    }
}
