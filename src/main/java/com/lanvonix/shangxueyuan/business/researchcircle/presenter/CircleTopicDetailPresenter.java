/*
 * Loads one topic's detail with a GET request tagged with the presenter's TAG, and hands the
 * parsed DataBean, or the error code and message, to the attached view.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicDetailBean;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleTopicDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class CircleTopicDetailPresenter extends YXBasePresenter<ResearchCircleTopicDetailContract.IView> implements ResearchCircleTopicDetailContract.IPresenter {
    @Override
    public void clear() {
        // Cancels every request sent with TAG; call it when the view goes away so pending requests
        // are dropped.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestMomentTopicDetail(String page_index, String userId,String title) {
        String url = UrlConstant.getUrl("/moment-center/topic/detail");
        HttpUtils.get(url)
                .params("title", title)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                       CircleTopicDetailBean data = HttpUtils.gson.fromJson(json, CircleTopicDetailBean.class);
                        // The view may be detached before the response arrives, and an empty body
                        // makes Gson return null. In both cases the result is dropped without any
                        // callback.
                        if (mView == null || data == null) return;
                        mView.onMomentTopicDetailSuccess(data.getData());
                    }

                    @Override
                    public void onError(Exception throwable, String code, String errorMsg) {
                        if (mView == null) return;
                        mView.onCodeError(code, errorMsg);
                    }
                });
    }
}
