/*
 * Drives the detail screen for one activity. onCreate reads the course id from the intent and asks
 * the presenter for the detail. Each onResourceDetailSuccess callback then rebuilds the share and
 * manage dialogs, fills the header, picks a tab order from the user's role and builds or refreshes
 * the ViewPager. selectFragment then sets the bottom button for whichever tab is shown. Presenter
 * callbacks, RxBus events and click handlers share state through dataBean, index, mTitles,
 * memberSummary and the static courseId. The member-summary callback supplies the badge count on
 * the member tab.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsDialog;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveEditActivity;
import com.lanvonix.shangxueyuan.business.active.event.ActiveRefreshListEvent;
import com.lanvonix.shangxueyuan.business.active.event.ActiveSquareRefreshEvent;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSignInManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSummaryBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActReportDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog.ActLinkAddDialog;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog.ActStateDialog;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.BackEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.OnFreshEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.AchievementFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLinkDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActMemberDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ArchivesFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActDetailContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActDetailPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.dialog.ActSettingDialog;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActAchievement;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActMemberDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;
import com.lanvonix.shangxueyuan.business.addmembers.AddMembersActivity;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.component.share.SharePlatformEntity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 页面名称:活动详情
 */
@YXCreatePresenter(presenter = ActDetailPresenter.class)
public class ActDetailActivity extends YXBaseMvpActivity implements View.OnClickListener, ActDetailContract.IView {

