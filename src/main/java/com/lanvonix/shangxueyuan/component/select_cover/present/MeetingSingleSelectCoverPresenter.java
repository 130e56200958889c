/*
 * Loads meeting cover choices by posting to a meeting-center endpoint and reuses the parent's
 * ActiveCoverInfo parsing and dialog handling. Only the URL and the tag differ from the parent,
 * and the overridden clear() cancels requests by this class's tag.
 */
package com.lanvonix.shangxueyuan.component.select_cover.present;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCoverInfo;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class MeetingSingleSelectCoverPresenter extends ActiveSelectCoverPresenter {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void requestDefaultCover() {
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/cover/list"))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (isAttachView()) {
                            // The dialog closes first, then the parsed data reaches the view,
                            // matching the parent's order.
                            mView.dismissDialog();
                            ActiveCoverInfo data = new Gson().fromJson(response, ActiveCoverInfo.class);
                            // The reply is expected in the same shape as the activity cover list,
                            // since it is parsed into the same class.
                            mView.onRequestSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String s2) {
                        super.onError(e, s, s2);
                        if (isAttachView()) {
                            mView.dismissDialog();
                        }
                    }
                });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
