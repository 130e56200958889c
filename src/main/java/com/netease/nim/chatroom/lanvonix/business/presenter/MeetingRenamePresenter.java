/*
 * Sends a nickname change for an account in a room and reports the result to the attached view.
 * The loading dialog is shown before posting and dismissed in whichever callback runs, followed by
 * onSuccess or onFail with the server message; callbacks that arrive after the view detaches do
 * nothing.
 */
package com.netease.nim.chatroom.lanvonix.business.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.chatroom.lanvonix.business.interfaces.MeetingRenameContract;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingRenamePresenter extends YXBasePresenter<MeetingRenameContract.IView> implements MeetingRenameContract.IPresenter {
    @Override
    public void clear() {
        // Cancels pending requests carrying TAG, the tag changeNickname sets on its request.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void changeNickname(String accId, String nickName, String roomId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("accId", accId);
            jsonObj.put("nickname", nickName);
            jsonObj.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called on mView without an attach check, so a view must be attached when this method
        // runs.
        mView.showLoadingDialog();

        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/im-center/live/change/nickname"))
                .upJson(jsonObj);
        request.tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Skips all view calls, including dismissing the dialog, once the view is no
                // longer attached.
                if (!isAttachView()) {
                    return;
                }
                mView.dismissDialog();
                mView.onSuccess();
            }
            @Override
            public void onError(Exception e, String code,String msg) {
                if (!isAttachView()) {
                    return;
                }
                mView.dismissDialog();
                mView.onFail(msg);
            }
        });



    }
}
