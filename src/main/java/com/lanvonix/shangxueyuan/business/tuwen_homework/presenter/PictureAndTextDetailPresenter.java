/*
 * Loads one detail record by id with an HTTP GET, parses the JSON body into
 * PictureAndTextDetailBean and passes it to the view. A loading dialog stays up while the request
 * runs, and on failure the error message is shown as a toast. Requests carry a tag so clear() can
 * cancel those still running.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.tuwen_homework.bean.PictureAndTextDetailBean;
import com.lanvonix.shangxueyuan.business.tuwen_homework.interfaces.PictureAndTextDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

public class PictureAndTextDetailPresenter extends YXBasePresenter<PictureAndTextDetailContract.IView> implements PictureAndTextDetailContract.IPresenter {

    /**
     * Tags are built from the runtime class name, so each presenter class cancels only its own
     * requests.
     */
    private final String TAG1 = getClass().getSimpleName() + "tag1";
    private final String TAG2 = getClass().getSimpleName() + "tag2";

    @Override
    public void requestDetailData(String id) {
        mView.showLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpUtils.get(UrlConstant.getUrl("/homework-center/pc/image/hwk/by/id"))
                .params(params)
                .tag(TAG1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // Dismissed before parsing, so the dialog closes even if fromJson throws
                        // on a malformed body.
                        mView.dismissDialog();
                        PictureAndTextDetailBean bean = HttpUtils.gson.fromJson(json, PictureAndTextDetailBean.class);
                        mView.requestDetailSuccess(bean);
                    }

                    @Override
                    public void onError(Exception e, String json, String msg) {
                        mView.dismissDialog();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }

    @Override
    public void submit(String p) {

    }

    @Override
    public void clear() {
        // Cancels anything still running under either tag.
        HttpUtils.cancelTag(TAG1);
        HttpUtils.cancelTag(TAG2);
    }


}
