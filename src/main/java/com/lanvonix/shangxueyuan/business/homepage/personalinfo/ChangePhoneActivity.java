/*
 * First step of changing the bound phone: proves the user controls the current number. It shows
 * the masked current number, then requests an SMS code through HttpClientManager with businessType
 * "unbindOldPhone". Only when that request succeeds does it enable submit and start a 60-second
 * resend countdown. Submit checks the entered code against the cached mobile; on success it opens
 * ChangePhoneTwoActivity and closes itself.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.request.CheckVerifiedCodeRequest;
import com.lanvonix.shangxueyuan.http.request.VerifiedCodeRequest;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.CountDownTimer;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ChangePhoneActivity extends LanvonixBaseActivity implements View.OnClickListener {
    /**
     * The one live countdown; it is replaced on every successful fetch and cancelled in onDestroy.
     */
    private CountDownTimer mTimer;
    private View submitButton;
    private TextView fetchVerifiedCode;
    private EditText inputCode;
    private TeacherInfo teacherInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        TextView userPhone = findViewById(R.id.user_phone);
        teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        if (!TextUtils.isEmpty(teacherInfo.getMobile())) {
            // Same masking as the settings screen, e.g. "13812345678" shows as "当前账号：138****5678".
            userPhone.setText("当前账号：" + teacherInfo.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        inputCode = findViewById(R.id.verify_code);

        findViewById(R.id.iv_back).setOnClickListener(this);
        fetchVerifiedCode = findViewById(R.id.btn_fetch_code);
        fetchVerifiedCode.setOnClickListener(this);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        // Stays disabled until a code has been sent, so no check can be submitted before a fetch
        // succeeds.
        submitButton.setEnabled(false);
    }

    private void fetchVerifiedCode() {
        VerifiedCodeRequest request = new VerifiedCodeRequest();
        // Only the business type is set; no phone is put on this request.
        request.businessType = "unbindOldPhone";
        HttpClientManager.getManager().fetchVerifiedCode(getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                startCountTime();
                submitButton.setEnabled(true);
            }

            @Override
            public void onFailure(String msg) {
                ToastManager.showMsg(msg);
            }
        });
    }

    private void checkVerifyCode(String phone, String verifyCode) {

        showLoadingDialog();
        CheckVerifiedCodeRequest request = new CheckVerifiedCodeRequest();
        request.businessType = "unbindOldPhone";
        request.phone = phone;
        request.smsCode = verifyCode;
        // The lifecycle is handed to the manager together with the request; the loading dialog is
        // closed on both outcomes.
        HttpClientManager.getManager().checkSmsCode(getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissDialog();
                // finish() removes this step from the back stack, so leaving step two does not
                // return here.
                startActivity(new Intent(ChangePhoneActivity.this, ChangePhoneTwoActivity.class));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastManager.showMsg(msg);
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void startCountTime() {
        fetchVerifiedCode.setEnabled(false);
        // Cancels the earlier timer so two countdowns never write to the same label after a
        // resend.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the seconds, e.g. 59500 ms shows "(59)重新获取".
                fetchVerifiedCode.setText("(" + millisUntilFinished / 1000 + ")重新获取");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that startCountTime disabled, allowing another fetch.
                fetchVerifiedCode.setEnabled(true);
                fetchVerifiedCode.setText("重新获取");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the timer no longer updates views of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_fetch_code:
                fetchVerifiedCode();
                break;
            case R.id.submit_btn:
                String verCode = inputCode.getText().toString().trim();
                // A trimmed empty code is rejected locally and no request is sent.
                if (verCode.length() == 0) {
                    ToastManager.showMsg(getText(R.string.login_input_vercode));
                    return;
                }
                checkVerifyCode(teacherInfo.getMobile(), verCode);
                break;

        }
    }


}
