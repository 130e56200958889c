/*
 * Hosts one user list screen, chosen by a PageType that the static launchers put into the Intent
 * along with an id. onCreate builds a full-screen container in code, maps the page type to a fans,
 * follow or member-list fragment and installs it, and back presses go to that fragment. The member
 * launchers also pass a member type, a job code and a direct-close flag, while the fans and follow
 * launchers pass only the type and id.
 */
package com.lanvonix.shangxueyuan.business.userlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListFragment;
import com.lanvonix.shangxueyuan.business.userlist.fans.FansListFragment;
import com.lanvonix.shangxueyuan.business.userlist.folllow.FollowListFragment;

public class UserListActivity extends LanvonixBaseActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "modeId";
    public static final String EXTRA_MEMBER_TYPE = "memberType";
    public static final String EXTRA_JOB_TYPE = "job_type";
    public static final String EXTRA_DIRECT_CLOSE = "directClose";

    private CoopListFragment mFragment;

    private static void invokeToMember(
            Context context,
            PageType type, long modeId,
            int memberType, int jobType,
            boolean directClose
    ) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, modeId);
        intent.putExtra(EXTRA_MEMBER_TYPE, memberType);
        // Job types are translated to codes: 1 becomes 1001, 2 becomes 1002, and anything else,
        // including the 404 default, becomes 404.
        intent.putExtra(EXTRA_JOB_TYPE,
                jobType == 1 ? 1001 :
                        (jobType == 2 ? 1002 : 404));
        intent.putExtra(EXTRA_DIRECT_CLOSE, directClose);
        context.startActivity(intent);
    }

    public static void invokeToMemberList(Context context, long trainId) {
        // The defaults are member type -1 and job type 404, which the mapping keeps as 404.
        invokeToMemberList(context, trainId, -1, 404);
    }

    public static void invokeToMemberList(Context context, long trainId, int memberType, int jobType) {
        invokeToMember(context, PageType.TYPE_MEMBER_LIST, trainId, memberType, jobType, false);
    }

    public static void invokeToMemberManage(Context context, long trainId, int memberType, int jobType) {
        // Only the management entry sets directClose to true; the plain member list passes false.
        invokeToMember(context, PageType.TYPE_MEMBER_MANAGE_MAIN, trainId, memberType, jobType, true);
    }

    /**
     * No member type, job or direct-close extras are added here, so a fragment that reads them
     * gets whatever default it asks for.
     */
    private static void invokeToFansList(Context context, PageType type, long modeId) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, modeId);
        context.startActivity(intent);
    }

    public static void invokeToCoopFansList(Context context, long modeId) {
        invokeToFansList(context, PageType.TYPE_FANS_LIST_COOP, modeId);
    }

    public static void invokeToMyFansList(Context context) {
        invokeToFansList(context, PageType.TYPE_FANS_LIST_MY, 0);
    }

    public static void invokeToOtherFansList(Context context, long userId) {
        invokeToFansList(context, PageType.TYPE_FANS_LIST_OTHER, userId);
    }

    public static void invokeToMyFollowList(Context context) {
        invokeToFansList(context, PageType.TYPE_FOLLOW_LIST_USER, 0);
    }

    public static void invokeToOtherFollowList(Context context, long userId) {
        // Shares TYPE_FOLLOW_LIST_USER with invokeToMyFollowList; only the id tells the two apart,
        // userId here against 0 there.
        invokeToFansList(context, PageType.TYPE_FOLLOW_LIST_USER, userId);
    }

    public static void invokeToRecommendList(Context context, long userId) {
        invokeToFansList(context, PageType.TYPE_RECOMMEND_USER, userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        FrameLayout layout = new FrameLayout(this);
        // A fixed id lets the fragment transaction target this container without a layout
        // resource, and a fragment restored after a re-creation finds it again.
        layout.setId(android.R.id.primary);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // Without a type extra, the activity shows an empty container and adds no fragment.
        PageType type = (PageType) getIntent().getSerializableExtra(EXTRA_TYPE);
        if (type == null) {
            return;
        }
        // The switch has no default, so a page type not listed leaves mFragment null and the check
        // below returns without adding a fragment.
        switch (type) {
            case TYPE_FANS_LIST_COOP:
            case TYPE_FANS_LIST_MY:
            case TYPE_FANS_LIST_OTHER:
            case TYPE_RECOMMEND_USER:
                mFragment = FansListFragment.newInstance();
                break;
            case TYPE_FOLLOW_LIST_USER:
                mFragment = FollowListFragment.newInstance(PageType.TYPE_FOLLOW_LIST_USER);
                break;
            case TYPE_MEMBER_LIST:
            case TYPE_MEMBER_MANAGE_MAIN:
            case TYPE_MEMBER_MANAGE_DELETE:
            case TYPE_MEMBER_MANAGE_ASSISTANT:
                mFragment = CoopListFragment.newInstance();
                break;
        }

        if (mFragment == null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds a single list fragment.
        transaction.replace(layout.getId(), mFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (mFragment == null) {
            return;
        }
        mFragment.onBackPressed();
    }
}
