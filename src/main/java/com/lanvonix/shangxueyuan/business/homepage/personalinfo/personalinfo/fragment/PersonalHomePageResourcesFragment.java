/*
 * Shows the paged resource list of the personal home page inside a collapsing, refreshable parent,
 * with the resources presenter fetching data and SchoolCenterAdapters drawing rows. A new instance
 * comes from getInstance, which stores the id in the arguments. onCreate reads the id back, hands
 * it to the presenter and registers with RxBus; onDestroy unregisters.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment;

import android.os.Bundle;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter.SchoolCenterAdapters;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter.ActivityPersonalHomePageResourcesPresenter;

@YXCreatePresenter(presenter = ActivityPersonalHomePageResourcesPresenter.class)
public class PersonalHomePageResourcesFragment extends CollapsingRefreshChildListFragment{

    /**
     * Used in onCreate, so it must already be assigned by the time onCreate runs.
     */
    @YXPresenterVariable
    public ActivityPersonalHomePageResourcesPresenter mPresenter;
    long topicReplyId;
    private static final String TOPIC_REPLY_ID = "topicReplyId";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
        // Without arguments topicReplyId keeps its default of 0, and that 0 is what the presenter
        // receives.
        if (getArguments() != null) {
            topicReplyId = getArguments().getLong(TOPIC_REPLY_ID);
        }
        mPresenter.setTopicReplyId(topicReplyId);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static PersonalHomePageResourcesFragment getInstance(long topicReplyId) {
        PersonalHomePageResourcesFragment fragment = new PersonalHomePageResourcesFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TOPIC_REPLY_ID, topicReplyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new SchoolCenterAdapters(getContext());
    }

    @Override
    public void onFirstPageSuccess() {
        super.onFirstPageSuccess();
    }

    @Override
    public void onNextPageSuccess() {
        super.onNextPageSuccess();
    }

    @Override
    protected void showErrorView(String error) {
        super.showErrorView("暂无研修资源");
    }


}
