/*
 * Drives the login screen, which offers password login, SMS-code login, and token login triggered
 * by events from other screens. onCreate logs out, binds the views, registers with EventBus and
 * RxBus, starts the one-time upgrade check and fetches the agreement URLs. Clicks validate the
 * inputs and call dealLogin, and the RxBus events call dealLogin or dealLoginWithRefreshToken. All
 * three paths go to LoginUtil on success or to dealLoginOnFailure on a coded error. isSmsLogin
 * picks the visible panel, and the four ready flags set in onChanged decide which login button is
 * enabled.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.beta.Beta;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.homepage.message.DownloadMessage;
import com.lanvonix.shangxueyuan.business.login.activity.util.LoginUtil;
import com.lanvonix.shangxueyuan.business.login.event.BindPhoneEvent;
import com.lanvonix.shangxueyuan.business.login.event.ShjyLoginEvent;
import com.lanvonix.shangxueyuan.business.login.event.WXLoginCodeEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.CommonConfigBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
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
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.lanvonix.shangxueyuan.util.update.UpdateUtil;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Serves as both click listener and text-length listener for the four input fields; onDestroy must
 * undo the bus registrations made in onCreate.
 */
public class LoginActivity extends LanvonixBaseActivity implements View.OnClickListener,  EditTextManger.onTextLengthChangedListener {

    /**
     * Public key for bind-phone data; this class only reads its own copy and passes BindPhoneData
     * to BindPhoneActivity.invoke directly.
     */
    public final static String BIND_PHONE_TYPE = "BindPhoneData";
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so callers may pass a non-Activity context, such as the
     * application, without startActivity failing.
     */
    public static void LaunchActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Underline views under the two tabs: the register line marks the SMS tab and the login line
     * marks the password tab, as changeLoginView toggles them.
     */
    private View mRegisterLineView, mLoginLineView;
    private TextView tv_switch_login, fetchVerifiedCode;
    private EditText phoneNum1, inputCode, phoneNum2, passwordEt;

    /**
     * Drives the 60-second resend countdown; it is null until the first code is sent, which is why
     * every use checks for null.
     */
    private CountDownTimer mTimer;
    private Context mContext;



    /**
     * Values sent as LoginRequest.auth_type; dealLogin also compares against the WeChat value to
     * fill wechat_auth_code.
     */
    private final String AUTH_TYPE_SMS = "sms";
    private final String AUTH_TYPE_PASSWORD = "password";
    private final String AUTH_TYPE_WECHAT = "wechat";

    private Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * login_switch_1 holds the SMS phone and code fields, and login_switch_2 holds the password
     * fields; exactly one is visible after changeLoginView.
     */
    private View login_switch_1, login_switch_2;
    private TextView tabTextView_1, tabTextView_2;
    /**
     * Starts false, so the password panel is the first one shown once initView calls
     * changeLoginView.
     */
    private boolean isSmsLogin = false;
    /**
     * 微信登录相关
     */
    private View ll_wxLogin;
    /**
     * Set only by the WeChat code event and not cleared in this class, so it remains non-empty for
     * any later bind-phone failure.
     */
    private String mWeChatCode;



    /**
     * Entry view for the external identity login; initView hides it, but its click still opens
     * urlShjyzx in the web view.
     */
    private View ll_shjyzx;
    /**
     * Login page that the 30020020 dialog and the ll_shjyzx click both open; the second URL is not
     * referenced elsewhere in this class.
     */
    private final String urlShjyzx = "https://cas.example/CAS/login?service=https://login.example/shjy/login?clientId=CLIENT_ID";
    private final String urlShjyzx_test = "http://cas-test.example/CAS/login?service=http://login-dev.example/shjy/login?clientId=CLIENT_ID";


