/*
 * Runs the course detail screen: the header text, a rich-text description, a cover image with an
 * optional play button, a three-tab pager of resources, comments and online users, a comment input
 * row, sharing, and a video player fragment. onCreate builds the views and then asks the presenter
 * for the course, and setCourseDetailData fills the screen and passes the resource list to the
 * resource tab. Choosing a resource, or the player entering its Loading state, sends watch
 * heartbeats through the presenter. Those calls share heartbeatData, isWatchResourceGo and
 * startTime, and onDestroy may send one last heartbeat. The play button and
 * CourseResourceItemEvent posts both hand a VideoBean to the player.
 */
package com.lanvonix.shangxueyuan.business.course.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardChangeListener;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineBean;
import com.lanvonix.shangxueyuan.business.course.detail.comment.CourseCommentFragment;
import com.lanvonix.shangxueyuan.business.course.detail.list.OnlineUserListFragment;
import com.lanvonix.shangxueyuan.business.course.detail.resource.CourseResourceFragment;
import com.lanvonix.shangxueyuan.business.course.event.CourseResourceItemEvent;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment_qiniu;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener_qiniu;
import com.lanvonix.shangxueyuan.component.video.present.PlayerManager;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@YXCreatePresenter(presenter = CourseDetailPresenter.class)
public class CourseDetailActivity extends YXBaseMvpActivity implements CourseDetailContract.IView, View.OnClickListener {

    /**
     * Nothing in this class assigns this field. onCreate calls it right after super.onCreate, so
     * it must already be set by then.
     */
    @YXPresenterVariable
    CourseDetailPresenter mPresenter;

    private View video_container;
    private View video_fragment_container;
    private ImageView iv_bg;
    /**
     * 播放按钮布局
     */
    private View layout_do_play;
    /**
     * 开始播放按钮
     */
    private ImageView iv_do_play;
    /**
     * Created once in initPlayerFragment. Back handling, fullscreen toggling and setPlayerData all
     * go through this instance.
     */
    private MyVideoFragment_qiniu mMyVideoFragment;

    private PublicLoadLayout rootView;
    private Toolbar mToolbar;
    private TextView mTitle;
    private ImageView iv_share;
    private CommonShareDialog mCommonShareDialog;


    /**
     * Read from the "id" extra. It is sent as-is in the comment request, and the tab fragments
     * receive it.
     */
    private String courseId;
    /**
     * Read from the "classId" extra and defaults to 0 when the extra is absent. Any nonzero value
     * makes heartbeats carry bizType "class" with this id.
     */
    private long classId;

    private TextView mCourseTitle;
    private TextView mCourseDescription;
    private TextView mCourseSource;
    private TextView mCourseTeacher;
    private TextView mCourseTime;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Pages are added in tab order. The pager adapter and the indicator adapter read this same
     * list, so their indexes match.
     */
    private List<IndicatorDO<Fragment>> mPageLists = new ArrayList<>();

    private CourseResourceFragment mCourseResourceFragment;
    private CourseCommentFragment mCourseCommentFragment;
    private OnlineUserListFragment mOnlineUserListFragment;

    private TextView tv_answer;
    private EditText comment_edit;
    private View ll_comment;
    private TextView tv_submit;
    private View mask;
    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Used only as the tag on the comment POST request.
     */
    private final String TAG2 = getClass().getSimpleName() + "tag2";

    /**
     * Stays null until setCourseDetailData receives a non-null bean. Until then the share dialog
     * ignores taps and heartbeats carry no state.
     */
    private CourseDetailHomeBean.DataBean mData;

    private View title_content;

    /**
     * The resource that heartbeats report on. While it is null, clickCourseResource(long, boolean)
     * returns without sending.
     */
    private CourseDetailHomeBean.DataBean.CourseResourceVOListBean heartbeatData;
    /**
     * Set true only when a resource is chosen. onDestroy reads it to decide on a final heartbeat
     * and then clears it.
     */
    private boolean isWatchResourceGo;

    /**
     * Zero means no heartbeat has been sent yet for the current resource. A nonzero value is the
     * millisecond time of that first heartbeat.
     */
    private long startTime = 0;

    /**
     * The handler is created with the activity on the main thread, and it holds the delayed
     * heartbeat posts. onDestroy clears them.
     */
    private final Handler mHeartbeatHandler = new Handler();

