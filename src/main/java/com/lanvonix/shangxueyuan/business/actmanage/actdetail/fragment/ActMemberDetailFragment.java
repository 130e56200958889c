/*
 * Shows an activity's member list under a header with completion rate, segment and applicant
 * counts, and host, lecturer and manager entries. onCreate registers on RxBus and builds a fixed
 * request body and a PageListPresenter for the member search endpoint. lazyInitView inflates the
 * header, wires the XRecyclerView and asks for page one. Page results come back through
 * showListData or showEmptyView, which parse the raw response into mData and call setHeadData to
 * fill the header, while setHeadView fills the completion figures from the report bean the host
 * hands in. activityDetail is read without null checks, so setActivityDetail must run before any
 * header data arrives.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.CircleProgressView;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActLinkParticipationActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActMemberDetailAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActReportDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerLecturerSettingActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerListActivity;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActMemberDetail;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.presenter.PageListPresenter;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActMemberDetailFragment extends LazyFragment implements View.OnClickListener, IPageList<ActMemberSearchBean.DataBean.MemberListBean> {
    private ActMemberDetailAdapter adapter;
    private View mHeadView;
    XRecyclerView mRecyclerView;
    TextView tv_lecturer, tv_manager;//讲师，管理员数量
    RelativeLayout rl_host, rl_lecturer, rl_manager;//主持人，讲师，管理员
    ImageView iv_host, iv_lecturer, iv_manager;
    TextView act_member_text;//管理文字
    TextView tv_member_amount;//成员数量
    LinearLayout ll_config;//配置人员
    LinearLayout ll_complete_state;//完成情况
    TextView tv_link_participation;//活动环节参与
    CircleProgressView progress_complete_state;//进度圆
    TextView tv_segment_count;//环节数量
    TextView tv_applied_count;//报名人数
    LinearLayout ly_empty;

    View view_empty;
    TextView tv_empty;


    /**
     * Last member-search DataBean parsed from a response; setHeadData, onEvent and the manage
     * click read it, and it stays null until a response carrying data arrives.
     */
    ActMemberSearchBean.DataBean mData = null;
    String courseId;
    ActDetailBean.DataBean activityDetail;
    private int mSegmentCount;
    private int averageJoinedRate;
    /**
     * Member total as text, replaced only by RefreshActMemberDetail events and shown as 所有成员(n)
     * when there is nothing to manage.
     */
    String mMemberAmount = "0";
    ActReportDetailBean mActReportDetailBean;
    PageListPresenter pageListPresenter;
    /**
     * Request body used for every page: the courseId read from ActDetailActivity in onCreate plus
     * searchType "pass"; a courseId later taken from an event does not change it.
     */
    JSONObject jsonObject;
    Handler handler;

    public static ActMemberDetailFragment getInstance() {
        return new ActMemberDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_act_member_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        // Registering only when not already registered keeps a second onCreate on the same
        // instance from subscribing twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        courseId = ActDetailActivity.courseId;
        handler = new Handler();
        jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", ActDetailActivity.courseId);
            jsonObject.put("searchType", "pass");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The presenter gets this fragment as its IPageList callback, so its results return
        // through showListData and showEmptyView.
        pageListPresenter = new PageListPresenter<ActMemberSearchBean.DataBean.MemberListBean>(
                getContext(),
                this,
                ActMemberSearchBean.DataBean.MemberListBean.class,
                "/course-center/member/search");
    }

    public void setActivityDetail(ActDetailBean.DataBean activityDetail) {
        this.activityDetail = activityDetail;
    }

    public void setActReportDetail(ActReportDetailBean mActReportDetailBean) {
        this.mActReportDetailBean = mActReportDetailBean;
        // Before the header is inflated the bean is only stored; lazyInitView calls setHeadView
        // afterwards and applies it then.
        if (tv_segment_count != null)
            setHeadView();
    }

    public void setHeadView() {
        // Returns quietly while no report has been supplied, so the early call from lazyInitView
        // leaves the header as inflated.
        if (mActReportDetailBean == null || mActReportDetailBean.getData() == null)
            return;
        ActReportDetailBean.DataBean mData = mActReportDetailBean.getData();

        mSegmentCount = mData.getSegmentCount();
        tv_segment_count.setText(String.valueOf(mData.getSegmentCount()));
        tv_applied_count.setText(String.valueOf(mData.getAppliedCount()));
        progress_complete_state.setMax(100);
        // Keeps the text before the first percent sign: " 75% " trims to "75%", indexOf gives 2,
        // substring(0, 2) is "75", parsed as 75 on the 0..100 scale set above; text without "%"
        // makes substring throw.
        averageJoinedRate = Integer.parseInt(mData.getAverageJoinedRate().trim().substring(0, mData.getAverageJoinedRate().trim().indexOf("%")));
        progress_complete_state.setCurrent(averageJoinedRate);

        // Only the owner (self) or a manager sees the completion block.
        if (activityDetail.self || activityDetail.isManager) {
            ll_complete_state.setVisibility(View.VISIBLE);
        } else {
            ll_complete_state.setVisibility(View.GONE);
        }


    }


    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {
        //初始化头部
        initHeadView();
        // Called right after the header views exist, so a report stored earlier through
        // setActReportDetail shows up now.
        setHeadView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("   ");
        mRecyclerView.setLimitNumberToCallLoadMore(1);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the no-more flag lets load-more fire again after a pull-to-refresh.
                mRecyclerView.setNoMore(false);
                pageListPresenter.requestData(jsonObject, true, requestTag);
            }

            @Override
            public void onLoadMore() {
                // The next page is requested one second later; onDestroy removes this Runnable if
                // it is still waiting.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListPresenter.requestData(jsonObject, false, requestTag);
                    }
                }, 1000);
            }
        });
        // Header and adapter are attached only once; a later call keeps the existing adapter and
        // header.
        if (adapter == null) {
            adapter = new ActMemberDetailAdapter(mActivity);
            mRecyclerView.addHeaderView(mHeadView);
            mRecyclerView.setAdapter(adapter);
        }
        // Page one is requested with refresh set as soon as the list is wired.
        pageListPresenter.requestData(jsonObject, true, requestTag);
    }

    //初始化头部
    private void initHeadView() {
        // Inflated without a parent; it becomes a list header in lazyInitView, not part of the
        // fragment's own layout.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_act_manage, null);
        rl_manager = (RelativeLayout) mHeadView.findViewById(R.id.rl_manager);//管理员
        iv_manager = (ImageView) mHeadView.findViewById(R.id.iv_manager);
        tv_manager = (TextView) mHeadView.findViewById(R.id.tv_manager);

        rl_lecturer = (RelativeLayout) mHeadView.findViewById(R.id.rl_lecturer);//讲师
        rl_host = (RelativeLayout) mHeadView.findViewById(R.id.rl_host);
        tv_manager = (TextView) mHeadView.findViewById(R.id.tv_manager);
        iv_manager = (ImageView) mHeadView.findViewById(R.id.iv_manager);
        iv_host = (ImageView) mHeadView.findViewById(R.id.iv_host);
        tv_lecturer = (TextView) mHeadView.findViewById(R.id.tv_lecturer);
        iv_lecturer = (ImageView) mHeadView.findViewById(R.id.iv_lecturer);

        ll_config = (LinearLayout) mHeadView.findViewById(R.id.ll_config);//配置人员

        tv_member_amount = (TextView) mHeadView.findViewById(R.id.tv_member_amount);//成员管理/成员详情

        ll_complete_state = (LinearLayout) mHeadView.findViewById(R.id.ll_complete_state);//完成情况
        tv_link_participation = (TextView) mHeadView.findViewById(R.id.tv_link_participation);//活动环节参与
        progress_complete_state = (CircleProgressView) mHeadView.findViewById(R.id.progress_complete_state);//圆形进度条
        tv_segment_count = (TextView) mHeadView.findViewById(R.id.tv_segment_count);//环节数量
        tv_applied_count = (TextView) mHeadView.findViewById(R.id.tv_applied_count);//报名人数

        act_member_text = mHeadView.findViewById(R.id.act_member_text);

        ly_empty = mHeadView.findViewById(R.id.ly_empty);
        // Only these two header views use this fragment's onClick; the host, lecturer and manager
        // rows get their listeners in setHeadData.
        tv_link_participation.setOnClickListener(this);
        act_member_text.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshActMemberDetail event) {
        if (event != null) {
            // Empty strings in the event leave the current courseId and member count unchanged.
            if (!TextUtils.isEmpty(event.courseId)) {
                courseId = event.courseId;
            }
            if (!TextUtils.isEmpty(event.mMemberAmount)) {
                // The count is kept only once the adapter exists, i.e. after lazyInitView, and the
                // header is redrawn only when the last page held members, with the manage link
                // shown.
                if (adapter != null) {
                    mMemberAmount = event.mMemberAmount;
                    if (mData != null && mData.memberList != null && mData.memberList.size() > 0) {
                        adapter.setHead(mData.memberAuditingCount, mData.self, mData.applyAuditRequired, mData.status,
                                courseId, activityDetail.isManager, activityDetail, mMemberAmount);
                        setHeadData(true);
                    }
                }
            }
        }

        // Runs for every event, null included, and casts the host to ActDetailActivity.
        if (((ActDetailActivity) mActivity).isVisibility()) {
            view_empty.setVisibility(View.VISIBLE);
        } else {
            view_empty.setVisibility(View.GONE);
        }
        // The adapter check means an event arriving before lazyInitView sends no request.
        if (adapter != null) {
            pageListPresenter.requestData(jsonObject, true, requestTag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued callbacks stops a delayed load-more from running against the destroyed
        // list.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        // Pairs with the registration in onCreate.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_link_participation:
                // mSegmentCount is set in setHeadView, so it stays 0 until a report arrives and
                // the toast shows instead.
                if (mSegmentCount > 0) {
                    ActLinkParticipationActivity.invoke(mActivity, courseId);
                } else {
                    ToastManager.showMsgSystem("尚未创建活动环节");
                }
                break;
            case R.id.act_member_text:
                // Needs mData already loaded and courseId holding digits for Long.parseLong.
                ActMemberManageActivity.invoke(mActivity, Long.parseLong(courseId),
                        activityDetail.applyAuditRequired, mData.memberAuditingCount, activityDetail);
                break;
        }
    }

    @Override
    public void showListData(List<ActMemberSearchBean.DataBean.MemberListBean> data, boolean isPullRefresh, int bizId, String rawResponse) {
        // Results that arrive after the fragment is detached are dropped.
        if (isDetached()) {
            return;
        }
        // The header fields come from the raw response, while the rows come from data.
        if (!TextUtils.isEmpty(rawResponse)) {
            ActMemberSearchBean activityMemberSearch = HttpUtils.gson.fromJson(rawResponse, ActMemberSearchBean.class);
            // Any non-empty response hides the empty layout again after an earlier showEmptyView.
            ly_empty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (activityMemberSearch.data != null) {
                mData = activityMemberSearch.data;
                if (mData.memberList != null && mData.memberList.size() > 0) {
                    adapter.setHead(mData.memberAuditingCount, mData.self, mData.applyAuditRequired, mData.status,
                            courseId, activityDetail.isManager, activityDetail, mMemberAmount);
                    setHeadData(true);
                }
            }
            // An empty page leaves the adapter untouched and only shows the toast.
            if (data != null && data.size() > 0) {
                mRecyclerView.setLoadingMoreEnabled(true);
                adapter.setList(data);
            } else {
                ToastManager.showMsg("没有更多了");
            }
            stopListViewRefresh();

            mRecyclerView.setNoMore(isPullRefresh);
            // For example pageIndex 1 of totalPage 3 gives setState(0); on the last page (3 of 3)
            // or with no mData it gives setState(2).
            if (mData != null && mData.pageIndex < mData.totalPage) {
                mRecyclerView.setState(0);
            } else {
                mRecyclerView.setState(2);
            }

        }

    }

    @Override
    public void showEmptyView(String s, String data) {
        // Ends any running refresh or load-more before the empty state is drawn.
        stopListViewRefresh();
        ly_empty.setVisibility(View.VISIBLE);
        act_member_text.setVisibility(View.GONE);
        // Viewers who are neither owner nor manager get a fixed empty message and a zero count,
        // and the data string is ignored.
        if (!activityDetail.self && !activityDetail.isManager) {
            tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_empty_planet, 0, 0);
            tv_empty.setText("暂无活动成员~");
            tv_member_amount.setText(String.format("所有成员(0)"));
        } else {
            if (!TextUtils.isEmpty(data)) {
                ActMemberSearchBean activityMemberSearch = HttpUtils.gson.fromJson(data, ActMemberSearchBean.class);
                mData = activityMemberSearch.data;
                mRecyclerView.setNoMore(false);
                if (mData != null && mData.pageIndex < mData.totalPage) {
                    mRecyclerView.setState(0);
                } else {
                    mRecyclerView.setState(2);
                }
                // Load-more is turned off for an empty result whatever the page state above.
                mRecyclerView.setLoadingMoreEnabled(false);
            }
            // The header needs mData. If data is empty and no earlier page was loaded (e.g. the
            // first request failed), mData is still null and the header is left as it is.
            if (mData != null) {
                setHeadData(false);
            }
        }
    }

    @Override
    public void stopListViewRefresh() {

        // The null check covers calls after onDestroy has cleared mRecyclerView;
        // notifyDataSetChanged redraws rows given to the adapter via setList.
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * showManage is true from the list callbacks and false from showEmptyView, and matters only
     * when nobody awaits review: with 3 pending the text is "管理( 3 人待审核)" either way, while with 0
     * pending and showManage false the link hides and the title reads e.g. 所有成员(12).
     */
    public void setHeadData(boolean showManage) {//判断数据是否为空
        if (mData.self || activityDetail.isManager) {
            if (mData.memberAuditingCount != 0) {
                act_member_text.setVisibility(View.VISIBLE);
                tv_member_amount.setText("所有成员");
                act_member_text.setText(String.format("管理( %d 人待审核)", mData.memberAuditingCount));
            } else {
                if (showManage) {
                    tv_member_amount.setText("所有成员");
                    act_member_text.setVisibility(View.VISIBLE);
                    act_member_text.setText("管理");
                } else {
                    act_member_text.setVisibility(View.GONE);
                    tv_member_amount.setText(String.format("所有成员(%s)", mMemberAmount));
                }
            }
            // The lecturer row needs SPEAKER_COMPONENT and the host and manager rows need
            // MANAGER_COMPONENT under ACTIVITY_MODULE; ll_config is only switched on here, so with
            // neither component it keeps its earlier visibility, and without the module nothing
            // here changes.
            if (BrandUtils.isExistsModule("ACTIVITY_MODULE")) {
                if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "SPEAKER_COMPONENT")) {
                    rl_lecturer.setVisibility(View.VISIBLE);
                    ll_config.setVisibility(View.VISIBLE);
                } else {
                    rl_lecturer.setVisibility(View.GONE);
                }
                if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "MANAGER_COMPONENT")) {
                    rl_host.setVisibility(View.VISIBLE);
                    rl_manager.setVisibility(View.VISIBLE);
                    ll_config.setVisibility(View.VISIBLE);
                } else {
                    rl_host.setVisibility(View.GONE);
                    rl_manager.setVisibility(View.GONE);
                }

            }
        } else {
            rl_lecturer.setVisibility(View.GONE);
            rl_manager.setVisibility(View.GONE);
            rl_host.setVisibility(View.GONE);
            ll_config.setVisibility(View.GONE);
        }
        // A positive count replaces the icon with the number, e.g. 2 managers show "2"; zero shows
        // the icon alone.
        if (mData.getManagerCount() > 0) {
            iv_manager.setVisibility(View.GONE);
            tv_manager.setVisibility(View.VISIBLE);
            tv_manager.setText(String.valueOf(mData.getManagerCount()));

        } else {
            iv_manager.setVisibility(View.VISIBLE);
            tv_manager.setVisibility(View.GONE);
        }
        if (mData.getPresenterCount() > 0) {
            iv_lecturer.setVisibility(View.GONE);
            tv_lecturer.setVisibility(View.VISIBLE);
            tv_lecturer.setText(String.valueOf(mData.getPresenterCount()));

        } else {
            iv_lecturer.setVisibility(View.VISIBLE);
            tv_lecturer.setVisibility(View.GONE);
        }
        // With an empty avatar URL the host image keeps whatever it showed before.
        if (!TextUtils.isEmpty(activityDetail.lecturerAvatar)) {
            Glide.with(mActivity).load(activityDetail.lecturerAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_host);
        }

        // Listeners are replaced on every call; they read the rows' visibility at click time, so
        // the ManagerListActivity arguments follow the component checks above.
        rl_host.setOnClickListener(view -> {
            AppUtils.getButtonClick("activitymember_mag_emcee", "t_app/pages/yxactivity_activitydetail");
            if (rl_lecturer.getVisibility() == View.VISIBLE) {
                ManagerListActivity.invoke(mActivity, activityDetail, 0, 1);
            } else {
                ManagerListActivity.invoke(mActivity, activityDetail, 0, 0);
            }
        });
        rl_manager.setOnClickListener(view -> {
            AppUtils.getButtonClick("activitymember_mag_manager", "t_app/pages/yxactivity_activitydetail");
            if (rl_lecturer.getVisibility() == View.VISIBLE) {
                ManagerListActivity.invoke(mActivity, activityDetail, 1, 1);
            } else {
                ManagerListActivity.invoke(mActivity, activityDetail, 1, 0);
            }
        });
        rl_lecturer.setOnClickListener(view -> {
            // With the manager row shown, the lecturer row opens the list when presenters exist
            // and otherwise the lecturer setting screen, which needs courseId to be numeric.
            if (rl_manager.getVisibility() == View.VISIBLE) {
                if (mData.getPresenterCount() > 0) {
                    ManagerListActivity.invoke(mActivity, activityDetail, 2, 1);
                } else {
                    ManagerLecturerSettingActivity.invoke(mActivity,
                            Long.parseLong(courseId));
                }
            } else {
                ManagerListActivity.invoke(mActivity, activityDetail, 0, 2);
            }
        });

    }
}
