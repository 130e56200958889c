/*
 * Fetches the introduction of one resource for a given subject and stage.
 * requestSpeciclistResourceInstroduce posts id, subjectId and stageId as JSON, tagged so that
 * clear can cancel it. A parsed reply with data is passed to the view, parse failures and empty
 * replies are dropped, and network errors become a toast.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.discover.beans.SpeciclistResourceInstroduceBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.SpecialistResourceIntroduceContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SpeciclistResourceInstroducePresenter extends YXBasePresenter<SpecialistResourceIntroduceContract.IView> implements SpecialistResourceIntroduceContract.IPresenter {
    /**
     * Class-name tag shared by the request and by clear.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Key names of the request body built by packIntroduceParam; the resource id is sent under the
     * key "id".
     */
    private final String RES_ID_KEY = "id";
    private final String SUBJECT_ID_KEY = "subjectId";
    private final String STAGE_ID = "stageId";

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * Returns, for example, {"id":"r1","subjectId":"s1","stageId":"p1"}. A JSONException is logged
     * and the keys put so far are still sent.
     */
    private String packIntroduceParam(String resId, String subjectId,String stageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(RES_ID_KEY, resId);
            jsonObject.put(SUBJECT_ID_KEY, subjectId);
            jsonObject.put(STAGE_ID, stageId);

        } catch (JSONException e) {
            Timber.e(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void requestSpeciclistResourceInstroduce(String resId, String subjectId,String stageId) {
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/introduce/get"));
        postRequest.upString(packIntroduceParam(resId, subjectId,stageId), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                SpeciclistResourceInstroduceBean entryList;
                try {
                    // JsonParseException is the parent of JsonSyntaxException, so this also
                    // catches Gson's other parse errors.
                    entryList = HttpUtils.gson.fromJson(s, SpeciclistResourceInstroduceBean.class);
                } catch (JsonParseException e) {
                    Timber.e(e);
                    return;
                }
                // A null bean or null data ends here with no view callback.
                if (entryList == null || entryList.getData() == null) {
                    return;
                }
                if (entryList.getData() != null)
                    mView.setData(entryList.getData());
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // Only a toast is shown, and the view is not told the load failed.
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }
}
