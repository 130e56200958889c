/*
 * Base activity for the app's screens, which fixes orientation, tracks each instance in a shared
 * activity manager, and shares one screen and system-dialog broadcast receiver among all live
 * instances. When the app returns to the foreground it refreshes the login token, and on destroy
 * it cancels this instance's network requests. Permission requests go through static helpers that
 * store one static callback and ask on the top tracked activity, with results coming back through
 * onRequestPermissionsResult and the EasyPermissions callbacks. Links are routed by
 * GotoActivityByUrl: web links open in a web view, while bridge links carry a function name and
 * JSON params, which checkBrand checks against the user's brand permission before the private
 * dispatcher opens the matching screen. It also owns a loading dialog and a download progress
 * dialog.
 */
package com.lanvonix.shangxueyuan.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXPermissionUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsDialog;
import com.lanvonix.shangxueyuan.bean.BrandCheckPermissionBean;
import com.lanvonix.shangxueyuan.business.active.activity.MyActiveActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSignInManageActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckBulletinActivity;
import com.lanvonix.shangxueyuan.business.classmanage.ClassManageActivity;
import com.lanvonix.shangxueyuan.business.classmanage.MemberRoleListActivity;
import com.lanvonix.shangxueyuan.business.classmanage.bean.JumpMemberBean;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.CooperationApplyListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.CourseBrandIntroduceActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.WelcomeActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.CancelDownloadMessage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.me.MyMessageTextDetailActivity;
import com.lanvonix.shangxueyuan.business.meeting.activity.MeetingIntroductionActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.userlist.UserListActivity;
import com.lanvonix.shangxueyuan.business.workbench.schoolnotice.SchoolNoticeDetailActivity;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.BaseScanCodeProcess;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.receiver.ScreenReceiver;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.TextHintUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.lanvonix.shangxueyuan.util.update.UpdateProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that, when this activity is the receiver
 * handed to EasyPermissions, split grant and denial results arrive in onPermissionsGranted and
 * onPermissionsDenied and are passed on to the shared static callback.
 */
public class LanvonixBaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    static {
        // Runs once when the class is first loaded, before any subclass instance exists, and turns
        // on AppCompat's loading of vector drawables from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Request codes let onRequestPermissionsResult tell requests apart; RC_LOC_PERM is handled by
     * this class directly, while the others are handed to EasyPermissions.
     */
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_WRITE_READ_PERM = 124;
    private static final int RC_OTHER_PERM = 125;
    private static final int RC_LOC_PERM = 1263;


