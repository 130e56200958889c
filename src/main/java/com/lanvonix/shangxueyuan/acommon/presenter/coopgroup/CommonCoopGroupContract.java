/*
 * Defines the view callbacks and presenter requests for loading coop groups. The presenter passes
 * a dialog flag back unchanged to the view when the load succeeds.
 */
package com.lanvonix.shangxueyuan.acommon.presenter.coopgroup;

import com.lanvonix.shangxueyuan.acommon.bean.CoopGroupBean;
import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

import java.util.List;

public class CommonCoopGroupContract {
    public interface IView extends IBaseView {
        void successGetCoopGroup(boolean isShowDialog, List<CoopGroupBean> coopGroups);
        void failGetCoopGroup(String message);
    }

    public interface IPresenter {
        void getJoinedCoopGroup(boolean isShowDialog);
        void getUserRefCoopGroup(boolean isShowDialog);
    }

}
