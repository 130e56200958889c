/*
 * Shows the students who have not finished a task, under a header row with unread and read counts
 * and a one-tap remind label. Two presenters share the arguments: the list presenter loads pages
 * and read data, and the send presenter sends the reminder for the task id and class id. onCreate
 * sets up both presenters and subscribes to four LiveData streams. onCreateView builds the list
 * and header once and requests the first page. The header text and the label color follow
 * showReadData, and a successful reminder turns the label grey again.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TaskListInfo;
import com.lanvonix.shangxueyuan.business.releasetasknew.adapter.ReleaseTaskDetailUndoneAdapter;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.TaskConfirmBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.interfaces.ReleaseTaskDetailListContract;
import com.lanvonix.shangxueyuan.business.releasetasknew.interfaces.ReleaseTaskDetailUndoneContract;
import com.lanvonix.shangxueyuan.business.releasetasknew.presenter.ReleaseTaskDetailListPresenter;
import com.lanvonix.shangxueyuan.business.releasetasknew.presenter.ReleaseTaskDetailUndonePresenter;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.Date;
import java.util.List;

/**
 * 任务详情 未完成界面
 */
@YXCreatePresenter(presenter = {ReleaseTaskDetailListPresenter.class, ReleaseTaskDetailUndonePresenter.class})
public class ReleaseTaskDetailUndoneFragment extends YXBaseMvpFragment implements ReleaseTaskDetailListContract.IView, ReleaseTaskDetailUndoneContract.IView {

    // Supplies the list pages, the read counts and the task id, and is used without a null check
    // after onCreate.
    @YXPresenterVariable
    ReleaseTaskDetailListPresenter mPresenter;
    // Sends the one-tap reminder; its boolean result comes back through showSendResult.
    @YXPresenterVariable
    ReleaseTaskDetailUndonePresenter mSendPresenter;

    private YXRecyclerView<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean, ReleaseTaskDetailUndoneAdapter.ViewHolder> mRecyclerView;
    // Both header views are created in initAdapter and stay null until then, which is why
    // showReadData and showSendResult check them.
    private TextView mHeaderTextView;
    private TextView mConfirmAllReceiverTextView;

