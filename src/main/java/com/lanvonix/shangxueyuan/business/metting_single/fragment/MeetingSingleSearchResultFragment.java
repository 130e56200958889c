/*
 * Shows a meeting search result that arrives as a JSON string rather than being fetched. onCreate
 * parses the string with Gson into a response that wraps one MeetingSingleBean, and puts that
 * bean, if present, into a list of at most one item. initAdapter hands this list to the adapter.
 * onActivityCreated turns off pull refresh and paging, and shows an error text when the list is
 * empty. doBusiness is left empty.
 */
package com.lanvonix.shangxueyuan.business.metting_single.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.business.metting_single.adapter.MeetingSingleListAdapter;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingSingleSearchResultFragment extends YXBaseListFragment {
    
    
    private static final String SEARCH_RESULT = "result";
    
    
    public static MeetingSingleSearchResultFragment getInstance(String searchResult) {
        MeetingSingleSearchResultFragment fragment = new MeetingSingleSearchResultFragment();
        Bundle mBundle = new Bundle();
        
        mBundle.putString(SEARCH_RESULT, searchResult);
        fragment.setArguments(mBundle);
        return fragment;
    }
    
    private List<MeetingSingleBean> mDatas;
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String searchResult = getArguments().getString(SEARCH_RESULT);
        ABaseResponse<MeetingSingleBean> response = null;
        try {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
            // MeetingSingleBean inside ABaseResponse. A null string yields a null response.
            response = new Gson().fromJson(searchResult, new TypeToken<ABaseResponse<MeetingSingleBean>>() {
            }.getType());
        } catch (JsonParseException e) {
            // An unparsable string also leaves mDatas empty.
        }
        // The list is created even when parsing failed, so initAdapter and onActivityCreated never
        // see null.
        mDatas = new ArrayList<>();
        if (response != null) {
            if (response.getData() != null)
                mDatas.add(response.getData());
        }
        
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A single preset result has nothing to refresh or page through, so both gestures are
        // turned off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        if (mDatas.isEmpty()) {
            
            showErrorView("找不到对应的会议");
        }
    }
    
    MeetingSingleListAdapter adapter;
    
    @Override
    protected BaseAdapter initAdapter() {
        adapter = new MeetingSingleListAdapter(getContext());
        // The adapter receives the parsed list up front, and that list is its only data here.
        adapter.setData(mDatas);
        adapter.setOnItemClickListener((OnItemClickListener<MeetingSingleBean>) (view, data, position) -> {
            MeetingSingleDetailActivity.invoke(getActivity(), data.getId());
        });
        return adapter;
    }
    
    
    @Override
    protected int getEmptyBackgroundColor() {
        return R.color.color_f8f8f8;
    }
    
    @Override
    public void doBusiness() {
    }
}
