/*
 * Shows the school center tab: a header that fades in as the page scrolls, shortcuts into library
 * categories, publishing and the expert list, and a list of the current user's own published
 * assets. onCreate registers with EventBus and observes the view model's library list. Each result
 * of requestMyPublish therefore lands in showPublishList, which rebuilds the rows, whether the
 * request came from first display, pull-to-refresh or a RefreshList event. The view fields are
 * filled by SchoolCenterFragment_ViewBinding, and the view model keeps the status bar color so
 * tabChanged can restore it.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.SelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshList;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

@Deprecated
public class SchoolCenterFragment extends BaseTabFragment {

    /**
     * Category keys passed to SchoolLibActivity.invokeByCategory; the click handlers below pass
     * TEACHING, TESTING and RESEARCHING.
     */
    public static final String TEACHING = "teaching";
    public static final String RESEARCHING = "teaching-research";
    public static final String TESTING = "examination-paper";
    public static final String COLLEGE_EXAM = "college-exam";
    public static final String ACTIVITY_ACHIEVEMENTS = "activity-achievements";

    @Deprecated
    public static SchoolCenterFragment newInstance() {
        return new SchoolCenterFragment();
    }


    /**
     * Assigned and cleared by SchoolCenterFragment_ViewBinding, so these stay package-private;
     * onActivityCreated reads them and needs binding to have run already.
     */
    ConstraintLayout school_library;
    TextView mSchoolPublishTip;//我最近发布的教学设计会显示在此
    LinearLayout mMyPublishList;
    /**
     * Scoped to this fragment by ViewModelProviders, so besides loading data it holds the status
     * bar color between scroll events and tab switches.
     */
    private SchoolCenterViewModel mViewModel;
    /**
     * Assigned in buildHeader; showPublishList calls finishRefresh on it, so buildHeader must run
     * before the first list is delivered.
     */
    private SmartRefreshLayout mRefresh;//刷新我的发布列表

    public SchoolCenterFragment() {
        super(R.layout.home_school_center_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; while registered, RefreshList events posted
        // elsewhere reach refreshMyPublishData on the main thread.
        EventBus.getDefault().register(this);
        mViewModel = ViewModelProviders.of(this).get(SchoolCenterViewModel.class);
        // Lists posted by the view model are rendered by showPublishList; using this fragment as
        // lifecycle owner stops delivery once it is destroyed.
        mViewModel.getLibraryList().observe(this, this::showPublishList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        buildHeader(getView());
        // Banner height follows screen width at a fixed ratio, e.g. a 1080 px wide screen gives
        // (int)(1080 × 0.448) = 483 px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) school_library.getLayoutParams();
        lp.height = (int) (YXScreenUtil.getScreenWidth(school_library.getContext()) * 0.448);
        // The tip is HTML so its last line can be colored; the whole tip is clickable and opens
        // the usage guide.
        mSchoolPublishTip.setText(Html.fromHtml("您最近发布的教学设计或<br>听课笔记会显示在此<p><font color='#5293F5'>查看使用宝典</font>"));
        mSchoolPublishTip.setOnClickListener(view -> {
            AppUtils.getButtonClick("xbcenter_bible", "t_app/pages/xbcenter");
            gotoUseBook();
        });
        // Loads the publish list once the view exists; the null argument only shows up in the
        // debug log.
        refreshMyPublishData(null);
    }

    void clickActManage() {
        ActiveSquareActivity.invoke(getActivity());
    }

    void clickPublish() {
        AppUtils.getButtonClick("xbcenter_release", "t_app/pages/xbcenter");
        // Publishing needs a completed teacher profile; without one the user gets a prompt dialog
        // instead of the type picker.
        if (UserInfoManager.getManager().getTeacherInfo().isProfile()) {
            SelectAssetTypeActivity.invoke(getActivity());
        } else {
            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
        }
    }

    void clickExpert() {
        AppUtils.getButtonClick("xbcenter_invite", "t_app/pages/xbcenter");
        // The expert list is an H5 page: the configured H5 server base plus a hash route, opened
        // in the in-app web view.
        String uri = UrlRepository.getH5Server() + "#/school-based/expert/list";
        WebViewActivity.invoke(getContext(), uri);
    }

    void clickSchoolLibraryByTeaching(View view) {
        SchoolLibActivity.invokeByCategory(view.getContext(), TEACHING);
    }

    void clickSchoolLibraryByTopic(View view) {
        SchoolLibActivity.invokeByCategory(view.getContext(), TESTING);
    }

    void clickSchoolLibraryByEdu(View view) {
        SchoolLibActivity.invokeByCategory(view.getContext(), RESEARCHING);
    }

    void clickSchoolLibraryByMe(View view) {
        AppUtils.getButtonClick("xbcenter_myallresource", "t_app/pages/xbcenter");
        SchoolLibActivity.invokeByScope(view.getContext(), "self-publish");
    }

    /**
     * Wires the header fade and pull-to-refresh; with no view it returns early and leaves both
     * unset.
     */
    private void buildHeader(View view) {
        if (view == null) {
            return;
        }
        TextView header = view.findViewById(R.id.header);
        NestedScrollView scrollView = view.findViewById(R.id.scroll);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Fade distance is a third of the screen height, e.g. 1920 px gives 640, so scrolling 320
        // px sets alpha 0.5 and anything past 640 stays at 1.
        float dimen = dm.heightPixels / 3.0f;
        // Fade the header in over the first third of the screen and switch the status bar color at the ends
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= dimen) {
                header.setAlpha(scrollY / dimen);
            } else {
                header.setAlpha(1.0f);
            }
            // Comparing with the color saved in the view model stops repeated scroll events from
            // reapplying the same color, and saving it lets tabChanged restore it later.
            if (header.getAlpha() == 1.0f && mViewModel.getStatusBarColor() != R.color.color_99000000) {
                YXScreenUtil.setStatusBarColor(getActivity(), R.color.color_99000000);
                mViewModel.setStatusBarColor(R.color.color_99000000);
            } else if (header.getAlpha() == 0.0f && mViewModel.getStatusBarColor() != android.R.color.transparent) {
                YXScreenUtil.setStatusBarColor(getActivity(), android.R.color.transparent);
                mViewModel.setStatusBarColor(android.R.color.transparent);
            }
        });
        mRefresh = view.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the list; the spinner is stopped in showPublishList when
                // the result arrives.
                refreshMyPublishData(null);
            }
        });
    }

    @Override
    public void tabChanged() {
        // Reapplies the last color the scroll listener chose, or transparent if the page never
        // reached either end of the fade.
        YXScreenUtil.setStatusBarColor(getActivity(), mViewModel.getStatusBarColor());
    }

    /**
     * Stops the refresh spinner first so it also ends on empty results; null or empty shows the
     * tip, otherwise the rows are rebuilt from scratch.
     */
    private void showPublishList(List<AssetSearchBean> resource) {
        mRefresh.finishRefresh();
        if (resource == null || resource.isEmpty()) {
            mMyPublishList.setVisibility(View.GONE);
            mSchoolPublishTip.setVisibility(View.VISIBLE);
            return;
        }
        mSchoolPublishTip.setVisibility(View.GONE);
        mMyPublishList.setVisibility(View.VISIBLE);
        // Clears rows from the previous load so a refresh does not append duplicates.
        mMyPublishList.removeAllViews();
        for (AssetSearchBean bean : resource) {
            // Inflated with attachToRoot false so the parent's layout params apply, then added
            // explicitly at the end of the loop body.
            View view = LayoutInflater.from(mMyPublishList.getContext()).inflate(R.layout.item_school_center, mMyPublishList, false);
            TextView content = view.findViewById(R.id.content);
            LabelsView labelsView = view.findViewById(R.id.labels);
            TextView nameTime = view.findViewById(R.id.name_time);
            TextView like = view.findViewById(R.id.like);
            TextView comment = view.findViewById(R.id.comment);
            content.setText(bean.getTitle());
            // Rows without tags hide the labels view instead of showing an empty one.
            if (bean.getTags() == null || bean.getTags().isEmpty()) {
                labelsView.setVisibility(View.GONE);
            } else {
                labelsView.setVisibility(View.VISIBLE);
                labelsView.setLabels(bean.getTags());
            }
            // gmtCreate is used as epoch milliseconds, the unit Date(long) expects.
            nameTime.setText(YXDateFormatUtil.getTimeFormatText(new Date(bean.getGmtCreate())));
            comment.setText(String.valueOf(bean.getCommentCount()));
            like.setText(String.valueOf(bean.getLikeCount()));
            view.setOnClickListener((v) -> {
                // Opens the resource detail for the tapped asset, passing its id under the
                // NOTICE_DETAIL extra.
                startActivity(new Intent(v.getContext(), ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", bean.getAssetId()));
            });
            mMyPublishList.addView(view);
        }
        // A closing footer goes after the last row, and only a non-empty list gets one.
        View endLayout = LayoutInflater.from(mMyPublishList.getContext()).inflate(R.layout.item_home_resource_end, mMyPublishList, false);
        mMyPublishList.addView(endLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyPublishData(RefreshList list) {
        mViewModel.requestMyPublish();
        Timber.d("我发布的数据，%s", list);
    }

    private void gotoUseBook() {
        WebViewActivity.invoke(getActivity(),"https://mp.weixin.qq.com/s?__biz=MzUyNTYyNzM3Ng==&mid=100001665&idx=1&sn=69eb6d44b8b60a76ee8c730f8a21dd0e&chksm=7a1a7d1e4d6df4089304351b1c3ef87ce9fa73d8094bfd158bd6e2fbdc2772b108fa4d19c617#rd","使用宝典-校本中心");
    }
}
