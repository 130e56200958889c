/*
 * Binds a phone number to an account by SMS code, in one of three modes taken from the
 * BindPhoneData intent extra (Nomal when the extra is absent). The mode picks the business type
 * used to request the code. It also picks what the bind button does: Nomal posts to the bind
 * endpoint and updates the stored LoginInfo, while Wechat and ShjyH5 send a login request carrying
 * the WeChat code or the shjy user id. Both bind paths end in LoginUtil.loginSuccessLogic. On
 * start it loads the user-agreement and privacy URLs that the two link texts open. Leaving through
 * back or the back arrow asks for confirmation and then posts a BindPhoneEvent.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.login.activity.util.LoginUtil;
import com.lanvonix.shangxueyuan.business.login.event.BindPhoneEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.CommonConfigBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.callback.DealCallBackForMoreCode;
import com.lanvonix.shangxueyuan.http.request.LoginRequest;
import com.lanvonix.shangxueyuan.http.request.VerifiedCodeRequest;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.CountDownTimer;
import com.lanvonix.shangxueyuan.util.EditTextManger;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 绑定手机界面
 */
public class BindPhoneActivity extends YXBaseMvpActivity   implements EditTextManger.onTextLengthChangedListener {
    private View iv_back;
    private TextView btn_fetch_code;
    private EditText phone_num_1;
    private EditText input_code;
    private View bind_phone_btn;
    private CountDownTimer mTimer;//防重复点击
    /**
     * Never null after onCreate; a missing extra is replaced by a default instance.
     */
    private BindPhoneData mBindPhoneData;
    private TextView tv_protocol;
    private TextView tv_privacy;
    /**
     * Filled only by a successful getCommonConfiguration; until then they are null and taps on the
     * links are ignored.
     */
    String urlProtocol;
    String urlPrivacy;
    /**
     * Holds only the leave-confirmation dialog; error dialogs are created as locals.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Carried in and out through the "BindPhoneData" intent extra. It selects the flow and holds
     * the third-party identifier for that flow.
     */
    public static class BindPhoneData extends BaseBean {
        public enum DataType {
            Nomal, Wechat, ShjyH5
        }

        /**
         * The default makes a caller that sends no data get the plain bind flow.
         */
        public DataType dataType = DataType.Nomal;
        /**
         * wxCode is used for Wechat and shjyUserId for ShjyH5; both go out in the request's
         * wechat_auth_code field.
         */
        public String wxCode;
        public String shjyUserId;
    }

