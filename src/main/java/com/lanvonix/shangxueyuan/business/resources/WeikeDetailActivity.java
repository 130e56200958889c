/*
 * Displays one resource handed in as a serialized ResourceBean, showing its title, update date,
 * view count and size, with a video preview fragment, a collect toggle and a tips dialog. onCreate
 * must run initView before initData, because initData writes into the views that initView looks
 * up. The iscollect field holds the collect state. It is seeded from the bean and changed only
 * after the add or delete request reports success. Both collect paths post refresh messages on
 * EventBus and swap the icon to match the new state.
 */
package com.lanvonix.shangxueyuan.business.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshCourseDetailMessage;
import com.lanvonix.shangxueyuan.business.me.RefreshCollectionMessage;
import com.lanvonix.shangxueyuan.business.schooldresource.dialog.TipsDialog;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpMap;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WeikeDetailActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private TextView mVideoTitle;
    private TextView mVideoPlayTimes;
    private TextView mVideoPublicInfo;
    private TextView mVideoSize;
    private TextView tv_tips;
    private View layout_cover;
    private LinearLayout mTitleLayout;
    private View mBack;
    private ResourceBean mVideoBean;

    private ImageView mIsCollectIcon;

    private long mResId;
    private JSONObject mCollectResourceRequest;
    private JSONObject mUnCollectResourceRequest;
    private LinearLayout ly_tips;
    private PublicLoadLayout rootView;
    private LinearLayout ly_collection;

    private boolean isRegisterReceiver = false;

    /**
     * Starts the page for a result with request code 1. The bean goes under the "video_bean" key,
     * which initData reads back with getSerializableExtra.
     */
    public static void invoke(Activity activity, ResourceBean mVideoBean) {
        Intent intent = new Intent(activity, WeikeDetailActivity.class);
        intent.putExtra("video_bean", mVideoBean);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PublicLoadLayout wraps the inflated layout and is set as the content view, so the
        // findViewById calls in initView search inside it.
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_weike_detail);
        setContentView(rootView);
        // The order matters: initData fills and binds the views found by initView, and
        // initListener attaches clicks to views that must already exist.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mIsCollectIcon.setOnClickListener(this);
    }


    private void initData() {
        mVideoBean = (ResourceBean) getIntent().getSerializableExtra("video_bean");
        // With no bean there is nothing to show, so the page finishes. initListener still runs
        // afterwards, which works because the views were already found.
        if (mVideoBean == null) {
            finish();
            return;
        }
        // Only the exact string "0" counts as not collected. Null or any other value shows the
        // collected icon and makes the next tap send the delete request.
        iscollect = mVideoBean.getIsCollect();
        if ("0".equals(iscollect)) {
            mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
        } else {
            mIsCollectIcon.setImageResource(R.drawable.resource_collect);
        }
        mResId = mVideoBean.getId();
        mVideoTitle.setText(mVideoBean.getTitle());
        mVideoPublicInfo.setText(stampToDate(mVideoBean.getUpdateTime()));
        mVideoPlayTimes.setText(getResources().getString(R.string.video_play_times, mVideoBean.getViewnum()));
        mVideoSize.setText(mVideoBean.getRes_size_format());

        // The preview fragment gets only the resource's preview URL as content and its thumbnail
        // as cover; it has no other link to the bean.
        VideoBean videoBean = new VideoBean();
        videoBean.setContentUrl(mVideoBean.getRes_preview_url());
        videoBean.setCoverUrl(mVideoBean.getRes_thumb());
        MyVideoFragment fragment = MyVideoFragment.newInstance(videoBean);
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved, at the cost of possibly losing the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_preview, fragment).commitAllowingStateLoss();
    }

    /**
     * Treats the input as seconds and multiplies by 1000 before formatting; for example, 90
     * becomes 90000 ms. The pattern has no zero padding for month or day, and uses the device time
     * zone.
     */
    public static String stampToDate(long seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
        long time = seconds * 1000;
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }


    /**
     * Unlike the long overload, the string is taken as milliseconds already. Null or non-numeric
     * text throws NumberFormatException.
     */
    public static String stampToDate(String millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
        long lt = new Long(millis);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }


    /**
     * The collection container and the tips row get their click listener here, while back and the
     * collect icon get theirs in initListener; all four route to onClick.
     */
    private void initView() {
        layout_cover = findViewById(R.id.video_cover);
        mTitleLayout = (LinearLayout) findViewById(R.id.layout_title);
        mVideoTitle = (TextView) findViewById(R.id.video_title);
        mVideoPlayTimes = (TextView) findViewById(R.id.video_play_times);
        mVideoPublicInfo = (TextView) findViewById(R.id.video_public_info);
        mVideoSize = (TextView) findViewById(R.id.video_size);
        mIsCollectIcon = (ImageView) findViewById(R.id.iv_collection);
        ly_collection = (LinearLayout) findViewById(R.id.ly_collection);
        mBack = findViewById(R.id.back);
        ly_collection.setOnClickListener(this);
        ly_tips = (LinearLayout) findViewById(R.id.ly_tips);
        ly_tips.setOnClickListener(this);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping either the container or the icon does the same thing: the current iscollect
            // value decides whether to add or delete.
            case R.id.ly_collection:
            case R.id.iv_collection:
                if ("0".equals(iscollect)) {
                    collectResource();
                } else {
                    unCollectResource();
                }
                break;
            case R.id.ly_tips:
                TipsDialog tipsDialog = new TipsDialog();
                // The dialog receives only the resource id; mVideoBean is non-null here because
                // initData finishes the page when it is missing.
                tipsDialog.setTipsDialog(mVideoBean.getId());
                tipsDialog.show(getSupportFragmentManager(), TipsDialog.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the resource id as a query parameter to the view-count endpoint. Both callbacks ignore
     * the outcome, so the displayed play count is not refreshed.
     */
    private void updateResourceViewNum() {
        HttpMap map = new HttpMap();
        map.put("resId", mResId);
        HttpUtils.get(UrlConstant.getUrl("/homework-center/teacher/rs/updateViewnumById"))
                .params(map.getUrlParamsMap())
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * "0" means not collected and "1" means collected. It is changed only inside the request
     * callbacks, so a tap repeated before the reply arrives sends the same request again.
     */
    String iscollect = "0";

    private void unCollectResource() {
        // The delete and add requests carry the same three fields: resource id, subject id and
        // type id, sent as a JSON body.
        mUnCollectResourceRequest = new JSONObject();
        try {
            mUnCollectResourceRequest.put("resId", mResId);
            mUnCollectResourceRequest.put("subjectId", mVideoBean.getSubjectId());
            mUnCollectResourceRequest.put("typeId", mVideoBean.getTypeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/rs/delCollection"))
                .upString(mUnCollectResourceRequest.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        iscollect = "0";
                        ToastManager.showMsg("取消收藏成功");
                        EventBus.getDefault().post(new RefreshCourseDetailMessage());
                        // Uncollecting also posts RefreshCollectionMessage, which the collect path
                        // does not.
                        EventBus.getDefault().post(new RefreshCollectionMessage());
                        mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String errorMessage) {
                        // An error callback whose code is "0" is handled exactly like success. Any
                        // other code only shows the server's message and leaves iscollect and the
                        // icon unchanged.
                        if ("0".equals(errorCode)) {
                            iscollect = "0";
                            ToastManager.showMsg("取消收藏成功");
                            EventBus.getDefault().post(new RefreshCourseDetailMessage());
                            EventBus.getDefault().post(new RefreshCollectionMessage());
                            mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
                        } else {
                            ToastManager.showMsg(errorMessage);
                        }
                    }
                });
    }

    /**
     * Mirrors unCollectResource but targets the add endpoint and, on success, sets iscollect to
     * "1" and shows the collected icon.
     */
    private void collectResource() {
        mCollectResourceRequest = new JSONObject();
        try {
            mCollectResourceRequest.put("resId", mResId);
            mCollectResourceRequest.put("subjectId", mVideoBean.getSubjectId());
            mCollectResourceRequest.put("typeId", mVideoBean.getTypeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/rs/addResources"))
                .upString(mCollectResourceRequest.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        iscollect = "1";
                        ToastManager.showMsg("收藏成功");
                        EventBus.getDefault().post(new RefreshCourseDetailMessage());
                        mIsCollectIcon.setImageResource(R.drawable.resource_collect);
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String errorMessage) {
                        // As in the delete path, an error code of "0" is taken as success;
                        // otherwise only the message is shown.
                        if ("0".equals(errorCode)) {
                            iscollect = "1";
                            ToastManager.showMsg("收藏成功");
                            EventBus.getDefault().post(new RefreshCourseDetailMessage());
                            mIsCollectIcon.setImageResource(R.drawable.resource_collect);
                        } else {
                            ToastManager.showMsg(errorMessage);
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
