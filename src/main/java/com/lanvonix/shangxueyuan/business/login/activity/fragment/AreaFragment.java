/*
 * Shows the child regions of one Region as a tappable list. newInstance stores the parent region
 * in the arguments. onCreateView builds a ListView inside a PublicLoadLayout, and
 * onActivityCreated then requests the regions whose parent id is that region's id. The results
 * replace the adapter's data, and each tap passes the chosen Region to the callback given through
 * setCallback.
 */
package com.lanvonix.shangxueyuan.business.login.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.bean.request.RegionRequest;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.RegionListAdapter;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

public class AreaFragment extends Fragment {

    public interface OnItemClickCallback {
        void onItemClick(Region region);
    }

    private RegionListAdapter mAdapter;
    private PublicLoadLayout mRootView;
    private OnItemClickCallback mCallback;

    public AreaFragment() {
        // The adapter is created once, with the fragment. Every ListView built in onCreateView is
        // given this same instance, so loaded data is kept on the adapter rather than on the view.
        mAdapter = new RegionListAdapter();
    }

    public static AreaFragment newInstance(Region region) {
        AreaFragment fragment = new AreaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("region", region);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = new PublicLoadLayout(getContext());

        ListView listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setSelector(R.color.color_ffffff);
        listView.setCacheColorHint(0);

        listView.setAdapter(mAdapter);
        // A tap is ignored while no callback has been set. Otherwise the callback receives the
        // adapter's entry at the tapped position.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if(mCallback != null){
                mCallback.onItemClick(mAdapter.getData(position));
            }
        });

        mRootView.setContentView(listView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading runs here rather than in onCreateView, after the PublicLoadLayout exists,
        // because loadData drives its loading and error views.
        loadData();
    }

    public void setCallback(OnItemClickCallback callback) {
        mCallback = callback;
    }

    private void loadData() {
        // Missing arguments or a missing region end the load silently: no loading view is shown
        // and the list stays empty.
        if (getArguments() == null) {
            return;
        }
        Region region = (Region) getArguments().getSerializable("region");
        if (region == null) {
            return;
        }

        mRootView.showLoadingView();
        RegionRequest request = new RegionRequest();
        // The parent region's id is sent as pid, so the reply holds that region's direct children.
        request.pid = region.id;
        HttpClientManager.getManager().fetchProvince(getLifecycle(), request, new DealCallBack<ArrayList<Region>>() {
            @Override
            public void onSuccess(ArrayList<Region> regions) {
                mRootView.hiddenLoadingView();
                initListView(regions);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastManager.showMsg(errorMsg);
                // On failure the error text is shown as a toast and the layout switches to its
                // network error view.
                mRootView.showNetErrorView();
            }
        });
    }

    private void initListView(ArrayList<Region> regions) {
        mAdapter.updateData(regions);
    }
}