    // Uses the same argument keys as ReleaseTaskDetailListFragment, with the class id under
    // receiverId.
    public static ReleaseTaskDetailUndoneFragment newInstance(String host, int commentType, long classID, String taskId) {
        ReleaseTaskDetailUndoneFragment fragment = new ReleaseTaskDetailUndoneFragment();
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
        if (arguments != null) {
            String host = arguments.getString("host");
            int commentType = arguments.getInt("commentType");
            long classID = arguments.getLong("receiverId");
            String taskId = arguments.getString("taskId");
            mPresenter.initParams(host, commentType, classID, taskId);
            // The send presenter needs only the task id and the class id.
            mSendPresenter.initParams(taskId,classID);
        }

        mPresenter.getRefreshDataLive().observe(this, this::showRefreshListData);
        mPresenter.getLoadMoreDataLive().observe(this, this::showLoadMoreListData);
        mPresenter.getReadDataLive().observe(this, this::showReadData);

        mSendPresenter.getResultLive().observe(this,this::showSendResult);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view makes no second first-page request; unlike the list fragment, no loading
        // dialog is shown for the first page.
        if (mRecyclerView != null) {
            return mRecyclerView;
        }

        initRecyclerView();
        mPresenter.refreshDataList();

        return mRecyclerView;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        mRecyclerView = new YXRecyclerView<>(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(layoutParams);

        mRecyclerView.setEnableRefresh(false);
        // Pull-to-refresh is disabled, and each load-more asks the list presenter for the next
        // page.
        mRecyclerView.setOnLoadMoreListener(refreshlayout -> {
            mPresenter.loadMoreDataList();
        });

        initAdapter(activity);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(FragmentActivity activity) {
        if (mRecyclerView == null) {
            return;
        }

        ReleaseTaskDetailUndoneAdapter adapter = new ReleaseTaskDetailUndoneAdapter();
        adapter.setEmptyView(new EmptyView.Builder(activity).setTextContent("没有未完成").build());

        // Header row: the count text takes the width the remind label leaves free.
        LinearLayout headerLayout = new LinearLayout(activity);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Start and end padding come from Dimen.DP18; the bottom padding is 7dp converted to
        // pixels.
        headerLayout.setPaddingRelative(Dimen.DP18, 0, Dimen.DP18, YXScreenUtil.dpToPx(7));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        mHeaderTextView = new TextView(activity);
        // A width of 0 with weight 1 lets the count text fill all horizontal space the label does
        // not use.
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1);
        mHeaderTextView.setLayoutParams(textViewLayoutParams);
        mHeaderTextView.setTextColor(ContextCompat.getColor(activity, R.color.color_111a38));
        mHeaderTextView.setTextSize(15);
        headerLayout.addView(mHeaderTextView);

        mConfirmAllReceiverTextView = new TextView(activity);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mConfirmAllReceiverTextView.setLayoutParams(imageViewLayoutParams);
        mConfirmAllReceiverTextView.setTextColor(ContextCompat.getColor(activity, R.color.color_999fa7));
        mConfirmAllReceiverTextView.setTextSize(15);
        // The label starts grey (color_999fa7) until showReadData turns it blue.
        mConfirmAllReceiverTextView.setText("一键提醒");
        // Each click logs a button event, shows the loading dialog and sends the reminder; the
        // dialog closes in showSendResult.
        mConfirmAllReceiverTextView.setOnClickListener(v -> {
            AppUtils.getButtonClick("taskdetail_taskRemind", "t_app/pages/taskdetail");

            showLoadingDialog();
            mSendPresenter.requestData();

        });
        headerLayout.addView(mConfirmAllReceiverTextView);
        // The header row is attached to the adapter before the adapter is set on the list.
        adapter.addHeaderView(headerLayout);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 刷新列表数据 并展示
     */
    private void showRefreshListData(List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> rowsBeans) {
        if (mRecyclerView == null) {
            return;
        }

        // A null page and an empty page both clear the list through setAll(null).
        if (rowsBeans == null || rowsBeans.isEmpty()) {
            mRecyclerView.setAll(null);
            return;
        }

        mRecyclerView.setAll(rowsBeans);
    }

    /**
     * 加载更多列表数据 并展示
     */
    private void showLoadMoreListData(List<TaskListInfo.DataBean.StudentSubmitTaskInfoBean.RowsBean> rowsBeans) {
        if (mRecyclerView == null) {
            return;
        }

        // No more rows: load-more is ended with finish(true) instead of appending.
        if (rowsBeans == null || rowsBeans.isEmpty()) {
            mRecyclerView.finish(true);
            return;
        }

        mRecyclerView.addAll(rowsBeans);
    }

    /**
     * 展示已读信息
     */
    private void showReadData(TaskListInfo.DataBean dataBean) {
        // A null bundle leaves the header text and color as they were.
        if (dataBean == null) {
            return;
        }

        if (mHeaderTextView != null) {
            TaskListInfo.DataBean.ReadCountBean readCountBean = dataBean.getReadCount();
            // Both counts default to 0 when the read-count part is missing; with 3 unread and 12
            // read the header reads "3人未读  |  12人已读".
            int unReadCount = 0;
            int readCount = 0;
            if (readCountBean != null) {
                readCount = readCountBean.getReadCount();
                unReadCount = readCountBean.getUnReadCount();
            }
            mHeaderTextView.setText(unReadCount + "人未读  |  " + readCount + "人已读");
        }

        if (mConfirmAllReceiverTextView != null) {
            // Blue (color_3677da) when isAllowConfirmAllReceiver is true, grey otherwise.
            if (dataBean.isAllowConfirmAllReceiver()) {
                mConfirmAllReceiverTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_3677da));
            } else {
                mConfirmAllReceiverTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            }
        }
    }

    /**
     * 根据缓存判断当前任务是否可以一键提醒
     */
    private boolean canConfirmAllReceiver() {
        List<TaskConfirmBean> taskConfirmBeans = LocalDataSource.getInstance().getTaskConfirm();
        if (taskConfirmBeans.isEmpty()) {
            return true;
        }

        String currentTaskId = mPresenter.getTaskId();
        if (TextUtils.isEmpty(currentTaskId)) {
            return false;
        }

        boolean canConfirm = true; // 默认可以
        for (TaskConfirmBean bean : taskConfirmBeans) {
            if (!currentTaskId.equals(bean.getTaskId())) {
                continue;
            }

            long confirmTime = bean.getTime();
            if (confirmTime >= System.currentTimeMillis()){ // 点击时间比当前时间晚，不可以点击
                canConfirm = false;
            }else if (confirmTime != 0 && YXDateFormatUtil.isToday(new Date(confirmTime))) {    // 今天已点击过，不能再点击
                canConfirm = false;
            } else {
                canConfirm = true;
            }
            break;
        }

        return canConfirm;
    }

    /**
     * 一键提醒结果
     */
    private void showSendResult(boolean isSuccess){
        // The dialog opened by the click closes on either result; only success turns the label
        // grey, the same color used when reminding is not allowed.
        dismissDialog();

        if (isSuccess) {
            if (mConfirmAllReceiverTextView != null) {
                mConfirmAllReceiverTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            }
        }
    }
}
