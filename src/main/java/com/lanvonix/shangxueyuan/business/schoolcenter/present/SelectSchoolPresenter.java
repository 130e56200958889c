/*
 * Searches schools by province, city, district and keyword. It builds a JSON body holding only the
 * filters that are set, posts it to the search endpoint, and passes the parsed
 * SearchSchoolResponse to the view. On error it builds a response holding the error code and
 * message, so the view handles both outcomes through setData. clear cancels any outstanding search
 * by tag.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.present;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;
import com.lanvonix.shangxueyuan.business.schoolcenter.interfaces.SelectSchoolContract;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectSchoolActivity;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSchoolPresenter extends YXBasePresenter<SelectSchoolContract.IView> implements SelectSchoolContract.IPresenter {

    /**
     * Tags every search so that clear can cancel it.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void searchSchoolByKeyWord(long provId, long cityId, long distId, String key) {
        // The body is sent as a JSON string.
        HttpUtils.post(UrlConstant.getUrl("/user-center/school/search/v3"))
                .upString(getParameter(provId, cityId, distId, key), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        SearchSchoolResponse res = new Gson().fromJson(s, SearchSchoolResponse.class);
                        mView.setData(res);
                    }
                    @Override
                    public void onError(Exception e, String code, String msg) {
                        // On error a response is built by hand. code must be a numeric string,
                        // because Integer.valueOf throws on anything else.
                        SearchSchoolResponse res = new SearchSchoolResponse();
                        BaseResponse.Status status = new BaseResponse.Status();
                        status.code = Integer.valueOf(code);
                        status.setDesc(msg);
                        res.setStatus(status);
                        mView.setData(res);
                    }
                });
    }


    /**
     * An id equal to MineSelectSchoolActivity.defaultValue is left out, as is a null or empty key,
     * and distId is sent as "areaId". If provId 3 and distId 7 are set, cityId is at its default
     * and key is "", the body is {"provId":3,"areaId":7}.
     */
    public String getParameter(long provId, long cityId, long distId, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (provId != MineSelectSchoolActivity.defaultValue)
                jsonObject.put("provId", provId);
            if (cityId != MineSelectSchoolActivity.defaultValue)
                jsonObject.put("cityId", cityId);
            if (distId != MineSelectSchoolActivity.defaultValue)
                jsonObject.put("areaId", distId);
            if (!TextUtils.isEmpty(key))
                jsonObject.put("search", key);
        } catch (JSONException e) {
            // If a put throws, the keys already added stay in the body.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void clear() {
        // Cancels every pending request tagged with this presenter's TAG.
        HttpUtils.cancelTag(TAG);
    }

}
