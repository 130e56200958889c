/*
 * Pages through sign-in applications for a course and segment, filtered by audit state, and keeps
 * the loaded rows for a list. setParameter sets the filter, fetchFirstPage empties the list and
 * loads page one, and fetchNextPage appends the following page. getData and hasMoreData let the
 * list read the rows and decide whether to ask for more. Each fetch first cancels any request
 * pending under the tag, and the page number is advanced in getParameter, then corrected from the
 * reply.
 */
package com.lanvonix.shangxueyuan.business.active_signin.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInManageBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveSignInManagePresenter extends YXBasePresenter<IYXDataFetcherCallback> implements IYXDataFetcher<ActiveSignInManageBean> {
    /**
     * This is the last page requested or confirmed, where 0 means nothing is loaded. getParameter
     * increments it before each send, and a good reply overwrites it with the server's pageIndex.
     */
    private int mPageIndex = 0;
    /**
     * This is the total page count from the last good reply. It is 0 until then, so hasMoreData is
     * false before the first page arrives.
     */
    private int mTotalPage;
    /**
     * getData returns this same list, so the caller sees appended rows in place.
     */
    private List<ActiveSignInManageBean> mDatas = new ArrayList<>();
    private long courseId;
    private long segmentId;
    private boolean hasAudited;

    /**
     * Call this before fetchFirstPage, because getParameter reads these fields for every page
     * request.
     */
    public void setParameter(long courseId, long segmentId, boolean hasAudited) {
        this.courseId = courseId;
        this.segmentId = segmentId;
        this.hasAudited = hasAudited;
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }


    @Override
    public void fetchFirstPage() {
        // Cancels any pending page request, then empties the list and resets the counter to 0, so
        // getParameter below asks for page 1.
        clear();
        mDatas.clear();
        mPageIndex = 0;
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/apply/page/list"))
                .upJson(getParameter())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if(isAttachView()){
                            LoadMoreDataBean<ActiveSignInManageBean> loadMoreDataBean = new Gson().fromJson(s
                                    , new TypeToken<LoadMoreDataBean<ActiveSignInManageBean>>() {}.getType());
                            // A null parse result, which an empty body gives, and a reply lacking
                            // data or rows both end in onFirstPageError. An empty rows list still
                            // counts as success here, unlike in fetchNextPage.
                            if (null == loadMoreDataBean) {
                                mView.onFirstPageError(new Error("errorMessage"));
                                return;
                            }
                            LoadMoreDataBean.DataBean dataBean = loadMoreDataBean.getData();
                            if (null != dataBean && null != dataBean.getRows()) {
                                // The server's numbers are taken as they are: a reply with
                                // pageIndex 1 and totalPage 3 makes hasMoreData true and the next
                                // request ask for page 2.
                                mPageIndex = dataBean.getPageIndex();
                                mTotalPage = dataBean.getTotalPage();
                                mDatas.addAll(loadMoreDataBean.getData().getRows());
                                mView.onFirstPageSuccess();
                            } else {
                                mView.onFirstPageError(new Error("errorMessage"));
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        if (isAttachView()) {
                            mView.onFirstPageError(new Error(errorMsg));
                        }
                    }
                });
    }

    /**
     * Builds the body and advances mPageIndex as a side effect, so each call asks for the page
     * after the last one. Call it exactly once per request.
     */
    private String getParameter() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("courseId",courseId);
            jsonObject.put("hasAudited",hasAudited);
            jsonObject.put("segmentId",segmentId);
            jsonObject.put("pageIndex",++mPageIndex);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void fetchNextPage() {
        clear();
        HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/apply/page/list"))
                .upJson(getParameter())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LoadMoreDataBean<ActiveSignInManageBean> loadMoreDataBean = new Gson().fromJson(s
                                , new TypeToken<LoadMoreDataBean<ActiveSignInManageBean>>() {}.getType());
                        if (null == loadMoreDataBean) {
                            // A null parse result undoes the increment made in getParameter, for
                            // example from 2 back to 1.
                            mPageIndex--;
                            mView.onNextPageError(new Error("errorMessage"));
                            return;
                        }
                        LoadMoreDataBean.DataBean dataBean = loadMoreDataBean.getData();
                        // A missing or empty page is reported as a next-page error, and mPageIndex
                        // goes back so a retry asks for the same page again.
                        if (null != dataBean && null != dataBean.getRows() && !dataBean.getRows().isEmpty()) {
                            mPageIndex = dataBean.getPageIndex();
                            mTotalPage = dataBean.getTotalPage();
                            mDatas.addAll(loadMoreDataBean.getData().getRows());
                            mView.onNextPageSuccess();
                        } else {
                            mPageIndex--;
                            mView.onNextPageError(new Error("errorMessage"));
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String errorMsg) {
                        // Network errors also undo the increment. The view gets a fixed message
                        // rather than errorMsg.
                        mPageIndex--;
                        mView.onNextPageError(new Error("errorMessage"));
                    }
                });
    }

    @Override
    public List<ActiveSignInManageBean> getData() {
        return mDatas;
    }

    @Override
    public boolean hasMoreData() {
        // Compares the last loaded page with the server total: page 3 of 3 gives false, and page 2
        // of 3 gives true.
        return mPageIndex < mTotalPage;
    }
}
