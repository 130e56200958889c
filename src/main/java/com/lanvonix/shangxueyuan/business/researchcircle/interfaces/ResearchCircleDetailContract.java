/*
 * Declares the contract for a moment's detail screen. IPresenter asks to load the moment, like an
 * asset, delete the moment and run a follow operation chosen by operateType. IView, which also
 * inherits IBaseView, receives each result or an error code and message.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ResearchCircleDetailContract {

    public interface IView extends IBaseView {

         void onCodeError(String code, String error);

         void onAssetLikeSuccess(String assetId);

         void onCircleDeleteSuccess();


         void onMomentCenterFollowerSingleSuccess(int state);

         void onMomentCenterMomentSuccess(String json, boolean refresh);

         void onMomentCenterMomentCodeError(String code, String error);
    }

    public interface IPresenter {
        void requestMomentCenterMoment(String momentId, boolean refresh);

         void requestAssetLike(String assetId);

         void requestCircleDelete(String momentId);

         void requestMomentCenterFollowerSingle(String followToId, String followToType, int operateType);
    }
}
