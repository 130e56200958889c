package com.lanvonix.shangxueyuan.logic;

import android.app.Activity;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ShareBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invitations: asks the server for an invitation page (to the app or to a class) and shares it
 * on WeChat.
 */
public class ShareManager {
    /** scene: share to the WeChat timeline (Moments); any other value shares to a chat. */
    public static final int SCENE_TIMELINE = 1;

    private static ShareManager manager;

    public static synchronized ShareManager getManager() {
        if (manager == null) {
            manager = new ShareManager();
        }
        return manager;
    }

    /**
     * Requests the invitation at path (with the class's invite code, id and name when inviting to
     * a class) and shares the page it returns.
     */
    public void getInvite(final Activity activity, String inviteCode, String classId, String className,
                          String path, final int scene, String tag, final int invitationType) {
        JSONObject body = new JSONObject();
        try {
            body.put("brand", BrandUtils.getCurrentBrandKey());
            body.put("inviteCode", inviteCode);
            body.put("classId", classId);
            body.put("className", className);
            TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
            body.put("teacherName", teacherInfo == null ? "" : teacherInfo.getName());
        } catch (JSONException e) {
            // put with String keys does not throw
        }
        HttpUtils.post(UrlConstant.getUrl(path))
                .upString(body.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ShareBean bean = HttpUtils.gson.fromJson(s, ShareBean.class);
                        if (bean == null || bean.data == null) {
                            ToastManager.showMsg("获取邀请信息失败");
                            return;
                        }
                        ShareBean.DataBean data = bean.data;
                        if (scene == SCENE_TIMELINE) {
                            ShareUtil.shareTo = "微信朋友圈";
                            ShareUtil.shareToWXSceneTimeline(activity, data.url, data.title, data.content, "");
                        } else {
                            ShareUtil.shareTo = "微信好友";
                            ShareUtil.shareToWXSendPacket(activity, data.url, data.title, data.content, "");
                        }
                        ShareUtil.invitationTypes = String.valueOf(invitationType);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        ToastManager.showMsg(msg);
                    }
                });
    }
}
