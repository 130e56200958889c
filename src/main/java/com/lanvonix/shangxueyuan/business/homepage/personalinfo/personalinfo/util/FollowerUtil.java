/*
 * Sets a follow button's text, background, colour and visibility from a relation code. Codes 0 and
 * 3 show a blue "follow" button. Codes 1 and 2 show grey "followed" or "mutual" labels, hidden
 * when isMyself is true. Any other code hides the button.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.util;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class FollowerUtil {
    public static void getFollower(TextView follower, int relation, boolean isMyself) {
        switch (relation) {
            // Codes 0 and 3 share this branch, so both show the follow button even when isMyself
            // is true.
            case 0:
            case 3:
                //未关注
                follower.setVisibility(View.VISIBLE);
                follower.setText("关注");
                follower.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_ff5293f5);
                follower.setTextColor(ContextCompat.getColor(follower.getContext(), R.color.color_5293f5));
                break;
            case 1:
                //已关注
                if (isMyself) {
                    follower.setVisibility(View.GONE);
                }else {
                    follower.setVisibility(View.VISIBLE);
                }
                follower.setText("已关注");
                follower.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_fff5f5f5);
                follower.setTextColor(ContextCompat.getColor(follower.getContext(), R.color.color_999fa7));
                break;
            case 2:
                //互相关注
                if (isMyself) {
                    follower.setVisibility(View.GONE);
                }else {
                    follower.setVisibility(View.VISIBLE);
                }
                follower.setText("互相关注");
                follower.setBackgroundResource(R.drawable.shape_rectangle_line_16dp_fff5f5f5);
                follower.setTextColor(ContextCompat.getColor(follower.getContext(), R.color.color_999fa7));
                break;
            default:
                // Unknown codes, for example -1 or 4, only hide the view and leave its old text
                // and style in place.
                follower.setVisibility(View.GONE);
                break;
        }
    }

}
