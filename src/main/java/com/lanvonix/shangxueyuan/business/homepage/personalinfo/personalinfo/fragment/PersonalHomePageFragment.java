/*
 * Shows a teacher's personal home page, with a collapsing header over one child feed tab, either
 * for the current user (no id argument) or for the teacher whose id is passed in the arguments.
 * initCollapsingView resolves the target id, binds the views and registers on both RxBus and
 * EventBus. It then asks the presenter for the follow relation, the profile info and the shortcut
 * tab data. The presenter answers through the IView callbacks, which fill the header, the follow
 * button and the shortcut card. onResume, refresh and several bus events repeat those requests
 * through getUrl. The follow state and fan count are adjusted locally after a follow or unfollow
 * succeeds.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshChildListFragment;
import com.lanvonix.shangxueyuan.abeijing.collapsing_refresh.CollapsingRefreshFragments;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveActivity;
import com.lanvonix.shangxueyuan.business.active.activity.MyActiveActivity;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.TaCooperationActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.MyCourseActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.TaCourseActivity;
import com.lanvonix.shangxueyuan.business.homepage.bean.FollowStateRefreshEvent;
import com.lanvonix.shangxueyuan.business.homepage.follow.FollowActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.TapeFilterMessage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.HomeTabBean;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.interfaces.PersonalHomePageManageContract;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter.PersonalHomePageManagePresenter;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshHomePageClose;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshHomePagetab;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshPersonalHomePage;
import com.lanvonix.shangxueyuan.business.me.MyCollectionActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.CircleTopicDetailRefreshEvent;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.MyResActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.my.TaResActivity;
import com.lanvonix.shangxueyuan.business.userlist.UserListActivity;
import com.lanvonix.shangxueyuan.customerviews.CircleCropWhite;
import com.lanvonix.shangxueyuan.customerviews.YXGroupCardView;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract and overrides the collapsing-page hooks: header view,
 * tab titles, child fragments, pull refresh, offset changes and the tab indicator.
 */
@YXCreatePresenter(presenter = PersonalHomePageManagePresenter.class)
public class PersonalHomePageFragment extends CollapsingRefreshFragments implements PersonalHomePageManageContract.IView {
    /**
     * With a single title, the indicator adapter makes the tab title transparent and shows the
     * text in tv_indicator_title instead; onUserCenterTeacherInfo replaces that label when the
     * page belongs to someone else.
     */
    private List<String> mTabTitle = Arrays.asList("我的动态");
    /**
     * Assigned only by getFragments when Id is non-empty; refreshFirstPage and the
     * CircleTopicDetailRefreshEvent handler index into it.
     */
    private List<Fragment> mFragments;
    @YXPresenterVariable
    PersonalHomePageManagePresenter mPresenter;
    Unbinder unbinder;
    /**
     * Status bar colour restored by onOffsetChanged when the sticky title hides again.
     */
    private int statusBarColor = android.R.color.transparent;

