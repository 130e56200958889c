/*
 * Loads paged courses in three modes chosen by type. Mode 0 is a group's course list, mode 1 is
 * courses for a research id, and mode 2 is a keyword search within a group and research. Modes 0
 * and 1 parse into the paging bean. Mode 2 keeps the raw body, returns null and posts
 * RefreshCooperationSearch; the listener then reads rows via getSearchData, which parses them as
 * CooperationKeTiCourseBean. setParams should be called before any request.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationCourseBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationKeTiCourseBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationSearch;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationCoursePresenter extends BaseListPresenter<CooperationCourseBean.DataBean.RowsBean> {

    /**
     * Raw body of the latest response, read back by getSearchData.
     */
    String mResult;
    private String groupId;

    /**
     *
     * @param groupId 协作组id
     * @param researchId 课题id
     * @param keyWord 关键字
     * @param type 类型 0 列表过来，1 科研课题过来，2 搜索（新的搜索，走科研圈其他接口）
     */
    public void setParams(String groupId, String researchId, String keyWord, int type) {
        this.groupId = groupId;
        this.type = type;
        this.researchId = researchId;
        this.keyWord = keyWord;
    }

    private String researchId;
    private String keyWord;

    @Override
    protected String httpUrl() {
        // The URL follows type; any value outside 0 to 2 throws IllegalStateException.
        switch (type) {
            case 0:
                return UrlConstant.getUrl("/course-center/course/group/page/list");
            case 1:
                return UrlConstant.getUrl("/course-center/course/research");
            case 2:
                return UrlConstant.getUrl("/course-center/course/group/search");
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    @Override
    protected JSONObject httpParams() {
        int page = 1;
        if (lastResp != null) {
            page = lastResp.getPageIndex() + 1;
        }
        JSONObject params = new JSONObject();
        try {
            // Mode 1 sends only researchId. Mode 0 sends the group with empty audit, creator and
            // title filters and the "group" view type. Mode 2 sends the group, keyword and
            // research id. Every mode adds pageIndex.
            if (type == 1) {
                params.put("researchId", researchId);
            } else if ( type ==0){
                params.put("auditingStatus","");
                params.put("creatorAccount","");
                params.put("groupId",groupId);
                params.put("title","");
                params.put("viewWayType","group");
            } else if( type == 2 ){ //groupId + researchId + keyWord
                params.put("groupId", groupId);
                params.put("keyWord",keyWord);
                params.put("researchId", researchId);
            }
            params.put("pageIndex", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


    @Override
    protected LoadMoreDataBean parserJson(String resultValue) {
        mResult = resultValue;
        // Unlike the activity presenter, this one posts its search event without registering
        // itself on RxBus.
        if(type == 2){
            RxBus.getDefault().post(new RefreshCooperationSearch(1049092));
            return null;
        }
        return new Gson().fromJson(resultValue, new TypeToken<LoadMoreDataBean<CooperationCourseBean.DataBean.RowsBean>>() {
        }.getType());
    }

    /**
     * Defaults to 0, the group-list mode.
     */
    int type;

    public List<CooperationCourseBean.DataBean.RowsBean> getSearchData(){
        // The stored body is parsed as CooperationKeTiCourseBean, whose data holds the same row
        // type as the paging list.
        return HttpUtils.gson.fromJson(mResult,CooperationKeTiCourseBean.class).getData();
    }
}
