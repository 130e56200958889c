/*
 * Drives the home screen of one collaboration group. It reads the group id from the launching
 * intent, asks the presenter for the group's article config, info, applicant list and follow
 * relation, and fills the header, role badge, join button and follow button from the callbacks. A
 * ViewPager of content tabs is built from the article config and brand component checks, and a
 * MagicIndicator title strip follows it; selecting a page rewires the shared filter bar and
 * floating add button for that tab. Pull-to-refresh, onResume and RxBus events re-request the
 * group info and push groupId plus the current filter values into the tab fragments. A skeleton
 * overlay covers the layout until the first info or error callback hides it through a delayed
 * handler message.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.chatroom.demo.base.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveCreateActivity;
import com.lanvonix.shangxueyuan.business.addmembers.AddMembersActivity;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassPageFragment;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ShareBean;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.CooperationApplyListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupInfoBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;
import com.lanvonix.shangxueyuan.business.cooperation.dialog.AddInviteCodeDialog;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationPageAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementDialogBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.ArticleConfigBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationAchievementFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationActFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationCircleFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationCourseFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationDocumentFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationKeTiFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment.CooperationResFragment;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.NewCooperationManageContract;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters.NewCooperationManagePresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.view.ChapterSelectDialog;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.view.VisibleImageView;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationHomePage;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationUpdata;
import com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CooperationCreateActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.SelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.business.userlist.UserListActivity;
import com.lanvonix.shangxueyuan.common.adapter.MyViewPagerAdapter;
import com.lanvonix.shangxueyuan.customerviews.ConcernDialog;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.ViewUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 协作组主页
 */
