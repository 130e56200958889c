/*
 * Declares the sign-in screen of a joined participant: the presenter loads segment detail, submits
 * a sign-in from a key-value map, and checks the time window and a Baidu location fix against a
 * list of allowed places. The view receives the detail, a sign-in success or a failure message.
 */
package com.lanvonix.shangxueyuan.business.active_signin.interfaces;

import com.baidu.location.BDLocation;
import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInLocationBean;

import java.util.HashMap;
import java.util.List;

public class ActiveSigninDetailJoinedContract {
    public interface IView extends IBaseView {
        void setData(ActiveSignInDetailBean activeSignInDetailBean);
        void signSuccess();
        void signFail(String msg);
    }

    public interface IPresenter {
        void requestSiginDetailJoined(String segmentId);

        void requestSigin(HashMap<String ,String> params);

        boolean isValidTime(long startTime, long endTime);

        /**
         * In the presenter below, this returns the index of the nearest entry in data rather than
         * a distance.
         */
        int getNearestDistance(BDLocation location, List<ActiveSignInLocationBean> data);

        boolean isValidLocation(BDLocation location, List<ActiveSignInLocationBean> activeSignInLocationBeans, double allowRange);

    }
}
