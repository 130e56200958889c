/*
 * Loads the detail of an activity short clip and the catalog of a course, and flattens that
 * catalog into one list for display. Each request method builds a small JSON body, posts it to a
 * course-center endpoint tagged with TAG, and passes the parsed bean to the view. clear hands the
 * same tag to HttpUtils.cancelTag. packCatalogList makes no request: it turns a two-level catalog
 * bean, the type setDialogData receives, into one ordered list. Errors from both requests only
 * show the server's description as a toast.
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

/**
 * 发现———活动短片详情的业务逻辑
 */

public class ActivityDetailPresenter extends YXBasePresenter<ActivityDetailContract.IView> implements ActivityDetailContract.IPresenter {
    //参数key
    private final String SEGMENT_ID_KEY = "segmentId";
    private final String VIEW_WAY_TYPE = "viewWayType";

    /**
     * 拼装参数
     *
     * @return
     */
    private String packActivityDetailParam(String segmentId, String viewWayType) {
        // org.json's put with a null value removes the key, so a null segmentId or viewWayType is
        // left out of the body. The catch only logs, so some JSON text is always returned, at
        // worst "{}".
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
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/section/sh/detail"));
        // The tag ties this request to clear, which passes TAG to HttpUtils.cancelTag.
        postRequest.upString(packActivityDetailParam(segmentId, viewWayType), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                ActivityDetailBean bean;
                try {
                    // A malformed body is logged, and the view is left as it was.
                    bean = HttpUtils.gson.fromJson(s, ActivityDetailBean.class);
                } catch (JsonSyntaxException e) {
                    Timber.e(e);
                    return;
                }
                // Gson returns null for an empty body, so an empty reply also leaves the view
                // unchanged.
                if (bean == null) {
                    return;
                }
                // Only the data part of the bean goes to the view; the status is not read here.
                mView.setData(bean.getData());
            }

            @Override
            public void onError(Exception e, String errorCode, String errorDesc) {
                ToastManager.showMsg(LanvonixApplication.getContext(),errorDesc);
            }
        });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> packCatalogList(CourseIntroduceCatalogBean bean) {
        ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> childrenCatalogList = new ArrayList<>();
        for (int i = 0; i < bean.getData().getCourseCatalogList().size(); i++) {
            CourseIntroduceCatalogBean.Data.CourseCatalog courseCatalog = bean.getData().getCourseCatalogList().get(i);
            //转成ChildCatalog
            CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog catalog = new CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog();
            catalog.setSelected(false);
            catalog.setCourseId(courseCatalog.getCourseId());
            catalog.setDescription(courseCatalog.getDescription());
            catalog.setTitleWithNumber(courseCatalog.getTitleWithNumber());
            catalog.setOrderIndex(courseCatalog.getOrderIndex());
            catalog.setParentSegmentId(courseCatalog.getParentSegmentId());
            catalog.setSegmentId(courseCatalog.getSegmentId());
            // -1 marks a row built from a top-level catalog entry.
            catalog.setType(-1);
            childrenCatalogList.add(catalog);
            //拼装其余列表的数据
            for (int j = 0; j < courseCatalog.getChildrenCatalogs().size(); j++) {
                CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog childrenCatalog = courseCatalog.getChildrenCatalogs().get(j);
                CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog catalogTwo = new CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog();
                catalogTwo.setSelected(false);
                catalogTwo.setCourseId(childrenCatalog.getCourseId());
                catalogTwo.setDescription(childrenCatalog.getDescription());
                catalogTwo.setTitleWithNumber(childrenCatalog.getTitleWithNumber());
                catalogTwo.setOrderIndex(childrenCatalog.getOrderIndex());
                catalogTwo.setParentSegmentId(childrenCatalog.getParentSegmentId());
                catalogTwo.setSegmentId(childrenCatalog.getSegmentId());
                // -2 marks a row built from a child entry, so the two levels stay apart in the
                // flat list.
                catalogTwo.setType(-2);
                childrenCatalogList.add(catalogTwo);
            }

        }

        return childrenCatalogList;
    }

    /**
     * The body carries only courseId. packActivityDetailParam also sends a viewWayType.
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
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/course/catalog/list"));
        postRequest.upString(packCourseIntroduceCatalogParam(courseId), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // setDialogData receives the whole bean, status included, the same type
                // packCatalogList takes.
                CourseIntroduceCatalogBean bean = HttpUtils.gson.fromJson(s, CourseIntroduceCatalogBean.class);
                mView.setDialogData(bean);
            }

            // Errors only show the server's description as a toast; setDialogData is not called.
            @Override
            public void onError(Exception e, String errorCode, String errorDesc) {
                ToastManager.showMsg(LanvonixApplication.getContext(),errorDesc);
            }
        });
    }
}
