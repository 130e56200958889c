/*
 * Shows one research-circle moment and lets the viewer like it, comment on it, follow its
 * publisher, share it when it is public, or delete it when it is their own. initData reads the
 * moment id and the starting tab from the intent and asks the presenter for the moment.
 * onMomentCenterMomentSuccess then fills the header, follow button, text, image grid or video,
 * reference cards and a tab pager of forward, like and comment lists. Presenter callbacks and
 * RxBus events keep the tab titles, like icon and follow button in step with server replies. Only
 * an "all-public" moment gets a forward tab, which shifts the like and comment tabs by one.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.ToastManage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActiveShareToCircleActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.util.FollowerUtil;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.ImageListCircleAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleDetailBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.ImageBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.Like;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CommentCircleDetailFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.LikeCircleDetailFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.ResearchCircleDetailForwardFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleDetailContract;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.ResearchCircleDetailPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshForwardCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshListCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshPostCommentTrueCircle;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.customerviews.TopicTextView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Server requests go out through mPresenter. Their results come back through the IView callbacks
 * near the end of the class, each of which updates the views bound below.
 */
@YXCreatePresenter(presenter = ResearchCircleDetailPresenter.class)
public class ResearchCircleDetailActivity extends YXBaseMvpActivity implements View.OnClickListener, ResearchCircleDetailContract.IView {

