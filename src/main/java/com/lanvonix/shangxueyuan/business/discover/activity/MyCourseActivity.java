/*
 * Shows three course lists as tabs, each backed by its own fragment that is swapped into
 * fl_content. onCreate binds the back button and the three tab views, builds the fragments and
 * asks the presenter for the cooperate-to-me list. setData uses that result only to show or hide
 * that tab. mTabType holds the selected tab: each click sets it, then updateTabByType restyles the
 * tabs and updateContent swaps the fragment, while AppUtils records the page view and each tab
 * click.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.fragment.CooperateToMeCourseListFragment;
import com.lanvonix.shangxueyuan.business.discover.fragment.MyCreatedCourseListFragment;
import com.lanvonix.shangxueyuan.business.discover.fragment.MySubscribedCourseListFragment;
import com.lanvonix.shangxueyuan.business.discover.interfaces.MyCourseContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.MyCoursePresenter;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;

@YXCreatePresenter(presenter = MyCoursePresenter.class)
public class MyCourseActivity extends YXBaseMvpActivity implements MyCourseContract.IView, View.OnClickListener {
    /**
     * Values stored in mTabType. Any other value falls through to default branches that change
     * neither the tab styling nor the content.
     */
    public interface TabType {
        int MY_SUBSCRIBED = 1;
        int COOPERATE_TO_ME = 2;
        int MY_CREATED = 3;
    }

    /**
     * Left package-visible so the binding class can assign them. They are set during
     * ButterKnife.bind and nulled again by unbind.
     */
    LinearLayout ll_back;
    TextView tv_my_subscribed;
    TextView tv_cooperate_to_me;
    TextView tv_my_created;
    @YXPresenterVariable
    private MyCoursePresenter mPresenter;
    private Unbinder mUnbinder;
    private MySubscribedCourseListFragment mMySubscribedCourseListFragment;
    private CooperateToMeCourseListFragment mCooperateToMeCourseListFragment;
    private MyCreatedCourseListFragment mMyCreatedCourseListFragment;
    /**
     * Starts at 1 (MY_SUBSCRIBED), so the first screen shows the subscribed list.
     */
    private int mTabType = 1;

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, MyCourseActivity.class));
    }

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MyCourseActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        // Must precede initView and initListener, which dereference the bound views.
        mUnbinder = ButterKnife.bind(this);
        // initData runs before initView because updateContent hands the fragments to replace, and
        // they are only created in initFragment.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        initFragment();
        // The answer comes back through setData and decides whether the cooperate-to-me tab is
        // shown.
        mPresenter.requestCooperateToMeList();
        AppUtils.getBrowsePage("t_app/pages/yxcourse_mycourse");
    }

    private void initFragment() {
        // Each fragment is created once and reused, so switching back to a tab re-adds the same
        // instance. The second argument differs per list: "subscribe", "group" or "self".
        mMySubscribedCourseListFragment = MySubscribedCourseListFragment.getInstance("", "subscribe", "", "");
        mCooperateToMeCourseListFragment = CooperateToMeCourseListFragment.getInstance("", "group", "", "");
        mMyCreatedCourseListFragment = MyCreatedCourseListFragment.getInstance("", "self", "", "");
    }

    private void initListener() {
        ll_back.setOnClickListener(this);
        tv_my_subscribed.setOnClickListener(this);
        tv_cooperate_to_me.setOnClickListener(this);
        tv_my_created.setOnClickListener(this);
    }

    private void initView() {
        tv_my_subscribed.setSelected(true);
        updateTabByType();
        updateContent();
    }

    @Override
    public void setData(BaseResponse.Status status, ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> list) {
        // The tab is visible only when the list has at least one row. A null or empty list hides
        // it.
        if (list != null && list.size() > 0) {
            tv_cooperate_to_me.setVisibility(View.VISIBLE);
        } else {
            tv_cooperate_to_me.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_my_subscribed:
                // Every tab case runs the same three steps. Tapping the already selected tab still
                // replaces the fragment and logs a click.
                mTabType = TabType.MY_SUBSCRIBED;
                updateTabByType();
                updateContent();
                AppUtils.getButtonClick("yxcourse_mycourse_dy", "t_app/pages/yxcourse_mycourse");
                break;
            case R.id.tv_cooperate_to_me:
                mTabType = TabType.COOPERATE_TO_ME;
                updateTabByType();
                updateContent();
                AppUtils.getButtonClick("yxcourse_mycourse_xt", "t_app/pages/yxcourse_mycourse");
                break;
            case R.id.tv_my_created:
                mTabType = TabType.MY_CREATED;
                updateTabByType();
                updateContent();
                AppUtils.getButtonClick("yxcourse_mycourse_cj", "t_app/pages/yxcourse_mycourse");
                break;
            default:
                break;
        }
    }

    private void updateTabByType() {
        // The selected tab gets selected state and white text, and the other two get color_5293f5,
        // so exactly one tab looks active for each known type.
        switch (mTabType) {
            case TabType.MY_SUBSCRIBED:
                tv_my_subscribed.setSelected(true);
                tv_cooperate_to_me.setSelected(false);
                tv_my_created.setSelected(false);
                tv_my_subscribed.setTextColor(getResources().getColor(R.color.white));
                tv_cooperate_to_me.setTextColor(getResources().getColor(R.color.color_5293f5));
                tv_my_created.setTextColor(getResources().getColor(R.color.color_5293f5));
                break;
            case TabType.COOPERATE_TO_ME:
                tv_my_subscribed.setSelected(false);
                tv_cooperate_to_me.setSelected(true);
                tv_my_created.setSelected(false);
                tv_my_subscribed.setTextColor(getResources().getColor(R.color.color_5293f5));
                tv_cooperate_to_me.setTextColor(getResources().getColor(R.color.white));
                tv_my_created.setTextColor(getResources().getColor(R.color.color_5293f5));
                break;
            case TabType.MY_CREATED:
                tv_my_subscribed.setSelected(false);
                tv_cooperate_to_me.setSelected(false);
                tv_my_created.setSelected(true);
                tv_my_subscribed.setTextColor(getResources().getColor(R.color.color_5293f5));
                tv_cooperate_to_me.setTextColor(getResources().getColor(R.color.color_5293f5));
                tv_my_created.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    private void updateContent() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // An unknown type adds no operation, yet the empty transaction is still committed.
        switch (mTabType) {
            case TabType.MY_SUBSCRIBED:
                transaction.replace(R.id.fl_content, mMySubscribedCourseListFragment);
                break;
            case TabType.COOPERATE_TO_ME:
                transaction.replace(R.id.fl_content, mCooperateToMeCourseListFragment);
                break;
            case TabType.MY_CREATED:
                transaction.replace(R.id.fl_content, mMyCreatedCourseListFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. The binding throws if unbind is called a second time.
        mUnbinder.unbind();
    }
}
