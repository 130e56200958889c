/*
 * Reuses CooperationListFragment unchanged, except that its toolbar is set to GONE after the
 * activity is created.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListFragment;

public class MyCooperationFragment extends CooperationListFragment {
    /**
     * Plain factory; it sets no arguments.
     */
    public static MyCooperationFragment newInstance() {
        return new MyCooperationFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToolbar.setVisibility(View.GONE);
    }
}
