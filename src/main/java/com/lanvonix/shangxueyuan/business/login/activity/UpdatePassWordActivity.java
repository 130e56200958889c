/*
 * Resets the password for the phone number passed in the PHONE_NUM extra. The user requests a
 * verification code, enters it along with the new password twice, and submits. Three flags,
 * updated by onChanged on every text change, keep the submit button enabled only while all three
 * fields are non-empty. On submit the presenter checks the input against the strength level from
 * SecurityLevelView before sending the update. The presenter then reports back through the IView
 * methods: a sent code starts a 60-second resend countdown, and a successful reset shows a toast
 * and sends the user back to login. The back key and the back arrow do nothing, leaving sign-out
 * as the only other exit.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.login.interfaces.UpdatePassWordContract;
import com.lanvonix.shangxueyuan.business.login.presenter.UpdatePassWordPresenter;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.SecurityLevelView;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.CountDownTimer;
import com.lanvonix.shangxueyuan.util.EditTextManger;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

@YXCreatePresenter(presenter = UpdatePassWordPresenter.class)
public class UpdatePassWordActivity extends YXBaseMvpActivity implements UpdatePassWordContract.IView<Object> {
    /**
     * 需要提示的文案
     */
    protected TextView tv_description;
    /**
     * 标题
     */
    protected TextView tv_title;
    /**
     * 拿到这个手机号，校验或者重新获取验证码都用
     */
    protected String mPhoneNum;
    /**
     * 手机号
     */
    protected TextView tv_phone_num;
    /**
     * 退出登录
     */
    protected View tv_signout;
    /**
     * 用户输入的验证码
     */
    private EditText et_input_code;
    /**
     * 用户首次输入的密码
     */
    private EditText et_input_password;
    /**
     * 重新输入的密码
     */
    private EditText et_input_password_2;
    /**
     * 重新获取验证码
     */
    private TextView requestVerifyCode;
    /**
     * 根据输入的密码强度评估等级的View
     */
    private SecurityLevelView security_level_view;
    /**
     * 返回按钮
     */
    protected View iv_back;
    /**
     * 核对用户输入的信息，然后点击提交
     */
    private View next_submit;

    protected PublicLoadLayout mRootView;
    private CountDownTimer mTimer;
    @YXPresenterVariable
    private UpdatePassWordPresenter mPresenter;

    /**
     * The same key is written by invoke and read in onCreate, so the two must stay in step.
     */
    public static final String PHONE_NUM ="phoneNum";

    /**
     * @param context 上下文
     * @param phoneNum 手机号
     */
    public static void invoke(Context context, String phoneNum) {
        Intent intent = new Intent(context, UpdatePassWordActivity.class);
        intent.putExtra(PHONE_NUM, phoneNum);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.login_activity_update_password);
        setContentView(mRootView);
        // Registered here and unregistered in onDestroy.
        RxBus.getDefault().register(this);
        mPhoneNum = getIntent().getStringExtra(PHONE_NUM);
        initView();
        initLstener();
    }

    @Override
    public void onBackPressed() {
        //重置密码，禁用掉返回键
    }
    @Override
    protected void onDestroy() {
        // The timer is cancelled during destroy, so no further ticks touch the resend button after
        // the activity is gone.
        RxBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_signout = findViewById(R.id.tv_signout);
        tv_phone_num = (TextView)findViewById(R.id.tv_phone_num);
        tv_description = (TextView)findViewById(R.id.tv_description);
        et_input_code = (EditText)findViewById(R.id.et_input_code);
        et_input_password = (EditText)findViewById(R.id.et_input_password);
        et_input_password_2 = (EditText)findViewById(R.id.et_input_password_2);
        requestVerifyCode = (TextView)findViewById(R.id.request_code);
        security_level_view = (SecurityLevelView)findViewById(R.id.security_level_view);
        next_submit = findViewById(R.id.next_submit);
        // Submit starts disabled; setSmartLoginBtnChange enables it once every field has text.
        next_submit.setEnabled(false);
        if (!TextUtils.isEmpty(mPhoneNum)) {
            // Masks the middle four of eleven consecutive digits, e.g. "12345678901" shows as
            // "123****8901"; a number with fewer than 11 consecutive digits is shown unchanged.
            tv_phone_num.setText(mPhoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    private void initLstener() {
        next_submit.setOnClickListener(this::onClick);
        iv_back.setOnClickListener(this::onClick);
        requestVerifyCode.setOnClickListener(this::onClick);
        tv_signout.setOnClickListener(this::onClick);
        // All three fields report text changes to onChanged, which updates their ready flags.
        EditTextManger.getManager(et_input_code).setInputAllNotHanzi().setTextChangedListener(this::onChanged);
        EditTextManger.getManager(et_input_password).setInputAllNotHanzi().setTextChangedListener(this::onChanged);
        EditTextManger.getManager(et_input_password_2).setInputAllNotHanzi().setTextChangedListener(this::onChanged);
    }
    /**
     * Each flag starts false and tracks only whether its field is non-empty, not whether the
     * content is valid.
     */
    boolean isInputCodeReady;
    boolean isPassWordReady;
    boolean isPassWord2Ready;
    private void setSmartLoginBtnChange() {
        if (isInputCodeReady && isPassWordReady && isPassWord2Ready) {
            next_submit.setEnabled(true);
        } else {
            next_submit.setEnabled(false);
        }
    }

    /**
     * Sets the ready flag of whichever field changed and then re-evaluates the submit button. The
     * first password field also feeds SecurityLevelView, whose level is later passed to
     * checkInputInfo.
     */
    public void onChanged(View view,String text,boolean isEmpty) {
        if (view == et_input_code) {
            if (isEmpty) {
                isInputCodeReady = false;
            } else {
                isInputCodeReady = true;
            }
        } else if (view == et_input_password) {
            if (isEmpty) {
                isPassWordReady = false;
            } else {
                isPassWordReady = true;
            }
            security_level_view.setString(text);
        } else if (view == et_input_password_2) {
            if (isEmpty) {
                isPassWord2Ready = false;
            } else {
                isPassWord2Ready = true;
            }
        }
        setSmartLoginBtnChange();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_submit://提交新密码
                // The update is sent only when checkInputInfo returns true; only the first
                // password field's text goes to updatePassWord.
                if (mPresenter.checkInputInfo(security_level_view.getSecutityLevel(),mPhoneNum, et_input_code.getText(), et_input_password.getText(), et_input_password_2.getText())) {
                    mPresenter.updatePassWord(mPhoneNum,et_input_password.getText().toString(),et_input_code.getText().toString());
                }
                break;
            case R.id.iv_back:
                // onBackPressed is empty here, so the back arrow has no effect.
                onBackPressed();
                break;
            case R.id.request_code://获取验证码
                mPresenter.fetchVerifiedCode(mPhoneNum);
                break;
            case R.id.tv_signout:
                AppUtils.reLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 60秒倒计时
     */
    private void startCountTime() {
        // The resend button stays disabled until the countdown's onFinish, and any running timer
        // is cancelled so only one counts down.
        requestVerifyCode.setEnabled(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Counts 60 seconds in 1-second steps; integer division makes 59500 ms remaining read
        // "(59)重新获取".
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestVerifyCode.setText("(" + (millisUntilFinished / 1000) + ")重新获取");
            }

            @Override
            public void onFinish() {
                requestVerifyCode.setEnabled(true);
                requestVerifyCode.setText("重新获取");
            }
        }.start();
    }

    //.....................................IView接口方法

    @Override
    public void showLoadingView() {
        mRootView.showLoadingView();
    }

    @Override
    public void hiddenLoadingView() {
        mRootView.hiddenLoadingView();
    }

    @Override
    public void showNetErrorView() {
        // A network error only removes the loading view; no error view is shown.
        mRootView.hiddenLoadingView();
    }

    @Override
    public void fetchVerifiedCodeSuccess() {
        // The countdown starts only after the code was sent successfully, so a failed request
        // leaves the resend button usable.
        startCountTime();
        et_input_code.requestFocus();
    }

    @Override
    public void updatePassWordSuccess(Object o) {
        ToastManager.showMsgSystem(getString(R.string.login_reset_password_success));
        // After a successful reset the user is sent back to log in again with the new password.
        AppUtils.reLogin();
    }



}
