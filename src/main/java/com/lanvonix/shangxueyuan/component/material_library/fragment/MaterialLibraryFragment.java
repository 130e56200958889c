/*
 * The presenter reports back through the IPageList methods here, and these switch among the
 * progress bar, the list and the two empty views. The tab, layout manager and config are set
 * either by the private constructor or, after the system recreates the fragment, by onCreate from
 * the argument Bundle. They must be in place before onCreateView, which builds the list and sends
 * the first request. Pull-to-refresh, the delayed load-more and a tap on an empty view all ask the
 * presenter again, and item clicks are broadcast on RxBus.
 */
package com.lanvonix.shangxueyuan.component.material_library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.presenter.PageListPresenter;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.adapter.MaterialLibraryAdapter;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MineMaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.entity.NotifySelectedEvent;
import com.lanvonix.shangxueyuan.component.material_library.entity.TabInfoEntity;
import com.lanvonix.shangxueyuan.component.material_library.present.MaterialLibraryPresent;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

/**
 * Shows one tab's paged material list, loaded from "/material-center/search". Instances are made
 * through Builder; the system rebuilds them with the no-arg constructor and the Builder's arguments.
 */
public class MaterialLibraryFragment extends LanvonixBaseFragment implements IPageList<MaterialBean> {
    /**
     * These view fields and mEmptyViews are filled by MaterialLibraryFragment_ViewBinding during
     * ButterKnife.bind.
     */
    View mRootView;
    XRecyclerView recyclerview;
    ProgressBar mProgressBar;

    MaterialLibraryAdapter mMaterialLibraryAdapter;
    Handler handler;
    PageListPresenter pageListPresenter;
    private MaterialLibraryPresent mMaterialLibraryPresent = new MaterialLibraryPresent();

    private TabInfoEntity mTabInfo;
    private RecyclerView.LayoutManager mLayoutManager;
    MaterialConfigEntity mConfig;

    /**
     * Used by the system when it recreates the fragment; the fields stay null until onCreate reads
     * the arguments.
     */
    public MaterialLibraryFragment() {
    }

