package com.lanvonix.shangxueyuan.customerviews.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Shows an H5 page in a WebView, with a title bar when a title is given.
 * <p>
 * Page to app: the page navigates to {@code jsbridge://sanrenxing.com?func=..&callbackId=..&params=..};
 * the call goes to the {@link IWebViewCallback} and then to the host activity's jump dispatcher.
 * App to page: {@link #SendDataToJs(String)} calls {@code window.nativeToJs(json)} in the page.
 * A url given before the view exists (setmUrl, loadUrl, the arguments) is loaded when it is made.
 */
public class WebViewFragment extends LanvonixBaseFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String JS_BRIDGE_SCHEME = "jsbridge";
    private static final String JS_BRIDGE_HOST = "sanrenxing.com";

    protected WebView webView;
    private PublicLoadLayout rootView;
    private View lL_title;
    private View iv_close;
    private TextView tv_title;

    private String mUrl;
    private String mTitle;
    private boolean mDisableNewWeb;
    private boolean mSegmentImageText;
    private boolean mLoaded;
    private IWebViewCallback mWebViewCallback;
    private IWebViewPageLoad mWebViewPageLoad;

    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putString(ARG_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (mUrl == null) {
                mUrl = args.getString(ARG_URL);
            }
            mTitle = args.getString(ARG_TITLE, "").trim();
        }
        // Subclasses declare @Subscribe methods and rely on this registration.
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new PublicLoadLayout(getContext());
        rootView.setContentView(R.layout.fragment_webview);
        lL_title = rootView.findViewById(R.id.lL_title);
        tv_title = rootView.findViewById(R.id.tv_title);
        iv_close = rootView.findViewById(R.id.iv_close);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                refreshCloseIcon();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        iv_close.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        if (YXStringUtil.isEmpty(mTitle)) {
            lL_title.setVisibility(View.GONE);
        } else {
            lL_title.setVisibility(View.VISIBLE);
            tv_title.setText(mTitle);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        webView = rootView.findViewById(R.id.webView);
        initWebView();
        mLoaded = false;
        if (!YXStringUtil.isEmpty(mUrl)) {
            loadCurrentUrl();
        }
        return rootView;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A given title stays; the page's own title is not shown over it. The app's own
                // pages (file:, the rich-text editor and viewer inside other screens) show no title.
                if (YXStringUtil.isEmpty(mTitle) && !YXStringUtil.isEmpty(title) && !String.valueOf(view.getUrl()).startsWith("file:")) {
                    lL_title.setVisibility(View.VISIBLE);
                    tv_title.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebViewPageLoad != null) {
                    mWebViewPageLoad.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (rootView != null) {
                    rootView.hiddenLoadingView();
                }
                refreshCloseIcon();
                if (mWebViewPageLoad != null) {
                    mWebViewPageLoad.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                if (rootView != null) {
                    rootView.hiddenLoadingView();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (rootView != null) {
                    rootView.hiddenLoadingView();
                }
            }
        });
    }

    /**
     * Decides where a url the page navigates to goes. jsbridge calls go to the app; other links
     * stay in this WebView, except in a local rich-text page (or a segment's image text), where
     * they open a new WebViewActivity unless setDisableNewWeb(true) was called.
     */
    private boolean handleUrl(String url) {
        if (YXStringUtil.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (JS_BRIDGE_SCHEME.equals(uri.getScheme())) {
            if (JS_BRIDGE_HOST.equals(uri.getAuthority())) {
                String func = uri.getQueryParameter("func");
                String callbackId = uri.getQueryParameter("callbackId");
                String params = uri.getQueryParameter("params");
                if (mWebViewCallback != null && func != null) {
                    mWebViewCallback.onJsToNative(func, callbackId, params);
                }
                if (getActivity() instanceof LanvonixBaseActivity) {
                    ((LanvonixBaseActivity) getActivity()).GotoActivityByUrl(url);
                } else {
                    GotoUrl(url);
                }
            }
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            String current = webView != null ? webView.getUrl() : null;
            boolean localPage = current != null && current.startsWith("file:");
            if (localPage || mSegmentImageText) {
                if (!mDisableNewWeb && getContext() != null) {
                    WebViewActivity.invoke(getContext(), url);
                }
                return true;
            }
            if (mDisableNewWeb) {
                return true;
            }
            return false;
        }
        return false;
    }

    private void loadCurrentUrl() {
        if (rootView != null) {
            rootView.showLoadingView();
        }
        webView.onResume();
        webView.loadUrl(mUrl);
        mLoaded = true;
    }

    /**
     * Sets the page to show; it is loaded when the view is made (or at once if it exists).
     */
    public void setmUrl(String url) {
        mUrl = url;
        if (webView != null && !YXStringUtil.isEmpty(mUrl)) {
            loadCurrentUrl();
        }
    }

    /**
     * Loads the url now if the view exists, otherwise when it is made.
     */
    public void loadUrl(String url) {
        setmUrl(url);
    }

    /**
     * Reloads the current page; before the first load it loads the set url.
     */
    public void reload() {
        if (webView == null) {
            return;
        }
        if (!mLoaded) {
            if (!YXStringUtil.isEmpty(mUrl)) {
                loadCurrentUrl();
            }
            return;
        }
        webView.reload();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The close icon shows when the page has history to go back through.
     */
    public void refreshCloseIcon() {
        if (iv_close != null && webView != null) {
            iv_close.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends a JSON message ({"handlerName":..., "data":{...}}) to the page's
     * {@code window.nativeToJs}. Nothing is sent before the view exists.
     */
    public void SendDataToJs(String data) {
        if (webView == null) {
            return;
        }
        String script = "javascript:(function(){if(window.nativeToJs){window.nativeToJs("
                + JSONObject.quote(data) + ");}})()";
        webView.post(() -> {
            if (webView == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(script);
            }
        });
    }

    public void setmWebViewCallback(IWebViewCallback callback) {
        mWebViewCallback = callback;
    }

    public void setWebViewPageLoad(IWebViewPageLoad pageLoad) {
        mWebViewPageLoad = pageLoad;
    }

    /**
     * With true, links in the page open nothing: neither a new WebViewActivity nor in place.
     */
    public void setDisableNewWeb(boolean disableNewWeb) {
        mDisableNewWeb = disableNewWeb;
    }

    /**
     * Marks the page as a segment's image text; its links open in a new WebViewActivity.
     */
    public void setmSegmentImageText(boolean segmentImageText) {
        mSegmentImageText = segmentImageText;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != null && c != WebViewFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives calls the page makes through the jsbridge url: the function name, the page's
     * callback id and the params JSON.
     */
    public interface IWebViewCallback {
        void onJsToNative(String func, String callbackId, String params);
    }

    /**
     * Told when a page starts and finishes loading.
     */
    public interface IWebViewPageLoad {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }
}
