/*
 * Fetches the material currently shared in a meeting room. getShareVideoDetail posts the room id
 * and shows a loading dialog. On reply it dismisses the dialog and passes the parsed data or the
 * error message to the view, but only while a view is still attached. Each request carries the
 * presenter's TAG, so clear cancels any reply still pending.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingShareVideoDetailPresenter extends YXBasePresenter<MeetingShareVideoDetailContract.IView> implements MeetingShareVideoDetailContract.IPresenter {

	@Override
	public void clear() {
		HttpUtils.cancelTag(TAG);
	}

	@Override
	public void getShareVideoDetail(String roomId) {

		// mView is used here without an attachment check, so this must be called only while a view
		// is attached.
		mView.showLoadingDialog();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PostRequest request = HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/material/share/detail"))
				.upJson(jsonObject).tag(TAG);
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String responseStr) {
				if (isAttachView()) {
					mView.dismissDialog();
					Gson gson = new Gson();
					// The TypeToken keeps the generic MaterialBean type, so Gson builds the nested
					// data object rather than a plain map.
					ABaseResponse<MaterialBean> response = gson.fromJson(responseStr, new TypeToken<ABaseResponse<MaterialBean>>() {
					}.getType());
					mView.onGetShareVideoDetailSuccess(response.getData());
				}
			}

			@Override
			public void onError(Exception e, String code, String msg) {
				if (isAttachView()) {
					mView.dismissDialog();
					mView.onGetShareVideoDetailFail(msg);
				}
			}
		});

	}
}
