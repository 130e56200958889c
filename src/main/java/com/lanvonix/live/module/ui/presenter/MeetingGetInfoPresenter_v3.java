/*
 * Fetches one meeting's details with a GET request that carries the meeting id as a query
 * parameter. It parses the JSON envelope with Gson and hands its data to the view. Unlike the POST
 * presenters, it shows no loading dialog.
 */
package com.lanvonix.live.module.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class MeetingGetInfoPresenter_v3 extends YXBasePresenter<MeetingGetInfoContract_v3.IView> implements MeetingGetInfoContract_v3.IPresenter {

    /**
     * Requests are tagged with the simple class name, which clear() passes to HttpUtils.cancelTag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void getMeetingInfo(String meetingId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("meetingId", meetingId);
        GetRequest request = HttpUtils.get(UrlConstant.getUrl("/meeting-center/meeting/info"));
        request.params(httpParams).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Parsing happens only while a view is attached, so a detached presenter skips the
                // Gson work.
                if (isAttachView()) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson fills
                    // ABaseResponse's data as a MeetingItemBean_v3 instead of a generic map.
                    ABaseResponse<MeetingItemBean_v3> baseResponse = gson.fromJson(s, new TypeToken<ABaseResponse<MeetingItemBean_v3>>() {
                    }.getType());
                    mView.getMeetingInfoSuccess(baseResponse.getData());
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if (isAttachView()) {
                    mView.getMeetingInfoFial(msg);
                }
            }
        });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
