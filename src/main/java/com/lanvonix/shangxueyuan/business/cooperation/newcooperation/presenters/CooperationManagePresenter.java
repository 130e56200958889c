/*
 * Presenter for a cooperation-group management screen. Each request method builds a JSON body or
 * query parameters, sends it through HttpUtils, and hands the reply to the attached view `mView`,
 * either as the raw response string or as a bean parsed with the shared Gson. Every callback
 * checks `mView` for null before using it, so a reply that arrives after the view has gone is
 * dropped. All failures go to the same `requestCodeError(code, msg)`. `clear()` cancels the
 * requests that were tagged with `TAG`.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import android.util.Log;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ShareBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.FollowerBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationManageContract;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshPersonalHomePage;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationManagePresenter extends YXBasePresenter<CooperationManageContract.IView>
        implements CooperationManageContract.IPresenter {

    /**
     * Set per instance from the runtime class's simple name, so every instance of this class gets
     * the same string. Requests pass it as their tag so that `clear()` can cancel them by it.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Posts `{"groupId": groupId}` and parses the reply as `CoopGroupListProposerBean`. The view's
     * success callback gets null when the parsed bean or its `data` is missing. Otherwise it gets
     * `bean.data`, so the view has to handle a null list.
     */
    @Override
    public void requestCoopGroupListProposer(String groupId) {
        JSONObject jsonObject = new JSONObject();
        // `put` with a literal key and a String value does not raise `JSONException`. The catch
        // only prints the trace and the request still goes out.
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/listProposer/v2"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Gson returns null for an empty body, which is why `bean` is null-checked below.
                CoopGroupListProposerBean bean = HttpUtils.gson.fromJson(s, CoopGroupListProposerBean.class);
                if (null != mView) {
                    if (bean == null || bean.data == null) {
                        mView.requestCoopGroupListProposerSuccess(null);
                    } else {
                        mView.requestCoopGroupListProposerSuccess(bean.data);
                    }

                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Sends a GET with `groupId` as a query parameter. The success callback runs only when the
     * parsed bean, its data and the view are all non-null. If the body parses to null or has no
     * data, the view gets neither a success nor an error callback.
     */
    @Override
    public void requestGetFollowerGroupNoFollowUsers(String groupId) {
        HttpUtils.get(UrlConstant.getUrl("/moment-center/follower/group/noFollowUsers"))
                .params("groupId", groupId)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        NoFollowUserBean noFollowUserBean = HttpUtils.gson.fromJson(s, NoFollowUserBean.class);
                        if (null != noFollowUserBean && null != noFollowUserBean.getData()
                                && null != mView) {
                            mView.requestGetFollowerGroupNoFollowUsersSuccess(noFollowUserBean);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView != null) {
                            mView.requestCodeError(code, msg);
                        }
                    }
                });
    }

    /**
     * Posts `{"groupId": groupId}` to the break endpoint. The reply body is ignored, so success
     * only tells the view that the call completed.
     */
    @Override
    public void requestCoopGroupBreak(String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/break"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (null != mView) {
                    mView.requestCoopGroupBreakSuccess();
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Sends `groupId` and the `isInviteCodeJump` flag as a JSON boolean. The raw reply string goes
     * to the view unparsed, so the view owns the parsing.
     */
    @Override
    public void requestCoopGroupInfo(String groupId, boolean isInviteCodeJump) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("isInviteCodeJump", isInviteCodeJump);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/info/v2"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (null != mView) {
                    mView.requestCoopGroupInfoSuccess(s);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Posts `groupId` and the `isJoinByUserSelf` boolean to the join endpoint. The raw reply goes
     * to the view as is.
     */
    @Override
    public void requestChangeCoopGroupJoin(String groupId, boolean isJoinByUserSelf) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("isJoinByUserSelf", isJoinByUserSelf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/join"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (null != mView) {
                    mView.requestChangeCoopGroupJoinSuccess(s);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Posts `{"groupId": groupId}` to the user-quit endpoint. As with break, the body is not read
     * and success only signals completion.
     */
    @Override
    public void requestCoopGroupUserQuit(String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/user-hub/coopGroup/userQuit"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (null != mView) {
                    mView.requestCoopGroupUserQuitSuccess();
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }


    /**
     * Posts `followToId`, `followToType` and `operateType`; `operateType` goes as a JSON number.
     * On success the reply is parsed as `FollowerBean`, and its data is handed to the view.
     */
    @Override
    public void requestmomentCenterFollowerSingle(String followToId, String followToType, int operateType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followToId", followToId);
            jsonObject.put("followToType", followToType);
            jsonObject.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/single"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // The refresh event is posted before the view check, so listeners elsewhere
                // refresh the personal home page even when this view is already gone.
                RxBus.getDefault().post(new RefreshPersonalHomePage("RefreshPersonalHomePage", true));
                FollowerBean followerBean = HttpUtils.gson.fromJson(s, FollowerBean.class);
                if (null != mView) {
                    mView.requestmomentCenterFollowerSingleSuccess(followerBean.getData());
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Sends a GET with `herId` as a query parameter. The reply is parsed as `FollowerBean`, and
     * its data goes to the view's relation callback.
     */
    @Override
    public void requestmomentCenterFollowerRelation(String herId) {
        HttpUtils.get(UrlConstant.getUrl("/moment-center/follower/followRelation"))
                .params("herId", herId)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        FollowerBean followerBean = HttpUtils.gson.fromJson(s, FollowerBean.class);
                        if (null != mView) {
                            mView.requestmomentCenterFollowerRelationSuccess(followerBean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView != null) {
                            mView.requestCodeError(code, msg);
                        }
                    }
                });
    }

    /**
     * Posts `{"groupId": groupId}` and forwards the raw reply string. This request chain calls no
     * `.tag(...)`.
     */
    @Override
    public void requestActiveGroupYearList(String groupId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/group/year/list"))
                .upString(obj.toString(), HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String code, String msg) {
                        // Runs the base callback's error handling before the view is told.
                        super.onError(e, code, msg);
                        if (mView != null) {
                            mView.requestCodeError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (null != mView) {
                            mView.requestActiveGroupYearListSuccess(s);
                        }
                    }
                });
    }

    /**
     * Sends a GET with three query parameters: `tab` fixed to the string "3", plus `pageIndex` and
     * `groupId`. The raw reply goes to the view.
     */
    @Override
    public void requestMomentCenterMomentPublic(int pageIndex, String groupId) {
        HttpUtils.get(UrlConstant.getUrl("/moment-center/moments/public"))
                .params("tab", "3")
                .params("pageIndex", pageIndex)
                .params("groupId", groupId)

                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Logs the whole response body at error level on every success.
                        YXLogger.e("==研修圈动动态请求===", s);
                        if (null != mView) {
                            mView.requestMomentCenterMomentPublicSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView != null) {
                            mView.requestCodeError(code, msg);
                        }
                    }
                });
    }

    /**
     * Posts a paged course query. `auditingStatus`, `creatorAccount` and `title` are sent as empty
     * strings, `viewWayType` is fixed to "group", and `pageIndex` goes as a number.
     */
    @Override
    public void requestcourseGroupPageList(int pageIndex, String groupId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("auditingStatus", "");
            obj.put("creatorAccount", "");
            obj.put("groupId", groupId);
            obj.put("pageIndex", pageIndex);
            obj.put("title", "");
            obj.put("viewWayType", "group");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/group/page/list"))
                .upString(obj.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Logs the whole response body at error level before it is forwarded.
                YXLogger.e("==课程的列表请求===", s);
                if (null != mView) {
                    mView.requestcourseGroupPageListSuccess(s);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Posts `groupId`, `listScope` and `pageIndex`. `listScope` is passed through unchanged from
     * the caller, and the raw reply goes to the view.
     */
    @Override
    public void requestcourseCenterActivityGroupPageList(int pageIndex, String groupId, String listScope) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupId", groupId);
            obj.put("listScope", listScope);
            obj.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/activity/group/page/list"))
                .upString(obj.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Uses Android's `Log` rather than `YXLogger`, again logging the full body at
                // error level.
                Log.e("==查询协作组活动列表请求===", s);
                if (null != mView) {
                    mView.requestcourseCenterActivityGroupPageListSuccess(s);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Cancels the requests tagged with `TAG`. Call it when the view is being torn down so tagged
     * replies stop arriving.
     */
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * Posts the material page query. The region, school, period, project and year filters are
     * empty strings, and `viewScope` is fixed to "group". `groupActivityYear` goes as a number.
     */
    @Override
    public void requestcoursePlanMaterialPageList(int pageIndex, String groupId, int groupActivityYear, String groupActivityId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("areaId", "");
            obj.put("cityId", "");
            obj.put("groupId", groupId);
            obj.put("pageIndex", pageIndex);
            obj.put("provinceId", "");
            obj.put("schoolId", "");
            obj.put("schoolResearchPeriodId", "");
            obj.put("schoolResearchProjectId", "");
            obj.put("viewScope", "group");
            obj.put("year", "");
            obj.put("groupActivityYear", groupActivityYear);
            // `Long.parseLong` throws `NumberFormatException` for a null or non-numeric
            // `groupActivityId`. That exception is not a `JSONException`, so it escapes this
            // method before any request is sent. For example, "1024" becomes the JSON number 1024.
            obj.put("courseId", Long.parseLong(groupActivityId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/school/plan/material/page/list"))
                .upString(obj.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                YXLogger.e("==查询校本研修管理的成果列表===", s);
                if (null != mView) {
                    mView.requestcoursePlanMaterialPageListSuccess(s);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Builds a body with a nested sort object. For example, `orderBy` "hotNum", page 1 and group g
     * give `{"groupId":"g","orderBy":{"direct":"desc","orderBy":"hotNum"},"pageIndex":1}`. The
     * sort direction is always descending.
     */
    @Override
    public void requestassetCenterGroupPage(int pageIndex, String groupId, String orderBy) {
        JSONObject obj = new JSONObject();
        JSONObject orderByObject = new JSONObject();
        try {
            obj.put("groupId", groupId);
            orderByObject.put("direct", "desc");
            orderByObject.put("orderBy", orderBy);
            // The nested object is filled before being put into `obj`, so the body carries both
            // sort fields.
            obj.put("orderBy", orderByObject);
            obj.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/group/page"))
                .upString(obj.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("==小组资源列表请求===", s);
                if (null != mView) {
                    mView.requestassetCenterGroupPageSuccess(s);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }

    /**
     * Posts the current brand key, the group id, name and invite code, and the logged-in teacher's
     * name. On success only the `data` part of the parsed `ShareBean` goes to the view.
     */
    @Override
    public void requestDataInviteTeacherGroupUrl(String groupId,String groupName,String inviteCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("brand", BrandUtils.getCurrentBrandKey());
            jsonObject.put("groupId", groupId);
            jsonObject.put("groupName", groupName);
            jsonObject.put("inviteCode", inviteCode);
            // The teacher name is read from `UserInfoManager` at call time, on the calling thread.
            jsonObject.put("teacherName", UserInfoManager.getManager().getTeacherInfo().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/cms-center/invitation/teacher/inviteTeacherJoinGroup"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Takes `.data` straight from the parsed bean, with no null check between the
                // parse and the field read.
                ShareBean.DataBean shareBean = HttpUtils.gson.fromJson(s, ShareBean.class).data;
                if (null != mView) {
                    mView.requestInviteTeacherGroupSuccess(shareBean);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (mView != null) {
                    mView.requestCodeError(code, msg);
                }
            }
        });
    }


}
