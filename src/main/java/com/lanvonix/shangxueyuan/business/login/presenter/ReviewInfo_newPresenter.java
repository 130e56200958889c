/*
 * Drives the registration review screen: it fetches the teacher's audit info and re-sends edited
 * info either as a save or as an audit submission. The save and audit requests post whatever JSON
 * setParameter last stored, and every request is tagged with the class name so clear() cancels any
 * that are pending. After a save, whether it succeeded or failed, a token refresh runs first and
 * the outcome reaches the view only through saveTeacherInfoSuccess, with failures turned into a
 * locally built status object.
 */
package com.lanvonix.shangxueyuan.business.login.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.ReviewInfo_New;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveBaseResponse;
import com.lanvonix.shangxueyuan.business.login.interfaces.ReviewInfoContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class ReviewInfo_newPresenter extends YXBasePresenter<ReviewInfoContract.IView> implements ReviewInfoContract.IPresenter {
    /**
     * Simple class name, used as the cancel tag for every request this presenter sends.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Must be set before saveTeacherInfo or confirmSubject, which send it as the JSON body.
     */
    private String mParameterJson = null;

    public void setParameter(String json) {
        mParameterJson = json;
    }

    @Override
    public void getAuditInfo() {

        mView.showLoadingView();

        HttpUtils.post(UrlConstant.getUrl("/user-center/teacherRegister/auditInfo")).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                mView.hiddenLoadingView();
                // The TypeToken keeps the generic type so data decodes as ReviewInfo_New rather
                // than a raw map.
                ActiveBaseResponse<ReviewInfo_New> baseResponse = new Gson().fromJson(response, new TypeToken<ActiveBaseResponse<ReviewInfo_New>>() {
                }.getType());

                mView.getAuditInfoSuccess(baseResponse.getData());

            }

            @Override
            public void onError(Exception e, String code, String msg) {
                mView.showNetErrorView();
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }

    @Override
    public void saveTeacherInfo() {
        mView.showLoadingView();

        HttpUtils.post(UrlConstant.getUrl("/user-center/teacherRegister/save/v2")).upString(mParameterJson, HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(final String s) {
                // The view hears of the save only after the token refresh finishes; the refresh
                // flag is not read.
                HttpUtils.refreshToken(TAG, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshFinish(boolean refresh) {

                        mView.hiddenLoadingView();

                        BaseStatusBean baseStatusBean = new Gson().fromJson(s, BaseStatusBean.class);

                        mView.saveTeacherInfoSuccess(baseStatusBean);

                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        ToastManager.showMsg(msg);
                        // A failed refresh still reports the save: after the toast, this reruns
                        // onRefreshFinish, which hides the loading view and parses the saved
                        // response.
                        onRefreshFinish(false);
                    }
                });
            }

            @Override
            public void onError(Exception e, String stateCode, final String msg) {
                // On a failed save the refresh still runs, then the error code and message are
                // packed into a BaseStatusBean for the same view callback used on success.
                HttpUtils.refreshToken(TAG, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshFinish(boolean refresh) {

                        mView.hiddenLoadingView();

                        BaseStatusBean baseStatusBean = new BaseStatusBean();
                        StatusBean statusBean = new StatusBean();
                        try {
                            // If stateCode is null or not a number, the exception is swallowed and
                            // only the description is set.
                            statusBean.setCode(Integer.parseInt(stateCode));
                        } catch (Exception e) {

                        }
                        statusBean.setDesc(msg);
                        baseStatusBean.setStatus(statusBean);

                        mView.saveTeacherInfoSuccess(baseStatusBean);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.hiddenLoadingView();
                        // Unlike the success path, a failed refresh here shows only the toast and
                        // the save error never reaches the view.
                        ToastManager.showMsg(msg);
                    }
                });

            }
        });

    }

    @Override
    public void confirmSubject() {

        mView.showLoadingView();
        HttpUtils.post(UrlConstant.getUrl("/user-center/teacherRegister/audit")).upString(mParameterJson, HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                mView.hiddenLoadingView();
                BaseStatusBean baseStatusBean = new Gson().fromJson(response, BaseStatusBean.class);

                mView.confirmSubjectSuccess(baseStatusBean);

            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // A failed audit shows the network error view without any token refresh.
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
