/*
 * Shows a course list screen. onCreate inflates the layout and binds views, records a page browse,
 * builds the list and its header, and then wires the listeners. A CourseResListFragment fills the
 * list container and carries a BrandHorizontalListView as its header. A StageSubjectSelectDialog
 * lets the user pick a stage and a subject; the chosen keys are kept in mStageId and mSubjectId
 * and passed to the fragment's onFresh. Pull-to-refresh, the search box, the my-course icon and
 * the back button either reload the fragment, open another screen or close this one.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.discover.beans.StageListBean;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListBean;
import com.lanvonix.shangxueyuan.business.discover.fragment.CourseResListFragment;
import com.lanvonix.shangxueyuan.business.discover.interfaces.LanvoNixCourseHomeContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.LanvoNixCourseHomePresenter;
import com.lanvonix.shangxueyuan.business.discover.view.BrandHorizontalListView;
import com.lanvonix.shangxueyuan.business.discover.view.StageSubjectSelectDialog;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.util.AppUtils;

@YXCreatePresenter(presenter = LanvoNixCourseHomePresenter.class)
public class LanvoNixCourseHomeActivity extends YXBaseMvpActivity implements LanvoNixCourseHomeContract.IView, View.OnClickListener {

    LinearLayout ll_back;
    ImageView ll_my_course;
    TextView tv_stage;
    TextView tv_subject;
    LinearLayout ll_select;
    FrameLayout fl_course_list;
    SmartRefreshLayout smart_refresh;
    private Unbinder mUnbinder;
    @YXPresenterVariable
    private LanvoNixCourseHomePresenter mPresenter;
    private CourseResListFragment mCourseResListFragment;
    private BrandHorizontalListView mBrandHorizontalListView;
    private StageSubjectSelectDialog mStageSubjectSelectDialog;
    /**
     * Stage key and subject code from the last dialog selection. Both are null until the dialog
     * reports a choice, so the fragment is first built with no stage or subject.
     */
    private String mSubjectId;
    private String mStageId;

    /**
     * Starts the screen with no extras, so every filter begins empty.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, LanvoNixCourseHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_xiu_course_home);
        // Binding has to come before initView and initListener, because both read the view fields
        // without null checks.
        mUnbinder = ButterKnife.bind(LanvoNixCourseHomeActivity.this);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // Records a browse of this page path, which is the same path that every button-click
        // report on this screen uses.
        AppUtils.getBrowsePage("t_app/pages/yxcourse_courselist");
    }

    private void initView() {
        // The order matters: the fragment must exist before initBrandView attaches its header to
        // it, and before the dialog callback set up in initSelected can refresh it.
        initCourseView();
        initBrandView();
        initSelected();
    }

    private void initSelected() {
        // One dialog is created and reused; the ll_select click shows or hides this same instance.
        mStageSubjectSelectDialog = new StageSubjectSelectDialog(this);
        mStageSubjectSelectDialog.setSelectListener(new StageSubjectSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(StageListBean.StageBean stage, SubjectListBean.SubjectBean subject) {
                // The keys are stored so the screen remembers the selection. The fragment gets the
                // same key and code directly, while the header labels use the bean's display value
                // and name instead.
                mStageId = stage.getKey();
                mSubjectId = subject.getCode();
                mCourseResListFragment.onFresh(stage.getKey() , subject.getCode());
                tv_stage.setText(stage.getValue());
                tv_subject.setText(subject.getName());
                AppUtils.getButtonClick("yxcourse_stagesubject","t_app/pages/yxcourse_courselist");
            }
        });

    }

    private void initCourseView() {
        // Built with 256, an empty string, "other" and the current stage and subject. Both of
        // those are still null here, because this runs during onCreate before any selection.
        mCourseResListFragment = CourseResListFragment.getInstance(256, "", "other", mStageId, mSubjectId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_course_list, mCourseResListFragment);
        transaction.commit();
    }

    private void initBrandView() {
        mBrandHorizontalListView = new BrandHorizontalListView(this);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // 12dp converted to pixels, for example 36px at density 3.0. It is applied to the left,
        // top and right edges, with no bottom margin.
        int margin = YXScreenUtil.dpToPxInt(this, 12f);
        lp.setMargins(margin, margin, margin, 0);
        mBrandHorizontalListView.setLayoutParams(lp);
        mCourseResListFragment.setHeadView(mBrandHorizontalListView);

    }

    private void initListener() {
        ll_back.setOnClickListener(this);
        ll_my_course.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when loading ends. The fragment's
                // onFresh is called without arguments, unlike the selection callback, which passes
                // stage and subject.
                smart_refresh.finishRefresh();
                mCourseResListFragment.onFresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references taken by ButterKnife.bind in onCreate.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_select:
                // The click is reported before the toggle, so both opening and closing the dialog
                // are counted.
                AppUtils.getButtonClick("yxcourse_stagesubject","t_app/pages/yxcourse_courselist");
                if (mStageSubjectSelectDialog.isShowing()){
                    mStageSubjectSelectDialog.dismiss();
                }else {
                    mStageSubjectSelectDialog.show();
                }

                break;
            case R.id.ll_my_course:
                AppUtils.getButtonClick("yxcourse_my","t_app/pages/yxcourse_courselist");
                MyCourseActivity.invoke(this);
                break;
            default:
                break;
        }
    }

    /**
     * Bound by annotation instead of through the onClick switch, so search_bg needs no
     * setOnClickListener call in initListener.
     */
    @OnClick(R.id.search_bg)
    void clickSearch() {
        // opens the search page with search type 3002
        SearchActivity.invoke(this, 3002);
    }
}