    private TextView tv_protocol,tv_privacy;
    /**
     * Both stay null until getCommonConfiguration succeeds, and the matching click handlers do
     * nothing while they are empty.
     */
    String urlProtocol,urlPrivacy;
    /**
     * Both buttons start disabled and are enabled only through onChanged once their fields report
     * ready.
     */
    private View pswLoginBtn;
    private View smartLoginBtn;
    /**
     * Logout and header refresh run before any view or request exists, matching onNewIntent, so
     * every arrival here starts without a stored user.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserInfoManager.getManager().logout();
        HttpUtils.refreshHttpHeaders();
        mContext = this;
        setContentView(R.layout.login_activity_login);
        // Registers with both buses: EventBus delivers DownloadMessage and RxBus delivers the
        // three login events; both are removed in onDestroy.
        EventBus.getDefault().register(this);
        RxBus.getDefault().register(LoginActivity.this);
        // initView must run before initWX, which hides a view that initView has looked up.
        initView();
        initWX();

        //检查更新
        UpdateUtil.Initialize(mContext, false);
        // The application-wide isUpdate flag limits the upgrade check to the first LoginActivity
        // created in the process, not one check per screen.
        if (!LanvonixApplication.getInstance().isUpdate){
            Beta.checkUpgrade(false, true);
            LanvonixApplication.getInstance().isUpdate=true;
        }
        // Runs asynchronously, so a tap on the protocol or privacy link before it returns is
        // ignored.
        getCommonConfiguration();
        AppUtils.getBrowsePage("t_app/pages/register");
    }

    private void initView() {
        mRegisterLineView = findViewById(R.id.quick_line);
        mLoginLineView = findViewById(R.id.login_line);
        // The password tab's line starts invisible here, but changeLoginView at the end of
        // initView then shows it because isSmsLogin starts false.
        mLoginLineView.setVisibility(View.INVISIBLE);
        tv_switch_login = (TextView) findViewById(R.id.tv_switch_login);
        tv_switch_login.setOnClickListener(this);
        phoneNum1 = (EditText) findViewById(R.id.phone_num_1);
        phoneNum2 = (EditText) findViewById(R.id.phone_num_2);
        inputCode = (EditText) findViewById(R.id.input_code);
        passwordEt = (EditText) findViewById(R.id.input_password);
        ll_wxLogin = findViewById(R.id.ll_wxLogin);
        ll_shjyzx = findViewById(R.id.ll_shjyzx);
        // Hidden at start; no code in this class shows it again.
        ll_shjyzx.setVisibility(View.GONE);

        // Every field reports to onChanged, which recomputes both button states on each change
        // from any field.
        EditTextManger.getManager(phoneNum1).setInputAllNotHanzi().setTextChangedListener(this);
        EditTextManger.getManager(phoneNum2).setInputAllNotHanzi().setTextChangedListener(this);
        EditTextManger.getManager(inputCode).setInputAllNotHanzi().setTextChangedListener(this);
        EditTextManger.getManager(passwordEt).setInputAllNotHanzi().setTextChangedListener(this);
        //setUserProtocol
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        tv_protocol.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_protocol.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);


        // Initial visibilities here are overwritten by changeLoginView at the end of initView.
        login_switch_1 = findViewById(R.id.login_switch_1);
        login_switch_2 = findViewById(R.id.login_switch_2);
        login_switch_1.setVisibility(View.VISIBLE);
        login_switch_2.setVisibility(View.GONE);
        tabTextView_1 = (TextView) findViewById(R.id.rd_1);
        tabTextView_1.setOnClickListener(this);
        tabTextView_2 = (TextView) findViewById(R.id.rd_2);
        tabTextView_2.setOnClickListener(this);
        ll_wxLogin.setOnClickListener(this);
        fetchVerifiedCode = (TextView) findViewById(R.id.btn_fetch_code);
        fetchVerifiedCode.setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.no_account).setOnClickListener(this);
        smartLoginBtn = findViewById(R.id.smart_login_btn);
        smartLoginBtn.setOnClickListener(this);
        // Disabled until onChanged sees a phone field reported with hasFocus false and a code of
        // at least 6 characters.
        smartLoginBtn.setEnabled(false);
        pswLoginBtn = findViewById(R.id.psw_login);
        pswLoginBtn.setOnClickListener(this);
        pswLoginBtn.setEnabled(false);

        ll_shjyzx.setOnClickListener(this);

        // This runs last, after every view is bound, and switches the SMS panel and underlines set
        // just above to match isSmsLogin.
        changeLoginView();
    }

    /**
     * Hides the WeChat entry, so a WeChat login only happens when a WXLoginCodeEvent arrives on
     * RxBus.
     */
    private void initWX() {
        ll_wxLogin.setVisibility(View.GONE);
    }

