/*
 * Shows the live-streaming home tab: a WebViewFragment placed in fr_content under a nav bar that
 * is pushed down by the status bar height. Each time the tab is selected, the home page URL is
 * loaded into that WebViewFragment. Tapping the history icon opens the history page in a
 * WebViewActivity, and tapping the search text opens YanZhiBoSearchActivity. Page views and both
 * clicks are reported under the same page path. tabChanged uses mWebViewFragment, so it must only
 * run after onActivityCreated has created it.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoSearchActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.AppUtils;

public class YanZhiBoHomeFragment extends BaseTabFragment implements View.OnClickListener {

    private View mRootView;

    /**
     * These fields are package-visible so YanZhiBoHomeFragment_ViewBinding can assign them. They
     * are null before binding and again after unbind.
     */
    RelativeLayout rl_nav;
    ImageView iv_icon;
    ImageView iv_history;
    TextView tv_serch;
    FrameLayout fr_content;

    /**
     * Stays null until onActivityCreated runs, so tabChanged and anything else that loads URLs
     * must come after that.
     */
    private WebViewFragment mWebViewFragment;

    public static YanZhiBoHomeFragment newInstance() {
        return new YanZhiBoHomeFragment();
    }

    public YanZhiBoHomeFragment() {
        super(R.layout.fragment_yan_zhi_bo_home);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebViewFragment = new WebViewFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in fr_content, so the container holds only this new
        // WebViewFragment, even when onActivityCreated runs again.
        transaction.replace(R.id.fr_content, mWebViewFragment);
        transaction.commit();
        // The cast requires rl_nav's parent to be a LinearLayout, or it throws ClassCastException.
        // The top margin equals the status bar height so the nav bar sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_nav.getLayoutParams();
        layoutParams.topMargin = YXScreenUtil.getStatusBarHeight(getActivity());
        rl_nav.setLayoutParams(layoutParams);
        initListener();
        AppUtils.getBrowsePage("t_app/pages/indexyzb");
    }

    /**
     * Only the history icon and search text get listeners, so onClick only ever sees those two
     * ids.
     */
    private void initListener() {
        iv_history.setOnClickListener(this);
        tv_serch.setOnClickListener(this);
    }

    /**
     * Both URLs are built on each call, so they carry the token held now.
     */
    private static String currentHomeUrl() {
        return UrlRepository.getLanvoNixServer() + "/applive/home?token=" + LocalDataSource.getInstance().getJtToken() + "&from=sanrenxing";
    }

    /**
     * The same as the home URL except for the /applive/feets path. The token and from=sanrenxing
     * are appended as query parameters.
     */
    private static String currentHistoryUrl() {
        return UrlRepository.getLanvoNixServer() + "/applive/feets?token=" + LocalDataSource.getInstance().getJtToken() + "&from=sanrenxing";
    }

    @Override
    public void tabChanged() {
        // Resets the status bar to white on each tab switch, because other tabs may have changed
        // it.
        YXScreenUtil.setStatusBarColor(getActivity(), android.R.color.white);
        // The URL is rebuilt here, so a token changed since the last visit is picked up on reload.
        mWebViewFragment.loadUrl(currentHomeUrl());
        AppUtils.getBrowsePage("t_app/pages/indexyzb");
    }

    @Override
    public void onClick(View v) {
        // Any other id matches no case and is ignored.
        switch (v.getId()) {
            case R.id.iv_history:
                WebViewActivity.invoke(getActivity(), currentHistoryUrl(), "我的足迹");
                AppUtils.getButtonClick("yzb_mytrack","t_app/pages/indexyzb");
                break;
            case R.id.tv_serch:
                YanZhiBoSearchActivity.invoke(getActivity());
                AppUtils.getButtonClick("yzb_search","t_app/pages/indexyzb");
                break;
        }
    }

}
