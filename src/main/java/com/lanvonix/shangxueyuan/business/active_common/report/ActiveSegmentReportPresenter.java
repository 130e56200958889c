/*
 * Implements the list fetcher for one report tab: it posts a JSON body of segment, type, joined
 * flag, page and (when set) course to reportSegmentUserList and collects the returned member rows.
 * fetchFirstPage replaces the list, while fetchNextPage appends to it. Both record the server's
 * pageIndex and totalPage, which hasMoreData compares. Each fetch first cancels the requests
 * tagged with TAG, and the callbacks do nothing once the view has detached.
 */
package com.lanvonix.shangxueyuan.business.active_common.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcher;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicMemberBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the members of one segment who have (joined) or have not done it, from
 * {@link UrlConstant#reportSegmentUserList}.
 */
public class ActiveSegmentReportPresenter extends YXBasePresenter<IYXDataFetcherCallback>
        implements IYXDataFetcher<ActiveTopicMemberBean.Member> {
    /**
     * One list for the whole session, returned as-is by getData, so the adapter and this presenter
     * share the same instance.
     */
    private final List<ActiveTopicMemberBean.Member> mDatas = new ArrayList<>();
    /**
     * The last page index and the page count reported by the server; both are 0 before any load,
     * so hasMoreData is false until the first page arrives.
     */
    private int mPageIndex;
    private int mTotalPage;
    private long mSegmentId;
    private long mCourseId;
    private String mSegmentType;
    private boolean mJoined;

    public void setParameter(long segmentId, long courseId, String segmentType, boolean joined) {
        mSegmentId = segmentId;
        mCourseId = courseId;
        mSegmentType = segmentType;
        mJoined = joined;
    }

    /**
     * Builds the request body for the given page index. Pages start at 1 here, as fetchFirstPage
     * shows.
     */
    private String getParameter(int pageIndex) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("segmentId", mSegmentId);
            // Non-positive ids such as the default -1 leave courseId out of the body entirely
            // instead of sending it.
            if (mCourseId > 0) {
                obj.put("courseId", mCourseId);
            }
            obj.put("segmentType", mSegmentType);
            obj.put("joined", mJoined);
            obj.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Returns null when Gson yields null for the body, so callers treat an empty response like a
     * missing one.
     */
    private LoadMoreDataBean.DataBean<ActiveTopicMemberBean.Member> parse(String s) {
        LoadMoreDataBean<ActiveTopicMemberBean.Member> bean = new Gson().fromJson(s,
                new TypeToken<LoadMoreDataBean<ActiveTopicMemberBean.Member>>() {}.getType());
        return bean == null ? null : bean.getData();
    }

    @Override
    public void fetchFirstPage() {
        // Cancels any pending page request so a late answer from an earlier load cannot land after
        // this one.
        clear();
        HttpUtils.post(UrlConstant.getUrl(UrlConstant.reportSegmentUserList))
                .upJson(getParameter(1))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Drops the response once the view has detached, so mView is never called
                        // after the screen goes away.
                        if (!isAttachView()) {
                            return;
                        }
                        LoadMoreDataBean.DataBean<ActiveTopicMemberBean.Member> data = parse(s);
                        // The old rows are cleared before the new ones are checked, so an empty or
                        // unparsable first page leaves an empty list.
                        mDatas.clear();
                        if (data != null && data.getRows() != null) {
                            mPageIndex = data.getPageIndex();
                            mTotalPage = data.getTotalPage();
                            mDatas.addAll(data.getRows());
                        } else {
                            // Zeroing both counters makes hasMoreData false, so no next page is
                            // asked for after an empty first page.
                            mPageIndex = 0;
                            mTotalPage = 0;
                        }
                        mView.onFirstPageSuccess();
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.onFirstPageError(new Error(msg));
                        }
                    }
                });
    }

    @Override
    public void fetchNextPage() {
        // Also cancels an in-flight request under TAG, including a first-page load still running.
        clear();
        HttpUtils.post(UrlConstant.getUrl(UrlConstant.reportSegmentUserList))
                .upJson(getParameter(mPageIndex + 1))
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (!isAttachView()) {
                            return;
                        }
                        LoadMoreDataBean.DataBean<ActiveTopicMemberBean.Member> data = parse(s);
                        // Without rows the counters stay as they were, so a later next-page call
                        // asks for the same page again; the view is still told of success.
                        if (data != null && data.getRows() != null) {
                            mPageIndex = data.getPageIndex();
                            mTotalPage = data.getTotalPage();
                            mDatas.addAll(data.getRows());
                        }
                        mView.onNextPageSuccess();
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (isAttachView()) {
                            mView.onNextPageError(new Error(msg));
                        }
                    }
                });
    }

    @Override
    public List<ActiveTopicMemberBean.Member> getData() {
        return mDatas;
    }

    @Override
    public boolean hasMoreData() {
        // True while pages remain. For example, pageIndex 2 and totalPage 3 give true, and 3 and 3
        // give false.
        return mPageIndex < mTotalPage;
    }

    @Override
    public void clear() {
        // Cancels by TAG only; the stored rows and page counters are left as they are.
        HttpUtils.cancelTag(TAG);
    }
}
