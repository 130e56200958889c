/*
 * Shows a paged list of courses filtered by brand, stage and subject, and opens a course detail
 * screen on tap. onCreateView inflates and binds once, sets up the XRecyclerView and adapter, and
 * asks the presenter for the first page. Results arrive through setData tagged PULL_REFRESH or
 * LOAD_MORE. mCourseList holds the current rows, and a single placeholder bean marks the empty
 * state. Callers can refresh with new stage and subject ids through onFresh, and must call
 * setHeadView before the view is created for a header to appear.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.adapters.DiscoverCourseListAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CourseResListContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.CourseResListPresenter;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;

/**
 * @Description: 课程资源列表页
 */
@YXCreatePresenter(presenter = CourseResListPresenter.class)
public class CourseResListFragment extends YXBaseMvpFragment implements CourseResListContract.IView {
    /*----跳转用Key---*/
    public static final String BRAND_ID_KEY = "BRAND_ID_KEY";
    /**
     * FROM_KEY is private while the other keys are public; it is only used between getInstance and
     * onCreate.
     */
    private static final String FROM_KEY = "FROM_KEY";
    public static final String VIEW_MEMBER_TYPE_KEY = "VIEW_MEMBER_TYPE_KEY";
    public static final String STAGE_ID_KEY = "STAGE_ID_KEY";
    public static final String SUBJECT_ID_KEY = "SUBJECT_ID_KEY";

    /**
     * Values stored under FROM_KEY. They only decide which analytics event an item click sends;
     * any other value sends none.
     */
    public interface From {
        /*----课程库首页----*/
        int YAN_XIU_COURSE_HOME = 256;
        /*----课程品牌方----*/
        int COURSE_BRAND = 257;
    }

    XRecyclerView xrecyclerview;

    private Handler mHandler = new Handler();

    private DiscoverCourseListAdapter mDiscoverCourseListAdapter;
    /**
     * Current rows: replaced by the list from a PULL_REFRESH result, extended by LOAD_MORE
     * results, and holding the placeholder bean when there are no rows.
     */
    private ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> mCourseList;

    private int mFrom;
    private String mViewMemberType;
    private String mSubjectId;
    private String mStageID;
    //品牌id
    private String mBrandId;

    @YXPresenterVariable
    private CourseResListPresenter mPresenter;
    private View mRootView;

    private Unbinder mUnbinder;
    private View mHeadView;

    public static CourseResListFragment getInstance(int from, String brandId, String viewMemberType,String mStageID,String mSubjectId) {
        CourseResListFragment fragment = new CourseResListFragment();
        Bundle args = new Bundle();
        args.putString(BRAND_ID_KEY, brandId);
        args.putInt(FROM_KEY, from);
        args.putString(VIEW_MEMBER_TYPE_KEY, viewMemberType);
        args.putString(STAGE_ID_KEY, mStageID);
        args.putString(SUBJECT_ID_KEY, mSubjectId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The header is added only in initRecyclerview, which runs from the first onCreateView, so a
     * view set after that is never shown; null means no header.
     */
    public void setHeadView(View headView) {
        mHeadView = headView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // getInstance.
        mFrom = getArguments().getInt(FROM_KEY);
        mViewMemberType = getArguments().getString(VIEW_MEMBER_TYPE_KEY);
        mBrandId = getArguments().getString(BRAND_ID_KEY);
        mStageID = getArguments().getString(STAGE_ID_KEY);
        mSubjectId = getArguments().getString(SUBJECT_ID_KEY);

        //EmptyItem
        emptyBean.setEmptyItem(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate, bind and load only on the first call; later calls return the cached root,
        // keeping the list and its rows.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_course_res_list, container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
            initData();
        }
        return mRootView;
    }

    /**
     * Placeholder row for the empty state. Field initializers run at construction, before
     * onCreate, so onCreate can flag it as the empty item. setData finds and removes it with
     * contains and remove, which compare through the bean's equals.
     */
    private DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean emptyBean = new DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean();

    private void initData() {
        initRecyclerview();
        initListener();
        // PULL_REFRESH asks for a fresh first page that replaces the list. LOAD_MORE appends.
        // setData switches on the same codes.
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType,mStageID,mSubjectId,"");
    }

    /**
     * Stores the new filters before requesting, so later load-more requests and onFresh() also use
     * them.
     */
    public void onFresh(String mStageID, String mSubjectId) {
        this.mStageID = mStageID;
        this.mSubjectId = mSubjectId;
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType,mStageID,mSubjectId,"");
    }