    /**
     * dealTripartiteLogin picks one of these as the request's auth_type according to dataType.
     */
    private final String AUTH_TYPE_SHJY_BIND_PHONE = "shjyBindPhone";
    private final String AUTH_TYPE_WECHAT_BIND_PHONE = "wechatBindPhone";
    private final String AUTH_TYPE_BIND_PHONE = "bindPhone";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bind_phone);

        mBindPhoneData = (BindPhoneData) getIntent().getSerializableExtra("BindPhoneData");
        if (mBindPhoneData == null) {
            mBindPhoneData = new BindPhoneData();
        }

        initView();
        initListener();
        // Runs asynchronously; the link URLs arrive later, or never if the request fails.
        getCommonConfiguration();
        AppUtils.getBrowsePage("t_app/pages/mobilenumber");
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        btn_fetch_code = findViewById(R.id.btn_fetch_code);
        phone_num_1 = findViewById(R.id.phone_num_1);
        input_code = findViewById(R.id.input_code);
        bind_phone_btn = findViewById(R.id.bind_phone_btn);
        // Starts disabled; only setSmartLoginBtnChange turns it on, once both text fields report
        // ready.
        bind_phone_btn.setEnabled(false);
        tv_protocol = findViewById(R.id.tv_protocol);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * Each lambda forwards to the private onClick, which dispatches on the view id.
     */
    public void initListener() {
        iv_back.setOnClickListener((View v) -> {
            onClick(v);
        });
        btn_fetch_code.setOnClickListener((View v) -> {
            onClick(v);
        });
        bind_phone_btn.setOnClickListener((View v) -> {
            onClick(v);
        });
        tv_protocol.setOnClickListener((View v) -> {
            onClick(v);
        });
        tv_privacy.setOnClickListener((View v) -> {
            onClick(v);
        });
        EditTextManger.getManager(phone_num_1).setInputAllNotHanzi().setTextChangedListener(this);
        EditTextManger.getManager(input_code).setInputAllNotHanzi().setTextChangedListener(this);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed so the back arrow shows the same leave-confirmation
                // dialog as the system back key.
                onBackPressed();
                break;
            case R.id.btn_fetch_code:
                AppUtils.getButtonClick("register_mobilenumber_getverificationcode", "t_app/pages/mobilenumber");
                String phoneNum = phone_num_1.getText().toString().trim();
                // An empty number and a malformed number get different messages.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastManager.showMsg(getText(R.string.input_true_phone_num));
                    return;
                }
                // Needs 11 characters starting with "1": "13800138000" passes, "23800138000" fails
                // on the first character, and a 10-character entry fails on length.
                if (!(phoneNum.length() == 11 && phoneNum.substring(0, 1).equals("1"))) {
                    ToastManager.showMsg(getText(R.string.input_true_account));
                    return;
                }
                fetchVerifiedCode(phoneNum);
                break;
            case R.id.tv_protocol:
                // The URL is null until the configuration request has succeeded, so an early tap
                // does nothing.
                if (YXStringUtil.isEmpty(urlProtocol)) {
                    return;
                }
                WebViewActivity.invoke(this, urlProtocol, "用户协议");
                break;
            case R.id.tv_privacy:
                if (YXStringUtil.isEmpty(urlPrivacy)) {
                    return;
                }
                WebViewActivity.invoke(this, urlPrivacy, "隐私条款");
                break;
            case R.id.bind_phone_btn:
                AppUtils.getButtonClick("register_mobilenumber", "t_app/pages/mobilenumber");
                // No phone format check happens here; the enabling rule only requires a non-empty
                // phone and a code of six or more characters.
                switch (mBindPhoneData.dataType) {
                    case Nomal:
                        bindPhone(phone_num_1.getText().toString().trim(), input_code.getText().toString().trim());
                        break;
                    case Wechat:
                    case ShjyH5:
                        // The phone and SMS code are passed as the username and password
                        // parameters.
                        dealTripartiteLogin(phone_num_1.getText().toString().trim(), input_code.getText().toString().trim());
                        break;
                }
                break;
        }
    }

    /**
     * These persist between calls because each onChanged call updates only the flag of the field
     * that changed.
     */
    boolean isPhoneNum1Ready;
    boolean isInputCodeReady;

    @Override
    public void onChanged(View view, String str, boolean isEmpty) {
        if (view == input_code) {
            // A code is ready at six or more characters, so five characters keep the bind button
            // disabled.
            if (input_code.getText().length() < 6) {
                isInputCodeReady = false;
            } else {
                isInputCodeReady = true;
            }
        } else if (view == phone_num_1) {
            if (isEmpty) {
                isPhoneNum1Ready = false;
            } else {
                isPhoneNum1Ready = true;
            }
        }
        setSmartLoginBtnChange(isInputCodeReady && isPhoneNum1Ready);
    }

    private void setSmartLoginBtnChange(boolean change) {
        if (change) {
            bind_phone_btn.setEnabled(true);
        } else {
            bind_phone_btn.setEnabled(false);
        }
    }

    private void getCommonConfiguration() {
        final String url = UrlConstant.getUrl("/cms-center/commonConfig/getCommonConfig");
        // Tagged with requestTag so that HttpUtils.cancelTag in onDestroy drops it if it is still
        // running.
        PostRequest request = HttpUtils.post(url).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                CommonConfigBean mCommonConfigBean = HttpUtils.gson.fromJson(s, CommonConfigBean.class);
                // Guards against a null parse result or a missing data block; the URLs then remain
                // null.
                if (mCommonConfigBean != null && mCommonConfigBean.getData() != null) {
                    urlProtocol = mCommonConfigBean.getData().getUserProtocol();
                    urlPrivacy = mCommonConfigBean.getData().getPrivacyPolicy();
                }
            }

            @Override
            public void onError(Exception e, String code, String message) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void fetchVerifiedCode(String phone) {
        VerifiedCodeRequest request = new VerifiedCodeRequest();
        // Nomal requests the code as "bindPhone", which matches the businessType that bindPhone
        // later posts. Wechat and ShjyH5 use their own types.
        switch (mBindPhoneData.dataType) {
            case Nomal:
                request.businessType = "bindPhone";
                break;
            case Wechat:
                request.businessType = "wechatAppLogin";
                break;
            case ShjyH5:
                request.businessType = "thirdPartyBindPhone";
                break;
        }
        request.phone = phone;
        HttpClientManager.getManager().fetchVerifiedCode(getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                startCountTime();
                input_code.requestFocus();
            }

            @Override
            public void onFailure(String errorMsg) {
                // The error is shown in a dialog whose OK listener is empty, so the user can only
                // acknowledge it.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(errorMsg);
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                    }
                });
            }
        });
    }

    /**
     * Builds a LoginRequest whose auth_type and wechat_auth_code depend on the mode. Wechat sends
     * wxCode and ShjyH5 sends shjyUserId. Only Wechat and ShjyH5 reach this method, so neither
     * switch has a Nomal branch.
     */
    private void dealTripartiteLogin(String userName, String passWord) {
        showLoadingDialog();
        LoginRequest request = new LoginRequest();
        switch (mBindPhoneData.dataType) {
            case Wechat:
                request.auth_type = AUTH_TYPE_WECHAT_BIND_PHONE;
                break;
            case ShjyH5:
                request.auth_type = AUTH_TYPE_SHJY_BIND_PHONE;
                break;
        }
        request.password = passWord;
        request.username = userName;
        switch (mBindPhoneData.dataType) {
            case Wechat:
                request.wechat_auth_code = mBindPhoneData.wxCode;
                break;
            case ShjyH5:
                request.wechat_auth_code = mBindPhoneData.shjyUserId;
                break;
        }
        // This callback type has two failure overloads, with and without an error code; both
        // dismiss the loading dialog and show the same error dialog.
        HttpClientManager.getManager().dealLogin(getLifecycle(), request, new DealCallBackForMoreCode<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                try {
                    // The analytics login id is read from the stored LoginInfo, not from the
                    // callback argument, and becomes "" when that userId is empty. Any exception
                    // is logged so the success path still runs.
                    SensorsDataAPI.sharedInstance().login(TextUtils.isEmpty(UserInfoManager.getManager().getLoginInfo().userId) ? "" : UserInfoManager.getManager().getLoginInfo().userId);
                } catch (Exception e) {
                    Timber.e(e);
                }
                dismissDialog();
                LoginUtil.loginSuccessLogic(BindPhoneActivity.this, loginInfo);
            }


            @Override
            public void onFailure(String errorMsg) {
                dismissDialog();
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(errorMsg);
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissDialog();
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(errorMsg);
                confirmDialog.show(getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                    }
                });
            }
        });
    }

    /**
     * Sends the phone, the SMS code and the business type "bindPhone" as a JSON body. If building
     * the JSON throws, the exception is only printed and the request goes out with whatever fields
     * were added. On success the response text is not parsed. The stored LoginInfo is marked as
     * phone-bound with the new mobile and saved, and only then handed to the shared login-success
     * logic.
     */
    private void bindPhone(final String phoneNum, String smsCode) {
        showLoadingDialog();
        final String url = UrlConstant.getUrl("/auth-center/bind/bindPhone");
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phoneNum);
            object.put("businessType", "bindPhone");
            object.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with requestTag so that onDestroy can cancel it.
        PostRequest request = HttpUtils.post(url).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                LoginInfo loginInfo = UserInfoManager.getManager().getLoginInfo();
                loginInfo.steps.isBindPhone = true;
                loginInfo.mobile = phoneNum;
                UserInfoManager.getManager().saveLoginInfo(loginInfo);
                LoginUtil.loginSuccessLogic(BindPhoneActivity.this, loginInfo);
            }

            @Override
            public void onError(Exception e, String code, String message) {
                dismissDialog();
                ToastManager.showMsg(message);
            }
        });
    }

    /**
     * Disables the code button and replaces any previous timer. A tick with 42000 ms left shows
     * "(42)重新获取", and onFinish restores the button for a new request.
     */
    private void startCountTime() {
        btn_fetch_code.setEnabled(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_fetch_code.setText("(" + millisUntilFinished / 1000 + ")重新获取");
            }

            @Override
            public void onFinish() {
                btn_fetch_code.setEnabled(true);
                btn_fetch_code.setText("重新获取");
            }
        }.start();
    }

    /**
     * Every back action only opens a confirmation dialog. On OK it posts BindPhoneEvent to RxBus.
     * If YXActivityMangerUtil reports no LoginActivity, it calls AppUtils.reLogin; otherwise it
     * does the normal back navigation.
     */
    @Override
    public void onBackPressed() {
        confirmDialog = ConfirmDialog.newInstance("确认离开", "确定取消绑定手机号？", "确定");
        confirmDialog.show(getFragmentManager(), "showTip");
        confirmDialog.setOnClickOkListener(() -> {
            RxBus.getDefault().post(new BindPhoneEvent());
            if (YXActivityMangerUtil.getActivityCount(LoginActivity.class.getName()) == 0) {
                AppUtils.reLogin();
            } else {
                // Inside the lambda this still calls the Activity's own back handling, which
                // avoids re-entering this override and its dialog.
                super.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Cancels any still-pending configuration or bind request tagged with requestTag.
        HttpUtils.cancelTag(requestTag);
    }

    /**
     * Stores the data under the same "BindPhoneData" key that onCreate reads back.
     */
    public static void invoke(Activity activity, BindPhoneData data) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("BindPhoneData", data);
        activity.startActivity(intent);
    }
}
