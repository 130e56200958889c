/*
 * Publishes a new class notice by POSTing a JSON body built by the caller, then reports the result
 * to the attached view. A loading dialog is shown while the request runs.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeCreateContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class ClassNoticeCreatePresenter extends YXBasePresenter<ClassNoticeCreateContract.IView>
        implements ClassNoticeCreateContract.IPresenter {

    /**
     * Every request from this presenter carries this tag, so clear() cancels any that are still in
     * flight.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void publishNotice(String param) {
        mView.showLoadingDialog();
        HttpUtils
                .post(UrlConstant.getUrl("/toolkits-center/message/createPublicNotice"))
                .upString(param, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The view may have detached while the request ran; in that case the
                        // result is dropped and the view is not touched.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.publishSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String url, String response) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // The raw error response text is passed on as the failure message.
                            mView.publishFail(response);
                        }
                    }
                });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