    /**
     * Reloads the first page with the filters already held.
     */
    public void onFresh() {
        mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType,mStageID,mSubjectId,"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    private void initRecyclerview() {
        mDiscoverCourseListAdapter = new DiscoverCourseListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        //设置刷新方式
        xrecyclerview.setPullRefreshEnabled(false);
        // Pull-to-refresh is off, so onRefresh runs only when triggered from code. Loading more is
        // on and fires near the end of the list, with setLimitNumberToCallLoadMore(1) as the
        // threshold.
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        //设置加载更多默认文字
        xrecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        // The no-more footer text is only spaces, so the end of the list shows no visible message.
        xrecyclerview.getDefaultFootView().setNoMoreHint("    ");
        xrecyclerview.setLimitNumberToCallLoadMore(1);
        //刷新与加载更多
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the no-more flag lets loading more work again after a refresh.
                xrecyclerview.setNoMore(false);
                mPresenter.requestCourseResList(DiscoverUtil.PULL_REFRESH, mBrandId, mViewMemberType,mStageID,mSubjectId,"");
            }

            @Override
            public void onLoadMore() {
                // No page number is passed; the last argument is an empty string in every request
                // from this class.
                mPresenter.requestCourseResList(DiscoverUtil.LOAD_MORE, mBrandId, mViewMemberType,mStageID,mSubjectId,"");
            }
        });
        if (mHeadView != null) {
            xrecyclerview.addHeaderView(mHeadView);
        }
        xrecyclerview.setAdapter(mDiscoverCourseListAdapter);
        mDiscoverCourseListAdapter.notifyDataSetChanged();

    }




    private void initListener() {
        // Opens the course detail with the course id made into a string by concatenation and the
        // row's member type, then records an analytics click chosen by mFrom.
        mDiscoverCourseListAdapter.setOnItemClickListener(new OnItemClickListener<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean>() {
            @Override
            public void onItemClick(View v, DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean data, int position) {
                //跳转课程详情页

                NewCourseDetailActivity.invoke(getActivity(), data.getCourseId() + "", data.getViewMemberType());
                //埋点
                if (mFrom == From.YAN_XIU_COURSE_HOME) {
                    //研修课程
                    AppUtils.getButtonClick("yxcourse_view", "t_app/pages/yxcourse_courselist");
                } else if (mFrom == From.COURSE_BRAND) {
                    //品牌方
                    AppUtils.getButtonClick("yxcourse_brand_view", "t_app/pages/yxcourse_courselist");
                }
            }
        });
    }

    @Override
    public void setData(int type, BaseResponse.Status status, ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> list, boolean hasMore) {
        if (list != null) {
            switch (type) {
                case DiscoverUtil.PULL_REFRESH:
                    // Only type PULL_REFRESH hands the list to the adapter. Type LOAD_MORE only
                    // appends to mCourseList.
                    mCourseList = list;
                    mDiscoverCourseListAdapter.setDataList(list);
                    break;
                case DiscoverUtil.LOAD_MORE:
                    mCourseList.addAll(list);
                    break;
            }
            // Size 0 adds the placeholder if it is absent; any other size removes it if present.
            // Example: a refresh with 0 rows gives [emptyBean]; a following load-more with 3 rows
            // makes 4 entries, the size is not 0, so emptyBean is removed, leaving the 3 courses.
            if(mCourseList.size()==0){
                if(!mCourseList.contains(emptyBean)){
                    mCourseList.add(emptyBean);
                }
            }else{
                if(mCourseList.contains(emptyBean)){
                    mCourseList.remove(emptyBean);
                }
            }


            // With hasMore false the footer switches to its blank no-more hint and load-more is
            // not triggered again until onRefresh clears the flag.
            xrecyclerview.setNoMore(!hasMore);
            mDiscoverCourseListAdapter.notifyDataSetChanged();


            if (hasMore) {
                xrecyclerview.setState(0);
            } else {
                xrecyclerview.setState(2);
            }
        }
    }


}
