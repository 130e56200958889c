/*
 * Shows the catalog of one course, whose id and view member type come from the arguments set in
 * getInstance. The fragment listens on RxBus from onCreate until onDestroy. Each
 * CourseDetailReauestStatusEvent passes its data to the adapter and asks the presenter for the
 * catalog again, and fresh() sends the same request. The presenter answers through setData, which
 * fills the adapter and attaches it to the list. Creating the view sets up the list but sends no
 * request itself.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.discover.adapters.CourseInstroduceCatalogAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;
import com.lanvonix.shangxueyuan.business.discover.event.CourseDetailReauestStatusEvent;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CourseIntroduceCatalogContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.CourseInstroduceCatalogPresenter;

import java.util.ArrayList;

@YXCreatePresenter(presenter = CourseInstroduceCatalogPresenter.class)
public class CourseIntroduceCatalogFragment extends YXBaseMvpFragment implements CourseIntroduceCatalogContract.IView {

    public final static String COURSE_ID_KEY = "COURSE_ID_KEY";
    public final static String VIEW_MEMBER_TYPE_KEY = "VIEW_MEMBER_TYPE_KEY";

    @YXPresenterVariable
    private CourseInstroduceCatalogPresenter mPresenter;
    private View mRootView;

    /**
     * Kept from ButterKnife.bind so that onDestroy can clear the bound view field.
     */
    private Unbinder mUnbinder;
    private String mCourseId;
    private String mViewMemberType;

    private ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog> mCourseCatalogList;
    private CourseInstroduceCatalogAdapter mCourseInstroduceCatalogAdapter;

    RecyclerView recycle_view;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseId = getArguments().getString(COURSE_ID_KEY);
        mViewMemberType = getArguments().getString(VIEW_MEMBER_TYPE_KEY);
        // Paired with unregister in onDestroy, so this fragment receives events for as long as it
        // exists.
        RxBus.getDefault().register(this);

    }

    public static CourseIntroduceCatalogFragment getInstance(String courseId, String viewMemberType) {
        CourseIntroduceCatalogFragment fragment = new CourseIntroduceCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID_KEY, courseId);
        bundle.putString(VIEW_MEMBER_TYPE_KEY, viewMemberType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseDetailReauestStatusEvent event) {
        // The event's data goes to the adapter before the catalog is requested again.
        mCourseInstroduceCatalogAdapter.setBottomButtonData(event.data);
        if (mPresenter != null) {
            mPresenter.requestCourseIntroduceCatalogList(mCourseId, mViewMemberType);
        }
    }

    public void fresh() {
        if (mPresenter != null) {
            mPresenter.requestCourseIntroduceCatalogList(mCourseId, mViewMemberType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the list fragment, inflation, binding and initData happen once per instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_course_instroduce_catalog, container, false);
            mUnbinder=ButterKnife.bind(this, mRootView);
            initData();
        }
        return mRootView;
    }

    private void initData() {
        mCourseInstroduceCatalogAdapter = new CourseInstroduceCatalogAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        // The view member type reaches the adapter before any data, and the adapter is not
        // attached to recycle_view until setData.
        mCourseInstroduceCatalogAdapter.setViewMemberType(mViewMemberType);

    }

    @Override
    public void setData(CourseIntroduceCatalogBean bean) {
        // Each answer replaces the stored list and sets the adapter on recycle_view again, so the
        // whole catalog is bound afresh.
        mCourseCatalogList = (ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog>) bean.getData().getCourseCatalogList();
        mCourseInstroduceCatalogAdapter.setData(mCourseCatalogList);
        recycle_view.setAdapter(mCourseInstroduceCatalogAdapter);
    }
}
