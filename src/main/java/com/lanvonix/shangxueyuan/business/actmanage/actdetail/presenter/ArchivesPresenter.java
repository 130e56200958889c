/*
 * Sends JSON POST requests to the course-center service for an archive's material list, for adding
 * uploaded files or existing materials by id, for deleting a material and for a briefing's detail,
 * then hands the parsed result to the view. Each public request method builds its body with a
 * private builder, posts it through HttpUtils, and handles the reply in an anonymous
 * StringCallback. A successful reply is parsed by processResponse. A failed request, or a reply
 * that cannot be parsed, is turned into a status object carrying a numeric code and a message, and
 * the view gets it through the same callback it gets on success. The only state shared across
 * calls is the view reference and the page counter.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActArchivesMaterialListBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ArchivesAddBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.BriefingDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ArchivesContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Each request method stands alone and may run at the same time as others. Every callback checks
 * mView for null before touching it, so a presenter whose view is gone simply drops replies.
 */
public class ArchivesPresenter implements ArchivesContract.IPresenter {
    private static final String TAG = ArchivesPresenter.class.getName();
    private ArchivesContract.IView mView;
    /**
     * A 1-based page counter. It is reset to 1 on refresh and is not otherwise read.
     */
    private int pageIndex = 1;

    /**
     * The view may be null. The callbacks tolerate that rather than failing.
     */
    public ArchivesPresenter(ArchivesContract.IView iView) {
        this.mView = iView;
    }


    /**
     * The body is just the reference id with a fixed descending order, such as
     * {"referenceId":"r1","ordering":"desc"}. No page fields are sent, so pageIndex never reaches
     * the server.
     */
    private String buildMaterialListRequestParams(String referenceId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("referenceId", referenceId);
        object.put("ordering", "desc");
        return object.toString() ;
    }
    /**
     * Returns null instead of throwing when the body is not valid JSON for clazz. The failure is
     * only logged, and callers report it to the view through their error path.
     */
    private <T> T processResponse(Class<T> clazz, String responseString) {
        T response = null;
        try {
            // Only a JsonSyntaxException is caught here. Gson also returns null for a null or
            // empty body, which callers treat the same as a parse failure.
            response = HttpUtils.gson.fromJson(responseString, clazz);

        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");

        }
        return response;
    }

    /**
     * 查询档案资料列表
     *
     * @param loadMode 1000 为刷新，2000 为加载更多
     * @param referenceId
     */
    @Override
    public void requestMaterialList(final int loadMode, String referenceId) {
        // Only refresh mode resets the counter. Every other mode leaves it unchanged.
        if (loadMode == 1000) {
            pageIndex = 1;
        }
        String params = null;
        try {
            params = buildMaterialListRequestParams(referenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/material/list")).upString(params, HttpParams.MEDIA_TYPE_JSON);
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String errorCode, String errorMsg) {
                super.onError(e, errorCode, errorMsg);
                if (mView != null) {
                    BaseResponse.Status status = new BaseResponse.Status();
                    // errorCode must hold a decimal integer. The "-1" passed from onSuccess
                    // becomes code -1.
                    status.code = Integer.valueOf(errorCode);
                    status.desc = errorMsg;
                    // The error path takes the mode from the loadMode argument, as onSuccess does.
                    mView.setData(loadMode != 2000 ? 1000 : 2000, status, null, false);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (mView == null) {
                    return;
                }
                ActArchivesMaterialListBean materialListBean = processResponse(ActArchivesMaterialListBean.class, msg);
                if (materialListBean == null) {
                    // Re-enters this callback's own onError with no exception and code "-1". The
                    // view then gets status -1, this message and a null list, with the same mode
                    // mapping as a real failure.
                    onError(null, "-1", "服务器请求返回值解析失败");
                    return;
                }
                ArrayList<ActArchivesMaterialListBean.Data> list = materialListBean.getData();
                // Any loadMode other than 2000 is reported as 1000, so 1000 stays 1000 and an
                // unexpected 3000 also becomes 1000. The trailing false is passed on both the
                // success path and the error path.
                mView.setData(loadMode != 2000 ? 1000 : 2000, materialListBean.status, list, false);
            }

        });

    }

    /**
     * Produces {"materialFrom":"activity-scene","materialList":[...],"referenceId":...} with one
     * object per selected file. Both the full name and the url come from getUrl(), and the size is
     * the post-upload size. An empty selection sends an empty array.
     */
    private String buildAddLocalMaterialListRequestParams(String referenceId, ArrayList<LocalMedia> selectList) throws JSONException {
        JSONObject object = new JSONObject();
        object.putOpt("materialFrom", "activity-scene");
        JSONArray array = new JSONArray();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("materialFullName", media.getUrl());
            jsonObject.put("materialSize", media.getSizeAfterUpload());//处理后的大小
            jsonObject.put("materialUrl", media.getUrl());//上传成功的地址
            array.put(jsonObject);
        }

