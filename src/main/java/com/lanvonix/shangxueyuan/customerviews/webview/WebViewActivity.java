/*
 * Shows a WebViewFragment for the URL passed in the starting intent, and turns action strings sent
 * from the page into native steps: closing the screen, posting EventBus refresh events, or opening
 * TapeActivity. The activity is registered with EventBus from onCreate to onDestroy, so
 * RefreshCourseDetailMessage reloads the page. Back first steps through the web history before
 * closing.
 */
package com.lanvonix.shangxueyuan.customerviews.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshCourseDetailMessage;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshHomeworkMessage;
import com.lanvonix.shangxueyuan.business.me.RefreshCollectionMessage;
import com.lanvonix.shangxueyuan.business.shuangshi.event.HomeWorkRefreshEvent;
import com.lanvonix.shangxueyuan.business.tape.TapeActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeEvent;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends LanvonixBaseActivity implements WebViewFragment.IWebViewCallback {
    public static final String TITLE = "title";
    private PublicLoadLayout rootView;
    /**
     * Stays null when onCreate finishes early because the URL is empty, so every use checks for
     * null.
     */
    WebViewFragment fragment;

    public WebViewFragment getWebViewFragment() {
        return fragment;
    }

    private String url;
    private String title;
    public static final String URL = "url";
    private FrameLayout fl_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //EventBus
        EventBus.getDefault().register(this);
        // Without a URL extra, url stays null and the screen closes just below.
        if (getIntent() != null) {
            url = getIntent().getStringExtra(URL);
            title = getIntent().getStringExtra(TITLE);
        }
        // Registration above has already happened, so closing here still relies on onDestroy to
        // unregister.
        if (YXStringUtil.isEmpty(url)) {
            finish();
            return;
        }
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_webview);
        setContentView(rootView);
        fl_container = findViewById(R.id.fl_container);
        fragment = WebViewFragment.newInstance(url, title);
        // Set before the commit, so page actions reach onJsToNative from the first load.
        fragment.setmWebViewCallback(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(fl_container.getId(), fragment);
        fragment.reload();
        transaction.commit();
    }

    /**
     * Without a title the TITLE extra is absent and title reads as null.
     */
    public static void invoke(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    public static void invoke(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * MAIN delivery means reload runs on the UI thread, where the WebView must be used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCourseDetailMessage message) {
        if (message != null) {
            if (fragment != null) {
                fragment.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onJsToNative(String action, String data, String extra) {
        // action must not be null: a switch on a null String throws NullPointerException.
        switch (action) {
            case "back":
            case "backToHome":
            case "backToList":
            case "expertBack":
            case "resListBack":
            case "collectionBack":
                finish();
                break;
            case "refresh":
                // Tells the collection list to refresh before this screen closes.
                EventBus.getDefault().post(new RefreshCollectionMessage());
                finish();
                break;
            case "refreshWorkList":
                //刷新作业列表
                EventBus.getDefault().post(new RefreshHomeworkMessage());
                // TapeActivity is started only when no instance is already counted, so a repeated
                // action does not stack a second one.
                if (YXActivityMangerUtil.getActivityCount(TapeActivity.class.getName()) == 0) {
                    TapeActivity.invoke(WebViewActivity.this);
                }
                Handler handler = new Handler();
                // After 400 ms, a TapeEvent for HOMEWORK is posted and this screen closes. The
                // delay gives a TapeActivity started just above time to come up before the event
                // is sent.
                handler.postDelayed(() -> {
                    EventBus.getDefault().post(new TapeEvent(TapeType.HOMEWORK, true));
                    finish();
                }, 400);
                break;
            case "backAndRefresh":
                EventBus.getDefault().post(new HomeWorkRefreshEvent());
                finish();
                break;
            case "backToCorrect":
                finish();
                break;
            case "backToWorkList":
                finish();
                break;
            // Unknown actions are ignored and the screen stays open.
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stays true unless the WebView uses the back press to go back in its own history.
        boolean sentToSuper = true;
        if (fragment != null) {
            WebView webView = fragment.getWebView();
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    sentToSuper = false;
                    // After a history step, the fragment updates its close icon for the new page.
                    fragment.refreshCloseIcon();
                }
            }
        }
        if (sentToSuper) {
            super.onBackPressed();
        }
    }
}
