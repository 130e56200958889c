/*
 * Lets a user set a new password after an SMS step: it reads the SMS code and phone number from
 * the launching intent, keeps the submit button disabled until both fields hold six or more
 * characters, then checks length, strength and match before sending an update request. On success
 * it posts a refresh message on the RxBus and calls AppUtils.reLogin(); on failure it shows the
 * returned error text. Edits reach onChanged through EditTextManger, which also feeds the first
 * field's text to the strength view that onClick later reads.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshAuthenMessage;
import com.lanvonix.shangxueyuan.customerviews.SecurityLevelView;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.request.UpdatePasswordRequest;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.EditTextManger;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ResetPwordActivity extends LanvonixBaseActivity implements View.OnClickListener, EditTextManger.onTextLengthChangedListener {

    private EditText passwordEt;
    private EditText confirmPasswordEt;
    private View submit_btn;

    private String smsCode;
    private String phoneNum;
    private View iv_back;
    private SecurityLevelView security_level_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        smsCode = getIntent().getStringExtra("sms");
        phoneNum = getIntent().getStringExtra("phoneNum");
        // finish() only schedules closing, so the view setup below still runs in this call.
        if (smsCode == null || phoneNum == null) {
            finish();
        }
        submit_btn = findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setEnabled(false);
        passwordEt = (EditText) findViewById(R.id.input_password_1);
        confirmPasswordEt = (EditText) findViewById(R.id.input_password_2);
        security_level_view = (SecurityLevelView) findViewById(R.id.security_level_view);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // Both fields report each text change to onChanged through this listener.
        EditTextManger.getManager(passwordEt).setInputAllNotHanzi().setTextChangedListener(this);
        EditTextManger.getManager(confirmPasswordEt).setInputAllNotHanzi().setTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit_btn:
                String password = passwordEt.getText().toString().trim();
                String password2 = confirmPasswordEt.getText().toString().trim();
                // Trimmed length must be 6 to 16 inclusive: 5 or 17 characters fail, 6 and 16
                // pass. The button check in onChanged uses untrimmed length, so six spaces enable
                // the button but fail here.
                if (TextUtils.isEmpty(password) || (password.length() < 6 || password.length() > 16)) {
                    ToastManager.showMsg(R.string.login_password_length);
                    return;
                }
                // The level comes from security_level_view, which was given the untrimmed text of
                // the first field in onChanged; these two levels block submission.
                if (YXStringUtil.SecutityLevel.安全级别_低 == security_level_view.getSecutityLevel()
                        || YXStringUtil.SecutityLevel.安全级别_空 == security_level_view.getSecutityLevel()) {
                    ToastManager.showMsg(R.string.login_password_level_low);
                    return;
                }
                // Both values are trimmed, so differing trailing spaces still count as a match.
                if (!password.equals(password2)) {
                    ToastManager.showMsg(R.string.login_check_password);
                    return;
                }
                submitPassword(password);
                break;
        }
    }


    private void submitPassword(String password) {
        showLoadingDialog();
        final UpdatePasswordRequest request = new UpdatePasswordRequest();
        // The request carries the SMS code and phone number taken from the intent in onCreate,
        // under this business type.
        request.businessType = "forgotPassword";
        request.password = password;
        request.smsCode = smsCode;
        request.phone = phoneNum;
        HttpClientManager.getManager().updatePassword(getLifecycle(), request, new DealCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The dialog from showLoadingDialog is dismissed on both the success and failure
                // paths.
                dismissDialog();
                ToastManager.showMsgSystem(getString(R.string.login_reset_password_success));
                // The message is posted before reLogin so subscribers get it first.
                RxBus.getDefault().post(new RefreshAuthenMessage());
                AppUtils.reLogin();
            }

            @Override
            public void onFailure(String errorInfo) {
                dismissDialog();
                ToastManager.showMsg(errorInfo);
            }
        });
    }


    /**
     * Both flags start false and change only in onChanged, so the button stays disabled until each
     * field has been edited to six or more characters.
     */
    boolean isPasswordReady;
    boolean isConfirmPasswordReady;

    @Override
    public void onChanged(View view, String text, boolean isAutoComplete) {
        if (view == passwordEt) {
            if (passwordEt.getText().length() < 6) {
                isPasswordReady = false;
            } else {
                isPasswordReady = true;
            }
            security_level_view.setString(text);
        } else if (view == confirmPasswordEt) {
            if (confirmPasswordEt.getText().length() < 6) {
                isConfirmPasswordReady = false;
            } else {
                isConfirmPasswordReady = true;
            }
        }
        // Recomputed after every edit: a password of 8 and a confirmation of 5 keep it disabled;
        // typing a sixth confirmation character enables it. Only length is checked here, and
        // matching waits for the click.
        setSmartLoginBtnChange(isPasswordReady && isConfirmPasswordReady);
    }

    /**
     * Sets only the enabled state; onClick still repeats every check.
     */
    private void setSmartLoginBtnChange(boolean enabled) {
        if (enabled) {
            submit_btn.setEnabled(true);
        } else {
            submit_btn.setEnabled(false);
        }
    }

}
