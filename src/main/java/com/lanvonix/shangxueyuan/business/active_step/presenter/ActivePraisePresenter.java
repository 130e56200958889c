/*
 * Pages through the reply list of one segment and keeps every loaded row in one list for the view.
 * fetchFirstPage drops earlier rows and the last page, then requests page 1; fetchNextPage asks
 * for the page after lastResp. Each fetch first cancels any request pending under TAG, so only the
 * newest reply reaches setDatas. setDatas appends rows, advances lastResp and tells the view
 * whether a first or a later page loaded or failed. setSegmentId must be called before fetching,
 * since every request sends mSegmentId.
 */
package com.lanvonix.shangxueyuan.business.active_step.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActivePraisePresenter extends YXBasePresenter<IYXDataFetcherCallback> implements IYXDataFetcher<TeacherInfo> {
    private String          TAG            = getClass().getSimpleName();
    private List<TeacherInfo> mDatas          = new ArrayList<>();
    /**
     * Last page that came back with rows. Null means no page has loaded yet; that makes the next
     * request ask for page 1 and marks its outcome as a first-page result.
     */
    private LoadMoreDataBean.DataBean<TeacherInfo> lastResp;

    private long mSegmentId;

    public void setSegmentId(long segmentId) {
        this.mSegmentId = segmentId;
    }

    @Override
    public void fetchFirstPage() {
        HttpUtils.cancelTag(TAG);
        reset();
        requestData();
    }

    @Override
    public void fetchNextPage() {
        HttpUtils.cancelTag(TAG);
        requestData();
    }

    private void reset() {
        lastResp = null;
        mDatas.clear();
    }

    private void requestData() {
        // Example: after page 2 has loaded, lastResp.getPageIndex() is 2, so this request asks for
        // page 3.
        int pageIndex = 1;
        if (lastResp != null) {
            pageIndex = lastResp.getPageIndex() + 1;
        }
        JSONObject jb = new JSONObject();
        try {
            jb.put("pageIndex", pageIndex);
            jb.put("segmentId", mSegmentId);
        } catch (JSONException e) {
            Timber.e(e);
        }
        HttpUtils.post(UrlConstant.getUrl("/course-center/reply/page/list"))
                .tag(TAG)
                .upJson(jb)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LoadMoreDataBean<TeacherInfo> bean = new Gson().fromJson(
                                s, new TypeToken<LoadMoreDataBean<TeacherInfo>>() {}.getType());
                        // A body that parses to null is reported to the view as a page error
                        // through setDatas.
                        if (bean == null) {
                            setDatas(null);
                        } else {
                            setDatas(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        super.onError(e, s, msg);
                        // Both branches pass null, so any request failure reaches the view as a
                        // page error.
                        if (new Random().nextInt(10) < 5){
                            setDatas(null);
                        } else {
                            setDatas(null);
                        }
                    }
                });
    }

    @Override
    public List<TeacherInfo> getData() {
        return mDatas;
    }

    @Override
    public boolean hasMoreData() {
        // Before any page has loaded, more data is assumed. For example, pageIndex 2 of totalPage
        // 5 gives true, and 5 of 5 gives false.
        return lastResp == null ? true : lastResp.getPageIndex() < lastResp.getTotalPage();
    }

    @Override
    public void clear() {
        reset();
        HttpUtils.cancelTag(TAG);
    }

    private void setDatas(LoadMoreDataBean.DataBean<TeacherInfo> body) {
        // With no view attached the reply is dropped, and mDatas and lastResp stay as they were.
        if (isAttachView()) {
            if (body == null || body.getRows() == null || body.getRows().isEmpty()) {
                // A missing or empty row list counts as an error and lastResp does not advance, so
                // a retry asks for the same page again.
                if (lastResp == null) {
                    mView.onFirstPageError(new Error());
                } else {
                    mView.onNextPageError(new Error());
                }
                return;
            } else {
                mDatas.addAll(body.getRows());
            }
            if (lastResp == null) {
                lastResp = body;
                mView.onFirstPageSuccess();
            } else {
                lastResp = body;
                mView.onNextPageSuccess();
            }
        }
    }

    public int getTotal() {
        // Total reported by the last loaded page, or 0 before any page has loaded.
        return lastResp == null ? 0 : lastResp.getTotal();
    }

    // Fake page of 20 empty teachers; a failed request reports an error instead of using it
    private LoadMoreDataBean.DataBean<TeacherInfo> mock(){
        LoadMoreDataBean.DataBean<TeacherInfo> bean = new LoadMoreDataBean.DataBean<>();
        List<TeacherInfo> datas = new ArrayList<>();
        for (int i = 0;i<20;i++){
            datas.add(new TeacherInfo());
        }
        bean.setRows(datas);
        // Derives the page number from the rows already held: with 40 rows it sets 2.
        bean.setPageIndex(mDatas.size()/20);
        bean.setTotal(100);
        bean.setTotalPage(5);
        return bean;
    }
}
