/*
 * Requests the permission list for a role id from the authList endpoint and passes the parsed
 * string list to the attached view. Only success reaches the view; errors are dropped.
 */
package com.lanvonix.live.module.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingPermissionPresenter_v3 extends YXBasePresenter<MeetingPermissionContract_v3.IView> implements MeetingPermissionContract_v3.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void getPermission(int roleId) {
        // clear() runs first and passes TAG to HttpUtils.cancelTag before the new request is
        // tagged with the same TAG. Repeated calls therefore hand earlier authList requests over
        // for cancellation.
        clear();
        JSONObject jsonObject = new JSONObject();
        try {
            // roleId is put as a JSON number, not a string.
            jsonObject.put("roleId", roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/authList"));
        request.upJson(jsonObject).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (isAttachView()) {
                    Gson gson = new Gson();
                    // The TypeToken keeps List<String>, so data arrives as a list of strings and
                    // goes to the view as parsed.
                    ABaseResponse<List<String>> responseBean = gson.fromJson(s, new TypeToken<ABaseResponse<List<String>>>() {
                    }.getType());
                    mView.onGetPermissionSuccess(responseBean.getData());
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {

            }
        });
    }
}