    /**
     * Intent extra key; when it is true, onCreate shows the "created" tip once after the views and
     * data are set up.
     */
    public static final String SHOW_DIALOG = "showDialog";
    /**
     * Copied from each loaded detail in onResourceDetailSuccess. Because it is static, it holds
     * the value from the last detail loaded by any instance of this screen.
     */
    public static boolean allViewSegment;
    /**
     * Set together with allViewSegment from the latest loaded detail; also static, so the last
     * load by any instance wins.
     */
    public static boolean joined;
    public static final String TAG = "ActDetailActivity";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_self)
    ImageView iv_self;
    @BindView(R.id.iv_share_wechat)
    ImageView iv_share_weChat;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_bottom)
    TextView btn_bottom;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.rl_upload)
    RelativeLayout rl_upload;
    @BindView(R.id.tv_empty)
    LinearLayout tv_empty;
    @BindView(R.id.ry_button)
    RelativeLayout ry_button;
    @BindView(R.id.rl_act_member_empty)
    RelativeLayout rl_act_member_empty;
    @BindView(R.id.tv_learn_more)
    TextView tv_learn_more;
    @BindView(R.id.rl_sign_in_manage)
    RelativeLayout rl_sign_in_manage;
    @BindView(R.id.tv_act_start_up)
    TextView tv_act_start_up;
    @BindView(R.id.iv_coverImagePath)
    ImageView iv_coverImagePath;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_statusDescription)
    TextView tv_statusDescription;
    @BindView(R.id.tv_sign_in_manage)
    TextView tv_sign_in_manage;
    @BindView(R.id.fl_activity)
    FrameLayout fl_activity;

    /**
     * Tab titles read by the navigator adapter's getCount and getTitleView. Each load replaces it
     * with Arrays.asList(mTitles), a fixed-size list that follows the array.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Titles in pager order, built in onResourceDetailSuccess; index is a position in this array.
     * It stays null until the first successful load, which is why refresh code checks it first.
     */
    private String[] mTitles;
    /**
     * The last loaded detail. It is null until onResourceDetailSuccess runs, and most click
     * handlers and selectFragment read its fields directly.
     */
    public ActDetailBean.DataBean dataBean;
    /**
     * Add-segment dialog, created lazily on the first tap of the "添加活动环节" button and reused
     * afterwards. onActivityResult forwards picked materials to it, so it must exist before that
     * result arrives.
     */
    ActLinkAddDialog dialog;
    private ActStateDialog mActStateDialog;
    private CommonShareDialog mCommonShareDialog;
    /**
     * Becomes true once an adapter has been built with at least one fragment.
     * onResourceDetailSuccess resets it when the role-based tab order changes, so the next
     * initViewPager builds a new adapter instead of only refreshing titles.
     */
    private boolean hasInitViewPager = false;
    //viewpager当前的位置
    private int index = 0;
    /**
     * Read from the intent in initData and cleared in onCreate, so the creation tip appears once.
     */
    private boolean mShowDialog;
    private InviteCodeClassDialog inviteCodeDialog;
    /**
     * Intent extra that picks the first page: 1 and 2 select a page by role in initViewPager, and
     * any other value leaves page 0.
     */
    int actionType = 0;
    /**
     * Latest member summary. Its passCount drives the member badge and the empty-members hint.
     */
    ActMemberSummaryBean.DataBean memberSummary;
    /**
     * Lets the page-view statistic be sent only once per screen instance, on the first
     * member-summary response.
     */
    private boolean pageViewPending = true;
    /**
     * Role label ("我创建的", "我参与的" or "我未参与") sent with the page-view statistic.
     */
    String category;
    /**
     * Badge text for the member tab: the count as a string, or "999+" above 999. It stays null
     * until the first summary arrives.
     */
    String titleTopStr;
    /**
     * Holds the checkbox state from the start-confirm dialog. The OK listener reads this field, so
     * the state at the moment OK is pressed is what gets sent.
     */
    private boolean publishPlaza = false;
    /**
     * Badge text per tab position, rebuilt in getTitleView so that only the member tab carries
     * titleTopStr.
     */
    private List<String> mDataListTitleTop = new ArrayList<>();
    /**
     * Compared with System.currentTimeMillis() before starting the activity, so it must be in
     * epoch milliseconds for the check to hold.
     */
    private long endTime;
    /**
     * Parsed from the detail only when the string is non-empty. Otherwise it keeps its earlier
     * value, which is 0 on first load, so the start check then passes.
     */
    private long publishTime;
    /**
     * Static, so every instance shares it. initData and onResume read it again from this screen's
     * intent, because another instance may have overwritten it.
     */
    public static String courseId;
    /**
     * Fragment of the page last handled by selectFragment.
     */
    Fragment fragment;

    /**
     * These fragment fields are replaced by new instances each time getFragments runs.
     */
    private ActDetailFragment mActDetailFragment;
    private ArchivesFragment mArchivesFragment;
    private AchievementFragment mAchievementFragment;
    private ActMemberDetailFragment mActMemberDetailFragment;
    private ActLinkDetailFragment mActLinkDetailFragment;
    /**
     * Every request on this screen goes through this presenter. Its results come back through the
     * ActDetailContract.IView callbacks below.
     */
    @YXPresenterVariable
    ActDetailPresenter mPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView and initData because both set listeners on bound views.
        // initData must run before the mShowDialog check, since it is what reads that flag.
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_act_detail);
        ButterKnife.bind(this);
        // Needed for the @Subscribe onEvent handler; it is paired with unregister in onDestroy.
        RxBus.getDefault().register(this);

        initView();
        initData();

        if (mShowDialog) {
            mShowDialog = false;
            showDialog();
        }
        // Builds a share dialog before any detail exists. onResourceDetailSuccess builds it again
        // once the profile and detail are known.
        initShare();
        AppUtils.getBrowsePage("t_app/pages/yxactivity_activitydetail");

    }


    /**
     * Manage-menu actions keyed by the PlatformType code from ActStateDialog. It is rebuilt on
     * each detail load so it captures the current dataBean.
     */
    private void initState() {
        // A new dialog is created on each load, so the listener below works on the dataBean field
        // as it is when an item is tapped.
        mActStateDialog = new ActStateDialog(this, dataBean);
        mActStateDialog.setOnPlatformClickListener(platformType -> {
            switch (platformType) {
                case ActStateDialog.PlatformType.TV_EDITOR:
                    //编辑
                        AppUtils.getButtonClick("activitydetail_mag_edit","t_app/pages/yxactivity_activitydetail");
                        // Editing needs a loaded detail. This return leaves the whole listener,
                        // not just the switch.
                        if (dataBean == null) {
                            return;
                        }
                       ActiveEditActivity.invoke(this, dataBean);
                    break;
                case ActStateDialog.PlatformType.LL_DETETE:
                    //删除
                    AppUtils.getButtonClick("activitydetail_mag_delete","t_app/pages/yxactivity_activitydetail");
                    // The confirm text warns that deletion cannot be undone. OK sends the remove
                    // request, and success lands in onGetActRemoveSuccess, which closes the
                    // screen.
                    ConfirmDialog dialog = ConfirmDialog.newInstance("确定删除吗？", "删除后活动无法恢复，所有活动成员  \n 均无法查看活动详情。", "删除");
                    dialog.show(getFragmentManager(), "showTip");
                    dialog.setOnClickOkListener(() -> {
                        mPresenter.requestGetActRemove(courseId);
                    });
                    break;
                case ActStateDialog.PlatformType.LL_ACT_GROUP:
                    //分享到易修圈
                    AppUtils.getButtonClick("activitydetail_mag_sharetoyxq","t_app/pages/yxactivity_activitydetail");
                    ActiveShareToCircleActivity.invoke(ActiveShareToCircleActivity.From.ACTIVITY, this, dataBean);
                    break;
                case ActStateDialog.PlatformType.LL_ACT_XIAOBEN:
                    //发送到校本资源
                    AppUtils.getButtonClick("activitydetail_mag_sheretoxblist","t_app/pages/yxactivity_activitydetail");
                    // Only activities that have left the "pending" state are sent on. A pending
                    // one is silently ignored.
                    if (!dataBean.status.equals("pending")) {
                        ActSendSchoolActivity.invoke(this, courseId, dataBean.title);
                    }
                    break;
                case ActStateDialog.PlatformType.LL_ACT_SQUARE:

                    //活动发布到广场
                    AppUtils.getButtonClick("activitydetail_mag_sharetogchd","t_app/pages/yxactivity_activitydetail");
                    // Publishing is allowed only while waiting to start or running. For "end" and
                    // "pending" the tap does nothing.
                    switch (dataBean.status) {
                        case "wait-start":
                        case "processing":
                            //审批或者直接发布
                            if (dataBean.applyAuditRequired) {
                                // When applications need audit, the setting dialog offers two
                                // exits: open advanced settings for this course, or confirm and
                                // publish. A publish that succeeds ends in onGetActPublishSuccess.
                                ActSettingDialog settingDialog = ActSettingDialog.newInstance("是");
                                settingDialog.setCancelable(false);
                                settingDialog.show(getSupportFragmentManager(), "actSettingDialog");
                                settingDialog.setOnClickModifyListener(() -> {
                                    Intent intent = new Intent(ActDetailActivity.this, ActAdvancedSettingActivity.class);
                                    intent.putExtra("courseId", courseId);
                                    startActivity(intent);
                                });
                                settingDialog.setOnClickConfirmReleaseListener(() -> {
                                    mPresenter.requestGetActPublish(courseId);
                                });
                            } else {
                                // No audit is needed, so the activity is published at once with no
                                // extra dialog.
                                mPresenter.requestGetActPublish(courseId);
                            }
                            break;
                        case "end":
                        case "pending":
                            //不可用
                            break;
                    }
                    break;
                case ActStateDialog.PlatformType.TV_REVOKE:
                    //活动撤回广场
                    AppUtils.getButtonClick("activitydetail_mag_withdrawgchd","t_app/pages/yxactivity_activitydetail");
                    // Withdraws from the square; success shows a tip in onActPublishRemoveSuccess
                    // and reloads the detail.
                    mPresenter.requestGetActPublishRemove(courseId);
                    break;
                case ActStateDialog.PlatformType.LL_ADVANCED_SETTING:
                    //高级设置
                        AppUtils.getButtonClick("activitydetail_advancedsetting","t_app/pages/yxactivity_activitydetail");
                        if (dataBean == null) {
                            return;
                        }
                        // Passes the current settings so the advanced-settings screen opens with
                        // the detail's values.
                        Intent intent = new Intent(ActDetailActivity.this, ActAdvancedSettingActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("allViewSegment",dataBean.isAllViewSegment());
                        intent.putExtra("applyAuditRequired",dataBean.isApplyAuditRequired());
                        intent.putExtra("authorType",dataBean.getAuthorType());
                        intent.putExtra("authorGroupId",dataBean.getAuthorGroupId());
                        intent.putExtra("memberScope",dataBean.getMemberScope());
                        // Group ids arrive as strings and are sent as Longs. Ids that do not parse
                        // are dropped by the empty catch; for example ["12", "x", "7"] becomes
                        // [12, 7].
                        List<Long> longs = new ArrayList<>();
                        if (dataBean.getMemberGroupIds() != null){
                            for (String groupId : dataBean.getMemberGroupIds()){
                                try {
                                    longs.add(Long.parseLong(groupId));
                                }catch (Exception e){
                                }
                            }
                        }
                        // The cast holds because longs was created as an ArrayList.
                        intent.putExtra("memberGroupIds", (ArrayList<Long>) longs);
                        startActivity(intent);
                    break;
                default:
                    break;
            }
        });

    }

    private void initShare() {
        // A complete profile plus the club component gives a 5-column list with the community
        // entry. Otherwise a 4-column list without that entry is used.
        if (UserInfoManager.getManager().getTeacherInfo().isProfile() && BrandUtils.isExistsComponent("CLUB_MODULE", "MOMENT_COMPONENT")) {
            mCommonShareDialog = new CommonShareDialog.Builder()
                    .setSpanCount(5)
                    .setList(SharePlatformDataUtil.getDefalutSharePlatformList())
                    .build(ActDetailActivity.this);
        } else {
            //未完善头像信息或无易修圈组件时隐藏易修圈入口
            mCommonShareDialog = new CommonShareDialog.Builder()
                    .setSpanCount(4)
                    .setList(SharePlatformDataUtil.getSharePlatformListExceptCommunity())
                    .build(ActDetailActivity.this);
        }
        // Every case first logs a click id that depends on role ("mag" for creator or manager,
        // "par" for others), then carries out the share using the dataBean field as it is at tap
        // time.
        mCommonShareDialog.setOnPlatformClickListener(platformType -> {
            switch (platformType) {
                case SharePlatformEntity.SharePlatformType.YAN_XIU_CIRCLE_PLATFORM:
                    //@埋点--活动-活动详情页-分享和@到易修圈
                    //@埋点--活动管理-活动详情-嘉宾              分享到易修圈
                    if (dataBean.self || dataBean.isManager) {
                        AppUtils.getButtonClick("activitydetail_mag_sharetoysq", "t_app/pages/yxactivity_activitydetail");

                    } else {
                        AppUtils.getButtonClick("activitydetail_par_sharetoysq", "t_app/pages/yxactivity_activitydetail");
                    }
                    //分享到易修圈
                    ActiveShareToCircleActivity.invoke(ActiveShareToCircleActivity.From.ACTIVITY, this, dataBean);

                    break;
                case SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM:
                    //@埋点--活动-活动详情页-分享微信好友
                    //@埋点--活动管理-活动详情-编辑       分享到微信好友
                    if (dataBean.self || dataBean.isManager) {
                        AppUtils.getButtonClick("activitydetail_mag_sharetowechat_friend", "t_app/pages/yxactivity_activitydetail");
                    } else {
                        AppUtils.getButtonClick("activitydetail_par_sharetowechat_friend", "t_app/pages/yxactivity_activitydetail");
                    }
                    // Stores the target label and the current detail on ShareUtil's static fields
                    // before the share call.
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.dataBean = dataBean;
                    ShareUtil.shareToWXSendPacket(this, dataBean.wxShareUrl, dataBean.wxShareTitle, dataBean.wxShareContent, dataBean.wxShareImage);
                    //分享
                    mPresenter.requestShareWeChat(courseId);
                    break;
                case SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM:
                    //@埋点--活动-活动详情页-分享微信朋友圈
                    //@埋点--活动管理-活动详情-编辑       分享到微信朋友圈
                    if (dataBean.self || dataBean.isManager) {
                        AppUtils.getButtonClick("activitydetail_mag_sharetowechat_friendcircle", "t_app/pages/yxactivity_activitydetail");
                    } else {
                        AppUtils.getButtonClick("activitydetail_par_sharetowechat_friendcircle", "t_app/pages/yxactivity_activitydetail");
                    }
                    ShareUtil.wechat = "朋友圈";
                    ShareUtil.dataBean = dataBean;
                    ShareUtil.shareToWXSceneTimeline(this, dataBean.wxShareUrl, dataBean.wxShareTitle, dataBean.wxShareContent, dataBean.wxShareImage);
                    //分享
                    mPresenter.requestShareWeChat(courseId);
                    break;
                case SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM:
                    //@埋点--活动-活动详情页-分享链接地址
                    //@埋点--活动管理-活动详情-编辑       分享链接地址
                    if (dataBean.self || dataBean.isManager) {
                        AppUtils.getButtonClick("activitydetail_mag_sharelinkaddress", "t_app/pages/yxactivity_activitydetail");
                    } else {
                        AppUtils.getButtonClick("activitydetail_par_sharelinkaddress", "t_app/pages/yxactivity_activitydetail");
                    }

                    // The second argument only chooses which toast setClipBoard shows.
                    setClipBoard(dataBean.wxShareUrl, "iv_share_link");
                    break;
                case SharePlatformEntity.SharePlatformType.COPY_VISIT_CODE_PLATFORM:
                    //@埋点--活动-活动详情页-分享访问密码
                    //@埋点--活动管理-活动详情-编辑       分享访问密码
                    if (dataBean.self || dataBean.isManager) {
                        AppUtils.getButtonClick("activitydetail_mag_shareaccesscode", "t_app/pages/yxactivity_activitydetail");
                    } else {
                        AppUtils.getButtonClick("activitydetail_par_shareaccesscode", "t_app/pages/yxactivity_activitydetail");
                    }
                    setClipBoard(dataBean.accessCode, "iv_access_code");
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Cannot be cancelled, so the user must tap "知道了" to dismiss the tip shown after creating an
     * activity.
     */
    private void showDialog() {
        CustomTipsDialog dialog = CustomTipsDialog.newInstance("创建成功",
                "活动在启动后才会正式生效\n目前只有您可查阅该活动",
                "知道了");
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "tipsDialog");
    }

    /**
     * Puts the course id under "ACT_DETAIL", the key initData and onResume read. With no
     * SHOW_DIALOG extra, the tip stays hidden.
     */
    public static void invoke(Context context, String courseId) {
        Intent intent = new Intent(context, ActDetailActivity.class);
        intent.putExtra("ACT_DETAIL", courseId);
        context.startActivity(intent);
    }

    /**
     * Same as invoke above, but it also sets SHOW_DIALOG, so onCreate can show the creation tip.
     */
    public static void invoke(Activity activity, String courseId, boolean showDialog) {
        Intent intent = new Intent(activity, ActDetailActivity.class);
        intent.putExtra("ACT_DETAIL", courseId);
        intent.putExtra(ActDetailActivity.SHOW_DIALOG, showDialog);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppUtils.closeKeyboard(this);
                finish();
                break;
            case R.id.iv_self:
                // mActStateDialog is assigned only in initState, so this needs a detail to have
                // loaded first.
                mActStateDialog.show();
                break;
            case R.id.iv_share_wechat:
                if (dataBean.self || dataBean.isManager) {
                    AppUtils.getButtonClick("activitydetail_mag_share", "t_app/pages/yxactivity_activitydetail");
                } else {
                    AppUtils.getButtonClick("activitydetail_par_share", "t_app/pages/yxactivity_activitydetail");
                }
                // The share sheet opens for joined users or any non-pending activity. A pending
                // activity the user has not joined only shows the "available after start" toast.
                if (dataBean.isJoined() || !dataBean.status.equals("pending")) {
                    mCommonShareDialog.show();
                } else {
                    ToastManager.showMsg("活动启动后可用");
                }
                break;
            case R.id.rl_sign_in_manage:
                //签到管理
                ActiveSignInManageActivity.invoke(ActDetailActivity.this, Long.parseLong(dataBean.courseId));
                break;
            case R.id.tv_act_start_up:
                //启动
                if (endTime < System.currentTimeMillis()) {
                    AppUtils.ShowContentDialog(ActDetailActivity.this, "活动截止时间需要晚于当前时间\n请重新编辑活动信息后启动");
                } else if(publishTime > System.currentTimeMillis()){
                    InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", "活动签到时间需晚于当前时间\n请重新编辑签到信息后启动", "知道了");
                    dialog.setCancelable(false);
                    dialog.show(getFragmentManager(), "startUpDialog");
                }else {
                    AppUtils.getButtonClick("activitydetail_mag_start", "t_app/pages/yxactivity_activitydetail");
                    ConfirmDialog dialog = ConfirmDialog.newInstance("确认启动?", "活动在启动后会正式生效，活动在 \n  启动后会正式生效， 获得活动地址 \n  的用户将可以访问活动。", "启动");
                    dialog.setDialogisActStart(true);
                    // The checkbox only writes the field; the OK listener below reads it, so
                    // publishPlaza holds the last checkbox state when the start request goes out.
                    dialog.setListenerCheckState(publishPlaza -> {
                        this.publishPlaza = publishPlaza;
                    });
                    dialog.show(getFragmentManager(), "showTip");
                    dialog.setOnClickOkListener(() -> {
                        mPresenter.requestGetActStart(courseId, ActDetailActivity.this.publishPlaza);
                    });
                }
                break;
            case R.id.tv_learn_more:
                // Opens the fixed help page on adding members in the in-app web view.
                WebViewActivity.invoke(this, "https://static.example/static-page/teacher/activityAddMember.html", "如何添加活动成员？");
                break;
            default:
                break;
        }
    }


    private void initData() {
        tv_learn_more.setOnClickListener(this);
        iv_share_weChat.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_self.setOnClickListener(this);
        tv_act_start_up.setOnClickListener(this);
        // courseId must be set before the request below, since the presenter call uses it.
        courseId = getIntent().getStringExtra("ACT_DETAIL");
        mShowDialog = getIntent().getBooleanExtra(SHOW_DIALOG, false);
        actionType = getIntent().getIntExtra("actionType", 0);
        // The reply goes to onResourceDetailSuccess or onResourceDetailError, which builds or
        // hides the rest of the screen.
        mPresenter.requestGetResourceDetail(courseId);
    }

    private void initView() {
        // Pull-to-refresh reloads the detail and posts refresh events for the current tab.
        // finishRefresh is called at once rather than waiting for the reply.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            mPresenter.requestGetResourceDetail(courseId);
            // mTitles is null before the first load, so only the detail reload and the
            // segment-list event happen then.
            if (mTitles != null) {
                if (mTitles[index].equals("成果")) {
                    RxBus.getDefault().post(new RefreshActAchievement());
                }
                if (mTitles[index].equals("档案")) {
                    RxBus.getDefault().post(new OnFreshEvent());
                }
            }
            // The segment list is told to refresh whichever tab is showing.
            RxBus.getDefault().post(new RefreshActLinkDetail());
            refreshlayout.finishRefresh();
        });

    }

    /**
     * Builds a new navigator on every call. The pager adapter is built only when hasInitViewPager
     * is false; otherwise only the titles and the selected state are refreshed.
     */
    private void initViewPager(List<String> dataList) {
        initMagicIndicator();
        if (!hasInitViewPager) {
            // This first getFragments call only decides hasInitViewPager. The adapter gets a
            // second call's list, and since getFragments reassigns the fragment fields, those
            // fields point at the second set.
            List<Fragment> fragments = getFragments(dataList);
            if (fragments != null && fragments.size() > 0) {
                hasInitViewPager = true;
            }
            viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), getFragments(dataList)));
            // A limit of 10 is above the five tabs at most, so every page is kept alive once
            // created.
            viewPager.setOffscreenPageLimit(10);
            //根据进入方式选中初始页
            if (actionType == 1) {
                if (dataBean.self || dataBean.isManager) {
                    index = 2;
                    viewPager.setCurrentItem(2);
                } else {
                    index = 0;
                    viewPager.setCurrentItem(0);
                }
            } else if (actionType == 2) {
                if (dataBean.self || dataBean.isManager) {
                    index = 1;
                    viewPager.setCurrentItem(1);
                } else {
                    index = 2;
                    viewPager.setCurrentItem(2);
                }
            }
            // Each swipe or title tap updates index first, so selectFragment and later
            // mTitles[index] lookups see the new page.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    index = position;
                    selectFragment(index);


                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }
            });
        } else {
            // Adapter already built: refreshes titles and badges and re-marks the current page on
            // the new navigator.
            magicIndicator.getNavigator().notifyDataSetChanged();
            magicIndicator.onPageSelected(viewPager.getCurrentItem());
        }
    }
    /**
     * Sets up the bottom button and tab-specific requests for the fragment at index. The member
     * empty hint is hidden first and shown again only by the member branch.
     */
    private void selectFragment(int index) {
        ComFragmentAdapter adapter = ((ComFragmentAdapter) viewPager.getAdapter());
        if (adapter != null){
            fragment = adapter.getItem(index);
            rl_act_member_empty.setVisibility(View.GONE);
            if (fragment instanceof ActDetailFragment) {
                AppUtils.getButtonClick("activitydetail_information", "t_app/pages/yxactivity_activitydetail");
                // Creators and managers get no bottom button on the detail tab; the fragment just
                // receives the fresh detail.
                if (dataBean.self || dataBean.isManager) {
                    setVisibilityBottom(false);
                    if (mActDetailFragment != null) {
                        mActDetailFragment.setDetailData(dataBean);
                    }
                    RxBus.getDefault().post(new RefreshActDetailFragment());
                } else {
                    setVisibilityBottom(true);
                    //列表获取到的是别人的活动，是否加入活动
                    if (dataBean.joined) {
                        btn_bottom.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
                        btn_bottom.setText("已参加");
                        btn_bottom.setEnabled(false);
                    } else {
                        if (dataBean.status.equals("end")) { //活动状态为 end不可以点击
                            btn_bottom.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
                            btn_bottom.setText("活动已结束");
                            btn_bottom.setEnabled(false);
                        } else {
                            // Profile not complete: the label follows the audit state. A tap then
                            // sends a join request for open-scope activities, but for
                            // "same-school" or "groups" scope it asks for a profile. With audit
                            // required and a status other than not_apply, reject or auditing, the
                            // button keeps its earlier look.
                            if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                                if (dataBean.applyAuditRequired) {
                                    //需要审核
                                    if (dataBean.applyAuditStatus.equals("not_apply") || dataBean.applyAuditStatus.equals("reject")) {
                                        //未报名或者审核被拒绝，可以报名
                                        btn_bottom.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                                        btn_bottom.setText("报名");
                                        btn_bottom.setEnabled(true);
                                    } else if (dataBean.applyAuditStatus.equals("auditing")) {
                                        //报名审核中
                                        btn_bottom.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
                                        btn_bottom.setText("报名审核中");
                                        btn_bottom.setEnabled(false);
                                    }
                                } else {
                                    //不需要审核
                                    btn_bottom.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                                    btn_bottom.setText("参加");
                                    btn_bottom.setEnabled(true);
                                }
                                //此人尚未完善头像和昵称
                                btn_bottom.setOnClickListener(v -> {
                                    AppUtils.getButtonClick("activitydetail_par_signup", "t_app/pages/yxactivity_activitydetail");
                                    //1.先判断是哪种范围
                                    if (!TextUtils.isEmpty(dataBean.memberScope) && ("same-school".equals(dataBean.memberScope) || "groups".equals(dataBean.memberScope))) {
                                        //限定范围，需要先完善头像
                                        if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                                            DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                                        }
                                    } else {
                                        //不限范围，直接报名
                                        showLoadingDialog();
                                        mPresenter.requestGetActJoinApply(courseId);
                                    }
                                });
                            } else {
                                //此人不在限定范围内，不可以参加活动
                                if (!dataBean.inMemberScope) {
                                    btn_bottom.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
                                    btn_bottom.setText("仅指定老师可参加此活动");
                                    btn_bottom.setEnabled(false);
                                } else {
                                    if (dataBean.applyAuditRequired) {
                                        //需要审核
                                        if (dataBean.applyAuditStatus.equals("not_apply") || dataBean.applyAuditStatus.equals("reject")) {
                                            //未报名或者审核被拒绝，可以报名
                                            btn_bottom.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                                            btn_bottom.setText("报名");
                                            btn_bottom.setEnabled(true);
                                            btn_bottom.setOnClickListener(v -> {
                                                AppUtils.getButtonClick("activitydetail_par_signup", "t_app/pages/yxactivity_activitydetail");
                                                showLoadingDialog();
                                                mPresenter.requestGetActJoinApply(courseId);
                                            });
                                        } else if (dataBean.applyAuditStatus.equals("auditing")) {
                                            //报名审核中
                                            btn_bottom.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
                                            btn_bottom.setText("报名审核中");
                                            btn_bottom.setEnabled(false);
                                        }
                                    } else {
                                        //不需要审核
                                        btn_bottom.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                                        btn_bottom.setText("参加");
                                        btn_bottom.setEnabled(true);
                                        // The profile check is made again at tap time, because it
                                        // may have changed since the button was set.
                                        btn_bottom.setOnClickListener(v -> {
                                            if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                                                DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                                            } else {
                                                showLoadingDialog();
                                                mPresenter.requestGetActJoinApply(courseId);
                                            }

                                        });
                                    }
                                }

                            }
                        }
                    }
                    // The visitor branch always shows the button itself, though ry_button
                    // visibility comes from the earlier setVisibilityBottom(true).
                    btn_bottom.setVisibility(View.VISIBLE);

                    if (mActDetailFragment != null) {
                        mActDetailFragment.setDetailData(dataBean);
                    }
                    RxBus.getDefault().post(new RefreshActDetailFragment());
                }

            } else if (fragment instanceof AchievementFragment) {
                AppUtils.getButtonClick("activitydetail_resource", "t_app/pages/yxactivity_activitydetail");
                setVisibilityBottom(false);
                // Tells the achievement tab whether the user is the creator, the title, whether
                // all segments are visible, and whether the user joined.
                mAchievementFragment.setDataSelf(dataBean.self, dataBean.title, dataBean.allViewSegment, dataBean.joined);//是否显示添加按钮//判断是不是创建者，是否参加，是否可见
            } else if (fragment instanceof ArchivesFragment) {
                AppUtils.getButtonClick("activitydetail_record", "t_app/pages/yxactivity_activitydetail");
                setVisibilityBottom(false);
            } else if (fragment instanceof ActLinkDetailFragment) {
                AppUtils.getButtonClick("activitydetail_link", "t_app/pages/yxactivity_activitydetail");
                // Only the creator (not a manager) of an activity that has not ended gets the
                // add-segment button.
                if (dataBean.self && !dataBean.status.equals("end")) {
                    btn_bottom.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                    btn_bottom.setText("添加活动环节");
                    setVisibilityBottom(true);
                    btn_bottom.setEnabled(true);

                    btn_bottom.setOnClickListener(v -> {
                        AppUtils.getButtonClick("activitylink_add", "t_app/pages/yxactivity_activitydetail");

                        // The dialog captures the dataBean present on its first creation and is
                        // reused after later reloads.
                        if (dialog == null) {
                            dialog = new ActLinkAddDialog(this, dataBean);
                        }
                        dialog.show();
                    });
                } else {
                    setVisibilityBottom(false);
                }
                RxBus.getDefault().post(new RefreshActLinkDetail());
            } else if (fragment instanceof ActMemberDetailFragment) {
                AppUtils.getButtonClick("activitydetail_member", "t_app/pages/yxactivity_activitydetail");
                // Requests a fresh summary, plus a report for creators and managers. Both replies
                // arrive later through callbacks.
                mPresenter.requestGetActMemberSummary(courseId);
                if (dataBean.self || dataBean.isManager) {
                    mPresenter.requestGetActReportDetail(courseId);
                }
                // This reads memberSummary from the previous reply, because the request just sent
                // has not answered yet. A creator or manager with passCount 0 sees the empty hint.
                if (memberSummary != null && memberSummary.passCount == 0) {
                    //判断是不是创建者
                    if (dataBean.self || dataBean.isManager) {
                        rl_act_member_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_act_member_empty.setVisibility(View.GONE);
                }

                if ((dataBean.self || dataBean.isManager) && !dataBean.status.equals("end")) {
                    // Without a member scope there is no add button. The early return skips the
                    // second refresh post at the end.
                    if (TextUtils.isEmpty(dataBean.memberScope)) {
                        setVisibilityBottom(false);
                        RxBus.getDefault().post(new RefreshActMemberDetail(courseId));
                        return;
                    }
                    btn_bottom.setText("添加成员");
                    setVisibilityBottom(true);
                    btn_bottom.setOnClickListener(v -> {
                        AppUtils.getButtonClick("activitymember_addteacher", "t_app/pages/yxactivity_activitydetail");
                        // courseId must be numeric here as well; the audit flag and creator flag
                        // travel with the request.
                        AddMembersActivity.invoke(v.getContext(), AddMembersType.ACT, Long.parseLong(courseId), dataBean.self, dataBean.applyAuditRequired);
                    });
                } else {
                    setVisibilityBottom(false);
                }

                RxBus.getDefault().post(new RefreshActMemberDetail(courseId));

            }
        }

    }

    /**
     * 底部按钮
     *
     * @param visibility
     */
    public void setVisibilityBottom(boolean visibility) {
        // Button and its container always change together, so a hidden container never leaves an
        // empty bar.
        if (visibility){
            btn_bottom.setVisibility(View.VISIBLE);
            ry_button.setVisibility(View.VISIBLE);
        }else {
            btn_bottom.setVisibility(View.GONE);
            ry_button.setVisibility(View.GONE);
        }

    }

    /**
     * Creates new fragment instances every call. The order must match mTitles in
     * onResourceDetailSuccess. Creator, manager or joined gives segment, archive, achievement,
     * member, detail; others get detail first. The achievement tab is added only without the
     * BASE_COMPONENT.
     */
    private List<Fragment> getFragments(List<String> dataList) {

        List<Fragment> fragments = new ArrayList<>();
        mActDetailFragment = ActDetailFragment.getInstance();
        mActDetailFragment.setDetailData(dataBean);   //填充详情数据
        mActLinkDetailFragment = ActLinkDetailFragment.getInstance();
        mActLinkDetailFragment.setDataSelf(dataBean, dataBean.getTitle());
        mAchievementFragment = AchievementFragment.getInstance();
        mArchivesFragment = ArchivesFragment.getInstance(courseId);
        // The archive tab gets the activity's upload view so it can drive it from inside the
        // fragment.
        mArchivesFragment.initBottomView(rl_upload);
        mArchivesFragment.setActivityDetail(dataBean);
        mActMemberDetailFragment = ActMemberDetailFragment.getInstance();
        mActMemberDetailFragment.setActivityDetail(dataBean);
        if (dataBean.self || dataBean.isManager || dataBean.joined) {
            fragments.add(mActLinkDetailFragment);
            fragments.add(mArchivesFragment);
            if (!BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                fragments.add(mAchievementFragment);
            }
            fragments.add(mActMemberDetailFragment);
            fragments.add(mActDetailFragment);
        } else {
            fragments.add(mActDetailFragment);
            fragments.add(mActLinkDetailFragment);
            fragments.add(mArchivesFragment);
            if (!BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                fragments.add(mAchievementFragment);
            }
            fragments.add(mActMemberDetailFragment);
        }
        return fragments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Code 258 carries the materials picked for the
        // add-segment dialog.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 258) {
            ArrayList<MaterialBean> selectedMaterialList = (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
            // Expects a non-empty list and an existing dialog; the first item's material type
            // picks the tab the list goes to.
            MaterialBean materialBean = selectedMaterialList.get(0);
            ArrayList<MaterialBean> orderList = MaterialTabListDataUtil.getOrderList(selectedMaterialList, (ArrayList<MaterialBean>) data.getSerializableExtra("SELECTED_LIST"));
            String tabTypeByMaterialType = MaterialTabListDataUtil.getTabTypeByMaterialType(materialBean.getMaterialType());
            dialog.selectResult(tabTypeByMaterialType, orderList);
        }
    }

    /**
     * Titles and badges are read lazily from mDataList, dataBean and titleTopStr each time a title
     * view is created, so notifyDataSetChanged picks up new counts.
     */
    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // 设置左右留白，且可以实现滚轴效果
        navigator.setScrollPivotX(0.65F);
        // 设置自适应宽度，titleContainer的weight无效
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(ActDetailActivity.this);
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final TextView titleTop = commonPagerTitleView.findViewById(R.id.title_top);//角标
                //活动成员中只显示老师的数量，判断是否是创建者
                if (dataBean.self || dataBean.isManager || dataBean.joined) {
                    // -环节-档案-成果-成员-详情
                    if (!BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                        mDataListTitleTop = Arrays.asList("", "", "", titleTopStr, "");
                    } else {
                        mDataListTitleTop = Arrays.asList("", "", titleTopStr, "");
                    }
                } else {
                    if (!BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                        mDataListTitleTop = Arrays.asList("", "", "", "", titleTopStr);
                    } else {
                        mDataListTitleTop = Arrays.asList("", "", "", titleTopStr);
                    }
                }
                // A count of "0" leaves every badge empty.
                if (!"0".equals(titleTopStr)) {
                    titleTop.setText(mDataListTitleTop.get(position));
                }
                final TextView titleText = commonPagerTitleView.findViewById(R.id.title_text);

                titleText.setText(mDataList.get(position));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(ActDetailActivity.this, R.color.c5293F5));
                        titleTop.setTextColor(ContextCompat.getColor(ActDetailActivity.this, R.color.c5293F5));

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(ActDetailActivity.this, R.color.color_111a38));
                        titleTop.setTextColor(ContextCompat.getColor(ActDetailActivity.this, R.color.color_111a38));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                // Tapping a title moves the pager, which fires onPageSelected and selectFragment.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(position));

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed-width indicator: a 20dp by 4dp line with 2dp rounded ends, accelerating
                // out and decelerating in.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ActDetailActivity.this, R.color.c5293F5));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    //收到刷新事件后重新请求活动详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshisRefreshActDetail isRefreshActDetail) {
        // Only events that carry isRefresh true cause a reload of the detail.
        if (isRefreshActDetail.isRefresh) {
            mPresenter.requestGetResourceDetail(courseId);
        }
    }

    /**
     * 设置剪贴板，也就是复制功能
     *
     * @param text
     */
    public void setClipBoard(String text, String vid) {
        //@埋点---活动**分享弹窗-复制分享链接
        //@埋点---活动**分享弹窗-分享访问密码
        if (vid.equals("iv_share_link")) {
            AppUtils.setClipBoard(ActDetailActivity.this, text, "分享链接已复制至剪贴板");
        } else {
            AppUtils.setClipBoard(ActDetailActivity.this, text, "活动访问码已复制至剪贴板");
        }
    }

    @Override
    public void onShareWeChatSuccess() {

    }

    /**
     * Reports whether the bottom button is currently shown.
     */
    public boolean isVisibility() {
        return btn_bottom.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCodeError(String code, String message) {
        // Three server codes map to dialogs: end time passed, sign-in time, and missing profile.
        // Only the last branch dismisses the loading dialog and shows the raw message.
        if ("3032011".equals(code)) {
            AppUtils.ShowContentDialog(ActDetailActivity.this, "活动截止时间需要晚于当前时间\n请重新编辑活动信息后启动");
        } else if ("30320111".equals(code)) {
            AppUtils.ShowContentDialog(ActDetailActivity.this, "活动签到时间需晚于当前时间\n请重新编辑签到信息后启动");
        } else if ("3032020".equals(code)) {
            DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
        } else {
            dismissDialog();
            ToastManager.showMsg(message);
        }
    }

    @Override
    public void onActPublishRemoveSuccess() {
        // The tip cannot be cancelled. Its OK button reloads the detail so the menu and status
        // reflect the withdrawal.
        inviteCodeDialog = InviteCodeClassDialog.newInstance("", "已成功从广场撤回", "知道了");
        inviteCodeDialog.setCancelable(false);
        inviteCodeDialog.show(getFragmentManager(), "promoteAmountDialog");
        inviteCodeDialog.setOnClickOkListener(() -> {
            mPresenter.requestGetResourceDetail(courseId);
        });
    }

    @Override
    public void onGetActPublishSuccess() {
        // Same flow as the withdrawal tip: after OK the detail is reloaded.
        inviteCodeDialog = InviteCodeClassDialog.newInstance("", "已成功发布至广场", "知道了");
        inviteCodeDialog.setCancelable(false);
        inviteCodeDialog.show(getFragmentManager(), "promoteAmountDialog");
        inviteCodeDialog.setOnClickOkListener(() -> {
            mPresenter.requestGetResourceDetail(courseId);
        });
    }

    //启动成功
    @Override
    public void onGetActStartSuccess() {
        // Reloads this screen and tells activity lists elsewhere to refresh.
        mPresenter.requestGetResourceDetail(courseId);
        RxBus.getDefault().post(new ActiveRefreshListEvent());
    }

    //开始刷新界面
    @Override
    public void onGetActJoinApplySuccess() {
        // Reloading makes selectFragment redraw the bottom button for the new join or audit state.
        mPresenter.requestGetResourceDetail(courseId);
        RxBus.getDefault().post(new ActiveSquareRefreshEvent());
    }


    @Override
    public void onGetActRemoveSuccess() {
        RxBus.getDefault().post(new ActiveRefreshListEvent());
        ToastManager.showMsgSystem("活动已删除");
        // Goes through the overridden finish, so an ongoing archive upload can still keep the
        // screen open.
        finish();
    }

    @Override
    public void finish() {
        // While the archive tab is uploading, closing only posts BackEvent and returns. This
        // covers the back arrow and the close after deletion.
        if (mArchivesFragment != null && mArchivesFragment.isUploading()) {
            RxBus.getDefault().post(new BackEvent());
            return;
        }
        super.finish();
    }

    //角标的数量
    @Override
    public void onGetActMemberSummarySuccess(ActMemberSummaryBean actMemberSummaryBean) {
        // A null reply or null data skips all updates, but the list-refresh event below is still
        // posted.
        if (actMemberSummaryBean != null && actMemberSummaryBean.data != null) {
            memberSummary = actMemberSummaryBean.data;

            if (dataBean.self || dataBean.isManager) {
                category = "我创建的";
            } else {
                if (dataBean.joined) {
                    category = "我参与的";
                } else {
                    category = "我未参与";
                }
            }
            //@检阅埋点---活动**详情页访问量
            if (pageViewPending) {
                // A passCount of -100000 is reported to the statistic as 0 members.
                if (memberSummary.passCount == -100000) {
                    AppUtils.getViewActivityDetail(courseId, dataBean.getTitle(), 0, category);
                } else {
                    AppUtils.getViewActivityDetail(courseId, dataBean.getTitle(), memberSummary.passCount, category);//活动id 、活动名称、加入老师数量、角色
                }
                pageViewPending = false;
            }

            // For example, 1200 becomes "999+" and 37 becomes "37".
            if (memberSummary.passCount > 999) {
                titleTopStr = "999+";
            } else {
                titleTopStr = String.valueOf(memberSummary.passCount);
            }
            RxBus.getDefault().post(new RefreshActMemberDetail(courseId, String.valueOf(memberSummary.passCount)));
            // Usually only refreshes titles, since the adapter already exists, which redraws the
            // member badge.
            initViewPager(mDataList);//设置角标，只要角标有变动就刷新
            // Hides the empty hint once members exist, for example passCount 3 for a creator.
            if (memberSummary.passCount != 0 && ((dataBean.self || dataBean.isManager) )&& rl_act_member_empty.getVisibility() == View.VISIBLE) {
                rl_act_member_empty.setVisibility(View.GONE);
            }
        }
        //        刷新活动列表
        RxBus.getDefault().post(new ActiveRefreshListEvent());
    }

    @Override
    public void onResourceDetailSuccess(ActDetailBean actDetailBean) {
        dismissDialog();
        // Sent before dataBean is assigned. The summary reply comes back later and reads the
        // dataBean set here.
        mPresenter.requestGetActMemberSummary(courseId);
        dataBean = actDetailBean.data;
        // A missing detail leaves the screen as it was, apart from the dismissed dialog.
        if (dataBean == null) {
            return;
        }
        allViewSegment = dataBean.allViewSegment;
        joined = dataBean.joined;
        // Both dialogs are rebuilt so the share options and manage actions follow the new detail
        // and profile.
        initShare();
        initState();
        if (mActMemberDetailFragment != null) {
            mActMemberDetailFragment.setActivityDetail(dataBean);
        }
        endTime = dataBean.endTime;
        if (!TextUtils.isEmpty(dataBean.getPublishTime())){
            publishTime =Long.parseLong(dataBean.getPublishTime());
        }
        tv_empty.setVisibility(View.GONE);
        GlideApp.with(this).load(dataBean.coverImagePath).error(R.mipmap.ic_cover_image_path).transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(this, 4))).into(iv_coverImagePath);
        tv_description.setText(TextUtils.isEmpty(dataBean.title) ? "" : dataBean.title);
        // Running activities show the status in orange; any other status shows it in grey.
        if ("processing".equals(dataBean.status)) {
            tv_statusDescription.setText(YXStringUtil.fromHtml("<font color='#f5a623'>" + dataBean.statusDescription + "</font>"));

        } else {
            tv_statusDescription.setText(YXStringUtil.fromHtml("<font color='#999FA7'>" + dataBean.statusDescription + "</font>"));

        }
        //签到管理
        if ((dataBean.self || dataBean.isManager) && dataBean.isHasSignInSegment()) {
            rl_sign_in_manage.setVisibility(View.VISIBLE);
            if (dataBean.isHasSignInSegmentStart()) {
                rl_sign_in_manage.setOnClickListener(this::onClick);
                if (dataBean.getSignInApplyCount() > 0) {
                    tv_sign_in_manage.setText("签到管理(" + dataBean.getSignInApplyCount() + ")");
                } else {
                    tv_sign_in_manage.setText("签到管理");
                }
                tv_sign_in_manage.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
            } else {
                tv_sign_in_manage.setText("签到管理");
                rl_sign_in_manage.setOnClickListener(null);
                tv_sign_in_manage.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
            }

        } else {
            rl_sign_in_manage.setVisibility(View.GONE);
        }
        // Creators, managers and joined users get the segment-first tab order. Only creators and
        // managers see the manage icon and, while pending, the start button.
        if (dataBean.self || dataBean.isManager || dataBean.joined) {
            if (dataBean.self || dataBean.isManager) {
                iv_self.setVisibility(View.VISIBLE);
                if (dataBean.status.equals("pending")) {
                    if (dataBean.isSelf()||!dataBean.isManager ) {
                        tv_act_start_up.setVisibility(View.VISIBLE); //创建者可以启动
                    } else {
                        tv_act_start_up.setVisibility(View.GONE); //非创建者的manager不可以启动
                    }
                    iv_share_weChat.setVisibility(View.GONE);
                } else {
                    tv_act_start_up.setVisibility(View.GONE);
                    iv_share_weChat.setVisibility(View.VISIBLE);
                }
            } else {
                rl_sign_in_manage.setVisibility(View.GONE);
                iv_self.setVisibility(View.GONE);
                iv_share_weChat.setVisibility(View.VISIBLE);
                tv_act_start_up.setVisibility(View.GONE);
            }
            // If the last tab order began with another title, the order has changed, for example a
            // visitor who just joined, so the adapter is rebuilt.
            if (mTitles != null && !"环节".equals(mTitles[0].trim())) {
                hasInitViewPager = false;
            }
            if (!BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                mTitles = new String[]{"环节", "档案", "成果", "成员", "详情"};
            } else {
                mTitles = new String[]{"环节", "档案", "成员", "详情"};//基础版不要成果
            }
            mDataList = Arrays.asList(mTitles);
            initViewPager(mDataList);
        } else {
            tv_act_start_up.setVisibility(View.GONE);
            iv_self.setVisibility(View.GONE);
            iv_share_weChat.setVisibility(View.VISIBLE);
            // Mirror of the check above: a previous owner-order layout forces a rebuild into the
            // detail-first order.
            if (mTitles != null && !"详情".equals(mTitles[0].trim())) {
                hasInitViewPager = false;
            }
            if (!BrandUtils.isExistsComponent("ACTIVITY_MODULE", "BASE_COMPONENT")) {
                mTitles = new String[]{"详情", "环节", "档案", "成果", "成员"};
            } else {
                mTitles = new String[]{"详情", "环节", "档案", "成员"};//基础版不要成果
            }
            mDataList = Arrays.asList(mTitles);
            initViewPager(mDataList);
        }
        // Applies the bottom button for the current page after every load. index is kept across
        // loads, so after an order change the same index may show a different tab.
        selectFragment(index);

    }

    @Override
    public void onResourceDetailError(String code, String message) {
        dismissDialog();
        // Failure hides the content, shows the empty view and hides the share icon.
        tv_empty.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        iv_share_weChat.setVisibility(View.GONE);
        // The "not found" message is not toasted, since deletion already shows its own toast.
        if (!message.equals("找不到对应的活动")) { //删除活动的提示在删除活动的回调中显示
            ToastManager.showMsg(this, message);
        }

    }

    @Override
    public void onGetActReportDetailSuccess(ActReportDetailBean actReportDetailBean) {
        // Forwards the report to the member tab.
        mActMemberDetailFragment.setActReportDetail(actReportDetailBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads this screen's own course id, because the static field may have been overwritten
        // by another instance.
        courseId = getIntent().getStringExtra("ACT_DETAIL");
        RxBus.getDefault().post(new RefreshActMemberDetail(courseId));
        // dataBean being non-null means mTitles was set in the same callback, so the lookup is
        // safe to make. Only the member tab re-requests its counts.
        if (dataBean != null && mTitles[index].equals("成员")){
            mPresenter.requestGetActMemberSummary(courseId);
            if (dataBean.self || dataBean.isManager) {
                mPresenter.requestGetActReportDetail(courseId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // screen.
        RxBus.getDefault().unregister(this);
    }

}
