/*
 * Shows one tab of the meeting list, with rows loaded through MeetingListPresenter_v3 filtered by
 * the tab index passed in the arguments. Tapping a row opens MeetingDetailActivity_v3 for that
 * meeting's id. The fragment listens on the default EventBus from onCreate to onDestroy, and any
 * MeetingRefreshEvent_v3 posted in that time makes it reload the first page on the main thread.
 * Load errors are replaced by a fixed no-meetings message.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.fragment;

import android.os.Bundle;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.adapter.MeetingListAdapter_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.event.MeetingRefreshEvent_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.presenter.MeetingListPresenter_v3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：会议简介列表
 */
@YXCreatePresenter(
        presenter = MeetingListPresenter_v3.class
)
public class MeetingListFragment_v3 extends YXBaseListFragment {

    private static final String TAB_INDEX = "tabIndex";

    public static MeetingListFragment_v3 getInstance(int tabMark) {
        MeetingListFragment_v3 fragment_v3 = new MeetingListFragment_v3();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX, tabMark);
        fragment_v3.setArguments(bundle);
        return fragment_v3;
    }

    /**
     * Filled by the base class through the annotation; onCreate uses it right after
     * super.onCreate, so it must be set by then.
     */
    @YXPresenterVariable
    MeetingListPresenter_v3 mPresenter;
    MeetingListAdapter_v3 adapter;
    private int mTabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment from
        // creation to destruction.
        EventBus.getDefault().register(this);
        mTabIndex = getArguments().getInt(TAB_INDEX);
        // The tab index is 0 when the argument is absent, since that is the getInt default, and it
        // becomes the presenter's filter.
        mPresenter.setFilterParameter(mTabIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter initAdapter() {
        adapter = new MeetingListAdapter_v3(getContext());
        adapter.setOnItemClickListener((OnItemClickListener<MeetingItemBean_v3>) (view, data, index) -> MeetingDetailActivity_v3.invoke(getContext(), data.getMeetingId()));
        return adapter;
    }

    @Override
    protected void showErrorView(String error) {
        // The error text passed in is ignored; every error shows the same empty-list message.
        super.showErrorView("还没有会议");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetingRefreshEvent_v3 refreshEvent) {
        if (refreshEvent != null) {
            mFetcher.fetchFirstPage();
        }
    }

    @Override
    protected int getEmptyBackgroundColor() {
        return R.color.color_f8f8f8;
    }
}
