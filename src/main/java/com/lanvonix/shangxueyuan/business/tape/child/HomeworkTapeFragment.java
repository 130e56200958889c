/*
 * Shows the homework list as an H5 page inside the shared WebView fragment, pointing it at the H5
 * server's work list route when created. The page reloads in two cases: a child activity started
 * with REQUEST_GOTO_CORRECT returns OK with a needRefresh extra set to true, or a
 * RefreshHomeworkMessage is delivered on the main thread.
 */
package com.lanvonix.shangxueyuan.business.tape.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.shangxueyuan.business.homepage.message.RefreshHomeworkMessage;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.db.UrlRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 小纸条作业-h5
 */
public class HomeworkTapeFragment extends WebViewFragment {

    /**
     * Request code matched in onActivityResult; results for any other request are ignored.
     */
    public static final int REQUEST_GOTO_CORRECT = 6788;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmUrl(UrlRepository.getH5Server() + "#/work/list");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks must pass; without an Intent there is no needRefresh extra to read, so
        // nothing reloads.
        if (resultCode != Activity.RESULT_OK ||
                REQUEST_GOTO_CORRECT != requestCode ||
                data == null) {
            return;
        }

        boolean needRefresh = data.getBooleanExtra("needRefresh", false);
        // The view may not exist yet when a result arrives, so the reload is skipped in that case.
        if (needRefresh && webView != null) {
            Timber.d("onActivityResult---needRefresh");
            webView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshHomeworkMessage message) {
        if (message != null) {
            webView.reload();
        }
    }
}