    /**
     * Loading dialog created by showLoadingDialog and replaced on each call; dismissDialog
     * tolerates it being null.
     */
    protected PictureDialog dialog;
    /**
     * Download progress dialog, null whenever none is showing; updateDownloadDialog creates it at
     * 0 percent and clears it when the download ends.
     */
    private UpdateProgressDialog downLoadDiaog;
    /**
     * Tag attached to this instance's HTTP requests so onDestroy can cancel exactly them; it is
     * computed once per instance from the simple class name followed by the construction time in
     * milliseconds, so two instances of one class made in the same millisecond would share it.
     */
    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();
    /**
     * True between onResume and onPause, and cleared again in onDestroy; read through
     * isOnResume().
     */
    protected boolean isOnResume=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses choose their orientation by overriding initDefaultRequestedOrientation; it is
        // applied right after super.onCreate, before any subclass layout work.
        setRequestedOrientation(initDefaultRequestedOrientation());
        // Uses the application context so the shared receiver is not tied to this activity; each
        // onCreate must be matched by the unregister call in onDestroy or the user count never
        // drops to zero.
        registerHomeKeyReceiver(getApplicationContext());
        // Tracked activities back getTopActivity, used by the static permission helpers, and
        // destoryAll, used when a download ends with versionCode "1".
        YXActivityMangerUtil.addActicity(this);
    }


    //默认竖屏
    protected int initDefaultRequestedOrientation() {
        // Portrait unless a subclass returns another ActivityInfo orientation constant.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    ;


    /**
     * Static, so one callback is shared by every activity: each setter or request helper replaces
     * it, and a result that arrives later goes to whichever callback was stored last, even one set
     * by another screen.
     */
    protected static OnPermissionCallback mPermissionCallback;

    /**
     * Same effect as passing the callback to a request helper; it stays stored after a result is
     * delivered, because nothing in this class clears it.
     */
    public void setmPermissionCallback(OnPermissionCallback mPermissionCallback) {
        LanvonixBaseActivity.mPermissionCallback = mPermissionCallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume=true;
        Log.i("yxyl",getClass().getName()+"--requestTag = "+requestTag);
        // The application-wide foreground flag is set only here; the token refresh runs just on a
        // resume that finds the flag false, so moving between activities while it stays true sends
        // no refresh.
        if (!LanvonixApplication.getInstance().isForeground()) {
            LanvonixApplication.getInstance().setForeground(true);
            Log.d(TAG, "setForeground(true)");
            Log.d(TAG, "activity=" + getClass().getSimpleName());
            refreshToken();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private final String TAG = "LanvonixBaseActivity";

    private void refreshToken() {
        // Without a stored refresh token there is nothing to exchange, so no request is made.
        if(YXStringUtil.isEmpty(UserInfoManager.getManager().getRefreshToken())){
            return;
        }
        // Sent under its own tag, so destroying this activity does not cancel the app-wide refresh.
        HttpUtils.refreshToken("refreshToken");
    }

    @Override
    protected void onDestroy() {
        // Cleared first so anything checking isOnResume during teardown sees the activity as
        // inactive.
        isOnResume=false;
        // Cancels pending requests sent under this instance's tag; requests sent under other tags,
        // such as the token refresh, are not affected.
        HttpUtils.cancelTag(requestTag);
        ToastManager.destroy();
        super.onDestroy();
        // Always decrements the shared user count; the receiver itself is unregistered only when
        // this was its last user.
        unregisterHomeKeyReceiver(getApplicationContext());
        // Removes this instance so getTopActivity no longer returns it.
        YXActivityMangerUtil.destoryActivity(this);
        // Closes the loading dialog if it is still showing; any exception is caught inside
        // dismissDialog.
        dismissDialog();
    }


    /**
     * Asks for external storage read and write together and reports through the stored callback.
     * Below Android M, where such permissions are granted at install, YXPermissionUtil decides and
     * the callback runs before returning, granted or denied. From M on, if both are held the
     * callback runs at once; otherwise a system request starts on the top tracked activity and the
     * callback runs later from its result. True is returned only when both were already held.
     */
    public static boolean requestWriteAndReadPermission(OnPermissionCallback permissionCallback) {
        boolean isHadPermission = true;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        mPermissionCallback = permissionCallback;
        // On both immediate paths the callback receives the full requested list, in the order of
        // perms.
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            permissionList.add(perms[i]);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (YXPermissionUtil.checkWritePermission() && YXPermissionUtil.checkReadPermission()) {
                isHadPermission = true;
            } else {
                isHadPermission = false;
            }
            if (isHadPermission) {
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionsGranted(permissionList);
                }
            } else {
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionsDenied(permissionList);
                }
            }
        } else {
            // Both the check and the request use the top tracked activity rather than this
            // instance, so that activity receives the result; when it is one of these activities,
            // the result reaches the stored callback through EasyPermissions.
            isHadPermission = EasyPermissions.hasPermissions(YXActivityMangerUtil.getTopActivity(), perms);
            if (isHadPermission) {
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionsGranted(permissionList);
                }
            } else {

                // EasyPermissions shows the write/read rationale text when the system reports that
                // one is needed, then asks under RC_WRITE_READ_PERM.
                EasyPermissions.requestPermissions(YXActivityMangerUtil.getTopActivity(),
                        YXActivityMangerUtil.getTopActivity().getString(R.string.rationale_write_read),
                        RC_WRITE_READ_PERM, perms);
            }
        }

        return isHadPermission;
    }


    /**
     * @param perms              权限数组，如 Manifest.permission.xxx
     * @return 是否已经拥有权限
     */
    public static boolean requestPermissions(String[] perms, OnPermissionCallback permissionCallback) {
        // Generic form for any permission array, always through EasyPermissions on the top tracked
        // activity, with no separate pre-M branch. If all are held, the callback gets the whole
        // array at once and true is returned; otherwise the request starts with the generic
        // rationale under RC_OTHER_PERM, false is returned, and the callback is called later with
        // the lists EasyPermissions builds.
        boolean hasPermission = true;
        mPermissionCallback = permissionCallback;
        hasPermission = EasyPermissions.hasPermissions(YXActivityMangerUtil.getTopActivity(), perms);
        if (hasPermission) {
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                permissionList.add(perms[i]);
            }
            if (mPermissionCallback != null) {
                mPermissionCallback.onPermissionsGranted(permissionList);
            }
        } else {

            EasyPermissions.requestPermissions(YXActivityMangerUtil.getTopActivity(),
                    YXActivityMangerUtil.getTopActivity().getString(R.string.rationale_other),
                    RC_OTHER_PERM, perms);
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location results bypass EasyPermissions: only a denial is reported, with the full
        // permissions array, and a grant produces no callback.
        if (requestCode == RC_LOC_PERM) {
            // Only the first result is examined; an empty grantResults array, which the system can
            // deliver when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                if (mPermissionCallback != null) {
                    mPermissionCallback.onPermissionsDenied( Arrays.asList(permissions));
                }
            }
        } else {
            // Every other code goes to EasyPermissions, which splits the answer into granted and
            // denied lists and calls the two methods below with this activity as receiver.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

    /**
     * Receives only the granted subset. For a mixed answer this and onPermissionsDenied both run:
     * asking for read and write and getting only read gives granted [read] here and denied [write]
     * there, so the shared callback sees two calls for one request.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (mPermissionCallback != null) {
            mPermissionCallback.onPermissionsGranted(perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (mPermissionCallback != null) {
            mPermissionCallback.onPermissionsDenied(perms);
        }
    }

    /**
     * 程序是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Scans running processes for one named exactly like this package with foreground
        // importance; a visible but not foreground process gives false. A null process list or any
        // exception also gives false, so false can mean unknown as well as background.
        try {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().
                    getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = getApplicationContext().getPackageName();

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            if (appProcesses == null)
                return false;

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }


    /**
     * Static, so one receiver is shared by every activity and unregistered when the last one is destroyed.
     */
    private static ScreenReceiver mHomeKeyReceiver = null;
    /**
     * Number of activities that have registered and not yet unregistered; the receiver stays
     * registered while this is above zero.
     */
    private static int mHomeKeyReceiverUsers = 0;

    private static void registerHomeKeyReceiver(Context context) {
        Log.i("BaseActivitys", "registerHomeKeyReceiver");
        // Counted before the early return, so every activity adds one even when the receiver
        // already exists, keeping it balanced with the decrement in unregister.
        mHomeKeyReceiverUsers++;
        if (mHomeKeyReceiver != null) {
            return;
        }
        mHomeKeyReceiver = new ScreenReceiver();
        final IntentFilter homeFilter = new IntentFilter();
        // Listens for the system-dialog close broadcast that the Home key sends, and for screen
        // on, screen off and unlock.
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_SCREEN_ON);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the context passed in, which onCreate supplies as the application context;
        // unregistering must use that same context.
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * Unregisters only once no activity still uses the receiver; the null check and reset make an extra call a no-op.
     */
    private static void unregisterHomeKeyReceiver(Context context) {
        Log.i("BaseActivitys", "unregisterHomeKeyReceiver");
        if (mHomeKeyReceiverUsers > 0) {
            mHomeKeyReceiverUsers--;
        }
        // With three activities alive the count goes 3, 2, 1, 0 as they are destroyed, and only
        // the third destroy unregisters and clears the receiver.
        if (null != mHomeKeyReceiver && mHomeKeyReceiverUsers == 0) {
            context.unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }


    /**
     * Empty hook called whenever the loading dialog is dismissed; subclasses override it to react
     * to that dismissal.
     */
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * percent is the download progress. At 0 the dialog is created and shown once, and a repeated 0
     * changes nothing. Values 1 to 99 update the bar. Anything else, 100 or above or negative,
     * dismisses it. When versionCode is "1", every tracked activity is then destroyed.
     */
    protected void updateDownloadDialog(int percent, final String versionCode) {
        // The outer if has no braces, so the else-if below pairs with the percent test, not with
        // the null check.
        if (percent == 0)
            if (downLoadDiaog == null) {
                // versionCode is handed to the dialog, and the same value later decides whether
                // all activities are closed when the download ends.
                downLoadDiaog = new UpdateProgressDialog(this, versionCode);
                Window window = downLoadDiaog.getWindow();
                window.setGravity(Gravity.CENTER);
                downLoadDiaog.show();
                // Attached after show; when the user cancels the dialog a CancelDownloadMessage is
                // posted on the default EventBus for its subscribers.
                downLoadDiaog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventBus.getDefault().post(new CancelDownloadMessage());
                    }
                });
            } else {
            }
        else if (percent > 0 && percent < 100) {
            if (downLoadDiaog != null) {
                downLoadDiaog.setProgress(percent);
            }
        } else {
            if (downLoadDiaog != null) {
                downLoadDiaog.dismiss();
                // Cleared so the next download's 0 percent builds a fresh dialog instead of
                // reaching the empty branch.
                downLoadDiaog = null;
            }
            // For example, percent 100 with versionCode "1" dismisses the dialog and then destroys
            // all tracked activities; any other code, including null, only closes the dialog.
            if ("1".equals(versionCode))
                YXActivityMangerUtil.destoryAll();
        }
    }

    public void showLoadingDialog() {
        // Nothing is shown on a finishing activity, whose window is going away.
        if (isFinishing())
            return;
        // Closes any earlier loading dialog first so only one is showing before the reference is
        // replaced.
        dismissDialog();
        dialog = new PictureDialog(this);
        // Forwards each dismissal, with the dismissed dialog, to the overridable onDismiss hook.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LanvonixBaseActivity.this.onDismiss(dialog);
            }
        });
        dialog.show();
    }

    public void dismissDialog() {
        try {
            // Does nothing when no dialog exists or it is already hidden; any exception from
            // dismiss is logged and swallowed, so onDestroy can call it unconditionally.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求定位权限
     */
    protected void requestLocationPermission() {
        // WelcomeActivity instances never ask for location.
        if (this instanceof WelcomeActivity) {
            return;
        }

        // 判断是否已获取定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    RC_LOC_PERM);
        }

    }

    public boolean isOnResume() {
        return isOnResume;
    }

    public void GotoActivityByUrl(String jumpurl){
        // Null or empty links are ignored.
        if(YXStringUtil.isEmpty(jumpurl)){
            return;
        }
        // Any link starting with "http" opens unchanged in the in-app WebViewActivity; everything
        // else is parsed as a URI.
        if (jumpurl.startsWith("http")||jumpurl.startsWith("https")) {
            WebViewActivity.invoke(this, jumpurl);
        } else {
            Uri uri = Uri.parse(jumpurl);
            String scheme = uri.getScheme();
            // jsbridge 链接：func、params、callbackId 以查询参数传入
            if ("jsbridge".equals(scheme)) {
                String authority = uri.getAuthority();
                // Only one fixed authority is accepted; other authorities and other schemes are
                // dropped without feedback. getQueryParameter returns decoded values, so params
                // must be percent-encoded JSON. For example, func "momentDetail" with params
                // {"id":"42"} goes to checkBrand and then, if allowed, opens moment 42.
                if ("sanrenxing.com".equals(authority)) {
                    String func = uri.getQueryParameter("func");
                    String callbackId = uri.getQueryParameter("callbackId");
                    String param = uri.getQueryParameter("params");
                    Log.e("===jumpUrl==", "====" + param);
                    checkBrand(func, param);
                }


            }
        }


    }
    /**
     * Opens the screen named by func using arguments from the JSON text param, which each case
     * parses itself. A null param makes Gson return null so the next get throws; that, malformed
     * JSON, a wrong value type or a non-numeric id all land in the final catch and are only
     * logged, so a bad link opens nothing. Unknown func values also do nothing.
     */
    private void GotoActivityByUrl(String func, String param) {
        try {
            // Declared before the switch and reused by most cases.
            JsonObject jsonObject;
            switch (func) {
                case "tokenExpired":// 帐号信息过期，需要重新登录

                    // Skipped when the login screen is already on top, so repeated expiry links do
                    // not restart the login.
                    if(!(YXActivityMangerUtil.getTopActivity() instanceof LoginActivity)){
                        ToastManager.showMsgSystem("帐号信息已过期，请重新登录!");
                        AppUtils.reLogin();
                    }

                    break;
                case "assetDetail":
                    // serializeNulls only affects writing; when parsing, an explicit JSON null
                    // comes back as JsonNull, which is why fields are checked for both null and
                    // isJsonNull.
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    // A switch body is one scope in Java, so idEle declared here is reused by
                    // later cases; removing or reordering this case would break them.
                    JsonElement idEle = jsonObject.get("id");
                    if (idEle != null && !idEle.isJsonNull()) {
                        String id = idEle.getAsString();
                        if (YXStringUtil.isEmpty(id)) {
                            return;
                        }
                        // Defaults to 1 when missing and is passed on unchanged: {"id":"7"} opens
                        // resource 7 with actionType 1.
                        int actionType = 1;
                        JsonElement typeEle = jsonObject.get("actionType");
                        if (typeEle != null && !typeEle.isJsonNull()) {
                            actionType = typeEle.getAsInt();
                        }
                        startActivity(new Intent(this, ResourceDetailActivity.class)
                                .putExtra("NOTICE_DETAIL", id).putExtra("actionType", actionType));
                    }

                    break;
                case "momentDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    JsonElement id2Ele = jsonObject.get("id");
                    if (id2Ele != null && !id2Ele.isJsonNull()) {
                        String id = id2Ele.getAsString();
                        if (YXStringUtil.isEmpty(id)) {
                            return;
                        }
                        int actionType = 1;
                        JsonElement typeEle = jsonObject.get("actionType");
                        if (typeEle != null && !typeEle.isJsonNull()) {
                            actionType = typeEle.getAsInt();
                        }
                        startActivity(new Intent(this, ResearchCircleDetailActivity.class)
                                .putExtra("momentId", id).putExtra("actionType", actionType));
                    }
                    break;

                case "jump":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    // The uri field is required; missing, null or empty ends the call without
                    // navigation.
                    JsonElement uriEle = jsonObject.get("uri");
                    if (uriEle == null || uriEle.isJsonNull()) {
                        return;
                    }
                    String uri = uriEle.getAsString();
                    if (YXStringUtil.isEmpty(uri)) {
                        return;
                    }
                    // A relative uri is joined to the H5 server base. The base gets a trailing
                    // slash, and a leading slash on the relative part replaces it, so exactly one
                    // separator results: base "B" with "/p" gives "B/p", and base "B/" with "p"
                    // gives "B/p".
                    if (!uri.startsWith("http")) {
                        uri = UrlRepository.getH5Server();
                        if (!uri.endsWith("/")) {
                            uri += "/";
                        }
                        // Read again from the JSON because uri now holds the base.
                        String relativeUri = jsonObject.get("uri").getAsString();
                        if (relativeUri.startsWith("/")) {
                            uri = uri.substring(0, uri.length() - 1) + relativeUri;
                        } else {
                            uri += relativeUri;
                        }

                    }
                    WebViewActivity.invoke(LanvonixBaseActivity.this, uri);
                    break;
                case "classMemberList":
                    Gson gsonClassMemberList = new GsonBuilder().serializeNulls().create();
                    // Parsed straight into JumpMemberBean; the class id and invite code are turned
                    // into strings by concatenation.
                    JumpMemberBean mJumpMemberBean = gsonClassMemberList.fromJson(param, JumpMemberBean.class);
                    if (mJumpMemberBean != null) {
                        MemberRoleListActivity.invoke(LanvonixBaseActivity.this,
                                mJumpMemberBean.selectIndex,
                                mJumpMemberBean.getClassID() + "",
                                mJumpMemberBean.getClassName(),
                                mJumpMemberBean.getInviteCode() + "");
                    }
                    break;
                case "classManager":
                    ClassManageActivity.invoke(this);
                    break;
                case "coopGroupHomepage":
                    Gson gsonCoopGroupHomePage = new GsonBuilder().serializeNulls().create();
                    JsonObject jobjCooperationGroupInfo = gsonCoopGroupHomePage.fromJson(param, JsonObject.class);
                    JsonElement groupIdJe = jobjCooperationGroupInfo.get("groupId");
                    if (groupIdJe != null && !groupIdJe.isJsonNull()) {
                        long groupId = groupIdJe.getAsLong();
                        // Defaults to "11" and is replaced only by a positive code: missing or 0
                        // keeps "11", while 345 gives "345".
                        String inviteCode = "11";
                        JsonElement inviteCodeJe = jobjCooperationGroupInfo.get("inviteCode");
                        if (inviteCodeJe != null && !inviteCodeJe.isJsonNull()) {
                            if (inviteCodeJe.getAsLong() > 0) {
                                inviteCode = inviteCodeJe.getAsLong() + "";
                            }
                        }
                        boolean isInviteCodeJump = false;//是否是验证码邀请用户类型
                        JsonElement isInviteCodeJumpJe = jobjCooperationGroupInfo.get("isInviteCodeJump");
                        if (isInviteCodeJumpJe != null && !isInviteCodeJumpJe.isJsonNull()) {
                            isInviteCodeJump = isInviteCodeJumpJe.getAsBoolean();
                        }
                        // Non-positive group ids open nothing.
                        if (groupId > 0) {
                            CooperationHomePageActivity.invoke(this, String.valueOf(groupId), inviteCode, isInviteCodeJump);
                        }
                    }
                    break;
                case "coopGroupList":
                    Intent cooperationGroupListIntent = new Intent(this, CooperationListActivity.class);
                    startActivity(cooperationGroupListIntent);
                    break;
                case "coopGroupProposerList":
                    Gson gsonCoopProposerList = new GsonBuilder().serializeNulls().create();
                    JsonObject jobjCooperationProposerListInfo = gsonCoopProposerList.fromJson(param, JsonObject.class);
                    JsonElement groupIdPLJe = jobjCooperationProposerListInfo.get("groupId");
                    if (groupIdPLJe != null && !groupIdPLJe.isJsonNull()) {
                        long groupId = groupIdPLJe.getAsLong();
                        if (groupId > 0) {
                            Intent cooperationApplyListIntent = new Intent(this, CooperationApplyListActivity.class);
                            cooperationApplyListIntent.putExtra("groupId", groupId + "");
                            startActivity(cooperationApplyListIntent);
                        }
                    }
                    break;
                case "activitySelfList":
                    MyActiveActivity.invoke(this);
                    break;
                case "discussReplyDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    // Reuses idEle from the assetDetail case.
                    idEle = jsonObject.get("id");
                    if (idEle != null && !idEle.isJsonNull()) {
                        String id = idEle.getAsString();
                        if (YXStringUtil.isEmpty(id)) {
                            return;
                        }
                        int actionType = 1;
                        JsonElement typeEle = jsonObject.get("actionType");
                        if (typeEle != null && !typeEle.isJsonNull()) {
                            actionType = typeEle.getAsInt();
                        }
                        // Long.parseLong throws on a non-numeric id, ending the call in the catch;
                        // actionType is shifted down by one, so the default 1 becomes 0 and 2
                        // becomes 1.
                        ActiveReplyDetailActivity.invoke(this, Long.parseLong(id),
                                ActiveTopicDetailBean.SegmentType
                                        .discussion, actionType - 1);
                    }
                    break;
                case "taskReplyDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    idEle = jsonObject.get("id");
                    if (idEle != null && !idEle.isJsonNull()) {
                        String id = idEle.getAsString();
                        if (YXStringUtil.isEmpty(id)) {
                            return;
                        }
                        int actionType = 1;
                        JsonElement typeEle = jsonObject.get("actionType");
                        if (typeEle != null && !typeEle.isJsonNull()) {
                            actionType = typeEle.getAsInt();
                        }
                        // Same handling as the discussion reply, with the task segment type.
                        ActiveReplyDetailActivity.invoke(this, Long.parseLong(id),
                                ActiveTopicDetailBean.SegmentType
                                        .task, actionType - 1);
                    }
                    break;
                case "courseDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    idEle = jsonObject.get("id");
                    if (idEle != null && !idEle.isJsonNull()) {
                        String id = idEle.getAsString();
                        if (YXStringUtil.isEmpty(id)) {
                            return;
                        }
                        // Only action 1 opens the course; a missing or other value shows a dialog
                        // with the lower-shelf hint instead.
                        int action = 0;
                        JsonElement actionEle = jsonObject.get("action");
                        if (actionEle != null && !actionEle.isJsonNull()) {
                            action = actionEle.getAsInt();
                        }
                        if (action == 1) {
                            NewCourseDetailActivity.invoke(this, id, "other");
                        } else {
                            showDialog(TextHintUtil.getLowerShelfHint(), "知道了");
                        }
                    }
                    break;
                case "actMeetingDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    JsonElement segmentIdEle = jsonObject.get("segmentId");
                    JsonElement courseIdEle = jsonObject.get("courseId");
                    // Both ids must be present or nothing opens; the meeting screen receives the
                    // segment id.
                    if (segmentIdEle == null || segmentIdEle.isJsonNull() || courseIdEle == null || courseIdEle
                            .isJsonNull()) {
                        return;
                    }
                    // segmentId and courseId are declared here and assigned again by later cases
                    // in the same switch scope.
                    long segmentId = segmentIdEle.getAsLong();
                    long courseId = courseIdEle.getAsLong();
                    MeetingIntroductionActivity.invoke(this, segmentId, false);
                    break;
                case "coopGroupUserList":
                    Gson gsonSpecialRoleMemberList = new GsonBuilder().serializeNulls().create();
                    JsonObject jobjSpecialRole = gsonSpecialRoleMemberList.fromJson(param, JsonObject.class);
                    JsonElement groupIdEle = jobjSpecialRole.get("groupId");
                    if (groupIdEle != null && !groupIdEle.isJsonNull()) {
                        long groupId = groupIdEle.getAsLong();
                        if (groupId > 0) {
                            UserListActivity.invokeToMemberList(this, groupId);
                        }
                    }

                    break;
                case "brandDetail":
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    JsonObject jobjBrandId = gson.fromJson(param, JsonObject.class);
                    JsonElement brandIdJE = jobjBrandId.get("id");
                    if (brandIdJE != null && !brandIdJE.isJsonNull()) {
                        String brandId = brandIdJE.getAsString();
                        CourseBrandIntroduceActivity.invoke(this, brandId);
                    }
                    break;
                case "actDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    idEle = jsonObject.get("id");
                    if (idEle != null && !idEle.isJsonNull()) {
                        String id = idEle.getAsString();
                        if (YXStringUtil.isEmpty(id)) {
                            return;
                        }
                        // Unlike the other detail cases, actionType defaults to 0 here.
                        int actionType = 0;
                        JsonElement typeEle = jsonObject.get("actionType");
                        if (typeEle != null && !typeEle.isJsonNull()) {
                            actionType = typeEle.getAsInt();
                        }
                        startActivity(new Intent(this, ActDetailActivity.class).putExtra
                                ("ACT_DETAIL", id).putExtra("actionType", actionType));
                    }
                    break;
                case "actDiscussDetail":
                // Both funcs share this code, which needs segmentId and courseId and opens the
                // topic detail screen with both.
                case "actTaskDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    // segmentIdEle and the other segment and course variables come from the
                    // actMeetingDetail case and are only reassigned here.
                    segmentIdEle = jsonObject.get("segmentId");
                    if (segmentIdEle == null || segmentIdEle.isJsonNull()) {
                        return;
                    }
                    segmentId = segmentIdEle.getAsLong();

                    courseIdEle = jsonObject.get("courseId");
                    if (courseIdEle == null || courseIdEle.isJsonNull()) {
                        return;
                    }
                    courseId = courseIdEle.getAsLong();
                    ActiveTopicDetailActivity.invoke(this, segmentId, courseId);
                    break;
                case "checkPersonalInfo":
                    // Accepted as a func but does nothing.
                    break;
                case "finishPersonalInfo":
                    PersonalInfoActivity.invoke(this);
                    break;
                case "bulletinDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    courseIdEle = jsonObject.get("courseId");
                    if (courseIdEle == null || courseIdEle.isJsonNull()) {
                        return;
                    }
                    courseId = courseIdEle.getAsLong();
                    CheckBulletinActivity.invoke(this, courseId);
                    break;
                case "actSignDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    segmentIdEle = jsonObject.get("segmentId");
                    courseIdEle = jsonObject.get("courseId");
                    // Both ids must be present; the sign-in detail screen takes the segment id as
                    // a string.
                    if (segmentIdEle == null || segmentIdEle.isJsonNull()
                            || courseIdEle == null || courseIdEle.isJsonNull()) {
                        return;
                    }
                    segmentId = segmentIdEle.getAsLong();
                    courseId = courseIdEle.getAsLong();
                    ActiveSigninDetailJoinedActivity.invoke(this, segmentId + "");
                    break;
                case "actSignApply":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    courseIdEle = jsonObject.get("courseId");
                    if (courseIdEle == null || courseIdEle.isJsonNull()) {
                        return;
                    }
                    courseId = courseIdEle.getAsLong();
                    ActiveSignInManageActivity.invoke(this, courseId);
                    break;
                case "notify":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    idEle = jsonObject.get("id");
                    if (idEle == null || idEle.isJsonNull()) {
                        return;
                    }
                    // Here the id must be numeric; getAsLong throws otherwise and the catch ends
                    // the call.
                    long id = idEle.getAsLong();
                    MyMessageTextDetailActivity.invoke(this, id);
                    break;
                case "schoolMessageDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    idEle = jsonObject.get("messageId");
                    if (idEle == null || idEle.isJsonNull()) {
                        return;
                    }
                    String messageId = idEle.getAsString();
                    SchoolNoticeDetailActivity.invoke(this, messageId, 0, -1);
                    break;
                case "classMessageDetail":
                    jsonObject = new GsonBuilder().serializeNulls().create().fromJson(param,
                            JsonObject.class);
                    idEle = jsonObject.get("messageId");
                    if (idEle == null || idEle.isJsonNull()) {
                        return;
                    }
                    // messageId is declared in the schoolMessageDetail case above.
                    messageId = idEle.getAsString();
                    ClassNoticeDetailActivity.invoke(this, messageId);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String title, String rightText) {
        // Non-cancelable dialog with an empty first field, the given text and button label, shown
        // through the framework fragment manager under this class's TAG.
        InviteCodeClassDialog inviteCodeClassDialog = InviteCodeClassDialog.newInstance
                ("", title, rightText);
        inviteCodeClassDialog.setCancelable(false);
        inviteCodeClassDialog.show(getFragmentManager(), TAG);
    }


    /**
     * Checks a "brand" field in params with the server before dispatching. Without params, or with
     * a missing, null or empty brand, the dispatcher runs directly. Otherwise a positive answer
     * with the current brand navigates, a positive answer with another brand switches first, shows
     * a toast and then navigates, and a negative answer or network error shows the no-permission
     * dialog.
     */
    private void checkBrand(final String func, final String params) {
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            JsonObject jsonObject = null;
            JsonElement brandNameEle = null;
            if (!TextUtils.isEmpty(params)) {
                // Malformed params throw here and end in the catch with a data-error toast rather
                // than in the dispatcher.
                jsonObject = gson.fromJson(params, JsonObject.class);
                brandNameEle = jsonObject.get("brand");
            }
            if (brandNameEle != null && !brandNameEle.isJsonNull()) {
                final String brand = brandNameEle.getAsString();
                if (YXStringUtil.isEmpty(brand)) {
                    GotoActivityByUrl(func, params);
                    return;
                }
                // Copied to a final local so the anonymous callbacks can read brandName after the
                // switch.
                final JsonObject finalJsonObject = jsonObject;
                BrandUtils.checkUserBrandPermission(brand, new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new com.google.gson.Gson();
                        BrandCheckPermissionBean brandCheckPermissionBean = gson.fromJson(response, BrandCheckPermissionBean.class);
                        // A null bean, as Gson returns for an empty response, counts as no
                        // permission, as does a false data flag.
                        if (brandCheckPermissionBean != null && brandCheckPermissionBean.isData()) {
                            if (!BrandUtils.isCurrentBrand(brand)) {
                                // The brand switch completes asynchronously; navigation waits for
                                // onSucess so the target screen opens under the new brand, and
                                // onFail shows the refusal dialog.
                                BrandUtils.changeBrandWithData(LanvonixBaseActivity.this, TAG, brand,
                                        new BaseScanCodeProcess.OnChangeBrandStatusListener() {
                                            @Override
                                            public void onSucess() {
                                                //提示已为您自动切换至 XXXX 品牌
                                                String brandName = "";
                                                // Empty when brandName is missing, null or empty, so
                                                // the toast then ends after its fixed prefix.
                                                JsonElement brandNameEle = finalJsonObject.get("brandName");
                                                if (brandNameEle == null || brandNameEle.isJsonNull() || YXStringUtil.isEmpty
                                                        (brandName = brandNameEle.getAsString())) {
                                                    brandName = "";
                                                }
                                                YXToastUtil.showToast("已为您自动切换至 " + brandName);
                                                GotoActivityByUrl(func, params);
                                            }

                                            @Override
                                            public void onFail() {
                                                showNoBrandPermissionDialog();

                                            }
                                        });
                            } else {
                                GotoActivityByUrl(func, params);
                            }
                        } else {
                            showNoBrandPermissionDialog();
                        }
                    }

                    @Override
                    public void onError(Exception exception, String errorCode, String errorMessage) {
                        // Request failures show the same dialog as a refusal; the error message is
                        // only logged.
                        YXLogger.e("share", "分享，请求品牌权限接口失败：errorMessage = " + errorMessage);
                        showNoBrandPermissionDialog();
                    }
                });
            } else {
                GotoActivityByUrl(func, params);
            }
        } catch (Exception e) {
            YXLogger.e(e);
            YXToastUtil.showToast("数据异常");
        }
    }

    private void showNoBrandPermissionDialog() {
        // Non-cancelable notice with one acknowledge button, shown under its own fragment tag.
        CustomTipsDialog dialog = CustomTipsDialog.newInstance("", "很抱歉，访问内容暂不对外开放", "知道了");
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "showNoBrandPermissionDialog");
    }
}
