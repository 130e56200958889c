/*
 * Fetches the discover navigation and live-type data with a GET, turns the response string into a
 * DiscoverNavListBean with HttpUtils.gson, and passes it to the attached view. On failure only
 * StringCallback's default handling runs, and the view gets no update.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.presenters;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.yanzhibo.bean.DiscoverNavListBean;
import com.lanvonix.shangxueyuan.business.yanzhibo.interfaces.YanZhiBoDiscoverContract;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class YanZhiBoDiscoverPresenter extends YXBasePresenter<YanZhiBoDiscoverContract.IView> implements YanZhiBoDiscoverContract.IPresenter {

    @Override
    public void requestNavList() {
        HttpUtils.get(UrlRepository.getLanvoNixServer() + "/lv/platform/data.api?method=program.navsAndLiveTypes")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Gson returns null for an empty body, and that null is passed to setData
                        // unchanged. Malformed JSON throws inside the callback.
                        DiscoverNavListBean bean = HttpUtils.gson.fromJson(s, DiscoverNavListBean.class);
                        mView.setData(bean);
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        super.onError(e, code, message);
                    }
                });
    }

    @Override
    public void clear() {

    }
}
