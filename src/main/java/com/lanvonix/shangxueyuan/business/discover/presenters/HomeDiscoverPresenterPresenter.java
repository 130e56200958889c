/*
 * Serves the discover home screen from three endpoints: a brand list, a study-center resource list
 * and a paged course list. Each reply is parsed with Gson and handed to the view given at
 * construction. Success paths first pass the parsed bean through httpBaseCheck, which reports a
 * generic failure when the body or its status is missing. They then compare status.code with the
 * expected success value and call either onException or the matching view callback. The course
 * list keeps its next page in coursePageIndex: doRefreshCourseList resets it to 1,
 * doLoadCourseList reuses it, and both move it forward from the server's pageIndex. None of these
 * requests is tagged.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandDataBean;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandListResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;
import com.lanvonix.shangxueyuan.business.discover.beans.courseres.DiscoverCourseResListBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.HomeDiscoverContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HomeDiscoverPresenterPresenter implements HomeDiscoverContract.IPresenter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Status code that marks success for the brand list, the resource load and both course-list
     * calls. doRefreshResList instead expects 0.
     */
    private final int REQUEST_SUCCESS = 200;
    /**
     * View supplied by the constructor. Every callback checks it for null before using it.
     */
    private HomeDiscoverContract.IView mIView;
    /**
     * Next course page, 1 at start. doRefreshCourseList sets it to 1, and it is moved forward from
     * the server's pageIndex on success.
     */
    private int coursePageIndex = 1;
    private int courseResPageIndex = 1;

    public HomeDiscoverPresenterPresenter(HomeDiscoverContract.IView IView) {
        this.mIView = IView;
    }

    @Override
    public void doGetBrandList() {
        // Posts with no body. The data list reaches onGetBrandList only when status.code equals
        // REQUEST_SUCCESS.
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/brand/list"));
        request.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String commandStr, String description) {
                super.onError(e, commandStr, description);
                if (null != mIView) {
                    mIView.onException(description);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (mIView == null) {
                    return;
                }
                BrandListResponse response = processResponse(BrandListResponse.class, s);
                // response.status is read only when response is non-null, so a failed parse
                // reaches httpBaseCheck as two nulls instead of throwing here.
                if (httpBaseCheck(response, response != null ? response.status : null)) {
                    return;
                }
                if (response.status.code != REQUEST_SUCCESS) {
                    mIView.onException(response.status.desc);
                } else {
                    ArrayList<BrandDataBean> data = response.data;
                    mIView.onGetBrandList(data);
                }
            }
        });
    }

    /**
     * Builds an empty JSON object, so the resource-list load posts {} with no paging fields.
     */
    private String buildCoureseResListRequestParams() throws JSONException {
        JSONObject requestObj = new JSONObject();
        return requestObj.toString();
    }

    /**
     * Sends only pageIndex, an empty productionUnitId and viewWayType "other", with no stage,
     * subject or auditing fields.
     */
    private String buildCoureseListRequestParams() throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("pageIndex", coursePageIndex);
        requestObj.put("productionUnitId", "");
        requestObj.put("viewWayType", "other");
        return requestObj.toString();
    }

    @Override
    public void doRefreshResList() {
        courseResPageIndex = 1;
        // Uses GET with no body on the same path that doLoadResList posts to.
        HttpUtils.get(UrlConstant.getUrl("/homework-center/teacher/sc/getStudyCenterResList"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mIView == null) {
                            return;
                        }
                        DiscoverCourseResListBean dataBean = processResponse(DiscoverCourseResListBean.class, s);
                        if (httpBaseCheck(dataBean, dataBean != null ? dataBean.status : null)) {
                            return;
                        }
                        // Success here is status.code 0, unlike the REQUEST_SUCCESS check in the
                        // other handlers.
                        if (dataBean.status.code != 0) {
                            mIView.onException(dataBean.status.desc);
                        } else {
                            mIView.onRefreshResourceList(dataBean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String commandStr, String description) {
                        // Shows the error as a toast first, and also reports it to the view
                        // through onException.
                        ToastManager.showMsg(description);
                        super.onError(e, commandStr, description);
                        if (null != mIView) {
                            mIView.onException(description);
                        }
                    }
                });
    }

    /**
     * Returns true after telling the view of a generic failure when the bean or its status is
     * null, and every caller returns on true. It calls mIView without its own null check, so
     * callers must check the view first, as each one here does.
     */
    private boolean httpBaseCheck(BaseResponse response, BaseResponse.Status status) {
        if (response == null || status == null) {
            mIView.onException("服务器请求失败");
            return true;
        }
        return false;
    }

    @Override
    public void doLoadResList() {
        String reqStr = null;
        try {
            reqStr = buildCoureseResListRequestParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/sc/getStudyCenterResList"));
        // reqStr is {} unless building it threw.
        request.upString(reqStr, HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String commandStr, String description) {
                        super.onError(e, commandStr, description);
                        if (null != mIView) {
                            mIView.onException(description);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mIView == null) {
                            return;
                        }
                        DiscoverCourseResListBean dataBean = processResponse(DiscoverCourseResListBean.class, s);
                        if (httpBaseCheck(dataBean, dataBean != null ? dataBean.status : null)) {
                            return;
                        }
                        if (dataBean.status.code != REQUEST_SUCCESS) {
                            mIView.onException(dataBean.status.desc);
                        } else {
                            // Both resource paths answer through onRefreshResourceList, so the
                            // view gets the same callback for a load as for a refresh.
                            mIView.onRefreshResourceList(dataBean.getData());
                        }
                    }
                });
    }

    /**
     * Gson parse into clzz. It returns null after logging a JSON syntax error.
     */
    private <T> T processResponse(Class<T> clzz, String res) {
        T t = null;
        try {
            t = HttpUtils.gson.fromJson(res, clzz);
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t;
    }

    @Override
    public void doRefreshCourseList() {
        // Reset before the body is built so this request always asks for page 1.
        coursePageIndex = 1;
        String reqStr = null;
        try {
            reqStr = buildCoureseListRequestParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/course/page/list/v2"));
        request.upString(reqStr, HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String commandStr, String description) {
                        super.onError(e, commandStr, description);
                        if (null != mIView) {
                            mIView.onException(description);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mIView == null) {
                            return;
                        }
                        DiscoverCourseListDataBean dataBean = processResponse(DiscoverCourseListDataBean.class, s);
                        if (httpBaseCheck(dataBean, dataBean != null ? dataBean.status : null)) {
                            return;
                        }
                        if (dataBean.status.code != REQUEST_SUCCESS) {
                            mIView.onException(dataBean.status.desc);
                        } else {
                            // Stores the page after the one returned; for example, pageIndex 1
                            // gives 2, ready for the next doLoadCourseList.
                            coursePageIndex = dataBean.getData().getPageIndex() + 1;
                            mIView.onRefreshCourseList(dataBean.getData().getRows());
                        }
                    }
                });
    }

    @Override
    public void doLoadCourseList() {
        String reqStr = null;
        try {
            // Uses coursePageIndex as the last successful course call left it, or 1 if none has
            // succeeded.
            reqStr = buildCoureseListRequestParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/course/page/list/v2"));
        request.upString(reqStr, HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Exception e, String commandStr, String description) {
                        super.onError(e, commandStr, description);
                        if (null != mIView) {
                            mIView.onException(description);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mIView == null) {
                            return;
                        }
                        DiscoverCourseListDataBean dataBean = processResponse(DiscoverCourseListDataBean.class, s);
                        if (httpBaseCheck(dataBean, dataBean != null ? dataBean.status : null)) {
                            return;
                        }
                        if (dataBean.status.code != REQUEST_SUCCESS) {
                            mIView.onException(dataBean.status.desc);
                        } else {
                            int totalPage = dataBean.getData().getTotalPage();
                            // Compares the current field, not a value captured at send time. For
                            // example, coursePageIndex 3 with totalPage 5 stores pageIndex + 1 and
                            // passes true, while 5 against 5 passes false and leaves the index
                            // unchanged.
                            if (coursePageIndex < totalPage) {
                                coursePageIndex = dataBean.getData().getPageIndex() + 1;
                                mIView.onLoadCourseList(dataBean.getData().getRows(), true);
                            } else {
                                mIView.onLoadCourseList(dataBean.getData().getRows(), false);
                            }
                        }
                    }
                });
    }
}
