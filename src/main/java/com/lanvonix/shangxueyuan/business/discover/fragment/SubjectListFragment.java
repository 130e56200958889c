/*
 * Shows a list of subject entries in an XRecyclerView and opens a subject detail screen when one
 * is tapped. The first onCreateView inflates and caches the root view and binds the recycler
 * through ButterKnife. It then sets up the recycler, the click listener and the presenter request,
 * in that order. Results come back through setData, which attaches the adapter on the first
 * non-empty list. A header view has to be supplied with setHeadView before the first onCreateView,
 * because the header is only added while the recycler is being built.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.activity.SubjectResDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.adapters.SubjectResListAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListResponse;
import com.lanvonix.shangxueyuan.business.discover.interfaces.SubjectListContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.SubjectListPresenter;

import java.util.ArrayList;

@YXCreatePresenter(presenter = SubjectListPresenter.class)
public class SubjectListFragment extends YXBaseMvpFragment implements SubjectListContract.IView {

    /**
     * Assigned by the generated binding class during ButterKnife.bind and set back to null by
     * unbind. It is package-private so that class can write to it, and it is null before the first
     * onCreateView.
     */
    XRecyclerView xrecyclerview;

    /**
     * Not assigned in this class. initData calls it without a null check, so it must already be
     * set when the first onCreateView runs.
     */
    @YXPresenterVariable
    private SubjectListPresenter mPresenter;

    private SubjectResListAdapter mSubjectResListAdapter;
    /**
     * Holds the last non-empty list handed to setData; a null or empty result leaves it unchanged.
     */
    private ArrayList<SubjectListResponse.SubjectEntity> mSubjectList;

    /**
     * Read only inside initRecyclerview, so a header set after the first view creation is never
     * shown.
     */
    private View mHeadView;

    /**
     * Cached so that later onCreateView calls return the same view without binding again or
     * requesting the list again.
     */
    private View mRootView;
    private Unbinder mUnbinder;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static SubjectListFragment getInstance() {
        SubjectListFragment fragment = new SubjectListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setHeadView(View headView) {
        this.mHeadView = headView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and the data request happen only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_course_res_list, container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
            initData();
        }
        return mRootView;
    }

    /**
     * The adapter has to exist before initListener attaches to it, and the request goes out last
     * so that setData finds the recycler already configured.
     */
    private void initData() {
        initRecyclerview();
        initListener();
        mPresenter.requestSubjectList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here instead of in onDestroyView matches the root view, which is cached for
        // the fragment's lifetime. A second unbind throws IllegalStateException.
        mUnbinder.unbind();
    }

    private void initRecyclerview() {
        mSubjectResListAdapter = new SubjectResListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh and load-more are both off, and setNoMore(true) marks the list as
        // complete, so it is a single page and the listener callbacks below are left empty.
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        xrecyclerview.getDefaultFootView().setNoMoreHint("    ");
        xrecyclerview.setLimitNumberToCallLoadMore(1);
        xrecyclerview.setNoMore(true);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        // The header is optional. It is only added when setHeadView was called beforehand.
        if (mHeadView != null) {
            xrecyclerview.addHeaderView(mHeadView);
        }
    }

    private void initListener() {
        mSubjectResListAdapter.setOnItemClickListener(new OnItemClickListener<SubjectListResponse.SubjectEntity>() {
            @Override
            public void onItemClick(View view, SubjectListResponse.SubjectEntity data, int position) {
                // The three numeric ids become strings through concatenation and are passed in the
                // order id, subjectId, stageId.
                SubjectResDetailActivity.invoke(getActivity(), data.getId() + "", data.getSubjectId() + "", data.getStageId() + "");
            }
        });
    }

    /**
     * The status is ignored. A null or empty list keeps whatever is already shown, and the adapter
     * is attached only once a non-empty list arrives, so the recycler has no adapter until then.
     */
    @Override
    public void setData(BaseResponse.Status status, ArrayList<SubjectListResponse.SubjectEntity> subjectList) {
        xrecyclerview.setNoMore(true);
        if (subjectList != null && subjectList.size() > 0) {
            mSubjectList = subjectList;
            mSubjectResListAdapter.setDataList(subjectList);
            xrecyclerview.setAdapter(mSubjectResListAdapter);
            mSubjectResListAdapter.notifyDataSetChanged();
        }
    }
}
