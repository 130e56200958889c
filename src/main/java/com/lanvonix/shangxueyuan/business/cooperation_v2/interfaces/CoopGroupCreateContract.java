/*
 * Links the view callbacks to the presenter calls for creating or editing a collaboration group.
 * Each presenter call takes one params object and reports back through that action's own success
 * or failure method.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.cooperation_v2.bean.CoopGroupCreateRequestParams;
import com.lanvonix.shangxueyuan.business.cooperation_v2.bean.CoopGroupCreateResponse;

public class CoopGroupCreateContract {

    public interface IView extends IBaseView {
        public void onCreateSuccess(CoopGroupCreateResponse response);
        public void onCreateFail(String msg);

        public void onEditSuccess();
        public void onEditFail(String msg);
    }

    public interface IPresenter {
        public void createCoopGroup(CoopGroupCreateRequestParams params);
        public void editCoopGroup(CoopGroupCreateRequestParams params);
    }
}
