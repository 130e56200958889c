/*
 * Fetches the members of one class for one role from the user-center service and passes them to
 * the attached view. getClassStudentList fixes the role code to 1. The private loader posts a JSON
 * body tagged with TAG. Its callback reports either the first class group's users or the error
 * message.
 */
package com.lanvonix.shangxueyuan.business.classmanage.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassRoleBean;
import com.lanvonix.shangxueyuan.business.classmanage.interfaces.MemberRoleListContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberRoleListPresenter extends YXBasePresenter<MemberRoleListContract.IView> implements MemberRoleListContract.IPresenter {
    /**
     * This tag is attached to every request so that clear() can cancel them together. It is the
     * simple class name, so it is the same string for every instance of this class.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * 清除当前页面的所有网络请求
     */
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void getClassStudentList(String classId) {
        // In this class the loader is only ever called with role code 1.
        getMemberRoleList(classId, 1);
    }

    private void getMemberRoleList(String classId, int roleCode) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is printed and swallowed, so the request is still sent with whatever
        // fields were put before it.
        try {
            jsonObject.put("classId", classId);
            jsonObject.put("roleCode", roleCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-center/list/class/user"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Results that arrive after the view has detached are dropped, so these
                        // callbacks never touch mView once the view is gone.
                        if (isAttachView()) {
                            ClassRoleBean bean = HttpUtils.gson.fromJson(response, ClassRoleBean.class);
                            // Only the first class group is reported. An empty group list gives an
                            // empty list rather than an index error.
                            if (bean.getData().getClassGroups().isEmpty()) {
                                mView.getMemberRoleSuccess(new ArrayList<>());
                            } else {
                                mView.getMemberRoleSuccess(bean.getData().getClassGroups().get(0).getGroupUsers());
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (isAttachView()) {
                            mView.getMemberRoleFail(message);
                        }
                    }
                });

    }
}
