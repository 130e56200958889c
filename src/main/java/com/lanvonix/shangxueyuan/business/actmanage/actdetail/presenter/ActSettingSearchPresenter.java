/*
 * Narrows the add-teacher list to a name or mobile search by adding nameOrMobile to the list
 * presenter's request body, so paging, endpoint and parsing stay those of the parent.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加老师 搜索presenter
 */
public class ActSettingSearchPresenter extends ActSettingListPresenter {
    protected String nameOrMobile;//搜索词  姓名或者手机号


    public void setSeachKey(String key){
        nameOrMobile = key;
    }

    @Override
    public void fetchFirstPage() {
        // A null or empty key makes no request. Pending requests are cancelled, the list state is
        // reset and the view is told the first page succeeded.
        if (TextUtils.isEmpty(nameOrMobile)){
            HttpUtils.cancelTag(TAG);
            reset();
            mView.onFirstPageSuccess();
            return;
        }
        super.fetchFirstPage();
    }


    @Override
    protected JSONObject httpParams() {
        // The parent body already holds courseId, type, userType and pageIndex, and the search
        // term is added on top.
        JSONObject object = super.httpParams();
        try {
            object.put("nameOrMobile", nameOrMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
