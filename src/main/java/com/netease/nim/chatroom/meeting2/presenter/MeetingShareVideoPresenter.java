/*
 * Drives the meeting's video-share panel: it lists materials through an inner
 * MaterialListPresenter, starts or stops sharing one material, and fetches what a room currently
 * shares. The inner presenter follows this one's attach, detach and destroy calls and reports to
 * the same view. Share and detail requests carry separate tags, so clear cancels both.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingShareVideoPresenter extends YXBasePresenter<MeetingShareVideoContract.IView> implements MeetingShareVideoContract.IPresenter {

	/**
	 * Each instance draws its own random tags, so cancelTag reaches only this presenter's
	 * requests.
	 */
	protected final UUID TAG_SHARE = UUID.randomUUID();
	protected final UUID TAG_DETAIL = UUID.randomUUID();
	MaterialListPresenter presenter = new MaterialListPresenter();

	@Override
	public void attachView(Context mContext, MeetingShareVideoContract.IView mView) {
		super.attachView(mContext, mView);
		// The inner presenter is given the same view, so material-list results reach it without
		// passing through this class.
		presenter.attachView(mContext, mView);
	}

	@Override
	public void detachView() {
		super.detachView();
		presenter.detachView();
	}

	@Override
	public void onDestroyPresenter() {
		super.onDestroyPresenter();
		presenter.onDestroyPresenter();
	}

	@Override
	public void clear() {
		if (isAttachView()) {
			mView.dismissDialog();
		}
		HttpUtils.cancelTag(TAG_SHARE);
		HttpUtils.cancelTag(TAG_DETAIL);
	}

	@Override
	public void getShareVideosList() {
		presenter.getMaterialList();
	}

	@Override
	public void shareVideo(final String materialId, String roomId, final boolean share) {
		mView.showLoadingDialog();
		JSONObject jsonObject = new JSONObject();
		try {
			if (share) {
				jsonObject.put("materialId", materialId);
			}
			jsonObject.put("roomId", roomId);
			jsonObject.put("share", share);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PostRequest request = HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/material/share"))
				.upJson(jsonObject).tag(TAG_SHARE);

		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String responseStr) {
				if (isAttachView()) {
					mView.dismissDialog();
					mView.onShareVideoSuccess(share);
				}
			}

			@Override
			public void onError(Exception e, String code, String msg) {
				if (isAttachView()) {
					mView.dismissDialog();
					mView.onShareVideoFail(share, msg);
				}
			}
		});

	}

	/**
	 * Sends the same request as MeetingShareVideoDetailPresenter, but tagged TAG_DETAIL so that
	 * clear here cancels it too.
	 */
	@Override
	public void getShareVideoDetail(String roomId) {
		mView.showLoadingDialog();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PostRequest request = HttpUtils.post(UrlConstant.getUrl("/im-center/meeting/material/share/detail"))
				.upJson(jsonObject).tag(TAG_DETAIL);
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String responseStr) {
				if (isAttachView()) {
					mView.dismissDialog();
					Gson gson = new Gson();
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
