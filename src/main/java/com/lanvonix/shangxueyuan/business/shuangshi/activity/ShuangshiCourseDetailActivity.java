/*
 * Shows one course's detail screen. onCreate asks the presenter for the course detail; that
 * success asks for the second detail by sourceId, and only that second success fills the detail
 * tab, the cover and the play button. Around a video player it stacks a three-tab pager, four
 * preview overlays (web, PDF, rich text, photo) pinned below the player, a comment input bar and a
 * share dialog. A timed report loop posts watch progress to the server, with each reply setting
 * the next delay. Event-bus events reload the data or play a chosen video, and onDestroy stops the
 * network and timer work.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardChangeListener;
import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardUtils;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.course.bean.CourseDetailHomeBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineRespBean;
import com.lanvonix.shangxueyuan.business.course.event.CourseResourceItemEvent;
import com.lanvonix.shangxueyuan.business.live.bean.LiveEndEvent;
import com.lanvonix.shangxueyuan.business.shuangshi.bean.ShuangshiCourseDetailBean;
import com.lanvonix.shangxueyuan.business.shuangshi.event.HomeWorkRefreshEvent;
import com.lanvonix.shangxueyuan.business.shuangshi.fragment.ShuangshiCourseCommentFragment;
import com.lanvonix.shangxueyuan.business.shuangshi.fragment.ShuangshiCourseDetailFragment;
import com.lanvonix.shangxueyuan.business.shuangshi.fragment.ShuangshiOnlineUserListFragment;
import com.lanvonix.shangxueyuan.business.shuangshi.interfaces.ShuangshiCourseDetailContract;
import com.lanvonix.shangxueyuan.business.shuangshi.presenter.ShuangshiCourseDetailPresenter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.component.pdf.bean.PDFBean;
import com.lanvonix.shangxueyuan.component.pdf.fragment.PDFFragment_Floating;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment_qiniu;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener_qiniu;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.richText.RichTextFragment;
import com.lanvonix.shangxueyuan.customerviews.webview.WebVieweFragment_Floating;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the presenter's view, receiving the two success callbacks, and the click
 * listener for the submit button and the mask.
 */