    View view;
    @BindView(R.id.LL_collectionNum)
    LinearLayout LL_collectionNum;
    /**
     * Target user id: the currentTeacherId argument, or the current user's id from UserInfoManager
     * when that argument is empty; it is used for the tab request and the child feed.
     */
    String Id;
    // 0未关注 1已关注
    public int followState;
    /**
     * Live follow state that drives the button. onMomentCenterFollowerSingleSuccess changes it
     * locally, while followState keeps the last server value so that a re-follow can restore 2
     * instead of 1. Values handled across the class are 0, 1, 2, 3 and 10.
     */
    public int followStates;
    /**
     * Whether the viewed user has filled in a profile; taken from each TeacherInfo response and
     * checked by getIsFocused and by the follow click.
     */
    public boolean isProfile;
    public boolean isUserSelfPage;// 个人主页是否为自己
    /**
     * Last shortcut data from onHomeTab; while it is null, initShortcut adds no urls, so the card
     * is hidden.
     */
    HomeTabBean.DataBean mDataBean;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_selfSignature)
    TextView tv_selfSignature;
    @BindView(R.id.tv_userTitle)
    TextView tvUserTitle;
    @BindView(R.id.tv_userLabel)
    TextView tvUserLabel;
    @BindView(R.id.tv_schoolName)
    TextView tvSchoolName;
    @BindView(R.id.tv_stageSubject)
    TextView tvStageSubject;
    @BindView(R.id.tv_focusedNum)
    TextView tv_focusedNum;
    @BindView(R.id.tv_fanNum)
    TextView tv_fanNum;
    @BindView(R.id.tv_cooperateGroupNum)
    TextView tv_cooperateGroupNum;
    @BindView(R.id.tv_collectionNum)
    TextView tv_collectionNum;
    @BindView(R.id.iv_attention)
    ImageView iv_attention;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.rl_attention)
    RelativeLayout rl_attention;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.content)
    LinearLayout mContent;
    /**
     * Replaced on every initShortcut call; the old card is dropped by removeAllViews first.
     */
    private LinearLayout mShortcutView;
    @BindView(R.id.ll_isProfile)
    LinearLayout ll_isProfile;
    /**
     * 粘性头部 TITLE
     */
    private LinearLayout stikcyTitle;
    /**
     * This field and the next two, like stikcyTitle, belong to the host activity's layout and are
     * looked up by initView rather than bound by ButterKnife.
     */
    private ImageView iv_edit;
    private ImageView iv_back;
    private TextView tv_userName;
    /**
     * Assigned in onUserCenterTeacherInfo.
     */
    View rootView;

    /**
     * 骨架屏
     */
    private SkeletonScreen skeletonScreen;

    /**
     * Hides the skeleton screen when a message arrives; onUserCenterTeacherInfo sends one 100 ms
     * after the profile data is received. A weak reference is used so that a pending message does
     * not keep the fragment reachable.
     */
    public static class MyHandler extends Handler {
        //弱引用 activity
        private final WeakReference<PersonalHomePageFragment> activityWeakReference;

        MyHandler(PersonalHomePageFragment activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * The message's what value is ignored; any message hides the skeleton.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The catch also absorbs the case where skeletonScreen is still null because the
            // view.post in initCollapsingView has not run yet.
            try {
                if (activityWeakReference.get() != null) {
                    activityWeakReference.get().skeletonScreen.hide();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the shortcut card from parallel lists, one entry per module enabled for the brand:
     * activities, courses and published resources, in that order. For example, with all three
     * modules and data loaded, urls is [activityIcon, courseIcon, null], and icons, name and val
     * each hold 3 entries. If mDataBean is null, urls stays empty and the check below hides the
     * whole card.
     */
    private void initShortcut() {
        boolean isHaveActive = BrandUtils.isExistsModule("ACTIVITY_MODULE");
        boolean isHaveCourse = BrandUtils.isExistsModule("COURSE_MODULE");
        boolean isHaveRes = BrandUtils.isExistsModule("RESOURCE_MODULE");
        // Cleared first so that repeated onHomeTab callbacks do not stack several cards.
        mContent.removeAllViews();

        List<String> urls = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        List<String> name = new ArrayList<>();
        List<String> val = new ArrayList<>();
        List<View.OnClickListener> listener = new ArrayList<>();

        if (isHaveActive) {
            icons.add(R.mipmap.ic_yx_act);
            if (isUserSelfPage) {
                name.add("我的活动");
            } else {
                name.add("TA的活动");
            }
            if (mDataBean != null) {
                urls.add(mDataBean.getActivityIcon());
                // Positive counts go through getNum, for example 7 becomes "7" and 1200 becomes
                // "999+". A zero or negative count is shown as the literal "0" rather than
                // getNum's "-" for zero.
                if (mDataBean.getActivityCount() > 0) {
                    val.add(getNum(mDataBean.getActivityCount()));
                } else {
                    val.add("0");
                }
            } else {
                val.add("0");
            }
            // The analytics call runs before the double-click guard, so every tap is recorded even
            // when navigation is suppressed. currentTeacherId is read when the tap happens, not
            // when the listener is built.
            listener.add(v -> {
                AppUtils.getButtonClick("gzt_myactivity", "t_app/pages/indexworkdesk");
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isUserSelfPage) {
                        MyActiveActivity.invoke(getActivity());
                    } else {
                        ActiveActivity.invoke(getActivity(), currentTeacherId);
                    }
                }
            });
        }

        if (isHaveCourse) {
            icons.add(R.mipmap.ic_yx_course);
            if (mDataBean != null) {
                urls.add(mDataBean.getCourseIcon());
                if (mDataBean.getCourseCount() > 0) {
                    val.add(getNum(mDataBean.getCourseCount()));
                } else {
                    val.add("0");
                }
            } else {
                val.add("0");
            }
            if (isUserSelfPage) {
                name.add("我的课程");
            } else {
                name.add("TA的课程");
            }
            listener.add(v -> {
                AppUtils.getButtonClick("gzt_mycourse", "t_app/pages/indexworkdesk");
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isUserSelfPage) {
                        MyCourseActivity.invoke(getActivity());
                    } else {
                        TaCourseActivity.invoke(getActivity(), currentTeacherId);
                    }
                }
            });
        }
        // Stays null unless the resource module is enabled and data has arrived; it is passed to
        // buildHomePage as the card title.
        String title = null;
        if (isHaveRes) {
            icons.add(R.mipmap.ic_yx_res);
            if (mDataBean != null) {
                title = mDataBean.getAssetTitle();
                // A null url keeps the resource entry's url aligned by index with its icon, name
                // and value.
                urls.add(null);
                if (mDataBean.getAssetCount() > 0) {
                    val.add(getNum(mDataBean.getAssetCount()));
                } else {
                    val.add("0");
                }
            } else {
                val.add("0");
            }
            name.add("发布的资源");
            listener.add(v -> {
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isUserSelfPage) {
                        MyResActivity.invoke(getContext());
                    } else {
                        TaResActivity.invoke(getContext(), currentTeacherId);
                    }
                }
            });
        }

        // Any empty list hides the container and skips building the card; in practice urls is the
        // list that is empty when no data has arrived yet.
        if (urls.isEmpty() || name.isEmpty() || listener.isEmpty() || icons.size() == 0) {
            fl_content.setVisibility(View.GONE);
            return;
        } else {
            fl_content.setVisibility(View.VISIBLE);
        }

        // Context comes from mContent so the card is inflated with the container's theme.
        mShortcutView = YXGroupCardView.buildHomePage(mContent.getContext(), urls, icons, title, name, val, listener);
        mShortcutView.setBackgroundResource(R.color.white);
        mContent.addView(mShortcutView);
    }

    /**
     * The order matters here. The arguments are read before Id is derived, and ButterKnife binds
     * the views before any click listener or presenter callback touches them.
     */
    @Override
    protected View initCollapsingView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_homepage_userinfo, container, false);

        // The status bar is made transparent with dark text. The spacer view then takes exactly
        // the top safe inset, and the collapsed header keeps that inset plus 59dp. For example,
        // with an 80 px inset at density 3, the minimum height is 80 + 177 = 257 px.
        YXScreenUtil.setStatusBarTransparentBlackText(Objects.requireNonNull(getActivity()));
        int safeInsetTop = LocalDataSource.getSafeInsetTop();
        View vNavBar = view.findViewById(R.id.view_navigation_bar);
        LinearLayout.LayoutParams vNavBarLp = (LinearLayout.LayoutParams) vNavBar.getLayoutParams();
        vNavBarLp.height = safeInsetTop;
        vNavBar.setLayoutParams(vNavBarLp);
        collapsing_layout.setMinimumHeight(safeInsetTop + YXScreenUtil.dpToPxInt(mContext, 59));

        // getInstance() passes no arguments, so currentTeacherId stays null and Id falls back to
        // the current user's id.
        if (getArguments() != null)
            currentTeacherId = getArguments().getString("currentTeacherId");
        Id = TextUtils.isEmpty(currentTeacherId) ? UserInfoManager.getManager().getUserId() : currentTeacherId;
        ButterKnife.bind(this, view);
        // Both buses are registered only once, even if the view is recreated; onDestroy
        // unregisters both.
        if (!RxBus.getDefault().isRegistered(this))
            RxBus.getDefault().register(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        unbinder = ButterKnife.bind(this, view);
        // Only tv_edit is wired here; click also handles other view ids.
        tv_edit.setOnClickListener(this::click);
        // Requests the follow relation and the profile, then the shortcut data for the same
        // target.
        getUrl();
        mPresenter.requestHomeTab(Id);

        // The skeleton is bound after the first layout pass via post, and is hidden by MyHandler
        // once the profile arrives.
        view.post(() -> skeletonScreen = Skeleton.bind(view)
                .load(R.layout.fragment_view_homepage_userinfo)
                .duration(1000)//动画时长间隔
                .shimmer(false)//block闪动
                .color(R.color.shimmer_color)//骨架颜色
                .angle(0)//shimmer角度
                .show());
        return view;
    }

    @Override
    public void onResume() {
        // The same requests repeat on every resume, so edits or follows made on other screens show
        // up when the user returns.
        super.onResume();
        getUrl();
        mPresenter.requestHomeTab(Id);
    }

    /**
     * Looks up the sticky title views in the host activity; if the fragment is detached at that
     * point, they stay unset.
     */
    public void initView() {
        if (getActivity() != null) {
            stikcyTitle = getActivity().findViewById(R.id.activity_rl_title);
            iv_edit = getActivity().findViewById(R.id.activity_iv_edit);
            iv_back = getActivity().findViewById(R.id.activity_iv_back);
            tv_userName = getActivity().findViewById(R.id.activity_tv_userName);
        }
    }

    private String currentTeacherId;

    /**
     * Factory for another user's page; the id is stored in the arguments and read again in
     * initCollapsingView.
     */
    public static PersonalHomePageFragment getInstance(String currentTeacherId) {
        PersonalHomePageFragment fragment = new PersonalHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentTeacherId", currentTeacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 展示自己的个人中心
     *
     * @return
     */
    public static PersonalHomePageFragment getInstance() {
        return new PersonalHomePageFragment();
    }

    @Override
    protected List<String> initIndicatorTitle() {
        return mTabTitle;
    }

    @Override
    protected List<Fragment> getFragments() {
        if (!TextUtils.isEmpty(Id))
            mFragments = Arrays.asList(
                    PersonalHomePageCircleFragment.getInstance(Long.parseLong(Id))//我的动态
            );
        return mFragments;
    }

    int currentPage;

    @Override
    protected void refresh(int currentPage) {
        this.currentPage = currentPage;
        refreshFirstPage();
        getUrl();
    }

    /**
     * Every entry in mFragments must be a CollapsingRefreshChildListFragment. The reload is
     * skipped when that child has no fetcher yet.
     */
    public void refreshFirstPage() {
        IYXDataFetcher mFetcher = ((CollapsingRefreshChildListFragment) mFragments.get(currentPage)).mFetcher;
        if (mFetcher != null) {
            mFetcher.fetchFirstPage();
        }
    }

    /**
     * A tape filter change reloads the first page of the currently selected tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TapeFilterMessage message) {
        if (message != null) {
            refreshFirstPage();
        }
    }

    //无数据播报
    @Override
    public void onCodeError(String code, String msg) {
        ToastManager.showMsgSystem(msg);
    }

    //关注单人修改成功后
    @Override
    public void onMomentCenterFollowerSingleSuccess(int response) {
        switch (followStates) {
            case 0:
            case 3:
                if (followState == 2) {
                    followStates = 2;
                } else {
                    followStates = 1;
                }
                break;
            case 1:
            case 2:
                followStates = 0;
                break;
        }
        // Adjusts the shown fan count locally instead of refetching it. strFansNum is seeded from
        // the server count in onUserCenterTeacherInfo. For example, a server count of 5 becomes 6
        // after a follow, and a later unfollow brings it back to 5.
        strFansNum = followStates == 1 || followStates == 2 ? strFansNum + 1 :
                followStates == 0 ? strFansNum - 1 : strFansNum;

        if (followStates == 1 || followStates == 2) {
            ToastManager.showMsgSystem("关注成功");
        } else if (followStates == 0) {
            ToastManager.showMsgSystem("已取消关注");
        }
        tv_fanNum.setText(getNum(strFansNum));
        getIsFocused(followStates);
    }

    /**
     * 格式化数字0-0，空返回-
     *
     * @param num
     * @return
     */
    public String getNum(int num) {
        return
                !(num == 0) ? num > 999 ? "999+" : String.format("%d", num) : "-"
                ;
    }

    //获取关注关系赋值
    @Override
    public void onMomentCenterFollowerRelationSuccess(int response) {
        followStates = response;
        followState = followStates;
        getIsFocused(followStates);
    }

    /**
     * Renders the follow button from a state value. 1 shows the followed label and 2 the mutual
     * label, both on a translucent background. 10 asks for profile completion, or hides the button
     * if a profile exists. Every other value, including 0 and 3, shows the blue follow button.
     */
    public void getIsFocused(int follow) {
        if (follow == 1 || follow == 2) {//已关注状态
            iv_attention.setVisibility(View.GONE);
            tv_attention.setText(follow == 1 ? "已关注" : "互相关注");
            tv_attention.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            rl_attention.setBackgroundResource(R.drawable.shape_r15_solid_33ffffff);
            rl_attention.setVisibility(View.VISIBLE);
        } else if (follow == 10) {
            if (!isProfile) {
                iv_attention.setVisibility(View.GONE);
                tv_attention.setText("完善信息");
                tv_attention.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                rl_attention.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                rl_attention.setVisibility(View.VISIBLE);
            } else {
                rl_attention.setVisibility(View.GONE);
            }
        } else {
            tv_attention.setText("关注");
            iv_attention.setVisibility(View.VISIBLE);
            tv_attention.setTextColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
            rl_attention.setBackgroundResource(R.drawable.shape_rectangle_16dp_ffffffff);
            rl_attention.setVisibility(View.VISIBLE);
        }
    }

    //用户中心他人用户详情 皆为某某的个人主页
    @Override
    public void onUserCenterTeacherInfo(TeacherInfo response) {
        rootView = view.findViewById(R.id.fl_activity);
        new MyHandler(this).sendEmptyMessageDelayed(1, 100);
        // Kept for the avatar preview in click.
        resultData = response;
        // Stored before the follow button is touched, because getIsFocused and the follow click
        // read isProfile.
        isProfile = response.isProfile();
        //获得个人主页是否为个人的
        boolean userSelfPage = response.isUserSelfPage();
        isUserSelfPage = userSelfPage;
        // The avatar is loaded only when an icon url exists; otherwise ivUserIcon keeps its
        // current image.
        if (response.getIcon() != null) {
            GlideApp.with(mContext)
                    .load(response.getIcon())
                    .placeholder(R.mipmap.icon_default_head)
                    .transforms(new CircleCropWhite())
                    .into(ivUserIcon);

            setImgView(response.getIcon(), response.isProfile());
        }

        // Both labels are reset to visible on each call, because the branches below only ever hide
        // them.
        tvUserTitle.setVisibility(View.VISIBLE);
        tvUserLabel.setVisibility(View.VISIBLE);
        //我的个人主页显示
        if (userSelfPage) {
            //标记有头像、姓名等用户信息
            LL_collectionNum.setVisibility(View.VISIBLE);
            // On your own page with a profile, the edit button replaces the follow button.
            if (response.isProfile()) {
                tv_edit.setVisibility(View.VISIBLE);
                rl_attention.setVisibility(View.GONE);
                ll_isProfile.setVisibility(View.VISIBLE);
                tvUserName.setText(TextUtils.isEmpty(response.getName()) ? "" : response.getName());
                tv_userName.setText(TextUtils.isEmpty(response.getName()) ? "" : response.getName());
            }
            //无个人信息
            else {
                tv_edit.setVisibility(View.GONE);
                ll_isProfile.setVisibility(View.GONE);
                iv_attention.setVisibility(View.GONE);
                tv_attention.setText("完善信息");
                tv_attention.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                rl_attention.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                rl_attention.setVisibility(View.VISIBLE);
                tvUserTitle.setVisibility(View.GONE);
                tvUserLabel.setVisibility(View.GONE);
                tvUserName.setText(TextUtils.isEmpty(response.getMobile()) ? "" : response.getMobile());
                tv_userName.setText(TextUtils.isEmpty(response.getMobile()) ? "" : response.getMobile());
                // For that one brand, a non-empty name overrides the mobile number.
                if (BrandUtils.isCurrentBrand("sh_jyzx") && !TextUtils.isEmpty(response.getName())) {
                    tvUserName.setText(TextUtils.isEmpty(response.getName()) ? "" : response.getName());
                    tv_userName.setText(TextUtils.isEmpty(response.getName()) ? "" : response.getName());
                }
            }
        }

        //他人个人主页显示
        else {
            // INVISIBLE rather than GONE keeps the space of the collection counter, so the other
            // counters do not shift.
            LL_collectionNum.setVisibility(View.INVISIBLE);
            // The single tab is relabelled for someone else's page, after the indicator adapter
            // set it from mTabTitle.
            if (!mTabTitle.isEmpty()) tv_indicator_title.setText("TA的动态");

            rl_attention.setVisibility(View.VISIBLE);
            if (response.isProfile()) {//有个性签名等用户信息
                tvUserName.setText(TextUtils.isEmpty(response.getName()) ? "" : response.getName());
                tv_userName.setText(TextUtils.isEmpty(response.getName()) ? "" : response.getName());
                ll_isProfile.setVisibility(View.VISIBLE);
            } else {//未填写个性签名、标签等
                tvUserTitle.setVisibility(View.GONE);
                tvUserLabel.setVisibility(View.GONE);
                tvUserName.setText(TextUtils.isEmpty(response.getMobile()) ? "" : response.getMobile());
                ll_isProfile.setVisibility(View.GONE);
            }
        }
        // Falls back to the default teacher title when no job name is given.
        tvUserTitle.setText(TextUtils.isEmpty(response.getJobName()) ? "老师" : response.getJobName());
        tvUserLabel.setText(TextUtils.isEmpty(response.getUserTag()) ? "" : response.getUserTag());

        tv_focusedNum.setText(getNum(response.getFollowNum()));
        tv_fanNum.setText(getNum(response.getFansNum()));
        strFansNum = response.getFansNum();
        tv_cooperateGroupNum.setText(getNum(response.getCoopGroupNum()));
        tv_collectionNum.setText(getNum(response.getCollectionNum()));

        if (!TextUtils.isEmpty(response.getSelfSignature())) {
            tv_selfSignature.setVisibility(View.VISIBLE);
            tv_selfSignature.setText(response.getSelfSignature());
        } else {
            tv_selfSignature.setVisibility(View.GONE);
        }

        String schoolText = "";
        String provinceText = "";
        // School and province are joined with trailing spaces; either part becomes empty when its
        // object or name is null. For example, school "A" and province "B" give "A   B    ".
        if (response.getSchool() != null) {
            if (response.getSchool().getSchoolName() != null) {
                schoolText = response.getSchool().getSchoolName() + "   ";
            }
        }
        if (response.getRegion() != null) {
            if (response.getRegion().getProvName() != null) {
                provinceText = response.getRegion().getProvName() + "    ";
            }
        }
        tvSchoolName.setText(schoolText + provinceText);
        // The stage and subject line is shown only when the teacher has at least one stage entry.
        if (response.getTeacherStageRefSubjects() == null || response.getTeacherStageRefSubjects().isEmpty()) {
            tvStageSubject.setVisibility(View.GONE);
        } else {
            tvStageSubject.setVisibility(View.VISIBLE);
            tvStageSubject.setText(response.getStageAndSubject());
        }

    }

    @Override
    public void onHomeTab(HomeTabBean.DataBean dataBean) {
        mDataBean = dataBean;
        initShortcut();
    }

    /**
     * Dispatches clicks by view id. The branches for someone else's page parse currentTeacherId as
     * a long, so they need a numeric id.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.LL_focusedNum:
                AppUtils.getButtonClick("grzy_myinterest", "t_app/pages/indexgrzy");
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isUserSelfPage) {
                        FollowActivity.invokeToMe(view.getContext());
                    } else {
                        FollowActivity.invokeToTA(view.getContext(), Long.parseLong(currentTeacherId));
                    }
                }
                break;
            case R.id.LL_fanNum:
                AppUtils.getButtonClick("grzy_myfans", "t_app/pages/indexgrzy");
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isUserSelfPage) {
                        UserListActivity.invokeToMyFansList(view.getContext());
                    } else {
                        UserListActivity.invokeToOtherFansList(view.getContext(), Long.parseLong(currentTeacherId));
                    }
                }
                break;
            case R.id.LL_cooperateGroupNum:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isUserSelfPage) {
                        startActivity(new Intent(getActivity(), CooperationListActivity.class));
                    } else {
                        TaCooperationActivity.invoke(view.getContext(), currentTeacherId);
                    }
                }
                break;
            // Opens the profile editor and announces the action on RxBus with a
            // RefreshHomePageClose event.
            case R.id.tv_edit:
                AppUtils.getButtonClick("grzy_edit", "t_app/pages/indexgrzy");
                PersonalInfoActivity.invoke(getContext());
                RxBus.getDefault().post(new RefreshHomePageClose(4608));
                break;
            case R.id.LL_collectionNum:
                AppUtils.getButtonClick("gzt_mycollect", "t_app/pages/indexworkdesk");
                if (!DoubleUtils.isFastDoubleClick()) {
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                }
                break;
            // On your own page, the button acts only when its label is the profile-completion text
            // set in onUserCenterTeacherInfo or getIsFocused.
            case R.id.rl_attention:
                //自己完善个人信息
                if (isUserSelfPage) {
                    if ("完善信息".equals(tv_attention.getText().toString())) {
                        PersonalInfoActivity.invoke(getActivity());
                    }
                }
                //他人的页面关注操作
                else {
                    //完善了个人信息才能与别人互关
                    if (isProfile && UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                        // 0 and 3 follow at once. 1 and 2 ask for confirmation first, then send 0
                        // to unfollow. Any other state does nothing.
                        switch (followStates) {
                            case 0:
                            case 3:
                                mPresenter.requestMomentCenterFollowerSingle(currentTeacherId, "user", 1);
                                break;
                            case 1:
                            case 2:
                                ConfirmDialog dialog = ConfirmDialog.newInstance("",
                                        "确认取消关注吗?", "确认", "取消");
                                dialog.show(((Activity) mContext).getFragmentManager(), "ConfirmDialog");
                                dialog.setOnClickOkListener(() -> mPresenter.requestMomentCenterFollowerSingle(currentTeacherId, "user", 0));
                                break;
                        }
                    }
                    //提醒完善个人信息
                    else {
                        ConfirmDialog dialog = ConfirmDialog.newInstance("",
                                "完善个人信息后\n才可体验此功能哦", "去完善", "先逛逛");
                        // The dialog is shown only when mContext is set, and its OK handler is
                        // attached after show.
                        if (mContext != null) {
                            dialog.show(((Activity) mContext).getFragmentManager(), "ConfirmDialog");
                        }
                        dialog.setOnClickOkListener(() -> {
                            PersonalInfoActivity.invoke(getActivity());
                        });
                    }
                }
                break;
            case R.id.iv_back:
                mContext.startActivity(new Intent(mContext, CooperationHomePageActivity.class));
                break;
            //预览用户头像
            case R.id.iv_user_icon:
                if (resultData.getIcon() != null) {
                    List<View> views = new ArrayList<>();
                    views.add(ivUserIcon);
                    List<LocalMedia> localList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(resultData.getIcon());
                    media.setTag("iv_user_icon");
                    localList.add(media);
                    PictureSelector.create(getActivity())
                            .themeStyle(R.style.picture_QQ_style)
                            .compress(true)
                            .minimumCompressSize(100)
                            .openExternalHeaderPreview(0, views, localList, isUserSelfPage, "编辑个人信息");
                }
                break;
        }
    }

    /**
     * 点击编辑后续操作
     *
     * @param media
     */
    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(EventEntity media) {
        if (media != null) {
            if (media.medias != null && media.medias.get(0) != null && "iv_user_icon".equals(media.medias.get(0).getTag())) {
                if (media.what == 5) {
                    PersonalInfoActivity.invoke(getActivity());
                }
            }
        }
    }

    /**
     * Last applied sticky state; onOffsetChanged compares against it so that it only acts on
     * transitions.
     */
    private boolean showStickyTitle = false;
    /**
     * Fan count kept as a number so that a follow or unfollow can adjust it without refetching.
     */
    private int strFansNum = 0;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean stickyTitle = Math.abs(verticalOffset) * 2 - Math.abs(appBarLayout.getTotalScrollRange()) > 0;
        if (showStickyTitle ^ stickyTitle) {
            showStickyTitle = stickyTitle;
            YXScreenUtil.setStatusBarColor(getActivity(), showStickyTitle ? android.R.color.white : statusBarColor);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                    showStickyTitle ? 0 : 1,
                    showStickyTitle ? 1 : 0
            );
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(animation -> stikcyTitle.setAlpha((Float) animation.getAnimatedValue()));

            if (showStickyTitle) {
                stikcyTitle.setAlpha(1);
                tv_userName.setVisibility(View.VISIBLE);
                stikcyTitle.setBackgroundColor(ResUtils.getColor(R.color.color_ffffff));
                // The back icon depends on whose page it is: an empty currentTeacherId means your
                // own page.
                if (TextUtils.isEmpty(currentTeacherId)) {
                    iv_back.setImageResource(R.mipmap.ic_homepage_user);
                } else {
                    iv_back.setImageResource(R.drawable.icon_back);
                }
                iv_edit.setImageResource(R.mipmap.iv_mine_homepage_edit);
                iv_edit.setVisibility(View.GONE);
            } else {
                stikcyTitle.setAlpha(1);
                tv_userName.setVisibility(View.GONE);
                stikcyTitle.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                if (TextUtils.isEmpty(currentTeacherId)) {
                    iv_back.setImageResource(R.mipmap.icon_homepage_user_back);
                } else {
                    iv_back.setImageResource(R.mipmap.ic_back_white);
                }
                iv_edit.setImageResource(R.drawable.mine_homepage_edit);
            }
        }
    }

    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(RefreshPersonalHomePage isrefresh) {
        // When isrefresh is set, the reload is delayed by 3 seconds; otherwise any event reloads
        // immediately.
        if (isrefresh != null && isrefresh.isrefresh) {
            new Handler().postDelayed(() -> {
                getUrl();
            }, 3000);
        } else if (isrefresh != null) {
            getUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollowResult(FollowStateRefreshEvent event) {
        if (event != null) {
            getUrl();
        }
    }

    /*刷新个人主页数据*/
    public void getUrl() {
        mPresenter.requestMomentCenterFollowerRelation(TextUtils.isEmpty(currentTeacherId) ? UserInfoManager.getManager().getUserId() : currentTeacherId);
        mPresenter.requestUserCenterTeacherInfo(TextUtils.isEmpty(currentTeacherId) || UserInfoManager.getManager().getUserId().equals(currentTeacherId) ? "" : !TextUtils.isEmpty(currentTeacherId) ? currentTeacherId : "");
    }

    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(CircleTopicDetailRefreshEvent isrefresh) {
        if (isrefresh != null) {
            ((CollapsingRefreshChildListFragment) mFragments.get(0)).mFetcher.fetchFirstPage();
        }
    }

    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(RefreshHomePagetab isrefresh) {
        if (isrefresh != null) {
            if (showStickyTitle) {
                YXScreenUtil.setStatusBarColor(getActivity(), R.color.color_99000000);
            } else {
                YXScreenUtil.setStatusBarColor(getActivity(), android.R.color.transparent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Last profile response, kept for the avatar preview in click.
     */
    private TeacherInfo resultData;

    @Override
    protected CommonNavigator initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list means an empty tab bar.
                return mTabTitle == null ? 0 : mTabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTabTitle.get(index));
                if (mTabTitle.size() == 1) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.transparent));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.transparent));
                    tv_indicator_title.setText(mTabTitle.get(index));
                    tv_indicator_title.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
                } else {
                    if (getContext() != null) {
                        simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
                        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
                        tv_indicator_title.setTextColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    }
                }
                simplePagerTitleView.setTextSize(16);
                // Tapping a title moves the pager to that page with smooth scrolling.
                simplePagerTitleView.setOnClickListener(v -> view_pager.setCurrentItem(index, true));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                if (mTabTitle.size() == 1) {
                    return null;
                }

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_5293f5));
                if (getContext() != null) {
                    linePagerIndicator.setLineWidth(UIUtil.dip2px(getContext(), 19));
                    linePagerIndicator.setLineHeight(UIUtil.dip2px(getContext(), 4));
                    linePagerIndicator.setRoundRadius(UIUtil.dip2px(getContext(), 2));
                }
                return linePagerIndicator;
            }
        });
        return commonNavigator;
    }
}
