/*
 * Drives paged list loading for subclasses, which supply the URL, the request body or query
 * params, and the JSON parser. fetchFirstPage clears the collected rows before requesting, while
 * fetchNextPage keeps them. Both first cancel requests tagged TAG, so only the newest response
 * arrives. Each non-empty response appends rows to mDatas and stores page metadata in lastResp,
 * whose nullness decides between the first-page and next-page callbacks.
 */
package com.lanvonix.shangxueyuan.acommon.presenter;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseListPresenter<T> extends YXBasePresenter<IYXDataFetcherCallback>
        implements IYXDataFetcher<T> {
    /**
     * Rows of all loaded pages. getData returns this same list, so callers see it grow and clear
     * in place.
     */
    protected List<T> mDatas = new ArrayList<>();
    /**
     * Metadata of the last non-empty page; null means no page has loaded yet.
     */
    protected LoadMoreDataBean.DataBean<T> lastResp;

    @Override
    public void fetchFirstPage() {
        HttpUtils.cancelTag(TAG);
        reset();
        requestData();
    }

    @Override
    public void fetchNextPage() {
        // No reset here, so new rows append to the existing ones and the page counts in lastResp
        // still apply.
        HttpUtils.cancelTag(TAG);
        requestData();
    }

    protected void reset() {
        lastResp = null;
        mDatas.clear();
    }

    protected void requestData() {
        // POST with a JSON body unless a subclass overrides isGet, which switches to query params
        // from httpParamsGet.
        if (isGet()) {
            Log.e("====","=get=="+getClass().getSimpleName());
            HttpUtils.get(httpUrl())
                    .tag(TAG)
                    .params(httpParamsGet())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LoadMoreDataBean<T> t = parserJson(s);
                            // A null parse result is passed on as null, which setDatas reports as
                            // an error.
                            setDatas(t == null ? null : t.getData());
                        }

                        @Override
                        public void onError(Exception e, String code, String message) {
                            super.onError(e, code, message);
                            setDatas(null);
                        }
                    });
        } else {
            Log.e("====","=post="+getClass().getSimpleName());
            HttpUtils.post(httpUrl())
                    .tag(TAG)
                    .upJson(httpParams())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LoadMoreDataBean<T> t = parserJson(s);
                            setDatas(t == null ? null : t.getData());
                        }

                        @Override
                        public void onError(Exception e, String code, String message) {
                            super.onError(e, code, message);
                            setDatas(null);
                        }
                    });
        }

    }

    @Override
    public List<T> getData() {
        return mDatas;
    }

    @Override
    public boolean hasMoreData() {
        // True before any page loads. For example, pageIndex 2 of totalPage 3 gives true, while 3
        // of 3 gives false.
        return lastResp == null || lastResp.getPageIndex() < lastResp.getTotalPage();
    }

    @Override
    public void clear() {
        reset();
        HttpUtils.cancelTag(TAG);
    }

    protected void setDatas(LoadMoreDataBean.DataBean<T> lastResp) {

        // Responses that arrive after the view detaches are ignored and leave mDatas and lastResp
        // untouched.
        if (isAttachView()) {
            // An empty or failed page counts as an error and leaves lastResp as it was. So an
            // empty next page calls onNextPageError, not onFirstPageError.
            if (lastResp != null && lastResp.getRows() != null && !lastResp.getRows().isEmpty()) {
                mDatas.addAll(lastResp.getRows());
                // The old value is checked before it is overwritten, so a null value marks the
                // first page.
                if (this.lastResp == null){
                    this.lastResp = lastResp;
                    mView.onFirstPageSuccess();
                }else {
                    this.lastResp = lastResp;
                    mView.onNextPageSuccess();
                }
            } else {
                if (this.lastResp == null) {
                    mView.onFirstPageError(new Error());
                } else {
                    mView.onNextPageError(new Error());
                }
            }
        }


    }
    public int getTotal() {
        // Total reported by the latest page, or 0 before any page loads.
        return lastResp == null ? 0 : lastResp.getTotal();
    }
    protected boolean isGet() {
        return false;
    }
    protected abstract String httpUrl();

    protected abstract JSONObject httpParams();

    protected HttpParams httpParamsGet() {
        return null;
    }

    protected abstract LoadMoreDataBean parserJson(String response);
}
