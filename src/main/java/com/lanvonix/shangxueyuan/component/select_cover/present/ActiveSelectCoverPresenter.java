/*
 * Loads the default activity covers by posting to a course-center endpoint, parsing the JSON reply
 * with Gson into ActiveCoverInfo and handing its data to the attached view. Each request is tagged
 * with the runtime class name so clear() can cancel it, and subclasses override both methods with
 * their own endpoint.
 */
package com.lanvonix.shangxueyuan.component.select_cover.present;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCoverInfo;
import com.lanvonix.shangxueyuan.component.select_cover.interfaces.SelectCoverContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class ActiveSelectCoverPresenter extends YXBasePresenter<SelectCoverContract.IView> implements SelectCoverContract.IPresenter{

    /**
     * getClass() resolves to the runtime class, so a subclass instance gets its own class name
     * here as well.
     */
    private final String TAG = getClass().getSimpleName();

    public void requestDefaultCover() {
        // The loading dialog opens before the post, and each callback closes it only while a view
        // is still attached.
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/image/activity/default/list"))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Callbacks can arrive after the view has detached, so mView is touched
                        // only after this check.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            ActiveCoverInfo info = new Gson().fromJson(response, ActiveCoverInfo.class);
                            mView.onRequestSuccess(info.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String s2) {
                        // The error path only closes the dialog and does not call onRequestFail.
                        super.onError(e, s, s2);
                        if (isAttachView()) {
                            mView.dismissDialog();
                        }
                    }
                });
    }

    /**
     * Cancels pending requests that carry this presenter's class-name tag.
     */
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