    public static final String TAG = ReleaseNoticeDetailActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_self)
    ImageView iv_self;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.iv_share_wechat)
    ImageView mShareBut;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_empty)
    LinearLayout tv_empty;//无数据
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.tv_followState)
    TextView tv_followState;
    @BindView(R.id.user_info_card)
    UserInfoCardView user_info_card;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.fl_activity)
    FrameLayout fl_activity;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.recyclerImg)
    RecyclerView mRecyclerViewImg;
    @BindView(R.id.ry_button_like)
    RelativeLayout ry_button_like;
    @BindView(R.id.like)
    RelativeLayout like;
    @BindView(R.id.ry_recyclerImg)
    RelativeLayout ry_recyclerImg;
    @BindView(R.id.fragment_preview)
    FrameLayout fragment_preview;
    /**
     * This is static, so it is shared by all instances. Each initData overwrites it, so a detail
     * page opened from a forwarded card replaces the id used by the page beneath it until that
     * page resumes and sets it back from its intent.
     */
    public static String momentId = "";
    /**
     * Not bound by ButterKnife but looked up in initView, so initView must run before initData
     * attaches the click listener.
     */
    private LinearLayout ly_reference;

    /**
     * Holds the url of the first shared asset whose url is non-empty. A load whose first asset has
     * no url keeps the previous value.
     */
    private String GotoUrl;
    public int followState;
    public int followStates;
    /**
     * Each title is a label, two spaces and a count; a like count of 5 gives "赞  5". forwardStr is
     * only read when the scope is "all-public".
     */
    private String likeStr;
    private String forwardStr;
    private String commentStr;
    /**
     * Holds the like state as the server last reported it. It flips only in onAssetLikeSuccess, so
     * while a request is pending the icon may show the opposite state.
     */
    private boolean isLike;
    private TextView publishTime;
    private LinearLayout ly_selfMoment;
    private TextView tv_scopeDescription;
    private TopicTextView tv_content;
    private CommonShareDialog mCommonShareDialog;
    /**
     * Holds the tab titles. Its size, 3 with a forward tab and 2 without, is what likePageIndex
     * reads; initViewPager hands it to getFragments, which reads the same size.
     */
    private List<String> mDataList = new ArrayList<>();
    private String[] mTitles;
    /**
     * Once true, later title changes only redraw the indicator. The fragment set built on the
     * first call stays as it is.
     */
    private boolean hasInitViewPager = false;
    /**
     * Holds the page on screen. The starting 1 is replaced by the pager's initial item on the
     * first initViewPager call, and onPageSelected keeps it current.
     */
    private int index = 1;
    /**
     * Set after a comment is posted or a like succeeds, so that going back asks the list screen to
     * reload.
     */
    private boolean isRefresh = false;
    /**
     * Read from the intent with a default of 1. initViewPager uses it to choose the starting tab.
     */
    int actionType = 1;
    int likeCount;        //赞的数量
    int commentCount;        //评论的数量
    String assetType; //资源类型
    @YXPresenterVariable
    ResearchCircleDetailPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_circle);
        // Binding must come before initView, which uses the bound refreshLayout. Registering with
        // RxBus before initData sends its request lets this page receive refresh events from the
        // start.
        ButterKnife.bind(this);
        RxBus.getDefault().register(this);
        // initView must run first, because it assigns ly_reference, which initData then gives a
        // click listener.
        initView();
        initData();
        AppUtils.getBrowsePage("t_app/pages/trenddetail");
    }

    @Override
    public void onResume() {
        super.onResume();
        momentId = getIntent().getStringExtra("momentId");
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate, so the bus stops delivering events to a
        // finished page.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // When a like or comment changed something and assetType is set, the list screen
                // is told over EventBus to reload that type. Either way the page closes.
                if (isRefresh) {
                    if (!TextUtils.isEmpty(assetType)){
                        EventBus.getDefault().post(new RefreshListCircle(assetType));
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.iv_like:
                AppUtils.getButtonClick("ysq_dtdetail_givepraise", "t_app/pages/trenddetail");
                //赞
                if (UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    // The icon flips at once from the current isLike, but isLike itself only
                    // changes when the server replies. Disabling the button blocks a second
                    // request while one is pending; onCodeError restores the icon and enables the
                    // button again.
                    if (isLike) {
                        iv_like.setImageResource(R.mipmap.icon_like_detail);
                    } else {
                        iv_like.setImageResource(R.mipmap.ic_like_yes);
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_like);
                        iv_like.startAnimation(animation);
                    }
                    mPresenter.requestAssetLike(momentId);
                    iv_like.setEnabled(false);
                } else {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                }

                break;
            case R.id.iv_self:
                //自己的动态，可以删除
                ConfirmDialog dialog = ConfirmDialog.newInstance("确定删除吗？", "删除后无法找回内容", "删除");
                dialog.show(getFragmentManager(), "showTip");
                // The delete request is sent only when the dialog's OK button is pressed.
                dialog.setOnClickOkListener(() -> mPresenter.requestCircleDelete(momentId));
                break;
            case R.id.iv_share_wechat:
                // The dialog exists only for "all-public" moments, because initShare is called
                // only for them. That is also the only case in which this button is made visible.
                mCommonShareDialog.show();
                break;
            case R.id.comment:
                AppUtils.getButtonClick("ysq_dtdetail_writecomment", "t_app/pages/trenddetail");

                if (UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    // Opens the comment composer for the id currently held in the static momentId.
                    startActivity(new Intent(this, PostCircleCommentActivity.class)
                            .putExtra("momentId", momentId));
                } else {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                }
                break;
            case R.id.ly_reference:
                AppUtils.getButtonClick("ysq_dtdetail_view", "t_app/pages/trenddetail");
                // For forwarded moments, setForwardReferenceCard replaces this listener with one
                // that opens the forwarded moment's detail page.
                GotoActivityByUrl(GotoUrl);
                break;
            case R.id.tv_followState:
                //关注
                if (UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    // States 0 and 3 send a follow request (last argument 1) at once. States 1 and
                    // 2 ask for confirmation first and then send 0. Any other value does nothing.
                    // The request reads the publisher from dataBean, so a moment must already be
                    // loaded; the button is visible only after a load, for moments that are not
                    // the user's own.
                    switch (followStates) {
                        case 0:
                            mPresenter.requestMomentCenterFollowerSingle(dataBean.getPublisher().getId(), dataBean.getPublisher().getUserType(), 1);
                            AppUtils.getButtonClick("ysq_dtdetail_focus", "t_app/pages/trenddetail");
                            break;
                        case 1:
                        case 2:
                            ConfirmDialog unfollowDialog = ConfirmDialog.newInstance("", "确认取消关注吗?", "确认", "取消");
                            unfollowDialog.show(getFragmentManager(), "ConfirmDialog");
                            unfollowDialog.setOnClickOkListener(() -> mPresenter.requestMomentCenterFollowerSingle(dataBean.getPublisher().getId(), dataBean.getPublisher().getUserType(), 0));
                            break;
                        case 3:
                            mPresenter.requestMomentCenterFollowerSingle(dataBean.getPublisher().getId(), dataBean.getPublisher().getUserType(), 1);
                            AppUtils.getButtonClick("ysq_dtdetail_focus", "t_app/pages/trenddetail");
                            break;
                        default:
                            break;
                    }
                } else {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                }
                break;
        }
    }

    private void initData() {
        iv_like.setOnClickListener(this);
        mShareBut.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        comment.setOnClickListener(this);
        like.setOnClickListener(this);
        iv_self.setOnClickListener(this);
        ly_reference.setOnClickListener(this);
        tv_followState.setOnClickListener(this);
        Intent intent = getIntent();
        // This overwrites the shared static id with this page's own moment.
        momentId = intent.getStringExtra("momentId");
        actionType = intent.getIntExtra("actionType",1);
        // false marks a first load. The success callback receives it as its isRefresh argument and
        // so does not reload a tab's list.
        mPresenter.requestMomentCenterMoment(momentId, false);
    }


    private void initView() {
        ly_selfMoment = (LinearLayout) findViewById(R.id.ly_selfMoment);
        tv_scopeDescription = (TextView) findViewById(R.id.tv_scopeDescription);
        tv_content = (TopicTextView) findViewById(R.id.tv_content);
        publishTime = (TextView) findViewById(R.id.publishTime);

        ly_reference = (LinearLayout) findViewById(R.id.ly_reference);
        fragment_preview = (FrameLayout) findViewById(R.id.fragment_preview);
        // The spinner is finished at once without waiting for the reply. The reload then arrives
        // through onMomentCenterMomentSuccess with isRefresh set to true.
        refreshLayout.setOnRefreshListener(refresh -> {
            mPresenter.requestMomentCenterMoment(momentId, true);
            refresh.finishRefresh();
        });
    }


    private void initViewPager(List<String> dataList) {
        // Runs on every call and builds a new navigator that reads mDataList's current titles.
        initMagicIndicator();
        if (!hasInitViewPager) {
            // getFragments always returns at least two fragments, so the flag is set on the first
            // call.
            List<Fragment> fragments = getFragments(dataList);
            if (fragments != null && fragments.size() > 0) {
                hasInitViewPager = true;
            }
            ComFragmentAdapter adapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // A limit of 10 keeps all of the at most three pages alive, so their lists survive tab
            // switches.
            viewPager.setOffscreenPageLimit(10);

            // With the default actionType 1 the pager opens on item 2, and actionType 0 opens on
            // item 1. actionType 2 gives 3, which wraps to 0. With only two pages, item 2 is
            // beyond the adapter, and ViewPager clamps it to the last page.
            int currentItem = actionType + 1;
            if (currentItem > 2){
                currentItem = 0;
            }
            viewPager.setCurrentItem(currentItem);
            index = viewPager.getCurrentItem();
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    index = position;
                    // The like page reloads the like list and the comment page reloads the
                    // comment list; a forward page shown first reloads neither. index remembers
                    // the page so pull-to-refresh can reload the one on screen.
                    int likeIndex = likePageIndex();
                    if (position == likeIndex) {
                        AppUtils.getButtonClick("ysq_dtdetail_praise", "t_app/pages/trenddetail");
                        RxBus.getDefault().post(new RefreshLikeCircle());
                    } else if (position > likeIndex) {
                        AppUtils.getButtonClick("ysq_dtdetail_comment", "t_app/pages/trenddetail");
                        RxBus.getDefault().post(new RefreshCommentCircle());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // On later calls the fragments stay as built, and only the freshly built navigator is
            // refreshed and pointed at the current page.
            magicIndicator.getNavigator().notifyDataSetChanged();
            magicIndicator.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private List<Fragment> getFragments(List<String> dataList) {
        List<Fragment> list = new ArrayList<Fragment>();
        // A forward page is added only when there are three titles, that is for "all-public"
        // moments. The forward, like, comment order matches the order of mTitles.
        if (dataList.size() > 2) {
            list.add(ResearchCircleDetailForwardFragment.getInstance());
        }
        list.add(LikeCircleDetailFragment.getInstance());
        list.add(CommentCircleDetailFragment.getInstance());
        return list;
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field each time, so a title list replaced by the event handlers is
                // picked up when the navigator is rebuilt.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ResearchCircleDetailActivity.this, R.color.color_999fa7));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ResearchCircleDetailActivity.this, R.color.mainBlack));
                simplePagerTitleView.setTextSize(16);
                // Each title view captures its own index. Passing false jumps to the page without
                // the scroll animation.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line with the fixed 20dp width under every title, whatever
                // the text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ResearchCircleDetailActivity.this, R.color.c3677da));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void initShare() {
        // The dialog is built once and reused after refreshes. The click handler reads the
        // dataBean field at click time, so shares use the most recently loaded moment.
        if (mCommonShareDialog != null) {
            return;
        }
        mCommonShareDialog = new CommonShareDialog.Builder().setSpanCount(4)
                .setList(SharePlatformDataUtil.getSharePlatformListExceptAccessCode()).build(this);
        mCommonShareDialog.setOnPlatformClickListener(platformId -> {
            // The ids come from SharePlatformDataUtil's platform list; an id not matched here is
            // ignored.
            switch (platformId) {
                case 4097:
                    //微信好友
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.shareToWXSendPacket(this, dataBean.getWxShareUrl(), dataBean.getWxShareTitle(), dataBean.getWxShareContent(), dataBean.getWxShareImage());
                    break;
                case 4098:
                    //朋友圈
                    ShareUtil.wechat = "朋友圈";
                    ShareUtil.shareToWXSceneTimeline(this, dataBean.getWxShareUrl(), dataBean.getWxShareTitle(), dataBean.getWxShareContent(), dataBean.getWxShareImage());
                    break;
                case 4099:
                    //复制链接
                    setClipBoard(dataBean.getWxShareUrl(), "iv_share_link");
                    break;
                case 4096:
                    //分享至研修圈
                    ActiveShareToCircleActivity.invoke(4000, this, dataBean);
                    break;
                default:
                    break;
            }
        });
    }

    public void setClipBoard(String content, String shareType) {
        // Only the "iv_share_link" type is passed from this class; any other type gets the
        // access-code message.
        if (shareType.equals("iv_share_link")) {
            AppUtils.setClipBoard(this, content, "分享链接已复制至剪贴板");
        } else {
            AppUtils.setClipBoard(this, content, "活动访问码已复制至剪贴板");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPostCommentTrueCircle commentObj) {
        // Only marks that a reload is due when leaving; nothing on screen changes.
        if (commentObj != null) {
            isRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCommentCircle commentObj) {
        // Events with a null status are ignored. dataBean must already be loaded, because its
        // scope is read. A status of "3" makes the comment title "评论  3". After the first pager
        // setup, initViewPager only redraws the titles.
        if (commentObj != null) {
            if (commentObj.status != null) {
                commentStr = "评论  " + commentObj.status;
                if ("all-public".equals(dataBean.getScope())) {
                    mTitles = new String[]{forwardStr, likeStr, commentStr};
                } else {
                    mTitles = new String[]{likeStr, commentStr};
                }
                mDataList = Arrays.asList(mTitles);
                initViewPager(mDataList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLikeCircle likeObj) {
        // The bare RefreshLikeCircle posted by onAssetLikeSuccess reaches this handler too, but it
        // changes a title only when the event carries a non-null status. The other two titles are
        // reused as last set.
        if (likeObj != null) {
            if (likeObj.status != null) {
                likeStr = "赞  " + likeObj.status;
                if ("all-public".equals(dataBean.getScope())) {
                    mTitles = new String[]{forwardStr, likeStr, commentStr};
                } else {
                    mTitles = new String[]{likeStr, commentStr};
                }
                mDataList = Arrays.asList(mTitles);
                initViewPager(mDataList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshForwardCircle forwardObj) {
        // For moments that are not "all-public", the new forwardStr is stored but not shown, since
        // only the like and comment titles are used.
        if (forwardObj != null) {
            if (forwardObj.status != null) {
                forwardStr = "转发  " + forwardObj.status;
                if ("all-public".equals(dataBean.getScope())) {
                    mTitles = new String[]{forwardStr, likeStr, commentStr};
                } else {
                    mTitles = new String[]{likeStr, commentStr};
                }
                mDataList = Arrays.asList(mTitles);
                initViewPager(mDataList);
            }
        }
    }

    @Override
    public void onCodeError(String code, String msg) {
        ToastManager.showMsgSystem(msg);
        if (!iv_like.isEnabled()) {
            iv_like.setImageResource(isLike ? R.mipmap.ic_like_yes : R.mipmap.icon_like_details);
            iv_like.setEnabled(true);
        }
    }

    @Override
    public void onMomentCenterFollowerSingleSuccess(int userType) {
        // The switch reads the state on screen before the request. 1 or 2 becomes 0 after an
        // unfollow. 0 or 3 becomes 2 if the loaded followState was 2, and 1 otherwise. For
        // example, loaded as 2, then unfollowed to 0, a follow returns it to 2.
        switch (followStates) {
            case 1:
            case 2:
                followStates = 0;
                FollowerUtil.getFollower(tv_followState, followStates, false);
                break;
            case 0:
            case 3:
                if (followState == 2) {
                    followStates = 2;
                } else {
                    followStates = 1;
                }
                FollowerUtil.getFollower(tv_followState, followStates, false);
                break;
            default:
                FollowerUtil.getFollower(tv_followState, followStates, false);
        }
    }

    @Override
    public void onCircleDeleteSuccess() {
        // The list screen is told over RxBus to drop or reload this moment, and then the page
        // closes.
        ToastManage.s(this, "已删除");
        RxBus.getDefault().post(new RefreshListCircle(momentId));
        finish();
    }

    @Override
    public void onAssetLikeSuccess(String model) {
        // The reply's like data is optional. When it is absent, only the bare refresh event is
        // posted and no new count is sent.
        Like like = HttpUtils.gson.fromJson(model, Like.class);
        if (isLike) {
            isLike = false;
            iv_like.setImageResource(R.mipmap.icon_like_details);
            ToastManager.showMsg(this, "已取消");
        } else {
            isLike = true;
            iv_like.setImageResource(R.mipmap.ic_like_yes);
            ToastManager.showMsg(this, "谢谢支持");
        }
        RxBus.getDefault().post(new RefreshLikeCircle());
        if (like.getData() != null) {
            Like.DataBean data = like.getData();
            // This second event carries the new like count, the liked flag and the moment id as
            // its status fields.
            RxBus.getDefault().post(new RefreshLikeCircle("" + data.likeCount, data.liked, momentId));
        }
        iv_like.setEnabled(true);
        if (!TextUtils.isEmpty(assetType)){
            EventBus.getDefault().post(new RefreshListCircle(assetType));
        }
        // Marks that the list screen should reload when the user leaves.
        isRefresh = true;
    }

    /**
     * Set on every successful load, even to null when the reply has no data; in that case nothing
     * on screen changes. The share handler, the follow button and the event handlers read it.
     */
    private CircleDetailBean.DataBean dataBean;

    @Override
    public void onMomentCenterMomentSuccess(String json, boolean isRefresh) {
        CircleDetailBean circleDetailBean = HttpUtils.gson.fromJson(json, CircleDetailBean.class);
        dataBean = circleDetailBean.data;
        if (dataBean != null) {
            ry_button_like.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            // The icon is set from the loaded state, so a refresh undoes any local change.
            isLike = dataBean.getLiked();
            if (!isLike) {
                iv_like.setImageResource(R.mipmap.icon_like_details);
            } else {
                iv_like.setImageResource(R.mipmap.ic_like_yes);
            }
            likeCount = dataBean.getLikeCount();
            commentCount = dataBean.getCommentCount();
            likeStr = "赞  " + dataBean.getLikeCount();
            commentStr = "评论  " + dataBean.getCommentCount();
            // Only public moments get a forward count, a share dialog, a visible share button and
            // a third tab title.
            if ("all-public".equals(dataBean.getScope())) {
                forwardStr = "转发  " + dataBean.getForwardCount();
                initShare();
                mShareBut.setVisibility(View.VISIBLE);
                mTitles = new String[]{forwardStr, likeStr, commentStr};
            } else {
                mTitles = new String[]{likeStr, commentStr};
            }
            mDataList = Arrays.asList(mTitles);

            // On pull-to-refresh, the list on the visible page is told to reload. index starts at
            // the page the pager opened on and follows the user's page changes.
            if (isRefresh) {
                int likeIndex = likePageIndex();
                if (index == likeIndex) {
                    RxBus.getDefault().post(new RefreshLikeCircle());
                } else if (index > likeIndex) {
                    RxBus.getDefault().post(new RefreshCommentCircle());
                }
            }
            // The titles must be set before this call, because the indicator reads mDataList.
            initViewPager(mDataList);
            UserInfoCardUtil.setUserInfoCardYanSheQu(user_info_card, dataBean.getPublisher(), true);
            // On the user's own moment, the delete button and the visibility description are shown
            // in place of the follow button.
            if (dataBean.getSelfMoment()) {
                ly_selfMoment.setVisibility(View.VISIBLE);
                iv_self.setVisibility(View.VISIBLE);
                tv_followState.setVisibility(View.GONE);
                tv_scopeDescription.setText(TextUtils.isEmpty(dataBean.getScopeDescription()) ? "" : dataBean.getScopeDescription());
            } else {
                tv_followState.setVisibility(View.VISIBLE);
                ly_selfMoment.setVisibility(View.GONE);
                iv_self.setVisibility(View.GONE);
            }
            // followState keeps the state as loaded, and followStates tracks the state on screen.
            // The loaded value decides whether a re-follow shows state 2 or state 1. A moment with
            // no publisher keeps the states it had.
            if (dataBean.getPublisher() != null) {
                followState = dataBean.getPublisher().getFollowState();
                followStates = dataBean.getPublisher().getFollowState();
            }
            FollowerUtil.getFollower(tv_followState, followStates, true);

            if (dataBean.getPublisher() != null && dataBean.getPublisher().getAddition() != null && dataBean.getPublisher().getAddition().getDescription() != null) {
                // The publish time must be a numeric string of epoch milliseconds. A null or
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                publishTime.setText(YXDateFormatUtil.getTimeFormatTextHHMM(new Date(Long.parseLong(dataBean.getPublishTime()))));
            } else {
                publishTime.setText(YXDateFormatUtil.getTimeFormatTextHHMM(new Date(Long.parseLong(dataBean.getPublishTime()))));
            }
            if (dataBean.getContent() != null && !TextUtils.isEmpty(dataBean.getContent().getNote())) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(dataBean.getContent().getNote());
                tv_content.onText(tv_content, dataBean.getContent().getNote(), "", "");
            } else {
                tv_content.setVisibility(View.GONE);
            }
            // Without content the method stops here. Reference cards, images and GotoUrl from an
            // earlier load stay as they were, since they are cleared only further down.
            if (dataBean.getContent() == null) {
                return;
            }

            CircleDetailBean.DataBean.ContentBean fornoteItem = dataBean.getContent();
            setImageOrVideoListView(dataBean.getContent());
            //原文相关(资源关联)
            List<CircleDetailBean.DataBean.ContentBean.AssetShared> knowledgeIds = fornoteItem.getAssetSharedList();
            if (knowledgeIds != null && !knowledgeIds.isEmpty()) {
                if (!TextUtils.isEmpty(knowledgeIds.get(0).getUrl())) {
                    GotoUrl = knowledgeIds.get(0).getUrl();
                }
            }
            // The reference area is cleared before each rebuild, so a refresh does not duplicate
            // the cards.
            ly_reference.removeAllViews();
            switch (fornoteItem.getContentType()) {
                //转发
                case 7: {
                    ly_reference.setVisibility(View.VISIBLE);
                    CircleDetailBean.DataBean.ForwardMomentBean forwardMoment = dataBean.getContent().getForwardMoment();
                    // A type 7 content must carry a forwardMoment; getForwardMoment() is
                    // dereferenced here without a null check.
                    CircleDetailBean.DataBean.ContentBean forwardedContent = dataBean.getContent().getForwardMoment().getContent();    //被转发
                    setForwardReferenceCard(forwardedContent, fornoteItem.getForwardMoment().getPublisher(), forwardMoment.getMomentId());
                    // This second call overrides the image and video area, so for a forward the
                    // forwarded moment's media is what appears.
                    setImageOrVideoListView(forwardedContent);
                    break;
                }
                // Type 1 shows no reference area at all.
                case 1:
                    ly_reference.setVisibility(View.GONE);
                    break;
                case 0:
                case 2:
                case 3:
                case 6:
                    ly_reference.setVisibility(View.VISIBLE);
                    setForwardReferenceCard(fornoteItem, dataBean.getMomentId());
                    break;
                default:

                    // Unlisted types build asset cards but leave the area's visibility as it was.
                    setForwardReferenceCard(fornoteItem, dataBean.getMomentId());
                    break;
            }
        }
    }

    //只含资源关联
    private void setForwardReferenceCard(CircleDetailBean.DataBean.ContentBean model, String momentId) {
        // A null list adds nothing, and an empty list runs no iterations. The card area stays
        // empty in both cases.
        List<CircleDetailBean.DataBean.ContentBean.AssetShared> knowledgeIds = model.getAssetSharedList();
        if (knowledgeIds == null) {
            return;
        }
        for (int i = 0; i < knowledgeIds.size(); i++) {
            final CircleDetailBean.DataBean.ContentBean.AssetShared knowledgeId = knowledgeIds.get(i);
            // Inflating with the parent and attachToRoot set to false gives the item LinearLayout
            // params, which the cast below depends on.
            View item = LayoutInflater.from(this).inflate(R.layout.item_circle_reference, ly_reference, false);
            ImageView imageView = item.findViewById(R.id.iv_reference_cover);
            TextView tvTitle = item.findViewById(R.id.tv_reference_title);
            TextView tvDisplayInfo = item.findViewById(R.id.tv_assetTypeName);
            TextView tvSourceName = item.findViewById(R.id.tv_reference_description);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) item.getLayoutParams();
            // A 12dp bottom margin separates stacked cards.
            layoutParam.setMargins(0, 0, 0, Dimen.DP12);
            showLinkContent(knowledgeId, imageView, tvTitle, tvDisplayInfo, tvSourceName);
            item.setOnClickListener((v) -> {
                // Assets of content type 6 only show a toast. A momentId of "1" opens the link in
                // the in-app web view with a fixed title. Any other moment is routed by
                // GotoActivityByUrl.
                if (knowledgeId.getContentType() == 6) {
                    YXToastUtil.showToast("您好，请登录电脑端查看资源详情，谢谢~");
                } else {
                    if ("1".equals(momentId)) {
                        WebViewActivity.invoke(this,knowledgeId.getUrl(),"使用宝典-研修圈");
                    } else {
                        GotoActivityByUrl(knowledgeId.getUrl());
                    }
                }
            });
            ly_reference.addView(item);
        }
    }

    //转发：原动态内容及资源关联
    private void setForwardReferenceCard(CircleDetailBean.DataBean.ContentBean model, CircleDetailBean.PublisherBean publisherBean, String momentId) {
        // A name "A" and a note "hi" give "<font color='#5293f5'>@A</font> ：hi". htmlEncode
        // escapes both user strings, so their text cannot add markup when Html.fromHtml renders
        // it.
        StringBuilder builder = new StringBuilder();
        String name;
        if (publisherBean != null) {
            name = publisherBean.getName();
            if (!TextUtils.isEmpty(name)) {
                builder.append("<font color='#5293f5'>").append("@").append(TextUtils.htmlEncode(name)).append("</font>");
            }
        }
        String content;
        if (model != null) {
            content = model.getNote();
            if (!TextUtils.isEmpty(content)) {
                builder.append(" ").append("：").append(TextUtils.htmlEncode(content));
            }
        }

        TextView tvTitle = null;
        // The quoted text view is added only when a name or a note was found.
        if (builder.length() > 0) {
            tvTitle = new TextView(this);
            tvTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvTitle.setPaddingRelative(Dimen.DP12, Dimen.DP12, Dimen.DP12, 0);
            tvTitle.setBackgroundResource(R.drawable.shape_rectangle_4dp_fff8f8f8);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_111a38));
            tvTitle.setText(Html.fromHtml(builder.toString()));
            ly_reference.addView(tvTitle);

        }
        boolean addReferenceCard = false;
        if (model != null) {
            List<CircleDetailBean.DataBean.ContentBean.AssetShared> knowledgeIds = model.getAssetSharedList();
            if (knowledgeIds != null && !knowledgeIds.isEmpty()) {
                addReferenceCard = true;
                for (int i = 0; i < knowledgeIds.size(); i++) {
                    final CircleDetailBean.DataBean.ContentBean.AssetShared knowledgeId = knowledgeIds.get(i);
                    View item = LayoutInflater.from(this).inflate(R.layout.item_circle_reference, ly_reference, false);
                    ImageView imageView = item.findViewById(R.id.iv_reference_cover);
                    TextView tvTitles = item.findViewById(R.id.tv_reference_title);
                    TextView tvDisplayInfo = item.findViewById(R.id.tv_assetTypeName);
                    TextView tvSourceName = item.findViewById(R.id.tv_reference_description);
                    showLinkContent(knowledgeId, imageView, tvTitles, tvDisplayInfo, tvSourceName);
                    ly_reference.addView(item);
                }
            }
        }
        // When asset cards follow, the quote has no bottom padding so that it joins the first
        // card. Otherwise it gets 12dp all round.
        if (tvTitle != null) {
            if (addReferenceCard) {
                tvTitle.setPaddingRelative(Dimen.DP12, Dimen.DP12, Dimen.DP12, 0);
            } else {
                tvTitle.setPaddingRelative(Dimen.DP12, Dimen.DP12, Dimen.DP12, Dimen.DP12);

            }
        }
        if (model != null) {
            // This replaces the listener set in initData, so tapping the area opens the forwarded
            // moment's own detail page. That page overwrites the shared static id.
            ly_reference.setOnClickListener((v) -> {
                Intent intent = new Intent(this, ResearchCircleDetailActivity.class);
                intent.putExtra("momentId", momentId);
                startActivity(intent);
            });
        }
    }

    private void showLinkContent(CircleDetailBean.DataBean.ContentBean.AssetShared model, ImageView imageView, TextView tvTitle, TextView tvDisplayInfo, TextView tvSourceName) {
        // Each content type fills the card's two info lines differently. Types not listed here
        // leave the inflated card's text and image untouched.
        switch (model.getContentType()) {
            case 0:
            case 6: {
                GlideApp.with(this).load(model.getTitleImagePath()).centerCrop().into(imageView);
                tvTitle.setText(model.getTitle());
                CircleDetailBean.AdditionBean additionBean = model.getAddition();
                StringBuilder builder = new StringBuilder();
                String showData = null;
                if (additionBean != null) {
                    String assertType = additionBean.getAssertType();
                    if (!TextUtils.isEmpty(assertType)) {
                        builder.append(assertType).append("   ");
                    }
                    String subject = additionBean.getSubject();
                    if (!TextUtils.isEmpty(subject)) {
                        builder.append(subject);
                    }

                    showData = additionBean.getDisplayInfo2();
                }
                // For types 0 and 6 the first line is "type   subject", with either part skipped
                // when empty, and the second line is the asset's second display text.
                tvDisplayInfo.setText(builder.toString());
                tvSourceName.setText(showData);
                break;
            }
            case 3: {
                GlideApp.with(this).load(model.getTitleImagePath()).centerCrop().into(imageView);
                tvTitle.setText(model.getTitle());
                CircleDetailBean.AdditionBean additionBean = model.getAddition();
                String showData = null;
                StringBuilder builder = new StringBuilder();
                if (additionBean != null) {
                    String stage = additionBean.getStage();
                    if (!TextUtils.isEmpty(stage)) {
                        builder.append(stage).append("  ");

                    }
                    String subject = additionBean.getSubject();
                    if (!TextUtils.isEmpty(subject)) {
                        builder.append(subject).append("  ");
                    }
                    String grade = additionBean.getGrade();
                    if (!TextUtils.isEmpty(grade)) {
                        builder.append(grade);
                    }
                    showData = additionBean.getDisplayInfo2();
                }
                // Type 3 puts the second display text on the first line and "stage  subject
                // grade" on the second, skipping empty parts.
                tvDisplayInfo.setText(showData);
                tvSourceName.setText(builder.toString());
                break;
            }
            case 4: {
                GlideApp.with(this).load(model.getTitleImagePath()).centerCrop().into(imageView);
                tvTitle.setText(model.getTitle());
                CircleDetailBean.AdditionBean additionBean = model.getAddition();
                String sourceName = null;
                String showData = null;
                if (additionBean != null) {
                    sourceName = additionBean.getSourceName();
                    showData = additionBean.getDisplayInfo2();
                }
                tvDisplayInfo.setText(showData);
                tvSourceName.setText(sourceName);
                break;
            }
            case 2: {
                GlideApp.with(this).load(model.getTitleImagePath()).centerCrop().into(imageView);
                tvTitle.setText(model.getTitle());
                CircleDetailBean.AdditionBean additionBean = model.getAddition();
                StringBuilder builder = new StringBuilder();
                String showData = null;
                if (additionBean != null) {
                    String startTime = additionBean.getStartTime();
                    String endTime = additionBean.getEndTime();
                    String cityName = additionBean.getCityName();
                    boolean hasSep = false;
                    // The time range appears only when both times are present; they are parsed as
                    // epoch milliseconds. With a start, an end and a city the line reads "<start>
                    // 至 <end>  |  <city>". A city alone appears without the separator.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        builder.append(YXDateFormatUtil.getActiveTime(Long.parseLong(startTime)))
                                .append(" 至 ")
                                .append(YXDateFormatUtil.getActiveTime(Long.parseLong(endTime)))
                                ;
                        hasSep = true;
                    }
                    if (hasSep &&!TextUtils.isEmpty(cityName)){
                        builder.append("  |  ");
                    }
                    if (!TextUtils.isEmpty(cityName)){
                        builder.append(cityName);
                    }
                    showData = additionBean.getDisplayInfo2();
                }
                tvDisplayInfo.setText(showData);
                tvSourceName.setText(builder.toString());
                break;
            }
        }

    }

    /**
     * The like page follows the forward page when there is one; the comment page comes last.
     */
    private int likePageIndex() {
        return mDataList.size() > 2 ? 1 : 0;
    }

    private void setImageOrVideoListView(CircleDetailBean.DataBean.ContentBean bean) {
        // No content or no attachments hides both the image grid and the video area.
        if (bean == null || bean.getAttachments() == null || bean.getAttachments().size() <= 0) {
            ry_recyclerImg.setVisibility(View.GONE);
            fragment_preview.setVisibility(View.GONE);
            return;
        }
        ry_recyclerImg.setVisibility(View.VISIBLE);
        List<CircleDetailBean.DataBean.ContentBean.AttachmentsBean> list = bean.getAttachments();
        List<ImageBean> imageBeans = new ArrayList<>();
        List<CircleDetailBean.DataBean.ContentBean.AttachmentsBean> videoList = new ArrayList<>();
        ImageBean imageBean;
        for (CircleDetailBean.DataBean.ContentBean.AttachmentsBean attachmentsBean : list) {
            // Attachments of any type other than photo or video are skipped.
            String type = attachmentsBean.getAttachmentType();
            if ("photo".equals(type)) {
                imageBean = new ImageBean();
                imageBean.type = 2;
                imageBean.thumbPath = attachmentsBean.getThumbPath();
                imageBean.filePath = attachmentsBean.getFilePath();
                imageBeans.add(imageBean);
            } else if ("video".equals(type)) {
                videoList.add(attachmentsBean);
            }
        }
        if (imageBeans.size() > 0) {
            int size = imageBeans.size();
            // A single photo gets item type 1 and a one-column grid. Two or more photos use three
            // columns.
            if (size == 1) {
                imageBeans.get(0).type = 1;
            }
            if (size == 4) {
                imageBean = new ImageBean();
                imageBean.type = 2;
                imageBean.thumbPath = "";
                imageBean.filePath = "";
                // 四张图时在第三格插入空位，按两行两列显示
                imageBeans.add(2, null);
            }
            FullyGridLayoutManager layoutManager = null;
            // size was taken before the placeholder was inserted, so it is still the photo count.
            if (size == 1) {
                layoutManager = new FullyGridLayoutManager(this, 1, OrientationHelper.VERTICAL, false);
                mRecyclerViewImg.setLayoutManager(layoutManager);
            } else {
                layoutManager = new FullyGridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
                mRecyclerViewImg.setLayoutManager(layoutManager);
            }
            ImageListCircleAdapter adapter = new ImageListCircleAdapter(this);
            adapter.setList(imageBeans);
            mRecyclerViewImg.setAdapter(adapter);
            adapter.setOnItemClickListener((position, textView) -> {
                // The medias list is reused and cleared on each tap. views is collected by child
                // index, leaving out the empty slot's child, so views stays aligned with medias.
                medias.clear();
                List<View> views = new ArrayList<>();
                for (int i = 0, count = adapter.getItemCount(); i < count; i++) {
                    ImageBean image = adapter.getItem(i);
                    if (image == null) {
                        // The slot before the tapped photo is skipped. With four photos laid out
                        // [p0,p1,null,p2,p3], tapping adapter position 4 passes the null at i=2,
                        // turns 4 into 3 and previews p3. Taps on positions 0 and 1 are unchanged.
                        if (position > 2) position--;
                        continue;
                    }
                    LocalMedia media = new LocalMedia();
                    media.setPath(image.filePath);
                    String tag = image.filePath + i;
                    media.setTag(tag);
                    medias.add(media);
                    views.add(mRecyclerViewImg.getChildAt(i));
                }
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_QQ_style)
                        .compress(true)
                        .minimumCompressSize(100)
                        .openExternalPreview(position, views, medias);
            });
        } else {
            ry_recyclerImg.setVisibility(View.GONE);
        }
        if (videoList.size() > 0) {
            fragment_preview.setVisibility(View.VISIBLE);
            // Only the first video is played. The transfer path is preferred over the original
            // file path when it is non-null.
            CircleDetailBean.DataBean.ContentBean.AttachmentsBean attachmentsBean = videoList.get(0);
            VideoBean videoBean = new VideoBean();
            if (attachmentsBean.getTransferFilePath() != null) {
                videoBean.setContentUrl(attachmentsBean.getTransferFilePath());
            } else {
                videoBean.setContentUrl(attachmentsBean.getFilePath());
            }
            videoBean.setCoverUrl(attachmentsBean.getThumbPath());
            MyVideoFragment myVideoFragment = MyVideoFragment.newInstance(videoBean);
            // Using replace lets a reload swap out the previous player. commitAllowingStateLoss
            // avoids an exception if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_preview, myVideoFragment).commitAllowingStateLoss();
        } else {
            fragment_preview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMomentCenterMomentCodeError(String code, String msg) {
        // An empty code only shows the message and leaves any loaded content visible. Any other
        // code hides the content and the like bar and shows the empty view.
        if (TextUtils.isEmpty(code)) {
            ToastManager.showMsg(this, msg);
        } else {
            ry_button_like.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shared with the image click handler, which refills it on every tap before opening the
     * preview.
     */
    List<LocalMedia> medias = new ArrayList<>();
}
