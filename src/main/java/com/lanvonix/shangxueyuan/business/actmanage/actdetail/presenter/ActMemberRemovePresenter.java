/*
 * Removes one member from a course, showing a loading dialog while the request runs, and reports
 * the outcome to the view. Any earlier removal still pending under TAG is cancelled first, so only
 * the newest request reaches the view. On success the removed user's id is passed back with the
 * success call.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActMemberRemoveContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员移出
 */

public class ActMemberRemovePresenter extends YXBasePresenter<ActMemberRemoveContract.IView> implements ActMemberRemoveContract.IPresenter {
    /**
     * Role labels, the same three strings that ActMemberTypeChangePresenter declares; memberRemove
     * sends no type of its own.
     */
    public static final String TYPE_MEMBER = "member";
    public static final String TYPE_MANAGER = "manager";
    public static final String TYPE_LECTURER = "lecturer";
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void memberRemove(long courseId, long memberUserId) {
        mView.showLoadingDialog();
        HttpUtils.cancelTag(TAG);
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            // For course 42 and user 7 the body is {"courseId":42,"memberUserId":7}.
            object.put("memberUserId", memberUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/remove"))
                .upJson(object)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The dialog is dismissed before either callback, and nothing happens if
                        // the view has detached.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onSuccess(memberUserId);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onFail(code, msg);
                        }
                    }
                });
    }
}
