/*
 * Sends a follow request for one user and publishes the outcome both to LiveData observers and as
 * an EventBus event. requestFollow records the target id and list position, calls the remote
 * source, and on the main thread routes every outcome through reportFollow, passing the server
 * status or -1 for failure. currentFollowId also marks a request in flight: a second request for
 * the same id is dropped until completion, error or the cancel callback clears it through
 * clearFollowId.
 */
package com.lanvonix.shangxueyuan.business.userlist.base;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.business.homepage.bean.FollowStateRefreshEvent;
import com.lanvonix.shangxueyuan.business.userlist.bean.FollowerSingleRequest;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFollowViewModel extends BaseListViewModel {

    protected PageType pageType = PageType.NONE;
    protected long pageId;

    /**
     * Id of the request in progress, or 0 once cleared; requestFollow compares against it to drop
     * repeat requests for the same user.
     */
    private long currentFollowId;
    private int currentFollowPosition;
    private MutableLiveData<Integer> followLive = new MutableLiveData<>();

    public BaseFollowViewModel(Application application) {
        super(application);
    }

    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public long getPageId() {
        return pageId;
    }

    public int getCurrentFollowPosition() {
        return currentFollowPosition;
    }

    /**
     * Uses setValue, so it must run on the main thread, which observeOn in requestFollow ensures;
     * the event carries currentFollowId, so callers set it first.
     */
    private void setFollowLive(int status) {
        EventBus.getDefault().post(new FollowStateRefreshEvent(pageType, status, currentFollowId));
        followLive.setValue(status);
    }

    public LiveData<Integer> getFollowLive() {
        return followLive;
    }

    /**
     * Swaps in this request's id and position so that the posted event, and any observer reading
     * getCurrentFollowPosition during the synchronous setValue dispatch, see them. It then puts
     * back the previous values.
     */
    private void reportFollow(long id, int position, int status) {
        long latestId = currentFollowId;
        int latestPosition = currentFollowPosition;
        currentFollowId = id;
        currentFollowPosition = position;
        setFollowLive(status);
        currentFollowId = latestId;
        currentFollowPosition = latestPosition;
    }

    private void clearFollowId(long id) {
        if (currentFollowId == id) {
            currentFollowId = 0;
        }
    }

    /**
     * Returns at once when the same id is already pending. On code 200 the server's status is
     * reported; otherwise -1 is reported and the server's description is shown as a toast.
     */
    public void requestFollow(int position, long id, String type, int fromType) {
        if (currentFollowId == id) {
            return;
        }
        currentFollowId = id;
        currentFollowPosition = position;
        Disposable disposable = remoteDataSource.momentCenterFollowerSingle(new FollowerSingleRequest(String.valueOf(id), type, fromType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            StatusBean statusBean = response.getStatus();
                            if (statusBean.getCode() == 200) {
                                int status = response.getData();
                                reportFollow(id, position, status);
                            } else {
                                reportFollow(id, position, -1);
                                ToastManager.showMsg(statusBean.getDesc());
                            }
                        }, throwable -> {
                            reportFollow(id, position, -1);
                            clearFollowId(id);
                            YXLogger.e(throwable);
                        }, () -> clearFollowId(id));
        // The callback given to addDisposable reports -1 and frees the id, so a cancelled call
        // does not leave that id blocked.
        addDisposable(disposable, canceled -> {
            reportFollow(id, position, -1);
            clearFollowId(id);
        });
    }
}
