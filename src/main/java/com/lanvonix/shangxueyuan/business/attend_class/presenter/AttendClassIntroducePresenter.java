/*
 * Binds the introduction contract's presenter interface to BaseCallPresenter, typed with the
 * contract's IView that receives showData results.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassIntroduceContract;

public class AttendClassIntroducePresenter extends BaseCallPresenter<AttendClassIntroduceContract.IView> implements AttendClassIntroduceContract.IPresenter {

    @Override
    public void requestData() {
    }
}
