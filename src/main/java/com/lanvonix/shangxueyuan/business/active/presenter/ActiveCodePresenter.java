/*
 * Submits an access code to the activity join endpoint and hands the view either the Gson-parsed
 * ActiveCodeBean or the error strings. Each request is tagged with the class's simple name so that
 * clear() can cancel it.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCodeBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.ActiveCodeContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveCodePresenter extends YXBasePresenter<ActiveCodeContract.IView> implements ActiveCodeContract.IPresenter{
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void requestData(String code) {
        // Cancels any earlier join request still in flight, so a quick second submit does not
        // deliver two results to the view.
        clear();
        JSONObject obj = new JSONObject();
        try {
            obj.put("accessCode",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a one-key JSON object; for example, code ABC is sent as
        // {"accessCode":"ABC"}.
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/join")).upJson(obj.toString()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                ActiveCodeBean bean = new Gson().fromJson(s, ActiveCodeBean.class);
                mView.requestCodeSuccess(bean);
            }

            @Override
            public void onError(Exception error, String errorMessage, String errorCode) {
                mView.requestCodeError(errorMessage,errorCode);
            }
        });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
