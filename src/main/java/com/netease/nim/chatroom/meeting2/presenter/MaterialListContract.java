/*
 * Contract for loading the material list: the presenter takes no arguments, and the view receives
 * the parsed MaterialBean list or an error message.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.List;

public class MaterialListContract {

    public interface IView extends IBaseView {
        void onGetMaterialListSuccess(List<MaterialBean> list);

        void onGetMaterialListFail(String msg);
    }

    public interface IPresenter {

        void getMaterialList();
    }
}