    private MaterialLibraryFragment(TabInfoEntity tabInfo, RecyclerView.LayoutManager layoutManager, MaterialConfigEntity config) {
        mTabInfo = tabInfo;
        mLayoutManager = layoutManager;
        mConfig = config;
        // Kept as arguments so that a fragment the system rebuilds gets the same tab, grid and config.
        Bundle args = new Bundle();
        // A null tab is stored as null and comes back after recreation as a TabInfoEntity holding
        // a null bean.
        args.putSerializable("tab", tabInfo == null ? null : tabInfo.getMineMaterialBean());
        // Only a GridLayoutManager's span count is saved. For example, a grid of 3 spans is
        // rebuilt as a new 3-span grid, while any other manager is saved as 0 and comes back as a
        // linear list.
        args.putInt("spanCount", layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 0);
        args.putSerializable("config", config);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null mTabInfo means the private constructor already set the fields, so the Bundle
        // is read only on an instance made by the no-arg constructor.
        if (mTabInfo == null && getArguments() != null) {
            mTabInfo = new TabInfoEntity((MineMaterialBean) getArguments().getSerializable("tab"));
            int spanCount = getArguments().getInt("spanCount");
            mLayoutManager = spanCount > 0 ? new GridLayoutManager(getContext(), spanCount) : null;
            mConfig = (MaterialConfigEntity) getArguments().getSerializable("config");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the kept view unchanged, so binding, listeners and the first request
        // run once per fragment instance.
        if (mRootView == null) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_material_page_for_pic, container, false);
            mRootView = rootView;
            ButterKnife.bind(this, mRootView);
            this.initRecycleView();
            this.initListener();
        }
        return mRootView;
    }

    private void initRecycleView() {
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.getDefaultFootView().setLoadingHint("加载中...");
        recyclerview.getDefaultFootView().setNoMoreHint("    ");
        recyclerview.setLoadingListener(new XRecyclerView.SimpleLoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the no-more state so that load-more works again after a refresh. Refresh
                // and load-more pass null params; only the first request passes params built from
                // the tab.
                recyclerview.setNoMore(false);
                pageListPresenter.requestData(null, true, requestTag);
            }

            @Override
            public void onLoadMore() {
                // Waits 1000 ms before requesting the next page; onDestroy removes any request
                // still pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListPresenter.requestData(null, false, requestTag);
                    }
                }, 1 * 1000);
            }
        });
        // Covers both a Builder without a layout manager and a recreated non-grid one.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getContext());
        }

        recyclerview.setLayoutManager(mLayoutManager);

        // The host activity must be a MaterialLibraryActivity, or this cast throws
        // ClassCastException.
        MaterialLibraryAdapter adapter = new MaterialLibraryAdapter(((MaterialLibraryActivity) getActivity()), mTabInfo, mConfig);
        this.mMaterialLibraryAdapter = adapter;
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.color_ffffff)));
        handler = new Handler();

        // Passing this as the IPageList view routes the presenter's results into showListData,
        // showEmptyView and the loading methods below.
        pageListPresenter = new PageListPresenter(getActivity(), this, MaterialBean.class, "/material-center/search");

        // The recyclerview and adapter are set up just above, so the first results have a place to
        // go.
        pageListPresenter.requestData(mMaterialLibraryPresent.getJsonObjectParam(mTabInfo.getMineMaterialBean()), true, requestTag);

    }

    private void initListener() {
        mMaterialLibraryAdapter.setItemClickListener(new MaterialLibraryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The clicked view is not used, and the event is posted with no tab info set.
                RxBus.getDefault().post(new NotifySelectedEvent());
            }
        });
    }


    public MaterialLibraryAdapter getMaterialLibraryAdapter() {
        return mMaterialLibraryAdapter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler and recyclerview are still null if onCreateView never ran.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(recyclerview != null){
            // Nulling the field makes stopListViewRefresh skip its work after the fragment is
            // destroyed.
            recyclerview.destroy();
            recyclerview = null;
        }
    }

    @Override
    public void showListData(List<MaterialBean> listData, boolean isMore, int pageCount, String msg) {
        // Results that arrive after the fragment is detached are dropped.
        if(isDetached()){
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // An empty page only ends the load-more footer and returns before setData, so the adapter
        // keeps its previous items and the refresh state is left as it is.
        if (listData.isEmpty()) {
            recyclerview.loadMoreComplete();
            return;
        }

        recyclerview.setVisibility(View.VISIBLE);
        if (listData != null && listData.size() > 0) {
            mMaterialLibraryAdapter.setData(listData);
        } else {
            ToastManager.showMsg("没有更多了");
        }
        stopListViewRefresh();
        recyclerview.setNoMore(isMore);
    }

    List<View> mEmptyViews;

    @Override
    public void showEmptyView(String emptyView, String emptyData) {
        mProgressBar.setVisibility(View.GONE);
        stopListViewRefresh();

        recyclerview.setVisibility(View.GONE);

        // These are the empty_planet and empty_tip views. They are shown while the list is hidden,
        // and showLoading reverses this.
        for(View view : mEmptyViews){
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopListViewRefresh() {
        // Ends both the pull-down and the load-more indicators, then redraws the adapter so the
        // newly set data appears.
        if (recyclerview != null) {
            recyclerview.refreshComplete();
            recyclerview.loadMoreComplete();
            if (mMaterialLibraryAdapter != null) {
                mMaterialLibraryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {

    }

    public void showLoading(){
        // Returns early because the empty views are bound as click targets only once the layout
        // exists. refresh() then starts the same reload as a pull-down, through onRefresh above.
        if(mRootView == null){
            return;
        }
        recyclerview.setVisibility(View.VISIBLE);
        for(View view : mEmptyViews){
            view.setVisibility(View.GONE);
        }
        recyclerview.refresh();
    }

    /**
     * Every setter is optional. A setter left unset passes null to the fragment, and a null layout
     * manager later falls back to a vertical linear list.
     */
    public final static class Builder {
        private TabInfoEntity mTabInfo;
        private RecyclerView.LayoutManager mLayoutManager;
        private MaterialConfigEntity mConfig;


        public Builder setTabInfo(TabInfoEntity tabInfo) {
            mTabInfo = tabInfo;
            return this;
        }

        public Builder setConfig(MaterialConfigEntity config) {
            mConfig = config;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        /**
         * The layout manager is handed to the fragment as it is, and a LayoutManager can be
         * attached to only one RecyclerView, so a manager should not be shared between two built
         * fragments.
         */
        public MaterialLibraryFragment build() {
            return new MaterialLibraryFragment(mTabInfo, mLayoutManager, mConfig);
        }
    }
}
