/*
 * Handles password reset by phone: it requests an SMS verification code, validates the form
 * locally, then sends the new password together with the code. checkInputInfo runs its checks in a
 * fixed order and stops at the first failure, so the user sees one toast at a time. The two
 * requests use separate tags, and clear() cancels both.
 */
package com.lanvonix.shangxueyuan.business.login.presenter;

import android.text.Editable;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.login.interfaces.UpdatePassWordContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassWordPresenter extends YXBasePresenter<UpdatePassWordContract.IView> implements UpdatePassWordContract.IPresenter {

    /**
     * Each request kind has its own tag so both can be cancelled independently.
     */
    private final String TAG_FETCH_CODE = "fetchVerifiedCode";
    private final String TAG_UPDATE_PASSWORD = "updatePassWord";

    @Override
    public void fetchVerifiedCode(String phone) {
        JSONObject params = new JSONObject();
        try {
            // updatePassWord later sends the same businessType alongside the SMS code it received.
            params.put("businessType", "resetPassword");
            params.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YXLogger.d("fetchVerifiedCode=====" + params.toString());
        HttpUtils.post(UrlConstant.getUrl("/auth-center/sms/send/verifyCode"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG_FETCH_CODE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // No loading view is shown for this request, and on failure the view only
                        // gets a toast.
                        mView.fetchVerifiedCodeSuccess();
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void updatePassWord(final String phone, String passWord, String verificationCode) {

        mView.showLoadingView();

        JSONObject params = new JSONObject();
        try {
            params.put("businessType", "resetPassword");
            params.put("password", passWord);
            params.put("smsCode", verificationCode);
            params.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/auth-center/user/updatePassword"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG_UPDATE_PASSWORD)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {

                        mView.hiddenLoadingView();

                        // The raw response string goes to the view unparsed.
                        mView.updatePassWordSuccess(response);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.hiddenLoadingView();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });

    }

    @Override
    public boolean checkInputInfo(YXStringUtil.SecutityLevel levelResult, String mobile, Editable verificationCode, Editable psw, Editable confirmPsw) {
        // Order is verification code, then security level, then password; each check toasts its
        // own message, so returning at the first failure shows only one.
        if (!checkVerificationCode(verificationCode)) {
            return false;
        }
        if (!checkSecutityLevel(levelResult)) {
            return false;
        }
        if (!checkPassWord(psw, confirmPsw)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkSecutityLevel(YXStringUtil.SecutityLevel levelResult) {
        // Only the two levels named here pass; any other level, including null, shows the
        // low-level toast.
        if (YXStringUtil.SecutityLevel.安全级别_中 != levelResult && YXStringUtil.SecutityLevel.安全级别_高 != levelResult) {
            ToastManager.showMsg(R.string.login_password_level_low);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkMobile(String phone) {

        // An empty or null phone fails with no toast, unlike the length check below.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        // Length must be exactly 11 characters; a 10-digit entry shows the invalid-account toast,
        // and the characters themselves are not checked.
        if (phone.length() != 11) {
            ToastManager.showMsg(R.string.input_true_account);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkVerificationCode(Editable verificationCode) {
        // Whitespace-only input such as three spaces is not empty to isEmpty but trims to length
        // 0, so it also fails.
        if (TextUtils.isEmpty(verificationCode) || verificationCode.toString().trim().length() == 0) {
            ToastManager.showMsg(R.string.login_input_vercode);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPassWord(Editable psw, Editable confirmPsw) {
        // The bounds are inclusive: 6 and 16 characters pass, 5 or 17 fail.
        if (TextUtils.isEmpty(psw) || psw.length() < 6 || psw.length() > 16) {
            ToastManager.showMsg(R.string.login_password_length);
            return false;
        }
        // TextUtils.equals compares the characters of the two Editables, so matching text passes
        // even though they are different objects.
        if (!TextUtils.equals(psw, confirmPsw)) {
            ToastManager.showMsg(R.string.login_check_password);
            return false;
        }
        return true;
    }

    @Override
    public void clear() {
        // Cancels pending requests under both tags.
        HttpUtils.cancelTag(TAG_FETCH_CODE);
        HttpUtils.cancelTag(TAG_UPDATE_PASSWORD);
    }
}
