/*
 * View–presenter contract for changing a password by mobile verification. The presenter requests a
 * code, submits mobile, code and new password, and validates input. The view is told when the code
 * was sent or the update succeeded (result typed D), and shows loading or network errors.
 */
package com.lanvonix.shangxueyuan.business.login.interfaces;

import android.text.Editable;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;

public class UpdatePassWordContract {

    public interface IView<D> {
        void fetchVerifiedCodeSuccess();

        void updatePassWordSuccess(D bean);

        void showNetErrorView();

        void showLoadingView();

        void hiddenLoadingView();
    }

    public interface IPresenter {
        void fetchVerifiedCode(String mobile);

        void updatePassWord(String mobile, String verifiedcode, String password);

        /**
         * Gives one verdict on the whole form. The code, password and confirmation arrive as
         * Editable text from inputs, alongside a security level and the old password.
         */
        boolean checkInputInfo(YXStringUtil.SecutityLevel secutityLevel,
                               String oldPass,
                               Editable verifyCode,
                               Editable password,
                               Editable pwdConfirm);

        boolean checkSecutityLevel(YXStringUtil.SecutityLevel secutityLevel);

        boolean checkMobile(String mobile);

        boolean checkVerificationCode(Editable verifyCode);

        boolean checkPassWord(Editable password, Editable pwdConfirm);
    }

}
