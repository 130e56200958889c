/*
 * Loads the brands the current user has permission for and hands the list to the view, with a
 * loading view up while the request runs. A network failure switches the view to its error state
 * and toasts the server message; clear() cancels the pending request by this class's tag.
 */
package com.lanvonix.shangxueyuan.business.login.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.business.login.interfaces.SelectBrandContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

public class SelectBrandPresenter extends YXBasePresenter<SelectBrandContract.IView> implements SelectBrandContract.IPresenter {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void getBrandList() {
        mView.showLoadingView();

        HttpUtils.post(UrlConstant.getUrl("/user-center/userBrand/getUserBrandPermissionList")).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                mView.hiddenLoadingView();

                // The TypeToken keeps the List<PublishBrandVO> element type, so data decodes into
                // brand objects rather than generic maps.
                ABaseResponse<List<PublishBrandVO>> baseResponse = new Gson().fromJson(response, new TypeToken<ABaseResponse<List<PublishBrandVO>>>() {
                }.getType());

                // The decoded list goes to the view as is.
                mView.getBrandListSuccess(baseResponse.getData());
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                mView.showNetErrorView();
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

}