    /**
     * A fast repeated tap is dropped, so no second screen opens. No classId extra is put, so the
     * screen reads it as 0.
     */
    public static void invoke(Context activity, String courseId) {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("id", courseId);
        activity.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but it also passes the class id, so heartbeats from this
     * screen carry that class.
     */
    public static void invoke(Context activity, String courseId, long classId) {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("id", courseId);
        intent.putExtra("classId", classId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wrapped in a PublicLoadLayout. That lets publishComment show and hide a
        // loading view over the whole screen.
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_course_ware_detail);
        setContentView(rootView);
        courseId = getIntent().getStringExtra("id");
        classId = getIntent().getLongExtra("classId", 0);

        // initView must run before initListener and initShare, because both touch iv_share. It
        // also creates the player fragment that onBackPressed relies on.
        initView();

        initListener();

        initShare();

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mTitle.setText("课程详情");
        // The pager must exist before the course request. setCourseDetailData writes straight into
        // mCourseResourceFragment.
        initViewPager();
        // setCourseDetailData dismisses this dialog on every call, including a null result.
        showLoadingDialog();

        // 请求课程详情
        mPresenter.requestCourseDetailData(courseId);
        // 教师查看课程详情
        AppUtils.teacherViewCourseDetail(courseId);
        // Registers for CourseResourceItemEvent posts. onDestroy unregisters first, so no event
        // reaches a finishing screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any pending delayed heartbeat, so none fires after the screen is gone.
        mHeartbeatHandler.removeCallbacksAndMessages(null);
        // If a resource was being watched, one immediate heartbeat goes out. startTime is nonzero
        // by then, so the heartbeat carries the end time and watch time. After that the watch
        // state is reset.
        if (isWatchResourceGo) {
            clickCourseResource(0);
            isWatchResourceGo = false;
            startTime = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player fragment gets the first chance at the back key. The activity finishes only
        // when the fragment reports it did not handle it.
        if (mMyVideoFragment != null && mMyVideoFragment.onBackPressed()) {
            return;
        }
        finish();
    }


    private void initView() {
        title_content = findViewById(R.id.title_content);
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        iv_share = findViewById(R.id.iv_share);
        mCourseTitle = findViewById(R.id.tv_course_title);
        mCourseDescription = findViewById(R.id.tv_course_description);
        mCourseSource = findViewById(R.id.tv_course_source);
        mCourseTeacher = findViewById(R.id.tv_course_teacher);
        mCourseTime = findViewById(R.id.tv_course_time);
        mMagicIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);

        initAnswerViews();

        initPlayerView();

    }

    private void initListener() {
        iv_share.setOnClickListener(this);

        initKeyboardChangeListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share) {
            mCommonShareDialog.show();
        } else if (id == R.id.tv_answer) {
            ll_comment.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            comment_edit.requestFocus();
            KeyboardUtils.showSoftInput(comment_edit);
        } else if (id == R.id.tv_submit) {
            String comment = comment_edit.getText().toString();
            // An empty draft is not sent, but the row and mask still close. Top-level comments are
            // posted with parentId "0".
            if (!TextUtils.isEmpty(comment)) {
                publishComment(comment, courseId, "0");
                // The draft is cleared as soon as the request is started, before its result is
                // known.
                comment_edit.setText(null);
            }
            KeyboardUtils.hideSoftInput(comment_edit);
            ll_comment.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        } else if (id == R.id.mask) {
            KeyboardUtils.hideSoftInput(comment_edit);
            ll_comment.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCourseDetailData(CourseDetailHomeBean.DataBean dataBean) {
        // The dialog is dismissed before the null check, so a null result still clears the loading
        // state and leaves the views untouched.
        dismissDialog();
        if (dataBean == null) {
            return;
        }
        // Kept for the share dialog, the heartbeat checks and setPlayerData's cover URL.
        mData = dataBean;
        if (TextUtils.isEmpty(dataBean.getCourseName())) {
            mCourseTitle.setVisibility(View.GONE);
        } else {
            mCourseTitle.setVisibility(View.VISIBLE);
            mCourseTitle.setText(dataBean.getCourseName());
        }

        if (TextUtils.isEmpty(dataBean.getCourseDescription())) {
            mCourseDescription.setVisibility(View.GONE);
        } else {
            mCourseDescription.setVisibility(View.VISIBLE);
            // A non-empty description is rendered as HTML with inline images, not as plain text.
            initRichText(dataBean.getCourseDescription());
        }

        // The source line is always hidden. Its label is set here but never shown.
        mCourseSource.setVisibility(View.GONE);
        mCourseSource.setText("来        源：");

        if (TextUtils.isEmpty(dataBean.getCreatorName())) {
            mCourseTeacher.setVisibility(View.GONE);
        } else {
            mCourseTeacher.setVisibility(View.VISIBLE);
            mCourseTeacher.setText("主讲老师：" + dataBean.getCreatorName());
        }

        // The creation timestamp is formatted with a year-month-day pattern after a fixed label.
        // This line is always visible, unlike the other header lines.
        mCourseTime.setText("发布时间：" + YXDateFormatUtil.timeStampToDate(dataBean.getGmtCreate(), "yyyy年MM月dd日"));

        // The creator id goes to the resource tab together with the list.
        mCourseResourceFragment.setCourseDetailResourceData(dataBean.getCourseResourceVOList(), dataBean.getCreatorId());

        // The default cover image is shown both while loading and when the load fails, including
        // when the URL is missing.
        YXGlideAPP.with(this).load(dataBean.getCoverUrl()).placeholder(R.drawable.img_course_default_cover).error(R.drawable.img_course_default_cover).into(iv_bg);
        // The play button starts hidden and is shown only when some resource, after links are
        // skipped, is live or audio/video. For example, with [link, pdf, mp4] the link is skipped,
        // the pdf matches neither test, the mp4 matches, and the button becomes visible.
        if (mData.getCourseResourceVOList() == null || mData.getCourseResourceVOList().isEmpty()) {
            layout_do_play.setVisibility(View.GONE);
        } else {
            layout_do_play.setVisibility(View.GONE);
            boolean isShow = false;
            for (CourseDetailHomeBean.DataBean.CourseResourceVOListBean bean : mData.getCourseResourceVOList()) {
                if ("link".equals(bean.getResourceType())) {
                    continue;
                }
                if ("live".equals(bean.getResourceType())) {
                    isShow = true;
                    break;
                }
                if (ResUtils.isAudioOrVideo(bean.getResourceExt())) {
                    isShow = true;
                    break;
                }
            }
            if (isShow) {
                layout_do_play.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViewPager() {
        mCourseResourceFragment = CourseResourceFragment.newInstance();
        // The comment and online-user tabs get courseId when they are created, so they can load
        // their own data without setCourseDetailData.
        mCourseCommentFragment = CourseCommentFragment.newInstance(courseId);
        mOnlineUserListFragment = OnlineUserListFragment.newInstance(courseId);
        mPageLists.add(new IndicatorDO<>("资源", mCourseResourceFragment));
        mPageLists.add(new IndicatorDO<>("评论", mCourseCommentFragment));
        mPageLists.add(new IndicatorDO<>("上课名单", mOnlineUserListFragment));
        MagicIndicatorPagerAdapter<Fragment> adapter = new MagicIndicatorPagerAdapter<Fragment>(getSupportFragmentManager(), mPageLists);
        mViewPager.setAdapter(adapter);

        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the full width of the indicator instead of
        // letting it scroll.
        mCommonNavigator.setAdjustMode(true);
        MagicIndicatorBean magicIndicatorBean = MagicIndicatorBean.Builder(this)
                .setNormalColor(R.color.color_111a38)
                .setSelectedColor(R.color.color_5293f5)
                .setIndicatorColor(R.color.color_5293f5)
                .build();

        MagicIndicatorNavigatorAdapter mCommonNavigatorAdapter = new MagicIndicatorNavigatorAdapter(magicIndicatorBean, mViewPager, mPageLists);
        mCommonNavigator.setAdapter(mCommonNavigatorAdapter);
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Binds the indicator to the pager, so swipes move the indicator and taps on a tab switch
        // pages.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // With three pages, a limit of 3 keeps every page alive once created.
        // mCourseCommentFragment therefore stays live for refreshData after a comment is posted.
        mViewPager.setOffscreenPageLimit(3);
    }


    // 图文混排
    private void initRichText(String content) {
        // HtmlText asks the loader below for each inline image. It falls back to the default and
        // error drawables while an image is loading and when it fails.
        HtmlText.from(content)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback) {
                        // Image loading goes through the listener. The drawable reaches HtmlText
                        // only in onResourceReady, and the SimpleTarget discards it. A failed load
                        // is reported to the callback.
                        Glide.with(CourseDetailActivity.this)
                                .load(url)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        callback.onLoadFailed();
                                        // Returning false lets Glide go on to its normal target
                                        // handling after the callback has been told.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model,
                                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        callback.onLoadComplete(resource);
                                        return false;
                                    }
                                }).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                            }
                        });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        return ContextCompat.getDrawable(CourseDetailActivity.this, R.drawable.image_placeholder_loading);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(CourseDetailActivity.this, R.drawable.image_placeholder_fail);
                    }

                    @Override
                    public int getMaxWidth() {
                        // Caps inline images at the screen width minus the view's horizontal
                        // padding. For example, a 1080 px screen with 16 px on each side gives
                        // 1048 px.
                        return getTextWidth(mCourseDescription);
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> imageUrlList, int position) {
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                    }
                })
                .into(mCourseDescription);
    }

    private int getTextWidth(TextView textView) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        return screenWidth - textView.getPaddingLeft() - textView.getPaddingRight();
    }


    private void initShare() {
        // The share icon is shown as soon as the dialog is built, even before course data arrives.
        iv_share.setVisibility(View.VISIBLE);
        mCommonShareDialog = new CommonShareDialog.Builder()
                .setSpanCount(3)
                .setList(SharePlatformDataUtil.getSharePlatformListCommon())
                .build(this);
        mCommonShareDialog.setOnPlatformClickListener(platform -> {
            // Taps before the course data has loaded are ignored, because the share URL, title and
            // cover all come from mData.
            if (mData == null) {
                return;
            }
            // Platform codes without a case fall through and do nothing.
            switch (platform) {
                // 微信好友
                case 4097:
                    // The static label is set before the share call, so ShareUtil can read which
                    // target was used.
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.shareToWXSendPacket(this, mData.getCourseShareUrl(), "课程分享", mData.getCourseName(), mData.getCoverUrl());
                    break;
                // 朋友圈
                case 4098:
                    ShareUtil.wechat = "朋友圈";
                    ShareUtil.shareToWXSceneTimeline(this, mData.getCourseShareUrl(), "课程分享", mData.getCourseName(), mData.getCoverUrl());
                    break;
                // 复制链接
                case 4099:
                    AppUtils.setClipBoard(this, mData.getCourseShareUrl(), "复制成功");
                    break;
            }
        });
    }

    private void initKeyboardChangeListener() {
        KeyboardChangeListener.KeyBoardListener listener = new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // When the keyboard closes, the draft is cleared and the input row and mask
                // hidden, even if nothing was submitted.
                if (!isShow) {
                    // Clears the draft and hides the row and mask whenever the keyboard closes,
                    // for example on system back, so a half-written comment is discarded.
                    KeyboardUtils.hideSoftInput(comment_edit);
                    comment_edit.setText(null);
                    ll_comment.setVisibility(View.GONE);
                    mask.setVisibility(View.GONE);
                }
            }
        };
        // Built with the activity, so it watches this window's keyboard.
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(listener);
    }


    /**
     * 评论初始化
     */
    private void initAnswerViews() {
        tv_answer = findViewById(R.id.tv_answer);
        comment_edit = findViewById(R.id.comment_edit);
        ll_comment = findViewById(R.id.ll_comment);
        tv_submit = findViewById(R.id.tv_submit);
        mask = findViewById(R.id.mask);

        // Listeners are attached before the entry button is hidden. The button appears only when
        // showCommentView(true) is called.
        initCommentListener();
        showCommentView(false);
    }

    private void initCommentListener() {
        // All three views go through the same onClick dispatcher, which branches on the view id.
        tv_answer.setOnClickListener(this::onClick);
        tv_submit.setOnClickListener(this::onClick);
        mask.setOnClickListener(this::onClick);
    }

    private void publishComment(String content, String courseId, String parentId) {
        // The loading view is hidden in both callbacks. onSuccess skips that step, and the
        // refresh, once the activity is destroyed.
        rootView.showLoadingView();
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is printed and the request is still sent with whichever
        // fields were added.
        try {
            jsonObject.put("content", content);
            jsonObject.put("courseId", courseId);
            jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlConstant.getUrl("/toolkits-center/course/saveCourseReply");
        PostRequest<String> request = HttpUtils.post(url)
                .upJson(jsonObject)
                .tag(TAG2);
        // The request is tagged with TAG2, and its callbacks run the UI steps below.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (isDestroyed()) {
                    return;
                }
                rootView.hiddenLoadingView();
                // Reloads the comment tab so the new comment appears. This works because the
                // offscreen limit keeps that fragment alive.
                mCourseCommentFragment.refreshData();
            }
            @Override
            public void onError(Exception e, String code, String message) {
                rootView.hiddenLoadingView();
                // Shows the server or client message. This path has no isDestroyed check.
                ToastManager.showMsg(message);
            }
        });
    }

    public void showCommentView(boolean isShow) {
        // Only the entry button is toggled. The input row and mask are driven by onClick and the
        // keyboard listener.
        tv_answer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Choosing a resource makes it the heartbeat target and sends one heartbeat at once. startTime
     * starts again for the new resource.
     */
    public void clickCourseResource(CourseDetailHomeBean.DataBean.CourseResourceVOListBean bean) {
        // Switching resources resets startTime. The next heartbeat then starts a new span instead
        // of adding time from the previous resource.
        heartbeatData = bean;
        startTime = 0;
        isWatchResourceGo = true;
        clickCourseResource(0);
    }

    @Override
    public void clickCourseResource(long delay) {
        // isPlaying is false on this path, so a live resource that has not started sends nothing
        // from here.
        clickCourseResource(delay, false);
    }

    /**
     * delay 秒后,请求播放心跳
     *
     * @param delay 延迟秒数
     */
    public void clickCourseResource(long delay, boolean isPlaying) {
        // Nothing is sent until a resource has been chosen and marked as watched.
        if (heartbeatData == null) {
            return;
        }
        if (!isWatchResourceGo) {
            return;
        }
        String resourceType = heartbeatData.getResourceType();
        String liveState = heartbeatData.getLiveState();
        // A not-started live resource is reported only through the player's Loading callback,
        // which passes isPlaying true.
        if ("live".equals(resourceType) && "nostart".equals(liveState) && !isPlaying) {
            // 直播还未开始
            return;
        }

        // 判断是否是老师自己的课件
        long userId = UserInfoManager.getManager().getTeacherInfo().getUserId();
        // For the creator's own course, heartbeats stop once the course state is 3 or the live
        // stream has ended. In other states they are still sent.
        if (mData != null && mData.getCreatorId() == userId) {
            if (mData.getState() == 3 || "end".equals(liveState)) {
                // 自己的课程已结束时不统计
                return;
            }
        }

        // The resource's course id must be numeric text. Long.parseLong throws
        // NumberFormatException otherwise, and then no heartbeat is built.
        long courseId = Long.parseLong(heartbeatData.getCourseId());
        String resourceId = heartbeatData.getResourceId();
        SysCourseUserOnlineBean onlineBean = new SysCourseUserOnlineBean(courseId, resourceId);
        onlineBean.setResourceId(heartbeatData.getResourceId());
        onlineBean.setResourceType(resourceType);
        onlineBean.setDtTenant(heartbeatData.getDtTenant());
        onlineBean.setDtBrand(heartbeatData.getDtBrand());
        onlineBean.setHeartbeatType(heartbeatData.getHeartbeatType());
        // A class id of 0 leaves bizType and bizId unset, so the heartbeat is not tied to any
        // class.
        if (classId != 0) {
            onlineBean.setBizType("class");
            onlineBean.setBizId(classId);
        }
        if (mData != null) {
            onlineBean.setState(mData.getState());
        }
        long endTime = 0;
        // The first heartbeat only fixes startTime and sends no end or watch time. Later calls
        // send the span since that first call. Picking another resource and onDestroy clear
        // startTime.
        if (startTime == 0) {
            Timber.d("startTime:%d", startTime);
            startTime = System.currentTimeMillis();
            onlineBean.setStartTime(String.valueOf(startTime));
        } else {
            onlineBean.setStartTime(String.valueOf(startTime));
            endTime = System.currentTimeMillis();
            Timber.d("endTime:%d", endTime);
            onlineBean.setEndTime(String.valueOf(endTime));
            long watchTime = endTime - startTime;
            Timber.d("watchTime:%d", watchTime);
            // Watch time is sent in whole seconds, with the fraction truncated. For example, a
            // start of 1,000,000 ms and an end of 1,095,500 ms give 95,500 ms, which is sent as
            // 95.
            onlineBean.setWatchTime(watchTime / 1000);
        }

        // delay is in seconds. For example, 30 is posted as 30000 ms. onlineBean and its timestamps
        // are built now, so a delayed send carries the times of this call, not of the send.
        if (delay <= 0) {
            mPresenter.requestSysCourseUserOnline(onlineBean);
        } else {
            // The Handler is created with the activity, so it binds to the main thread's Looper and
            // the delayed request runs on the main thread.
            mHeartbeatHandler.postDelayed(() -> mPresenter.requestSysCourseUserOnline(onlineBean), delay * 1000);
        }
    }


    /* -------------------------视频播放器相关 start-------------------------*/

    private void initPlayerView() {
        iv_bg = findViewById(R.id.iv_bg);
        layout_do_play = findViewById(R.id.layout_do_play);
        iv_do_play = findViewById(R.id.iv_do_play);
        video_container = findViewById(R.id.video_container);
        video_fragment_container = findViewById(R.id.video_fragment_container);


        // The fragment must exist before initPalyerLisener, which attaches the control listener to
        // it.
        initPlayerFragment();

        initPalyerLisener();
    }

    private void initPlayerFragment() {
        // 配置视频参数
        VideoConfigBean videoConfigBean = new VideoConfigBean();
        videoConfigBean.setHaveCover(false);
        videoConfigBean.setPlayMode(0); // 播放方式

        // 配置视频地址
        VideoBean videoBean = new VideoBean();
        // The player starts with an empty URL. Real content arrives only through setPlayerData.
        videoBean.setContentUrl("");

        mMyVideoFragment = MyVideoFragment_qiniu.newInstance(videoBean, videoConfigBean);
        mMyVideoFragment.setPlayStatusListener(playerState -> {
            // Each time the player enters Loading it sends a heartbeat marked as playing. This
            // call does not reset startTime, so it extends the current span.
            if (playerState == PlayerManager.VideoState.Loading) {
                // 自己的课程不统计
                long userId = UserInfoManager.getManager().getTeacherInfo().getUserId();
                if (mData != null && mData.getCreatorId() == userId) {
                    return;
                }
                clickCourseResource(0, true);
            }
        });
        // Allowing state loss lets the commit go through even if the state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_fragment_container, mMyVideoFragment)
                .commitAllowingStateLoss();
    }

    /**
     * mData must already be set, because the cover URL is copied from it into the video bean.
     */
    private void setPlayerData(VideoBean bean) {
        if (bean == null) {
            return;
        }
        bean.setCoverUrl(mData.getCoverUrl());
        bean.setIsLiveStreaming(false);
        // Hides the play button and reveals the player container before handing over the data.
        layout_do_play.setVisibility(View.GONE);
        video_fragment_container.setVisibility(View.VISIBLE);
        mMyVideoFragment.setData(bean);

    }

    private void initPalyerLisener() {
        iv_do_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the first video resource that the resource tab can supply. If there is
                // none, only a toast is shown.
                VideoBean videoBean = mCourseResourceFragment.getFirstVideoResource();
                if (videoBean == null) {
                    ToastManager.showMsg("暂无可播放资源");
                    return;
                }
                setPlayerData(videoBean);
            }
        });
        mMyVideoFragment.setPlayerControlViewClickListener(new MyPlayerControlViewClickListener_qiniu() {
            @Override
            public void fullScreenClick(boolean isfullscreen) {
                // 视频播放器点击放大按钮
                if (isfullscreen) {
                    // 缩小
                    exitFullScreen();
                } else {
                    // 全屏
                    toFullScreen();
                }
            }

            @Override
            public void backClick() {
                // The player's back control always returns to the normal size.
                exitFullScreen();
            }
        });
    }

    /**
     * 全屏
     */
    public void toFullScreen() {
        // Fullscreen makes the container match its parent on both axes and hides the title bar.
        // exitFullScreen restores both.
        ViewGroup.LayoutParams layoutParams = video_container.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        video_container.setLayoutParams(layoutParams);
        title_content.setVisibility(View.GONE);
        mMyVideoFragment.showCustomView();
    }

    /**
     * 缩小
     */
    public void exitFullScreen() {
        ViewGroup.LayoutParams layoutParams = video_container.getLayoutParams();
        // The normal height comes from the default_height dimension, and the width stays
        // match-parent.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.default_height);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        video_container.setLayoutParams(layoutParams);
        title_content.setVisibility(View.VISIBLE);
        mMyVideoFragment.hideCustomView();
    }

    /* -------------------------视频播放器相关 end-------------------------*/

    /*-------------------------------事件 start-------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseResourceItemEvent event) {
        // Events that arrive before the player exists, or that carry no video, are ignored.
        if (mMyVideoFragment == null) {
            return;
        }
        if (event == null || event.getVideoBean() == null) {
            return;
        }
        setPlayerData(event.getVideoBean());
    }
    /*-------------------------------事件 end-------------------------------*/

}
