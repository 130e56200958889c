/*
 * Sends an audit decision on teacher applications for an activity course to the course-center
 * auditing endpoint and reports the outcome to the attached view. memberAudit builds the JSON body
 * and posts it under TAG, so clear() can cancel an audit still in flight. The success and error
 * callbacks touch the view only while it is attached, but the success log and toast run either
 * way.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActReviewListViaRejectContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActReviewListViaRejectPresenter extends YXBasePresenter<ActReviewListViaRejectContract.IView> implements ActReviewListViaRejectContract.IPresenter {
    @Override
    public void clear() {
        // Cancels every request posted under TAG, which here is the single audit request built by
        // memberAudit.
        HttpUtils.cancelTag(TAG);
    }

    /**
     * 审核老师申请
     */
    @Override
    public void memberAudit(long courseId, long memberId, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            // "all-pass" audits every applicant of the course, so its body carries no memberId; a
            // single audit always names its member.
            if (!"all-pass".equals(type)) {
                object.put("memberId", memberId);
            }
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as a raw JSON string with the JSON media type, not as form fields.
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/member/auditing")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String responseString) {
                // The view may have been detached before the response arrives, so dialog and
                // result calls are guarded by the attach check.
                if (isAttachView()){
                    mView.dismissDialog();
                    mView.onSuccess();
                }

                Log.e("=审核",responseString);
                // The toast is global, so it appears even when the view is no longer attached.
                ToastManager.showMsgSystem("操作成功");
            }

            @Override
            public void onError(Exception e, String loadCode, String msg) {
                if (isAttachView()){
                    mView.dismissDialog();
                    mView.onFail(loadCode, msg);
                }
            }
        });
    }

}
