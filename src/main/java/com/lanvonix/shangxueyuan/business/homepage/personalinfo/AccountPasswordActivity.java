/*
 * Settings screen for the signed-in account. It shows the masked phone number, opens the password
 * and phone-change screens, toggles a server-side share-to-moment flag, and logs out. onCreate
 * starts the user-config request first, then binds views, fills the phone from the cached teacher
 * info, and registers listeners; when the config response arrives, its callback sets the switch
 * and makes it visible. Each switch change posts the new state back to the server. Logout posts to
 * the auth logout endpoint and, whether that succeeds or fails, shows a dialog whose OK button
 * triggers AppUtils.reLogin.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.bean.UserConfigBean;
import com.lanvonix.shangxueyuan.business.me.ChangePasswordActivity;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AccountPasswordActivity extends LanvonixBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    private TextView mLeftView, mMiddleView;
    private TextView logout;
    private RelativeLayout ry_ChangePassword, ry_phonenumber;
    private TextView phonenumber;
    /**
     * Read once in initData from UserInfoManager; only its mobile is used here.
     */
    private TeacherInfo teacherInfo;
    private TextView push_button;
    /**
     * Written only by the getUserConfig response callback, which sets its state and makes it
     * visible.
     */
    private SwitchButton mSwitchButton1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password);

        // Runs before initView assigns mSwitchButton1; the switch is touched only inside the
        // response callback, so that callback relies on initView having run by the time the
        // response is handled.
        getUserConfig();
        initView();
        initData();
        listener();
    }

    public void initView() {
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
        mMiddleView.setText("设置");
        mSwitchButton1 = findViewById(R.id.switchButton1);
        push_button = findViewById(R.id.push_button);
        logout = findViewById(R.id.logout);
        ry_ChangePassword = findViewById(R.id.ry_ChangePassword);
        ry_phonenumber = findViewById(R.id.ry_phonenumber);
        phonenumber = findViewById(R.id.phonenumber);

    }

    /**
     * Builds one newline-joined message with channel, version name and code, build time and every
     * server base address from UrlRepository, then shows it in a ConfirmDialog with an empty title
     * and a single OK button.
     */
    private void showBuildInfo(View view) {
        ConfirmDialog.newInstance("",
                "渠道号：" + YXSystemUtil.getChannelName() +
                        "\n版本号：" + YXSystemUtil.getVersionName() +
                        "\n版本code：" + YXSystemUtil.getVersionCode() +
                        "\n编译时间：" + ResUtils.getString(R.string.build_time) +
                        "\nserver地址：" + UrlRepository.getServer() +
                        "\napiServer地址：" + UrlRepository.getApiServer() +
                        "\nLanvoNixServer地址：" + UrlRepository.getLanvoNixServer() +
                        "\nuploadServer地址：" + UrlRepository.getUploadServer() +
                        "\nH5Server地址：" + UrlRepository.getH5Server(),
                "确定")
                .show(getFragmentManager(), "showTip");
    }

    public void listener() {
        mLeftView.setOnClickListener(this);
        logout.setOnClickListener(this);
        ry_ChangePassword.setOnClickListener(this);
        ry_phonenumber.setOnClickListener(this);
        mSwitchButton1.setOnCheckedChangeListener(this);

    }

    public void initData() {
        teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        // An empty or null mobile leaves the view as the layout set it. The regex masks the middle
        // four digits of an 11-digit run, e.g. "13812345678" becomes "138****5678"; a string with
        // no such run is shown unchanged.
        if (!TextUtils.isEmpty(teacherInfo.getMobile())) {
            phonenumber.setText(teacherInfo.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }


    @Override
    public void onClick(View v) {
        // Each row opens its own flow: the phone row starts the two-step ChangePhoneActivity flow,
        // and logout calls the server before any local reset happens.
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.logout:
                requestUserLogout();
                break;
            case R.id.ry_ChangePassword:
                ChangePasswordActivity.invoke(this);
                break;
            case R.id.ry_phonenumber:

                startActivity(new Intent(AccountPasswordActivity.this, ChangePhoneActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The switch's current state is passed straight through as the "open" flag, so each toggle
        // sends exactly one request.
        if (view.isChecked()) {
            getModifyShareToMomentConfig(true);
        } else {
            getModifyShareToMomentConfig(false);
        }

    }

    // 保存是否分享到动态的设置
    private void getModifyShareToMomentConfig(boolean isOpen) {
        // Request body is {"open": true} or {"open": false}; it is logged through fastjson before
        // sending.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("open", isOpen);

            Timber.e("==s=getModifyShareToMomentConfig==" + JSON.toJSONString(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog is dismissed in both callbacks. On success the reply is only logged;
        // on error a toast shows the message and the switch keeps the state the user set.
        showLoadingDialog();
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/cms-center/userConfig/modifyShareToMomentConfig"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        stringPostRequest.tag(requestTag);
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        AccountPasswordActivity.this.dismissDialog();
                        Timber.e("==s=getModifyShareToMomentConfig=2222=" + s);
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        AccountPasswordActivity.this.dismissDialog();
                        ToastManager.showMsg(AccountPasswordActivity.this, errorMsg);
                    }
                });
    }

    private void getUserConfig() {
        // The request has no body content but is still sent with the JSON media type; the reply is
        // parsed with HttpUtils.gson into UserConfigBean.
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/cms-center/userConfig/getUserConfig"))
                .upString(null, HttpParams.MEDIA_TYPE_JSON);
        stringPostRequest.tag(requestTag);
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        AccountPasswordActivity.this.dismissDialog();
                        Timber.e("==s=getUserConfig==" + s);

                        UserConfigBean userConfigBean = HttpUtils.gson.fromJson(s, UserConfigBean.class);
                        // Mirrors the server's shareToMoment value onto the switch, then reveals
                        // the switch.
                        if (userConfigBean.getData().isShareToMoment()) {
                            mSwitchButton1.setChecked(true);
                        } else {
                            mSwitchButton1.setChecked(false);
                        }
                        mSwitchButton1.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        AccountPasswordActivity.this.dismissDialog();
                        ToastManager.showMsg(AccountPasswordActivity.this, errorMsg);
                    }
                });
    }


    // 退出登录
    private void requestUserLogout() {
        // Plain POST with no body; the session is identified by whatever HttpUtils attaches.
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/auth-center/logout"));
        stringPostRequest.tag(requestTag);
        showLoadingDialog();
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        AccountPasswordActivity.this.dismissDialog();
                        // Success path: the user must confirm the "已退出" dialog before reLogin
                        // runs.
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("已退出");
                        confirmDialog.show(AccountPasswordActivity.this.getFragmentManager(), "requestUserLogout");
                        confirmDialog.setOnClickOkListener(() -> {
                            try {
                                // Any exception from reLogin is logged and swallowed so the
                                // dialog's OK handler cannot crash the screen.
                                AppUtils.reLogin();
                            } catch (Exception e) {
                                YXLogger.e(e);
                            }
                        });

                        YXLogger.d("退出登录:" + s);
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        AccountPasswordActivity.this.dismissDialog();
                        // The error path shows the same dialog and runs the same reLogin as
                        // success, so a failed server logout still ends the local session; the
                        // exception is only logged.
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("已退出");
                        confirmDialog.show(AccountPasswordActivity.this.getFragmentManager(), "requestUserLogout");
                        confirmDialog.setOnClickOkListener(() -> {
                            try {
                                AppUtils.reLogin();
                            } catch (Exception e1) {
                                YXLogger.e(e1);
                            }
                        });
                        YXLogger.e(e);
                    }
                });
    }

}
