/*
 * Shows one briefing, or a rich-text segment when started with the "rich-text" extra, whose rich
 * content is rendered by a PublishRichFragment hosted in fl_webview. onCreate reads the id from
 * the intent, builds the share dialog, starts one of two POST requests, then attaches the
 * fragment. The request callbacks set the title and the visibility of the edit hint and the
 * tv_from row, and store the content in richTextChapter. Because the page and the response finish
 * in no fixed order, onPageFinished polls every 500 ms until richTextChapter is set and then
 * pushes it into the fragment. Every share action reads the parsed response.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.response.GetBriefingDetailResponse;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActiveShareToCircleActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.component.share.SharePlatformEntity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.TextHintUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBulletinActivity extends LanvonixBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the id; also reused as the JSON field name sent to the briefing detail
     * endpoint.
     */
    private static final String COURSE_ID_KEY = "courseId";

    /**
     * Built once in initShare; its platform list depends on the user's profile flag and a
     * component check.
     */
    private CommonShareDialog mCommonShareDialog;

    LinearLayout ll_back;
    View mStepLine;
    TextView mStepName;
    TextView mTvEditHint;
    TextView tv_from;
    ImageView iv_share;
    FrameLayout fl_webview;
    TextView tv_middle;

    /**
     * Id of the briefing or segment; 0 when the launching intent carried no id.
     */
    private long mSegmentId;
    /**
     * Last parsed detail response from either endpoint; null until a request succeeds, so every
     * share path checks it before use.
     */
    private GetBriefingDetailResponse mGetBriefingDetailResponse;

    /**
     * Created with the activity so onCreate can flag it for image-text mode and the requests can
     * hand it content before initWebView attaches it to fl_webview.
     */
    private PublishRichFragment publishRichFragment = new PublishRichFragment();
    private String segmentType;
    /**
     * Content from the latest response; the page-load retry loop keeps polling while this is null.
     */
    private String richTextChapter;
    /**
     * Main-thread handler created in initWebView and used only for the 500 ms content retries.
     */
    private Handler handler;

    /**
     * Opens the briefing view; with no type extra the activity takes the briefing-detail path.
     */
    public static void invoke(Activity activity, long mSegmentId) {
        Intent intent = new Intent(activity, CheckBulletinActivity.class);
        intent.putExtra(COURSE_ID_KEY, mSegmentId);
        activity.startActivity(intent);
    }

    /**
     * Passing "rich-text" as segmentType switches the activity to segment mode; any other value,
     * including null, still loads the briefing detail.
     */
    public static void invoke(Activity activity, long mSegmentId, String segmentType) {
        Intent intent = new Intent(activity, CheckBulletinActivity.class);
        intent.putExtra(COURSE_ID_KEY, mSegmentId);
        intent.putExtra("rich-text", segmentType);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bulletin);
        // Binding must come before any field access below, since all view fields are filled by it.
        ButterKnife.bind(this);

        // Missing extras fall back to 0 for the id and null for the type, and null selects the
        // briefing path.
        mSegmentId = getIntent().getLongExtra(COURSE_ID_KEY, 0);
        segmentType = getIntent().getStringExtra("rich-text");
        ll_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        mTvEditHint.setText(TextHintUtil.getEditActiveBriefingHint());
        AppUtils.getBrowsePage("t_app/pages/bulletindetail");
        initShare();
        // Rich-text segments hide sharing and turn tv_from into a link to the segment report; the
        // briefing path keeps sharing and registers no listener on tv_from.
        if ("rich-text".equals(segmentType)) {
            publishRichFragment.setSegmentImageText(true);
            getRichDetail();
            tv_middle.setText("图文");
            iv_share.setVisibility(View.GONE);
            tv_from.setOnClickListener(this);
        } else {
            getDetail();
        }
        // Runs after the request has been issued, so the response and the page load finish in no
        // fixed order; onPageFinished handles both orders.
        initWebView();
    }

    private void initShare() {
        // Community sharing is offered only when the teacher profile flag is set and the
        // CLUB_MODULE/MOMENT_COMPONENT component exists; then five columns hold the default list,
        // otherwise four columns hold the list without the community entry.
        if (UserInfoManager.getManager().getTeacherInfo().isProfile()
                && BrandUtils.isExistsComponent("CLUB_MODULE", "MOMENT_COMPONENT")) {
            mCommonShareDialog = new CommonShareDialog.Builder()
                    .setSpanCount(5)
                    .setList(SharePlatformDataUtil.getDefalutSharePlatformList())
                    .build(this);
        } else {
            mCommonShareDialog = new CommonShareDialog.Builder()
                    .setSpanCount(4)
                    .setList(SharePlatformDataUtil.getSharePlatformListExceptCommunity())
                    .build(this);
        }
        // Each platform reads the current mGetBriefingDetailResponse at click time, so before a
        // response arrives only the circle share does anything.
        mCommonShareDialog.setOnPlatformClickListener(new CommonShareDialog.OnPlatformClickListener() {
            @Override
            public void onPlatformClick(int platformContentType) {
                switch (platformContentType) {
                    case SharePlatformEntity.SharePlatformType.YAN_XIU_CIRCLE_PLATFORM:
                        //分享到圈子
                        ActiveShareToCircleActivity.invoke(
                                ActiveShareToCircleActivity.From.ARCHIVES, CheckBulletinActivity.this,
                                toShareCircleParams());
                        AppUtils.getButtonClick("activityrecord_bulletin_sharetoysq", "t_app/pages/bulletindetail");
                        break;
                    case SharePlatformEntity.SharePlatformType.WEIXIN_PLATFORM:
                        if (mGetBriefingDetailResponse != null && mGetBriefingDetailResponse.getData() != null) {
                            GetBriefingDetailResponse.DataBean briefing = mGetBriefingDetailResponse.getData();
                            ShareUtil.shareToWXSendPacket(CheckBulletinActivity.this,
                                    briefing.getWxShareUrl(),
                                    briefing.getWxShareTitle(),
                                    briefing.getWxShareContent(),
                                    briefing.getWxShareImage());
                        }
                        break;
                    case SharePlatformEntity.SharePlatformType.WEIXIN_FRIEND_PLATFORM:
                        if (mGetBriefingDetailResponse != null && mGetBriefingDetailResponse.getData() != null) {
                            GetBriefingDetailResponse.DataBean briefing = mGetBriefingDetailResponse.getData();
                            ShareUtil.shareToWXSceneTimeline(CheckBulletinActivity.this,
                                    briefing.getWxShareUrl(),
                                    briefing.getWxShareTitle(),
                                    briefing.getWxShareContent(),
                                    briefing.getWxShareImage());
                        }
                        break;
                    case SharePlatformEntity.SharePlatformType.COPY_LINK_PLATFORM:
                        if (mGetBriefingDetailResponse != null && mGetBriefingDetailResponse.getData() != null) {
                            // Copies only the WeChat share URL.
                            YXSystemUtil.copyClipBoard(mGetBriefingDetailResponse.getData().getWxShareUrl(), "复制成功");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 分享到圈子的填充参数
     */
    private ActDetailBean.DataBean toShareCircleParams() {
        // Maps briefing fields onto the activity-detail bean the circle screen receives: courseId
        // becomes a string via concatenation, contentText goes into description and the activity
        // title into locationName.
        ActDetailBean.DataBean dataBean = new ActDetailBean.DataBean();
        if (mGetBriefingDetailResponse != null && mGetBriefingDetailResponse.getData() != null) {
            GetBriefingDetailResponse.DataBean briefing = mGetBriefingDetailResponse.getData();
            dataBean.setCourseId(briefing.getCourseId() + "");
            dataBean.setCoverImagePath(briefing.getCoverImagePath());
            dataBean.setDescription(briefing.getContentText());
            dataBean.setLocationName(briefing.getActivityTitle());
            dataBean.setTitle(briefing.getTitle());
            dataBean.setCreatorRole(briefing.getCreatorRole());
            dataBean.setCreatorProvinceName(briefing.getCreatorProvinceName());
            dataBean.setCreatorCityName(briefing.getCreatorCityName());
            dataBean.setCreatorTitle(briefing.getCreatorTitle());
            dataBean.setCreatorAreaName(briefing.getCreatorAreaName());
            dataBean.setAuthorType(briefing.getAuthorType());
            dataBean.setAuthorGroupName(briefing.getAuthorGroupName());
            dataBean.setCreatorDescription(briefing.getCreatorDescription());
            dataBean.setCreatorName(briefing.getCreatorName());
            dataBean.setCreatorId(briefing.getCreatorId());
            dataBean.setAuthorGroupId(briefing.getAuthorGroupId());
        }
        return dataBean;
    }

    @Override
    public void onClick(View v) {
        // The tv_from case is reachable only in rich-text mode, the only branch that registers
        // tv_from's click listener.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_share:
                if (mCommonShareDialog != null) {
                    mCommonShareDialog.show();
                }
                break;
            case R.id.tv_from:
                // Opens the segment report for this id with type "rich-text" and a trailing 0.
                ActiveSegmentReportActivity.invoke(CheckBulletinActivity.this, mSegmentId, "rich-text",0);
                break;

        }
    }


    private void getDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The briefing endpoint receives the id under courseId; if put fails, the trace is
            // printed and the request still goes out with the object as it is.
            jsonObject.put(COURSE_ID_KEY, mSegmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/briefing/detail"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The response is kept for sharing even when getData() is null; the UI is
                        // updated only when data is present.
                        mGetBriefingDetailResponse = HttpUtils.gson.fromJson(s, GetBriefingDetailResponse.class);
                        if (mGetBriefingDetailResponse != null && mGetBriefingDetailResponse.getData() != null) {
                            mStepName.setText(mGetBriefingDetailResponse.getData().getTitle());
                            // In briefing mode the edit hint follows isManager alone.
                            if (mGetBriefingDetailResponse.getData().isManager()) {
                                mTvEditHint.setVisibility(View.VISIBLE);
                            } else {
                                mTvEditHint.setVisibility(View.GONE);
                            }
                            tv_from.setText("来自 " + mGetBriefingDetailResponse.getData().getActivityTitle());
                            // Stored for the page-load retry loop and also pushed now, covering a
                            // page that has already finished loading.
                            richTextChapter = mGetBriefingDetailResponse.getData().getContent();

                            publishRichFragment.setRichContent(richTextChapter);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        // Failures only show the server message; richTextChapter stays null, so
                        // the retry loop keeps polling.
                        ToastManager.showMsg(msg);
                    }
                });
    }

    private void getRichDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Segment mode sends the id under segmentId rather than courseId.
            jsonObject.put("segmentId", mSegmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/rich/text/detail"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        mGetBriefingDetailResponse = HttpUtils.gson.fromJson(s, GetBriefingDetailResponse.class);
                        if (mGetBriefingDetailResponse != null && mGetBriefingDetailResponse.getData() != null) {
                            mStepName.setText(mGetBriefingDetailResponse.getData().getTitle());
                            // The edit hint and the completion link are shown when the user is the
                            // author or a manager; for example isSelf false and isManager true
                            // still shows both.
                            if ((!mGetBriefingDetailResponse.getData().isSelf()) && (!mGetBriefingDetailResponse.getData().isManager())) {
                                mTvEditHint.setVisibility(View.GONE);
                                tv_from.setVisibility(View.GONE);
                            } else {
                                mTvEditHint.setVisibility(View.VISIBLE);
                                tv_from.setVisibility(View.VISIBLE);
                            }
                            // tv_from is restyled as a link: a trailing status icon, a fixed
                            // label, a dark text color and 10 dp converted with dpToPxInt as icon
                            // padding.
                            tv_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_completion_status, 0);
                            tv_from.setText("完成情况");
                            tv_from.setTextColor(getResources().getColor(R.color.c111A38));
                            tv_from.setCompoundDrawablePadding(YXScreenUtil.dpToPxInt(CheckBulletinActivity.this, 10));
                            richTextChapter = mGetBriefingDetailResponse.getData().getContent();
                            publishRichFragment.setRichContent(richTextChapter);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        ToastManager.showMsg(msg);
                    }
                });
    }

    private void initWebView() {
        handler = new Handler();
        // The fragment loads a bundled viewer page; onPageFinished compares the loaded route
        // against this same URL.
        publishRichFragment.setUrl("file:///android_asset/js/designpublish/view.html");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace drops any fragment already in fl_webview, and commit schedules the attach rather
        // than running it at once.
        transaction.replace(R.id.fl_webview, publishRichFragment);
        transaction.commit();
        // The fragment reports its content height; it is converted with dpToPxInt and set as the
        // container's height so the page area matches its content.
        publishRichFragment.setRichHeightCallBack(freeHeight -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_webview.getLayoutParams();
            layoutParams.height = YXScreenUtil.dpToPxInt(CheckBulletinActivity.this, freeHeight);
            fl_webview.setLayoutParams(layoutParams);
        });
        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView wv, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView webView, String route) {
                try {
                    // Skips work once the activity is finishing or destroyed, so no retries are
                    // scheduled for a closed screen.
                    if (!isDestroyed() && !isFinishing() && publishRichFragment != null && handler != null) {
                        // Only the viewer page triggers content delivery; other routes are
                        // ignored.
                        if ("file:///android_asset/js/designpublish/view.html".equals(route)) {
                            // 内容未返回时每 500ms 重试一次
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!isDestroyed() && !isFinishing() && publishRichFragment != null && handler != null) {
                                            // Example: if the response lands 1.2 s after the page
                                            // finishes, checks at 0.5 s and 1.0 s find null and
                                            // repost, and the check at 1.5 s pushes the content
                                            // and stops.
                                            if (richTextChapter != null) {
                                                handler.removeCallbacks(this);
                                                publishRichFragment.setRichContent(richTextChapter);
                                            } else {
                                                handler.postDelayed(this, 500);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any exception stops the polling for good.
                                        handler.removeCallbacks(this);
                                    }
                                }
                            }, 500);
                            // Immediate attempt alongside the scheduled one; if richTextChapter is
                            // still null here, the runnable delivers it later.
                            publishRichFragment.setRichContent(richTextChapter);
                        }
                    }

                } catch (Exception e) {

                }

            }
        });
    }
}
