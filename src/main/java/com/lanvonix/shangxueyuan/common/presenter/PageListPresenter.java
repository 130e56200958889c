/*
 * Loads a paged list from one endpoint and feeds the results to an IPageList view, one page at a
 * time. requestData picks the page number, writes paging fields into the request JSON, and sends
 * it as GET query parameters or as a POST JSON body. The reply goes through a JsonArrayCallback,
 * which writes the server's page index, size, total pages and total back into this object's
 * fields. The next call reads those fields to pick the following page. Rows build up in mDataList,
 * which is cleared whenever page 1 arrives.
 */
package com.lanvonix.shangxueyuan.common.presenter;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.common.interfaces.IPageList;
import com.lanvonix.shangxueyuan.common.yxcallback.JsonArrayCallback;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpMap;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageListPresenter<T> {

    Context context;
    IPageList listView;
    Class<T> tClass;
    String mUrl;

    /**
     * Paging state that each successful response overwrites. mTotalPage starts at 1 so that the
     * first load-more call, which asks for page 1, passes the end-of-list check.
     */
    private int mPageSize = 10;
    private int mPageIndex = 0;
    private int mTotalPage = 1;
    private int mTotal = 10;
    /**
     * Rows from every page loaded so far; the same list instance is passed to showListData each
     * time.
     */
    ArrayList<T> mDataList = new ArrayList<>();

    public PageListPresenter(Context context, IPageList list, Class<T> clazz, String url) {
        this.context = context;
        listView = list;
        tClass = clazz;
        mUrl = url;
    }

    /**
     * Shorthand that always sends a POST request.
     */
    public void requestData(final JSONObject param, final boolean pullRefresh, String tag) {
        requestData(param, pullRefresh,tag,false);
    }

    public void requestData(final JSONObject param, final boolean pullRefresh, String tag, boolean isGet) {
        if (YXStringUtil.isEmpty(mUrl)) return;
        if (mPageIndex < 0) mPageIndex = 0;
        // A refresh always restarts at page 1; otherwise this is the page after the last one the
        // server reported, e.g. mPageIndex 2 gives page 3. Before any response mPageIndex is 0, so
        // load-more also asks for page 1.
        final int pageNo = pullRefresh ? 1 : (mPageIndex + 1);
        // Past the last page no request is made; the view is only told that the list is complete.
        if (!pullRefresh && pageNo > mTotalPage) {
            listView.showListData(null, true, mTotal, "");
            return;
        }
        String url = mUrl;
        // Relative paths are resolved through UrlConstant; values starting with http are used as
        // they are.
        if(!mUrl.startsWith("http")){
            url = UrlConstant.getUrl(mUrl);
        }
        // With null params the previous call's object is reused, so its filters carry over to
        // load-more; the puts below change that object in place.
        JSONObject jsonObject = param;
        if (jsonObject == null) jsonObject = lastParams;
        if (jsonObject == null){
            jsonObject = lastParams;
            if(jsonObject==null){
                jsonObject = new JSONObject();
            }
        }
        try {
            // The page number is written under several key names, plus a zero-based row offset:
            // page 3 with size 10 gives offset (3-1)*10 = 20.
            jsonObject.put("page", pageNo);
            jsonObject.put("pageIndex", pageNo);
            jsonObject.put("offset", (pageNo - 1) * mPageSize);
            jsonObject.put("pageSize", mPageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept so a later call with null params repeats this query with the new page.
        lastParams = jsonObject;
        BaseRequest request = null;
        if(isGet){
            // For GET, each JSON value is turned into its string form and sent as a URL query
            // parameter.
            Iterator<String> iterator = jsonObject.keys();
            HttpMap map = new HttpMap();
            while(iterator.hasNext()){
                String key = iterator.next();
                try {
                    Object val = jsonObject.get(key);
                    Log.i("tag","key="+key+"    value="+val.toString());
                    map.put(key,val.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            request = HttpUtils.get(url).tag(tag).params(map.getUrlParamsMap());
        }else{
            // For POST, the whole object is the request body, sent with the JSON media type.
            request = HttpUtils.post(url).tag(tag).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON);
        }
        // No ICallback is passed, so the base class forwards no start or finish events.
        request.execute(new JsonArrayCallback<T>(tClass, null) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog only shows for a first-page load that is not a pull-to-refresh.
                if (pageNo == 1 && !pullRefresh)
                    listView.showLoadingDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Runs after success or failure, so the dialog is closed on every outcome.
                listView.dismissLoadingDialog();
            }

            @Override
            public void onConvertSuccess(List<T> mList, String json, int pageIndex, int pageSize, int totalPage, int total) {
                listView.dismissLoadingDialog();
                mPageIndex = pageIndex;
                mPageSize = pageSize;
                mTotalPage = totalPage;
                mTotal = total;
                try {
                    // A first-page reply replaces the earlier rows instead of being appended to
                    // them.
                    if (pageNo == 1)
                        mDataList.clear();
                    if (mList != null&&mList.size()>0) {
                        try {
                            mDataList.addAll(mList);
                            // The list counts as finished when the server's page index equals its
                            // total page count.
                            listView.showListData(mDataList, pageIndex == totalPage, mTotal, json);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // An empty page shows the empty view only if nothing was loaded before;
                        // otherwise the existing rows stay and the list is marked complete.
                        if (mDataList.size() == 0) {
                            listView.showEmptyView("", json);
                        } else {
                            listView.showListData(null, true, mTotal, json);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String code, String msg) {
                // On failure with no rows, the error message goes to showEmptyView as its first
                // argument; if rows are already shown, only the refresh indicator is stopped.
                if (mDataList.size() == 0)
                    listView.showEmptyView(msg, "");
                else
                    listView.stopListViewRefresh();
            }
        });
    }

    JSONObject lastParams;
}
