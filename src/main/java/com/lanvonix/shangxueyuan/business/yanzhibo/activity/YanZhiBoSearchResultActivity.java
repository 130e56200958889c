/*
 * Shows search results: the caller passes a complete URL in the intent, and this screen loads it
 * into a WebViewFragment and shows its keyword parameter in the header. Tapping the header opens a
 * new search screen on top of this one, and back closes it.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;

public class YanZhiBoSearchResultActivity extends LanvonixBaseActivity implements View.OnClickListener {


    /**
     * Intent extra key under which invoke stores the result URL.
     */
    private static final String URL_KEY = "URL_KEY";

    /**
     * url should carry a keyword query parameter, because the header text is read from it.
     */
    public static void invoke(Activity activity, String url) {

        Intent intent = new Intent(activity, YanZhiBoSearchResultActivity.class);
        intent.putExtra(URL_KEY,url);
        activity.startActivity(intent);

    }

    private Unbinder mUnbinder;

    private WebViewFragment mWebViewFragment;

    TextView tv_serch;
    ImageView iv_back;
    FrameLayout fl_content;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_zhi_bo_search_result);
        mUnbinder = ButterKnife.bind(this,this);
        initView();
        initData();
        initListener();


    }

    public void initView() {

        initWebView();

    }

    private void initWebView() {

        mWebViewFragment = new WebViewFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content,mWebViewFragment);
        transaction.commit();

    }

    public void initData() {

        // Requires the URL_KEY extra, since Uri.parse throws on null; invoke always sets it.
        mUrl = getIntent().getStringExtra(URL_KEY);
        Uri uri = Uri.parse(mUrl);
        // Returns the decoded value, so "a%20b" shows as "a b"; with no keyword parameter the
        // header gets null and shows nothing.
        String keyword = uri.getQueryParameter("keyword");
        tv_serch.setText(keyword);
        // initView ran first, so mWebViewFragment is already set here.
        mWebViewFragment.loadUrl(mUrl);

    }

    private void initListener() {

        tv_serch.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_serch:
                // Opens a new search screen without finishing this one, so back returns here.
                YanZhiBoSearchActivity.invoke(this);
                break;

            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
