/*
 * Loads the list of default icons for the view by posting to the teacher icons endpoint. Each
 * request carries this presenter's tag, so clear cancels any that are still in flight. Replies
 * that arrive when there is no view are dropped, and an empty or failed reply shows the network
 * error view.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.MyPicLibraryResponse;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.interfaces.MyPicBiraryContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

public class MyPicLibraryPresent extends YXBasePresenter<MyPicBiraryContract.IView> implements MyPicBiraryContract.IPresenter {

    /**
     * The runtime class name is the request tag, so clear cancels the requests tagged with this
     * class's name.
     */
    private final String TAG = getClass().getName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestListData() {

        PostRequest<String> request =
                HttpUtils.post(UrlConstant.getUrl("/user-center/teacher/defaultIcons"));
        request.tag(TAG);
        request.upString("", HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {

                        // A null mView means there is no view to update, so the reply is
                        // discarded.
                        if (null == mView) {
                            return;
                        }

                        MyPicLibraryResponse data = HttpUtils.gson.fromJson(s, MyPicLibraryResponse.class);
                        // A reply that parses to nothing or lacks a data object is shown as a
                        // network error.
                        if (null == data || null == data.getData()) {
                            mView.showNetErrorView();
                            return;
                        }

                        mView.requestListSuccess(data.getData().getDefaultIcons());
                    }

                    @Override
                    public void onError(Exception e, String s, String url) {
                        super.onError(e, s, url);

                        if (null == mView) {
                            return;
                        }
                        mView.showNetErrorView();
                    }
                });
    }
}
