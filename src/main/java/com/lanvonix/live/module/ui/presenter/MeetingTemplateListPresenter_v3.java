/*
 * Posts a brand and a tenant to the template list endpoint and parses the reply as a list of
 * MeetingTemplateBean. Only the first template goes to the view. A loading dialog covers the
 * request and is dismissed on either outcome while a view is attached.
 */
package com.lanvonix.live.module.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.live.module.MeetingTemplateBean;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingTemplateListPresenter_v3 extends YXBasePresenter<MeetingTemplateListContract_v3.IView> implements MeetingTemplateListContract_v3.IPresenter{

    /**
     * This TAG field, set to the simple class name, tags the request and is the tag clear() passes
     * to HttpUtils.cancelTag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void getMeetingTemplateList(String dtBrand, String dtTenant) {
        mView.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dtBrand", dtBrand);
            jsonObject.put("dtTenant", dtTenant);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/meeting-center/meeting/template/list"));
        request.upJson(jsonObject).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (isAttachView()) {
                    Gson gson = new Gson();
                    // The TypeToken types the reply's data as a list. For a reply whose data holds
                    // three templates, only the element at index 0 is passed on.
                    ABaseResponse<List<MeetingTemplateBean>> baseResponse = gson.fromJson(response, new TypeToken<ABaseResponse<List<MeetingTemplateBean>>>() {
                    }.getType());
                    // The dialog is dismissed only after parsing, so it stays up while Gson builds
                    // the list.
                    mView.dismissDialog();
                    mView.getMeetingTemplateListSuccess(baseResponse.getData().get(0));

                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                if (isAttachView()) {
                    mView.dismissDialog();
                    mView.getMeetingTemplateListFail(msg);
                }
            }
        });


    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
