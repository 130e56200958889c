/*
 * Loads a web page whose address arrives in the fragment arguments, and reloads it each time a
 * RefreshHomeworkMessage is posted on the event bus; script calls from the page reach a callback
 * that ignores them.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework.fragment;

import android.os.Bundle;

import com.lanvonix.shangxueyuan.business.homepage.message.RefreshHomeworkMessage;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkWebViewFragment extends WebViewFragment {

    public static final String URL = "url";
    private String mUrl;
    public static final int REQUEST_GOTO_CORRECT = 6788;

    /**
     * The address is stored with putSerializable but read back with getString in onCreate; this
     * works because a String is serializable and stays a String in the bundle.
     */
    public static HomeworkWebViewFragment newInstance(String url) {

        HomeworkWebViewFragment fragment = new HomeworkWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString(URL);
        }
        // When the fragment has no arguments, mUrl stays null and null is passed to the base
        // class.
        setmUrl(mUrl);
        setmWebViewCallback(callback);
    }


    /**
     * webView的回调
     */
    private IWebViewCallback callback = (method, data, callbackId) -> {
        // no JS call needs handling on this page
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshHomeworkMessage msg) {

        if (null != msg) {
            webView.reload();
        }

    }

}
