/*
 * Backs the collaboration-group management screen. Each request method builds a small JSON body or
 * query parameter, sends it through HttpUtils, and answers the attached view through a matching
 * success callback or an error callback. Every call to the view is guarded by a null check on
 * mView, so a reply arriving after the view is detached skips the view call. Successful replies
 * are either parsed with HttpUtils.gson into a bean or handed over as the raw string for the view
 * to parse. Most requests carry TAG so clear() can cancel them together; the last two are sent
 * untagged.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ShareBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.FollowerBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.NewCooperationManageContract;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshPersonalHomePage;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新协作管理presenter
 */
public class NewCooperationManagePresenter extends YXBasePresenter<NewCooperationManageContract.IView> implements NewCooperationManageContract.IPresenter {

    /**
     * Shared by every tagged request below. It comes from the runtime class name, so a subclass
     * gets its own tag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        // Only requests that set .tag(TAG) match here. requestActiveGroupYearList and
        // requestArticleConfig set no tag and are not covered.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestDataInviteTeacherGroupUrl(String groupId, String groupName, String invitationCode) {
        // The teacher name is read from UserInfoManager when the call is made, not when the
        // presenter is created.
        JSONObject object = new JSONObject();
        try {
            object.put("brand", BrandUtils.getCurrentBrandKey());
            object.put("groupId", groupId);
            object.put("groupName", groupName);
            object.put("inviteCode", invitationCode);
            object.put("teacherName", UserInfoManager.getManager().getTeacherInfo().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/cms-center/invitation/teacher/inviteTeacherJoinGroup")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Only the data part of the ShareBean reply reaches the view; the rest of
                        // the bean is dropped.
                        ShareBean shareBean = HttpUtils.gson.fromJson(s, ShareBean.class);
                        ShareBean.DataBean dataBean = shareBean.data;
                        if (mView != null) {
                            mView.onInviteTeacherGroupSuccess(dataBean);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestCoopGroupListProposer(String groupId) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/listProposer/v2")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        CoopGroupListProposerBean coopGroupListProposerBean = HttpUtils.gson.fromJson(s, CoopGroupListProposerBean.class);
                        if (mView != null) {
                            // A null bean and a null data field both reach the view as
                            // onCoopGroupListProposerSuccess(null). The view must therefore handle
                            // a null argument, not just an empty list.
                            if (coopGroupListProposerBean == null || coopGroupListProposerBean.data == null) {
                                mView.onCoopGroupListProposerSuccess(null);
                            } else {
                                mView.onCoopGroupListProposerSuccess(coopGroupListProposerBean.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestGetFollowerGroupNoFollowUsers(String groupId) {
        // Unlike the JSON POSTs around it, this is a GET with groupId sent as a query parameter.
        HttpUtils.get(UrlConstant.getUrl("/moment-center/follower/group/noFollowUsers")).params("groupId", groupId).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        NoFollowUserBean noFollowUserBean = HttpUtils.gson.fromJson(s, NoFollowUserBean.class);
                        // Unlike the proposer list, an unparsable-to-null bean or null data
                        // produces no callback at all, so the view hears nothing in that case. On
                        // success the whole bean is passed on, not just its data.
                        if (noFollowUserBean != null && noFollowUserBean.getData() != null && mView != null) {
                            mView.onGetFollowerGroupNoFollowUsersSuccess(noFollowUserBean);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestCoopGroupBreak(String groupId) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/break")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The reply body is never read. Any successful reply is reported to the
                        // view as a completed break.
                        if (mView != null) {
                            mView.onCoopGroupBreakSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestCoopGroupInfo(String groupId, boolean isInviteCodeJump) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            // The flag is added as a JSON boolean, not as a string.
            object.put("isInviteCodeJump", isInviteCodeJump);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/info/v2")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            // The raw reply string is passed through unparsed; decoding it is left
                            // to the view.
                            mView.onCoopGroupInfoSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestChangeCoopGroupJoin(String groupId, boolean isJoinByUserSelf) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            object.put("isJoinByUserSelf", isJoinByUserSelf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/join")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onChangeCoopGroupJoinSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            // Failures of this request go to onCoopJoinCodeError instead of the
                            // shared onCodeError. This lets the view handle a failed join apart
                            // from other errors.
                            mView.onCoopJoinCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestCoopGroupUserQuit(String groupId) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userQuit")).upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            // As with the break request, the reply body is ignored and any success
                            // counts.
                            mView.onCoopGroupUserQuitSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestMomentCenterFollowerSingle(String followToId, String followToType,int operateType) {
        JSONObject object = new JSONObject();
        try {
            object.put("followToId", followToId);
            object.put("followToType", followToType);
            // operateType goes in as a JSON number, while followToId and followToType go in as
            // strings.
            object.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/single")).upString(object.toString(),HttpParams.MEDIA_TYPE_JSON).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The RefreshPersonalHomePage event is posted on the default RxBus before
                        // the reply is parsed. It is posted whether or not a view is attached, so
                        // listeners elsewhere are notified even after this screen is gone.
                        RxBus.getDefault().post(new RefreshPersonalHomePage("RefreshPersonalHomePage", true));
                        FollowerBean followerBean = HttpUtils.gson.fromJson(s, FollowerBean.class);
                        if (mView != null) {
                            // The view receives only getData() of the FollowerBean.
                            // requestMomentCenterFollowerRelation delivers the same type.
                            mView.onMomentCenterFollowerSingleSuccess(followerBean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestMomentCenterFollowerRelation(String herId) {
        // This is a GET with herId as a query parameter. Its reply is parsed into the same
        // FollowerBean as the follow call above.
        HttpUtils.get(UrlConstant.getUrl("/moment-center/follower/followRelation")).params("herId",herId).tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        FollowerBean followerBean = HttpUtils.gson.fromJson(s, FollowerBean.class);
                        if (mView != null) {
                            mView.onMomentCenterFollowerRelationSuccess(followerBean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }
                });
    }

    @Override
    public void requestActiveGroupYearList(String groupId) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No .tag(TAG) is set, so clear() does not cancel this request. A late reply is still
        // filtered out by the mView checks.
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/group/year/list")).upString(object.toString(),HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String code, String message) {
                        // The base StringCallback's onError runs first, and only then is the view
                        // told.
                        super.onError(e, code, message);
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            // The raw reply string goes to the view unparsed.
                            mView.onActiveGroupYearListSuccess(s);
                        }
                    }
                });
    }

    @Override
    public void requestArticleConfig(String groupId, String siteId) {
        JSONObject object = new JSONObject();
        try {
            object.put("groupId", groupId);
            // siteId is optional. When it is null, the key is left out of the body entirely rather
            // than being sent.
            if (siteId != null) {
                object.put("siteId", siteId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also untagged, so it is outside clear() in the same way as the year-list request.
        HttpUtils.post(UrlConstant.getUrl("/site-center/article/config")).upString(object.toString(),HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String code, String message) {
                        // As above, the base onError runs before the view callback.
                        super.onError(e, code, message);
                        if (mView != null) {
                            mView.onCodeError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onArticleConfigSuccess(s);
                        }
                    }
                });
    }
}
