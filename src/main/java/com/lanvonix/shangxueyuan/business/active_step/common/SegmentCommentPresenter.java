/*
 * Posts the comment JSON to the course-center topic reply endpoint, shows a loading dialog and
 * closes it when the request ends. Requests carry a per-class tag so clear can cancel them, and
 * callbacks touch the view only while it is attached.
 */
package com.lanvonix.shangxueyuan.business.active_step.common;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class SegmentCommentPresenter extends YXBasePresenter<SegmentCommentContract.IView> implements SegmentCommentContract.IPresenter{

    /**
     * The class's simple name serves as the request tag, which ties the requests sent here to
     * clear.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        // Cancels in-flight requests with this tag, so their callbacks should not reach a detached
        // view.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void segmentComment(String JsonStr) {
        // The loading dialog is closed in both callbacks, but only while the view is still
        // attached.
        mView.showLoadingDialog();
        String url = UrlConstant.getUrl("/course-center/topic/reply");
        HttpUtils.post(url)
                .upString(JsonStr, HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()){
                            mView.dismissDialog();
                            mView.onCommentSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        if (isAttachView()){
                            mView.dismissDialog();
                            // Errors are shown here with the application context; the view's
                            // onCommentFial is not called.
                            ToastManager.showMsg(LanvonixApplication.getContext(), errorMsg);
                        }
                    }
                });
    }
}