        object.putOpt("materialList", array);
        object.putOpt("referenceId", referenceId);
        return object.toString();
    }

    //上传档案资料
    @Override
    public void requestAddLocalMaterialList(String referenceId, ArrayList selectList) {
        String params = null;
        try {
            // selectList arrives as a raw ArrayList. Every element must be a LocalMedia, or the
            // builder's get() cast throws ClassCastException.
            params = buildAddLocalMaterialListRequestParams(referenceId, selectList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/material/local/add")).upString(params, HttpParams.MEDIA_TYPE_JSON);
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String errorCode, String errorMsg) {
                super.onError(e, errorCode, errorMsg);
                if (mView != null) {
                    // Failure reuses the success callback with a bean that holds only a status.
                    // The view has to read the status code to tell a failure from a success.
                    ArchivesAddBean resultBean = new ArchivesAddBean();
                    resultBean.status = new BaseResponse.Status();
                    resultBean.getStatus().code = Integer.valueOf(errorCode);
                    resultBean.getStatus().desc = errorMsg;
                    mView.addMartialListOnsuccess(resultBean);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (mView == null) {
                    return;
                }
                ArchivesAddBean resultBean = processResponse(ArchivesAddBean.class, msg);
                if (resultBean == null) {
                    onError(null, "-1", "服务器请求返回值解析失败");
                    return;
                }
                mView.addMartialListOnsuccess(resultBean);
            }

        });
    }

    /**
     * Unlike the local variant, this sends only ids. Materials with ids "a" and "b" give
     * "materialIds":["a","b"].
     */
    private String buildAddMaterialListRequestParams(String referenceId, ArrayList<LocalMedia> selectList) throws JSONException {
        JSONObject object = new JSONObject();
        object.putOpt("materialFrom", "activity-scene");
        JSONArray array = new JSONArray();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            array.put(media.getMaterialId());
        }
        object.putOpt("materialIds", array);
        object.putOpt("referenceId", referenceId);
        return object.toString();
    }

    // 添加档案资料
    @Override
    public void requestAddMaterialList(String referenceId, ArrayList selectList) {
        String params = null;
        try {
            params = buildAddMaterialListRequestParams(referenceId, selectList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This goes to material/add, whereas uploaded files go to material/local/add. Both report
        // back through addMartialListOnsuccess.
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/material/add")).upString(params, HttpParams.MEDIA_TYPE_JSON);
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String errorCode, String errorMsg) {
                super.onError(e, errorCode, errorMsg);
                if (mView != null) {
                    ArchivesAddBean resultBean = new ArchivesAddBean();
                    resultBean.status = new BaseResponse.Status();
                    resultBean.getStatus().code = Integer.valueOf(errorCode);
                    resultBean.getStatus().desc = errorMsg;
                    mView.addMartialListOnsuccess(resultBean);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (mView == null) {
                    return;
                }
                ArchivesAddBean resultBean = processResponse(ArchivesAddBean.class, msg);
                if (resultBean == null) {
                    onError(null, "-1", "服务器请求返回值解析失败");
                    return;
                }
                mView.addMartialListOnsuccess(resultBean);
            }

        });
    }

    /**
     * putOpt leaves out a null value, so a null materialId produces an empty object {}.
     */
    private String buildDeleteMaterialRequestParams(String materialId) throws JSONException {
        JSONObject object = new JSONObject();
        object.putOpt("id", materialId);
        return object.toString();
    }

    // 删除档案资料
    @Override
    public void requestDeleteMaterialList(int type, String materialId) {
        String params = null;
        try {
            params = buildDeleteMaterialRequestParams(materialId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/material/remove")).upString(params, HttpParams.MEDIA_TYPE_JSON);
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String errorCode, String errorMsg) {
                super.onError(e, errorCode, errorMsg);
                if (mView != null) {
                    ArchivesAddBean resultBean = new ArchivesAddBean();
                    resultBean.status = new BaseResponse.Status();
                    resultBean.getStatus().code = Integer.valueOf(errorCode);
                    resultBean.getStatus().desc = errorMsg;
                    // The id is attached on both the error and the success path, so the view can
                    // match the result to the item it asked to delete. type is passed back
                    // unchanged.
                    resultBean.setMaterialId(materialId);
                    mView.deleteMartialOnsuccess(type, resultBean);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (mView == null) {
                    return;
                }
                ArchivesAddBean resultBean = processResponse(ArchivesAddBean.class, msg);
                if (resultBean == null) {
                    onError(null, "-1", "服务器请求返回值解析失败");
                    return;
                }
                // The server reply is not relied on to carry the id. The requested id overwrites
                // whatever the parsed bean holds.
                resultBean.setMaterialId(materialId);
                mView.deleteMartialOnsuccess(type, resultBean);
            }

        });
    }

    /**
     * The body is just {"courseId": courseId}.
     */
    private String buildBriefingDetailRequestParams(String courseId) throws JSONException {
        JSONObject object = new JSONObject();
        object.putOpt("courseId", courseId);
        return object.toString() ;
    }

    // 简报详情
    @Override
    public void requestBriefingDetail(String courseId) {
        String params = null;
        try {
            params = buildBriefingDetailRequestParams(courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/briefing/detail")).upString(params, HttpParams.MEDIA_TYPE_JSON);
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String errorCode, String errorMsg) {
                super.onError(e, errorCode, errorMsg);
                if (mView != null) {
                    BriefingDetailBean briefingDetailBean = new BriefingDetailBean();
                    briefingDetailBean.status = new BaseResponse.Status();
                    briefingDetailBean.getStatus().code = Integer.valueOf(errorCode);
                    briefingDetailBean.getStatus().desc = errorMsg;
                    // A failed request still delivers a BriefingDetailBean, but only its status is
                    // filled in.
                    mView.setBriefingDetailData(briefingDetailBean);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (mView == null) {
                    return;
                }
                BriefingDetailBean briefingDetailBean = processResponse(BriefingDetailBean.class, msg);
                if (briefingDetailBean == null) {
                    onError(null, "-1", "服务器请求返回值解析失败");
                    return;
                }
                mView.setBriefingDetailData(briefingDetailBean);
            }

        });
    }

    /**
     * These are the delete kinds a caller can pass as type. This presenter only echoes type back
     * to the view, and the value 1000 here is unrelated to the 1000 refresh mode of
     * requestMaterialList.
     */
    public interface DeleteType {
        int DeletePic = 1000; // 删除图片
        int DeleteVideo = 1001; // 删除视频
    }
}
