/*
 * Fetches share information for a meeting by posting {"meetingId": id} to the share endpoint and
 * hands the parsed MeetingShareBean to the view. Both callbacks first check isAttachView, so a
 * response that arrives after the view is detached is dropped without touching the view. clear
 * cancels pending requests by TAG.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingShareBean;
import com.lanvonix.shangxueyuan.business.meeting_3.interfaces.MeetingShareContract_v3;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingSharePresenter_v3 extends YXBasePresenter<MeetingShareContract_v3.IView> implements MeetingShareContract_v3.IPresenter {

    @Override
    public void getShareInfo(String meetingId) {
        mView.showLoadingDialog();
        JSONObject object = new JSONObject();
        // With a literal key and a String value, put does not throw, so the empty catch is not
        // reached; a null meetingId removes the key and sends {}.
        try {
            object.put("meetingId", meetingId);
        } catch (JSONException e) {
        }
        HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/share"))
                .upJson(object)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // The typed TypeToken lets getData return MeetingShareBean directly,
                            // without a cast.
                            ABaseResponse<MeetingShareBean> resp = new Gson().fromJson(s, new TypeToken<ABaseResponse<MeetingShareBean>>() {
                            }.getType());
                            mView.getShareInfoSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // The server-supplied message is shown as is, and only while the view
                            // is still attached.
                            YXToastUtil.showToast(msg);
                        }
                    }
                });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
