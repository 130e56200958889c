/*
 * Deletes one notice by sending its id as the messageId query parameter of a GET request, then
 * reports success or failure to the attached view. The loading dialog shown at the start is
 * dismissed in both callbacks, but only while a view is still attached.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeDeleteContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class ClassNoticeDeletePresenter extends YXBasePresenter<ClassNoticeDeleteContract.IView>
            implements ClassNoticeDeleteContract.IPresenter {

    /**
     * Every request this presenter sends carries this tag, so clear() cancels any pending delete.
     */
    private final String TAG = getClass().getSimpleName();
    @Override
    public void deleteNotice(String id) {
        mView.showLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("messageId", id);
        HttpUtils
                .get(UrlConstant.getUrl("/toolkits-center/message/delete"))
                .params(params)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Skips the view when it has detached, so a late reply that arrives after
                        // the screen closed does nothing.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.deleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String url, String response) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // The error response body becomes the message the view shows to the
                            // user.
                            mView.deleteFail(response);
                        }
                    }
                });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
