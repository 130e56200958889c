/*
 * Posts a meeting id as JSON to the createRec endpoint and reports the outcome to the attached
 * view. A loading dialog is shown for the length of the request.
 */
package com.lanvonix.live.module.ui.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingCreateRecPresenter_v3 extends YXBasePresenter<MeetingCreateRecContract_v3.IView> implements MeetingCreateRecContract_v3.IPresenter {

    /**
     * The simple class name tags every request this presenter sends, so clear() can hand the same
     * tag to HttpUtils.cancelTag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void creatRec(String meetingId) {
        // The dialog opens before the body is built. Each callback dismisses it, but only while
        // isAttachView() holds.
        mView.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meetingId", meetingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/createRec"));
        request.upJson(jsonObject.toString()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.createRecSuccess();
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.createRecFail(msg);
                }
            }
        });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
