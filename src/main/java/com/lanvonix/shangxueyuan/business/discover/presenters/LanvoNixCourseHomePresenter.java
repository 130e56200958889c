/*
 * Fetches section detail data and a course catalog, and flattens that catalog into a single list.
 * requestActivityDetail and requestCourseIntroduceCatalogList each build a JSON body, post it to a
 * course-center endpoint tagged with TAG, parse the reply with HttpUtils.gson and push the result
 * to mView. On error, each of them shows the server message as a toast. packCatalogList is a pure
 * helper that turns the nested catalog bean into one flat list of entries. clear cancels every
 * in-flight request carrying TAG.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.discover.beans.ActivityDetailBean;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.ActivityDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LanvoNixCourseHomePresenter extends YXBasePresenter<ActivityDetailContract.IView> implements ActivityDetailContract.IPresenter {
    /**
     * Key names that packActivityDetailParam writes into the detail request body.
     */
    private final String SEGMENT_ID_KEY = "segmentId";
    private final String VIEW_WAY_TYPE = "viewWayType";

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * Builds the detail request body as a JSON string, for example
     * {"segmentId":"s1","viewWayType":"2"}. A JSONException is only logged, and whatever was put
     * before it is still serialized.
     */
    private String packActivityDetailParam(String segmentId, String viewWayType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SEGMENT_ID_KEY, segmentId);
            jsonObject.put(VIEW_WAY_TYPE, viewWayType);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void requestActivityDetail(String segmentId, String viewWayType) {
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/section/sh/detail"));
        // The tag lets clear() cancel this request through HttpUtils.cancelTag.
        postRequest.upString(packActivityDetailParam(segmentId, viewWayType), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                ActivityDetailBean entryList;
                // A malformed reply is logged and dropped, and the view gets no callback.
                try {
                    entryList = HttpUtils.gson.fromJson(s, ActivityDetailBean.class);
                } catch (JsonSyntaxException e) {
                    Timber.e(e);
                    return;
                }
                // A null result from fromJson is also ignored without notice.
                if (entryList == null) {
                    return;
                }
                // Only the data part goes to the view, not the bean's status.
                mView.setData(entryList.getData());
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // The server-supplied message is shown, and nothing is passed to the view on
                // failure.
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }

    @Override
    public ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> packCatalogList(CourseIntroduceCatalogBean courseCatalogBean) {
        ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> catalogs = new ArrayList<>();
        for (int i = 0; i < courseCatalogBean.getData().getCourseCatalogList().size(); i++) {
            CourseIntroduceCatalogBean.Data.CourseCatalog courseCatalogs = courseCatalogBean.getData().getCourseCatalogList().get(i);
            // Parents are converted into ChildrenCatalog, so both levels share one element type in
            // the returned list.
            CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog parentCatalog = new CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog();
            parentCatalog.setSelected(false);
            parentCatalog.setCourseId(courseCatalogs.getCourseId());
            parentCatalog.setDescription(courseCatalogs.getDescription());
            parentCatalog.setTitleWithNumber(courseCatalogs.getTitleWithNumber());
            parentCatalog.setOrderIndex(courseCatalogs.getOrderIndex());
            parentCatalog.setParentSegmentId(courseCatalogs.getParentSegmentId());
            parentCatalog.setSegmentId(courseCatalogs.getSegmentId());
            // -1 marks a parent entry, -2 a child entry
            parentCatalog.setType(-1);
            catalogs.add(parentCatalog);
            for (int j = 0; j < courseCatalogs.getChildrenCatalogs().size(); j++) {
                CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog childrenCatalog = courseCatalogs.getChildrenCatalogs().get(j);
                // Children are also new objects, so setSelected(false) never touches the bean's
                // own entries.
                CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog childCatalog = new CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog();
                childCatalog.setSelected(false);
                childCatalog.setCourseId(childrenCatalog.getCourseId());
                childCatalog.setDescription(childrenCatalog.getDescription());
                childCatalog.setTitleWithNumber(childrenCatalog.getTitleWithNumber());
                childCatalog.setOrderIndex(childrenCatalog.getOrderIndex());
                childCatalog.setParentSegmentId(childrenCatalog.getParentSegmentId());
                childCatalog.setSegmentId(childrenCatalog.getSegmentId());
                childCatalog.setType(-2);
                catalogs.add(childCatalog);
            }
        }
        return catalogs;
    }

    /**
     * Body for the catalog request, {"courseId": courseId}. A JSONException is logged and the
     * object built so far is still sent.
     */
    private String packCourseIntroduceCatalogParam(String courseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void requestCourseIntroduceCatalogList(String courseId) {
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/catalog/list"));
        postRequest.upString(packCourseIntroduceCatalogParam(courseId), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // The whole bean, not only its data, goes to setDialogData.
                CourseIntroduceCatalogBean entryList = HttpUtils.gson.fromJson(s, CourseIntroduceCatalogBean.class);
                mView.setDialogData(entryList);
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }
}