    /**
     * Cancels any update in progress through UpdateUtil whenever the screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        UpdateUtil.updateCancel();
    }

    /**
     * Routes every click by view id; the login branches validate the inputs in order and stop at
     * the first failure with a toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.psw_login://账号密码登录
                // Trims both values, so input made only of spaces counts as empty below.
                String phone = phoneNum2.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();

                //特定账号和口令时显示版本与服务器信息
                if (("13800000001".equals(phone) ||
                        "13800000002".equals(phone)
                        ||"13800000003".equals(phone)) &&
                        "887771".equals(password)) {
                    ConfirmDialog.newInstance("", "渠道号：" + YXSystemUtil.getChannelName()
                            + "\n版本号：" + YXSystemUtil.getVersionName()
                            + "\n版本code：" + YXSystemUtil.getVersionCode()
                            + "\n编译时间：" + ResUtils.getString(R.string.build_time)
                            + "\nserver地址：" + UrlRepository.getServer()
                            + "\napiServer地址：" + UrlRepository.getApiServer()
                            + "\nLanvoNixServer地址：" + UrlRepository.getLanvoNixServer()
                            + "\nuploadServer地址：" + UrlRepository.getUploadServer()
                            + "\nH5Server地址：" + UrlRepository.getH5Server()
                            , "确定")
                            .show(getFragmentManager(), "showTip");
                } else {
                    // Order of checks: network, then empty phone, then empty password, then
                    // length; for example "12345" passes the empty check and then fails the
                    // 6-character minimum.
                    if (!YXNetWorkUtil.isNetworkAvailable()) {
                        ToastManager.showMsg("网络连接异常，请检查是否打开网络");
                        return;
                    }
                    if (phone.length() == 0){
                        ToastManager.showMsg(getText(R.string.input_true_account));
                        return;
                    }
                    if (password.length() == 0){
                        ToastManager.showMsg(getText(R.string.login_input_password));
                        return;
                    }
                    if (password.length() < 6){
                        ToastManager.showMsg("密码长度最少6位");
                        return;
                    }
                    // The analytics log and the click tracking run after dealLogin returns, which
                    // is before the request completes, whatever the outcome.
                    dealLogin(AUTH_TYPE_PASSWORD, phone, password);
                    try {
                        Log.e("===AnonymousId", SensorsDataAPI.sharedInstance().getAnonymousId());
                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    AppUtils.getButtonClick("register_login","t_app/pages/register");
                }
                break;
            case R.id.smart_login_btn: //验证码登录
                // Reuses the phone variable declared in the password case, since both cases share
                // the switch scope.
                phone = phoneNum1.getText().toString().trim();
                String code = inputCode.getText().toString().trim();
                //特定账号和口令时显示版本与服务器信息
                if (("13800000001".equals(phone)
                        || "13800000002".equals(phone)
                        ||"13800000003".equals(phone))
                        && "887771".equals(code)) {
                    ConfirmDialog.newInstance("", "渠道号：" + YXSystemUtil.getChannelName()
                            + "\n版本号：" + YXSystemUtil.getVersionName()
                            + "\n版本code：" + YXSystemUtil.getVersionCode()
                            + "\n编译时间：" + ResUtils.getString(R.string.build_time)
                            + "\nserver地址：" + UrlRepository.getServer()
                            + "\napiServer地址：" + UrlRepository.getApiServer()
                            + "\nLanvoNixServer地址：" + UrlRepository.getLanvoNixServer()
                            + "\nuploadServer地址：" + UrlRepository.getUploadServer()
                            + "\nH5Server地址：" + UrlRepository.getH5Server()
                            , "确定")
                            .show(getFragmentManager(), "showTip");

                } else {
                    if (!YXNetWorkUtil.isNetworkAvailable()) {
                        ToastManager.showMsg("网络连接异常，请检查是否打开网络");
                        return;
                    }
                    // SMS login checks only the length here, unlike the fetch-code branch, which
                    // also requires a leading "1".
                    if (phone.length() != 11){
                        ToastManager.showMsg(getText(R.string.input_true_account));
                        return;
                    }
                    if (code.length() == 0){
                        ToastManager.showMsg(getText(R.string.login_input_vercode));
                        return;
                    }
                    // The typed code travels as the password field of the LoginRequest.
                    dealLogin(AUTH_TYPE_SMS, phone, code);
                    AppUtils.getButtonClick("register_login","t_app/pages/register");
                }
                break;
            case R.id.btn_fetch_code: //获取验证码
                phone = phoneNum1.getText().toString().trim();
                // Needs exactly 11 characters starting with "1"; "13912345678" passes, while
                // "23912345678" or a 10-digit number shows the toast.
                if (phone.length() != 11 || !(phone.substring(0, 1).equals("1"))) {
                    ToastManager.showMsg(getText(R.string.input_true_account));
                } else {
                    fetchVerifiedCode(phone);
                    AppUtils.getButtonClick("register_getverificationcode","t_app/pages/register");
                }
                break;
            case R.id.no_account: //验证码登录切换
                // Only switches to the SMS panel, without any tracking call, unlike the tab and
                // toggle cases.
                isSmsLogin = true;
                changeLoginView();
                break;
            case R.id.forget_password://找回/设置密码
                startActivity(new Intent(this, AuthenticationActivity.class));
                break;
            case R.id.tv_switch_login://切换登录方式
                if(isSmsLogin) {
                    AppUtils.getButtonClick("register_passwordlogin","t_app/pages/register");
                }else {
                    AppUtils.getButtonClick("register_verificationcodelogin","t_app/pages/register");
                }
                // Tracking fires before the flip, so the event names the mode being switched to;
                // for example, from SMS it logs password login.
                isSmsLogin = !isSmsLogin;
                changeLoginView();
                break;
            // The rd_1 tab forces password mode and rd_2 forces SMS mode, whatever mode is
            // current.
            case R.id.rd_1:
                isSmsLogin = false;
                changeLoginView();
                AppUtils.getButtonClick("register_verificationcodelogin","t_app/pages/register");
                break;
            case R.id.rd_2:
                isSmsLogin = true;
                changeLoginView();
                AppUtils.getButtonClick("register_passwordlogin","t_app/pages/register");
                break;

            // Opens the external login page; the result comes back later as a ShjyLoginEvent on
            // RxBus.
            case R.id.ll_shjyzx:
                WebViewActivity.invoke(this, urlShjyzx, "上海市基础教育统一身份认证");
                AppUtils.getButtonClick("register_shjyzx","t_app/pages/register");
                break;
            case R.id.tv_protocol:
                // Returns when the config request has not filled the URL yet, so the tap has no
                // effect.
                if(YXStringUtil.isEmpty(urlProtocol)){
                    return;
                }
                //用户协议
                WebViewActivity.invoke(this, urlProtocol, "用户协议");
                break;
            case R.id.tv_privacy:
                //隐私条款
                if(YXStringUtil.isEmpty(urlPrivacy)){
                    return;
                }
                WebViewActivity.invoke(this, urlPrivacy, "隐私条款");
                break;

        }
    }

    /**
     * Sets the toggle text to the other mode, shows one underline and one panel, and moves focus
     * to the phone field of the panel now shown.
     */
    private void changeLoginView() {
        if (isSmsLogin) {
            tv_switch_login.setText(R.string.password_login_text);
            mRegisterLineView.setVisibility(View.VISIBLE);
            mLoginLineView.setVisibility(View.INVISIBLE);
            login_switch_1.setVisibility(View.VISIBLE);
            login_switch_2.setVisibility(View.GONE);
            phoneNum1.requestFocus();
            phoneNum1.requestFocusFromTouch();
        } else {
            tv_switch_login.setText(R.string.sms_login_text);
            mRegisterLineView.setVisibility(View.INVISIBLE);
            mLoginLineView.setVisibility(View.VISIBLE);
            login_switch_1.setVisibility(View.GONE);
            login_switch_2.setVisibility(View.VISIBLE);
            phoneNum2.requestFocus();
            phoneNum2.requestFocusFromTouch();
        }
    }

