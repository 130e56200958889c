/*
 * Supplies the follow-list pages with data. setRequestParams maps the page type to a follower-type
 * filter, and requestUserList fetches either the current user's follows (page id 0) or another
 * user's. Converted results go into the parent's refresh or load-more LiveData, chosen by the
 * refresh flag. Recommended users are fetched only when the own list qualifies; they are cached
 * and signalled through recommendLive.
 */
package com.lanvonix.shangxueyuan.business.homepage.follow;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.business.userlist.bean.FollowerVO;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListViewModel;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FollowPageViewModel extends CoopListViewModel {

    private String followerType;
    /**
     * Read once at construction; requestRecommendUsers checks its isProfile.
     */
    private final TeacherInfo teacherInfo;
    private MutableLiveData<Boolean> recommendLive;
    private List<NoFollowUserBean.DataBean> mRecommendData;

    public FollowPageViewModel(Application application) {
        super(application);
        teacherInfo = UserInfoManager.getManager().getTeacherInfo();
        recommendLive = new MutableLiveData<>();
    }

    @Override
    public void setRequestParams(long objectId, PageType pageType) {
        super.setRequestParams(objectId, pageType);
        // The all tab uses null. Page types not listed here keep the previous followerType.
        switch (pageType) {
            case TYPE_FOLLOW_LIST_ALL:
                followerType = null;
                break;
            case TYPE_FOLLOW_LIST_USER:
                followerType = "user";
                break;
            case TYPE_FOLLOW_LIST_GROUP:
                followerType = "group";
                break;
            default:
                break;
        }
    }

    @Override
    protected void requestUserList(int pageIndex, boolean refresh) {
        // pageId 0 means the signed-in user's own follows.
        if (pageId == 0) {
            showMyFollow(pageIndex, refresh);
        } else {
            showTAFollow(pageId, pageIndex, refresh);
        }
    }

    private void showMyFollow(int page, boolean refresh) {
        addDisposable(remoteDataSource.momentCenterFollowMy(followerType, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Data is converted and posted even when the status code isn't 200; in that
                    // case the server's description is also shown as a toast.
                    if (refresh) {
                        setRefreshUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    } else {
                        setLoadMoreUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    }
                    if (bean.getStatus().getCode() != 200) {
                        YXToastUtil.showToast(bean.getStatus().getDesc());
                    }
                }, e -> {
                    if (refresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                    YXLogger.e(e);
                }), throwable -> {
            if (refresh) {
                setRefreshUserLive(null);
            } else {
                setLoadMoreUserLive(null);
            }
        });
    }

    /**
     * Same flow as showMyFollow, but fetches another user's follows, passing taId as a string.
     */
    private void showTAFollow(long taId, int page, boolean refresh) {
        addDisposable(remoteDataSource.momentCenterFollowOther(followerType, String.valueOf(taId), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (refresh) {
                        setRefreshUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    } else {
                        setLoadMoreUserLive(FollowerVO.convertModel(getApplication(), bean.getData()));
                    }
                    if (bean.getStatus().getCode() != 200) {
                        YXToastUtil.showToast(bean.getStatus().getDesc());
                    }
                }, e -> {
                    if (refresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                    YXLogger.e(e);
                }), throwable -> {
            if (refresh) {
                setRefreshUserLive(null);
            } else {
                setLoadMoreUserLive(null);
            }
        });
    }

    boolean isShowRecommend() {
        // Own list only, and only the all and person tabs; the group tab and other users' lists
        // never show recommendations.
        return (pageType == PageType.TYPE_FOLLOW_LIST_ALL
                || pageType == PageType.TYPE_FOLLOW_LIST_USER)
                && pageId == 0;
    }

    boolean isFirstEnterMyFollow() {
        // Reads and consumes the stored flag: the first call while it is set returns true and
        // writes false, and later calls return false.
        if (!LocalDataSource.getInstance().isFirstEnterMyFollow()) {
            return false;
        }
        LocalDataSource.getInstance().setFirstEnterMyFollow(false);
        return true;
    }

    List<NoFollowUserBean.DataBean> getRecommendData() {
        return mRecommendData;
    }

    LiveData<Boolean> getRecommendLive() {
        return recommendLive;
    }

    void requestRecommendUsers() {
        // Returns early when the teacher has no profile or recommendations don't apply. A cached
        // non-empty list is reused without a new request.
        if (!teacherInfo.isProfile() || !isShowRecommend()) {
            return;
        }
        if (mRecommendData == null || mRecommendData.isEmpty()) {
            // There is no observeOn here, so the callback may run off the main thread; postValue
            // accepts calls from any thread.
            addDisposable(remoteDataSource.momentCenterFollowRecommend().subscribe(bean -> {
                mRecommendData = bean.getData();
                // An empty result posts nothing and leaves the cache empty, so the next call
                // fetches again.
                if (mRecommendData == null || mRecommendData.isEmpty()) {
                    return;
                }
                recommendLive.postValue(true);
            }, YXLogger::e));
        }
    }
}
