/*
 * Second step of changing the phone: binds a new number. A fetch first checks the typed number's
 * format, then requests a "bindNewPhone" code for it. On success the number is stored in
 * inputPhones, the code field and submit are enabled, and a 60-second countdown starts. Submit
 * posts the stored phone, business type and code as JSON to the bind endpoint; on success it opens
 * AccountPasswordActivity and finishes, and on error it shows the message.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.request.VerifiedCodeRequest;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.CountDownTimer;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneTwoActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private CountDownTimer mTimer;
    private View submitButton;
    private TextView fetchVerifiedCode;
    private EditText inputPhone;
    private EditText inputCode;
    private TeacherInfo teacherInfo;
    /**
     * Phone the last successful fetch sent a code to. Submit sends this value, not whatever the
     * field holds now.
     */
    private String inputPhones;
    /**
     * Rebuilt on every submit; it holds only the last request body.
     */
    private JSONObject mVerifyCodeRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_two);

        teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        // The number entry is the view with id verify_code, and the code entry is
        // input_password_1.
        inputPhone = findViewById(R.id.verify_code);
        inputCode = findViewById(R.id.input_password_1);
        // Disabled until a fetch succeeds, which keeps input order: number first, then code.
        inputCode.setEnabled(false);


        findViewById(R.id.iv_back).setOnClickListener(this);
        fetchVerifiedCode = findViewById(R.id.btn_fetch_code);
        fetchVerifiedCode.setOnClickListener(this);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_fetch_code:
                String phone = inputPhone.getText().toString().trim();
                // Accepts exactly 11 characters starting with "1", e.g. "13812345678" passes,
                // while "2381234567" (10 chars) or "23812345678" fails. Other characters are not
                // checked here.
                if (phone.length() != 11 || !phone.substring(0, 1).equals("1")) {
                    ToastManager.showMsg(getText(R.string.input_true_mobile));
                    return;
                }
                fetchVerifiedCode(phone);
                break;
            case R.id.submit_btn:
                String verCode = inputCode.getText().toString().trim();
                if (verCode.length() == 0) {
                    ToastManager.showMsg(getText(R.string.login_input_vercode));
                    return;
                }
                // inputPhones is set before submit is enabled, both in the fetch success callback,
                // so it is non-null whenever this branch can run.
                submitPassword(inputPhones, verCode);

                break;

        }
    }

    private void fetchVerifiedCode(String inputPhones) {
        VerifiedCodeRequest request = new VerifiedCodeRequest();
        request.businessType = "bindNewPhone";
        request.phone = inputPhones;
        HttpClientManager.getManager().fetchVerifiedCode(getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Recorded only on success, so a failed fetch for a new number keeps the
                // previously confirmed one.
                ChangePhoneTwoActivity.this.inputPhones = inputPhones;
                startCountTime();
                inputCode.setEnabled(true);
                submitButton.setEnabled(true);

            }

            @Override
            public void onFailure(String msg) {
                ToastManager.showMsg(msg);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void startCountTime() {
        fetchVerifiedCode.setEnabled(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Same countdown as the first step: 60 s total, one tick per second; the previous timer is
        // cancelled first.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                fetchVerifiedCode.setText("(" + millisUntilFinished / 1000 + ")重新获取");
            }

            @Override
            public void onFinish() {
                fetchVerifiedCode.setEnabled(true);
                fetchVerifiedCode.setText("重新获取");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot touch views after destroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    private void submitPassword(String inputPhones, String verifyCode) {
        showLoadingDialog();

        // Example body: {"phone":"13812345678","businessType":"bindNewPhone","smsCode":"123456"}.
        mVerifyCodeRequest = new JSONObject();
        try {

            mVerifyCodeRequest.put("phone", inputPhones);
            mVerifyCodeRequest.put("businessType", "bindNewPhone");
            mVerifyCodeRequest.put("smsCode", verifyCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> addRequest = HttpUtils.post(UrlConstant.getUrl("/auth-center/bind/bindPhone"))
                .upString(mVerifyCodeRequest.toString(), HttpParams.MEDIA_TYPE_JSON);
        addRequest.tag(requestTag);
        addRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                // On success a new AccountPasswordActivity is started and this one finishes.
                startActivity(new Intent(ChangePhoneTwoActivity.this, AccountPasswordActivity.class));
                finish();

            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                dismissDialog();
                ToastManager.showMsg(errorMsg);
            }
        });
    }
}
