/*
 * Shows course rows from MyCreatedCourseListPresenter in a vertical XRecyclerView with
 * pull-to-refresh and load-more, filtered by brand, member type, stage and subject. getInstance
 * puts the four filters in the arguments, onCreate copies them into fields, and the first
 * onCreateView inflates and binds the layout, sets up the list and sends the first refresh. Pulls,
 * load-more and both onFresh overloads call requestCourseResList with the current filters. setData
 * takes each result back, replaces or appends rows, and switches between the list and the empty
 * view. Tapping a published row opens its detail screen, and any other row shows a hint dialog.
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
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.adapters.MyCreateCourseListAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.MyCreatedCourseListContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.MyCreatedCourseListPresenter;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.TextHintUtil;

import java.util.ArrayList;

@YXCreatePresenter(presenter = MyCreatedCourseListPresenter.class)
public class MyCreatedCourseListFragment extends YXBaseMvpFragment implements MyCreatedCourseListContract.IView  {

    /**
     * Fully qualified class name, used only as the tag under which showDialog shows the hint
     * dialog.
     */
    private String TAG=MyCreatedCourseListFragment.class.getName();
    public static final String VIEW_MEMBER_TYPE_KEY="VIEW_MEMBER_TYPE_KEY";
    public static final String BRAND_ID_KEY="BRAND_ID_KEY";
    public static final String SUBJECT_ID_KEY="SUBJECT_ID_KEY";
    public static final String STAGE_ID_KEY="STAGE_ID_KEY";

    private MyCreateCourseListAdapter mMyCreateCourseListAdapter;
    /**
     * Rows on screen, set by a non-empty PULL_REFRESH result in setData. LOAD_MORE pages are
     * appended to it, so it stays null until the first non-empty refresh.
     */
    private ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> mCourseList;
    private String mViewMemberType;
    private String mBrandId;
    private String mStageID;
    private String mSubjectId;
    /**
     * Cached root, so the layout is inflated, bound and loaded only once even if onCreateView runs
     * again.
     */
    private View mRootView;

    /**
     * Nothing in this class assigns mPresenter, so it must already be set when onCreateView calls
     * initData, which sends the first request.
     */
    @YXPresenterVariable
    private MyCreatedCourseListPresenter mPresenter;
    /**
     * Package-private so MyCreatedCourseListFragment_ViewBinding can fill them; they stay null
     * until onCreateView binds the root view.
     */
    XRecyclerView xrecyclerview;
    View no_data_view;
    TextView tv_nodata;

    /**
     * Only used if set before the first onCreateView, because initRecyclerview attaches it during
     * one-time setup.
     */
    private View mHeadView;

    /**
     * viewMemberId is stored under VIEW_MEMBER_TYPE_KEY and later sent as the member type;
     * onCreate reads all four values from these arguments.
     */
    public static MyCreatedCourseListFragment getInstance(String brandId, String viewMemberId, String stageId, String subjectId){
        MyCreatedCourseListFragment myCreatedCourseListFragment = new MyCreatedCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BRAND_ID_KEY,brandId);
        bundle.putString(VIEW_MEMBER_TYPE_KEY,viewMemberId);
        bundle.putString(STAGE_ID_KEY,stageId);
        bundle.putString(SUBJECT_ID_KEY,subjectId);
        myCreatedCourseListFragment.setArguments(bundle);
        return myCreatedCourseListFragment;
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
        // Only the first call inflates and binds. Later calls return the same root, so initData
        // and its first request run once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_created_course, container, false);
            ButterKnife.bind(this, mRootView);
            initData();
        }
        return mRootView;
    }

    private void initData() {
        tv_nodata.setText(TextHintUtil.getNotCreateHint());
        // initRecyclerview creates the adapter that initListener attaches its click listener to,
        // so this order is required.
        initRecyclerview();
        initListener();
        // Request code PULL_REFRESH means refresh, and setData replaces the list. Code LOAD_MORE
        // means load more, and setData appends to the kept list.
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH,mBrandId,mViewMemberType,mStageID,mSubjectId,"");
    }
    /**
     * Stores new stage and subject filters, which later refreshes and load-more calls also use.
     * Then it reloads from the start with code PULL_REFRESH.
     */
    public void onFresh(String stageid,String subjectid){
        mStageID=stageid;
        mSubjectId=subjectid;
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH,mBrandId,mViewMemberType,mStageID,mSubjectId,"");
    }

    private void initRecyclerview() {
        mMyCreateCourseListAdapter = new MyCreateCourseListAdapter(getActivity());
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
                // Clears an earlier no-more state so paging can start again; setData sets it anew
                // from the result.
                xrecyclerview.setNoMore(false);
                mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId,mViewMemberType,mStageID,mSubjectId,"");
            }
            @Override
            public void onLoadMore() {
                // LOAD_MORE makes setData append to mCourseList, so it relies on an earlier
                // non-empty refresh having set that list.
                mPresenter.requestCourseResList(DiscoverUtil.LOAD_MORE, mBrandId,mViewMemberType,mStageID,mSubjectId,"");

            }
        });
        if (mHeadView != null) {
            xrecyclerview.addHeaderView(mHeadView);
        }
        xrecyclerview.setAdapter(mMyCreateCourseListAdapter);
    }

    private void initListener() {

        mMyCreateCourseListAdapter.setOnItemClickListener(new OnItemClickListener<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean>() {
            @Override
            public void onItemClick(View view, DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean dataBean, int position) {
                AppUtils.getButtonClick("yxcourse_mycourse_view","t_app/pages/yxcourse_mycourse");
                // The constant is the receiver, so a null status takes the dialog branch instead
                // of throwing.
                if ("published".equals(dataBean.getPublishStatus())){
                    NewCourseDetailActivity.invoke(getActivity(),dataBean.getCourseId()+"",dataBean.getViewMemberType());
                }else {
                    showDialog(TextHintUtil.getNotPublishHint(),"知道了");
                }
            }
        });
    }

    private void showDialog(String content,String right) {
        InviteCodeClassDialog inviteCodeClassDialog = InviteCodeClassDialog.newInstance("", content, right);
        inviteCodeClassDialog.setCancelable(false);
        inviteCodeClassDialog.show(getActivity().getFragmentManager(), TAG);
    }

    public void onFresh(){
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId,mViewMemberType,mStageID,mSubjectId,"");

    }



    /**
     * Receives the result of a request sent with request_code. hasMore tells whether another page
     * exists and drives both the footer and the state set at the end.
     */
    @Override
    public void setData(int request_code, BaseResponse.Status status,
                        ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> courseList, boolean
                                hasMore) {
        // A null or empty result shows the empty view and hides the list, unless a load-more
        // page comes back empty while rows are already shown.
        if (courseList != null && courseList.size() > 0) {
            no_data_view.setVisibility(View.GONE);
            xrecyclerview.setVisibility(View.VISIBLE);
            // 刷新
            switch (request_code) {
                case DiscoverUtil.PULL_REFRESH:
                    xrecyclerview.refreshComplete();
                    // This list is kept so that load-more pages (code LOAD_MORE) can be appended to
                    // it.
                    mCourseList = courseList;
                    mMyCreateCourseListAdapter.setDataList(courseList);
                    mMyCreateCourseListAdapter.notifyDataSetChanged();
                    break;
                case DiscoverUtil.LOAD_MORE:
                    // Appends the page to the kept list, and the adapter is notified after the
                    // switch. For example, 10 shown rows plus a page of 10 give 20.
                    mCourseList.addAll(courseList);
                    break;
                default:
                    break;
            }
            // For example, hasMore false marks the footer as having no more pages, so load-more
            // stops until a refresh resets it.
            xrecyclerview.setNoMore(!hasMore);
            // Runs for both codes, so appended pages are announced too; after a refresh the
            // adapter is notified twice.
            mMyCreateCourseListAdapter.notifyDataSetChanged();
        } else {
            if (request_code == DiscoverUtil.PULL_REFRESH) {
                xrecyclerview.refreshComplete();
            }
            xrecyclerview.setNoMore(true);
            // For example, an empty LOAD_MORE page after 20 rows leaves the list visible. An empty
            // refresh, or any empty result before rows exist, shows the empty view.
            if (request_code != DiscoverUtil.LOAD_MORE || mCourseList == null || mCourseList.isEmpty()) {
                no_data_view.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            }
        }
        // Runs after both branches, so the state follows hasMore alone: 0 when more pages exist
        // and 2 otherwise, even after an empty page already forced setNoMore(true).
        if (hasMore) {
            xrecyclerview.setState(0);
        } else {
            xrecyclerview.setState(2);
        }
    }

}
