/*
 * Runs the home tab, using two view models to load the home data and the hot search keywords. Each
 * home response rebuilds one vertical content list in this order: banner, module entry card,
 * site-notice flipper, then hot activity, resource and course cards, each shown only when the
 * brand has that module. Pull-to-refresh posts a reload event on RxBus and requests both sources
 * again. Brand info, brand list and unread-count events arrive through EventBus on the main
 * thread, between registration in onCreate and unregistration in onDestroy. The entry card and the
 * notice view are cached across responses, and changeBrand clears them.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.google.gson.Gson;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.LanvoNixCourseHomeActivity;
import com.lanvonix.shangxueyuan.business.home.bean.BannersBean;
import com.lanvonix.shangxueyuan.business.home.bean.HomeResponse;
import com.lanvonix.shangxueyuan.business.home.brand.BrandChangeActivity;
import com.lanvonix.shangxueyuan.business.home.view.ActCardView;
import com.lanvonix.shangxueyuan.business.home.view.CourseCardView;
import com.lanvonix.shangxueyuan.business.home.view.ResCardView;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.bean.BrandInfoEvent;
import com.lanvonix.shangxueyuan.business.homepage.bean.BrandListEvent;
import com.lanvonix.shangxueyuan.business.homepage.bean.MainFragmentReloadEvent;
import com.lanvonix.shangxueyuan.business.homepage.bean.RedDotBean;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.business.me.MessageActivity;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleListActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.business.search.SearchViewModel;
import com.lanvonix.shangxueyuan.business.workbench.BrandListDialog;
import com.lanvonix.shangxueyuan.business.workbench.adapter.NoticeAdapter;
import com.lanvonix.shangxueyuan.business.workbench.bean.NoticeSiteBean;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.customerviews.BannerView;
import com.lanvonix.shangxueyuan.customerviews.TipMsgView;
import com.lanvonix.shangxueyuan.customerviews.UserInfoAvatarView;
import com.lanvonix.shangxueyuan.customerviews.YXItemCardView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseTabFragment {
    UserInfoAvatarView mAvatarView;
    TextView mName;
    TextView mSearchText;
    LinearLayout mTitleContainer;
    LinearLayout mContentView;
    SmartRefreshLayout mRefresh;
    NestedScrollView mScroll;
    TipMsgView mTipMsgView;
    ImageView mDropState;
    /**
     * Read only by the deprecated showBrandList, which passes it to BrandListDialog as a height.
     */
    public int TopHeight;

    private HomeViewModel mViewModel;
    private SearchViewModel mSearchVM;

    private int safeInsetTop; // 刘海屏适配的顶部安全距离
    /**
     * Module flags used to build mHomeFour last time, which initHomeFour compares against to skip
     * a rebuild. showHomeData declares locals with the same names, so these fields change only
     * inside initHomeFour.
     */
    private boolean yx_act, yx_res, yx_meeting, yx_course;
    private View mNoticeSiteView;
    private AdapterViewFlipper mBannerView;
    private List<NoticeSiteBean> mNoticeSiteData;
    private ActCardView actCardView;

    /**
     * Cached entry-button card. Null means the next initHomeFour call builds it again, whatever
     * the flags are.
     */
    private YXItemCardView mHomeFour;

    /**
     * Makes the loading dialog appear only on the first onResume. showHomeData dismisses it when a
     * response arrives, including a null response.
     */
    private boolean isFirstLoading = true;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        mViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Both observers are bound to the fragment's lifecycle, and each home emission rebuilds
        // all of the content through showHomeData.
        mViewModel.getHomeLive().observe(this, response -> showHomeData(response));

        mSearchVM = ViewModelProviders.of(this).get(SearchViewModel.class);
        mSearchVM.getHotSearchLive().observe(this, hotSearch -> showHotSearchKeywords(hotSearch));

        // Read once here and applied in onActivityCreated as the top margin of the refresh layout.
        safeInsetTop = LocalDataSource.getSafeInsetTop(getContext());

        AppUtils.getBrowsePage("t_app/pages/indexyxcenter");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Changes the existing layout params in place, so the refresh layout starts below the
        // notch inset instead of under it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRefresh.getLayoutParams();
        params.topMargin = safeInsetTop;

        mTipMsgView.setImage(R.drawable.svg_home_clock_black);

        mRefresh.setRefreshHeader(new HomeRefreshHeader(getContext()));
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // A manual pull also tells other listeners to reload, through the
            // MainFragmentReloadEvent, before this tab requests its own data again.
            RxBus.getDefault().post(new MainFragmentReloadEvent());
            refreshRequest();
        });

        BrandInfo brandInfo = BrandInfo.getInstance();
        setBrandNameLogo(brandInfo.getAppLogo(), brandInfo.getBrandName());

        List<PublishBrandVO> brands = getBrandListData();
        // Brand switching is offered only when the host holds more than one brand. A null list, an
        // empty list or a single brand hides the drop arrow and turns off the header clicks.
        showBrandMore(brands != null && brands.size() > 1);

        // Adds a placeholder banner so the top area has its height before the first response
        // arrives. showHomeData later clears it together with the other views.
        initBannerView(null);

        refreshRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog is shown only once, on the first resume. Later resumes rely on the
        // pull-to-refresh header instead.
        if (isFirstLoading) {
            isFirstLoading = false;
            showLoadingDialog();
        }
        // Stops a refresh spinner that is still running, then restarts the notice flipper that
        // onStop paused.
        endRefresh();
        startFlipping();
    }

    @Override
    public void onStop() {
        stopFlipping();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void tabChanged() {
        YXScreenUtil.setStatusBarColor(getActivity(), R.color.color_99000000);
        endRefresh();
    }

    /**
     * A null response ends the refresh and dismisses the dialog but keeps the content already
     * shown.
     */
    private void showHomeData(HomeResponse data) {
        endRefresh();
        if (data == null) {
            dismissDialog();
            return;
        }
        boolean yx_act = BrandUtils.isExistsModule("ACTIVITY_MODULE");
        boolean yx_res = BrandUtils.isExistsModule("RESOURCE_MODULE");
        boolean yx_meeting = BrandUtils.isExistsModule("YANHUIYI_MODULE");
        boolean yx_course = BrandUtils.isExistsModule("COURSE_MODULE");

        // Every section is added again below this line. Clearing first also detaches the cached
        // mHomeFour and mNoticeSiteView, so adding them back does not fail because they already
        // have a parent.
        mContentView.removeAllViews();
        initBannerView(data.getBannersData());
        initHomeFour(yx_act, yx_res, yx_meeting, yx_course);
        if (mHomeFour != null) mContentView.addView(mHomeFour);
        initNoticeSite(data.getNoticeSiteList());

        // 热门活动
        actCardView = null;
        if (yx_act) {
            actCardView = ActCardView.build(getActivity(), "热门活动", yxActMoreListener, data.getActivityListData());
            if (actCardView != null) mContentView.addView(actCardView);
        }
        // 热门资源
        if (yx_res) {
            ResCardView resCardView = ResCardView.build(mContentView.getContext(), getResources().getString(R.string.hot_res), yxResMoreListener, data.getAssetSearchData());
            if (resCardView != null) mContentView.addView(resCardView);
        }
        // 热门课程
        if (yx_course) {
            CourseCardView courseCardView = CourseCardView.build(mContentView.getContext(), getResources().getString(R.string.hot_course), yxCourseMoreListener, data.getCourseDetailData());
            if (courseCardView != null) mContentView.addView(courseCardView);
        }

        dismissDialog();
        // Runs after all sections are added, so the views it highlights are already in the content
        // list.
        showGuideView();
    }

    private void showGuideView() {
        // The title bar page is always added. Each later setLabel replaces the label, so the final
        // label depends on which pages were added. For example, with an entry card but no activity
        // card the label becomes "guide2" plus the user id.
        Builder builder = NewbieGuide.with(getActivity())
                .setLabel("guide1" + UserInfoManager.getManager().getUserId())//设置引导层标示，区分不同引导层
                .addGuidePage(GuidePage.newInstance().addHighLight(mTitleContainer, HighLight.Shape.ROUND_RECTANGLE, 0, 0
                        , new RelativeGuide(R.layout.guide_home_fragment_1, Gravity.BOTTOM, YXScreenUtil.dpToPx(20)))
                        .setEverywhereCancelable(true));
        if (mHomeFour != null) {
            builder.setLabel("guide2" + UserInfoManager.getManager().getUserId())
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(mHomeFour, HighLight.Shape.ROUND_RECTANGLE, 20, 0
                                    , new RelativeGuide(R.layout.guide_home_fragment_2, Gravity.BOTTOM, YXScreenUtil.dpToPx(20 + 19))));
        }
        // Highlights only the first child of the activity card, not the whole card.
        if (actCardView != null) {
            builder.setLabel("guide3" + UserInfoManager.getManager().getUserId())
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(actCardView.getChildAt(0), HighLight.Shape.ROUND_RECTANGLE, 20, 0
                                    , new RelativeGuide(R.layout.guide_home_fragment_3, Gravity.BOTTOM, YXScreenUtil.dpToPx(20))));
        }
        builder.show();
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private void initBannerView(List<BannersBean.DataBean> data) {
        Context context = getContext();
        if (context == null) return;
        if (data == null) {
            data = new ArrayList<>();
        }
        // An empty or null list becomes one empty DataBean, so the banner still takes up its
        // space.
        if (data.isEmpty()) data.add(new BannersBean.DataBean());// 占位

        int width = YXScreenUtil.getScreenWidth(getContext());
        // The height is a fixed ratio of the screen width. For example, a width of 1080 px gives
        // 1080 × 0.5653333 ≈ 610.56, which the int cast truncates to 610 px.
        int height = (int) (width * 0.5653333f);

        BannerView bannerView = new BannerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        bannerView.setLayoutParams(params);
        bannerView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e1e0e5));

        bannerView.updateData(data);

        // The banner is appended at the end, so it comes first only because callers run this right
        // after the list is cleared.
        mContentView.addView(bannerView);
    }

    /**
     * 首页功能入口按钮，模块未变化时不重建
     */
    private void initHomeFour(boolean yx_act, boolean yx_res, boolean yx_meeting, boolean yx_course) {
        // Reuses the existing card when all four flags match the last build. showHomeData then
        // adds the same instance back after clearing the list.
        if (mHomeFour != null) {
            if (this.yx_act == yx_act && this.yx_res == yx_res
                    && this.yx_meeting == yx_meeting && this.yx_course == yx_course) {
                return;
            }
        }
        this.yx_act = yx_act;
        this.yx_res = yx_res;
        this.yx_meeting = yx_meeting;
        this.yx_course = yx_course;

        List<Integer> yx_icons = new ArrayList<>();
        List<String> yx_titles = new ArrayList<>();
        List<View.OnClickListener> yx_listener = new ArrayList<>();

        // Entries are added in the order activity, resource, course, so the card holds between
        // zero and three buttons. The icon, title and listener lists stay aligned by index.
        if (this.yx_act) {
            yx_icons.add(R.mipmap.ic_yx_act);
            yx_titles.add(getResources().getString(R.string.act_manage));
            yx_listener.add(yxActListener);
        }
        if (this.yx_res) {
            yx_icons.add(R.mipmap.ic_yx_res);
            yx_titles.add("研修资源");
            yx_listener.add(yxResListener);
        }
        if (this.yx_course) {
            yx_icons.add(R.mipmap.ic_yx_course);
            yx_titles.add("研修课程");
            yx_listener.add(yxCourseListener);
        }
        mHomeFour = YXItemCardView.buildHome(mContentView.getContext(), yx_icons, yx_titles, yx_listener);
    }

    private void endRefresh() {
        // Finishes only a refresh that is in progress, so the calls from onResume and tabChanged
        // do nothing otherwise.
        if (mRefresh.getState() != RefreshState.Refreshing) return;
        mRefresh.finishRefresh();
    }

    // 请求首页所有数据
    private void refreshRequest() {
        mViewModel.requestHomeData();
        mSearchVM.requestHotSearchList();
    }

    /** 扫码事件 */
    void clickQrCode() {
        AppUtils.getButtonClick("yxcenter_sweepcode", "t_app/pages/indexyxcenter");
        ScanCodeActivity.invoke(getActivity());
    }

    private void showHotSearchKeywords(List<String> data) {
        // A null or empty result keeps whatever hint the search box already shows.
        if (data == null || data.isEmpty()) return;
        // 仅显示第一个
        mSearchText.setText(data.get(0));
    }

    /** 搜索跳转 */
    void clickSearch() {
        SearchActivity.invoke(getContext());
    }

    /**
     * Returns null when the host is not MainActivity, including when the fragment has no activity.
     * Callers treat null as having no brands.
     */
    private List<PublishBrandVO> getBrandListData() {
        List<PublishBrandVO> brands = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity act = (MainActivity) activity;
            brands = act.getBrandListData();
        }
        return brands;
    }

    /** 品牌事件的回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBrandNameLogo(BrandInfoEvent e) {
        // EventBus delivers this on the main thread, so the header views can be updated directly.
        setBrandNameLogo(e.getAppLogo(), e.getBrandName());
    }

    private void setBrandNameLogo(String logo, String name) {
        mAvatarView.setData(2, logo);
        // A null brand name is shown as empty text rather than passed to setText.
        if (name == null) name = "";
        mName.setText(name);
    }

    /** 切换品牌 */
    private void clickBrand() {
        // Debounced so that a quick double tap does not open the brand screen twice.
        if (NoFastClickUtils.isFastDoubleClick()) return;
        final List<PublishBrandVO> dataList = getBrandListData();
        if (dataList != null && !dataList.isEmpty()) {
            // The brand list reaches the next screen as a Gson JSON string. Nothing is opened when
            // the list is null or empty.
            BrandChangeActivity.invoke(getActivity(), new Gson().toJson(dataList));
        }
    }

    /** 品牌列表事件的回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBrandMore(BrandListEvent e) {
        List<PublishBrandVO> dataList = e.getBrandList();
        // The event's list goes through the same more-than-one-brand rule used in
        // onActivityCreated.
        showBrandMore(dataList != null && dataList.size() > 1);
    }

    private void showBrandMore(Boolean isShowMore) {
        // Boxed Boolean, so a null value leaves the header exactly as it is.
        if (isShowMore == null) return;
        if (!isShowMore) {
            // Turns off clicking on the avatar and name without removing their listeners. The true
            // branch later sets new listeners, which makes them clickable again.
            mAvatarView.setClickable(false);
            mName.setClickable(false);
            mDropState.setVisibility(View.GONE);
            return;
        }
        mAvatarView.setOnClickListener(v -> clickBrand());
        mName.setOnClickListener(v -> clickBrand());
        mDropState.setOnClickListener(v -> clickBrand());
        mDropState.setVisibility(View.VISIBLE);
    }

    //弹出品牌列表
    @Deprecated
    private void showBrandList(List<PublishBrandVO> brands) {
        // The dialog is dismissed before the check, so an empty or null list ends in a toast
        // without a dialog still showing.
        dismissDialog();
        if (getContext() == null || brands == null || brands.isEmpty()) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        BrandListDialog.newInstance(brands, TopHeight).showNow(getChildFragmentManager());
    }

    /**
     * When update is true, clears the cached entry card, notice view and notice data, then
     * requests data again. The next response then builds both sections again and always resets the
     * notice adapter.
     */
    public void changeBrand(boolean update) {
        if (!update) return;
        mHomeFour = null;
        mNoticeSiteView = null;
        mNoticeSiteData = null;
        refreshRequest();
    }

    //未读消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkbenchRedDotEvent(RedDotBean bean) {
        // Ignores the event while the tip view has not been assigned.
        if (mTipMsgView == null) return;
        YXLogger.d(null, "未读消息：%d", bean.getNumber());
        mTipMsgView.setNumber(bean.getNumber());
    }

    void clickTipMsg() {
        Context context = getContext();
        if (context == null) return;
        // Checks for a context before the double-click debounce, so a detached fragment does not
        // use up a debounce window.
        if (NoFastClickUtils.isFastDoubleClick()) return;
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    /** 工作台站点通知 **/
    private void initNoticeSite(List<NoticeSiteBean> data) {
        // Returns before adding anything when there is no context or the list is null or empty, so
        // the notice section disappears for that response.
        Context context = getContext();
        if (context == null) return;
        if (data == null) return;
        if (data.isEmpty()) return;

        if (mNoticeSiteView == null) {
            // Inflated once with attachToRoot false and then cached together with its flipper.
            // Later responses reuse both.
            mNoticeSiteView = LayoutInflater.from(context).inflate(R.layout.item_site_notice, mContentView, false);
            mBannerView = mNoticeSiteView.findViewById(R.id.notice);
        }
        // Added again for each response because showHomeData has just cleared the list.
        mContentView.addView(mNoticeSiteView);

        // Keeps the current adapter, and with it the flip position, when the notices match the
        // previous ones.
        if (!isNoticeSiteChanged(mNoticeSiteData, data)) return;

        mNoticeSiteData = data;
        if (mBannerView != null) {
            mBannerView.setAdapter(new NoticeAdapter(context, data));
        }
        // A single notice stays still. Two or more notices rotate.
        if (data.size() == 1) {
            stopFlipping();
        } else {
            startFlipping();
        }
    }

    private void startFlipping() {
        // Checked first, so calls from onResume and initNoticeSite do not restart a flipper that
        // is already flipping.
        if (mBannerView != null && !mBannerView.isFlipping()) {
            mBannerView.startFlipping();
        }
    }

    private void stopFlipping() {
        // Does nothing when there is no flipper or it is already stopped, so onStop is harmless
        // before any notices have loaded.
        if (mBannerView != null && mBannerView.isFlipping()) {
            mBannerView.stopFlipping();
        }
    }

    /**
     * An empty new list counts as unchanged, and an empty old list counts as changed. Otherwise
     * the lists are compared by index, on model and then on title. For example, old [A] and new
     * [A, B] differ in size and return true.
     */
    private boolean isNoticeSiteChanged(List<NoticeSiteBean> oldList, List<NoticeSiteBean> newList) {
        if (newList == null || newList.isEmpty()) return false;
        if (oldList == null || oldList.isEmpty()) return true;

        if (oldList.size() != newList.size()) return true;
        for (int i = 0; i < oldList.size(); i++) {
            NoticeSiteBean oldBean = oldList.get(i);
            NoticeSiteBean newBean = newList.get(i);
            String oldModel = oldBean.getModel();
            String newModel = newBean.getModel();
            // Only an old value that is not null is compared. A null old model or title never
            // marks a change at that index, even when the new value is set.
            if (oldModel != null && !oldModel.equals(newModel)) {
                return true;
            }
            String oldTitle = oldBean.getTitle();
            String newTitle = newBean.getTitle();
            if (oldTitle != null && !oldTitle.equals(newTitle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each listener ignores fast double taps, logs a click key against the home page, and opens
     * its screen.
     */
    private View.OnClickListener yxActListener = view -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getButtonClick("yxcenter_yxactivity", "t_app/pages/indexyxcenter");
        ActiveSquareActivity.invoke(view.getContext());
    };
    /**
     * Opens the same screen as the activity entry button, but logs a separate key for the card's
     * "more" link.
     */
    private View.OnClickListener yxActMoreListener = view -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getButtonClick("yxcenter_hotactivity", "t_app/pages/indexyxcenter");
        ActiveSquareActivity.invoke(view.getContext());
    };

    private View.OnClickListener yxResListener = view -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getButtonClick("yxcenter_yxresource", "t_app/pages/indexyxcenter");
        SchoolLibActivity.invoke(view.getContext());
    };
    /**
     * Opens the same library screen as the resource entry button, under its own click key.
     */
    private View.OnClickListener yxResMoreListener = view -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getButtonClick("yxcenter_hotresource", "t_app/pages/indexyxcenter");
        SchoolLibActivity.invoke(view.getContext());
    };
    private View.OnClickListener yxMeetingListener = view -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        MeetingSingleListActivity.invoke(getContext());
    };
    private View.OnClickListener yxCourseListener = view -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getButtonClick("yxcenter_yxcourse", "t_app/pages/indexyxcenter");
        LanvoNixCourseHomeActivity.invoke(view.getContext());
    };
    /**
     * Opens the course home, just as the course entry button does, under its own click key.
     */
    private View.OnClickListener yxCourseMoreListener = view -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getButtonClick("yxcenter_hotcourse", "t_app/pages/indexyxcenter");
        LanvoNixCourseHomeActivity.invoke(view.getContext());
    };

    /**
     * Opens a web page whose address is the H5 server base with the expert list hash route
     * appended, and also logs a page view.
     */
    private View.OnClickListener expertListener = v -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getBrowsePage("t_app/pages/expertlist");
        AppUtils.getButtonClick("yxcenter_expertservice", "t_app/pages/indexyxcenter");
        WebViewActivity.invoke(v.getContext(), UrlRepository.getH5Server() + "#/school-based/expert/list");
    };
    private View.OnClickListener expertMoreListener = v -> {
        if (NoFastClickUtils.isFastDoubleClick()) return;
        AppUtils.getButtonClick("yxcenter_hotexpert", "t_app/pages/indexyxcenter");
        WebViewActivity.invoke(v.getContext(), UrlRepository.getH5Server() + "#/school-based/expert/list");
    };
}
