/*
 * Lets a user prove ownership of a phone number by SMS code during password recovery, then opens
 * ResetPwordActivity with the number and code. The user requests a code (which starts a 60-second
 * lockout on the request button) and then submits the code for server checking. Both requests use
 * the "forgotPassword" business type. The next button stays disabled until onChanged sees a
 * non-empty phone field and a code of at least six characters. The activity is registered on RxBus
 * from onCreate to onDestroy so that a RefreshAuthenMessage can close it.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshAuthenMessage;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.request.CheckVerifiedCodeRequest;
import com.lanvonix.shangxueyuan.http.request.VerifiedCodeRequest;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.CountDownTimer;
import com.lanvonix.shangxueyuan.util.EditTextManger;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class AuthenticationActivity extends LanvonixBaseActivity implements View.OnClickListener, EditTextManger.onTextLengthChangedListener {
    private View iv_back;
    private View next_btn;
    private TextView requestVerifyCode;
    private EditText phoneNumText;
    private EditText inputCodeText;
    /**
     * Kept as a field so a running countdown can be cancelled before a new one starts and again in
     * onDestroy.
     */
    private CountDownTimer mTimer;//防重复点击

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Must be registered for onEvent to receive RefreshAuthenMessage; onDestroy unregisters
        // it.
        RxBus.getDefault().register(this);
        next_btn = findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        // Starts disabled; only setSmartLoginBtnChange turns it on, once both text fields report
        // ready.
        next_btn.setEnabled(false);
        phoneNumText = (EditText) findViewById(R.id.input_phone);
        requestVerifyCode = (TextView) findViewById(R.id.request_code);
        requestVerifyCode.setOnClickListener(this);
        inputCodeText = (EditText) findViewById(R.id.input_code);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        EditTextManger.getManager(phoneNumText).setInputAllNotHanzi().setTextChangedListener(this);
        EditTextManger.getManager(inputCodeText).setInputAllNotHanzi().setTextChangedListener(this);
        AppUtils.getBrowsePage("t_app/pages/verification");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_code:
                String phone = phoneNumText.getText().toString().trim();
                // Only the trimmed length is checked, so a 10-character entry is rejected but any
                // 11 characters, digits or not, pass.
                if (phone.length() != 11) {
                    ToastManager.showMsg(getText(R.string.input_true_account));
                    return;
                }
                fetchVerifiedCode(phone);
                break;
            case R.id.next_btn:
                String phone2 = phoneNumText.getText().toString().trim();
                // The button can be enabled with any non-empty phone, so the 11-character rule has
                // to be checked again here.
                if (phone2.length() != 11) {
                    ToastManager.showMsg(getText(R.string.input_true_account));
                    return;
                }
                String smsCode = inputCodeText.getText().toString().trim();
                if (smsCode.length() == 0) {
                    ToastManager.showMsg(getText(R.string.login_input_vercode));
                    return;
                }
                checkVerifyCode(phone2, smsCode);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Shows a loading dialog and dismisses it on both outcomes. On success it forwards the
     * already-checked phone and code to the reset screen as "phoneNum" and "sms" extras; this
     * activity is not finished here.
     */
    private void checkVerifyCode(final String phoneNum, final String smsCode) {
        showLoadingDialog();
        CheckVerifiedCodeRequest request = new CheckVerifiedCodeRequest();
        // Uses the same business type as fetchVerifiedCode, so the code is checked in the context
        // it was issued for.
        request.businessType = "forgotPassword";
        request.phone = phoneNum;
        request.smsCode = smsCode;
        HttpClientManager.getManager().checkSmsCode(getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissDialog();
                Intent intent = new Intent(AuthenticationActivity.this, ResetPwordActivity.class);
                intent.putExtra("sms", smsCode);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * 获取验证码
     */

    private void fetchVerifiedCode(String phone) {
        // The countdown starts only after a successful send, so a failed request leaves the button
        // clickable for an immediate retry.
        VerifiedCodeRequest request = new VerifiedCodeRequest();
        request.businessType = "forgotPassword";
        request.phone = phone;
        HttpClientManager.getManager().fetchVerifiedCode(getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                startCountTime();
                inputCodeText.requestFocus();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastManager.showMsg(errorMsg);
            }
        });
    }

    /**
     * Disables the request button and replaces any previous timer so two countdowns never write to
     * the same label. With 60000 ms and a 1000 ms step, a tick with 42000 ms left shows
     * "(42)重新获取"; onFinish re-enables the button.
     */
    private void startCountTime() {
        requestVerifyCode.setEnabled(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestVerifyCode.setText("(" + millisUntilFinished / 1000 + ")重新获取");
            }

            @Override
            public void onFinish() {
                requestVerifyCode.setEnabled(true);
                requestVerifyCode.setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Cancelling stops pending ticks from updating views of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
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
        if (view == inputCodeText) {
            // A code is ready at six or more characters, so five characters keep the next button
            // disabled.
            if (inputCodeText.getText().length() < 6) {
                isInputCodeReady = false;
            } else {
                isInputCodeReady = true;
            }
        } else if (view == phoneNumText) {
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
            next_btn.setEnabled(true);
        } else {
            next_btn.setEnabled(false);
        }
    }
    /**
     * Delivered on the main thread, so finishing here is safe with respect to the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAuthenMessage event) {
        finish();
    }
}
