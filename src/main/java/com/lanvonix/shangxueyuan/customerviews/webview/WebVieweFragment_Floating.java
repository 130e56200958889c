/*
 * A floating panel with a title bar, back and down buttons, and a WebView. onCreate reads url and
 * title arguments, and onCreateView sets up the WebView without loading anything. The host then
 * calls loadUrl to show the loading overlay, set the title and load the page, stopLoad to pause,
 * and destroyWeb to release the WebView. The overlay is hidden when the page finishes or when an
 * SSL or load error arrives. Both static factories build a WebViewFragment, not this class.
 */
package com.lanvonix.shangxueyuan.customerviews.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

public class WebVieweFragment_Floating extends LanvonixBaseFragment {
    private ImageView iv_down, iv_back;
    private PublicLoadLayout rootView;
    private WebView webView;
    private View lL_title;
    private TextView tv_title;
    /**
     * The values read from the arguments are only stored; a page is loaded only through loadUrl.
     */
    private String mUrl, mTitle;

    private View.OnClickListener mCloseListener, mDownListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
            mTitle = getArguments().getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new PublicLoadLayout(getContext());
        rootView.setContentView(R.layout.webview_fragment_floating);

        lL_title = rootView.findViewById(R.id.lL_title);
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> {
            if (null != mCloseListener) {
                mCloseListener.onClick(v);
            }
        });
        iv_down = rootView.findViewById(R.id.iv_down);
        iv_down.setOnClickListener(v -> {
            if (null != mDownListener) {
                mDownListener.onClick(v);
            }
        });
        tv_title = rootView.findViewById(R.id.tv_title);

        webView = rootView.findViewById(R.id.webView);
        // A wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 可以在Javascript中控制窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 在ANDROID 5.0版本以上混合内容用兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // instead of blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /**设置滚动条 */
        webView.setVerticalScrollBarEnabled(true);//垂直  从上到下的竖直滚动的滑块
        webView.setHorizontalScrollBarEnabled(true);//水平 从左到右平行的滚动的滑块
        //设置WebChromeClient类
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {});

        //设置WebViewClient类
        webView.setWebViewClient(new android.webkit.WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so links open inside this WebView instead of in
                // another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            //设置加载前的函数
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            //设置结束加载函数
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (rootView != null) {
                    // This hides the overlay that loadUrl showed.
                    rootView.hiddenLoadingView();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Cancelling stops the page with the bad certificate from loading, and the overlay
                // is hidden so the spinner does not stay up.
                handler.cancel();//拒绝无效证书
                if (rootView != null) {
                    rootView.hiddenLoadingView();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // This older four-argument overload reports the error code, description and
                // failing URL; the overlay is hidden here as well.
                super.onReceivedError(webView, i, s, s1);
                if (rootView != null) {
                    rootView.hiddenLoadingView();
                }
            }

        });
        return rootView;
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }

    public void setDownListener(View.OnClickListener listener) {
        this.mDownListener = listener;
    }

    /**
     * Call only after onCreateView has run. The overlay and title are applied before the URL
     * check, so an empty URL returns with the overlay still showing until stopLoad runs.
     */
    public void loadUrl(String url, String title) {
        rootView.showLoadingView();
        this.mTitle = title;
        this.mUrl = url;
        lL_title.setVisibility(View.VISIBLE);
        if (!YXStringUtil.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (YXStringUtil.isEmpty(mUrl)) return;
        // Undoes the onPause that stopLoad applied, so a panel that was paused runs again before
        // the new load.
        webView.onResume();
        webView.loadUrl(mUrl);
    }

    /**
     * Pairs with loadUrl: it hides the overlay, pauses this WebView and stops any load in
     * progress.
     */
    public void stopLoad() {
        rootView.hiddenLoadingView();
        webView.onPause();
        webView.stopLoading();
    }

    public void destroyWeb() {
        // resumeTimers acts on JavaScript timers for every WebView in the process. After destroy,
        // this fragment's webView must not be used again.
        webView.resumeTimers();
        webView.destroy();
    }

    /**
     * Builds a WebViewFragment with only a url argument, so the title read on the other side is
     * null.
     */
    public static WebViewFragment invoke(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as invoke but also stores the title, using the same keys this class reads in onCreate.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


}
