/*
 * One tab of the published-resources pager: a pull-to-refresh list of assets of one type, loaded
 * page by page through a fragment-scoped MyResPageViewModel. onCreate sets the request filters and
 * builds the list view itself, and onCreateView then returns that view. Each resume reloads the
 * first page. The view model's LiveData feeds showLibraryData, which replaces or appends rows
 * depending on whether the last request was a refresh or a load-more.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.home.SchoolCenterAdapter;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;

import java.util.List;

public class MyResPageFragment extends LanvonixBaseFragment {

    private MyResPageViewModel mViewModel;

    private YXRecyclerView<AssetSearchBean, SchoolCenterAdapter.ViewHolder> mListView;
    private SchoolCenterAdapter mAdapter;

    /**
     * True until the first resume. After that it is set from the adapter's item-click result and
     * chooses between an animated autoRefresh and a silent reload on the next resume.
     */
    private boolean showAnim = true;

    public static MyResPageFragment newInstance(String type) {
        MyResPageFragment fragment = new MyResPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("assetType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreate reads the teacher id from the activity intent, not from these arguments.
     */
    public static MyResPageFragment newInstance(String type, String teacherId) {
        MyResPageFragment fragment = new MyResPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("assetType", type);
        bundle.putString("currentTeacherId",teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each tab has its own filters and paging state.
        mViewModel = ViewModelProviders.of(this).get(MyResPageViewModel.class);
        mViewModel.getLibraryList().observe(this, list -> showLibraryData(list));

        Bundle bundle = getArguments();
        if (bundle == null) return;
        String type = bundle.getString("assetType");
        mViewModel.setRequestParams(type);
        // With a teacher id, the view model also switches its scope from "self-publish" to "all".
        if (getActivity()!=null&&getActivity().getIntent().getStringExtra("currentTeacherId") != null) {
            mViewModel.setRequestCreatorIdParams(getActivity().getIntent().getStringExtra("currentTeacherId"));
        }
        // If there is no activity at this point, mListView stays null and onCreateView returns no
        // view.
        initListView();



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
    }

    private void initListView() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        mListView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(params);
        mListView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f8f8f8));
        mListView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current filters and changes only the mode, so
                // showLibraryData appends the page.
                mViewModel.setLoadMoreMode();
                mViewModel.requestLibraryList(mViewModel.getFilterParams());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        mAdapter = new SchoolCenterAdapter(R.layout.item_school_center_list);
        mAdapter.setActivity(activity);
        mAdapter.setEmptyView(new EmptyView.Builder(activity).setTextContent("您还未发布过资源").build());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AssetSearchBean bean = mAdapter.getData().get(position);
            showAnim = mAdapter.clickItemDefaultListener(view, bean);
        });
        mListView.setAdapter(mAdapter);

    }

    /**
     * Called on every resume, so the list is reloaded each time the tab comes back into view.
     */
    void showLoading() {
        if(mListView == null) return;
        if(showAnim){
            showAnim = false;
            mListView.autoRefresh();
        }else{
            refreshData();
        }
    }

    private void refreshData() {
        // The paging state is reset and refresh mode is set before the request, so the result
        // replaces the rows instead of being appended.
        mViewModel.reloadData();
        mViewModel.setRefreshMode();
        mViewModel.requestLibraryList(mViewModel.getFilterParams());
    }

    private void showLibraryData(List<AssetSearchBean> list) {
        if (mListView == null) return;
        if(list == null) {
            // A null list clears the rows, while an empty list only marks the end and keeps the
            // rows already shown.
            mListView.setAll(null);
        }else if (list.isEmpty()) {
            mListView.finish(true);
        } else {
            if (mViewModel.isRequestMode()) {
                mListView.setAll(list);
            } else {
                mListView.addAll(list);
            }

            // The count is of all rows shown, not of the last page. A first page of 7 rows stops
            // further loading, while a second page appended to 10 rows gives 20 and leaves
            // load-more on.
            if (mAdapter != null && mAdapter.getData().size() < 10) {
                mListView.finish(true);
            }
        }
    }
}
