package com.lanvonix.shangxueyuan.business.researchcenter.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;

/**
 * Shows the training catalogue (an H5 page) over the reader. The page's calls to native code
 * ("recordLevel" with the chosen position, or a back code) go to the reader's callback; any call
 * but "recordLevel" also closes the catalogue.
 */
public class CatalogDialog extends DialogFragment implements WebViewFragment.IWebViewCallback {

    private String url;
    private WebViewFragment.IWebViewCallback mWebViewCallback;

    /** Sets the catalogue page to load. */
    public void setCatalogDialog(String url) {
        this.url = url;
    }

    /** Sets who receives the catalogue page's calls to native code. */
    public void setmWebViewCallback(WebViewFragment.IWebViewCallback callback) {
        this.mWebViewCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_catalog, container, false);
        WebViewFragment fragment = WebViewFragment.newInstance(url, "");
        fragment.setmWebViewCallback(this);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_catalog_container, fragment).commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onJsToNative(String func, String callbackId, String params) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onJsToNative(func, callbackId, params);
        }
        if (!"recordLevel".equals(func)) {
            dismissAllowingStateLoss();
        }
    }
}
