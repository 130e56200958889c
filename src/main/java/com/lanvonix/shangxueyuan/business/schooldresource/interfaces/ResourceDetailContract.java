/*
 * Declares the callbacks and requests for a resource detail screen: one detail load and four asset
 * actions, each answered by a success callback or an error callback.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ResourceDetailContract {

    public interface IView extends IBaseView{
        void onResourceDetailSuccess(String detail);

        /**
         * Receives only detail-load failures, while the four asset actions report through
         * onCodeError.
         */
        void onResourceDetailCodeError(String code, String errorMessage);

        void onShareWeChatSuccess();

        void onAssetDeleteSuccess();

        void onAssetFavoriteSuccess();

        void onAssetLikeSuccess();

        void onCodeError(String code, String errorMessage);
    }

    public interface IPresenter {

        void requestShareWeChat(String resourceId);

        void requestAssetDelete(String resourceId);

        void requestAssetFavorite(String resourceId, boolean isFavorite);

        void requestAssetLike(String resourceId, boolean isLike);

        void requestResourceDetail(String resourceId, boolean refresh);
    }
}