@YXCreatePresenter(presenter = ShuangshiCourseDetailPresenter.class)
public class ShuangshiCourseDetailActivity extends YXBaseMvpActivity
        implements ShuangshiCourseDetailContract.IView<CourseDetailHomeBean.DataBean, ShuangshiCourseDetailBean.DataBean>, View.OnClickListener {
    /**
     * Never assigned in this class; it is marked with YXPresenterVariable and is already called in
     * onCreate.
     */
    @YXPresenterVariable
    ShuangshiCourseDetailPresenter mPresenter;

    private Toolbar mToolbar;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private TextView mTitle;
    /**
     * The course detail from the first request; it stays null until requestCourseDetailSuccess,
     * which is why the share handler checks it first.
     */
    private CourseDetailHomeBean.DataBean mData;
    /**
     * Read from the "id" extra; the comment and roster fragments and every reload request use it.
     */
    private String courseId;
    private String sourceId;
    /**
     * The second detail, set just before setShuangshiCourseDetailData runs; both that method and
     * setPlayerData read its cover URL.
     */
    private ShuangshiCourseDetailBean.DataBean mShuangshiData;
    /**
     * Holds three pages in the order detail, discussion, roster; showMaskUI relies on index 1
     * being the discussion page.
     */
    private List<IndicatorDO<Fragment>> mPageLists = new ArrayList<>();
    private ShuangshiCourseDetailFragment mCourseResourceFragment;
    private ShuangshiCourseCommentFragment mCourseCommentFragment;
    private CommonShareDialog mCommonShareDialog;
    private ImageView iv_share;

    private LinearLayout mPhotoViewLayout;
    private TextView mPhotoTitle;
    private PhotoView mPhotoView;

    private FrameLayout webViewLayout;
    private WebVieweFragment_Floating webViewFragment;

    private FrameLayout pdfLayout;
    private PDFFragment_Floating pdfFragment;

    private FrameLayout richTextLayout;
    private RichTextFragment richTextFragment;

    private PublicLoadLayout rootView;

    private ImageView iv_down;
    private ImageView iv_bg;
    private ImageView iv_mask;
    private View layout_do_play;
    private ImageView iv_do_play;
    /**
     * Taken from the first live resource found by showMaskUI and null before that; the report loop
     * also reads it to hold back reports while a live course has not started.
     */
    private String liveState;
    private TextView tv_live_state;
    private View video_container;
    private View video_fragment_container;
    private MyVideoFragment_qiniu mMyVideoFragment;
    private VideoConfigBean videoConfigBean;
    private View title_content;
    private ShuangshiOnlineUserListFragment mOnlineUserListFragment;

    private KeyboardChangeListener mKeyboardChangeListener;
    private EditText comment_edit;
    private View ll_comment;
    private TextView tv_submit;
    private View mask;

    public static void invoke(Context context, String courseId, String sourceId) {
        // Repeated quick taps open the screen only once.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context, ShuangshiCourseDetailActivity.class);
        intent.putExtra("id", courseId);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wrapped so that publishComment can show and hide a loading view over the
        // whole screen.
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.shuangshi_activity_course_detail);
        setContentView(rootView);
        // courseId must be read before initView, because initViewPager passes it to the comment
        // and roster fragments.
        courseId = getIntent().getStringExtra("id");
        sourceId = getIntent().getStringExtra("sourceId");
        initView();
        initShare();
        //初始化键盘监听器
        initKeyboardChangeListener();
        initAnswerViews();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Starts the load chain: requestCourseDetailSuccess, then the second request, then
        // setShuangshiCourseDetailData.
        mPresenter.requestCourseDetailData(courseId);
    }

    @Override
    protected void onDestroy() {
        webViewFragment.destroyWeb();
        EventBus.getDefault().unregister(this);
        // Cancels any report post still in flight; the comment post uses TAG2 and is not cancelled
        // here, so its onSuccess checks isDestroyed itself.
        HttpUtils.cancelTag(course_tag);
        if (mHandler != null) {
            // Drops report runnables already posted with a delay, so no report fires after the
            // screen is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if(isWatchResourceGo) {
            isWatchResourceGo = false;
            startTime = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to use the back press; if it does, nothing else
        // happens.
        if (mMyVideoFragment != null && mMyVideoFragment.onBackPressed()) {
            return;
        }
        boolean webViewShown = webViewLayout.isShown();
        boolean photoViewShown = mPhotoViewLayout.isShown();
        boolean richtextShown = richTextLayout.isShown();
        boolean pdfShown = pdfLayout.isShown();
        // One back press closes every visible overlay at once, and the screen finishes only when
        // none are showing.
        if (!webViewShown && !photoViewShown && !richtextShown && !pdfShown) {
            finish();
        } else {
            if (webViewShown) {
                // The page is stopped before its overlay is hidden, as the close listener also
                // does.
                webViewFragment.stopLoad();
                webViewLayout.setVisibility(View.GONE);
            }
            if (photoViewShown) {
                mPhotoViewLayout.setVisibility(View.GONE);
            }
            if (richtextShown) {
                richTextLayout.setVisibility(View.GONE);
            }
            if (pdfShown) {
                pdfLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        title_content = findViewById(R.id.title_content);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.title);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        setSupportActionBar(mToolbar);
        // The toolbar arrow finishes at once and skips the overlay closing that onBackPressed
        // does.
        mToolbar.setNavigationOnClickListener(view -> finish());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The action bar's own title is turned off above, so the fixed title goes into this
        // TextView instead.
        mTitle.setText("课程详情");

        initFloatingViews();
        initPlayerView();
        initViewPager();
    }

    /**
     * Every overlay follows one pattern: the click methods add a BELOW rule on video_container so
     * the overlay sits under the player, and the overlay's down action removes that rule so it is
     * no longer held there.
     */
    private void initFloatingViews() {
        webViewLayout = (FrameLayout) findViewById(R.id.web_view);
        webViewFragment = new WebVieweFragment_Floating();
        webViewFragment.setCloseListener(view -> {
            webViewFragment.stopLoad();
            webViewLayout.setVisibility(View.GONE);
        });
        webViewFragment.setDownListener(view -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            webViewLayout.setLayoutParams(params);
        });
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // onCreate goes on.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_view, webViewFragment).commitNow();

        richTextLayout = (FrameLayout) findViewById(R.id.richtext_view);
        richTextFragment = new RichTextFragment();
        richTextFragment.setCloseListener(view -> richTextLayout.setVisibility(View.GONE));
        richTextFragment.setDownListener(view -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) richTextLayout.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            richTextLayout.setLayoutParams(params);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.richtext_view, richTextFragment).commitNow();

        pdfLayout = (FrameLayout) findViewById(R.id.pdf_view);
        pdfFragment = new PDFFragment_Floating();
        pdfFragment.setCloseListener(view -> pdfLayout.setVisibility(View.GONE));
        pdfFragment.setDownListener(view -> {
            RelativeLayout.LayoutParams pdfParams = (RelativeLayout.LayoutParams) pdfLayout.getLayoutParams();
            pdfParams.removeRule(RelativeLayout.BELOW);
            pdfLayout.setLayoutParams(pdfParams);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.pdf_view, pdfFragment).commitNow();

        mPhotoViewLayout = (LinearLayout) findViewById(R.id.ll_photo_view);
        // Goes through onBackPressed, so every overlay shown is closed, not only the photo.
        findViewById(R.id.photo_back).setOnClickListener(view -> onBackPressed());
        mPhotoTitle = (TextView) findViewById(R.id.photo_title);
        mPhotoView = (PhotoView) findViewById(R.id.photo_view);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_down.setOnClickListener(view -> {
            RelativeLayout.LayoutParams photoViewParams = (RelativeLayout.LayoutParams) mPhotoViewLayout.getLayoutParams();
            photoViewParams.removeRule(RelativeLayout.BELOW);
            mPhotoViewLayout.setLayoutParams(photoViewParams);
        });
    }


    private void initViewPager() {
        mCourseResourceFragment = ShuangshiCourseDetailFragment.newInstance();
        mCourseCommentFragment = ShuangshiCourseCommentFragment.newInstance(courseId);
        mOnlineUserListFragment = ShuangshiOnlineUserListFragment.newInstance(courseId);

        mPageLists.add(new IndicatorDO<>("课程详情", mCourseResourceFragment));
        mPageLists.add(new IndicatorDO<>("讨论区", mCourseCommentFragment));
        mPageLists.add(new IndicatorDO<>("上课名单", mOnlineUserListFragment));
        MagicIndicatorPagerAdapter pagerAdapter = new MagicIndicatorPagerAdapter<>(getSupportFragmentManager(), mPageLists);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        MagicIndicatorBean magicIndicatorBean = MagicIndicatorBean.Builder(this)
                .setNormalColor(R.color.color_111a38)
                .setSelectedColor(R.color.c5293F5)
                .setIndicatorColor(R.color.c5293F5)
                .build();
        commonNavigator.setAdapter(new MagicIndicatorNavigatorAdapter<>(magicIndicatorBean, mViewPager, mPageLists));
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the tab highlight and the swiped page in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // A limit of 3 covers all three pages, so no page fragment is destroyed while swiping and
        // the fields held here stay live.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Needs both mData and mShuangshiData; it is called only from the second success callback,
     * after both are set.
     */
    public void setShuangshiCourseDetailData() {
        mCourseResourceFragment.setCourseDetailData(mData, mShuangshiData);

        // The default cover is used both while loading and when the load fails.
        YXGlideAPP.with(this).load(mShuangshiData.getCoverUrl()).placeholder(R.drawable.img_course_default_cover).error(R.drawable.img_course_default_cover).into(iv_bg);
        showMaskUI();
    }

    /**
     * Decides whether the cover shows a mask and play button. The first resource that is not a
     * link decides: [link, live "end"] gives a visible button and hasVideo true; [live "ongoing"]
     * opens the discussion tab and hides the button; a resource that is audio or video shows it.
     * Anything else is passed over. When no resource sets hasVideo, the detail fragment's first
     * video decides.
     */
    private void showMaskUI() {
        boolean hasVideo = false;
        if (mData.getCourseResourceVOList() != null && !mData.getCourseResourceVOList().isEmpty()) {
            iv_mask.setVisibility(View.GONE);
            iv_do_play.setVisibility(View.GONE);
            for (CourseDetailHomeBean.DataBean.CourseResourceVOListBean bean : mData.getCourseResourceVOList()) {
                if ("link".equals(bean.getResourceType())) {
                    continue;
                } else if ("live".equals(bean.getResourceType())) {
                    liveState = bean.getLiveState();
                    iv_mask.setVisibility(View.VISIBLE);
                    iv_do_play.setVisibility(View.VISIBLE);
                    if ("ongoing".equals(liveState)) {
                        // An ongoing live course opens on the discussion tab, index 1.
                        mViewPager.setCurrentItem(1);
                    }
                    if ("end".equals(liveState)) {
                        //显示回放
                        hasVideo = true;
                        // An ended live keeps the mask and button visible so the replay can be
                        // played.
                        break;
                    } else {
                        iv_mask.setVisibility(View.GONE);
                        iv_do_play.setVisibility(View.GONE);
                    }
                    break;
                } else if (ResUtils.isAudioOrVideo(bean.getResourceExt())) {
                    //显示第一个视频资源
                    iv_mask.setVisibility(View.VISIBLE);
                    iv_do_play.setVisibility(View.VISIBLE);
                    hasVideo = true;
                    break;
                }
            }
        } else {
            iv_mask.setVisibility(View.GONE);
            iv_do_play.setVisibility(View.GONE);
        }
        // liveState is not reset here, so it keeps its earlier value when this pass finds no live
        // resource.
        tv_live_state.setText(getLiveStateName(liveState));
        if (!hasVideo) {
            // Fallback: a null from the detail fragment hides the button, and any video shows it.
            VideoBean firstVideoResource = mCourseResourceFragment.getFirstVideoResource(true);
            if (firstVideoResource == null) {
                iv_mask.setVisibility(View.GONE);
                iv_do_play.setVisibility(View.GONE);
            } else {
                iv_mask.setVisibility(View.VISIBLE);
                iv_do_play.setVisibility(View.VISIBLE);
            }
        }
    }

    //"nostart" = "未开始", "ongoing" = "进行中", "end" = "已结束"
    public String getLiveStateName(String liveState) {
        // Any teaching way other than "live" returns the fixed non-live label before the state is
        // looked at; a null or unknown state gives null, which setText shows as empty text.
        String name = null;
        if (!"live".equals(mData.getTeachingWay())) {
            return "非直播";
        }
        if (liveState == null) {
            return name;
        }
        switch (liveState) {
            case "nostart":
                name =  "未开始";
                break;
            case "ongoing":
                name =  "进行中";
                break;
            case "end":
                name =  "已结束";
                break;
        }
        return name;
    }

    @Override
    public void requestCourseDetailSuccess(CourseDetailHomeBean.DataBean bean) {
        // Stores the first result before asking for the second, so mData is always set by the time
        // requestShuangshiCourseDetailSuccess runs.
        mData = bean;
        mPresenter.requestShuangshiCourseDetailSuccess(sourceId);
    }

    @Override
    public void requestShuangshiCourseDetailSuccess(ShuangshiCourseDetailBean.DataBean bean) {
        mShuangshiData = bean;
        setShuangshiCourseDetailData();
    }

    private void initShare() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        // The lambda reads mCommonShareDialog only when tapped, and by then it has been built
        // below.
        iv_share.setOnClickListener(v ->
                mCommonShareDialog.show()
        );

        mCommonShareDialog = new CommonShareDialog.Builder()
                .setSpanCount(3)
                .setList(SharePlatformDataUtil.getSharePlatformListCommon())
                .build(this);
        mCommonShareDialog.setOnPlatformClickListener(platform -> {
            // Taps before the first detail request succeeds do nothing.
            if (mData == null) {
                return;
            }
            // The codes come from the common platform list. The first two set the static
            // ShareUtil.wechat label and then share the course URL, name and cover; 4099 copies
            // the share URL to the clipboard.
            switch (platform) {
                case 4097:
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.shareToWXSendPacket(this, mData.getCourseShareUrl(), "课程分享", mData.getCourseName(), mData.getCoverUrl());
                    break;
                case 4098:
                    ShareUtil.wechat = "朋友圈";
                    ShareUtil.shareToWXSceneTimeline(this, mData.getCourseShareUrl(), "课程分享", mData.getCourseName(), mData.getCoverUrl());
                    break;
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
                // When the keyboard opens, the mask is shown so a tap outside the input can close
                // it again (see onClick). When the keyboard closes, the input is told to hide it
                // as well and the mask is hidden.
                if (!isShow) {
                    KeyboardUtils.hideSoftInput(comment_edit);
                    mask.setVisibility(View.GONE);
                } else {
                    mask.setVisibility(View.VISIBLE);
                }
            }
        };
        // The listener object is kept in a field for the life of the activity.
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(listener);
    }

    private void initAnswerViews() {
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        ll_comment = findViewById(R.id.ll_comment);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mask = findViewById(R.id.mask);

        initListener();
        // The comment bar starts hidden; in this class only showCommentView changes it.
        showCommentView(false);
    }

    private void initListener() {
        tv_submit.setOnClickListener(this);
        mask.setOnClickListener(this);

        // The pen icon is the input's left drawable while it is empty; setCompoundDrawables uses
        // the drawable's own bounds, so they must be set first.
        Drawable drawable = getResources().getDrawable(R.drawable.shuangshi_pen);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int countbefore, int count) {
                // count is the number of characters just inserted, so typing "a" gives 1 and
                // removes the icon. Deleting gives 0, and afterTextChanged puts the icon back once
                // the text is empty, including after the setText(null) on submit.
                if (count != 0) { //text was added
                    comment_edit.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) { //erase all the text
                    comment_edit.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit://提交
                String userAnswer = comment_edit.getText().toString();
                // Empty input posts nothing but still closes the keyboard and mask; "0" is passed
                // as parentId.
                if (!TextUtils.isEmpty(userAnswer)) {
                    publishComment(userAnswer, courseId, "0");
                    // The text is cleared as soon as the post starts, before the server replies,
                    // and an error does not restore it.
                    comment_edit.setText(null);
                }
                KeyboardUtils.hideSoftInput(comment_edit);
                mask.setVisibility(View.GONE);
                break;
            case R.id.mask://for hiding the keyboard
                KeyboardUtils.hideSoftInput(comment_edit);
                mask.setVisibility(View.GONE);
                break;
        }
    }

    private void publishComment(String content, String courseId, String replyId) {
        rootView.showLoadingView();
        // The JSON puts use constant keys; an exception is only printed, and the post goes on with
        // whatever was put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("courseId", courseId);
            jsonObject.put("parentId", replyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/toolkits-center/course/saveCourseReply"))
                .upJson(jsonObject)
                .tag(TAG2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The comment is saved even when the screen was left meanwhile; only the
                        // reload of a destroyed screen is skipped.
                        if (isDestroyed()) {
                            return;
                        }
                        rootView.hiddenLoadingView();
                        // Reloads the discussion tab so the new comment appears.
                        mCourseCommentFragment.doBusiness();
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        rootView.hiddenLoadingView();
                        // Shows the server's message string from the failed request.
                        ToastManager.showMsg(message);
                    }
                });
    }

    public void showCommentView(boolean show) {
        ll_comment.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(LiveEndEvent endEvent) {
        // After a live ends, the cover and play button come back, the whole load chain runs again
        // so showMaskUI sees the new state, and the detail fragment resets its playing state.
        if (endEvent.isEnd()) {//直播结束播放回放
            iv_bg.setVisibility(View.VISIBLE);
            layout_do_play.setVisibility(View.VISIBLE);
            iv_mask.setVisibility(View.VISIBLE);
            iv_do_play.setVisibility(View.VISIBLE);
            mPresenter.requestCourseDetailData(courseId);
            mCourseResourceFragment.resetOnPlayingState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeWorkRefreshEvent event) {
        // Any non-null refresh event reloads the full course data.
        if (event != null) {
            mPresenter.requestCourseDetailData(courseId);
        }
    }

    public void clickRichText(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO bean) {
        // Shown first, then pinned under the player, then filled with the resource's title and
        // content.
        richTextLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) richTextLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.video_container);
        richTextLayout.setLayoutParams(params);
        richTextFragment.setContent(bean.getTitle(), bean.getContent());
    }

    public void clickCourseResourcePreviewUrl(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO resourceInfoDTO) {
        // A URL containing ".pdf" anywhere, in any case, opens the PDF overlay, so
        // ".../File.PDF?x=1" does too; every other URL, empty ones included, goes to the web
        // overlay.
        if (!TextUtils.isEmpty(resourceInfoDTO.getPreviewUrl())
                && resourceInfoDTO.getPreviewUrl().toLowerCase().contains(".pdf")) {
            pdfLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams pdfParams = (RelativeLayout.LayoutParams) pdfLayout.getLayoutParams();
            pdfParams.addRule(RelativeLayout.BELOW, R.id.video_container);
            pdfLayout.setLayoutParams(pdfParams);
            PDFBean pdfBean = new PDFBean();
            // The resource name serves as both the file name and the shown name.
            pdfBean.setFileName(resourceInfoDTO.getResourceName());
            pdfBean.setName(resourceInfoDTO.getResourceName());
            pdfBean.setUrl(resourceInfoDTO.getPreviewUrl());
            pdfFragment.setPDFBean(pdfBean);
        } else {
            webViewLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.video_container);
            webViewLayout.setLayoutParams(params);
            webViewFragment.loadUrl(resourceInfoDTO.getPreviewUrl(), resourceInfoDTO.getResourceName());
        }
    }

    public void clickCourseResourcePhoto(ShuangshiCourseDetailBean.DataBean.AbCourseResourceVO.CourseCloudResourceVO.ResourceInfoDTO bean) {
        // Same pinning as the other overlays; the image loads into the zoomable view with a
        // placeholder on load and on error.
        mPhotoViewLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPhotoViewLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.video_container);
        mPhotoViewLayout.setLayoutParams(params);
        mPhotoTitle.setText(bean.getResourceName());
        YXGlideAPP.with(this).load(bean.getPreviewUrl()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(mPhotoView);
    }


    /**
     * Created lazily by the report loop and set to null in onDestroy once its callbacks are
     * removed.
     */
    private Handler mHandler;
    /**
     * One shared tag lets each new report and onDestroy cancel the report post still in flight.
     */
    private static final String course_tag = "requestSysCourseUserOnline";
    /**
     * A per-class tag for the comment post, made from the simple class name plus "tag2".
     */
    private final String TAG2 = getClass().getSimpleName() + "tag2";

    /**
     * Gates the report loop: only clickCourseResource(bean) sets it, and onDestroy clears it.
     */
    private boolean isWatchResourceGo = false;

    /**
     * Starts a new report session: keeps the bean, zeroes the start time and asks for a report at
     * once. It goes through the isFirst false overload, so for a live resource whose state is
     * "nostart" nothing is sent.
     */
    public void clickCourseResource(SysCourseUserOnlineBean bean) {
        heartbeatData = bean;
        startTime = 0;
        isWatchResourceGo = true;
        clickCourseResource(0);
    }


    public void clickCourseResource(long period) {
        clickCourseResource(period, false);
    }
    public void clickCourseResource(long period, boolean isFirst) {
        // Nothing happens until a session has started.
        if(heartbeatData == null || !isWatchResourceGo) return;

        if (mHandler == null) {
            mHandler = new Handler();
        }

        // While a live course has not started, only a call with isFirst true goes on.
        if("live".equals(heartbeatData.getResourceType())) {
            if("nostart".equals(liveState)) {
                if(!isFirst) {
                    return;
                }
            }
        }

        // The first report carries only the start time. Later ones add the current time as end and
        // whole seconds since start: start 1,000,000 ms and now 1,065,500 ms give a watch time of
        // 65,500 / 1000 = 65. The times are stamped here, when the report is scheduled, not when
        // it is sent.
        if(startTime == 0) {
            startTime = System.currentTimeMillis();
            heartbeatData.setStartTime(String.valueOf(startTime));
        } else {
            heartbeatData.setStartTime(String.valueOf(startTime));
            long endtime = System.currentTimeMillis();
            heartbeatData.setEndTime(String.valueOf(endtime));
            heartbeatData.setWatchTime((endtime - startTime) / 1000);
        }

        // period is in seconds: zero or less sends at once, and 30 waits 30 * 1000 = 30,000 ms.
        if(period <= 0) {
            requestSysCourseUserOnline(heartbeatData);
        } else {
            mHandler.postDelayed(()->{
                requestSysCourseUserOnline(heartbeatData);
            }, period * 1000);
        }
    }

    /**
     * One mutable bean, overwritten on every report of the session and read when a delayed post
     * runs.
     */
    private SysCourseUserOnlineBean heartbeatData;
    private void requestSysCourseUserOnline(SysCourseUserOnlineBean bean) {
        // Cancels the previous post so at most one report request is in flight.
        HttpUtils.cancelTag(course_tag);

        Gson gson = new Gson();
        // The bean is serialized with Gson and sent as a raw JSON body.
        String postBody = gson.toJson(bean);
        HttpUtils.post(UrlConstant.getUrl("/toolkits-center/courseRecord/sysCourseUserOnline"))
                    .upString(postBody, HttpParams.MEDIA_TYPE_JSON)
                    .tag(course_tag)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s) {
                        // The server sets the pace: each reply carries the next heartbeatTime. A
                        // reply that parses to null, or that has no data, ends the loop.
                        SysCourseUserOnlineRespBean respBean = HttpUtils.gson.fromJson(s, SysCourseUserOnlineRespBean.class);
                        if(respBean == null) {
                            return;
                        }
                        if(respBean.getData() == null) {
                            return;
                        }
                        clickCourseResource(respBean.getData().getHeartbeatTime());
                    }

                    @Override
                    public void onError(Exception e, String s, String s1) {

                    }
                });
    }


    private void initPlayerView() {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_mask = (ImageView) findViewById(R.id.iv_mask);
        layout_do_play = findViewById(R.id.layout_do_play);
        iv_do_play = (ImageView) findViewById(R.id.iv_do_play);
        video_container = findViewById(R.id.video_container);
        video_fragment_container = findViewById(R.id.video_fragment_container);
        tv_live_state = (TextView) findViewById(R.id.tv_live_state);

        // The fragment must exist before the listeners are set, because initPalyerLisener calls
        // methods on it.
        initPlayerFragment();
        initPalyerLisener();
    }

    private void initPlayerFragment() {
        // The player starts empty: no cover, play mode 0 and a blank content URL until
        // setPlayerData gives it a real one.
        videoConfigBean = new VideoConfigBean();
        videoConfigBean.setHaveCover(false);
        videoConfigBean.setPlayMode(0);
        VideoBean videoBean = new VideoBean();
        videoBean.setContentUrl("");
        mMyVideoFragment = MyVideoFragment_qiniu.newInstance(videoBean, videoConfigBean);
        mMyVideoFragment.setPlayStatusListener(videoState -> {
            // play state changes need no handling here
        });
        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost of possibly losing the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_fragment_container, mMyVideoFragment).commitAllowingStateLoss();
    }

    /**
     * A null bean is ignored. Otherwise it gets the second detail's cover, is marked as not a live
     * stream, and the cover and play overlay are swapped for the player.
     */
    private void setPlayerData(VideoBean videoBean) {
        if(videoBean != null) {
            videoBean.setCoverUrl(mShuangshiData.getCoverUrl());
            videoBean.setIsLiveStreaming(false);
            layout_do_play.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
            video_fragment_container.setVisibility(View.VISIBLE);
            mMyVideoFragment.setData(videoBean);
        }
    }

    private void initPalyerLisener() {
        iv_do_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap plays the detail fragment's first video, or shows a short message when
                // there is none.
                VideoBean videoBean = mCourseResourceFragment.getFirstVideoResource(false);
                if (videoBean == null) {
                    ToastManager.showMsg("暂无可播放资源");
                } else {
                    setPlayerData(videoBean);
                }
            }
        });

        mMyVideoFragment.setPlayerControlViewClickListener(new MyPlayerControlViewClickListener_qiniu() {
            @Override
            public void fullScreenClick(boolean isFullScreen) {
                // The player reports its current state, so the tap switches to the other one.
                if (isFullScreen) {
                    exitFullScreen();
                } else {
                    toFullScreen();
                }
            }

            @Override
            public void backClick() {
                exitFullScreen();
            }
        });
    }


    /**
     * The video container fills the parent and the title bar is hidden; exitFullScreen undoes
     * both.
     */
    public void toFullScreen() {
        ViewGroup.LayoutParams layoutParams = video_container.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        video_container.setLayoutParams(layoutParams);
        title_content.setVisibility(View.GONE);
        mMyVideoFragment.showCustomView();
    }

    public void exitFullScreen() {
        ViewGroup.LayoutParams layoutParams = video_container.getLayoutParams();
        // Back to the default_height dimension at full width.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.default_height);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        video_container.setLayoutParams(layoutParams);
        title_content.setVisibility(View.VISIBLE);
        mMyVideoFragment.hideCustomView();
    }

    /**
     * Millisecond time at which the report session started; 0 means the next report is the first
     * one, and clickCourseResource(bean) and onDestroy reset it.
     */
    private long startTime = 0;//开始播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseResourceItemEvent event) {
        // Ignored while the player fragment is missing, and also when the event has no video.
        if (mMyVideoFragment == null) {
            return;
        }
        if (event != null && event.getVideoBean() != null) {
            setPlayerData(event.getVideoBean());
        }
    }
}
