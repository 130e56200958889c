package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;

/**
 * 协作组列表
 * */
public class CooperationListActivity extends LanvonixBaseActivity {

    /**
     * The fragment is created with the activity instance, before onCreate runs.
     */
    private CooperationListFragment mFragment = CooperationListFragment.newInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);

        FrameLayout frameLayout = new FrameLayout(this);
        // The container is built in code with no layout file. A fixed id gives the transaction a
        // target, and a fragment restored after a re-creation finds it again.
        frameLayout.setId(android.R.id.primary);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        setContentView(frameLayout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameLayout.getId(), mFragment);
        transaction.commit();

    }


}
