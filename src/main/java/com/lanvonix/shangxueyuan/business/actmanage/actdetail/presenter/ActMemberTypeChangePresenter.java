/*
 * Moves one course member to another role by posting the course, the user and the target type,
 * with a loading dialog shown while it runs. Each call cancels any change still pending under TAG.
 * It then reports success with the user's id, or failure with the server's code and message, but
 * only while the view is attached.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActMemberTypeChangeContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员类型转换,管理员，讲师。。。。
 */

public class ActMemberTypeChangePresenter extends YXBasePresenter<ActMemberTypeChangeContract.IView> implements ActMemberTypeChangeContract.IPresenter {
    /**
     * Role strings available to callers; memberTypeChange forwards targetType as given, without
     * checking it against these.
     */
    public static final String TYPE_MEMBER = "member";
    public static final String TYPE_MANAGER = "manager";
    public static final String TYPE_LECTURER = "lecturer";
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void memberTypeChange(long courseId, long memberUserId, String targetType) {
        mView.showLoadingDialog();
        HttpUtils.cancelTag(TAG);
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            object.put("memberUserId", memberUserId);
            // For course 42, user 7 and TYPE_MANAGER the body is
            // {"courseId":42,"memberUserId":7,"type":"manager"}.
            object.put("type",targetType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/member/type/change"))
                .upJson(object)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // The callback captures memberUserId, so success reports the user that
                            // this request changed.
                            mView.onChangeSuccess(memberUserId);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onChangeFail(code, msg);
                        }
                    }
                });
    }
}
