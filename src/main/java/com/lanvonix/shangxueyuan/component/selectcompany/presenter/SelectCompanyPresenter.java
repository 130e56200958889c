/*
 * Searches workplaces by region for the select-company screen. searchCompany shows the loading
 * view, posts a JSON body built by getParameter, and parses the reply into a list of
 * WorkPlaceBean. A non-empty list goes to the view; otherwise the view shows its empty state.
 * Every request is tagged with the class's simple name, so clear can cancel it.
 */
package com.lanvonix.shangxueyuan.component.selectcompany.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.WorkPlaceBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveBaseResponse;
import com.lanvonix.shangxueyuan.component.selectcompany.interfaces.SelectCompanyContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SelectCompanyPresenter extends YXBasePresenter<SelectCompanyContract.IView>
        implements SelectCompanyContract.IPresenter {
    /**
     * Tag shared by each request and by clear, which cancels by it.
     */
    private final String TAG = getClass().getSimpleName();


    @Override
    public void searchCompany(WorkPlaceBean bean) {
        mView.showLoadingView();
        HttpUtils.post(UrlConstant.getUrl("/user-center/workPlace/search"))
                .upString(getParameter(bean), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mView.hiddenLoadingView();
                        Gson gson = new Gson();

                        // The TypeToken keeps the generic type, so Gson builds an
                        // ActiveBaseResponse holding an ArrayList of WorkPlaceBean rather than
                        // untyped maps.
                        ActiveBaseResponse<ArrayList<WorkPlaceBean>> baseResponse = gson.fromJson(response, new TypeToken<ActiveBaseResponse<ArrayList<WorkPlaceBean>>>() {
                        }.getType());
                        ArrayList<WorkPlaceBean> data = baseResponse.getData();
                        // A null data field and an empty list are both treated as no results.
                        if (data != null && !data.isEmpty()) {
                            mView.searchCompanySuccess(data);
                        } else {
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Exception exception, String response, String msg) {
                        // On failure the view gets the empty state, and the callback's message is
                        // shown as a toast.
                        mView.showEmptyView();
                        ToastManager.showMsg(LanvonixApplication.getContext(), msg);
                    }
                });
    }


    public String getParameter(WorkPlaceBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A value of -1 marks a level as unset and leaves its key out. With provinceId 11,
            // cityId 1101 and countyId -1, the body is {"provId":11,"cityId":1101}. countyId is
            // sent under the key areaId.
            if (bean.provinceId != -1) {
                jsonObject.put("provId", bean.provinceId);
            }
            if (bean.cityId != -1) {
                jsonObject.put("cityId", bean.cityId);
            }
            if (bean.countyId != -1) {
                jsonObject.put("areaId", bean.countyId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
