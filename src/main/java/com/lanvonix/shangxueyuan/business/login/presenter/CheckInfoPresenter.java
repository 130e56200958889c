/*
 * Drives the teacher-registration check screen: it loads the teacher's default info, saves or
 * submits edited info, and reports each outcome to the bound view. getTeacherInfo chains two
 * requests, carrying the first response as a raw string until the stage-subject list arrives, then
 * merges both into one CheckInfo_new. saveTeacherInfo and confirmSubject both post the JSON held
 * in mParameterJson, so setParameter must be called before either. After a save, a token refresh
 * runs before the view hears the result, whether the save succeeded or failed.
 */
package com.lanvonix.shangxueyuan.business.login.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.CheckInfo_new;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveBaseResponse;
import com.lanvonix.shangxueyuan.business.login.interfaces.CheckInfoContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

/**
 * Presenter for the teacher info check screen. Every request carries
 * TAG, so clear() can cancel it.
 */
public class CheckInfoPresenter extends YXBasePresenter<CheckInfoContract.IView> implements CheckInfoContract.IPresenter {

    private final String TAG = getClass().getSimpleName();
    /**
     * JSON body for the save and audit requests; null until setParameter is called, and reused
     * unchanged by every later save or audit.
     */
    private String mParameterJson = null;

    public void setParameter(String json) {
        mParameterJson = json;
    }

    @Override
    public void getTeacherInfo() {

        // The loading view stays up across both chained requests; only the second request's
        // success hides it.
        mView.showLoadingView();

        HttpUtils.post(UrlConstant.getUrl("/user-center/teacherRegister/defaultInfo/v2")).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // The first response is not parsed here; it is passed as a string into the second
                // request so both payloads are decoded together once the subject list is in.
                requestStageSubjectList(response);
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // If this first call fails, the subject-list request is never sent.
                mView.showNetErrorView();
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }

    private void requestStageSubjectList(final String teacherInfo) {
        String url = UrlConstant.getUrl("/user-center/listStageRefSubject");

        // With the three flags filled in, the resolved path gets
        // ?withAllStage=false&withMultipleStage=true&withAllSubject=false appended.
        url = String.format(url + "?withAllStage=%s&withMultipleStage=%s&withAllSubject=%s", false, true, false);

        // This request carries TAG, so clear() cancels it.
        HttpUtils.post(url).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {

                mView.hiddenLoadingView();

                // Both payloads are decoded with the shared HttpUtils.gson, each through its own
                // TypeToken so the generic data type survives erasure.
                ActiveBaseResponse<CheckInfo_new> baseResponse = HttpUtils.gson.fromJson(teacherInfo, new TypeToken<ActiveBaseResponse<CheckInfo_new>>() {
                }.getType());

                ActiveBaseResponse<List<TeacherInfo.StageRefSubjectsBean>> stageSubjectsResponse = HttpUtils.gson.fromJson(response, new TypeToken<ActiveBaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>() {
                }.getType());

                CheckInfo_new checkInfo = baseResponse.getData();

                // The subject list from the second response is set onto the teacher info, so the
                // view receives one merged object.
                checkInfo.setStageRefSubjects(stageSubjectsResponse.getData());

                mView.getTeacherInfoSuccess(checkInfo);

            }

            @Override
            public void onError(Exception e, String s, String msg) {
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
                // The token is refreshed before the view is told of the save; onRefreshFinish
                // ignores its flag, so the result is reported whether or not the refresh changed
                // anything.
                HttpUtils.refreshToken(TAG, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshFinish(boolean refresh) {
                        mView.hiddenLoadingView();

                        BaseStatusBean baseStatusBean = new Gson().fromJson(s, BaseStatusBean.class);

                        mView.saveTeacherInfoSuccess(baseStatusBean);

                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.hiddenLoadingView();
                        // If the refresh fails, the save response is dropped and only the refresh
                        // error is shown.
                        ToastManager.showMsg(msg);
                    }
                });
            }

            @Override
            public void onError(Exception e, final String stateCode, final String msg) {

                // A failed save also triggers the refresh, then is packed into a BaseStatusBean so
                // the view handles success and failure through the same saveTeacherInfoSuccess
                // call.
                HttpUtils.refreshToken(TAG, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshFinish(boolean refresh) {

                        mView.hiddenLoadingView();

                        BaseStatusBean baseStatusBean = new BaseStatusBean();
                        StatusBean statusBean = new StatusBean();
                        try {
                            // A null or non-numeric stateCode throws here and is swallowed,
                            // leaving the code unset while the message is still passed on.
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
            public void onSuccess(String s) {
                mView.hiddenLoadingView();

                BaseStatusBean baseStatusBean = new Gson().fromJson(s, BaseStatusBean.class);

                mView.confirmSubjectSuccess(baseStatusBean);
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // Unlike save, a failed audit shows the network error view and does not refresh
                // the token.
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
