/*
 * Shows one course's detail screen: a collapsing header, a two-page pager (catalog and
 * introduction) with a tab indicator, and a bottom subscribe button whose label and action depend
 * on how the viewer relates to the course. The course id and member type come from the launching
 * Intent, and the presenter loads the course and answers through setData or show_exception.
 * setData fills the header, builds the pager and indicator once, then redraws the bottom bar.
 * Pull-to-refresh, a ResourceSubscribedEvent on RxBus and a successful free subscription all
 * request the course again and refresh both pages. The share dialog is built in onCreate, and its
 * platform clicks read the last loaded course.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActiveShareToCircleActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.discover.adapters.CourseInIntroduceAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseInstroduceBean;
import com.lanvonix.shangxueyuan.business.discover.event.CourseDetailReauestStatusEvent;
import com.lanvonix.shangxueyuan.business.discover.event.ResourceSubscribedEvent;
import com.lanvonix.shangxueyuan.business.discover.fragment.CourseIntroduceCatalogFragment;
import com.lanvonix.shangxueyuan.business.discover.fragment.CourseIntroduceDetailFragment;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CourseIntroduceContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.CourseInstroducePresenter;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;
import com.lanvonix.shangxueyuan.business.discover.view.RequestStatusLinearLayout;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.TextHintUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@YXCreatePresenter(presenter = CourseInstroducePresenter.class)
public class NewCourseDetailActivity extends YXBaseMvpActivity implements CourseIntroduceContract.IView, View.OnClickListener {
    /**
     * Intent extra keys that invoke writes and initData reads.
     */
    public static final String COURSE_ID_KEY = "COURSE_ID_KEY";
    public static final String VIEW_MEMBER_TYPE_KEY = "VIEW_MEMBER_TYPE_KEY";

    /**
     * Error code that show_exception treats as a removed course, switching to the empty view
     * instead of showing a toast.
     */
    private static final int COURCE_DELETE = 3032030;
    private String mCourseId;
    /**
     * Starts as the Intent extra, then is replaced by each loaded course's own value in setData;
     * initBottom switches on it against "self", "group" and "other".
     */
    private String mViewMemberType;
    private Unbinder mUnbinder;
    /**
     * Set by the first setData; guards the one-time pager build and lets the refresh listener know
     * the fragments exist.
     */
    private boolean mInited = false;
    /**
     * Index of the selected page, matching TAB_TYPE; onPageSelected updates it.
     */
    private int mCurrrentTab = TAB_TYPE.catalog;

    @YXPresenterVariable
    private CourseInstroducePresenter mPresenter;

    AppBarLayout app_bar_layout;
    ViewPager view_pager;
    MagicIndicator magic_indicator;
    //头部
    TextView tv_title;
    TextView tv_course_name;
    TextView tv_subject_name;
    TextView tv_grade_name;
    LinearLayout lL_grade_name;
    TextView tv_author_name;
    TextView tv_publish_time;
    ImageView iv_course_logo;
    //底部
    ImageView iv_share_wechat;
    RequestStatusLinearLayout tv_request_subscribe;
    TextView tv_subscribe_count;
    //下拉刷新
    SmartRefreshLayout smart_refresh;
    TextView tv_company_name;
    LinearLayout ll_back;
    RelativeLayout rl_empty;


    /**
     * Last course passed to setData, or null until the first load; the share listener and
     * toShareCircleParams read it.
     */
    private CourseInstroduceBean.Data detailData;

    /**
     * Holds the catalog fragment then the detail fragment, so list order matches tab index 0 and 1
     * and TAB_TYPE.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CourseIntroduceCatalogFragment catalogFragment;
    private CourseIntroduceDetailFragment detailFragment;
    private CourseInIntroduceAdapter mCourseInIntroduceAdapter;
    private CommonShareDialog mCommonShareDialog;
    /**
     * Pixels of app bar collapse over which the title fades in: an offset of -150 gives alpha 0.5
     * and -300 gives 1.
     */
    private float MAX_OFFERT = 300;//滑动欧多距离


    @Override
    public void setData(CourseInstroduceBean.Data detailData) {
        this.detailData = detailData;
        mViewMemberType = detailData.getViewMemberType();
        initHead(detailData);
        if (!mInited) {
            mInited = true;
            initView();
        }
        initBottom(detailData);

    }

    @Override
    public void show_exception(int code, String msg) {
        if (code != COURCE_DELETE) {
            ToastManager.showMsg(msg);
        } else {
            tv_request_subscribe.setVisibility(View.INVISIBLE);
            smart_refresh.setVisibility(View.INVISIBLE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void subscribeOnsuccess() {
        onEvent(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: // 返回
                NewCourseDetailActivity.this.finish();
                break;
            case R.id.iv_share_wechat:// 分享
                if (UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    mCommonShareDialog.show();
                } else {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Page indices, in the same order as mFragments and the indicator titles.
     */
    public interface TAB_TYPE {
        int catalog = 0;
        int instroduce = 1;
    }

    /**
     * Both values reach the presenter request in initData and, once data loads, the fragments'
     * getInstance arguments.
     */
    public static void invoke(Context context, String courseId, String viewMemberType) {
        Intent intent = new Intent(context, NewCourseDetailActivity.class);
        intent.putExtra(COURSE_ID_KEY, courseId);
        intent.putExtra(VIEW_MEMBER_TYPE_KEY, viewMemberType);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_instroduce);
        mUnbinder = ButterKnife.bind(this);
        RxBus.getDefault().register(this);
        initData();
        initListener();
        initShare();
    }

    /**
     * The first load only starts here; its result arrives later through setData or show_exception.
     */
    private void initData() {
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra(COURSE_ID_KEY);
        mViewMemberType = intent.getStringExtra(VIEW_MEMBER_TYPE_KEY);
        mPresenter.requestCourseIntroduce(mCourseId, mViewMemberType);
        initRefreshLayout();
        AppUtils.getBrowsePage("t_app/pages/yxcourse_coursedetail");

    }

    /**
     * finishRefresh runs at once, so the spinner stops before the new data arrives. The fragments
     * are refreshed only once the first setData has created them.
     */
    private void initRefreshLayout() {
        smart_refresh.setDisableContentWhenLoading(true);
        smart_refresh.setDisableContentWhenRefresh(true);
        smart_refresh.setOnRefreshListener(refreshLayout -> {
            smart_refresh.finishRefresh();
            mPresenter.requestCourseIntroduce(mCourseId, mViewMemberType);
            if (mInited) {
                catalogFragment.fresh();
                detailFragment.fresh();
            }
        });
    }

    /**
     * Back and share clicks go to onClick. The offset listener fades the toolbar title in as the
     * header collapses.
     */
    private void initListener() {
        ll_back.setOnClickListener(this);
        iv_share_wechat.setOnClickListener(this);
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses,
                // so -90 gives alpha 0.3.
                float offert_alpha = Math.abs(verticalOffset) / MAX_OFFERT;
                tv_title.setAlpha(offert_alpha);
            }
        });

        // 页面切换同步到顶部指示器
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each pager callback is forwarded to magic_indicator so the tab underline follows
            // swipes; tab clicks drive the pager the other way through setCurrentItem.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (magic_indicator != null) {
                    magic_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (magic_indicator != null) {
                    magic_indicator.onPageSelected(position);
                }
                mCurrrentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (magic_indicator != null) {
                    magic_indicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * The pager adapter is set first, then the indicator, whose fixed count of 2 matches the two
     * fragments.
     */
    private void initView() {
        initPage();
        initMagicIndicator();
    }


    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceSubscribedEvent event) {
        mPresenter.requestCourseIntroduce(mCourseId, mViewMemberType);
        // catalogFragment and detailFragment exist only after the first setData, so this handler
        // depends on data having loaded at least once. The pull-to-refresh listener checks for
        // them first.
        catalogFragment.fresh();
        detailFragment.fresh();
    }


    /**
     * Fills the header from the loaded course; called on every setData, so every field is set
     * again or hidden on each load.
     */
    private void initHead(CourseInstroduceBean.Data data) {
        YXImageLoaderUtil.loadCornerImage(iv_course_logo, data.getCoverImagePath(), 8);
        tv_title.setText(data.getTitle());
        tv_course_name.setText(data.getTitle());
        String stageSubjectText = data.getStageName() + "/" + data.getSubjectNames();
        tv_subject_name.setText(stageSubjectText);
        // The whole grade row is hidden when grade names are empty, even if a version or chapter
        // exists.
        if (TextUtils.isEmpty(data.getGradeNames())) {
            lL_grade_name.setVisibility(View.GONE);
        } else {
            // Null parts become empty strings but the single spaces stay: version null, grades
            // "G", chapter "C", subchapter null gives " G C ".
            String grade = (data.getBookVersionName() == null ? "" : data.getBookVersionName()) + " " + data.getGradeNames() + " " + (data.getChapterName() == null ? "" : data.getChapterName()) +
                    " " + (data.getSubchapterName() == null ? "" : data.getSubchapterName());
            tv_grade_name.setText(grade);
            lL_grade_name.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getAuthorName())) {
            tv_author_name.setVisibility(View.GONE);
        } else {
            tv_author_name.setVisibility(View.VISIBLE);
            tv_author_name.setText("作者：" + data.getAuthorName());
        }

        if (TextUtils.isEmpty(data.getProductionUnitName())) {
            tv_company_name.setVisibility(View.GONE);
        } else {
            tv_company_name.setVisibility(View.VISIBLE);
            tv_company_name.setText("出品单位：" + data.getProductionUnitName());
        }


        // The publish time string is parsed as a long timestamp and formatted with the
        // year-month-day pattern; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        tv_publish_time.setText("发布时间：" + YXDateFormatUtil.timeStampToDate(Long.valueOf(data.getPublishTime()), "yyyy年MM月dd日"));

        // The subscriber count is shown only for free courses.
        if (data.isFree()) {
            tv_subscribe_count.setVisibility(View.VISIBLE);
            tv_subscribe_count.setText("订阅人数：" + data.getSubscriptionCount());
        } else {
            tv_subscribe_count.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility and grey text are reset on each call, so a previous render's white text, or the
     * hidden state from show_exception, does not carry over.
     */
    private void initBottom(CourseInstroduceBean.Data data) {
        tv_request_subscribe.setVisibility(View.VISIBLE);
        tv_request_subscribe.setTextColorRes(R.color.color_999fa7);
        // This event is posted on every render, including refreshes, so listeners receive the
        // latest status each time. It goes out through the pager's queue: on the first render the
        // pager makes its pages (the catalog registers then) at its first layout, which an early
        // answer comes before, and RxBus keeps no event for a later subscriber.
        view_pager.post(() -> RxBus.getDefault().post(new CourseDetailReauestStatusEvent(data)));
        // A member type other than the three cases keeps the label, background and listener from
        // the previous render.
        switch (mViewMemberType) {

            // Creator or collaborator: the button only opens an information dialog and starts no
            // subscription.
            case ("self"):
                tv_request_subscribe.setRightImageViewVisable(true);
                tv_request_subscribe.setTextViewBackGround("#ffe1e0e5");
                tv_request_subscribe.setTextViewContext("我创建的课程");
                tv_request_subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getButtonClick("coursedetail_apply", "t_app/pages/yxcourse_coursedetail");
                        showDialog(TextHintUtil.getManagerCourseHint());
                    }
                });
                break;
            case ("group"):
                tv_request_subscribe.setRightImageViewVisable(true);
                tv_request_subscribe.setTextViewBackGround("#ffe1e0e5");
                tv_request_subscribe.setTextViewContext("协同给我的课程");
                tv_request_subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getButtonClick("coursedetail_apply", "t_app/pages/yxcourse_coursedetail");
                        showDialog("该课程为协同给您的课程，您无需订阅即可浏览课程内容");
                    }
                });
                break;

            // The button depends on subscribeStatus; an unlisted status keeps the previous label
            // and listener.
            case ("other"):
                tv_request_subscribe.setRightImageViewVisable(false);
                switch (data.getSubscribeStatus()) {
                    case "to-subscribe":
                        tv_request_subscribe.setTextColorRes(R.color.colorWhite);
                        tv_request_subscribe.setTextViewBackGround("#ff5293f5");
                        if (data.isFree()) {
                            tv_request_subscribe.setTextViewContext("免费订阅");
                        } else {

                            tv_request_subscribe.setTextViewContext("申请订阅");
                        }
                        // The listener captures this render's data. A free course subscribes
                        // through the presenter, whose success comes back through
                        // subscribeOnsuccess. A paid course opens ApplySubscriptionActivity with
                        // "2" and the course id, if DiscoverUtil allows it.
                        tv_request_subscribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.getButtonClick("coursedetail_apply", "t_app/pages/yxcourse_coursedetail");
                                if (data.isFree()) {
                                    mPresenter.requestSubscriptionFreeCourse(mCourseId);
                                } else {
                                    if (DiscoverUtil.allowApplication(NewCourseDetailActivity.this)) {
                                        ApplySubscriptionActivity.invoke(NewCourseDetailActivity.this, data.getTitle(), "2", String.valueOf(data.getCourseId()));
                                    }
                                }
                            }
                        });
                        break;
                    case "subscribing":
                        tv_request_subscribe.setTextViewBackGround("#ffe1e0e5");
                        tv_request_subscribe.setTextViewContext("申请已提交");
                        // Clears the listener an earlier to-subscribe render set, so a pending or
                        // finished subscription cannot be requested again.
                        tv_request_subscribe.setOnClickListener(null);
                        break;
                    case "subscribed":
                        tv_request_subscribe.setTextViewBackGround("#fff8f8f8");
                        tv_request_subscribe.setTextViewContext("已订阅");
                        tv_request_subscribe.setOnClickListener(null);
                        break;

                }
                break;
        }


    }

    /**
     * Span count and platform list depend on whether the named component exists: 3 columns with
     * the common list, or 4 with the list that excludes the access code.
     */
    private void initShare() {
        if (!BrandUtils.isExistsComponent("CLUB_MODULE", "MOMENT_COMPONENT")) {
            mCommonShareDialog = new CommonShareDialog.Builder()
                    .setSpanCount(3)
                    .setList(SharePlatformDataUtil.getSharePlatformListCommon())
                    .build(this);
        } else {
            mCommonShareDialog = new CommonShareDialog.Builder()
                    .setSpanCount(4)
                    .setList(SharePlatformDataUtil.getSharePlatformListExceptAccessCode())
                    .build(this);
        }
        // Every branch except the first reads detailData, so those branches do nothing until the
        // course has loaded. toShareCircleParams returns an empty bean when detailData is null.
        mCommonShareDialog.setOnPlatformClickListener(platformId -> {
            if (platformId != 4096 && detailData == null) {
                return;
            }
            // Ids other than the four listed do nothing.
            switch (platformId) {
                case 4096:
                    ActiveShareToCircleActivity.invoke(3000, NewCourseDetailActivity.this, toShareCircleParams());
                    break;
                case 4097:
                    // ShareUtil.wechat is a static label assigned just before each WX share call.
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.shareToWXSendPacket(NewCourseDetailActivity.this, detailData.getWxShareUrl(), detailData.getWxShareTitle(), detailData.getWxShareContent(), detailData.getWxShareImage());
                    break;
                case 4098:
                    ShareUtil.wechat = "朋友圈";
                    ShareUtil.shareToWXSceneTimeline(NewCourseDetailActivity.this, detailData.getWxShareUrl(), detailData.getWxShareTitle(), detailData.getWxShareContent(), detailData.getWxShareImage());
                    break;
                case 4099:
                    AppUtils.setClipBoard(NewCourseDetailActivity.this, detailData.getWxShareUrl(), "分享链接已复制至剪贴板");
                    break;
            }

        });
    }

    /**
     * One-button dialog the user cannot cancel by touching outside or pressing back. It is shown
     * with the platform getFragmentManager, not the support manager the pager uses.
     */
    private void showDialog(String content) {
        InviteCodeClassDialog inviteCodeClassDialog = InviteCodeClassDialog.newInstance("", content, "知道了");
        inviteCodeClassDialog.setCancelable(false);
        inviteCodeClassDialog.show(getFragmentManager(), "NewCourseDetailActivity");
    }

    /**
     * The fragments take mCourseId and the member type as they stand on the first setData; later
     * changes to mViewMemberType do not reach them.
     */
    private void initPage() {
        mCourseInIntroduceAdapter = new CourseInIntroduceAdapter(getSupportFragmentManager());
        catalogFragment = CourseIntroduceCatalogFragment.getInstance(mCourseId, mViewMemberType);
        detailFragment = CourseIntroduceDetailFragment.getInstance(mCourseId, mViewMemberType);
        mFragments.add(catalogFragment);
        mFragments.add(detailFragment);
        mCourseInIntroduceAdapter.setList(mFragments);
        view_pager.setAdapter(mCourseInIntroduceAdapter);
        mCourseInIntroduceAdapter.notifyDataSetChanged();

    }

    /**
     * Adjust mode spreads the two titles across the full width.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Index 0 is the catalog title; every other index gets the introduction title.
                String tabTitle = index == 0 ? "目录" : "介绍";
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(tabTitle);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(NewCourseDetailActivity.this, R.color.color_111a38));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(NewCourseDetailActivity.this, R.color.c3677da));
                simplePagerTitleView.setTextSize(16);

                simplePagerTitleView.setOnClickListener(v -> {

                    if (index == 0) {
                        AppUtils.getButtonClick("coursedetail_content", "t_app/pages/yxcourse_coursedetail");
                    } else if (index == 1) {
                        AppUtils.getButtonClick("coursedetail_introduce", "t_app/pages/yxcourse_coursedetail");
                    }
                    // Passing false jumps without animation; onPageSelected then moves the
                    // indicator and updates mCurrrentTab.
                    view_pager.setCurrentItem(index, false);


                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below instead of
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(NewCourseDetailActivity.this, R.color.c3677da));
                return indicator;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });


        magic_indicator.setNavigator(commonNavigator);

    }

    /**
     * Unregistering stops RxBus from calling onEvent on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Copies course fields into an activity-detail bean for ActiveShareToCircleActivity; when no
     * course has loaded it returns the empty new bean.
     */
    private ActDetailBean.DataBean toShareCircleParams() {
        ActDetailBean.DataBean data = new ActDetailBean.DataBean();
        if (detailData != null) {
            data.setCourseId(detailData.getCourseId() + "");
            data.setCoverImagePath(detailData.getCoverImagePath());
            data.setDescription("");
            // Stage and subject names are joined with two spaces to form the location line.
            data.setLocationName(detailData.getStageName() + "  " + detailData.getSubjectNames());
            data.setTitle(detailData.getTitle());
            data.setCreatorRole(detailData.getCreatorRole());
            data.setCreatorProvinceName(detailData.getCreatorProvinceName());
            data.setCreatorCityName(detailData.getCreatorCityName());
            data.setCreatorTitle(detailData.getCreatorTitle());
            data.setCreatorAreaName(detailData.getCreatorAreaName());
            data.setAuthorType(detailData.getAuthorType());
            data.setAuthorGroupName(detailData.getAuthorName());
            data.setCreatorDescription(detailData.getCreatorDescription());
            data.setCreatorName(detailData.getCreatorName());
            data.setCreatorId(detailData.getCreatorId());
            data.setAuthorGroupId(detailData.getAuthorId());
            // The production unit falls back to the author name when empty, so the bean always has
            // a value when the author name exists.
            if (!YXStringUtil.isEmpty(detailData.getProductionUnitName())) {
                data.setProductionUnitName(detailData.getProductionUnitName());
            } else {
                data.setProductionUnitName(detailData.getAuthorName());
            }
        }

        return data;
    }
}
