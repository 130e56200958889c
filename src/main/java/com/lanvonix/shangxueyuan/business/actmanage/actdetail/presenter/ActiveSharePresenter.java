/*
 * Drives the share screen. It loads the allowed share scopes for an activity, archive, course or
 * research-circle item, loads the user's schools, and posts a share either to groups
 * (shareToGroup) or as a forwarded moment (shareToCircle). Every request is tagged with TAG, so
 * clear() cancels them together. The only state kept between calls is mShareSchoolList: the first
 * non-empty school response fills it, and later school calls answer from it without a request.
 * Scope and share callbacks check isAttachView, while school callbacks check mView for null.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActiveShareToCircleActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActiveShareScopeBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActiveShareContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveSharePresenter extends YXBasePresenter<ActiveShareContract.IView> implements ActiveShareContract.IPresenter {

    /**
     * The class's simple name, here "ActiveSharePresenter", is used as the tag on every request
     * this presenter posts.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void getScopeList(int type, String id) {
        JSONObject json = new JSONObject();
        String path = null;
        switch (type) {
            case ActiveShareToCircleActivity.From.ACTIVITY:
            case ActiveShareToCircleActivity.From.ARCHIVES:
                try {
                    path = "/course-center/activity/share/scope";
                    json.put("courseId", id);
                } catch (JSONException e) {
                    YXLogger.e(e);
                }
                break;
            case ActiveShareToCircleActivity.From.COURSE:
                try {
                    path = "/course-center/course/share/scope";
                    json.put("courseId", id);
                } catch (JSONException e) {
                    YXLogger.e(e);
                }
                break;
            case ActiveShareToCircleActivity.From.RESEARCH_CIRCLE:
                try {
                    path = "/moment-center/moment/publish/scope";
                    json.put("courseId", id);
                } catch (JSONException e) {
                    YXLogger.e(e);
                }
                break;
        }
        // A type matching no case leaves path null. The method then returns before showing the
        // loading dialog, so the view gets no callback at all.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mView.showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl(path));
        request.tag(TAG);
        request.upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    // Parsing happens inside the attach check, so a response arriving after detach
                    // is never parsed.
                    ABaseResponse<List<ActiveShareScopeBean>> response = new Gson().fromJson(responseString, new TypeToken<ABaseResponse<List<ActiveShareScopeBean>>>() {
                    }.getType());
                    mView.successGetScopes(response.getData());
                }
            }

            @Override
            public void onError(Exception e, String loadCode, String msg) {
                // The base callback's error handling runs before the view is told to dismiss its
                // dialog and show the failure.
                super.onError(e, loadCode, msg);
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.failGetScopes(msg);
                }
            }
        });
    }

    //用户所在学校列表
    private List<SchoolListBean> mShareSchoolList;

    @Override
    public void initSchoolList() {
        requestSchoolList(0);
    }

    @Override
    public void getSchoolList() {
        requestSchoolList(1);
    }

    /**
     * from selects the delivery: 0 calls successGetSchools with the first school, and any other
     * value calls showSchoolDialog with the full list. For example, with a cached list [A, B],
     * initSchoolList hands A to the view at once with no network call.
     */
    private void requestSchoolList(final int from) {
        boolean isHave = mShareSchoolList != null && !mShareSchoolList.isEmpty();
        if (isHave) {
            //存在学校列表, 直接提供数据
            if (mView != null) {
                if (from == 0) {
                    mView.successGetSchools(mShareSchoolList.get(0));
                } else {
                    mView.showSchoolDialog(mShareSchoolList);
                }
            }
        } else {
            //不存在学校列表, 请求后给数据
            if (mView != null) {
                mView.showLoadingDialog();
            }
            PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-center/list/school/mine"));
            request.tag(TAG);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String responseString) {
                    if (mView != null) {
                        mView.dismissDialog();
                        ABaseResponse<List<SchoolListBean>> response = new Gson().fromJson(responseString, new TypeToken<ABaseResponse<List<SchoolListBean>>>() {
                        }.getType());
                        // The response is cached even when it is null or empty. The isHave check
                        // treats that as absent, so the next call requests again and the view gets
                        // failGetSchools this time.
                        mShareSchoolList = response.getData();
                        if (mShareSchoolList == null || mShareSchoolList.isEmpty()) {
                            mView.failGetSchools("暂无学校数据，请稍后重试");
                        } else {
                            if (from == 0) {
                                mView.successGetSchools(mShareSchoolList.get(0));
                            } else {
                                mView.showSchoolDialog(mShareSchoolList);
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception e, String loadCode, String msg) {
                    super.onError(e, loadCode, msg);
                    if (mView != null) {
                        mView.dismissDialog();
                        mView.failGetSchools(msg);
                    }
                }
            });
        }
    }

    /**
     * Builds the shareToGroup body. "same-school" puts the ids under "schoolIds" and "groups" puts
     * them under "groupIds". Any other scope sends only courseId, scope and an optional note. For
     * example, scope "groups" with ["g1","g2"] gives
     * {"courseId":id,"scope":"groups","groupIds":["g1","g2"]}.
     */
    private JSONObject buildShareParam(String id, String note, String scope, List<String> groupIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", id);
            // An empty or null note is left out of the body rather than sent as an empty value.
            if (!TextUtils.isEmpty(note)) {
                json.put("note", note);
            }
            json.put("scope", scope);
            if ("same-school".equals(scope)) {
                //同校教师
                if (groupIds != null && !groupIds.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (String groupId : groupIds) {
                        array.put(groupId);
                    }
                    json.put("schoolIds", array);
                }
            } else if ("groups".equals(scope)) {
                //研修小组
                if (groupIds != null && !groupIds.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (String groupId : groupIds) {
                        array.put(groupId);
                    }
                    json.put("groupIds", array);
                }
            }
        } catch (JSONException e) {
            YXLogger.e(e);
        }
        return json;
    }

    @Override
    public void shareToGroup(int type, String id, String note, String scope, List<String> groupIds) {
        String path;
        // ARCHIVES goes to briefing and COURSE to course. Every other type, including ACTIVITY and
        // RESEARCH_CIRCLE, goes to the activity share path.
        switch (type) {
            case ActiveShareToCircleActivity.From.ARCHIVES:
                path = "/course-center/briefing/share";
                break;
            case ActiveShareToCircleActivity.From.COURSE:
                path = "/course-center/course/share";
                break;
            default:
                path = "/course-center/activity/share";
                break;
        }
        // Once the path is chosen, the dialog is shown before posting. Both callbacks dismiss it
        // when the view is still attached.
        mView.showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl(path));
        request.tag(TAG);
        request.upJson(buildShareParam(id, note, scope, groupIds));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.successShare();
                }
            }

            @Override
            public void onError(Exception e, String loadCode, String msg) {
                super.onError(e, loadCode, msg);
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.failShare(msg);
                }
            }
        });
    }

    /**
     * Builds the forward body for shareToCircle. It differs from the four-argument overload by
     * sending id as "forwardMomentId" and by taking separate lists. "same-school" sends schoolIds
     * as "scopeSchoolIds", and "groups" sends groupIds as "scopeGroupIds". An empty note or id
     * list is omitted the same way.
     */
    private JSONObject buildShareParam(String id, String note, String scope, List<String> groupIds, List<String> schoolIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("forwardMomentId", id);
            if (!TextUtils.isEmpty(note)) {
                json.put("note", note);
            }
            json.put("scope", scope);
            if ("same-school".equals(scope)) {
                //同校教师
                if (schoolIds != null && !schoolIds.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (String schoolId : schoolIds) {
                        array.put(schoolId);
                    }
                    json.put("scopeSchoolIds", array);
                }
            } else if ("groups".equals(scope)) {
                //研修小组
                if (groupIds != null && !groupIds.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (String groupId : groupIds) {
                        array.put(groupId);
                    }
                    json.put("scopeGroupIds", array);
                }
            }
        } catch (JSONException e) {
            YXLogger.e(e);
        }
        return json;
    }

    @Override
    public void shareToCircle(String id, String note, String scope, List<String> groupIds, List<String> schoolIds) {
        mView.showLoadingDialog();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/forward"));
        request.tag(TAG);
        request.upJson(buildShareParam(id, note, scope, groupIds, schoolIds));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.successShareToCircle();
                }
            }

            @Override
            public void onError(Exception e, String loadCode, String msg) {
                super.onError(e, loadCode, msg);
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.failShare(msg);
                }
            }
        });
    }
}
