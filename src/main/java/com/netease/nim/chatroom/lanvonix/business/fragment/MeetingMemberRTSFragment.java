/*
 * Shared-document view for a meeting member, built on the base RTS fragment with its own layout.
 * Document details come from the course center's material-detail endpoint, and the parsed data is
 * handed to the caller's callback. Real-time whiteboard is reported as closed. The doodle view can
 * be shown or hidden from outside.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.chatroom.demo.education.bean.MyMDData;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.document.model.DMData;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class MeetingMemberRTSFragment extends MeetingBaseRTSFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting_member_rts_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 将画布显示在Z顺序的顶部，以允许覆盖播放视频。
        doodleView.setZOrderMediaOverlay(true);
    }

    /**
     * Reuses the click handler of the loading text to start a reload; does nothing before that
     * view exists.
     */
    public void refresh() {
        if (fileLoadingText != null) {
            fileLoadingText.callOnClick();
        }
    }

    public void setDoodleVisibility(int visibility) {
        if (doodleView == null) {
            return;
        }
        doodleView.setVisibility(visibility);
    }

    @Override
    protected void querySingleDocumentData(final String docId, final RequestCallback<DMData> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a JSON object holding only the document id, and the request is tagged with
        // TAG so the HTTP library can group it.
        HttpUtils.post(UrlConstant.getUrl("/course-center/material/detail")).upJson(object.toString()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Type type = new TypeToken<ABaseResponse<MyMDData>>() {
                }.getType();
                Gson gson = new Gson();
                // The response is parsed as a generic wrapper whose data is a MyMDData, handed to
                // the callback as DMData.
                ABaseResponse<MyMDData> md = gson.fromJson(s, type);
                DMData data=md.getData();
                callback.onSuccess(data);
            }

            @Override
            public void onError(Exception e, String code, String message) {
                // Any transport or server error is reported as the fixed code -1008; the library's
                // code and message are dropped.
                callback.onFailed(-1008);
            }
        });
    }

    @Override
    protected boolean isRTSOpen() {
        return false;
    }
}
