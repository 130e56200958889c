/*
 * Fetches usable video materials by POSTing a JSON filter to the material-center list endpoint.
 * The request is tagged with TAG so clear can cancel it. On success the response string is parsed
 * with Gson into an ABaseResponse wrapping a MaterialBean list, and the inner list goes to the
 * view. On error the callback's message is passed through. Both paths dismiss the loading dialog
 * and notify the view only while it is attached.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialListPresenter extends YXBasePresenter<MaterialListContract.IView> implements MaterialListContract.IPresenter {

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    //获取素材列表
    @Override
    public void getMaterialList() {
        mView.showLoadingDialog();

        // The body restricts results to materials whose status is usable and whose type is video.
        JSONObject json = new JSONObject();
        try {
            json.put("materialStatus", "usable");
            json.put("materialType", "video");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/material-center/list"))
                .upJson(json)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson can build the nested List<MaterialBean> rather than untyped
                            // maps.
                            ABaseResponse<List<MaterialBean>> data = new Gson().fromJson(
                                    response, new TypeToken<ABaseResponse<List<MaterialBean>>>() {
                                    }.getType());
                            mView.onGetMaterialListSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onGetMaterialListFail(msg);
                        }
                    }
                });
    }
}
