/*
 * Sample presenter. requestData shows a toast, then posts to the common-config endpoint. A
 * successful response string is parsed into a CommonConfigBean with the shared Gson instance from
 * HttpUtils. Failures are ignored, and clear() does nothing.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp;

import com.luck.picture.lib.tools.ToastManage;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.common.bean.CommonConfigBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class TestActivityPresenter extends YXBasePresenter<TestActivityContract.IView> implements TestActivityContract.IPresenter {


    @Override
    public void requestData() {
        ToastManage.s(LanvonixApplication.getContext(),"hahah");
        // The request is tagged with the presenter class, so every instance's requests share one
        // tag.
        HttpUtils.post(UrlConstant.getUrl("/cms-center/commonConfig/getCommonConfig"))
                .tag(TestActivityPresenter.class)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        CommonConfigBean commonConfigBean = HttpUtils.gson.fromJson(s, CommonConfigBean.class);
                    }

                    @Override
                    public void onError(Exception e, String s, String message) {

                    }
                });
    }

    /**
     * Empty. YXBasePresenter.detachView calls it just before it drops mView.
     */
    @Override
    public void clear() {

    }
}
