/*
 * Hosts the follow-list screen: a full-screen frame created in code holds one FollowFragment. The
 * "modeId" extra put by invokeToFollowList tells that fragment whose follows are shown, with 0
 * meaning the current user's own. The public entry points open UserListActivity instead. Child
 * pages call refreshTitle, which passes a count to the fragment's title.
 */
package com.lanvonix.shangxueyuan.business.homepage.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.userlist.UserListActivity;

public class FollowActivity extends LanvonixBaseActivity {

    /**
     * Created with the activity, so each activity instance owns exactly one fragment that
     * refreshTitle can reach directly.
     */
    private FollowFragment mFragment = FollowFragment.newInstance();

    private static void invokeToFollowList(Context context, long modelId) {
        Intent intent = new Intent(context, FollowActivity.class);
        // This key must match the "modeId" that FollowFragment.refreshTitle reads back.
        intent.putExtra("modeId", modelId);
        context.startActivity(intent);
    }

    public static void invokeToMe(Context context) {
        UserListActivity.invokeToMyFollowList(context);
    }

    public static void invokeToTA(Context context, long modelId) {
        // A zero id shows a toast and opens nothing.
        if (modelId == 0) {
            YXToastUtil.showToast("数据异常");
            return;
        }
        UserListActivity.invokeToOtherFollowList(context, modelId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        // The container needs a fixed id because the fragment transaction attaches by view id and a
        // fragment restored after a re-creation looks for the same one.
        FrameLayout layout = new FrameLayout(this);
        layout.setId(android.R.id.primary);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(layout.getId(), mFragment);
        transaction.commit();
    }

    /**
     * Package-private hook for FollowPageFragment; the fragment's view must already be bound,
     * because the title TextView is written directly.
     */
    void refreshTitle(int memberSize) {
        mFragment.refreshTitle(memberSize);
    }
}
