/*
 * Loads paged asset lists for a list screen. `type` picks both the endpoint and the body shape: 0
 * is a group's assets sorted by `mListHotScope`, 1 is a research's assets, and 2 is a group search
 * where `mListHotScope` holds the keyword. `setParams` fills the query state before loading. For
 * type 2, `parserJson` stores the reply and posts an RxBus event instead of returning a page, and
 * the listener reads the results through `getSearchData()`.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationResBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationSearch;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationResPresenter extends BaseListPresenter<AssetSearchBean> {

    private String groupId;
    private String researchId;
    int type;
    String mResult;
    /**
     * Defaults to "hotNum". `setParams` overwrites it, and it serves as the sort key for type 0
     * and the search keyword for type 2.
     */
    private String mListHotScope = "hotNum";
    public void setParams(String groupId,String researchId,String listHotScope,int type) {
        this.groupId = groupId;
        this.researchId = researchId;
        this.mListHotScope = listHotScope;
        this.type = type;
    }

    /**
     * Any type other than 0, 1 or 2 throws `IllegalStateException`. An int field starts at 0, so
     * before `setParams` the group page URL is used.
     */
    @Override
    protected String httpUrl() {
        String url;
        switch (type) {
            case 0:
                url = UrlConstant.getUrl("/asset-center/asset/group/page");
                break;
            case 1:
                url = UrlConstant.getUrl("/asset-center/asset/research");
                break;
            case 2:
                url = UrlConstant.getUrl("/asset-center/asset/group/search");
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
        return url;
    }

    @Override
    protected JSONObject httpParams() {
        // The page is 1 while no response has been kept; after that it is the last page plus one.
        // For example, if the last reply was page 2, the next request asks for page 3.
        int pageIndex = 1;
        if (null != lastResp) {
            pageIndex = lastResp.getPageIndex() + 1;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject orderByObject = new JSONObject();
        try {
           if (type == 1){
               jsonObject.put("researchId", researchId);
            } else if (type == 0){
               jsonObject.put("groupId", groupId);
               orderByObject.put("direct", "desc");
               orderByObject.put("orderBy", mListHotScope);
               jsonObject.put("orderBy", orderByObject);
            } else if (type == 2 ){
               jsonObject.put("groupId", groupId);
               jsonObject.put("keyWord", mListHotScope);
               jsonObject.put("researchId", researchId);
           }
            // `pageIndex` is added for every type, after the type-specific fields.
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    protected LoadMoreDataBean parserJson(String result) {
        // Stored before the type check so that `getSearchData()` can parse the same reply later.
        mResult = result;
        if(type == 2){
            // search results are read through getSearchData() after this event
            RxBus.getDefault().post(new RefreshCooperationSearch(1049091));
            return null;
        }else {
            Gson gson = new Gson();
            return gson.fromJson(result, new TypeToken<LoadMoreDataBean<AssetSearchBean>>() {
            }.getType());
        }


    }
    /**
     * Parses the most recently stored reply as `CooperationResBean` and returns its data. It is
     * meaningful only after `parserJson` has run for a type 2 request.
     */
    public List<AssetSearchBean> getSearchData() {
        return HttpUtils.gson.fromJson(mResult, CooperationResBean.class).getData();

    }
}
