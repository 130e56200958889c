/*
 * Hosts the home screen: it places a fresh MainFragment in R.id.fragment_main, then acts on
 * whatever the launching intent carries (a "jumpUrl" deep link, a "SCHEME" push payload or a
 * scan-code bean), and onNewIntent repeats the fragment swap and these checks. Tab, brand and
 * root-layout calls are passed to mFragment and do nothing, or return null or -1, while it is
 * null. A left drawer opens and closes from drawer-menu clicks and RxBus events, and every touch
 * is first handed to registered listeners. Network requests fill the selected school and, on
 * demand, the common config used by two drawer items.
 */
package com.lanvonix.shangxueyuan.business.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.homepage.message.DownloadMessage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.AccountPasswordActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshHomePageClose;
import com.lanvonix.shangxueyuan.business.me.AboutNewActivity;
import com.lanvonix.shangxueyuan.business.me.FeedBackActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.CommonConfigBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ScanCodeIntentBean;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.logic.ShareManager;
import com.lanvonix.shangxueyuan.push.bean.PushMsgBean;
import com.lanvonix.shangxueyuan.receiver.NetWorkStateReceiver;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends LanvonixBaseActivity {


    /**
     * Filled by the view binding from R.id.mDrawerLayout; every open and close in this class
     * targets its left-gravity drawer.
     */
    DrawerLayout mDrawerLayout;
    /**
     * Bound from R.id.v_view and R.id.tv_more; onCreate then sets both click listeners to null.
     */
    View mView;
    View mTvMore;
    /**
     * Time of the back press that last showed the exit toast. Starting at 0 means the first press
     * is outside the 2000 ms window and shows the toast.
     */
    private long mBackTimestamp = 0;
    private FrameLayout mLayout;
    private Unbinder mUnbinder;
    /**
     * Replaced by a new instance on each initFragment call, so nothing held by the previous
     * fragment carries over.
     */
    private MainFragment mFragment;
    /**
     * Called in registration order on every touch. The list allows duplicates, and remove drops
     * only the first match. The capacity of 10 is only a sizing hint.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);
    /**
     * Built on the first share click and reused afterwards, so the share buttons get their
     * listeners once.
     */
    private RoundCornerDialog dialogShare;
    /**
     * Stays null until getCommonConfiguration succeeds; the manual and FAQ clicks test it to
     * choose between opening a page and fetching first.
     */
    private CommonConfigBean.DataBean configBean;

    /**
     * data is attached only when key is non-empty. newTask adds FLAG_ACTIVITY_NEW_TASK, which a
     * non-Activity context needs to start an activity.
     */
    public static void invoke(Context context, String key, Serializable data, boolean newTask) {
        Intent intent = new Intent(context, MainActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, data);
        }
        context.startActivity(intent);
    }

    /**
     * Starts with no extra; newTask alone decides whether FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void invoke(Context context, boolean newTask) {
        invoke(context, null, null, newTask);
    }

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, so any Context works, including the application context.
     */
    public static void invoke(Context context) {
        invoke(context, null, null, true);
    }

    /**
     * Stores path under "jumpUrl", the extra jumpUrl() reads. No new-task flag is added, which is
     * why this takes an Activity.
     */
    public static void invoke(Activity activity, String path) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("jumpUrl", path);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparent(this);
        setContentView(R.layout.main_activity);
        // Binding fills mDrawerLayout, mView and mTvMore and attaches the drawer click handlers.
        // It must run before the setOnClickListener calls below, which would otherwise hit null
        // fields.
        mUnbinder = ButterKnife.bind(this);
        // The school request runs asynchronously and only writes SpManager, so fragment setup does
        // not wait for it.
        getChoiceSchoolID();
        initFragment();
        // RxBus delivers RefreshHomePageClose to onEvent and EventBus delivers DownloadMessage to
        // onEventMainThread. Both registrations are undone in onDestroy.
        RxBus.getDefault().register(this);
        EventBus.getDefault().register(this);
        mView.setOnClickListener(null);
        mTvMore.setOnClickListener(null);
        jumpUrl();
        // Binds the logged-in user's id as the push alias and logs the value the call returns.
        YXLogger.e("GTIntentServiceMainActivity ------> bindAlias -> " + PushManager.getInstance().bindAlias(getApplicationContext(), UserInfoManager.getManager().getLoginInfo().userId));
        // Each jump handler reads its own intent extra and returns early when that extra is
        // missing.
        pushJump();
        scanJump();
    }

    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onResume() {
        // Created once and reused, so onPause unregisters the same instance that was registered
        // here.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every resume and unregistered on every pause, so CONNECTIVITY_ACTION
        // broadcasts arrive only while the activity is resumed.
        registerReceiver(netWorkStateReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(netWorkStateReceiver);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, which is what jumpUrl, pushJump and
        // scanJump read. Without it they would act on the old extras again.
        setIntent(intent);
        initFragment();
        jumpUrl();
        pushJump();
        scanJump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        // Clears the app foreground flag that changeTab checks before it switches tabs.
        LanvonixApplication.setForeground(false);
        // Cancels requests tagged "SCHEME", the same string pushJump passes to
        // BrandUtils.changeBrandWithData.
        HttpUtils.cancelTag("SCHEME");
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press is handled here. Example: a press at 10000 ms
        // shows the toast and stores 10000; another at 11500 ms is within 2000 ms and closes all
        // activities; one at 12500 ms instead shows the toast again and restarts the window.
        // Returning false without calling super stops the default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - mBackTimestamp) <= 2000) {
                    YXActivityMangerUtil.destoryAll();
                } else {
                    mBackTimestamp = System.currentTimeMillis();
                    YXToastUtil.showToast(getString(R.string.app_exit_tip));
                }

                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A brand change runs only for request 4706 with result 6074 and a true "data" extra;
        // every other combination is ignored.
        if (requestCode == 4706 && resultCode == 6074 && data != null) {
            boolean result = data.getBooleanExtra("data", false);
            if (result) {
                // 切换品牌
                changeBrand();
            }
        }
    }

    private void initFragment() {
        // replace removes whatever fragment is in R.id.fragment_main. commit is asynchronous, so
        // the new fragment is not attached yet when this method returns.
        mFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, mFragment).commit();
    }

    /**
     * Returns -1 without a fragment, otherwise the fragment's current tab.
     */
    public int getCurrentIndex() {
        if (mFragment == null) {
            return -1;
        }
        return mFragment.getCurrentTab();
    }

    /**
     * Does nothing unless the fragment and its tab listener exist, the activity is resumed and the
     * app is in the foreground.
     */
    public void changeTab(int index) {
        if (mFragment == null) {
            return;
        }
        LanvonixTabWidget.OnTabChangeListener listener = mFragment.getTabHostSelectedListener();
        if (listener == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }
        if (!LanvonixApplication.isForeground()) {
            return;
        }
        listener.onTabChanged(index);
    }

    public FrameLayout getRootLayout() {
        if (mFragment == null) {
            return null;
        }
        return mFragment.getRootLayout();
    }

    private void pushJump() {
        // Both the jump URL and the brand code must be non-empty. For the current brand the URL
        // opens at once; otherwise a confirm dialog appears, and OK switches brand while passing
        // the whole payload along.
        PushMsgBean push = (PushMsgBean) getIntent().getSerializableExtra("SCHEME");
        if (push == null) {
            return;
        }
        String jump = push.getJump();
        String code = push.getBrand_code();
        if (TextUtils.isEmpty(jump)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (BrandUtils.isCurrentBrand(code)) {
            GotoActivityByUrl(jump);
        } else {
            // 切换品牌
            ConfirmDialog dialog = ConfirmDialog.newInstance("", "即将为您切换至" + push.getBrand_name() + "，您可通过工作台切换访问站点", "确认切换");
            dialog.show(getFragmentManager(), "showTip");
            dialog.setOnClickOkListener(() ->
                    BrandUtils.changeBrandWithData(this, "SCHEME", code, "SCHEME", push));
        }
    }

    private void scanJump(){
        // The bean read from "ScanCodeIntentBean__" chooses its own destination through go(this).
        ScanCodeIntentBean scanCodeIntentBean = (ScanCodeIntentBean) getIntent().getSerializableExtra("ScanCodeIntentBean__");
        if (scanCodeIntentBean == null){
            return;
        }
        scanCodeIntentBean.go(this);
    }

    public void changeBrand() {
        if (mFragment == null) {
            return;
        }
        // Switches to tab 0 before the fragment changes brand.
        changeTab(0);
        mFragment.changeBrand();
    }

    /**
     * Both brand-list accessors pass through to the fragment; the getter returns null and the
     * setter drops the list while there is no fragment.
     */
    public List<PublishBrandVO> getBrandListData() {
        if (mFragment == null) {
            return null;
        }
        return mFragment.getBrandListData();
    }

    public void setBrandListData(List<PublishBrandVO> list) {
        if (mFragment == null) {
            return;
        }
        mFragment.setBrandListData(list);
    }

    /**
     * 更新下载进度
     * 为了fromId不一致，不会影响其他activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadMessage message) {
        YXLogger.d("MainActivityOld" + "---DownloadMessage----this--" + this.hashCode() + "-----fromId=" + message.fromId + "------percent=" + message.getPercent());
        // Example: a message with fromId 12345 updates the dialog only in the instance whose
        // hashCode is 12345.
        if (this.hashCode() == message.fromId) {
            updateDownloadDialog(message.getPercent(), message.getUpdateType());
        }
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener sees the event first. Their boolean results are ignored, so none can stop
        // normal dispatch.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * No duplicate check: a listener registered twice is called twice for each event.
     */
    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    private void jumpUrl() {
        String jumpUrl = getIntent().getStringExtra("jumpUrl");
        YXLogger.e("===jumpUrl====" + jumpUrl);
        if (!YXStringUtil.isEmpty(jumpUrl) && jumpUrl.startsWith("srt3rendeeplink://")) {
            new Handler().postDelayed(() -> {
                GotoActivityByUrl(jumpUrl.replace("srt3rendeeplink://", "jsbridge://"));
            }, 1000);
        }
    }

    /**
     * Toggles the drawer. The menu clicks call this after starting a screen, and since the drawer
     * is open at that point, it closes.
     */
    private void showDrawerLayout() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(RefreshHomePageClose event) {
        // Type 4609 toggles the drawer, 4610 does nothing, and any other type closes it if it is
        // open. A null event is ignored.
        if (event != null) {
            int type = event.type;
            switch (type) {
                case 4609:
                    showDrawerLayout();
                    break;
                case 4610:
                    break;
                default:
                    closeDrawerLayout();
                    break;
            }
        }
    }

    public void closeDrawerLayout() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Handles both drawer items and share-dialog buttons; most drawer items start a screen and
     * then toggle the drawer.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_user_info:
                PersonalInfoActivity.invoke(this);
                showDrawerLayout();
                break;
            case R.id.rl_setting:
                startActivity(new Intent(this, AccountPasswordActivity.class));
                showDrawerLayout();
                break;
            case R.id.user_my_use_dictionary:
                showDrawerLayout();
                AppUtils.getButtonClickclickShare();
                if (dialogShare == null) {
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_resource_detail_share, null);
                    ((LinearLayout) v.findViewById(R.id.iv_share_weixin)).setOnClickListener(this::click);
                    ((LinearLayout) v.findViewById(R.id.iv_share_friend)).setOnClickListener(this::click);
                    // The link and access-code buttons get listeners but are hidden, and their ids
                    // fall to the default branch.
                    LinearLayout ivShareLink = (LinearLayout) v.findViewById(R.id.iv_share_link);
                    ivShareLink.setOnClickListener(this::click);
                    ivShareLink.setVisibility(View.GONE);
                    LinearLayout ivCode = (LinearLayout) v.findViewById(R.id.iv_access_code);
                    ivCode.setOnClickListener(this::click);
                    ivCode.setVisibility(View.GONE);
                    dialogShare = new RoundCornerDialog(this, v, "分享");
                }
                dialogShare.show();
                break;
            case R.id.rl_my_material_library:
                AppUtils.getButtonClick("gzt_mymateriallist", "t_app/pages/indexworkdesk");
                MaterialLibraryActivity.invoke(this);
                showDrawerLayout();
                break;
            // Until the config has loaded, a click only starts the fetch and returns; a later
            // click after success opens the page. After a failed fetch, configBean stays null and
            // each click fetches again.
            case R.id.user_my_question:
                if (configBean == null) {
                    getCommonConfiguration();
                    return;
                }
                WebViewActivity.invoke(this, configBean.getManual(), "使用宝典");
                showDrawerLayout();
                break;
            case R.id.user_account:
                if (configBean == null) {
                    getCommonConfiguration();
                    return;
                }
                WebViewActivity.invoke(this, configBean.getFaq(), "常见问题");
                showDrawerLayout();
                break;
            case R.id.user_about:
                startActivity(new Intent(this, AboutNewActivity.class));
                showDrawerLayout();
                break;
            case R.id.user_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                showDrawerLayout();
                break;
            // Both share buttons call the same invite path and differ only in the argument 1 or 0.
            // They exist only inside dialogShare, so it is non-null here.
            case R.id.iv_share_friend:
                ShareManager.getManager().getInvite(this, "", "", "",
                        "/cms-center/invitation/teacher/inviteTeacherUseApp", 1, requestTag, 2);
                dialogShare.dismiss();
                break;
            case R.id.iv_share_weixin:
                ShareManager.getManager().getInvite(this, "", "", "",
                        "/cms-center/invitation/teacher/inviteTeacherUseApp", 0, requestTag, 2);
                dialogShare.dismiss();
                break;
            default:
                break;
        }
    }

    private void getCommonConfiguration() {
        HttpUtils.post(UrlConstant.getUrl("/cms-center/commonConfig/getCommonConfig")).tag(requestTag)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // A null response or null data leaves configBean as it was, and errors are
                // silently dropped.
                CommonConfigBean configResponse = HttpUtils.gson.fromJson(s, CommonConfigBean.class);
                if (configResponse == null || configResponse.getData() == null) {
                    return;
                }
                configBean = configResponse.getData();
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
            }
        });
    }


    /**
     * 获取当前选中的学校并保存
     */
    private void getChoiceSchoolID() {
        HttpUtils.post(UrlConstant.getUrl("/user-center/list/school/mine")).tag(requestTag)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                ABaseResponse<List<SchoolListBean>> addInfoResponse = new Gson().fromJson(s, new TypeToken<ABaseResponse<List<SchoolListBean>>>() {
                }.getType());
                if (addInfoResponse == null || addInfoResponse.getData() == null) {
                    return;
                }
                List<SchoolListBean> list = addInfoResponse.getData();
                // Saves the first school whose checked equals 1. Example: for checked values [0,
                // 1, 1], the second entry is saved. An empty list, or one with no checked school,
                // saves nothing.
                for (SchoolListBean bean : list) {
                    if (bean.getChecked() == 1) {
                        SpManager.setChoiceSchoolListBean(bean);
                        break;
                    }
                }
            }

            @Override
            public void onError(Exception e, String s, String s1) {
            }
        });
    }

}
