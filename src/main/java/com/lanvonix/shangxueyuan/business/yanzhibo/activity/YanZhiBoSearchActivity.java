/*
 * Runs a live-search screen: a WebViewFragment shows the search page, and each edit in the text
 * box is pushed into that page as a JSON message. The keyboard's search action builds a result URL
 * from the typed keyword and opens YanZhiBoSearchResultActivity with it. The clear icon shows only
 * while there is text. Clearing goes through the same text watcher, so the page also receives the
 * empty keyword.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class YanZhiBoSearchActivity extends LanvonixBaseActivity implements View.OnClickListener {

    /**
     * Built on each call, so the token is the one held now.
     */
    private static String searchUrl() {
        return UrlRepository.getLanvoNixServer()
                + "/applive/search?token="
                + LocalDataSource.getInstance().getJtToken()
                + "&from=sanrenxing";
    }

    /**
     * Starts the search screen from the given activity with no extras.
     */
    public static void invoke(Activity activity) {

        activity.startActivity(new Intent(activity, YanZhiBoSearchActivity.class));

    }

    private Unbinder mUnbinder;

    private WebViewFragment mWebViewFragment;

    /**
     * These four views are set by YanZhiBoSearchActivity_ViewBinding in onCreate and cleared by
     * the unbind in onDestroy.
     */
    LinearLayout ll_cancel;
    EditText et_search;
    ImageView iv_delete;
    FrameLayout fl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_zhi_bo_search);
        mUnbinder = ButterKnife.bind(this,this);
        initView();
        initData();
        initListener();

    }

    public void initView() {

        // Gives the text box focus as soon as the screen opens.
        et_search.requestFocus();

        initWebView();

    }

    private void initWebView() {

        mWebViewFragment = new WebViewFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content,mWebViewFragment);
        transaction.commit();

        mWebViewFragment.loadUrl(searchUrl());
    }

    public void initData() {


    }

    private void initListener() {

        ll_cancel.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {



                // Runs on every change, including the setText("") from the clear icon.
                if(s.length() <= 0){

                    iv_delete.setVisibility(View.GONE);

                }else {

                    iv_delete.setVisibility(View.VISIBLE);

                }

                // Sends the current text on every change, not only on submit, as
                // {"handlerName":"search","data":{"keyword":...}}.
                mWebViewFragment.SendDataToJs(packJsonParm());

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled and consumed; other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Uri.encode escapes the keyword, e.g. "a b&c" becomes "a%20b%26c", so it
                    // stays one query value; the result screen reads it back decoded with
                    // getQueryParameter.
                    String url = UrlRepository.getLanvoNixServer() + "/applive/searchList?token=" + LocalDataSource.getInstance().getJtToken() + "&from=sanrenxing&keyword=" + Uri.encode(et_search.getText().toString());
                    YanZhiBoSearchResultActivity.invoke(YanZhiBoSearchActivity.this,url);
                    return true;
                }
                return false;

            }
        });

        AppUtils.getBrowsePage("t_app/pages/yzb_search");
    }

    /**
     * Builds the message for the page; if a put fails, the error is logged and whatever was built
     * so far is returned.
     */
    private String packJsonParm() {

        JSONObject out = new JSONObject();
        try {
            out.put("handlerName", "search");
            JSONObject data = new JSONObject();
            data.put("keyword", et_search.getText().toString());
            out.put("data", data);
        } catch (JSONException e) {
            Timber.e(e);
        }

        return out.toString();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.ll_cancel:
                finish();
                break;

            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged, which hides this icon and sends the
                // empty keyword to the page.
                et_search.setText("");
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
