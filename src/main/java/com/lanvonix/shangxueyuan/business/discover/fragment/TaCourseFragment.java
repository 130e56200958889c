/*
 * Lists a teacher's courses on top of YXBaseListFragment, which builds the list from the adapter
 * returned by initAdapter. onCreate gives the presenter the teacher id. setParams can replace that
 * id later and reloads the list through doBusiness. A tap on a course with status "to_publish"
 * opens an informational dialog, and any other tap opens the course detail. The empty state and
 * the error state both show the same fixed hint.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.CooperationCourseListAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.presenters.TaCoursePresenter;
import com.lanvonix.shangxueyuan.util.BrandUtils;

/**
 * Lists a teacher's courses. The teacher id comes from the fragment's arguments, the hosting
 * activity's intent or setParams.
 */
@YXCreatePresenter(presenter = TaCoursePresenter.class)
public class TaCourseFragment extends YXBaseListFragment implements OnItemClickListener<CooperationCourseBean.DataBean.RowsBean> {

    /**
     * Used without a null check in onCreate. setParams checks it for null, so a call made before
     * the presenter exists is silently dropped.
     */
    @YXPresenterVariable
    TaCoursePresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read from this fragment's arguments when present, otherwise from the
        // activity's intent extra "currentTeacherId".
        String teacherId = getArguments() != null ? getArguments().getString("currentTeacherId") : null;
        if (teacherId != null) {
            mPresenter.setParams(teacherId);
        } else if (getActivity()!=null){
            // getStringExtra returns null when the extra is missing, and that null is passed to
            // the presenter unchanged.
            mPresenter.setParams(getActivity().getIntent().getStringExtra("currentTeacherId"));
        }
    }

    /**
     * Replaces the teacher id and reloads the list right away through doBusiness.
     */
    public void setParams(String currentTeacherId) {
        if (mPresenter != null) {
            mPresenter.setParams(currentTeacherId);
            doBusiness();
        }
    }

    @Override
    protected BaseAdapter initAdapter() {
        // Item clicks from the adapter go to this fragment's onItemClick.
        CooperationCourseListAdapter mAdapter = new CooperationCourseListAdapter(mContext);
        mAdapter.setShowSelect(false);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    /**
     * Sets no arguments, so onCreate takes the teacher id from the activity's intent.
     */
    public static TaCourseFragment getInstance() {
        return new TaCourseFragment();
    }

    /**
     * 如果有需求需要参数 就用这个创建实例
     */
    public static TaCourseFragment getInstance(String teacherId) {
        TaCourseFragment mActFragment = new TaCourseFragment();
        Bundle mBundle = new Bundle();
        // The key has to match the one onCreate reads, "currentTeacherId".
        mBundle.putString("currentTeacherId",teacherId);
        mActFragment.setArguments(mBundle);
        return mActFragment;
    }


    @Override
    protected void showErrorView(String hint) {
        // The hint argument is ignored in favour of the fixed text. The background color is
        // applied only while the fragment is attached to a context.
        super.showErrorView("TA还没有课程");
        if (getContext()!=null){
            mEmptyView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_f8f8f8));
        }
    }

    @Override
    protected void showEmptyView() {
        // Calls the base showErrorView directly, so the background color set by this class's
        // override is not applied on this path.
        super.showErrorView("TA还没有课程");
    }

    @Override
    public void onItemClick(View view, CooperationCourseBean.DataBean.RowsBean data, int position) {
        // Only the exact status "to_publish" leads to the dialog. The dialog text includes the
        // current brand's web domain.
        if (data.getPublishStatus().equals("to_publish")) {
            InviteCodeClassDialog discoverDialog = InviteCodeClassDialog.newInstance("", "未发布的课程需前往网页\n版查看" + BrandUtils.getCurrentBrandWebDomain(), "知道了");
            if (getActivity()!=null) {
                // The dialog is shown only while the fragment is attached to an activity.
                discoverDialog.show(getActivity().getFragmentManager(), "mDiscoverDialog");
            }
        } else {
            // The course id is passed as a string, and "other" is passed as the third argument.
            NewCourseDetailActivity.invoke(mContext, data.getCourseId() + "", "other");
        }
    }

    @Override
    protected int getEmptyBackgroundColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.color_f8f8f8;
    }
}
