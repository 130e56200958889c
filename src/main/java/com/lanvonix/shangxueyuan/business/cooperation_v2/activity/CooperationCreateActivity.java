/*
 * Hosts the group creation fragment in a full-screen container built in code rather than from a
 * layout. The two invoke methods start it with or without group data in the intent. onCreate makes
 * the status bar transparent with dark text, then checks for that extra. It passes the data to the
 * fragment when present and otherwise builds the fragment without it.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupInfoBean;
import com.lanvonix.shangxueyuan.business.cooperation_v2.fragment.CoopGroupCreateFragment;

public class CooperationCreateActivity extends LanvonixBaseActivity {
    /**
     * One key is used both to write the extra in invoke and to read it in onCreate.
     */
    private static final String INTENT_DATA = "data";

    public static void invoke(Context context) {
        Intent intent = new Intent(context, CooperationCreateActivity.class);
        context.startActivity(intent);
    }

    public static void invoke(Context context, CoopGroupInfoBean.DataBean data) {
        Intent intent = new Intent(context, CooperationCreateActivity.class);
        intent.putExtra(INTENT_DATA, data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        FrameLayout layout = new FrameLayout(this);
        // The fixed id gives FragmentTransaction.replace a container to target, and a fragment
        // restored after a re-creation finds it again.
        layout.setId(android.R.id.primary);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // Read back as Serializable; the one-argument invoke never sets the extra, so this is null
        // and the data-free fragment is used.
        CoopGroupInfoBean.DataBean data = (CoopGroupInfoBean.DataBean) getIntent().getSerializableExtra(INTENT_DATA);
        Fragment fragment;
        if (data == null) {
            fragment = CoopGroupCreateFragment.getInstance();
        } else {
            fragment = CoopGroupCreateFragment.getInstance(data);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment fills the whole screen because it replaces the content of the match-parent
        // container set as the content view.
        ft.replace(layout.getId(), fragment);
        ft.commit();
    }
}
