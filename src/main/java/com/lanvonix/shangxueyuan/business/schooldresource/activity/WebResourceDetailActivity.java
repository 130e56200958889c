/*
 * Shows a single web resource in a WebViewFragment, using the url, title, like and favorite flags
 * passed in the launching Intent, with a bottom bar for like, favorite, text comment and voice
 * recording. A like or favorite tap swaps the icon at once, disables the button and posts to the
 * endpoint chosen by the current flag. Success flips the flag and broadcasts the new state over
 * RxBus (and EventBus for favorites). Failure redraws the icon from the unchanged flag. Back goes
 * through web history first, and H5 messages or the recorder can close or block the page.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshCourseDetailMessage;
import com.lanvonix.shangxueyuan.business.me.RefreshCollectionMessage;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.CBean;
import com.lanvonix.shangxueyuan.business.schooldresource.dialog.RecordShowCaseDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLike;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshLikeisCollect;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.VoiceComment;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.RecordBottomView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程资源详情页面
 */

public class WebResourceDetailActivity extends LanvonixBaseActivity implements WebViewFragment.IWebViewCallback, View.OnClickListener {


    @BindView(R.id.lL_rich_mode)
    LinearLayout lL_rich_mode;
    PublishRichFragment publishRichFragment = new PublishRichFragment();
    WebViewFragment fragment;

