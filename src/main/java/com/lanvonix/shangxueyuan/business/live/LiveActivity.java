/*
 * Runs a course broadcast screen whose state lives in mIsLiving and a main-thread Handler.
 * Starting goes clickStartLive, then the presenter's start request, then onLiveStart, which begins
 * the camera push and the first online report; each server answer arrives in clickCourseResource,
 * which schedules the next report, so reports repeat only while live. Ending goes through a
 * confirmation panel, the presenter's end request and onLiveEnd, which stops the push, cancels
 * pending reports, posts the end event and closes the screen. Back presses take the same path as
 * the close button.
 */
package com.lanvonix.shangxueyuan.business.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.laifeng.sopcastsdk.ui.CameraLivingView;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineBean;
import com.lanvonix.shangxueyuan.business.live.bean.LiveEndEvent;
import com.lanvonix.shangxueyuan.business.live.bean.LiveResqBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The teacher's live broadcast of a course: camera preview, start the live (server startLive, then
 * push to the RTMP address), switch camera, open the courseware, and end the live (server endLive,
 * posts {@link LiveEndEvent}). While live, the push heartbeat is reported as an online user.
 */
@YXCreatePresenter(presenter = {LivePresenter.class})
public class LiveActivity extends YXBaseMvpActivity implements LiveContract.IView {
    private static final String EXTRA_PUSH_URL = "pushUrl";
    private static final String EXTRA_REQ_JSON = "reqJson";
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_RESOURCE_JSON = "resourceJson";
    /** Course state "ended" of the course centre list. */
    private static final int STATE_END = 3;

    CameraLivingView mLFLiveView;
    ImageView mCloseLiveView;
    Button mStartLiveView;
    Button mOpenCourseWareView;
    View mCloseLiveDialog;
    TextView mLiveTipTitleView;
    TextView mLiveTipCloseView;

    @YXPresenterVariable
    LivePresenter mPresenter;

    private Unbinder mUnbinder;
    private LiveResqBean mLiveResqBean;
    private String mPushUrl;
    private int mState;
    private String mResourceId;
    private String mCourseWareUrl;
    private boolean mIsLiving;
    // Created with the activity, so its callbacks run on the main thread, where the views and
    // mIsLiving are also touched.
    private final Handler mHandler = new Handler();
    // The single heartbeat task; every schedule first removes this same instance, so at most one
    // report is pending at a time.
    private final Runnable mHeartbeat = this::reportOnline;

