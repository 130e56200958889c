/*
 * Starts and ends a live session and fetches a heartbeat time for the view. The start and end
 * requests send the bean stored by initParams through the remote data source. Their results are
 * delivered on the main thread, and success is reported only when the response status code is 200;
 * failures report false and are logged. initParams must therefore run before either request. The
 * online request is a separate HTTP POST of its bean as JSON, tagged so that a newer call or clear
 * cancels one still in flight.
 */
package com.lanvonix.shangxueyuan.business.live;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaPresenter;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineBean;
import com.lanvonix.shangxueyuan.business.course.bean.SysCourseUserOnlineRespBean;
import com.lanvonix.shangxueyuan.business.live.bean.LiveResqBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LivePresenter extends BaseRxJavaPresenter<LiveContract.IView> implements LiveContract.IPresenter {

    /**
     * Shared by requestSysCourseUserOnline and clear, so either can cancel the pending POST by
     * tag.
     */
    private final String course_tag = "requestSysCourseUserOnline";

    private LiveResqBean liveResqBean;

    @Override
    public void clear() {
        super.clear();
        // The POST is not tracked as a disposable, so it is cancelled by tag here as well.
        HttpUtils.cancelTag(course_tag);
    }

    void initParams(LiveResqBean bean) {
        liveResqBean = bean;
    }

    @Override
    public void requestLiveStart() {
        addDisposable(remoteDataSource.toolkitsCenterCourseStartLive(liveResqBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> {
                            // The view may have detached before the response arrives; results are
                            // then dropped.
                            if (null != mView) {
                                // A status code of 200 gives onLiveStart(true); any other code,
                                // such as 500, gives false.
                                mView.onLiveStart(200 == bean.getStatus().getCode());
                            }
                        }, throwable -> {
                            if (null != mView) {
                                mView.onLiveStart(false);
                            }
                            YXLogger.e(throwable);
                        }
                )
        );
    }

    @Override
    public void requestLiveEnd() {
        addDisposable(remoteDataSource.toolkitsCenterCourseEndLive(liveResqBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> {
                            if (null != mView) {
                                // Same rule as the start request: only code 200 counts as a
                                // successful end.
                                mView.onLiveEnd(200 == bean.getStatus().getCode());
                            }
                        }, throwable -> {
                            if (null != mView) {
                                mView.onLiveEnd(false);
                            }
                            YXLogger.e(throwable);
                        }
                )
        );
    }

    public void requestSysCourseUserOnline(SysCourseUserOnlineBean bean){
        // Cancelling first means only the most recent call can reach the view's callback.
        HttpUtils.cancelTag(course_tag);
        String body = new Gson().toJson(bean);
        PostRequest<String> post = HttpUtils.post(UrlConstant.getUrl("/toolkits-center/courseRecord/sysCourseUserOnline"));
        post.upString(body, HttpParams.MEDIA_TYPE_JSON);
        post.tag(course_tag);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (null == mView ) {
                    return;
                }
                // Parsed with the shared Gson instance from HttpUtils, not the local one used to
                // build the body.
                SysCourseUserOnlineRespBean response = HttpUtils.gson.fromJson(s, SysCourseUserOnlineRespBean.class);
                if(null == response) {
                    // A body that parses to nothing is reported as a heartbeat time of 0.
                    mView.clickCourseResource(0);
                    return;
                }
                if(null == response.getData()) {
                    // A missing data section also gives 0, so the view receives a value in every
                    // successful case.
                    mView.clickCourseResource(0);
                    return;
                }
                mView.clickCourseResource(response.getData().getHeartbeatTime());
            }

            @Override
            public void onError(Exception e, String s, String s1) {

            }
        });
    }

}
