/*
 * Runs the startup gate shown on app launch and routes the user to one of several screens. It
 * checks storage permission on API 23 and above, asks the server for a status URL, and then checks
 * the app version, login state and token. Navigation to login or the main page goes through
 * WelcomeHandler messages sent with a LOAD_TIME delay. Other screens are opened directly, and this
 * activity finishes after each one. A deep-link URL saved in onCreate travels through jumpUrl to
 * MainActivity, and onDestroy clears the handler so queued navigation never runs afterwards.
 */
package com.lanvonix.shangxueyuan.business.homepage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.chatroom.demo.base.util.StringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.CheckServerStatusBean;
import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.business.login.activity.BindPhoneActivity;
import com.lanvonix.shangxueyuan.business.login.activity.CheckInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.login.activity.ReviewInfoActivity_new;
import com.lanvonix.shangxueyuan.customerviews.WavesLayout;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack;
import com.lanvonix.shangxueyuan.http.callback.ServerStatusCallBack;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 欢迎页面
 */
public class WelcomeActivity extends LanvonixBaseActivity implements View.OnClickListener {
    /**
     * Message codes read by WelcomeHandler. GO_LOGIN and GO_MAIN open the next screen and finish
     * this one, while GO_GUIDE_PAGE swaps the splash image for the pager.
     */
    private static final int GO_LOGIN = 1;
    private static final int GO_MAIN = 2;
    private static final int GO_GUIDE_PAGE = 3;
    /**
     * Delay in milliseconds before a GO_LOGIN or GO_MAIN message is handled.
     */
    private static final int LOAD_TIME = 400;
    private ViewPager mViewpager;
    private List<View> mViews;
    private MyViewPagerAdapter mAdapter;
    /**
     * X position of the last ACTION_DOWN on the pager. ACTION_MOVE compares against it to detect a
     * leftward drag of more than 100 px.
     */
    private int mLastX = 0;
    /**
     * Set to null in onDestroy, which is why the delayed reLogin posts check it first.
     */
    private Handler mHander;
    /**
     * Set once a swipe past the last guide page starts the permission check, so later ACTION_MOVE
     * events in the same drag do not start it again.
     */
    boolean isLoading = false;
    private ImageView mRootView;
    /**
     * Matched in onRequestPermissionsResult to resume the flow after the storage prompt.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0x0e46;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once and skips the whole
        // startup chain.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.main_activity_welcome);
        initView();
        //外部通过deeplink唤起app时记录跳转地址
        if("srt3rendeeplink".equals(getIntent().getScheme())){
           jumpUrl = getIntent().getDataString();
        }

    }
    /**
     * An empty value means no deep link, and GO_MAIN then launches MainActivity without a URL.
     */
    String jumpUrl = "";
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The top safe inset is read once the window is attached, and it is written back only when
        // it differs from the stored value.
        int oldTop = LocalDataSource.getSafeInsetTop();
        int newTop = YXScreenUtil.getSafeInsetTop(this, getWindow());
        if (oldTop != newTop) {
            LocalDataSource.setSafeInsetTop(newTop);
        }
    }

    private void initView() {
        mRootView = (ImageView)findViewById(R.id.root_view);
        // The handler is created before the permission check because the chain it starts sends
        // messages to mHander.
        mHander = new WelcomeHandler(this);
        checkUserPermissions();
    }

    /**
     * Builds a single guide page whose wl_enter click goes to onClick. With one view,
     * mViews.size()-1 is 0, so every drag counts as being on the last page.
     */
    private void initViewPager(){
        LayoutInflater inflater = LayoutInflater.from(this);
        mViews = new ArrayList<>();
        View inflate = inflater.inflate(R.layout.guide_view_one, null);

        TextView tv_button = inflate.findViewById(R.id.tv_button);
        WavesLayout wavesLayout = inflate.findViewById(R.id.wl_enter);
        wavesLayout.setOnClickListener(this);

        mViews.add(inflate);

        mViewpager = (ViewPager) findViewById(R.id.wel_vp);
        mAdapter = new MyViewPagerAdapter();
        mViewpager.setAdapter(mAdapter);
        // Returns false so the ViewPager still handles the touch itself. For example, a down at
        // x=500 and a move to x=380 gives 120, which is over 100, so the check starts.
        mViewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mLastX = (int)event.getX();//当按下的时候记录按下的位置x  getX()获取相对于当前View的坐标
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //getCurrentItem()获取当前页面的position   mViews.size()：view的总长度
                        if (mLastX-event.getX() > 100 && mViewpager.getCurrentItem() == mViews.size()-1 && !isLoading){
                            isLoading = true;
                            checkUserPermissions();

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Below API 23 there is no runtime prompt, so the flow goes straight to checkServerStatus.
     * After a request it returns, and onRequestPermissionsResult continues the flow.
     */
    private void checkUserPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStorage != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    return;
            }
        }
        checkServerStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // An empty grantResults array, as when the prompt is interrupted, counts as a
                // denial and closes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkServerStatus();
                } else {
                    finish();
                }
            }
            break;
        }
    }
    private void checkServerStatus() {
        HttpUtils.checkServerStatus(requestTag, new ServerStatusCallBack() {

            @Override
            public void onNormal(CheckServerStatusBean serverStatusBean) {
                // The URL must be non-empty and start with "http", which also covers "https", to
                // divert to the web view. Any other response continues the normal user checks.
                if (serverStatusBean != null && serverStatusBean.getData() != null && !StringUtil.isEmpty(serverStatusBean.getData().getUrl())
                        && serverStatusBean.getData().getUrl().startsWith("http")) {
                    WebViewActivity.invoke(WelcomeActivity.this, serverStatusBean.getData().getUrl());
                    finish();
                } else {
                    checkUserStatus();
                }
            }
        });
    }
    private void checkUserStatus() {
        int spVersionCode = SpManager.getAppVersionCode();
        int currentVersionCode = YXSystemUtil.getVersionCode();
        // For example, with a stored code of 10 and a current code of 11, a logged-in user has 11
        // saved and a reLogin scheduled after 1500 ms, and the method returns without sending any
        // message. A logged-out user has 11 saved and falls through to the login check below.
        if (currentVersionCode > spVersionCode) {
            // 是否登录
            if (UserInfoManager.getManager().isLogin()) {
                // 版本更新后重新登录
                if (mHander != null) {
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips reLogin when LoginActivity is already the top activity, so the
                            // login screen is not opened twice.
                            if (!(YXActivityMangerUtil.getTopActivity() instanceof LoginActivity)) {
                                AppUtils.reLogin();
                            }
                        }
                    }, 1500);
                }
                SpManager.setAppVersionCode(currentVersionCode);
                return;
            } else {
                SpManager.setAppVersionCode(currentVersionCode);
            }
        }
        // 是否登录
        if (!UserInfoManager.getManager().isLogin()) {
            AppUtils.getButtonClickIsLogin(false);
            mHander.sendEmptyMessageDelayed(GO_LOGIN, LOAD_TIME);
            return;
        }
        // 是否选择品牌
        if(UserInfoManager.getManager().getLoginInfo().weekPwd || SpManager.isFirstLoginSelectBrand(UserInfoManager.getManager().getUserId()) ){

            AppUtils.getButtonClickIsLogin(false);
            mHander.sendEmptyMessageDelayed(GO_LOGIN, LOAD_TIME);
            return;
        }
        AppUtils.getButtonClickIsLogin(true);
        refreshToken();
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // On failure, schedules reLogin after 1500 ms. On success, the onboarding steps are
        // checked in order: phone binding, profile, then audit status. The first step not met
        // opens its screen and finishes this activity, and if all are met GO_MAIN is sent.
        HttpUtils.refreshToken(requestTag, new RefreshTokenCallBack() {
            @Override
            public void onRefreshFinish(boolean success) {
                Log.e("tag", "refreshToken  onRefreshFinish isSuccess= " + success);
                if (!success) {
                    if (mHander != null) {
                        mHander.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!(YXActivityMangerUtil.getTopActivity() instanceof LoginActivity)) {
                                    AppUtils.reLogin();
                                }
                            }
                        }, 1500);
                    }
                    return;
                }

                LoginInfo loginInfo = UserInfoManager.getManager().getLoginInfo();
                if (!loginInfo.steps.isBindPhone) {
                    //跳转绑定手机号
                    BindPhoneActivity.invoke(WelcomeActivity.this, null);
                    finish();
                    return;
                }
                if (!loginInfo.steps.isProfile) {
                    //跳转信息补充页面
                    CheckInfoActivity.invoke(WelcomeActivity.this);
                    finish();
                    return;
                }
                // Any audit status other than 1 opens the review screen.
                if (loginInfo.steps.auditedStatus != 1) {
                    ReviewInfoActivity_new.invoke(WelcomeActivity.this);
                    finish();
                    return;
                }

                mHander.sendEmptyMessageDelayed(GO_MAIN, LOAD_TIME);
            }

            @Override
            public void onError(Exception e, String errorCode, String msg) {
                // Only error code "1000" shows the server message. Every error still continues to
                // the main page.
                if ("1000".equals(errorCode)) {
                    ToastManager.showMsg(msg);
                }
                mHander.sendEmptyMessageDelayed(GO_MAIN, LOAD_TIME);
            }
        });
    }
    /**
     * Serves the pre-inflated views in mViews directly, so each position always maps to the same
     * View object that is added and removed.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        ImageView btn;
        @Override
        public int getCount() {
            return  mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == object;//固定写法
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));//删除页卡
        }

        @Override
        public Object instantiateItem(View container, int position) { //这个方法用来实例化页卡
            View view = mViews.get(position);
            ((ViewPager) container).addView(view, 0);


            return mViews.get(position);
        }
    }

    /**
     * Back finishes the activity instead of the default handling. All other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the wl_enter view restarts the permission, server and user check chain.
        if (v.getId() == R.id.wl_enter) {
            checkUserPermissions();

        }
    }

    /**
     * Holds the activity through a weak reference so that pending delayed messages do not keep a
     * finished activity in memory.
     */
    private static class WelcomeHandler extends Handler {
        private WeakReference<WelcomeActivity> mActivity;

        public WelcomeHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = mActivity.get();
            switch (msg.what) {
                case GO_LOGIN:
                    LoginActivity.LaunchActivity(activity);
                    activity.finish();
                    break;
                case GO_MAIN:
                    // Passes the saved deep-link URL on when one exists. Otherwise MainActivity
                    // opens without one.
                    if(YXStringUtil.isEmpty(activity.jumpUrl)){
                        MainActivity.invoke(activity);
                    }else{
                        MainActivity.invoke(activity,activity.jumpUrl);
                    }
                    activity.finish();
                    break;
                case GO_GUIDE_PAGE:
                    // mViewpager is assigned only in initViewPager.
                    activity.mRootView.setVisibility(View.GONE);
                    activity.mViewpager.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (mHander != null) {
            // Passing null removes every pending message and runnable, including the 1500 ms
            // reLogin posts, so none of them fires after destroy.
            mHander.removeCallbacksAndMessages(null);
            mHander = null;
        }
        super.onDestroy();
    }
}
