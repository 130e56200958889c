/*
 * Loads the data for a meeting's introduction screen through four POST endpoints and passes the
 * parsed results to the bound view. Each call shows a loading dialog, sends a JSON body, and
 * dismisses the dialog before it calls the view on success or shows the server message as a toast
 * on error. requestData and requestNewData send the same detail request and differ only in which
 * view callback gets the MeetingSingleBean. Every request is tagged with the class's simple name,
 * so clear() cancels all pending calls at once.
 */
package com.lanvonix.shangxueyuan.business.metting_single.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.business.metting_single.interfaces.MeetingSingleIntroductionContract;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings(value = {"unchecked"})
public class MeetingSingleIntroductionPresenter extends YXBasePresenter<MeetingSingleIntroductionContract.IView>
        implements MeetingSingleIntroductionContract.IPresenter {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void requestData(String id, String roomId) {
        mView.showLoadingDialog();
        // The body carries only the identifiers that are present. For example, id "12" with an
        // empty roomId sends {"id":"12"}, and if both are empty the body is {}.
        JSONObject jsonBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id))
                jsonBody.put("id", id);
            if (!TextUtils.isEmpty(roomId))
                jsonBody.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/detail"))
                .upJson(jsonBody.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // The response envelope is parsed with a TypeToken so that getData()
                        // yields a MeetingSingleBean. The result is stored as a raw ABaseResponse,
                        // so the view receives it untyped.
                        ABaseResponse bean = new Gson().fromJson(body, new TypeToken<ABaseResponse<MeetingSingleBean>>() {
                        }.getType());
                        mView.dismissDialog();
                        mView.requestDataSuccess(bean.getData());
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void requestNewData(String id, String roomId) {
        mView.showLoadingDialog();
        JSONObject jsonBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id))
                jsonBody.put("id", id);
            if (!TextUtils.isEmpty(roomId))
                jsonBody.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/detail"))
                .upJson(jsonBody.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body) {
                        ABaseResponse bean = new Gson().fromJson(body, new TypeToken<ABaseResponse<MeetingSingleBean>>() {
                        }.getType());
                        mView.dismissDialog();
                        mView.requestNewDataSuccess(bean.getData());
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void getChatRoomDetail(String id) {
        mView.showLoadingDialog();
        JSONObject body = new JSONObject();
        try {
            // Unlike the detail requests, id is put without an emptiness check, so the key is
            // always present in the body.
            body.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/im-center/live/chat/room/get"))
                .upJson(body.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // The whole response body is parsed directly as ChatRoomDetailBean, with
                        // no ABaseResponse envelope around it as the other calls use.
                        ChatRoomDetailBean bean = new Gson().fromJson(body, ChatRoomDetailBean.class);
                        mView.dismissDialog();
                        mView.getChatRoomDetailSuccess(bean);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void getMaterialShareList(String roomId) {
        mView.showLoadingDialog();
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/im-center/material/list"))
                .upJson(body.toString())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // The TypeToken gives getData() a typed ArrayList of MaterialBean. The
                        // cast below is needed only because bean is declared as a raw
                        // ABaseResponse.
                        ABaseResponse bean = new Gson().fromJson(body, new TypeToken<ABaseResponse<ArrayList<MaterialBean>>>() {
                        }.getType());
                        mView.dismissDialog();
                        mView.getMaterialShareListSuccess((ArrayList<MaterialBean>) bean.getData());
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    // The four request types share one TAG, so this cancels every pending request from the
    // presenter, not just the latest one.
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