    /**
     * Shows the loading dialog and sends one LoginRequest; every callback path below dismisses it
     * before doing anything else.
     */
    private void dealLogin(String auth_type, String user_name, String password) {
        showLoadingDialog();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.auth_type = auth_type;
        loginRequest.password = password;
        loginRequest.username = user_name;
        // For WeChat the code arrives as user_name and is copied into wechat_auth_code, while
        // username and password also carry it.
        if(AUTH_TYPE_WECHAT.equals(auth_type)) {
            loginRequest.wechat_auth_code = user_name;
        }
        // The activity lifecycle is passed to the HTTP manager along with the request; success
        // hands the LoginInfo to LoginUtil.loginSuccessLogic.
        HttpClientManager.getManager().dealLogin(this.getLifecycle(), loginRequest, new DealCallBackForMoreCode<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LoginActivity.this.dismissDialog();
                try {
                    // Sends the stored user id to analytics, or "" when it is empty; any exception
                    // is only logged so login can still continue.
                    SensorsDataAPI.sharedInstance().login(TextUtils.isEmpty(UserInfoManager.getManager().getLoginInfo().userId) ? "" : UserInfoManager.getManager().getLoginInfo().userId);
                } catch (Exception E) {
                    Timber.e(E);
                }
                LoginUtil.loginSuccessLogic(LoginActivity.this, loginInfo);
            }

                @Override
                public void onFailure(String result) {
                    ToastManager.showMsg(result);
                    LoginActivity.this.dismissDialog();
                }


                @Override
                public void onFailure(int code, String msg) {
                    LoginActivity.this.dismissDialog();
                    // A 401 with an empty message is replaced by a network-instability text before
                    // being shown; any other code and message go through unchanged.
                    if (code == 401 && TextUtils.isEmpty(msg)) {
                        dealLoginOnFailure(code, "网络不稳定");
                    } else {
                        dealLoginOnFailure(code, msg);
                    }
                }
        });
    }


    /**
     * Token login used after the external identity flow; unlike dealLogin, there is no 401 message
     * substitution here.
     */
    private void dealLoginWithRefreshToken(String refresh_token){
        showLoadingDialog();
        HttpClientManager.getManager().dealLoginWithRefreshToken(this.getLifecycle(), refresh_token, new DealCallBackForMoreCode<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LoginActivity.this.dismissDialog();
                try {
                    SensorsDataAPI.sharedInstance().login(TextUtils.isEmpty(UserInfoManager.getManager().getLoginInfo().userId) ? "" : UserInfoManager.getManager().getLoginInfo().userId);
                } catch (Exception E) {
                    Timber.e(E);
                }
                LoginUtil.loginSuccessLogic(LoginActivity.this, loginInfo);
            }

            // The string-only failure dismisses the dialog without showing any message.
            @Override
            public void onFailure(String result) {
                LoginActivity.this.dismissDialog();

            }

            @Override
            public void onFailure(int code, String msg) {
                LoginActivity.this.dismissDialog();
                dealLoginOnFailure(code, msg);
            }
        });
    }


    /**
     * Maps server error codes to UI: 30020018 leads to phone binding, 30020020 to a redirect
     * dialog, and any other code to a plain message dialog.
     */
    private void dealLoginOnFailure(int code , String msg) {
        switch (code) {
            case 30020018:
                BindPhoneActivity.BindPhoneData bindphonedata = new BindPhoneActivity.BindPhoneData();
                // With a WeChat code present the bind data is typed as WeChat and carries that
                // code; otherwise the default BindPhoneData is passed.
                if(!TextUtils.isEmpty(mWeChatCode)) {
                    bindphonedata.dataType = BindPhoneActivity.BindPhoneData.DataType.Wechat;
                    bindphonedata.wxCode = mWeChatCode;
                }
                BindPhoneActivity.invoke(LoginActivity.this,bindphonedata);
                break;

            // Confirm opens the identity login page; cancel clears whichever panel is on screen so
            // the user can try another account.
            case 30020020:
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "您的账号已绑定上海基础教育统一身份认证系统。" +
                        "请通过认证系统登录。如有疑问请联系客服：010-00000000", "去认证", "换账号登录");
                confirmDialog.setContentLeft(true);
                confirmDialog.setLeftColor(R.color.color_5293f5);
                confirmDialog.show(LoginActivity.this.getFragmentManager(), "showTip");
                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                    @Override
                    public void ok() {
                        WebViewActivity.invoke(LoginActivity.this, urlShjyzx, "上海市基础教育统一身份认证");
                    }
                });
                confirmDialog.setOnClickCancleListener(new ConfirmDialog.OnClickCancle() {
                    @Override
                    public void cancle() {
                        // isShown checks actual visibility, so only the fields of the panel on
                        // screen are cleared; the countdown is stopped only when a timer exists.
                        if (login_switch_1.isShown()) {//验证码
                            phoneNum1.requestFocus();
                            phoneNum1.setText(null);
                            inputCode.setText(null);
                            if (mTimer != null){
                                mTimer.cancel();
                                fetchVerifiedCode.setEnabled(true);
                                fetchVerifiedCode.setText("重新获取");
                            }
                        }else if (login_switch_2.isShown()){//密码
                            phoneNum2.requestFocus();
                            phoneNum2.setText(null);
                            passwordEt.setText(null);
                        }
                    }
                });
                break;
            default:
                // The dialog is shown only while the activity is alive and resumed; otherwise the
                // message is dropped silently.
                if (!isDestroyed() && isOnResume()) {
                    ConfirmDialog  confirmDialog2 = ConfirmDialog.newInstance(msg);
                    confirmDialog2.show(getFragmentManager(), "showTip");
                    confirmDialog2.setOnClickOkListener(() -> {

                    });
                }
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void fetchVerifiedCode(String phoneNumber) {
        // Sends a code request with business type "login"; the countdown starts only after the
        // server accepts it.
        VerifiedCodeRequest request = new VerifiedCodeRequest();
        request.businessType = "login";
        request.phone = phoneNumber;
        HttpClientManager.getManager().fetchVerifiedCode(this.getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Focus moves to the code field so the user can type the code once it arrives.
                startCountTime();
                inputCode.requestFocus();
            }

            @Override
            public void onFailure(String result) {
                // Shows the failure only while resumed and not destroyed, and the countdown is not
                // started.
                if (!isDestroyed() && isOnResume()) {
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance(result);
                    confirmDialog.show(getFragmentManager(), "showTip");
                    confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                        @Override
                        public void ok() {
                        }
                    });
                }
            }
        });
    }


    /**
     * Disables the resend button first, then replaces any running timer, so two countdowns never
     * update the label together.
     */
    private void startCountTime() {
        fetchVerifiedCode.setEnabled(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        // 60000 ms total with 1000 ms ticks; onTick shows whole seconds by integer division, so
        // 59500 ms left shows "(59)重新获取".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                fetchVerifiedCode.setText("(" + millisUntilFinished / 1000 + ")" + "重新获取");
            }

            @Override
            public void onFinish() {
                fetchVerifiedCode.setEnabled(true);
                fetchVerifiedCode.setText("重新获取");
            }
        }.start();
    }


    /**
     * Called on the main thread for every DownloadMessage posted on the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadMessage downloadMessage) {
        Log.d("yxyl", "LoginActivity---DownloadMessage----this--" + hashCode() + "-----fromId=" + downloadMessage.fromId + "------percent=" + downloadMessage.getPercent());
        // Only messages whose fromId equals this instance's hashCode update the dialog, so
        // progress for another screen is ignored.
        if (downloadMessage != null && hashCode() == downloadMessage.fromId) {
            updateDownloadDialog(downloadMessage.getPercent(), downloadMessage.getUpdateType());
        }
    }

    //获取到隐私政策和用户协议
    private void getCommonConfiguration(){
        // Posts to the common-config endpoint tagged with requestTag; success fills the protocol
        // and privacy URLs.
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/cms-center/commonConfig/getCommonConfig"))
                .tag(requestTag);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Fields are set only when both the bean and its data are non-null; otherwise the
                // URLs remain null.
                CommonConfigBean bean = HttpUtils.gson.fromJson(s,CommonConfigBean.class);
                if (bean!=null&&bean.getData()!=null){
                    urlProtocol = bean.getData().getUserProtocol();
                    urlPrivacy = bean.getData().getPrivacyPolicy();
                }
            }

            // Errors are ignored, so the links stay inactive for the life of this screen.
            @Override
            public void onError(Exception e, String s, String s1) {

            }
        });
    }

    /**
     * Unregisters from both buses and stops the countdown so no tick touches views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RxBus.getDefault().unregister(this);
        if (null != mTimer){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * With this activity already running, a new launch logs out again and refreshes the headers,
     * as onCreate does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UserInfoManager.getManager().logout();
        HttpUtils.refreshHttpHeaders();
    }

    /**
     * Readiness flags written only by onChanged; each login button's state is the AND of its two
     * flags.
     */
    boolean isPhoneNum1Ready;
    boolean isInputCodeReady;
    boolean isPswReady;
    boolean isPhoneNum2Ready;

    /**
     * Recomputes one flag for the field that changed and then sets both buttons from the current
     * flags.
     */
    @Override
    public void onChanged(View v, String s, boolean hasFocus) {
        // Code and password count as ready at 6 or more characters; for example, "12345" keeps the
        // button off and "123456" turns the flag on.
        if (v == inputCode) {
            if (inputCode.getText().length() < 6) {
                isInputCodeReady = false;
            } else {
                isInputCodeReady = true;
            }
        } else if (v == phoneNum1) {
            // Phone readiness follows only the hasFocus argument, not the text: the flag is true
            // when the callback reports no focus.
            if (hasFocus) {
                isPhoneNum1Ready = false;
            } else {
                isPhoneNum1Ready = true;
            }
        } else if (v == passwordEt) {
            if (passwordEt.getText().length() < 6) {
                isPswReady = false;
            } else {
                isPswReady = true;
            }
        } else if (v == phoneNum2) {
            if (hasFocus) {
                isPhoneNum2Ready = false;
            } else {
                isPhoneNum2Ready = true;
            }
        }

        // The SMS button needs the code flag and the first phone flag; the password button needs
        // the password flag and the second phone flag.
        setSmartLoginBtnChange(isInputCodeReady && isPhoneNum1Ready);
        setPswLoginBtnChange(isPswReady && isPhoneNum2Ready);
    }


    /**
     * Sets enabled to the given value; the if/else has the same effect as a direct
     * setEnabled(loginEnable).
     */
    private void setSmartLoginBtnChange(boolean loginEnable) {
        if (loginEnable) {
            smartLoginBtn.setEnabled(true);
        } else {
            smartLoginBtn.setEnabled(false);
        }
    }

    private void setPswLoginBtnChange(boolean loginEnable) {
        if (loginEnable) {
           pswLoginBtn.setEnabled(true);

        } else {
           pswLoginBtn.setEnabled(false);
        }
    }




    /**
     * Registered on RxBus for BindPhoneEvent but takes no action when one arrives.
     */
    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent bindPhoneEvent) {
    }

    /**
     * Receives the WeChat authorization code; an empty code is stored but does not start a login.
     */
    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(WXLoginCodeEvent wxLoginCodeEvent) {
        if (wxLoginCodeEvent == null) {
            return;
        }
        // Stored before the login starts, so dealLoginOnFailure can pass it to the bind-phone
        // screen on error 30020018.
        mWeChatCode = wxLoginCodeEvent.getCode();
        if (!TextUtils.isEmpty(mWeChatCode)) {
            // The code is passed as both username and password; dealLogin then also copies it into
            // wechat_auth_code.
            dealLogin(AUTH_TYPE_WECHAT, mWeChatCode, mWeChatCode);
        }
    }


    /**
     * Reads role, refreshToken, error and shjyUserId from the callback URL's query string and
     * chooses between a dialog, token login and phone binding.
     */
    @com.luck.picture.lib.rxbus2.Subscribe(threadMode = com.luck.picture.lib.rxbus2.ThreadMode.MAIN)
    public void onEvent(ShjyLoginEvent shjyLoginEvent) {
        if (shjyLoginEvent == null) {
            return;
        }
        String path = shjyLoginEvent.url;
        if (TextUtils.isEmpty(path)){
            return;
        }
        // Keeps the URL from the "?" onward, so only the query string is parsed below.
        path = path.substring(path.indexOf("?"));

        // A fixed base is prepended so Uri.parse yields a hierarchical URI whose query can be
        // read; "?role=teacher&refreshToken=abc" gives role "teacher" and token "abc".
        Uri uri = Uri.parse("http://aa/"+path);
        String role = uri.getQueryParameter("role");
        String refreshToken = uri.getQueryParameter("refreshToken");
        String error = uri.getQueryParameter("error"); //needBindPhone
        String shjyUserId = uri.getQueryParameter("shjyUserId");
        // Any role other than "teacher", including a missing one, gets the unsupported-account
        // dialog instead of a login.
        if (!"teacher".equals(role)){
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(LoginActivity.this, "", "当前账号不支持登录上海教研在线","联系客服", "换账号登录");
            confirmDialog.show();
            confirmDialog.setOnClickOkListener(()->{
                // Both buttons clear the web view cookies, so the next external login does not
                // reuse the previous session.
                CookieSyncManager.createInstance(LanvonixApplication.getInstance());
                CookieManager.getInstance().removeAllCookie();
                AppUtils.dialPhoneNumber(this,"010-00000000");
            });

            confirmDialog.setCancleButtonColor(getResources().getColor(R.color.c3677DA));
            confirmDialog.setOnClickCancleListener(()->{
                phoneNum1.requestFocus();
                phoneNum1.setText(null);
                inputCode.setText(null);
                if (mTimer != null){
                    mTimer.cancel();
                    fetchVerifiedCode.setEnabled(true);
                    fetchVerifiedCode.setText("重新获取");
                }
                CookieSyncManager.createInstance(LanvonixApplication.getInstance());
                CookieManager.getInstance().removeAllCookie();
            });

        }else {
            // A refresh token takes priority; the bind-phone path runs only when there is no
            // token, error is "needBindPhone" and a user id is present, and otherwise nothing
            // happens.
            if (!TextUtils.isEmpty(refreshToken)){
                dealLoginWithRefreshToken(refreshToken);
            }else if ("needBindPhone".equals(error) && !TextUtils.isEmpty(shjyUserId)){
                BindPhoneActivity.BindPhoneData bindphonedata = new BindPhoneActivity.BindPhoneData();
                bindphonedata.dataType = BindPhoneActivity.BindPhoneData.DataType.ShjyH5;
                bindphonedata.shjyUserId = shjyUserId;
                BindPhoneActivity.invoke(LoginActivity.this,bindphonedata);
            }

        }
    }

}
