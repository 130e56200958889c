/*
 * Marks all notices of one class as read with a single GET, then reports success or failure to the
 * attached view. The id passed to readAll is sent as clazzId, together with the same messageType
 * and spaceType values the notice list query uses. A loading dialog covers the request.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeReadAllContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class ClassNoticeReadAllPresenter extends YXBasePresenter<ClassNoticeReadAllContract.IView>
            implements ClassNoticeReadAllContract.IPresenter {

    /**
     * Every request here carries this tag, so clear() can cancel a pending read-all.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void readAll(String id) {
        mView.showLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("clazzId", id);
        params.put("messageType", 8);
        params.put("spaceType", 1);
        HttpUtils
                .get(UrlConstant.getUrl("/toolkits-center/message/spaceReadAll"))
                .params(params)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // A reply that arrives after the view detached is dropped without touching
                        // the view.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.readAllSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String url, String response) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // The raw error response is handed to the view as the failure message.
                            mView.readAllFail(response);
                        }
                    }
                });

    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
