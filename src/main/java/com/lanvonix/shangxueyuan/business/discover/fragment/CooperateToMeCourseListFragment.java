/*
 * Shows a paged, pull-to-refresh list of courses filtered by brand, view member type, stage and
 * subject, all read from the arguments built in getInstance. The view is inflated and set up once,
 * and initData then asks the presenter for the first page. The pull and load-more gestures repeat
 * that request with PULL_REFRESH or LOAD_MORE. The presenter answers through setData, which
 * replaces or extends the list and switches between the list and the empty view. Tapping a
 * published course opens its detail screen; any other course gets a dialog instead.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lanvonix.shangxueyuan.business.discover.adapters.CooperateToMeCourseListAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CooperataToMeContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.CooperateToMeCourseListPresenter;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.TextHintUtil;

import java.util.ArrayList;

@YXCreatePresenter(presenter = CooperateToMeCourseListPresenter.class)
public class CooperateToMeCourseListFragment extends YXBaseMvpFragment implements CooperataToMeContract.IView{

    private static final String TAG = CooperateToMeCourseListFragment.class.getName();

    public final static String VIEW_MEMBER_TYPE_KEY = "VIEW_MEMBER_TYPE_KEY";
    public final static String BRAND_ID_KEY = "BRAND_ID_KEY";
    public final static String STAGE_ID_KEY = "STAGE_ID_KEY";
    public final static String SUBJECT_ID_KEY = "SUBJECT_ID_KEY";


    @YXPresenterVariable
    private CooperateToMeCourseListPresenter mPresenter;
    private String mViewMemberType;
    private String mBrandId;
    private String mStageID;
    private String mSubjectId;

    private View mRootView;

    /**
     * These are package-private because CooperateToMeCourseListFragment_ViewBinding, in the same
     * package, assigns them when ButterKnife.bind runs in onCreateView. They are null before that.
     */
    XRecyclerView xrecyclerview;
    View no_data_view;
    TextView tv_nodata;

    private CooperateToMeCourseListAdapter mCooperateToMeCourseListAdapter;

    /**
     * Holds the list from the last non-empty PULL_REFRESH answer, and LOAD_MORE answers extend it
     * in place. It is null until the first such refresh.
     */
    private ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> mCourseList;

    /**
     * Optional header, read only once, in initRecyclerview. setHeadView must therefore be called
     * before the first onCreateView.
     */
    private View mHeadView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments Bundle set by getInstance. A key that was never put makes
        // getString return null, which then goes into every request.
        mViewMemberType = getArguments().getString(VIEW_MEMBER_TYPE_KEY);
        mBrandId = getArguments().getString(BRAND_ID_KEY);
        mStageID = getArguments().getString(STAGE_ID_KEY);
        mSubjectId = getArguments().getString(SUBJECT_ID_KEY);
    }

    /**
     * The publishStatus argument is stored under VIEW_MEMBER_TYPE_KEY, so it becomes
     * mViewMemberType and is sent as that parameter in every request.
     */
    public static CooperateToMeCourseListFragment getInstance(String brandId, String publishStatus, String mStageID, String mSubjectId) {
        CooperateToMeCourseListFragment fragment = new CooperateToMeCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BRAND_ID_KEY, brandId);
        bundle.putString(VIEW_MEMBER_TYPE_KEY, publishStatus);
        bundle.putString(STAGE_ID_KEY,mStageID);
        bundle.putString(SUBJECT_ID_KEY,mSubjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls. Binding, list setup and the first
        // request therefore run once per fragment instance, and later calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_cooperate_to_me_course, container, false);
            // Binding fills xrecyclerview, no_data_view and tv_nodata, which initData uses right
            // after.
            ButterKnife.bind(this, mRootView);
            initData();
        }
        return mRootView;
    }

    private void initData() {
        // The empty-view text is set once here, before any data arrives.
        tv_nodata.setText(TextHintUtil.getNotCreateHint());
        // initRecyclerview must run before initListener, because initListener sets the item
        // listener on the adapter created there.
        initRecyclerview();
        initListener();
        // Request type PULL_REFRESH replaces the list in setData and LOAD_MORE appends to it. The
        // first load uses PULL_REFRESH.
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType, mStageID, mSubjectId, "");
    }

    private void initRecyclerview() {
        mCooperateToMeCourseListAdapter = new CooperateToMeCourseListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        xrecyclerview.getDefaultFootView().setNoMoreHint("    ");
        xrecyclerview.setLimitNumberToCallLoadMore(1);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears any earlier end-of-list flag, so load-more can start again after a
                // refresh.
                xrecyclerview.setNoMore(false);
                mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType, mStageID, mSubjectId, "");
            }

            @Override
            public void onLoadMore() {
                mPresenter.requestCourseResList(DiscoverUtil.LOAD_MORE, mBrandId, mViewMemberType, mStageID, mSubjectId, "");
            }
        });
        if (mHeadView != null) {
            xrecyclerview.addHeaderView(mHeadView);
        }
        xrecyclerview.setAdapter(mCooperateToMeCourseListAdapter);
    }


    private void initListener() {
        mCooperateToMeCourseListAdapter.setOnItemClickListener(new OnItemClickListener<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean>() {
            @Override
            public void onItemClick(View view, DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean data, int position) {
                AppUtils.getButtonClick("yxcourse_mycourse_view", "t_app/pages/yxcourse_mycourse");
                // Only the exact string "published" opens the detail screen, and any other status
                // shows the not-published dialog. The course id is turned into a string by
                // concatenation.
                if ("published".equals(data.getPublishStatus())) {
                    NewCourseDetailActivity.invoke(getActivity(), data.getCourseId() + "", data.getViewMemberType());
                } else {
                    showDialog(TextHintUtil.getNotPublishHint(), "知道了");
                }
            }
        });
    }

    private void showDialog(String warningText,String buttonText) {
        // Each call builds a new dialog with an empty first argument and the given text and button
        // label, and shows it under TAG.
        InviteCodeClassDialog mInviteCodeDialog = InviteCodeClassDialog.newInstance("",warningText,buttonText);

        // With setCancelable(false), neither the back key nor a touch outside closes the dialog.
        mInviteCodeDialog.setCancelable(false);
        mInviteCodeDialog.show(getActivity().getFragmentManager(), TAG);
    }

    /**
     * Lets a caller reload the first page. Unlike onRefresh, it does not clear the no-more flag
     * first, but setData sets that flag again when the answer arrives.
     */
    public void onFresh() {
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType, mStageID, mSubjectId, "");
    }

    @Override
    public void setData(int requestType, BaseResponse.Status status, ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> courseList, boolean hasmore) {
        // A null or empty result hides the list and shows the empty view, unless it answers a
        // load-more request while items are already shown.
        if (courseList != null && courseList.size() > 0) {
            no_data_view.setVisibility(View.GONE);
            xrecyclerview.setVisibility(View.VISIBLE);
            switch (requestType) {
                case DiscoverUtil.PULL_REFRESH:
                    xrecyclerview.refreshComplete();
                    // mCourseList now holds the list given to the adapter, and a later LOAD_MORE
                    // response appends to it. A LOAD_MORE response therefore needs an earlier
                    // PULL_REFRESH response with data, or mCourseList is still null.
                    mCourseList = courseList;
                    mCooperateToMeCourseListAdapter.setDataList(courseList);
                    mCooperateToMeCourseListAdapter.notifyDataSetChanged();
                    break;
                case DiscoverUtil.LOAD_MORE:
                    mCourseList.addAll(courseList);
                    break;
            }
            // Example: a page of 10 rows with hasmore false marks the list as ended. onRefresh
            // clears that flag on the next pull.
            xrecyclerview.setNoMore(!hasmore);
            // Runs for both request types; for LOAD_MORE it is the only redraw after the rows were
            // appended.
            mCooperateToMeCourseListAdapter.notifyDataSetChanged();
        } else {
            // Only a refresh needs refreshComplete; a load-more answer leaves the refresh header
            // alone.
            if (requestType == DiscoverUtil.PULL_REFRESH) {
                xrecyclerview.refreshComplete();
            }
            xrecyclerview.setNoMore(true);
            // Example: an empty LOAD_MORE answer while 20 rows are shown keeps the list visible.
            // An empty PULL_REFRESH answer shows the empty view even if rows were shown before.
            if (requestType != DiscoverUtil.LOAD_MORE || mCourseList == null || mCourseList.isEmpty()) {
                no_data_view.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            }
        }
        // setState runs after both branches, with 0 when more pages exist and 2 otherwise.
        if (hasmore) {
            xrecyclerview.setState(0);
        } else {
            xrecyclerview.setState(2);
        }
    }

    public void setHeadView(View headView) {
        this.mHeadView = headView;
    }
}