    /**
     * Opens the live screen.
     *
     * @param pushUrl      RTMP push address
     * @param reqJson      a {@link LiveResqBean} as JSON, sent with the start/end requests
     * @param state        the course state (1 not started, 2 ongoing, 3 ended; -999 unknown)
     * @param resourceJson the live resource as JSON (its id and preview address)
     */
    public static void invoke(Activity activity, String pushUrl, String reqJson, int state, String resourceJson) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra(EXTRA_PUSH_URL, pushUrl);
        intent.putExtra(EXTRA_REQ_JSON, reqJson);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_RESOURCE_JSON, resourceJson);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);
        mUnbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        mPushUrl = intent.getStringExtra(EXTRA_PUSH_URL);
        // -999 when the extra is missing, which never matches STATE_END, so starting stays
        // allowed.
        mState = intent.getIntExtra(EXTRA_STATE, -999);
        // Gson gives null for a missing extra, so a blank LiveResqBean is used and later code can
        // read its fields without null checks; reportOnline then stops at the empty course id.
        mLiveResqBean = new Gson().fromJson(intent.getStringExtra(EXTRA_REQ_JSON), LiveResqBean.class);
        if (mLiveResqBean == null) {
            mLiveResqBean = new LiveResqBean();
        }
        readResource(intent.getStringExtra(EXTRA_RESOURCE_JSON));
        mPresenter.initParams(mLiveResqBean);
        mLFLiveView.setPushUrl(mPushUrl);
        mCloseLiveDialog.setVisibility(View.GONE);
        // The courseware button only shows when the resource JSON supplied a preview address.
        mOpenCourseWareView.setVisibility(TextUtils.isEmpty(mCourseWareUrl) ? View.GONE : View.VISIBLE);
        mOpenCourseWareView.setOnClickListener(v -> WebViewActivity.invoke(this, mCourseWareUrl));
        // An ended course can't be started again: the button stays disabled with an ended label.
        if (mState == STATE_END) {
            mStartLiveView.setEnabled(false);
            mStartLiveView.setText("直播已结束");
        }
    }

    /** Reads the resource id and its preview address from the resource JSON. */
    private void readResource(String resourceJson) {
        if (TextUtils.isEmpty(resourceJson)) {
            return;
        }
        try {
            // Malformed JSON or a non-object value throws a RuntimeException from Gson, caught
            // below so the screen still opens without a resource id.
            JsonObject object = new JsonParser().parse(resourceJson).getAsJsonObject();
            mResourceId = string(object.get("resourceId"));
            mCourseWareUrl = string(object.get("resourcePreviewUrl"));
        } catch (RuntimeException e) {
            mResourceId = null;
        }
    }

    private static String string(JsonElement element) {
        // Maps an absent key or JSON null to Java null instead of failing.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    void clickCloseLive() {
        // While broadcasting, closing needs confirmation so the end request is sent before
        // leaving; otherwise the screen just closes.
        if (mIsLiving) {
            mLiveTipTitleView.setText("确定结束直播吗？");
            mCloseLiveDialog.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    void clickStartLive() {
        if (TextUtils.isEmpty(mPushUrl)) {
            YXToastUtil.showToast("推流地址为空");
            return;
        }
        // Disabled until the server answers, so repeated taps send one start request; onLiveStart
        // re-enables it only on failure.
        mStartLiveView.setEnabled(false);
        mPresenter.requestLiveStart();
    }

    void clickCloseLiveTipOk() {
        mCloseLiveDialog.setVisibility(View.GONE);
        mPresenter.requestLiveEnd();
    }

    void clickCloseLiveTipCancel() {
        mCloseLiveDialog.setVisibility(View.GONE);
    }

    void clickSwitchCamera() {
        mLFLiveView.switchCamera();
    }

    @Override
    public void onBackPressed() {
        clickCloseLive();
    }

    @Override
    public void onLiveStart(boolean isSuccess) {
        if (!isSuccess) {
            mStartLiveView.setEnabled(true);
            YXToastUtil.showToast("开启直播失败");
            return;
        }
        // Set before reportOnline, which does nothing unless live.
        mIsLiving = true;
        mLFLiveView.start();
        mStartLiveView.setVisibility(View.GONE);
        AppUtils.startCourseLive(mLiveResqBean);
        reportOnline();
    }

    @Override
    public void onLiveEnd(boolean isSuccess) {
        // On failure the broadcast keeps running and the flag stays set, so the user can close and
        // confirm again.
        if (!isSuccess) {
            YXToastUtil.showToast("结束直播失败");
            return;
        }
        mIsLiving = false;
        // mIsLiving is already false, so a heartbeat answer arriving after this can't reschedule
        // either.
        mHandler.removeCallbacks(mHeartbeat);
        mLFLiveView.stop();
        AppUtils.endCourseLive(mLiveResqBean);
        EventBus.getDefault().post(new LiveEndEvent(true));
        finish();
    }

    /** Reports this broadcaster as online ("push" heartbeat). */
    private void reportOnline() {
        if (!mIsLiving || TextUtils.isEmpty(mLiveResqBean.getCourseId())) {
            return;
        }
        long courseId;
        try {
            // A course id that isn't a number, e.g. "abc", ends the heartbeat here without a
            // report, so no next one is ever scheduled.
            courseId = Long.parseLong(mLiveResqBean.getCourseId());
        } catch (NumberFormatException e) {
            return;
        }
        SysCourseUserOnlineBean bean = new SysCourseUserOnlineBean(courseId, mResourceId);
        bean.setResourceType("live");
        bean.setHeartbeatType("push");
        bean.setDtTenant(mLiveResqBean.getDtTenant());
        bean.setDtBrand(mLiveResqBean.getDtBrand());
        mPresenter.requestSysCourseUserOnline(bean);
    }

    /** The server's answer to a heartbeat: the next one is due after hearBeat seconds. */
    @Override
    public void clickCourseResource(long hearBeat) {
        mHandler.removeCallbacks(mHeartbeat);
        // Example: hearBeat 30 schedules the next report in 30000 ms; 0, a negative value, or no
        // longer being live leaves none pending and the heartbeat stops.
        if (mIsLiving && hearBeat > 0) {
            mHandler.postDelayed(mHeartbeat, hearBeat * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending report so the handler no longer holds this destroyed activity, and
        // stops the push in case the screen closes while live.
        mHandler.removeCallbacks(mHeartbeat);
        mLFLiveView.stop();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
