/*
 * Loads the three levels of a region hierarchy for a SelectRegionContract view. Each load shows
 * the loading view and posts a JSON body from getParameter to one shared region endpoint. On
 * success it hides the loading view, parses the reply with Gson into a Region list and hands it to
 * the matching view callback. On failure it shows the network error view and toasts the message.
 * The three loads differ only in the parent id sent and the callback called, so the view knows a
 * reply's level only by which callback receives it.
 */
package com.lanvonix.shangxueyuan.component.selectregion.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.component.selectregion.interfaces.SelectRegionContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SelectRegionPresenter extends YXBasePresenter<SelectRegionContract.IView> implements SelectRegionContract.IPresenter {
    /**
     * Tag carried by every request of this instance; it is the runtime class's simple name, so a
     * subclass gets its own tag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void loadProvince() {
        mView.showLoadingView();
        String server = UrlConstant.getUrl("/user-center/region/get/v2");
        // No parent id is sent, so getParameter yields an empty object {} for the top level.
        PostRequest request = HttpUtils.post(server).upString(getParameter(null,null),
                HttpParams.MEDIA_TYPE_JSON);
        request.tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                mView.hiddenLoadingView();
                // The TypeToken keeps the generic list type, so Gson builds Region objects rather
                // than plain maps.
                ABaseResponse<ArrayList<Region>> schoolListinfoResponse = new Gson().fromJson(result, new TypeToken<ABaseResponse<ArrayList<Region>>>() {
                }.getType());
                mView.loadProvinceSuccess(schoolListinfoResponse.getData());
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                // The error view is shown and the message is toasted through the application
                // context, which outlives the calling screen.
                mView.showNetErrorView();
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }

    @Override
    public void loadCity(String id) {
        mView.showLoadingView();
        String server = UrlConstant.getUrl("/user-center/region/get/v2");
        // For id "11" the body is {"pid":"11"}; withAreaList is null and so is left out.
        PostRequest request = HttpUtils.post(server).upString(getParameter(id,null),
                HttpParams.MEDIA_TYPE_JSON);
        request.tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                mView.hiddenLoadingView();
                ABaseResponse<ArrayList<Region>> schoolListinfoResponse = new Gson().fromJson(result, new TypeToken<ABaseResponse<ArrayList<Region>>>() {
                }.getType());
                mView.loadCitySuccess(schoolListinfoResponse.getData());
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                mView.showNetErrorView();
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }

    @Override
    public void loadCounty(String id) {
        // Identical to loadCity except that the result goes to loadCountySuccess.
        mView.showLoadingView();
        String server = UrlConstant.getUrl("/user-center/region/get/v2");
        PostRequest request = HttpUtils.post(server).upString(getParameter(id,null),
                HttpParams.MEDIA_TYPE_JSON);
        request.tag(TAG);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                mView.hiddenLoadingView();
                ABaseResponse<ArrayList<Region>> schoolListinfoResponse = new Gson().fromJson(result, new TypeToken<ABaseResponse<ArrayList<Region>>>() {
                }.getType());
                mView.loadCountySuccess(schoolListinfoResponse.getData());
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                mView.showNetErrorView();
                ToastManager.showMsg(LanvonixApplication.getContext(), msg);
            }
        });
    }

    /**
     * Builds the JSON request body and logs it at info level. org.json removes a key whose value
     * is null, so null arguments are omitted rather than sent as null. getParameter(null, null)
     * gives {}, and getParameter("11", null) gives {"pid":"11"}.
     */
    public String getParameter(String pid, String withAreaList ) {
        String param;
        JSONObject jo = new JSONObject();
        try {
            jo.put("pid", pid);
            jo.put("withAreaList", withAreaList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param = jo.toString();
        Timber.i("getPublishTaskParameter=====" + param);
        return param;
    }


    /**
     * Hands TAG to HttpUtils.cancelTag so the requests started by this presenter can be cancelled
     * together, for example when the view closes.
     */
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
