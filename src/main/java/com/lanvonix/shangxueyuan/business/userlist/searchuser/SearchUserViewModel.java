/*
 * Supplies search results to a CoopListViewModel list. setRequestParams keeps the keyword and
 * uuid; when JSON content is given, it parses that content into a ready first page, also stored as
 * lastResp. setReadyUserData publishes that page once and then clears it. requestUserList
 * otherwise queries the server by keyword, page index and uuid, and posts the results to the
 * refresh or load-more stream chosen by isRefresh.
 */
package com.lanvonix.shangxueyuan.business.userlist.searchuser;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.userlist.bean.CoopGroupUserV2VO;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListViewModel;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

/**
 * 用户搜索
 */
public class SearchUserViewModel extends CoopListViewModel {

    private String keyword;
    private String uuid;
    /**
     * A parsed pre-fetched page. It is non-null only between a successful parse in
     * setRequestParams and the next setReadyUserData.
     */
    private LoadMoreDataBean.DataBean<UserInfoCardHelpBean> outLastResp;

    public SearchUserViewModel(@NonNull Application application) {
        super(application);
    }

    public void setRequestParams(String keyword, String uuid, String content) {
        this.keyword = keyword;
        this.uuid = uuid;
        if (!TextUtils.isEmpty(content)) {
            // Malformed JSON is only logged, and outLastResp and lastResp keep their earlier
            // values. On a first call that leaves no page, so the fragment falls back to a server
            // request.
            try {
                outLastResp = new Gson()
                        .fromJson(content
                                , new TypeToken<LoadMoreDataBean.DataBean<UserInfoCardHelpBean>>() {
                                }.getType());
                lastResp = outLastResp;
            } catch (Exception e) {
                YXLogger.e(e);
            }
        }
    }

    public String getKeyword() {
        return keyword;
    }

    boolean hasReadyUserData() {
        return outLastResp != null;
    }

    void setReadyUserData() {
        setRefreshUserLive(outLastResp);
        // Clearing the page after publishing it makes it deliverable only once.
        outLastResp = null;
    }

    @Override
    protected void requestUserList(int pageIndex, boolean isRefresh) {
        if (TextUtils.isEmpty(keyword)) {
            // 无关键词 -> 回应无结果
            if (isRefresh) {
                // The null answer goes to the same stream a real result would use, so refresh and
                // load-more requests are each answered on their own stream.
                setRefreshUserLive(null);
            } else {
                setLoadMoreUserLive(null);
            }
            return;
        }
        // The success, error and disposal callbacks all choose the stream with isRefresh. Errors
        // and the disposal lambda passed as addDisposable's second argument both post null, so
        // every request ends with exactly one kind of answer on that stream.
        addDisposable(remoteDataSource.userHubSearchTeacherByNameOrMobile(keyword, pageIndex, uuid)
                .subscribe(
                        bean -> {
                            if (isRefresh) {
                                // CoopGroupUserV2VO.convertModel turns the response data into the
                                // list model before it is posted.
                                setRefreshUserLive(CoopGroupUserV2VO.convertModel(getApplication()
                                        , bean.getData()));
                            } else {
                                setLoadMoreUserLive(CoopGroupUserV2VO.convertModel(getApplication()
                                        , bean.getData()));
                            }
                        },
                        e -> {
                            if (isRefresh) {
                                setRefreshUserLive(null);
                            } else {
                                setLoadMoreUserLive(null);
                            }
                            YXLogger.e(e);
                        }),
                disposed -> {
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                });

    }
}
