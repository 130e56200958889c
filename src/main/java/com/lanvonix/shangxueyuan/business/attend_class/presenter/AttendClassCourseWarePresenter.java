/*
 * Binds the courseware contract's presenter interface to BaseCallPresenter, typed with the
 * contract's IView, so the view receives data through showData.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassCourseWareContract;

public class AttendClassCourseWarePresenter extends BaseCallPresenter<AttendClassCourseWareContract.IView> implements AttendClassCourseWareContract.IPresenter {


    @Override
    public void requestData() {
    }
}
