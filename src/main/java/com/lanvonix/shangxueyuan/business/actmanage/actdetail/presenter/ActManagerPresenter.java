/*
 * Loads the managers of a course through the member search endpoint and keeps them for a list view
 * that follows the data-fetcher contract. fetchFirstPage empties the list and cancels any request
 * still pending under TAG. It then posts the body from httpParams to the address from httpUrl, and
 * on a reply appends the member list and signals success. The URL, the body and the list are all
 * protected, so a subclass can point the same loading and reporting logic at another search.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSearchBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActManagerPresenter extends YXBasePresenter<IYXDataFetcherCallback> implements IYXDataFetcher<ActMemberSearchBean.DataBean.MemberListBean> {

    /**
     * Filled only by fetchFirstPage; clear cancels the request but leaves the entries in place.
     */
    protected List<ActMemberSearchBean.DataBean.MemberListBean> mDatas = new ArrayList<>();
    private long courseId;

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void fetchFirstPage() {
        // Clearing and cancelling before the new post keeps a late reply from an earlier fetch
        // from adding rows to the fresh list.
        mDatas.clear();
        HttpUtils.cancelTag(TAG);
        HttpUtils.post(httpUrl()).tag(TAG).upJson(httpParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ABaseResponse<ActMemberSearchBean.DataBean> response = new Gson().fromJson(s,
                                new TypeToken<ABaseResponse<ActMemberSearchBean.DataBean>>() {
                                }.getType());
                        if (!isAttachView()) {
                            return;
                        }
                        // A missing member list is reported as an error without a message, while
                        // an empty one counts as success with no rows.
                        if(response.getData().getMemberList() == null){
                            mView.onFirstPageError(new Error());
                            return;
                        }
                        mDatas.addAll(response.getData().getMemberList());
                        mView.onFirstPageSuccess();
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        super.onError(e, code, msg);
                        if (!isAttachView()) {
                            return;
                        }
                        // The view gets only an Error with no message; the code and msg are passed
                        // to the superclass handler alone.
                        mView.onFirstPageError(new Error());
                    }
                });
    }

    @Override
    public void fetchNextPage() {}

    @Override
    public boolean hasMoreData() {
        return mDatas.isEmpty();
    }

    @Override
    public List<ActMemberSearchBean.DataBean.MemberListBean> getData() {
        return mDatas;
    }

    protected String httpUrl() {
        return UrlConstant.getUrl("/course-center/member/search");
    }

    protected JSONObject httpParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("courseId", courseId);
            // For courseId 42 this yields {"courseId":42,"searchType":"manager"}.
            json.put("searchType", "manager");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }
}
