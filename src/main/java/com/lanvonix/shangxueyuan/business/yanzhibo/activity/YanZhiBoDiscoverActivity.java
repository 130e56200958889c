/*
 * Shows a tabbed discovery screen whose content is one web page, reloaded for each tab choice and
 * each filter change. onCreate builds the base URL from the server address and the current token,
 * places a WebViewFragment in fl_content, and asks the presenter for the nav list. setData then
 * adds an all-items entry at the front, builds one tab per entry and loads the first tab's page.
 * Tab selections and filter events from EventBus both rebuild the URL in getDesUrl. That URL
 * combines mBaseUrl, the six filter values in mHashMap and the selected nav entry.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.yanzhibo.bean.DiscoverNavListBean;
import com.lanvonix.shangxueyuan.business.yanzhibo.bean.YanZhiBoDiscoverFilterBean;
import com.lanvonix.shangxueyuan.business.yanzhibo.bean.YanZhiBoDiscoverFragmentBean;
import com.lanvonix.shangxueyuan.business.yanzhibo.interfaces.YanZhiBoDiscoverContract;
import com.lanvonix.shangxueyuan.business.yanzhibo.presenters.YanZhiBoDiscoverPresenter;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YXCreatePresenter(presenter = YanZhiBoDiscoverPresenter.class)
public class YanZhiBoDiscoverActivity extends YXBaseMvpActivity implements YanZhiBoDiscoverContract.IView, View.OnClickListener {

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void invoke(Activity activity) {

        Intent intent = new Intent(activity, YanZhiBoDiscoverActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Never assigned in this class, yet initData calls it from onCreate, so it must already be set
     * by then.
     */
    @YXPresenterVariable
    private YanZhiBoDiscoverPresenter mPresenter;

    public static final String URL = "URL";

    private Unbinder mUnbinder;

    /**
     * This string is rebuilt in onCreate, so the token in it is the one LocalDataSource holds
     * when the screen opens. It already carries a query, so every later parameter is
     * appended with "&".
     */
    private static String mBaseUrl;

    /**
     * Created once in initView; every page load on this screen goes through it.
     */
    private WebViewFragment mWebViewFragment;

    /**
     * Response from the last setData call, with the all-items entry at index 0, so its nav list
     * index equals the tab position that getDesUrl receives.
     */
    private DiscoverNavListBean mDiscoverNavListBean;

    private ArrayList<YanZhiBoDiscoverFragmentBean> mFragments = new ArrayList<>();

    /**
     * Filter name to value; getDesUrl appends every entry as a query parameter, so any key added
     * here appears in every loaded URL.
     */
    private HashMap<String, String> mHashMap = new HashMap<>();

    /**
     * These four views are set by YanZhiBoDiscoverActivity_ViewBinding when onCreate binds, and
     * set back to null by the unbind in onDestroy.
     */
    ImageView iv_back;
    ImageView iv_search;
    TabLayout tabLayout;
    FrameLayout fl_content;

    /**
     * Starts all six filters as empty strings, so the first URLs carry each key with no value
     * until a filter event replaces them.
     */
    private void initHash() {

        //年级
        mHashMap.put("stageId", "");

        //科目
        mHashMap.put("subjectId", "");

        //排序方式
        mHashMap.put("orderBy", "");

        //开始时间
        mHashMap.put("timeStart", "");

        //结束时间
        mHashMap.put("timeEnd", "");

        //状态
        mHashMap.put("liveStatus", "");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_zhi_bo_discover);
        mUnbinder = ButterKnife.bind(this);
        // Must run before initData, since setData copies mBaseUrl into the all-items entry and
        // getDesUrl starts from it.
        mBaseUrl = UrlRepository.getLanvoNixServer()
                + "/applive/live?from=sanrenxing&token="
                + LocalDataSource.getInstance().getJtToken();
        // Registered before the nav list is requested, so a filter event can arrive before any tab
        // exists; the handler copes by checking the selected position.
        EventBus.getDefault().register(this);
        // initView runs first so that mWebViewFragment exists when setData and the tab listener
        // call loadUrl on it.
        initView();
        initData();
        initListener();
    }

    private void initWebView() {

        mWebViewFragment = new WebViewFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content,mWebViewFragment);
        transaction.commit();


    }

    private void initView() {

        initWebView();

    }

    private void initData() {


        // The reply comes back through setData, which builds the tabs.
        mPresenter.requestNavList();

        initHash();

        AppUtils.getBrowsePage("t_app/pages/yzb_more");
    }

    private void initListener() {

        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);

    }

    /**
     * Overwrites all six filter values and reloads the page of the selected tab with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YanZhiBoDiscoverFilterBean bean) {

        mHashMap.put("liveStatus",bean.getLiveStatus());

        mHashMap.put("stageId",bean.getStageId());

        mHashMap.put("subjectId",bean.getSubjectId());

        mHashMap.put("orderBy",bean.getOrderBy());

        mHashMap.put("timeStart",bean.getTimeStart());

        mHashMap.put("timeEnd",bean.getTimeEnd());

        // getSelectedTabPosition returns -1 while there are no tabs, so nothing loads then; the
        // stored filters are used at the next tab load.
        int position = tabLayout.getSelectedTabPosition();
        if(position >= 0 && mWebViewFragment != null) {
            mWebViewFragment.loadUrl(getDesUrl(position));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mUnbinder.unbind();

        // Stops filter events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_search:
                YanZhiBoSearchActivity.invoke(this);
                break;
        }
    }

    @Override
    public void setData(DiscoverNavListBean body) {

        // A null body, or one without data or navs, leaves the bar with no tabs and loads no page.
        mDiscoverNavListBean = body;

        tabLayout.removeAllTabs();

        if(body != null && body.getData() != null && body.getData().getNavs() != null){

            //添加全部
            DiscoverNavListBean.NavEntity entity = new DiscoverNavListBean.NavEntity();
            entity.setColumnName("全部");
            entity.setColumnType("");
            entity.setColumnId("");
            entity.setAppUrl(mBaseUrl);
            // Inserted into the response list itself, so mDiscoverNavListBean, which holds the
            // same object, sees it at index 0.
            body.getData().getNavs().add(0,entity);

            initTab(body.getData().getNavs());

        }

    }

    /**
     * Adds one tab per nav entry, each with a custom view, then wires tab selection to reloading
     * the page.
     */
    private void initTab(ArrayList<DiscoverNavListBean.NavEntity> navs) {


        for(int i = 0; i < navs.size(); i++){

            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab != null) {
                tab.setCustomView(R.layout.yan_zhi_bo_detail_nav);
                View customeView = tab.getCustomView();
                ImageView iv_icon = (ImageView) customeView.findViewById(R.id.iv_icon);
                TextView tv_title = (TextView) customeView.findViewById(R.id.tv_title);
                // Text only for the all-items entry, for column type "1", or when there is no
                // image URL; otherwise only the image is shown, loaded by Glide.
                if("全部".equals(navs.get(i).getColumnName()) || navs.get(i).getColumnType().equals("1") || TextUtils.isEmpty(navs.get(i).getNavImage())) {
                    iv_icon.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(navs.get(i).getColumnName());
                }else {
                    iv_icon.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                    Glide.with(this).load(navs.get(i).getNavImage()).into(iv_icon);
                }
            }

        }

        // Each selection moves the indicator and reloads the page with that tab's URL; unselect
        // and reselect do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                //切换样式
                selectTab(position);
                //切换界面
                mWebViewFragment.loadUrl(getDesUrl(position));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // TabLayout selects the first tab as it is added, before this listener exists, so this
        // select() counts as a reselect, which the listener ignores; the next two calls do the
        // first indicator update and page load.
        tabLayout.getTabAt(0).select();
        selectTab(0);
        //切换界面
        mWebViewFragment.loadUrl(getDesUrl(0));

    }

    /**
     * Shows view_indicator only in the custom view at position and hides it in every other tab.
     */
    private void selectTab(int position) {

        for(int i = 0; i < tabLayout.getTabCount(); i++){

            View view = tabLayout.getTabAt(i).getCustomView();
            ImageView iv_indicator = (ImageView) view.findViewById(R.id.view_indicator);
            if(i == position){

                iv_indicator.setVisibility(View.VISIBLE);

            }else {

                iv_indicator.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Starts from mBaseUrl, appends "&key=value" for each filter, then three values from the nav
     * entry at position. Example: with only stageId set to 3 and an entry whose column id is 7 and
     * type is 2, the URL holds "&stageId=3" among the filters and ends
     * "&liveType=7&columnType=2&liveTopicId=7". Values are appended as they are, without URL
     * encoding.
     */
    private String getDesUrl(int position) {

        String url = mBaseUrl;

        // Filter order follows HashMap iteration, not the order in which initHash inserted the
        // keys.
        Iterator iter = mHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();

            url = url + "&" + key + "=" + val;

        }

        // position must be a valid index into the nav list; liveType and liveTopicId both take the
        // column id.
        url = url + "&liveType=" + mDiscoverNavListBean.getData().getNavs().get(position).getColumnId();
        url = url + "&columnType=" + mDiscoverNavListBean.getData().getNavs().get(position).getColumnType();
        url = url + "&liveTopicId=" + mDiscoverNavListBean.getData().getNavs().get(position).getColumnId();

        return url;

    }
}
