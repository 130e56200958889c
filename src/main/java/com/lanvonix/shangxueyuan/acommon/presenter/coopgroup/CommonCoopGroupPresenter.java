package com.lanvonix.shangxueyuan.acommon.presenter.coopgroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.acommon.bean.CoopGroupBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

/**
 * Loads coop groups with a POST and reports them to the view, showing a loading dialog while the
 * request runs. The two public methods send the same request to the same endpoint and parse the
 * result the same way. Each new request cancels earlier ones that share the presenter's tag, and
 * clear does the same. Results that arrive after the view detaches are dropped.
 */
public class CommonCoopGroupPresenter extends YXBasePresenter<CommonCoopGroupContract.IView>
        implements CommonCoopGroupContract.IPresenter {

    /**
     * Built from the runtime class name and shared by every request here, so cancelling it stops
     * them all.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void getUserRefCoopGroup(final boolean isShowDialog) {
        HttpUtils.cancelTag(TAG);
        // mView is used without a check, so the view must be attached before this call.
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups"))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Returning early when the view has detached also skips dismissDialog,
                        // which would target a view that is gone.
                        if (!isAttachView()) return;
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic list type, so Gson builds CoopGroupBean
                        // elements.
                        ABaseResponse<List<CoopGroupBean>> responseResult =
                                gson.fromJson(response, new TypeToken<ABaseResponse<List<CoopGroupBean>>>() {}.getType());
                        mView.dismissDialog();
                        // isShowDialog is passed back unchanged for the view to use; the presenter
                        // never reads it.
                        mView.successGetCoopGroup(isShowDialog, responseResult.getData());
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (!isAttachView()) return;
                        mView.dismissDialog();
                        mView.failGetCoopGroup(message);
                    }

                });
    }

    @Override
    public void getJoinedCoopGroup(final boolean isShowDialog) {
        // Cancelling first means that calling this method or getUserRefCoopGroup replaces any
        // request still pending from either.
        HttpUtils.cancelTag(TAG);
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userRefCoopGroups"))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!isAttachView()) return;
                        Gson gson = new Gson();
                        ABaseResponse<List<CoopGroupBean>> responseResult =
                                gson.fromJson(response, new TypeToken<ABaseResponse<List<CoopGroupBean>>>() {}.getType());
                        mView.dismissDialog();
                        mView.successGetCoopGroup(isShowDialog, responseResult.getData());
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (!isAttachView()) return;
                        mView.dismissDialog();
                        mView.failGetCoopGroup(message);
                    }

                });
    }
}
