/*
 * Shows the paged list of an activity's achievement files in a pull-to-refresh XRecyclerView, or
 * an empty-state panel when nothing comes back. The view is set up lazily in lazyInitView, which
 * wires refresh and load-more to a PageListPresenter created in onCreate and fires the first
 * request with the courseId held statically on ActDetailActivity. The presenter answers through
 * the IPageList callbacks showListData and showEmptyView, and both end by calling
 * stopListViewRefresh. The flags given to setDataSelf are kept in fields and pushed into the
 * adapter again on every result, and a RefreshActAchievement bus event reloads the first page.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.AchievementAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActAchievement;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementBean;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.presenter.PageListPresenter;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementFragment extends LazyFragment implements View.OnClickListener,
        IPageList<AchievementBean
                .DataBean.RowsBean> {

    /**
     * These flags come from setDataSelf and are kept so they can be re-applied to the adapter
     * whenever a page arrives, even if they were set before the adapter existed.
     */
    private boolean self;
    String activityName;
    private AchievementAdapter adapter;
    private boolean allViewSegment;
    private boolean joined;
    PageListPresenter pageListPresenter;
    XRecyclerView mRecyclerView;
    TextView tv_empty;
    TextView tv_learn_more;
    View view_empty;
    LinearLayout ly_empty;
    /**
     * Posts the delayed load-more request; its pending callbacks are cleared in onDestroy.
     */
    Handler handler;


    public static AchievementFragment getInstance() {
        return new AchievementFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_achievement_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is skipped when this instance is already registered, so the subscriber is
        // not added twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        handler = new Handler();
        // The presenter is bound to the page-list endpoint path and to RowsBean as the row type,
        // and it reports back through this fragment's IPageList methods.
        pageListPresenter = new PageListPresenter<AchievementBean.DataBean.RowsBean>(getContext(), this, AchievementBean.DataBean.RowsBean.class, "/course-center/activity/file/page/list");
    }

    public void setDataSelf(boolean self, String activityName, boolean allViewSegment, boolean joined) {
        this.self = self;
        this.activityName = activityName;
        this.allViewSegment = allViewSegment;
        this.joined = joined;
        // Before lazyInitView the adapter is null; the stored flags then reach it on the next
        // showListData.
        if (adapter != null) {
            adapter.setDataSelf(self, allViewSegment, joined);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Assumes the views were bound to these fields by this point; the click is handled in
        // onClick.
        tv_learn_more.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("   ");
        mRecyclerView.setLimitNumberToCallLoadMore(1);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the no-more state lets load-more fire again after a list that had
                // reached its last page.
                mRecyclerView.setNoMore(false);
                // true asks for the first page; the params are null here, unlike the initial
                // request that carries courseId.
                pageListPresenter.requestData(null, true, requestTag);
            }

            @Override
            public void onLoadMore() {
                // The page request is deferred by 1000 ms on the Handler made in onCreate; false
                // asks for the next page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListPresenter.requestData(null, false, requestTag);
                    }
                }, 1000);
            }
        });

        // The adapter is only built once, so a second lazy initialisation keeps the existing
        // adapter and its rows.
        if (adapter == null) {
            adapter = new AchievementAdapter(mActivity);
            mRecyclerView.setAdapter(adapter);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException from put is only logged; the request below still goes out.
            jsonObject.put("courseId", ActDetailActivity.courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pageListPresenter.requestData(jsonObject, true, requestTag);

    }

    @Override
    public void showListData(List<AchievementBean.DataBean.RowsBean> list, boolean isFirstPage, int totalPages, String rawResponse) {
        // A response can arrive after the fragment is detached or destroyed; it is ignored then.
        if (isDetached() || mRecyclerView == null) {
            return;
        }
        // Re-applied each time because setDataSelf may have run before the adapter existed.
        adapter.setDataSelf(self, allViewSegment, joined);
        ly_empty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        AchievementBean.DataBean dataBean = null;
        // A null or empty list leaves dataBean null, which the no-more logic below treats as the
        // last page.
        if (list != null && list.size() > 0) {
            // The raw response is parsed again as an AchievementBean to read the total and the
            // page counters.
            AchievementBean bean = HttpUtils.gson.fromJson(rawResponse, AchievementBean.class);
            dataBean = bean.getData();
            // The adapter receives the total field from the response rather than the size of this
            // page's list.
            adapter.setDataTotal(bean.getData().getTotal());
            adapter.setList(list);
        } else {
            ToastManager.showMsg("没有更多了");
        }
        stopListViewRefresh();
        // Example: pageIndex 2 of totalPage 3 keeps loading enabled; pageIndex 3 of 3, or no
        // dataBean, marks the list as finished.
        mRecyclerView.setNoMore(dataBean == null || dataBean.getPageIndex() >= dataBean.getTotalPage());

        // The same page test picks the footer state: 0 while pages remain, 2 at the last page or
        // when there is no data.
        if (dataBean != null) {
            if (dataBean.getPageIndex() < dataBean.getTotalPage()) {
                mRecyclerView.setState(0);
            } else {
                mRecyclerView.setState(2);
            }
        } else {
            mRecyclerView.setState(2);
        }
    }

    @Override
    public void showEmptyView(String errorMessage, String type) {
        // The empty panel replaces the list, and its icon and texts are the same whatever error
        // message or type is passed.
        stopListViewRefresh();
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        ly_empty.setVisibility(View.VISIBLE);
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_achievement_act, 0, 0);
        tv_empty.setText("暂无活动成果");
        tv_learn_more.setText("如何添加？");


    }

    @Override
    public void stopListViewRefresh() {
        // The null checks matter because onDestroy nulls mRecyclerView while a response may still
        // arrive.
        if (mRecyclerView != null) {
            // Both indicators are stopped because this runs after either a refresh or a load-more.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread; the adapter check drops the event until lazyInitView has built the
     * view, and after that the event reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshActAchievement refreshActAchievement) {
        if (adapter != null) {
            pageListPresenter.requestData(null, true, requestTag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps a queued load-more from sending a request after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // instance.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_learn_more:
                InviteCodeClassDialog dlg = InviteCodeClassDialog.newInstance("如何添加活动成果",
                        "1.活动的创建者在活动环节中添加文档、音视频等资源；\n 2.活动参与者在任务环节上传的文件，均会保存至活动成果以便查看哦～", "知道了");
                // Back presses and outside touches do not dismiss the dialog.
                dlg.setCancelable(false);
                // Casts the context to Activity and uses its framework FragmentManager, so the
                // host must be an Activity.
                dlg.show(((Activity) getContext()).getFragmentManager(), "showTip");
                break;
        }
    }
}