@YXCreatePresenter(presenter = NewCooperationManagePresenter.class)
public class CooperationHomePageActivity extends YXBaseMvpActivity implements NewCooperationManageContract.IView, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    public static final String GROUP_ID = "GROUP_ID";

    /**
     * Holds the page fragment last resolved by selectFragment. It is overwritten on each page
     * selection and is only used there for the instanceof checks.
     */
    Fragment fragment;

    /**
     * Hides the skeleton overlay when its delayed message arrives. The activity is held through a
     * WeakReference so a message still queued after the screen closes does not keep it in memory;
     * if the activity has been collected, the message does nothing. A new instance is created for
     * each info or error callback, and each one sends a single message.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<CooperationHomePageActivity> activityWeakReference;

        MyHandler(CooperationHomePageActivity activity) {
            activityWeakReference = new WeakReference<CooperationHomePageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() != null) {
                activityWeakReference.get().skeletonScreen.hide();
            }
        }
    }

    /**
     * Does nothing and does not call super, so the framework's default saving of view and fragment
     * state into outState is skipped and nothing from this screen is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Duration in milliseconds of each slide animation in showTool and hideTool.
     */
    private static final int TIME_ANIMATION = 500;
    @YXPresenterVariable
    NewCooperationManagePresenter mPresenter;

    /**
     * Group id taken from the "groupId" extra. It is passed to every presenter request and tab
     * fragment, and parsed with Long.parseLong for the member, fans, add-member, member-manage and
     * activity-create screens, so it has to be a numeric string there.
     */
    public String groupId;
    public String groupName;
    /**
     * Role code set in onCoopGroupInfoSuccess: 1 for leader, 2 for deputy, 0 for a member (joined,
     * or joinStatus 4), and -1 otherwise. It is passed on to the member list and member manage
     * screens.
     */
    private int UserJob;
    /**
     * Starts from the "inviteCode" extra when present. It is replaced by the group's own code
     * whenever an info response or the more-info view carries one, and the copy and share actions
     * read it when tapped.
     */
    public String inviteCode;
    private String managerId;

    TextView mMemberTagView;
    TextView mCoopIntroView;
    TextView mCoopMoreView;
    LinearLayout mInviteCodeGroupRangeView;

    private ConfirmDialog mConfirmDialog;
    private LinearLayoutCompat mOptionsView;
    private PopupWindow mManageOptionsPopup;
    /**
     * True when the user is leader or deputy. It is recomputed on every info load and read by the
     * add-members action in the invite dialog.
     */
    boolean isLeader;
    AchievementDialogBean resultAchievement;

    private CustomListDialog mFilterDialog;
    /**
     * Index into the activity filter's parallel label and scope arrays. Index 0 is the "all"
     * entry, which matches the default of mListScope.
     */
    private int mFilterPosition = 0;
    private CustomListDialog mHotDialog;
    /**
     * Index into the resource sort dialog's label and scope arrays. Index 0 is "hotNum", which
     * matches the default of mListHotScope.
     */
    private int mHotPosition = 0;

    private MagicIndicator mMagicIndicator;
    private LinearLayout header;
    /**
     * Last successfully parsed group data. It is null until the first info response, and it is
     * read by click handlers, the popup actions, selectFragment and onChangeCoopGroupJoinSuccess.
     */
    private CoopGroupInfoBean.DataBean mCoopGroupInfoData;
    private RelativeLayout ry_cooperation_sieve;
    private TextView tv_cooperation_add;

    private RelativeLayout rl_attention;
    private RelativeLayout rl_attentions;
    private TextView tv_attention, tv_attentions;
    private ImageView iv_attention, iv_attentions;
    private TextView tv_memberNum;
    private TextView tv_fansNum;
    private TextView tv_groupRange_school_region;
    private TextView tv_managerName;
    /**
     * Follow state as last reported by the presenter. With 0, the follow button sends a follow
     * request; with 1 or 2, it sends an unfollow request.
     */
    private int operateType;
    /**
     * Fan count kept locally. It is seeded from each info load and moved up or down after a follow
     * or unfollow succeeds, without fetching the count again.
     */
    private int strFansNum;
    private LinearLayout ly_Info;
    public boolean isJoined;
    /**
     * Whether the collapsed-state title bar is showing. onOffsetChanged compares against it so the
     * restyling runs only when the app bar crosses its halfway point.
     */
    private boolean showStickyTitle = false;
    private int statusBarColor = android.R.color.transparent;
    private SmartRefreshLayout mRefresh;
    private ViewPager mViewPager;
    private VisibleImageView iv_cooperation_add;
    private LinearLayout ll_cooperation_title;
    private LinearLayout ll_no_cooperation;
    private ImageView ic_back;
    private TextView tv_joinStatus;
    private TextView tv_joinStatusTitle;
    private TextView tv_cooperation_adds;
    private float lastXX;
    private float lastYY;
    private boolean isStartY;
    /**
     * On-screen Y positions of the add button and the filter bar, measured after layout. The value
     * 0 means not measured yet, and showTool and hideTool do nothing until both are set.
     */
    private int addButtonStartY;
    private int sieveStartY;
    private float viewSlop;
    private FrameLayout lines;
    private TextView tv_text;
    private ImageView iv_cooperation_sieve_act;
    /**
     * Read by postDelayed: the 3-second restore timer is only armed while this is false. The
     * timer's runnable sets it back to true.
     */
    public boolean isToolHide = true;
    /**
     * Status scope for the activity tab, one of the scopes in showFilterView. It is reused on
     * resume and refresh so the chosen filter survives a reload.
     */
    private String mListScope = "all";
    /**
     * Sort key for the resource tab, either "hotNum" or "gmtCreate" from showHotView. It is reused
     * on resume and refresh.
     */
    private String mListHotScope = "hotNum";
    LinearLayout tv_empty;
    private TextView tv_inviteCode;
    private TextView tv_groupRange;
    private ImageView iv_more;
    private ImageView groupLogo;
    private TextView tv_name;
    private AddInviteCodeDialog addInviteCodeDialog;
    /**
     * Plain main-thread handler created in onCreate. onDestroy clears its queue and sets it to
     * null.
     */
    public Handler handler;
    /**
     * isInviteCodeJump comes from the launch extra and is forwarded to every group info request.
     * isInviteCode becomes true once an info load finds no invite code held yet.
     */
    public boolean isInviteCode, isInviteCodeJump;
    private SkeletonScreen skeletonScreen;
    public boolean isManager;
    public boolean isAssistantManager;

    public InviteCodeClassDialog inviteCodeDialog;
    private LinearLayout ll_include_cooperation_btn;
    private RelativeLayout ry_CoopGroupListProposer;
    private TextView tv_CoopGroupListProposer;
    /**
     * Copied from the group info. The value 1 is passed to the add-members screen as true, and it
     * makes the join-success message say the request is waiting for the leader's review.
     */
    private int ynAudited;
    /**
     * Raw JSON of the most recent successful group info response.
     */
    public String CoopGroupInfo;
    ArticleConfigBean.DataBean mArticleConfigBean;

    /**
     * Achievement filter year. The value 0 means no year, and the synthetic -100 "all years"
     * choice in the chapter dialog maps back to it.
     */
    int mYear = 0;
    /**
     * Achievement filter course id. The "all activities" entry added in
     * onActiveGroupYearListSuccess sets it to "-100".
     */
    String courseId = "0";
    /**
     * Title is the label the filter bar shows on the achievement tab. rightSelectName is the
     * activity title handed back to the chapter dialog so it can preselect it.
     */
    String Title = "全部活动";
    String rightSelectName = "全部活动";

    /**
     * fragments is the ordered tab list. Its order sets both the pager pages and the title strip,
     * and clearing it then calling initRecyclerViewInViewPager rebuilds both.
     */
    MyViewPagerAdapter viewPagerAdapter;
    List<IndicatorDO> fragments = new ArrayList<>();
    /**
     * Index of the current pager page. onCoopGroupInfoSuccess only re-evaluates the add button
     * when this is 0.
     */
    int positionSelected = 0;

    //原始高度
    private int originHeight;

    CooperationKeTiFragment mFragmentKeTi;

    CooperationCircleFragment mFragmentCooperationCircle;
    CooperationCourseFragment mFragmentCooperationCourse;
    CooperationAchievementFragment mFragmentCooperationAchievement;
    CooperationDocumentFragment mFragmentDocument;
    CooperationActFragment mFragmentAct;
    CooperationResFragment mFragmentRes;
    private ImageView mImgHead;

    /**
     * initView must run before the skeleton binds and before initHead, because both use views it
     * looks up. The article config request is sent before the first pager build, which uses
     * whatever config is held at that moment; if none is held yet, the report and research tabs
     * are added later by the rebuild in onArticleConfigSuccess.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_manage_layouts);
        ButterKnife.bind(this);
        //设置状态栏颜色
        YXScreenUtil.setStatusBarTransparentBlackText((Activity) this);

        handler = new Handler();
        // Registers the @Subscribe onEvent methods with RxBus; the check avoids registering twice.
        // onDestroy unregisters.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        initView();
        // Covers fl_activity with a placeholder layout until MyHandler hides it, 100 ms after the
        // first group info or error callback.
        skeletonScreen = Skeleton.bind(findViewById(R.id.fl_activity))
                .load(R.layout.activity_view_cooperation_manage_layouts)
                .duration(1000)
                .shimmer(false)
                .color(R.color.shimmer_color)
                .angle(0)
                .show();

        // groupId must be set before any presenter call or fragment creation below, because all of
        // them take it by value.
        groupId = getIntent().getStringExtra("groupId");
        mPresenter.requestArticleConfig(groupId, null);

        if (getIntent().getStringExtra("inviteCode") != null) {
            inviteCode = getIntent().getStringExtra("inviteCode");
        }
        isInviteCodeJump = getIntent().getBooleanExtra("isInviteCodeJump", false);
        initHead();
        mPresenter.requestMomentCenterFollowerRelation(groupId);
        initRecyclerViewInViewPager();
        //执行完毕后给初始位置赋值
        iv_cooperation_add.post(() -> {
            int location[] = new int[2];
            iv_cooperation_add.getLocationOnScreen(location);
            addButtonStartY = location[1];
        });

        // Both post blocks run after the first layout pass, so getLocationOnScreen returns real
        // positions. showTool and hideTool animate relative to these baselines and are skipped
        // while either one is still 0.
        ry_cooperation_sieve.post(() -> {
            int location[] = new int[2];
            ry_cooperation_sieve.getLocationOnScreen(location);
            sieveStartY = location[1];
        });
    }

    /**
     * Runs on first show and on each return from another screen. It reloads the group info and
     * applicant list, then re-sends groupId and the held filter values (mListHotScope, mYear and
     * courseId, mListScope) to each tab so its list reloads. The report and research tabs are not
     * refreshed here; they reload through onEvent or pull-to-refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.requestCoopGroupInfo(groupId, isInviteCodeJump);
        mPresenter.requestCoopGroupListProposer(groupId);
        if (mFragmentCooperationCircle != null) {
            mFragmentCooperationCircle.setParams(groupId);
        }
        if (mFragmentCooperationCourse != null) {
            mFragmentCooperationCourse.setParams(groupId, "", "", 0);
        }
        if (mFragmentRes != null) {
            mFragmentRes.setParams(groupId, "", mListHotScope, 0);
        }
        if (mFragmentCooperationAchievement != null) {
            mFragmentCooperationAchievement.setParams(groupId, mYear, courseId);
        }
        if (mFragmentAct != null) {
            mFragmentAct.filter(mListScope, groupId, "", 0);
        }
    }

    /**
     * Reloads one tab, chosen by the event's type code, using the current filter for the activity
     * and resource tabs. Codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationHomePage entity) {
        if (entity != null) {
            switch (entity.type) {

                case 1048834:
                    mFragmentAct.filter(mListScope, groupId, "", 0);
                    break;

                case 1048835:
                    mFragmentRes.setParams(groupId, "", mListHotScope, 0);
                    break;
                case 1048832:
                    mFragmentDocument.setParams(groupId, null);
                    break;
                case 1048833:
                    mFragmentKeTi.setParams(groupId, null);
                    break;

            }
        }
    }

    /**
     * Starts this screen with the three extras read in onCreate. A null inviteCode leaves the
     * field unset, and isInviteCodeJump is forwarded to every group info request.
     */
    public static void invoke(Context context, String groupId, String inviteCode, boolean isInviteCodeJump) {
        Intent intent = new Intent(context, CooperationHomePageActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("inviteCode", inviteCode);
        intent.putExtra("isInviteCodeJump", isInviteCodeJump);
        context.startActivity(intent);
    }

    /**
     * Looks up views, sizes the header spacers to the device's top safe inset, registers this
     * activity for app bar offsets and clicks, and wires the invite dialog and pull-to-refresh. It
     * runs once from onCreate before any data arrives, so the listeners read fields like
     * inviteCode and ynAudited when tapped, not when set up.
     */
    private void initView() {
        ll_no_cooperation = (LinearLayout) findViewById(R.id.ll_no_cooperation);
        mImgHead = (ImageView) findViewById(R.id.iv_headtitle);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.discover_appbar_layout);
        appBarLayout.addOnOffsetChangedListener(this);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Each height below adds the top safe inset so content clears the status bar area. For
        // example, a 90 px inset gives the spacer exactly 90 px and gives the collapsing layout a
        // pinned minimum of 59 dp plus 90 px.
        int safeInsetTop = LocalDataSource.getSafeInsetTop();
        View navigationBar = findViewById(R.id.view_navigation_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navigationBar.getLayoutParams();
        params.height = safeInsetTop;
        navigationBar.setLayoutParams(params);
        collapsing_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        collapsing_layout.setMinimumHeight(YXScreenUtil.dpToPxInt(this, 59) + safeInsetTop);
        View view_head_add_navigation_bar = findViewById(R.id.view_head_add_navigation_bar);
        LinearLayout.LayoutParams view_head_add_navigation_bar_params = (LinearLayout.LayoutParams) view_head_add_navigation_bar.getLayoutParams();
        view_head_add_navigation_bar_params.height = YXScreenUtil.dpToPxInt(this, 60) + safeInsetTop;
        view_head_add_navigation_bar.setLayoutParams(view_head_add_navigation_bar_params);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mImgHead.getLayoutParams();
        // The head image starts at the inset plus 78 dp, the same value initHead stores as
        // originHeight, so pull-to-zoom starts from scale 1.
        lp.height = safeInsetTop + ScreenUtil.dip2px(78);
        mImgHead.setLayoutParams(lp);
        viewSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        ll_include_cooperation_btn = (LinearLayout) findViewById(R.id.ll_include_cooperation_btn);
        tv_memberNum = (TextView) findViewById(R.id.tv_memberNum);
        tv_fansNum = (TextView) findViewById(R.id.tv_fansNum);
        tv_groupRange_school_region = (TextView) findViewById(R.id.tv_groupRange_school_region);
        tv_managerName = (TextView) findViewById(R.id.tv_managerName);
        LinearLayout ll_managerName = (LinearLayout) findViewById(R.id.ll_managerName);
        ll_cooperation_title = (LinearLayout) findViewById(R.id.ll_cooperation_title);
        tv_text = (TextView) findViewById(R.id.tv_text);
        iv_cooperation_sieve_act = (ImageView) findViewById(R.id.iv_cooperation_sieve_act);
        iv_cooperation_add = (VisibleImageView) findViewById(R.id.iv_cooperation_add);
        ry_cooperation_sieve = (RelativeLayout) findViewById(R.id.ry_cooperation_sieve);

        ly_Info = (LinearLayout) findViewById(R.id.ly_Info);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);


        mMagicIndicator = (MagicIndicator) findViewById(R.id.magicindicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        header = (LinearLayout) findViewById(R.id.header);
        View backLayout = findViewById(R.id.lL_back);
        lines = (FrameLayout) findViewById(R.id.lines);
        tv_cooperation_add = (TextView) findViewById(R.id.tv_cooperation_add);
        tv_cooperation_adds = (TextView) findViewById(R.id.tv_cooperation_adds);
        tv_joinStatus = (TextView) findViewById(R.id.tv_joinStatus);
        tv_joinStatusTitle = (TextView) findViewById(R.id.tv_joinStatusTitle);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_attentions = (TextView) findViewById(R.id.tv_attentions);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
        iv_attentions = (ImageView) findViewById(R.id.iv_attentions);
        rl_attention = (RelativeLayout) findViewById(R.id.rl_attention);
        rl_attentions = (RelativeLayout) findViewById(R.id.rl_attentions);

        ry_CoopGroupListProposer = (RelativeLayout) findViewById(R.id.ry_CoopGroupListProposer);
        tv_CoopGroupListProposer = (TextView) findViewById(R.id.tv_CoopGroupListProposer);
        groupLogo = (ImageView) findViewById(R.id.iv_headImage);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_groupRange = (TextView) findViewById(R.id.tv_groupRange);
        tv_inviteCode = (TextView) findViewById(R.id.tv_inviteCode);
        tv_empty = (LinearLayout) findViewById(R.id.tv_empty);
        addInviteCodeDialog = new AddInviteCodeDialog();
        addInviteCodeDialog = AddInviteCodeDialog.newInstance();
        addInviteCodeDialog.setCancelable(false);
        tv_memberNum.setOnClickListener(this);
        tv_fansNum.setOnClickListener(this);
        tv_cooperation_add.setOnClickListener(this);
        tv_cooperation_adds.setOnClickListener(this);
        rl_attention.setOnClickListener(this);
        rl_attentions.setOnClickListener(this);
        ry_CoopGroupListProposer.setOnClickListener(this);
        groupLogo.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        ll_managerName.setOnClickListener(this);
        tv_groupRange.setOnClickListener(this);
        tv_inviteCode.setOnClickListener(this);
        tv_joinStatus.setOnClickListener(this);
        tv_joinStatusTitle.setOnClickListener(this);
        ly_Info.setOnClickListener(this);
        backLayout.setOnClickListener(v -> finish());

        ic_back = (ImageView) findViewById(R.id.ic_back);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        tv_managerName.setOnClickListener(this);
        // The two setOnClickOkListener calls are told apart by the lambda casts, which pick which
        // listener interface each one fills. One copies inviteCode to the clipboard; the other
        // sets the share target label and asks the presenter for a share link, which comes back in
        // onInviteTeacherGroupSuccess.
        addInviteCodeDialog.setOnClickOkListener((AddInviteCodeDialog.OnClicklL_handListener) () ->
                AppUtils.setClipBoard(CooperationHomePageActivity.this, inviteCode, "邀请码复制成功"));
        addInviteCodeDialog.setOnClickOkListener((AddInviteCodeDialog.OnClickllL_quickListener) () -> {
            ShareUtil.wechat = "微信好友";
            mPresenter.requestDataInviteTeacherGroupUrl(groupId, groupName, inviteCode);
        });
        // groupId must be numeric here. isLeader and ynAudited == 1 are read when tapped, so they
        // reflect the latest info load.
        addInviteCodeDialog.setlL_seekListener(() ->
                AddMembersActivity.invoke(CooperationHomePageActivity.this, AddMembersType.COOP, Long.parseLong(groupId), isLeader, ynAudited == 1));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Locks the content while loading and refreshing. It then re-requests the group
                // info, applicants and follow relation, and re-sends params to every tab including
                // report and research. finishRefresh is called right after the requests go out, so
                // the spinner closes without waiting for the responses.
                mRefresh.setDisableContentWhenLoading(true);
                //刷新组件支持在数据刷新时禁止触发下拉
                mRefresh.setDisableContentWhenRefresh(true);
                mPresenter.requestCoopGroupInfo(groupId, isInviteCodeJump);
                mPresenter.requestCoopGroupListProposer(groupId);
                mPresenter.requestMomentCenterFollowerRelation(groupId);
                if (mFragmentCooperationCircle != null) {
                    mFragmentCooperationCircle.setParams(groupId);
                }
                if (mFragmentCooperationCourse != null) {
                    mFragmentCooperationCourse.setParams(groupId, "", "", 0);
                }
                if (mFragmentRes != null) {
                    mFragmentRes.setParams(groupId, "", mListHotScope, 0);
                }
                if (mFragmentCooperationAchievement != null) {
                    mFragmentCooperationAchievement.setParams(groupId, mYear, courseId);
                }
                if (mFragmentAct != null) {
                    mFragmentAct.filter(mListScope, groupId, "", 0);
                }
                if (mFragmentDocument != null) {
                    mFragmentDocument.setParams(groupId, null);
                }
                if (mFragmentKeTi != null) {
                    mFragmentKeTi.setParams(groupId, null);
                }
                mRefresh.finishRefresh();
            }
        });
    }

    /**
     * Drops queued runnables on the plain handler and unsubscribes from RxBus so events stop
     * reaching this instance. MyHandler messages are separate and rely on their weak reference
     * instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        RxBus.getDefault().unregister(this);
    }

    /**
     * Starts the screen with no extras, so groupId and inviteCode are read as null and
     * isInviteCodeJump as false.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, CooperationHomePageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * One listener for the header's views, dispatched by id. Several branches read
     * mCoopGroupInfoData, which is only set after the first successful info load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens an image preview of the group logo. The tag "iv_user_icons_coop" comes back in
            // the EventEntity handled at the end of this class, where what == 5 opens the edit
            // screen. Editing is offered only to a leader or deputy.
            case R.id.iv_headImage:
                List<View> views = new ArrayList<>();
                views.add(groupLogo);
                List<LocalMedia> previewImage = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(mCoopGroupInfoData.groupLogo);
                media.setTag("iv_user_icons_coop");
                previewImage.add(media);
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_QQ_style)
                        .openExternalHeaderPreview(0, views, previewImage, isManager || isAssistantManager, "编辑协作组信息");
                break;
            case R.id.ry_CoopGroupListProposer:
                startActivity(new Intent(this, CooperationApplyListActivity.class).putExtra("groupId", groupId));
                break;
            case R.id.tv_memberNum_unit:
            case R.id.tv_memberNum:

                UserListActivity.invokeToMemberList(this, Long.parseLong(groupId), UserJob, mCoopGroupInfoData.groupRange);
                break;
            case R.id.tv_fansNum:
                UserListActivity.invokeToCoopFansList(this, Long.parseLong(groupId));
                break;
            case R.id.tv_cooperation_add:
            case R.id.tv_cooperation_adds:
                addInviteCodeDialog.show(getSupportFragmentManager(), "AddInviteCodeDialog");
                break;
            case R.id.rl_attention:
            case R.id.rl_attentions:
                // Follow actions need a completed teacher profile; without one, a prompt is shown
                // and nothing is sent. With operateType 0, a follow (1) is sent only while
                // memberNum is under 5000: 4999 sends, and 5000 shows the limit dialog. With
                // operateType 1 or 2, an unfollow (0) is sent.
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(CooperationHomePageActivity.this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                if (operateType == 0) {
                    if (mCoopGroupInfoData.memberNum < 5000) {
                        mPresenter.requestMomentCenterFollowerSingle(groupId, "group", 1);
                    } else {
                        AppUtils.ShowContentDialog(this, "关注失败,您的关注已达上限");
                    }
                } else if (operateType == 1 || operateType == 2) {
                    mPresenter.requestMomentCenterFollowerSingle(groupId, "group", 0);
                }
                break;
            case R.id.tv_joinStatus:
            case R.id.tv_joinStatusTitle:
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(CooperationHomePageActivity.this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                // Only joinStatus 1 (apply) and 3 (join now) send a join request; other statuses
                // do nothing on tap.
                if (mCoopGroupInfoData.joinStatus == 1 || mCoopGroupInfoData.joinStatus == 3) {
                    mPresenter.requestChangeCoopGroupJoin(groupId, true);
                }
                break;
            case R.id.iv_more:
                showManageOptionsPopup();
                break;
            case R.id.tv_managerName:
                PersonalHomePageActivity.invoke(this, managerId);
                break;
            case R.id.tv_inviteCode:
                AppUtils.setClipBoard(this, inviteCode, "邀请码复制成功");
                break;
            default:
                break;

        }
    }

    /**
     * Shares the returned link, title and content through WeChat.
     */
    @Override
    public void onInviteTeacherGroupSuccess(ShareBean.DataBean data) {
        ShareUtil.shareToWXSendPacket((Activity) this, data.url, data.title, data.content, "");
    }

    @Override
    public void onCoopGroupListProposerSuccess(List<CoopGroupListProposerBean.DataBean> data) {
        // The applicant banner shows only for a leader or deputy with at least one pending
        // applicant; for example, 3 entries give "3位老师申请加入协作组". The role flags come from the info
        // load, which is why onCoopGroupInfoSuccess requests this list again once the roles are
        // set.
        if (data != null && data.size() > 0 && (isManager || isAssistantManager)) {
            ry_CoopGroupListProposer.setVisibility(View.VISIBLE);
            tv_CoopGroupListProposer.setText(data.size() + "位老师申请加入协作组");
        } else {
            ry_CoopGroupListProposer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCoopGroupBreakSuccess() {
        finish();
    }

    /**
     * Refreshes the header from a group info JSON string. A delayed message hides the skeleton
     * whether or not parsing succeeds, and a null result or missing data leaves every view as it
     * was.
     */
    @Override
    public void onCoopGroupInfoSuccess(String json) {

        new MyHandler(this).sendEmptyMessageDelayed(1, 100);


        CoopGroupInfoBean result = HttpUtils.gson.fromJson(json, CoopGroupInfoBean.class);
        if (result != null && result.getData() != null) {

            // Requested again here because the applicant banner depends on the role flags set just
            // below.
            mPresenter.requestCoopGroupListProposer(groupId);

            this.mCoopGroupInfoData = result.data;

            CoopGroupInfo = json;

            // isInviteCode turns true when no code is held yet, and nothing here resets it to
            // false.
            if (TextUtils.isEmpty(inviteCode)) {
                isInviteCode = true;
            }
            managerId = mCoopGroupInfoData.managerId;
            this.strFansNum = mCoopGroupInfoData.fansNum;
            this.isJoined = mCoopGroupInfoData.isJoined;
            this.isManager = mCoopGroupInfoData.isManager;
            this.isAssistantManager = mCoopGroupInfoData.isAssistantManager;
            this.ynAudited = mCoopGroupInfoData.ynAudited;
            // isLeader, the role badge and UserJob all derive from the same flags. The badge order
            // is leader, then deputy, then member (joined or joinStatus 4); otherwise the badge is
            // hidden.
            isLeader = isManager || isAssistantManager;
            // The logo loads with a default placeholder and 4 dp rounded corners.
            GlideApp.with(CooperationHomePageActivity.this)
                    .load(mCoopGroupInfoData.groupLogo)
                    .placeholder(R.mipmap.icon_default)
                    .transforms(new RoundedCorners(YXScreenUtil.dpToPxInt(CooperationHomePageActivity.this, 4)))
                    .into(groupLogo);

            if (isManager) {
                UserJob = 1;
                mMemberTagView.setText("组长");
                mMemberTagView.setBackgroundResource(R.drawable.shape_rectangle_fff5a623_t3_b0);
                mMemberTagView.setVisibility(View.VISIBLE);
            } else {
                if (isAssistantManager) {
                    UserJob = 2;
                    mMemberTagView.setText("副组长");
                    mMemberTagView.setBackgroundResource(R.drawable.shape_rectangle_ff6d6dff_t3_b0);
                    mMemberTagView.setVisibility(View.VISIBLE);
                } else {
                    if (isJoined || mCoopGroupInfoData.joinStatus == 4) {
                        UserJob = 0;
                        mMemberTagView.setText("成员");
                        mMemberTagView.setBackgroundResource(R.drawable.shape_rectangle_ff59be90_t3_b0);
                        mMemberTagView.setVisibility(View.VISIBLE);
                    } else {
                        UserJob = -1;
                        mMemberTagView.setVisibility(View.GONE);
                    }
                }
            }

            if (mCoopGroupInfoData.groupName != null) {
                groupName = mCoopGroupInfoData.groupName;
            }

            tv_name.setText(TextUtils.isEmpty(groupName) ? "" : groupName);
            // Builds stage plus subject, then two spaces, then the range text from
            // CooperationPageAdapter.getCoopTypeInfo, which takes the group range, school name and
            // region name.
            String courseInfo =
                    String.format("%s%s  %s",
                            mCoopGroupInfoData.getStageName(),
                            mCoopGroupInfoData.getSubjectName(),
                            CooperationPageAdapter.getCoopTypeInfo(mCoopGroupInfoData.groupRange, mCoopGroupInfoData.getSchoolName(), mCoopGroupInfoData.getRegionName())
                    );

            tv_groupRange_school_region.setText(courseInfo);

            // The manager line joins the prefixed manager name and the job name with no separator.
            // When both are empty, the text is cleared.
            String manageName = "";

            if (!TextUtils.isEmpty(mCoopGroupInfoData.managerName)) {
                manageName += "组长:" + mCoopGroupInfoData.managerName;
            }

            if (!TextUtils.isEmpty(mCoopGroupInfoData.managerJobName)) {
                manageName += mCoopGroupInfoData.managerJobName;
            }

            tv_managerName.setText(manageName);



            // Roles become known only here, so while the first page is showing, the add button is
            // re-evaluated for a report or research first page. showDocumentAdd and showKeTiAdd
            // show it only to a leader or deputy.
            if (viewPagerAdapter != null) {
                if (positionSelected == 0) {
                    if (fragments != null && fragments.size() > 0) {
                        if (viewPagerAdapter.getItem(0) instanceof CooperationDocumentFragment) {
                            showDocumentAdd();
                        } else if (viewPagerAdapter.getItem(0) instanceof CooperationKeTiFragment) {
                            showKeTiAdd();
                        } else {
                            if (fragments != null && fragments.size() > 1) {
                                if (viewPagerAdapter.getItem(1) instanceof CooperationKeTiFragment) {
                                    showKeTiAdd();
                                }
                            }
                        }
                    }

                }
            }


            // Counts under 10000 show as they are. Larger counts are divided by 10000 and
            // formatted with at most one decimal plus 万: 12345 gives 1.2345 and shows "1.2万", and
            // 20000 gives "2万".
            String strMemberNum = mCoopGroupInfoData.memberNum + "";
            if (mCoopGroupInfoData.memberNum < 10000) {
                tv_memberNum.setText(strMemberNum);
            } else {
                double num = mCoopGroupInfoData.memberNum;
                num /= 10000;
                DecimalFormat df = new DecimalFormat();
                String style = "####.#";
                df.applyPattern(style);
                strMemberNum = df.format(num) + "万";// 返回的是String类型的
                tv_memberNum.setText(strMemberNum);
            }

            // A non-empty server code replaces the held inviteCode and is pushed into the invite
            // dialog.
            if (!TextUtils.isEmpty(mCoopGroupInfoData.inviteCode)) {
                tv_inviteCode.setText(TextUtils.isEmpty(mCoopGroupInfoData.inviteCode) ? "" : "邀请码：" + mCoopGroupInfoData.inviteCode);
                inviteCode = mCoopGroupInfoData.inviteCode;
                addInviteCodeDialog.SetinvIteCode(inviteCode);
            }

            // The more-options menu is only offered at joinStatus 4. Its popup is rebuilt on each
            // such load, so its entries follow the current roles.
            if (mCoopGroupInfoData.joinStatus == 4) {
                iv_more.setVisibility(View.VISIBLE);
                initManageOptionsPopup();
            } else {
                iv_more.setVisibility(View.GONE);
            }

            // Both copies of the join button, the one in the header and the one in the collapsed
            // title bar, get the same state. Statuses 1 to 3 show the join button and hide the
            // matching invite button; joined or unknown statuses hide the join button and show the
            // invite button instead.
            switch (mCoopGroupInfoData.joinStatus) {
                //申请加入
                case 1:
                    tv_joinStatus.setVisibility(View.VISIBLE);
                    tv_joinStatus.setText("申请加入");
                    tv_joinStatus.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                    tv_joinStatus.setTextColor(getResources().getColor(R.color.white));
                    tv_cooperation_add.setVisibility(View.GONE);

                    tv_joinStatusTitle.setVisibility(View.VISIBLE);
                    tv_joinStatusTitle.setText("申请加入");
                    tv_joinStatusTitle.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                    tv_joinStatusTitle.setTextColor(getResources().getColor(R.color.white));
                    tv_cooperation_adds.setVisibility(View.GONE);
                    break;

                //等待审核
                case 2:
                    tv_joinStatus.setVisibility(View.VISIBLE);
                    tv_joinStatus.setText("审核中");
                    tv_joinStatus.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
                    tv_joinStatus.setTextColor(getResources().getColor(R.color.white));
                    tv_cooperation_add.setVisibility(View.GONE);

                    tv_joinStatusTitle.setVisibility(View.VISIBLE);
                    tv_joinStatusTitle.setText("审核中");
                    tv_joinStatusTitle.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
                    tv_joinStatusTitle.setTextColor(getResources().getColor(R.color.white));
                    tv_cooperation_adds.setVisibility(View.GONE);
                    break;

                //立即加入
                case 3:
                    tv_joinStatus.setVisibility(View.VISIBLE);
                    tv_joinStatus.setText("立即加入");
                    tv_joinStatus.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                    tv_joinStatus.setTextColor(getResources().getColor(R.color.white));
                    tv_cooperation_add.setVisibility(View.GONE);

                    tv_joinStatusTitle.setVisibility(View.VISIBLE);
                    tv_joinStatusTitle.setText("立即加入");
                    tv_joinStatusTitle.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                    tv_joinStatusTitle.setTextColor(getResources().getColor(R.color.white));
                    tv_cooperation_adds.setVisibility(View.GONE);
                    break;

                //已加入
                case 4:
                    tv_joinStatus.setText("已加入");
                    tv_joinStatus.setVisibility(View.GONE);
                    tv_cooperation_add.setVisibility(View.VISIBLE);

                    tv_joinStatusTitle.setText("已加入");
                    tv_joinStatusTitle.setVisibility(View.GONE);
                    tv_cooperation_adds.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_joinStatus.setVisibility(View.GONE);
                    tv_cooperation_add.setVisibility(View.VISIBLE);

                    tv_joinStatusTitle.setVisibility(View.GONE);
                    tv_cooperation_adds.setVisibility(View.VISIBLE);
                    break;
            }

            ll_include_cooperation_btn.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Reveals the extra info block. The invite code and range row shows when there is an invite
     * code or the group is a school plan group, and each part inside it shows only when its own
     * condition holds. When no group info has loaded, it shows a toast and stops.
     */
    void onClickMoreInfo() {
        if (mCoopGroupInfoData == null) {
            YXToastUtil.showToast("暂无数据。");
            return;
        }
        mCoopMoreView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mCoopGroupInfoData.inviteCode) && !mCoopGroupInfoData.isSchoolPlanGroup) {
            mInviteCodeGroupRangeView.setVisibility(View.GONE);
        } else {
            mInviteCodeGroupRangeView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mCoopGroupInfoData.inviteCode)) {
                inviteCode = mCoopGroupInfoData.inviteCode;
                tv_inviteCode.setVisibility(View.VISIBLE);
                tv_inviteCode.setText("邀请码：" + inviteCode);
                addInviteCodeDialog.SetinvIteCode(inviteCode);
            } else {
                tv_inviteCode.setVisibility(View.GONE);
            }
            if (mCoopGroupInfoData.isSchoolPlanGroup) {
                tv_groupRange.setVisibility(View.VISIBLE);
            } else {
                tv_groupRange.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(mCoopGroupInfoData.getIntroduction())) {
            mCoopIntroView.setVisibility(View.VISIBLE);
            mCoopIntroView.setText(mCoopGroupInfoData.getIntroduction());
        } else {
            mCoopIntroView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup's vertical list of text actions, separated by 1 dp dividers. A leader gets
     * edit, transfer leadership and dissolve; a deputy gets edit and quit; other joined users get
     * quit only. Every action dismisses the popup first, and quit and dissolve also wait for
     * confirmation before calling the presenter, whose success callbacks close this screen.
     */
    private void initManageOptionsPopup() {
        mOptionsView = new LinearLayoutCompat(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mOptionsView.setLayoutParams(params);
        mOptionsView.setOrientation(LinearLayoutCompat.VERTICAL);
        mOptionsView.setBackgroundResource(R.drawable.ic_popup_options_raw);
        mOptionsView.setGravity(Gravity.CENTER_HORIZONTAL);
        mOptionsView.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        GradientDrawable div = new GradientDrawable();
        div.setColor(ContextCompat.getColor(this, R.color.color_f8f8f8));
        div.setSize(ViewGroup.LayoutParams.MATCH_PARENT, Dimen.DP1);
        mOptionsView.setDividerDrawable(div);
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        mManageOptionsPopup = new PopupWindow(mOptionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mManageOptionsPopup.setOutsideTouchable(true);
        if (isManager || isAssistantManager) {
            TextView editCoop = new TextView(this);
            editCoop.setLayoutParams(new LinearLayout.LayoutParams(Dimen.DP160, Dimen.DP46));
            editCoop.setGravity(Gravity.CENTER);
            editCoop.setTextColor(ContextCompat.getColor(this, R.color.c5293F5));
            editCoop.setTextSize(14);
            editCoop.setText("编辑协作组信息");
            editCoop.setOnClickListener(v -> {
                mManageOptionsPopup.dismiss();
                //编辑协作组信息
                CooperationCreateActivity.invoke(this, mCoopGroupInfoData);
            });
            mOptionsView.addView(editCoop);
            if (isAssistantManager) {
                TextView quitCoop = new TextView(this);
                quitCoop.setLayoutParams(new LinearLayout.LayoutParams(Dimen.DP160, Dimen.DP46));
                quitCoop.setGravity(Gravity.CENTER);
                quitCoop.setTextColor(ContextCompat.getColor(this, R.color.color_111a38));
                quitCoop.setTextSize(14);
                quitCoop.setText("退出协作组");

                quitCoop.setOnClickListener(v -> {
                    mManageOptionsPopup.dismiss();
                    mConfirmDialog = ConfirmDialog.newInstance("", "是否确认退出协作组", "确认");
                    mConfirmDialog.show(getFragmentManager(), "confirmDialog");
                    mConfirmDialog.setOnClickOkListener(() -> {
                        //退出协作组
                        mPresenter.requestCoopGroupUserQuit(groupId);
                    });
                });
                mOptionsView.addView(quitCoop);
            } else {
                TextView changeLeader = new TextView(this);
                changeLeader.setLayoutParams(new LinearLayout.LayoutParams(Dimen.DP160, Dimen.DP46));
                changeLeader.setGravity(Gravity.CENTER);
                changeLeader.setTextColor(ContextCompat.getColor(this, R.color.c111A38));
                changeLeader.setTextSize(14);
                changeLeader.setText("转让组长权限");
                changeLeader.setOnClickListener(v -> {
                    mManageOptionsPopup.dismiss();
                    //转让权限（只有组长操作）
                    UserListActivity.invokeToMemberManage(this, Long.parseLong(groupId), UserJob, mCoopGroupInfoData.groupRange);
                });
                mOptionsView.addView(changeLeader);

                TextView breakCoop = new TextView(this);
                breakCoop.setLayoutParams(new LinearLayout.LayoutParams(Dimen.DP160, Dimen.DP46));
                breakCoop.setGravity(Gravity.CENTER);
                breakCoop.setTextColor(ContextCompat.getColor(this, R.color.color_111a38));
                breakCoop.setTextSize(14);
                breakCoop.setText("解散协作组");
                breakCoop.setOnClickListener(v -> {
                    mManageOptionsPopup.dismiss();
                    mConfirmDialog = ConfirmDialog.newInstance("", "解散协作组后,所有成员将" + "  \n 退出协作组,是否确认解散?", "确认");
                    mConfirmDialog.show(getFragmentManager(), "confirmDialog");
                    mConfirmDialog.setOnClickOkListener(() -> {
                        //解散协作组
                        mPresenter.requestCoopGroupBreak(groupId);
                    });
                });
                mOptionsView.addView(breakCoop);
            }
        } else {
            TextView quitCoop = new TextView(this);
            quitCoop.setLayoutParams(new LinearLayout.LayoutParams(Dimen.DP160, Dimen.DP46));
            quitCoop.setGravity(Gravity.CENTER);
            quitCoop.setTextColor(ContextCompat.getColor(this, R.color.c5293F5));
            quitCoop.setTextSize(14);
            quitCoop.setText("退出协作组");

            quitCoop.setOnClickListener(v -> {
                mManageOptionsPopup.dismiss();
                mConfirmDialog = ConfirmDialog.newInstance("", "是否确认退出协作组", "确认");
                mConfirmDialog.show(getFragmentManager(), "confirmDialog");
                mConfirmDialog.setOnClickOkListener(() -> {
                    //退出协作组
                    mPresenter.requestCoopGroupUserQuit(groupId);
                });
            });
            mOptionsView.addView(quitCoop);
        }
    }

    /**
     * Shows the popup only after initManageOptionsPopup has run. The position from
     * ViewUtils.calculatePopWindowPos is shifted 5 dp left and 18 dp up before the popup is shown
     * at absolute window coordinates.
     */
    private void showManageOptionsPopup() {
        if (mManageOptionsPopup != null && iv_more != null) {
            int[] pos = ViewUtils.calculatePopWindowPos(iv_more, mOptionsView);
            pos[0] -= Dimen.DP5;
            pos[1] -= Dimen.DP18;
            mManageOptionsPopup.showAtLocation(iv_more, Gravity.START | Gravity.TOP, pos[0], pos[1]);
        }
    }

    /**
     * Reloads the group info so the join button updates, then picks the message from ynAudited in
     * the group data currently held. The value 1 means the request is waiting for the leader's
     * review.
     */
    @Override
    public void onChangeCoopGroupJoinSuccess(String json) {
        mPresenter.requestCoopGroupInfo(groupId, isInviteCodeJump);
        if (mCoopGroupInfoData.getYnAudited() == 1) {
            AppUtils.ShowContentDialog(this, "等待组长审核通过");
        } else {
            AppUtils.ShowContentDialog(this, "已加入该组");
        }
    }

    @Override
    public void onCoopGroupUserQuitSuccess() {
        finish();
    }

    /**
     * opType 1 also fetches the members the user does not follow yet, which leads to
     * onGetFollowerGroupNoFollowUsersSuccess. The fan count goes up for 1 or 2 and down for 0; for
     * example, 999 becomes 1000 after a follow and then shows the capped text.
     */
    @Override
    public void onMomentCenterFollowerSingleSuccess(int opType) {
        operateType = opType;
        if (opType == 1) {
            mPresenter.requestGetFollowerGroupNoFollowUsers(groupId);
        }
        if (opType == 1 || opType == 2) {
            strFansNum++;
        } else if (opType == 0) {
            strFansNum--;
        }
        getFansNum(strFansNum);
        getIsFocused(opType);
    }

    /**
     * Counts above 999 use the fixed cooperation_fans_number_999 string. Smaller counts, such as
     * 42, are formatted into cooperation_fans_number.
     */
    public void getFansNum(int num) {
        if (num > 999) {
            tv_fansNum.setText(getString(R.string.cooperation_fans_number_999));
        } else {
            tv_fansNum.setText(String.format(getString(R.string.cooperation_fans_number), num));
        }
    }

    /**
     * Seeds operateType from the server so the follow button sends the right request. The fan
     * count is left as loaded.
     */
    @Override
    public void onMomentCenterFollowerRelationSuccess(int opType) {
        operateType = opType;
        getIsFocused(opType);
    }

    /**
     * A non-empty list opens the dialog offering to follow those members; an empty list just
     * confirms the follow with a toast.
     */
    @Override
    public void onGetFollowerGroupNoFollowUsersSuccess(NoFollowUserBean dataBean) {
        if (dataBean.getData().size() > 0) {
            ConcernDialog dialog = ConcernDialog.newInstance();
            dialog.setCooperation(true);
            dialog.setDataList(dataBean.getData());
            dialog.show(getFragmentManager(), "concernDialog");
        } else {
            ToastManager.showMsgSystem("关注成功");
        }
    }

    /**
     * Prepares the year and activity choices for ChapterSelectDialog. A synthetic year -100 is put
     * first, and every year, including that one, gets a leading "全部活动" entry with courseId "-100",
     * so each level has an all choice. The dialog preselects the current mYear and
     * rightSelectName.
     */
    @Override
    public void onActiveGroupYearListSuccess(String json) {
        resultAchievement = HttpUtils.gson.fromJson(json, AchievementDialogBean.class);
        if (resultAchievement == null || resultAchievement.getData() == null) {
            return;
        }
        List<AchievementDialogBean.DataBean> yearList = new ArrayList<>();
        AchievementDialogBean.DataBean dataBean = new AchievementDialogBean.DataBean();
        dataBean.setYear(-100);
        yearList.add(dataBean);
        yearList.addAll(resultAchievement.getData());
        for (AchievementDialogBean.DataBean dataBean1 : yearList) {
            List<AchievementDialogBean.DataBean.ActivitiesBean> activitiesBeans = new ArrayList<>();
            AchievementDialogBean.DataBean.ActivitiesBean allBean = new AchievementDialogBean.DataBean.ActivitiesBean();
            allBean.setTitle("全部活动");
            allBean.setCourseId("-100");
            activitiesBeans.add(allBean);
            if (dataBean1.getActivities() != null) {
                activitiesBeans.addAll(dataBean1.getActivities());
            }
            dataBean1.setActivities(activitiesBeans);
        }
        resultAchievement.setData(yearList);
        if (resultAchievement != null && resultAchievement.getData() != null && resultAchievement.getData().size() > 0) {
            ChapterSelectDialog chapterSelectDialog = new ChapterSelectDialog(this, resultAchievement.getData(), mYear, rightSelectName);
            chapterSelectDialog.setCancelable(false);
            // On selection, year -100 maps back to mYear 0 and the title is just the activity
            // name. A real year is shown as the year, 年, two spaces, then the activity name. The
            // achievement tab then reloads with the new year and courseId.
            chapterSelectDialog.setCallBack((yearBean, activityBean) -> {
                mYear = yearBean.getYear();
                rightSelectName = activityBean.getTitle();
                if (yearBean.getYear() != -100) {
                    Title = yearBean.getYear() + "年" + "  " + activityBean.getTitle();
                } else {
                    Title = activityBean.getTitle();
                    mYear = 0;
                }
                courseId = activityBean.getCourseId();
                tv_text.setText(Title);
                mFragmentCooperationAchievement.setParams(groupId, mYear, courseId);
            });
            chapterSelectDialog.show();
        }
    }

    /**
     * When report or research is enabled, the tab list is cleared and rebuilt so those tabs take
     * the first positions; otherwise the pager built in onCreate stays. The rebuild creates new
     * fragment instances and a new adapter.
     */
    @Override
    public void onArticleConfigSuccess(String json) {
        ArticleConfigBean articleConfigBean = HttpUtils.gson.fromJson(json, ArticleConfigBean.class);
        if (articleConfigBean != null && articleConfigBean.getData() != null) {
            mArticleConfigBean = articleConfigBean.getData();
            //清空数据
            if ((mArticleConfigBean.isReport() || mArticleConfigBean.isResearch())) {
                fragments.clear();
                initRecyclerViewInViewPager();
            }
        }
    }

    /**
     * Also hides the skeleton after 100 ms. Code "30040028" shows the empty view with the dark
     * back icon and no menu; "30080006" shows the server message in a non-cancelable dialog; any
     * other code shows a system toast.
     */
    @Override
    public void onCodeError(String code, String message) {
        new MyHandler(this).sendEmptyMessageDelayed(1, 100);
        if ("30040028".equals(code)) {
            tv_empty.setVisibility(View.VISIBLE);
            ic_back.setImageResource(R.drawable.icon_back);
            iv_more.setVisibility(View.GONE);
        } else if ("30080006".equals(code)) {
            InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", message, "知道了");
            dialog.setCancelable(false);
            dialog.show(getFragmentManager(), "promoteAmountDialog");
        } else {
            ToastManager.showMsgSystem(message);
        }
    }

    /**
     * Hides the skeleton and shows join-related errors in a content dialog rather than a toast.
     */
    @Override
    public void onCoopJoinCodeError(String code, String message) {
        new MyHandler(this).sendEmptyMessageDelayed(1, 100);
        AppUtils.ShowContentDialog(this, message);
    }

    /**
     * Switches between the transparent header over the image and the white sticky title bar once
     * the app bar is more than half collapsed. With a scroll range of 400, an offset of -201 gives
     * 402 - 400 = 2 > 0 and shows the title, while -200 gives 0 and keeps it hidden. The XOR makes
     * the styling run only when that line is crossed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = Math.abs(appBarLayout.getTotalScrollRange());
        boolean upDown;
        if ((Math.abs(verticalOffset) * 2 - scrollRange) > 0) {
            upDown = true;
        } else {
            upDown = false;
        }

        if (showStickyTitle ^ upDown) {
            showStickyTitle = upDown;
            // The status bar turns white with the sticky title and goes back to statusBarColor,
            // which is transparent, without it.
            YXScreenUtil.setStatusBarColor(CooperationHomePageActivity.this, showStickyTitle ? android.R.color.white :
                    statusBarColor);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(showStickyTitle ? 0.0f : 1.0f, showStickyTitle ? 1.0f : 0.0f);

            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(animation -> header.setAlpha((Float) animation.getAnimatedValue()));
            if (showStickyTitle) {
                header.setAlpha(1f);
                ll_cooperation_title.setVisibility(View.VISIBLE);
                header.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
                ic_back.setImageResource(R.drawable.icon_back);
                iv_more.setImageResource(R.mipmap.icon_more);
            } else {
                header.setAlpha(1f);
                ll_cooperation_title.setVisibility(View.GONE);
                header.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                ic_back.setImageResource(R.mipmap.ic_back_white);
                iv_more.setImageResource(R.mipmap.iv_more_white);
                lines.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Any such event reloads the group info, which refreshes the header and roles without touching
     * the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCooperationUpdata entity) {
        if (entity != null) {
            mPresenter.requestCoopGroupInfo(groupId, isInviteCodeJump);
        }
    }

    /**
     * Assigned in initView, which sets its minimum height so the collapsed bar keeps 59 dp plus
     * the top inset.
     */
    public CollapsingToolbarLayout collapsing_layout = null;

    /**
     * Feeds the tab strip from fragments and links it to the pager by forwarding the three
     * page-change callbacks. With five tabs or fewer, adjust mode spreads them across the width.
     * With more, each title is set to 2/11 of the screen width; for example, 1080 px gives 2160 /
     * 11 = 196 px, about five and a half tabs on screen.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        if (fragments.size() <= 5) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(CooperationHomePageActivity.this);
                commonPagerTitleView.setContentView(R.layout.cooperation_simple_pager_title_layout);
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);

                if (fragments.size() > 5) {
                    //  首先获取一个WindowManager
                    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

                    // 获取屏幕
                    Display display = wm.getDefaultDisplay();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)titleText.getLayoutParams();

                    lp.width = display.getWidth() * 2 / 11;

                    titleText.setLayoutParams(lp);
                }

                titleText.setText(fragments.get(index).getName());

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title turns c5293F5 and deselected ones turn color_111a38.
                        // Enter and leave fractions are ignored.
                        titleText.setTextColor(ContextCompat.getColor(CooperationHomePageActivity.this,R.color.c5293F5));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(CooperationHomePageActivity.this,R.color.color_111a38));
                    }


                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Tapping a title moves the pager, which then fires onPageSelected below.
                commonPagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Builds one line color per tab from IndicatorDO, in tab order, matching the pages
                // the indicator moves between.
                List<Integer> tabColors = new ArrayList<>();
                for (IndicatorDO indicatorDO : fragments) {
                    tabColors.add(ContextCompat.getColor(context, indicatorDO.getColor()));
                }
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(tabColors.toArray(new Integer[0]));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // setOnPageChangeListener replaces any earlier listener, so a rebuild from
        // onArticleConfigSuccess does not stack listeners.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mMagicIndicator != null) {
                    mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            // Records the page and restyles the bar for it. It then re-measures the add button and
            // filter bar baselines after layout, since their visibility may have just changed.
            @Override
            public void onPageSelected(int position) {
                if (mMagicIndicator != null) {
                    positionSelected = position;
                    mMagicIndicator.onPageSelected(position);
                    selectFragment(position);
                    iv_cooperation_add.post(() -> {
                        int location[] = new int[2];
                        iv_cooperation_add.getLocationOnScreen(location);
                        addButtonStartY = location[1];
                    });

                    ry_cooperation_sieve.post(() -> {
                        int location[] = new int[2];
                        ry_cooperation_sieve.getLocationOnScreen(location);
                        sieveStartY = location[1];
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mMagicIndicator != null) {
                    mMagicIndicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Pull-to-zoom for the head image. originHeight is read after layout and equals the inset plus
     * 78 dp set in initView.
     */
    private void initHead() {
        mImgHead.post(() -> {
            //原始高度：顶部安全区高度 + 78dp
            originHeight = LocalDataSource.getSafeInsetTop() + YXScreenUtil.dpToPxInt(this, 78);
        });
        mRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // While the header moves, the height grows by offset / 1.8 and the scale by
                // (offset / 2) / originHeight, with offset / 2 in integer math. With originHeight
                // 300 and offset 90, the height is 350 and the scale is 1 + 45 / 300 = 1.15;
                // offset 91 gives the same scale, since 91 / 2 is 45.
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                //这个offset是指内容区域与头部View的距离，正值是下拉的距离，负值多是上拉的距离。
                //下拉距离除以1.8后加到头图高度上
                float height = originHeight + offset / 1.8f;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mImgHead.getLayoutParams();
                lp.height = (int) height;
                mImgHead.setLayoutParams(lp);
                //这里相除2是为了，使图片的缩放幅度相对来说没有那么大
                float zoomOffsetX = (originHeight + ((float) (offset / 2))) - originHeight;
                float zoomOffsetY = (originHeight + ((float) (offset / 2))) - originHeight;
                //缩放比例按比例缩放
                mImgHead.setScaleX((zoomOffsetX / ((float) originHeight)) + 1);
                mImgHead.setScaleY((zoomOffsetY / ((float) originHeight)) + 1);
            }
        });
    }

    /**
     * Creates a fresh instance of every tab fragment from the current id and filters, then appends
     * tabs in a fixed order. Report and research come first when the article config enables them;
     * moments, activity, resource and course follow, each when BrandUtils reports its component;
     * the lecture-review tab is always added. The adapter is rebuilt from that list and set on the
     * pager, and the title strip is built to match.
     */
    private void initRecyclerViewInViewPager() {
        mFragmentCooperationAchievement = CooperationAchievementFragment.getInstance(groupId, mYear, courseId);
        mFragmentCooperationCircle = CooperationCircleFragment.getInstance(groupId);
        mFragmentCooperationCourse = CooperationCourseFragment.getInstance(groupId, "", "", 0, false);
        mFragmentAct = CooperationActFragment.getInstance(mListScope, groupId, "", 0, false);
        mFragmentRes = CooperationResFragment.getInstance(mListHotScope, groupId, "", 0, false);
        mFragmentDocument = CooperationDocumentFragment.getInstance(groupId, null);
        mFragmentKeTi = CooperationKeTiFragment.getInstance(groupId);

        if (mArticleConfigBean != null) {
            if (mArticleConfigBean.isReport()) {
                fragments.add(new IndicatorDO("报送", mFragmentDocument, R.color.color_5293f5));
                // showDocumentAdd and showKeTiAdd bind the add button here. If the roles are not
                // loaded yet, the button stays hidden until onCoopGroupInfoSuccess runs them
                // again.
                showDocumentAdd();
            }
            if (mArticleConfigBean.isResearch()) {
                fragments.add(new IndicatorDO("课题研究", mFragmentKeTi, R.color.color_5293f5));
                showKeTiAdd();
            }
        }

        if (BrandUtils.isExistsComponent("CLUB_MODULE", "MOMENT_COMPONENT")) {
            fragments.add(new IndicatorDO("动态", mFragmentCooperationCircle, R.color.color_5293f5));
        }

        if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
            fragments.add(new IndicatorDO("活动", mFragmentAct, R.color.color_5293f5));
            if (!BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                fragments.add(new IndicatorDO("成果", mFragmentCooperationAchievement, R.color.color_5293f5));
            }
        }

        if (BrandUtils.isExistsComponent("RESOURCE_MODULE", "BASE_COMPONENT")) {
            fragments.add(new IndicatorDO("资源", mFragmentRes, R.color.color_5293f5));
        }
        if (BrandUtils.isExistsComponent("COURSE_MODULE", "BASE_COMPONENT")) {
            fragments.add(new IndicatorDO("课程", mFragmentCooperationCourse, R.color.color_5293f5));
        }
        fragments.add(new IndicatorDO("听评课", AttendClassPageFragment.newInstance(groupId), R.color.color_5293f5));

        if (fragments != null && fragments.size() > 0) {
            ll_no_cooperation.setVisibility(View.GONE);
        } else {
            ll_no_cooperation.setVisibility(View.VISIBLE);
        }
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        for (IndicatorDO indicatorDO : fragments) {
            viewPagerAdapter.addFragment(indicatorDO.getFragment(), indicatorDO.getName());
        }
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit one above the tab count keeps every page alive once created, so switching tabs
        // does not drop their lists.
        mViewPager.setOffscreenPageLimit(fragments.size() + 1);

        initMagicIndicator();
    }


    /**
     * 设置位置fragment
     */
    private void selectFragment(int position) {
        // Rewires the shared filter bar and floating add button for the page at position. Moments
        // and course hide both. Activity shows the status filter and, for joined users whose brand
        // allows it, the create-activity button. Achievement shows the year and activity filter.
        // Resource shows the sort filter and, for joined users, the upload entry. Report and
        // research defer to showDocumentAdd and showKeTiAdd.
        if (viewPagerAdapter != null) {
            fragment = viewPagerAdapter.getItem(position);

            if (fragment instanceof CooperationCircleFragment) {   //动态
                ry_cooperation_sieve.setVisibility(View.INVISIBLE);
                iv_cooperation_add.setVisibility(View.INVISIBLE);

            } else if (fragment instanceof CooperationCourseFragment) { //课程
                ry_cooperation_sieve.setVisibility(View.INVISIBLE);
                iv_cooperation_add.setVisibility(View.INVISIBLE);

            } else if (fragment instanceof CooperationActFragment) { //活动
                ry_cooperation_sieve.setVisibility(View.VISIBLE);
                if (mCoopGroupInfoData != null && mCoopGroupInfoData.joinStatus == 4) {
                    iv_cooperation_add.setVisibility(BrandUtils.isAllowCreateActive() ? View.VISIBLE : View.GONE);
                } else {
                    iv_cooperation_add.setVisibility(View.GONE);
                }
                iv_cooperation_sieve_act.setImageResource(R.mipmap.ic_cooperation_sieve_act);
                // Restores the label of the last picked status filter, or the default label when
                // none has been picked yet.
                if (labelsAct == null) {
                    tv_text.setText("全部活动");
                } else {
                    tv_text.setText(labelsAct);
                }
                iv_cooperation_add.setOnClickListener(v -> ActiveCreateActivity.invoke(CooperationHomePageActivity.this, Long.parseLong(groupId)));
                ry_cooperation_sieve.setOnClickListener(v -> showFilterView(tv_text));
            } else if (fragment instanceof CooperationAchievementFragment) {//成果
                iv_cooperation_sieve_act.setImageResource(R.mipmap.ic_cooperation_sieve_act);
                ry_cooperation_sieve.setVisibility(View.VISIBLE);
                tv_text.setText(Title);
                iv_cooperation_add.setVisibility(View.INVISIBLE);

                // Ignores rapid repeat taps before fetching the year list, since each response
                // opens a new dialog.
                ry_cooperation_sieve.setOnClickListener(v -> {
                    //防止重复点击
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    mPresenter.requestActiveGroupYearList(groupId);
                });
            } else if (fragment instanceof CooperationResFragment) { //资源
                ry_cooperation_sieve.setVisibility(View.VISIBLE);
                if (mCoopGroupInfoData != null && mCoopGroupInfoData.joinStatus == 4) {
                    iv_cooperation_add.setVisibility(View.VISIBLE);
                } else {
                    iv_cooperation_add.setVisibility(View.GONE);
                }
                iv_cooperation_sieve_act.setImageResource(R.mipmap.ic_cooperation_hot);
                if (labelsHot == null) {
                    tv_text.setText("热门优先");
                } else {
                    tv_text.setText(labelsHot);
                }
                ry_cooperation_sieve.setOnClickListener(v -> showHotView(tv_text));
                iv_cooperation_add.setOnClickListener(v -> SelectAssetTypeActivity.invoke(this));
            } else if (fragment instanceof CooperationDocumentFragment) { //报送
                showDocumentAdd();
            } else if (fragment instanceof CooperationKeTiFragment) { //课题研究 - 发布文章
                showKeTiAdd();
            }
        }
    }

    /**
     * Sets the add button up for the report tab: visibility by role through showAdd, filter bar
     * hidden, and a tap opens the document publish screen.
     */
    private void showDocumentAdd() {
        showAdd();
        ry_cooperation_sieve.setVisibility(View.INVISIBLE);
        iv_cooperation_add.setOnClickListener(v -> PublishDocumentActivity.invokeDocument(CooperationHomePageActivity.this, groupId));
    }

    private void showKeTiAdd() {
        showAdd();
        ry_cooperation_sieve.setVisibility(View.INVISIBLE);
        iv_cooperation_add.setOnClickListener(v -> PublishDocumentActivity.invokeKeTiResearch(CooperationHomePageActivity.this, groupId));
    }

    /**
     * Shows the add button only for a leader or deputy, using the flags from the latest info load;
     * both flags are false before the first one.
     */
    private void showAdd() {
        if (isManager || isAssistantManager) {
            iv_cooperation_add.setVisibility(View.VISIBLE);
        } else {
            iv_cooperation_add.setVisibility(View.GONE);
        }
    }

    private String labelsAct;
    private String labelsHot;

    /**
     * The dialog is created on first use and then reused. labels and scopes are parallel arrays,
     * so index 2 means label "进行中" and scope "processing". Picking an entry stores the index for
     * the selected mark, the label for restoring the bar, and the scope for later reloads, then
     * reloads the activity tab.
     */
    private void showFilterView(TextView tv_text) {
        if (mFilterDialog == null) {
            String[] labels = {"全部", "未开始", "进行中", "已结束"};
            String[] scopes = {"all", "wait-start", "processing", "end"};
            mFilterDialog = new CustomListDialog<String>(this, Arrays.asList(labels)) {
                @Override
                protected boolean setSelected(int index, String data) {
                    return mFilterPosition == index;
                }

                @Override
                protected int bindItemLayout() {
                    return R.layout.active_item_select_project;
                }

                @Override
                protected void setItemData(View item, int index, String data, boolean selected) {
                    TextView text = (TextView) item.findViewById(R.id.tv_project_name);
                    text.setText(data);
                    text.setSelected(selected);
                }

                @Override
                protected void onItemClick(View item, int index, String data) {
                    mFilterPosition = index;
                    if (labels[index].equals("全部")) {
                        tv_text.setText("全部活动");
                    } else {
                        tv_text.setText(labels[index]);
                    }
                    labelsAct = labels[index];
                    mListScope = scopes[index];

                    mFragmentAct.filter(scopes[index], groupId, "", 0);
                }
            };
        }
        mFilterDialog.show();
    }

    /**
     * Uses the same pattern for the resource tab's sort order: index 0 sorts by "hotNum" and index
     * 1 by "gmtCreate". The choice is kept in mListHotScope and applied to the resource fragment
     * at once.
     */
    private void showHotView(TextView tv_text) {
        if (mHotDialog == null) {
            String[] labels = {"热门优先", "最近发布"};
            String[] scopes = {"hotNum", "gmtCreate"};
            mHotDialog = new CustomListDialog<String>(this, Arrays.asList(labels)) {
                @Override
                protected boolean setSelected(int index, String data) {
                    return mHotPosition == index;
                }

                @Override
                protected int bindItemLayout() {
                    return R.layout.active_item_select_project;
                }

                @Override
                protected void setItemData(View item, int index, String data, boolean selected) {
                    TextView text = (TextView) item.findViewById(R.id.tv_project_name);
                    text.setText(data);
                    text.setSelected(selected);
                }

                @Override
                protected void onItemClick(View item, int index, String data) {
                    mHotPosition = index;
                    tv_text.setText(labels[index]);
                    labelsHot = labels[index];
                    mListHotScope = scopes[index];
                    mFragmentRes.setParams(groupId, "", mListHotScope, 0);
                }
            };
        }
        mHotDialog.show();
    }


    /**
     * Cancels a pending restore scheduled by postDelayed.
     */
    public void removeCallbacks() {
        handlerUp.removeCallbacks(runnable);
    }

    /**
     * Restarts a 3-second timer after which the tools slide back in; removing first keeps only the
     * latest request. Nothing is scheduled while isToolHide is true.
     */
    public void postDelayed() {
        if (!isToolHide) {
            handlerUp.removeCallbacks(runnable);
            handlerUp.postDelayed(runnable, 3000);
        }
    }

    private Handler handlerUp = new Handler();
    /**
     * Sets isToolHide back to true, which stops postDelayed from scheduling again, and slides the
     * tools back to their baselines.
     */
    private Runnable runnable = () -> {
        isToolHide = true;
        showTool();
    };


    /**
     * Skipped until both baselines have been measured.
     */
    public void showTool() {
        if (addButtonStartY != 0 && sieveStartY != 0) {
            // Slides the add button up from just below its rest position (its height plus 24sp
            // lower) back to addButtonStartY over TIME_ANIMATION ms.
            ObjectAnimator addAnimator = ObjectAnimator.ofFloat(iv_cooperation_add, "y", iv_cooperation_add.getHeight() + addButtonStartY + YXScreenUtil.sp2px(this, 24), addButtonStartY);
            addAnimator.setDuration(TIME_ANIMATION);
            addAnimator.start();

            // The filter bar uses the same motion as the add button, with a 30 sp extra drop
            // instead of 24 sp.
            ObjectAnimator sieveAnimator = ObjectAnimator.ofFloat(ry_cooperation_sieve, "y", ry_cooperation_sieve.getHeight() + sieveStartY + YXScreenUtil.sp2px(this, 30), sieveStartY);
            sieveAnimator.setDuration(TIME_ANIMATION);
            sieveAnimator.start();
        }
    }

    /**
     * Reverse of showTool: each view slides from its baseline down by its own height plus 24 sp
     * for the add button or 30 sp for the filter bar. For example, a 150 px button at Y 1800 with
     * 24 sp = 72 px ends at Y 2022.
     */
    public void hideTool() {
        if (addButtonStartY != 0 && sieveStartY != 0) {
            ObjectAnimator addAnimator = ObjectAnimator.ofFloat(iv_cooperation_add, "y", addButtonStartY, iv_cooperation_add.getHeight() + addButtonStartY + YXScreenUtil.sp2px(this, 24));
            addAnimator.setDuration(TIME_ANIMATION);
            addAnimator.start();

            ObjectAnimator sieveAnimator = ObjectAnimator.ofFloat(ry_cooperation_sieve, "y", sieveStartY, ry_cooperation_sieve.getHeight() + sieveStartY + YXScreenUtil.sp2px(this, 30));
            sieveAnimator.setDuration(TIME_ANIMATION);
            sieveAnimator.start();
        }
    }

    /**
     * Styles both follow buttons, the one in the header and the one in the sticky title. Only
     * opType 1 gets the followed look with the icons hidden; any other value gets the follow look
     * with the icons shown.
     */
    public void getIsFocused(int opType) {
        // 0代表取消关注 1关注
        if (opType == 1) {
            iv_attention.setVisibility(View.GONE);
            iv_attentions.setVisibility(View.GONE);
            tv_attention.setText("已关注");
            tv_attentions.setText("已关注");
            tv_attention.setTextColor(getResources().getColor(R.color.c999FA7));
            tv_attentions.setTextColor(getResources().getColor(R.color.c999FA7));
            rl_attention.setBackgroundResource(R.drawable.shape_rectangle_line_68dp_ff999fa7);
            rl_attentions.setBackgroundResource(R.drawable.shape_rectangle_line_68dp_ff999fa7);
        } else {
            tv_attention.setText("关注");
            tv_attentions.setText("关注");
            tv_attention.setTextColor(getResources().getColor(R.color.c5293F5));
            tv_attentions.setTextColor(getResources().getColor(R.color.c5293F5));
            iv_attentions.setVisibility(View.VISIBLE);
            iv_attention.setVisibility(View.VISIBLE);
            rl_attention.setBackgroundResource(R.drawable.shape_rectangle_line_23dp_ff5293f5);
            rl_attentions.setBackgroundResource(R.drawable.shape_rectangle_line_23dp_ff5293f5);
        }
    }


    /**
     * Handles events from the preview opened on the group logo. Only events whose first media
     * carries the "iv_user_icons_coop" tag are handled, and what == 5 opens the group edit screen
     * with the loaded data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity event) {
        if (event != null && event.medias != null && event.medias.get(0) != null && "iv_user_icons_coop".equals(event.medias.get(0).getTag())) {
            if (event.what == 5) {
                CooperationCreateActivity.invoke(this, mCoopGroupInfoData);
            }
        }
    }
}
