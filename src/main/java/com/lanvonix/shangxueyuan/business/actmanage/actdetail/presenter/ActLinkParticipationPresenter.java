/*
 * Fetches the per-segment participation report for an activity and hands the parsed bean, or the
 * error code and message, to the view. The id arrives as a String and is sent under the courseId
 * key, so it goes out as a JSON string value rather than a number.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveLinkParticipationBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActLinkParticipationCodeContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActLinkParticipationPresenter extends YXBasePresenter<ActLinkParticipationCodeContract.IView>
        implements ActLinkParticipationCodeContract.IPresenter {
    /**
     * The request is registered under this tag, the class's simple name, and clear cancels it by
     * the same tag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestData(String entityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", entityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is posted as a raw JSON string with an explicit JSON media type; for entityId
        // "42" it is {"courseId":"42"}.
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/report/segment/list"))
                .upString(json.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Parsing happens before the view check and uses the shared Gson instance
                        // from HttpUtils; a null view simply drops the result.
                        ActiveLinkParticipationBean bean = HttpUtils.gson.fromJson(s, ActiveLinkParticipationBean.class);
                        if (mView != null) {
                            mView.onCodeSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView != null) {
                            mView.onCodeError(code, msg);
                        }
                    }
                });
    }
}
