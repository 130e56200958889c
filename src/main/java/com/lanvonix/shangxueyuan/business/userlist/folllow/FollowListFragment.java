/*
 * Shows the inherited follow list under its own title. The "modeId" intent extra picks the label:
 * 0 means the viewer's own follows, and any other value means another user's follows.
 * refreshParentTitleNumber stores a sign marker in the view model, and refreshTitle turns that
 * marker into an optional bracketed suffix.
 */
package com.lanvonix.shangxueyuan.business.userlist.folllow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanvonix.shangxueyuan.business.homepage.follow.FollowPageFragment;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;

public class FollowListFragment extends FollowPageFragment {
    /**
     * The PageType is stored in the argument Bundle so the fragment can be recreated by the system
     * without losing it.
     */
    public static FollowListFragment newInstance(PageType type) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setParentTitleNumber() {
    }

    @Override
    protected void refreshParentTitleNumber(int total) {
        // An empty list is stored as -1 and any other total as 1. Because refreshTitle appends a
        // bracket only for positive values, an empty list shows the bare label.
        mViewModel.setMembersTotalSize(total==0?-1:1);
        refreshTitleContent();
    }

    @Override
    protected void refreshTitleContent() {
        refreshTitle(mViewModel.getMembersTotalSize());
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A missing extra reads as 0, which selects the own-follows label.
            long modeId = activity.getIntent().getLongExtra("modeId", 0);
            String titleText;
            if(modeId!=0){
                titleText = "TA的关注";
            }else{
                titleText = "我的关注";
            }
            return titleText;
        }

        // With no activity attached the intent cannot be read, so the parent's title is used.
        return super.getTitleText();
    }
    void refreshTitle(int total){
        FragmentActivity activity = getActivity();
        // Detached fragments have no intent to read, so the title is left unchanged.
        if (activity == null) return;
        long modeId = activity.getIntent().getLongExtra("modeId", 0);
        StringBuilder builder = new StringBuilder();
        if(modeId==0){
            builder.append("我的关注");
        }else{
            builder.append("TA的关注");
        }
        // Only positive values add a suffix. For example, 1 gives the label followed by "(1)",
        // while 0 or -1 gives the label alone.
        if(total>0){
            builder.append("(");
            builder.append(total);
            builder.append(")");
        }
        setTitleText(builder.toString());
    }
}
