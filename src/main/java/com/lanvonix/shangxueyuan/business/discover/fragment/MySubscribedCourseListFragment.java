/*
 * Shows course rows from MySubscribedCourseListPresenter in a vertical XRecyclerView with
 * pull-to-refresh and load-more, filtered by brand, member type, stage and subject taken from the
 * arguments. The first onCreateView inflates and binds the layout, builds the list, wires the
 * listeners and sends a PULL_REFRESH request. Pulls, load-more and onFresh send further requests
 * with the same filters. setData takes each result back, replaces rows on refresh, appends them on
 * load-more, and shows no_subscribe_view in place of the list when there is nothing to show. Any
 * tapped row opens its detail screen, and tv_subscibe opens LanvoNixCourseHomeActivity.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.LanvoNixCourseHomeActivity;
import com.lanvonix.shangxueyuan.business.discover.adapters.MySubscribedCourseListAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.MySubscribedCourseListContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.MySubscribedCourseListPresenter;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;

@YXCreatePresenter(presenter = MySubscribedCourseListPresenter.class)
public class MySubscribedCourseListFragment extends YXBaseMvpFragment implements MySubscribedCourseListContract.IView, View.OnClickListener {
    private static final String TAG = "com.lanvonix.shangxueyuan.business.discover.fragment.MySubscribedCourseListFragment";
    public static final String VIEW_MEMBER_TYPE_KEY="VIEW_MEMBER_TYPE_KEY";
    public static final String BRAND_ID_KEY="BRAND_ID_KEY";
    public static final String SUBJECT_ID_KEY="SUBJECT_ID_KEY";
    public static final String STAGE_ID_KEY="STAGE_ID_KEY";

    private MySubscribedCourseListAdapter mMySubscribedCourseListAdapter;
    /**
     * Rows currently shown, replaced by each non-empty PULL_REFRESH result. LOAD_MORE pages are
     * added to it, so it is null until the first non-empty refresh arrives.
     */
    private ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> mCourseList;
    private String mViewMemberType;
    private String mBrandId;
    private String mStageID;
    private String mSubjectId;
    /**
     * Kept after the first inflate so that the layout is bound and loaded only once per fragment
     * instance.
     */
    private View mRootView;

    /**
     * Nothing here assigns mPresenter. initData needs it set, while onFresh skips its request when
     * it is still null.
     */
    @YXPresenterVariable
    private MySubscribedCourseListPresenter mPresenter;
    /**
     * Package-private so MySubscribedCourseListFragment_ViewBinding can assign them when the root
     * view is bound.
     */
    XRecyclerView xrecyclerview;
    TextView tv_subscibe;
    View no_subscribe_view;
    /**
     * Attached in initRecyclerview, so it has effect only when set before the first onCreateView.
     */
    private View mHeadView;
    /**
     * Stores the four filters under the key constants; onCreate reads them back, so the fragment
     * needs these arguments to start.
     */
    public static MySubscribedCourseListFragment getInstance(String brandId, String viewMemberType, String stageId, String subjectId){
        MySubscribedCourseListFragment mySubscribedCourseListFragment = new MySubscribedCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BRAND_ID_KEY,brandId);
        bundle.putString(VIEW_MEMBER_TYPE_KEY,viewMemberType);
        bundle.putString(STAGE_ID_KEY,stageId);
        bundle.putString(SUBJECT_ID_KEY,subjectId);
        mySubscribedCourseListFragment.setArguments(bundle);
        return mySubscribedCourseListFragment;
    }
    public void setHeadView(View mHeadView) {
        this.mHeadView = mHeadView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewMemberType=getArguments().getString(VIEW_MEMBER_TYPE_KEY);
        mBrandId=getArguments().getString(BRAND_ID_KEY);
        mStageID=getArguments().getString(STAGE_ID_KEY);
        mSubjectId=getArguments().getString(SUBJECT_ID_KEY);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second onCreateView returns the cached root without re-binding or reloading. The first
        // request goes out once per instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_subscribed_course, container, false);
            ButterKnife.bind(this, mRootView);
            initData();
        }
        return mRootView;
    }

    private void initData() {
        // initRecyclerview must run first because it creates the adapter that initListener
        // registers on.
        initRecyclerview();
        initListener();
        // Request code PULL_REFRESH means refresh, and setData replaces the list. Code LOAD_MORE
        // means load more, and setData appends.
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH,mBrandId,mViewMemberType,mStageID,mSubjectId,"");
    }
    /**
     * Reloads from the first page with the stored filters. It does nothing while the presenter is
     * still null.
     */
    public void onFresh(){
        if (mPresenter!=null){
            mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH,mBrandId,mViewMemberType,mStageID,mSubjectId,"");
        }
    }

    private void initRecyclerview() {
        mMySubscribedCourseListAdapter = new MySubscribedCourseListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        // 加载更多样式 刷新时间样式
        xrecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        xrecyclerview.getDefaultFootView().setNoMoreHint("    ");
        // 设置在多少项时开始加载更多
        xrecyclerview.setLimitNumberToCallLoadMore(1);

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets the no-more footer so load-more can fire again; setData sets it again
                // from the result.
                xrecyclerview.setNoMore(false);
                mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType, mStageID, mSubjectId,"");
            }
            @Override
            public void onLoadMore() {
                // LOAD_MORE makes setData append to mCourseList, which only a non-empty refresh
                // sets.
                mPresenter.requestCourseResList(DiscoverUtil.LOAD_MORE, mBrandId, mViewMemberType, mStageID, mSubjectId,"");
            }
        });
        if (mHeadView != null) {
            xrecyclerview.addHeaderView(mHeadView);
        }
        xrecyclerview.setAdapter(mMySubscribedCourseListAdapter);
    }

    private void initListener() {
        // The fragment itself handles this click, and onClick routes it by view id.
        tv_subscibe.setOnClickListener(this);
        mMySubscribedCourseListAdapter.setOnItemClickListener(new OnItemClickListener<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean>() {
            @Override
            public void onItemClick(View view, DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean dataBean, int position) {
                AppUtils.getButtonClick("yxcourse_mycourse_view","t_app/pages/yxcourse_mycourse");//用户对关注课程的查看
                // Every row opens the detail screen with its id as a string and its member type,
                // whatever its publish status.
                NewCourseDetailActivity.invoke(getActivity(),dataBean.getCourseId()+"",dataBean.getViewMemberType());
            }
        });
    }


    /**
     * Handles the reply to a request sent with request_code. hasMore decides the no-more footer
     * and the final state.
     */
    @Override
    public void setData(int request_code, BaseResponse.Status status,
                        ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> courseList, boolean hasMore) {

        // A null or empty result shows the no-subscription view and hides the list, unless it is a
        // load-more page after courses were already shown.
        if (courseList != null && courseList.size() > 0) {
            no_subscribe_view.setVisibility(View.GONE);
            xrecyclerview.setVisibility(View.VISIBLE);
            // 刷新
            switch (request_code) {
                case DiscoverUtil.PULL_REFRESH:
                    xrecyclerview.refreshComplete();
                    // This list is kept so that load-more pages (code LOAD_MORE) can be appended to
                    // it.
                    mCourseList = courseList;
                    mMySubscribedCourseListAdapter.setDataList(courseList);
                    mMySubscribedCourseListAdapter.notifyDataSetChanged();
                    break;
                case DiscoverUtil.LOAD_MORE:
                    // Adds the page to the kept list, and the adapter is notified after the
                    // switch. For example, 15 rows plus a page of 5 make 20.
                    mCourseList.addAll(courseList);
                    break;
                default:
                    break;
            }
            // For example, hasMore true keeps load-more active, and false shows the no-more
            // footer.
            xrecyclerview.setNoMore(!hasMore);
            mMySubscribedCourseListAdapter.notifyDataSetChanged();

        } else {
            if (request_code == DiscoverUtil.PULL_REFRESH) {
                xrecyclerview.refreshComplete();
            }
            xrecyclerview.setNoMore(true);
            // For example, an empty LOAD_MORE page while 20 rows are kept leaves them visible. An
            // empty refresh shows no_subscribe_view and hides the list.
            if (request_code != DiscoverUtil.LOAD_MORE || mCourseList == null || mCourseList.isEmpty()) {
                no_subscribe_view.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            }
        }
        // Applied after either branch, so the state depends on hasMore only: 0 if another page
        // exists, 2 if not.
        if (hasMore) {
            xrecyclerview.setState(0);
        } else {
            xrecyclerview.setState(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_subscibe is registered with this listener, and any other id falls through
        // without action.
        switch (v.getId()){
            case R.id.tv_subscibe:
                LanvoNixCourseHomeActivity.invoke(v.getContext());
                break;
        }
    }
}
