/*
 * Loads follower and recommended-user pages in place of the parent's member-list request, while
 * keeping the parent's refresh and load-more paging. requestUserList dispatches on the page type
 * to one of four remoteDataSource endpoints. Each one converts the response with FollowerVO on the
 * main thread and publishes it to the refresh or load-more LiveData, publishing null on error.
 * This override bypasses the parent's empty-search guard and its first-page JSON cache.
 */
package com.lanvonix.shangxueyuan.business.userlist.fans;

import android.app.Application;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.business.userlist.bean.FollowerVO;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FansListViewModel extends CoopListViewModel {

    public FansListViewModel(Application application) {
        super(application);
    }

    @Override
    protected void requestUserList(int pageIndex, boolean isRefresh) {
        // The page type given through setRequestParams selects the endpoint; pageIndex and
        // isRefresh pass through unchanged.
        switch (getPageType()) {
            case TYPE_FANS_LIST_COOP:
                showCoopFans(pageIndex, isRefresh);
                break;
            case TYPE_FANS_LIST_MY:
                showMyFans(pageIndex, isRefresh);
                break;
            case TYPE_FANS_LIST_OTHER:
                showOtherFans(pageIndex, isRefresh);
                break;
            case TYPE_RECOMMEND_USER:
                showRecommend(pageIndex, isRefresh);
                break;
            // Unlisted page types send no request and publish nothing.
            default:
                break;
        }
    }

    private void showCoopFans(int pageIndex, boolean isRefresh) {
        // Group followers are fetched by pageId. The converted data is published before the status
        // check, so a non-200 response still fills the list and adds a toast with its description.
        addDisposable(remoteDataSource.momentCenterFansGroup(pageId, pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    if (isRefresh) {
                        setRefreshUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    } else {
                        setLoadMoreUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    }
                    if (bean.getStatus().getCode() != 200) {
                        YXToastUtil.showToast(bean.getStatus().getDesc());
                    }
                }, e -> {
                    // On error the matching channel receives null and the throwable is logged.
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                    YXLogger.e(e);
                })
                , finished -> {
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                });
    }

    private void showMyFans(int pageIndex, boolean isRefresh) {
        // The current user's followers need no pageId, only the page number.
        addDisposable(remoteDataSource.momentCenterFansMy(pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    if (isRefresh) {
                        setRefreshUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    } else {
                        setLoadMoreUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    }
                    if (bean.getStatus().getCode() != 200) {
                        YXToastUtil.showToast(bean.getStatus().getDesc());
                    }
                }, e -> {
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                    YXLogger.e(e);
                })
                , finished -> {
                    // Unlike the other three requests, this callback publishes null only when
                    // finished is false and does nothing when it is true.
                    if (finished) {
                        return;
                    }
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                });
    }

    private void showOtherFans(int pageIndex, boolean isRefresh) {
        // Another user's followers are fetched with pageId.
        addDisposable(remoteDataSource.momentCenterFansOther(pageId, pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    if (isRefresh) {
                        setRefreshUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    } else {
                        setLoadMoreUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    }
                    if (bean.getStatus().getCode() != 200) {
                        YXToastUtil.showToast(bean.getStatus().getDesc());
                    }
                }, e -> {
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                    YXLogger.e(e);
                })
                , finished -> {
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                });
    }

    private void showRecommend(int pageIndex, boolean isRefresh) {
        // Recommendations are paged with an empty first argument and converted by
        // convertModelRecommend rather than convertModel.
        addDisposable(remoteDataSource.momentCenterFollowRecommendPage("", pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    if (isRefresh) {
                        setRefreshUserLive(FollowerVO.convertModelRecommend(getApplication(), bean.getData()));
                    } else {
                        setLoadMoreUserLive(FollowerVO.convertModelRecommend(getApplication(), bean.getData()));
                    }
                    // A non-200 status still publishes the converted page and adds a toast.
                    if (bean.getStatus().getCode() != 200) {
                        YXToastUtil.showToast(bean.getStatus().getDesc());
                    }
                }, e -> {
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                    YXLogger.e(e);
                })
                , finished -> {
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                });
    }

}
