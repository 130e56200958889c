/*
 * Lists single meetings for one tab as a paged list. Loading is done by
 * MeetingSingleListPresenter, which the annotations attach to mPresenter. The tab index given to
 * getInstance travels through the arguments and becomes the presenter's filter in onCreate.
 * Tapping a row opens the detail screen for that meeting's id, and a MeetingSingleRefreshEvent
 * posted on the EventBus reloads the list from the first page.
 */
package com.lanvonix.shangxueyuan.business.metting_single.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.business.metting_single.adapter.MeetingSingleListAdapter;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.business.metting_single.event.MeetingSingleRefreshEvent;
import com.lanvonix.shangxueyuan.business.metting_single.presenter.MeetingSingleListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = MeetingSingleListPresenter.class)
public class MeetingSingleListFragment extends YXBaseListFragment {
    
    private static final String TAB_INDEX="tabIndex";
    
    private int mTabIndex;
    
    /**
     * onCreate uses this field right after super.onCreate, so it must already be assigned by then.
     */
    @YXPresenterVariable
    MeetingSingleListPresenter mPresenter;
    
    public static MeetingSingleListFragment getInstance(int tabIndex) {
        MeetingSingleListFragment fragment = new MeetingSingleListFragment();
        
        Bundle mBundle=new Bundle();
        mBundle.putInt(TAB_INDEX,tabIndex);
        fragment.setArguments(mBundle);
        
        return fragment;
    }
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().register(this);
        mTabIndex=getArguments().getInt(TAB_INDEX);
        mPresenter.setFilterParameter(mTabIndex);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    MeetingSingleListAdapter adapter;
    
    @Override
    protected BaseAdapter initAdapter() {
         adapter = new MeetingSingleListAdapter(getContext());
        adapter.setOnItemClickListener((OnItemClickListener<MeetingSingleBean>) (view, data, position) -> {
            MeetingSingleDetailActivity.invoke(getActivity(), data.getId());
        });
        return adapter;
    }
    
    @Override
    protected void showErrorView(String errorMsg) {
        // Any failure message is replaced by the fixed no-meeting text.
        super.showErrorView("还没有会议");
    }
    
    //会议更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetingSingleRefreshEvent event) {
        // Runs on the main thread (ThreadMode.MAIN) and restarts loading from the first page each
        // time a meeting refresh event is posted.
        if (event!=null) {
            mFetcher.fetchFirstPage();
        }
    }
    
    @Override
    protected int getEmptyBackgroundColor() {
        return R.color.color_f8f8f8;
    }
}