    String richTextChapter;
    Handler handler;
    String mUrl;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @BindView(R.id.ry_button_like)
    RelativeLayout ry_button_like;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.iv_detail_record)
    ImageView iv_detail_record;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.ly_bottom_record)
    RecordBottomView ly_bottom_record;

    /**
     * Copied from the Intent in onCreate; if url is empty the activity finishes before any
     * fragment is attached.
     */
    private String url;
    private String title;
    /**
     * isLike and isFavorite hold the last state the server confirmed and change only in onSuccess,
     * while the icons set in onClick are provisional until a reply arrives.
     */
    private boolean isLike;
    private boolean isFavorite;
    private PublicLoadLayout rootView;


    /**
     * Registers with EventBus before the empty-url check, so even the early finish() path reaches
     * the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_web_resource_detail);
        setContentView(rootView);
        // Binding must follow setContentView(rootView), because the bound views live inside the
        // PublicLoadLayout wrapper, and it must come before initData, which sets listeners on
        // them.
        ButterKnife.bind(this);
        initData();
        handler = new Handler();

        // Missing boolean extras default to false, so the one-argument invoke opens the page with
        // unliked and uncollected icons.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            isLike = getIntent().getBooleanExtra("isLike", false);
            isFavorite = getIntent().getBooleanExtra("isfavorite", false);
            if (!isLike) {
                iv_like.setImageResource(R.mipmap.icon_like_details);
            } else {
                iv_like.setImageResource(R.mipmap.ic_like_yes);
            }
            if (!isFavorite) {
                iv_collection.setImageResource(R.mipmap.icon_resource_uncollect);
            } else {
                iv_collection.setImageResource(R.mipmap.icon_resource_collect_yes);
            }
        }
        // Without a url there is nothing to load, and fragment stays null; the reload and back
        // handlers check for that.
        if (YXStringUtil.isEmpty(url)) {
            finish();
            return;
        }
        // The activity registers itself as the callback so H5 messages reach onJsToNative below.
        fragment = WebViewFragment.newInstance(url, title);
        fragment.setmWebViewCallback(this);
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(fl_container.getId(), fragment);
        fragmentTransaction.commit();
        // The recorder's start, finish and delete each post a VoiceComment on RxBus, so other
        // listeners hear every change of recording state.
        ly_bottom_record.setOnRecordListener(new RecordBottomView.OnRecordListener() {
            @Override
            public void start() {
                RxBus.getDefault().post(new VoiceComment());
            }

            // After a finished recording the recorder hides, the like row returns, and
            // PostCommentActivity opens with isVoice true.
            @Override
            public void finish() {
                RxBus.getDefault().post(new VoiceComment());
                ry_button_like.setVisibility(View.VISIBLE);
                ly_bottom_record.setVisibility(View.GONE);

                Intent intent = new Intent(WebResourceDetailActivity.this, PostCommentActivity.class);
                intent.putExtra("isVoice", true);
                startActivity(intent);

            }

            // Brings back the button row and posts the event without opening the comment screen.
            @Override
            public void delete() {
                ry_button_like.setVisibility(View.VISIBLE);
                RxBus.getDefault().post(new VoiceComment());

            }
        });

    }

    /**
     * Routes the four bottom-bar buttons to onClick, which tells them apart by view id.
     */
    public void initData() {
        iv_detail_record.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        comment.setOnClickListener(this);
        iv_like.setOnClickListener(this);
    }


    /**
     * Passes only the url, so title is null and both flags read as false in onCreate.
     */
    public static void invoke(Context context, String url) {
        Intent intent = new Intent(context, WebResourceDetailActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Shares the extra keys read in onCreate, including the lowercase "isfavorite"; a key that
     * differs from them is read as missing.
     */
    public static void invoke(Context context, String url, String title, boolean isLike, boolean isfavorite) {
        Intent intent = new Intent(context, WebResourceDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isLike", isLike);
        intent.putExtra("isfavorite", isfavorite);
        context.startActivity(intent);
    }


    /**
     * Any non-null RefreshCourseDetailMessage reloads the web page, but only when the fragment was
     * created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCourseDetailMessage message) {
        if (message == null) {
            return;
        }
        if (fragment != null) {
            fragment.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * methodName must not be null, because a Java switch on a null String throws. Each of the
     * seven names listed closes the page, and any other name is ignored.
     */
    @Override
    public void onJsToNative(String methodName, String data, String callBackName) {//h5交互协议: 返回对应的方法名

        switch (methodName) {
            case "resListBack":
            case "backToList":
            case "collectionBack":
            case "expertBack":
            case "backToHome":
            case "backToWorkList":
            case "backToCorrect":
                finish();
                break;

        }
    }

    /**
     * A back press first steps back through the WebView's own history and leaves the activity only
     * when there is no earlier page or no fragment.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null) {
            WebView webView = fragment.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Swaps the like row for the recorder bar; the showcase dialog is shown on every tap
            // while LocalDataSource reports the flag as true.
            case R.id.iv_detail_record:
                ry_button_like.setVisibility(View.GONE);
                ly_bottom_record.setVisibility(View.VISIBLE);
                ly_bottom_record.stopRecord(0);

                boolean recordShowCase = LocalDataSource.getInstance().isRecordShowCase();
                if (recordShowCase) {
                    new RecordShowCaseDialog().show(getSupportFragmentManager(), "showcase");
                }
                break;

            case R.id.comment:

                Intent intent = new Intent(WebResourceDetailActivity.this, PostCommentActivity.class);
                intent.putExtra("isVoice", false);
                startActivity(intent);
                break;

            // Example: with isFavorite false, a tap shows the collected icon with the scale
            // animation and sends favorite/save. Success sets isFavorite true; an error redraws
            // the uncollected icon because the flag is still false.
            case R.id.iv_collection:
                if (isFavorite) {
                    iv_collection.setImageResource(R.mipmap.icon_resource_uncollect);
                } else {
                    iv_collection.setImageResource(R.mipmap.icon_resource_collect_yes);
                    Animation animation = AnimationUtils.loadAnimation(WebResourceDetailActivity.this, R.anim.scale_like);
                    iv_collection.startAnimation(animation);
                }
                // The asset id comes from the static field on ResourceDetailActivity, not from
                // this activity's Intent.
                GetAssetFavorite(ResourceDetailActivity.assetId);
                // Disabled until onSuccess or onError re-enables it, so a second tap cannot send a
                // second toggle while the first request is in flight.
                iv_collection.setEnabled(false);
                break;
            // Same optimistic pattern as the favorite case: the icon changes now, and isLike
            // changes only when the server replies.
            case R.id.iv_like:
                if (isLike) {
                    iv_like.setImageResource(R.mipmap.icon_like_detail);
                } else {
                    iv_like.setImageResource(R.mipmap.ic_like_yes);
                    Animation animation = AnimationUtils.loadAnimation(WebResourceDetailActivity.this, R.anim.scale_like);
                    iv_like.startAnimation(animation);
                }
                GetAssetLike(ResourceDetailActivity.assetId);
                // Disabled until onSuccess or onError re-enables it, so taps cannot stack requests.
                iv_like.setEnabled(false);
                break;


        }

    }

    /**
     * The JSON body holds only assetId. Under org.json, putting a null value removes the key, so a
     * null id sends an empty object.
     */
    private void GetAssetFavorite(String assetId) {
        JSONObject json = new JSONObject();
        try {
            json.put("assetId", assetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path is picked from isFavorite before the request, cancel when already collected and
        // save otherwise. The request carries the base activity's requestTag.
        HttpUtils.post(UrlConstant.getUrl(isFavorite ? "/asset-center/asset/favorite/cancel" : "/asset-center/asset/favorite/save")).upString(json.toString(), HttpParams.MEDIA_TYPE_JSON).tag(this.requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Flipping here, not in onClick, keeps the flag in step with the server even when
                // taps and replies interleave.
                if (isFavorite) {
                    isFavorite = false;
                    iv_collection.setImageResource(R.mipmap.icon_resource_uncollect);
                    ToastManager.showMsg(WebResourceDetailActivity.this, "已取消收藏");
                } else {
                    isFavorite = true;
                    iv_collection.setImageResource(R.mipmap.icon_resource_collect_yes);
                    ToastManager.showMsg(WebResourceDetailActivity.this, "已加入收藏");
                }
                // RxBus gets both current flags, and EventBus gets a collection refresh; a like
                // change posts no collection refresh.
                RxBus.getDefault().post(new RefreshLikeisCollect(isLike, isFavorite));
                EventBus.getDefault().post(new RefreshCollectionMessage());
                iv_collection.setEnabled(true);
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                ToastManager.showMsg(msg);
                // The flag was not touched, so the icon returns to the last confirmed state before
                // the button is enabled again.
                iv_collection.setImageResource(isFavorite ? R.mipmap.icon_resource_collect_yes : R.mipmap.icon_resource_uncollect);
                iv_collection.setEnabled(true);
            }
        });
    }


    /**
     * Same body shape as the favorite request; only the like and dislike endpoints differ.
     */
    private void GetAssetLike(String assetId) {
        JSONObject json = new JSONObject();
        try {
            json.put("assetId", assetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: with isLike true the request goes to dislike, and a success sets isLike false
        // and shows the unliked icon.
        HttpUtils.post(UrlConstant.getUrl(isLike ? "/asset-center/asset/dislike" : "/asset-center/asset/like")).upString(json.toString(), HttpParams.MEDIA_TYPE_JSON).tag(this.requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (isLike) {
                    isLike = false;
                    iv_like.setImageResource(R.mipmap.icon_like_details);
                    ToastManager.showMsg(WebResourceDetailActivity.this, "已取消");
                } else {
                    isLike = true;
                    iv_like.setImageResource(R.mipmap.ic_like_yes);
                    ToastManager.showMsg(WebResourceDetailActivity.this, "谢谢支持");
                }
                // RefreshLike is posted first, then the combined state with the favorite flag as
                // it stands.
                RxBus.getDefault().post(new RefreshLike());
                RxBus.getDefault().post(new RefreshLikeisCollect(isLike, isFavorite));
                iv_like.setEnabled(true);
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                ToastManager.showMsg(msg);
                // Redraws from the unchanged isLike, undoing the provisional icon set in onClick.
                iv_like.setImageResource(isLike ? R.mipmap.ic_like_yes : R.mipmap.icon_like_details);
                iv_like.setEnabled(true);
            }
        });
    }


    /**
     * Returning true consumes the back key while recording, so neither onBackPressed nor web
     * history navigation runs. Other keys, and back when the recorder is in any other status, fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // status 1: recording in progress
        if (keyCode == KeyEvent.KEYCODE_BACK && ly_bottom_record.status == 1) {
            ToastManager.showMsg(this, "录音中,暂无法操作");
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void initWebView() {
        mUrl = "file:///android_asset/js/designpublish/view.html";
        publishRichFragment.setUrl("file:///android_asset/js/designpublish/view.html");
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.lL_rich_mode, publishRichFragment);
        fragmentTransaction.commit();

        publishRichFragment.setRichHeightCallBack(height -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lL_rich_mode.getLayoutParams();
            layoutParams.height = YXScreenUtil.dpToPxInt(this, height);
            lL_rich_mode.setLayoutParams(layoutParams);
        });

        publishRichFragment.setWebViewPageLoad(new WebViewFragment.IWebViewPageLoad() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (isDestroyed() || isFinishing() || publishRichFragment == null || handler == null) {
                        return;
                    }
                    if (!mUrl.equals(url)) {
                        return;
                    }
                    // poll until the rich text content has arrived
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isDestroyed() || isFinishing() || publishRichFragment == null || handler == null) {
                                    return;
                                }
                                if (richTextChapter != null) {
                                    handler.removeCallbacks(this);
                                    publishRichFragment.setRichContent(richTextChapter);
                                } else {
                                    handler.postDelayed(this, 500);
                                }
                            } catch (Exception e) {
                                handler.removeCallbacks(this);
                            }
                        }
                    }, 500);
                    publishRichFragment.setRichContent(richTextChapter);
                } catch (Exception e) {
                }
            }
        });
    }

    private void getContentDetailGet(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", 6750);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/content/detail/get")).upString(json.toString(), HttpParams.MEDIA_TYPE_JSON).tag(this.requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                CBean cBean = HttpUtils.gson.fromJson(response, CBean.class);
                if (!TextUtils.isEmpty(cBean.getData().getContent())) {
                    richTextChapter = cBean.getData().getContent();
                    lL_rich_mode.setVisibility(View.VISIBLE);
                } else {
                    lL_rich_mode.setVisibility(View.GONE);
                }
                richTextChapter = cBean.getData().getContent();
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                ToastManager.showMsg(msg);

            }
        });
    }
}
