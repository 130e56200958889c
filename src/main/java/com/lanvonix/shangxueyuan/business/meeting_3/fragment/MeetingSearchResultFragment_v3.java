/*
 * Shows a fixed list of meetings from a search, with no loading of its own. The caller passes the
 * raw JSON response as a string; onCreate parses it with Gson into rows, initAdapter hands those
 * rows to the adapter, and onActivityCreated turns off pull refresh and load more and shows a
 * not-found message when no rows came through. Tapping a row opens the meeting's detail activity.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.fragment;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.adapter.MeetingListAdapter_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingSearchResultFragment_v3 extends YXBaseListFragment {

    private static final String SEARCH_RESULT = "result";

    public static MeetingSearchResultFragment_v3 getInstance(String result) {
        MeetingSearchResultFragment_v3 fragment_v3 = new MeetingSearchResultFragment_v3();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_RESULT, result);
        fragment_v3.setArguments(bundle);
        return fragment_v3;
    }

    MeetingListAdapter_v3 adapter;
    private List<MeetingItemBean_v3> mDatas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getArguments().getString(SEARCH_RESULT);
        // Gson returns null for a null string, so the guard below also covers a missing argument;
        // malformed JSON throws instead.
        LoadMoreDataBean<MeetingItemBean_v3> responseBean = new Gson().fromJson(result, new TypeToken<LoadMoreDataBean<MeetingItemBean_v3>>() {
        }.getType());
        // Always non-null so initAdapter and the isEmpty check need no null test; it stays empty
        // unless the data and its rows list both exist.
        mDatas = new ArrayList<>();
        if (responseBean != null && responseBean.getData() != null && responseBean.getData().getRows() != null) {
            mDatas.addAll(responseBean.getRows());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is fixed, so neither refresh nor paging is offered.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        if (mDatas.isEmpty()) {
            showErrorView("找不到对应的会议");
        }
    }

    @Override
    public void doBusiness() {
    }

    @Override
    protected BaseAdapter initAdapter() {
        adapter = new MeetingListAdapter_v3(getContext());
        // Relies on onCreate having filled mDatas first.
        adapter.setData(mDatas);
        adapter.setOnItemClickListener((OnItemClickListener<MeetingItemBean_v3>) (view, data, index) -> MeetingDetailActivity_v3.invoke(getContext(), data.getMeetingId()));
        return adapter;
    }

    @Override
    protected int getEmptyBackgroundColor() {
        return R.color.color_f8f8f8;
    }
}
