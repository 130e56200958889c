/*
 * Sends course activity requests for the detail screen and reports the results to
 * ActDetailContract.IView. Every method wraps courseId in a JSON body, posts it to a course-center
 * path through HttpUtils, and tags the call with TAG. When the reply comes, it calls a view method
 * only if mView is non-null. Errors go to the shared onCodeError, except for the detail request,
 * which has its own error callback. clear cancels whatever is still pending under TAG.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSummaryBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActReportDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActDetailPresenter extends YXBasePresenter<ActDetailContract.IView>
        implements ActDetailContract.IPresenter {


    /**
     * Each instance takes its tag from the class's simple name. Every request here carries it, so
     * one cancelTag in clear stops them all.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        // Stops every request tagged with TAG, across all the methods below.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestGetActPublishRemove(String courseId) {
        // If put throws, the exception is only printed, and the request still goes out with the
        // keys added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            // Uses the same publishType as requestGetActPublish, but sends it to the
            // published/remove path.
            jsonObject.put("publishType", "plaza");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply body is not read, and reaching onSuccess alone triggers
        // onActPublishRemoveSuccess.
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/published/remove"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // mView is checked because the reply can arrive after the view has
                        // detached.
                        if (mView != null) {
                            mView.onActPublishRemoveSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestGetActPublish(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("publishType", "plaza");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/publish"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onGetActPublishSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestGetActStart(String courseId,boolean publishPlaza) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            // publishPlaza goes out as a JSON boolean and courseId as a string. For example, "12"
            // and true give {"courseId":"12","publishPlaza":true}.
            jsonObject.put("publishPlaza", publishPlaza);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/start"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            // Only success is signalled, and nothing from the reply reaches the
                            // view.
                            mView.onGetActStartSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestGetActJoinApply(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/join/apply"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onGetActJoinApplySuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestGetActRemove(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/remove"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onGetActRemoveSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestGetActMemberSummary(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/summary"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Gson parses the whole body. The view is called only when parsing gives a
                        // non-null bean, so an empty body ends with no callback at all.
                        ActMemberSummaryBean actMemberSummaryBean = HttpUtils.gson.fromJson(s,
                                ActMemberSummaryBean.class);
                        if (mView != null && actMemberSummaryBean != null) {
                            mView.onGetActMemberSummarySuccess(actMemberSummaryBean);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        // Failures still reach the view through onCodeError, even though success
                        // needs a parsed bean.
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestGetResourceDetail(String courseId) {
        // This is the only request here that shows a loading dialog first. Neither callback below
        // dismisses it, so onResourceDetailSuccess and onResourceDetailError are where the view
        // learns that loading ended.
        if (mView != null) {
            mView.showLoadingDialog();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/detail/get"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The parsed bean is passed on without a null test, so
                        // onResourceDetailSuccess must cope with null for an empty body.
                        ActDetailBean actDetailBean = HttpUtils.gson.fromJson(s,
                                ActDetailBean.class);
                        if (mView != null) {
                            mView.onResourceDetailSuccess(actDetailBean);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        // Errors go to onResourceDetailError instead of onCodeError, so the view
                        // can treat a failed detail load apart from other errors.
                        if (mView != null) {
                            mView.onResourceDetailError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestGetActReportDetail(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/report/detail"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // As with the member summary, a null parse result means the view gets no
                        // callback.
                        ActReportDetailBean actReportDetailBean = HttpUtils.gson.fromJson(s,
                                ActReportDetailBean.class);
                        if (mView != null && actReportDetailBean != null) {
                            mView.onGetActReportDetailSuccess(actReportDetailBean);
                        }

                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestShareWeChat(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/share/success"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onShareWeChatSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorCode, String msg) {
                        if (mView != null) {
                            mView.onCodeError(errorCode, msg);
                        }
                    }
                });
    }
}
