/*
 * Loads paged activities in one of three modes chosen by type. Mode 0 lists a group's activities
 * filtered by scope. Mode 1 lists activities tied to a research id. Mode 2 runs a keyword search
 * within a group and research. For modes 0 and 1, the response is parsed into the paging bean. For
 * mode 2, parserJson keeps the raw body, returns null and posts a RefreshCooperationSearch event;
 * listeners then read the rows through getSearchData. setFilterParameter should run first, because
 * type defaults to 0 and the ids to null.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.acommon.presenter.BaseListPresenter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.CooperationActBean;
import com.lanvonix.shangxueyuan.business.cooperation.refresh.RefreshCooperationSearch;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CooperationActPresenter extends BaseListPresenter<ActiveBean> {

    public static final String SCOPE_ALL = "all";
    public static final String SCOPE_CREATED = "created";
    public static final String SCOPE_MANAGER = "manager";
    public static final String SCPOPE_JOINED = "joined";
    public static final String SCPOPE_LECTURER = "lecturer";

    /**
     * Raw body of the latest response, kept for getSearchData.
     */
    String mResult;
    private String groupId;
    /**
     * In mode 0 this is the list scope. In mode 2 the same field is sent as the search keyword.
     */
    private String mListScope = SCOPE_ALL;
    private String researchId;

    /**
     *
     * @param scope  SCOPE_CREATED,SCOPE_MANAGER,SCPOPE_JOINED,SCPOPE_LECTURER
     * @param type 类型 0 列表过来，1 科研圈成果过来，2 搜索（新的搜索，走科研圈其他接口）
     */
    public void setFilterParameter(String scope, String groupId,String researchId, int type) {
        mListScope = scope;
        this.groupId = groupId;
        this.researchId = researchId;
        this.type = type;
    }

    //获取搜索结果
    public List<ActiveBean> getSearchData(){
        // Parses whatever body the latest parserJson call stored into CooperationActBean and
        // returns its data list.
        return  HttpUtils.gson.fromJson(mResult,CooperationActBean.class).getData();
    }

    @Override
    protected LoadMoreDataBean parserJson(String resultValue) {
        mResult = resultValue;
        if(type == 2){
            // Registers with RxBus only if not already registered, so repeated searches do not
            // register twice. clear unregisters it.
            if(!RxBus.getDefault().isRegistered(this))
                RxBus.getDefault().register(this);
            // Posts the event with a fixed code and returns null instead of a paging bean.
            RxBus.getDefault().post(new RefreshCooperationSearch(1049090));
            return null;
        }
        return new Gson().fromJson(resultValue, new TypeToken<LoadMoreDataBean<ActiveBean>>() {
        }.getType());
    }


    @Override
    protected String httpUrl() {
        switch (type) {
            case 0:
                return UrlConstant.getUrl("/course-center/activity/group/page/list");
            case 1:
                return UrlConstant.getUrl("/course-center/activity/research");
            case 2:
                return UrlConstant.getUrl("/course-center/activity/group/search");
            default:
                // Any type other than 0, 1 or 2 throws when the URL is built.
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    /**
     * clear cancels HTTP work under this tag, which is this class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected JSONObject httpParams() {
        int page = 1;
        if (lastResp != null) {
            page = lastResp.getPageIndex() + 1;
        }
        JSONObject params = new JSONObject();
        try {
            // Each mode sends a different key set: 1 sends only researchId, 0 sends groupId and
            // listScope, and 2 sends groupId, keyWord and researchId. pageIndex is added for every
            // type.
            if (type == 1) {
                params.put("researchId", researchId);
            } else if (type == 0){
                params.put("groupId", groupId);
                params.put("listScope", mListScope);
            }else if (type == 2){ //keyWord。groupId。researchId
                params.put("groupId", groupId);
                params.put("keyWord", mListScope);
                params.put("researchId", researchId);
            }
            params.put("pageIndex", page);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return params;
    }

    /**
     * Defaults to 0, the group-list mode, until setFilterParameter sets it.
     */
    int type;
    @Override
    public void clear() {
        // Cancels pending requests and drops the RxBus registration made in search mode.
        HttpUtils.cancelTag(TAG);
        if (RxBus.getDefault().isRegistered(this))
            RxBus.getDefault().unregister(this);
    }
}
