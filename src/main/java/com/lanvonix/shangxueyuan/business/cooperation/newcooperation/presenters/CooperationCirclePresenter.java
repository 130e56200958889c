/*
 * Pages through public moments for one group using GET requests. Because isGet returns true, the
 * query comes from httpParamsGet, and the JSON httpParams returns null. Each page sends pageIndex,
 * a fixed tab value "3" and the groupId stored by setParams. Responses are parsed into the generic
 * paging bean of moment rows.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONObject;

public class CooperationCirclePresenter extends BaseListPresenter<MomentBean.DataBean.RowsBean> {

    private String groupId;

    public void setParams(String groupId){
        this.groupId = groupId;
    }

    @Override
    protected String httpUrl() {
        return UrlConstant.getUrl("/moment-center/moments/public");
    }

    @Override
    protected JSONObject httpParams() {
        // Unused in GET mode; the query is built by httpParamsGet instead.
        return null;
    }

    @Override
    protected HttpParams httpParamsGet() {
        // The page is 1 before any response. After a response with pageIndex 4, the next request
        // asks for page 5.
        int page = 1;
        if (lastResp != null) {
            page = lastResp.getPageIndex() + 1;
        }
        HttpParams params = new HttpParams();
        params.put("pageIndex",page);
        params.put("tab","3");
        params.put("groupId",groupId);

        Log.e("===params.toString==",params.toString());
        return params;
    }

    @Override
    protected boolean isGet() {
        return true;
    }

    @Override
    protected LoadMoreDataBean parserJson(String resultValue) {
        return new Gson().fromJson(resultValue, new TypeToken<LoadMoreDataBean<MomentBean.DataBean.RowsBean>>() {
        }.getType());
    }

    @Override
    public void clear() {
        // TAG is not declared in this class, so this uses the inherited tag to cancel this
        // presenter's requests.
        HttpUtils.cancelTag(TAG);
    }
}
