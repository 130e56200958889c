/*
 * Shows one page of a task's student submissions, either the list awaiting comments (type 1) or
 * the commented list (type 2), depending on the comment type passed in. newInstance packs the
 * host, comment type, class id and task id into arguments. onCreate hands these to the presenter
 * and subscribes to its refresh and load-more LiveData, so the presenter is ready before
 * onCreateView asks for the first page. Results come back through the two observers, which replace
 * or append rows, and dragging the list stops any audio the adapter is playing.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.releasetasknew.activity.ReleaseTaskDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetasknew.adapter.ReleaseTaskDetailListAdapter;
import com.lanvonix.shangxueyuan.business.releasetasknew.presenter.ReleaseTaskDetailListPresenter;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;

import java.util.List;

/**
 * 任务详情 列表界面
 * 已点评、待点评
 */
@YXCreatePresenter(presenter = {ReleaseTaskDetailListPresenter.class})
public class ReleaseTaskDetailListFragment extends YXBaseMvpFragment {

    // Named by the class-level YXCreatePresenter annotation and used without a null check from
    // onCreate on, so it must be set before onCreate runs.
    @YXPresenterVariable
    ReleaseTaskDetailListPresenter mPresenter;

    // Built once in initRecyclerView and returned as the root view on every later onCreateView; it
    // stays null if there was no activity when it was built.
    private YXRecyclerView<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean, ReleaseTaskDetailListAdapter.ViewHolder> mRecyclerView;

    // The class id is stored under the key receiverId, which onCreate reads back; the other keys
    // match their parameter names.
    public static ReleaseTaskDetailListFragment newInstance(String host, int commentType, long classID, String taskId) {
        ReleaseTaskDetailListFragment fragment = new ReleaseTaskDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("host", host);
        bundle.putInt("commentType", commentType);
        bundle.putLong("receiverId", classID);
        bundle.putString("taskId", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the presenter gets no parameters, but the observers below are still
        // registered.
        if (arguments != null) {
            String host = arguments.getString("host");
            int commentType = arguments.getInt("commentType");
            long classID = arguments.getLong("receiverId");
            String taskId = arguments.getString("taskId");
            mPresenter.initParams(host, commentType, classID, taskId);
        }

        // Observing with the fragment as lifecycle owner delivers results only while it is active
        // and drops the observers when it is destroyed.
        mPresenter.getRefreshDataLive().observe(this, this::showRefreshListData);
        mPresenter.getLoadMoreDataLive().observe(this, this::showLoadMoreListData);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment keeps its view when its view is recreated, so a repeat call returns the
        // same list without a new request or loading dialog.
        if (mRecyclerView != null) {
            return mRecyclerView;
        }

        initRecyclerView();
        // This dialog closes in showRefreshListData when the first page arrives.
        showLoadingDialog();
        mPresenter.refreshDataList();

        return mRecyclerView;
    }

    @Override
    public void onDestroy() {
        // The scroll listener added in initRecyclerView holds the adapter; it is removed only when
        // the fragment itself is destroyed.
        if (mRecyclerView != null) {
            mRecyclerView.getListView().clearOnScrollListeners();
        }

        super.onDestroy();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // With no activity nothing is built and mRecyclerView stays null, so onCreateView
            // returns null and later results are ignored.
            return;
        }

        mRecyclerView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(layoutParams);

        // Pull-to-refresh is off; only load-more is active, and each load-more asks the presenter
        // for the next page.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setOnLoadMoreListener(refreshlayout -> {
            mPresenter.loadMoreDataList();
        });

        String emptyHintContent = null;
        // The empty-state text depends on the comment type; any value other than 1 or 2 leaves it
        // null.
        int commentType = mPresenter.getCommentType();
        switch (commentType) {
            case 1: // 待点评
                emptyHintContent = "没有待点评";
                break;

            case 2: // 已点评
                emptyHintContent = "没有已点评";
                break;

        }

        // The host activity must be a ReleaseTaskDetailActivity, or this cast throws
        // ClassCastException; the host, task id and comment type come from the presenter as set in
        // onCreate.
        ReleaseTaskDetailListAdapter mAdapter = new ReleaseTaskDetailListAdapter(
                (ReleaseTaskDetailActivity) activity,
                mPresenter.getHost(),
                mPresenter.getTaskId(),
                mPresenter.getCommentType());
        mAdapter.setEmptyView(new EmptyView.Builder(activity).setTextContent(emptyHintContent).build());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a drag has an effect, stopping audio in any row; idle and
                // settling do nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:    // 正在拖拽
                        // 停止音频播放
                        mAdapter.stopMediaPlayer();

                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:        // 空闲状态，滑动停止
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:    // 惯性滑动
                        break;
                }
            }
        });
    }

    /**
     * 刷新列表数据 并展示
     */
    private void showRefreshListData(List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> rowsBeans) {
        // The dialog is dismissed first so it closes even when there is no list to fill.
        dismissDialog();

        if (mRecyclerView == null) {
            return;
        }

        // The first page replaces the whole list rather than being appended.
        mRecyclerView.setAll(rowsBeans);
    }

    /**
     * 加载更多列表数据 并展示
     */
    private void showLoadMoreListData(List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> rowsBeans) {
        if (mRecyclerView == null) {
            return;
        }

        // A null or empty page means nothing more to add, so load-more is ended with finish(true)
        // instead of appending.
        if (rowsBeans == null || rowsBeans.isEmpty()) {
            mRecyclerView.finish(true);
            return;
        }

        mRecyclerView.addAll(rowsBeans);
    }

}
