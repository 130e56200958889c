/*
 * Loads one page of teacher candidates for adding members to a course-scoped activity, and
 * publishes the rows with each row's selected flag already set. State comes from
 * AddMembersListViewModel: the source, the search or filter choices and the search keyword. The
 * host supplies the course id, the choose-all flag and the current selection. Every failure path
 * reports through requestMembersListFailure with the same page index: a missing source or host, a
 * null converted page, an error in the stream and the disposable callback. Subclasses can override
 * loadAllData and getUserType to change what the request asks for.
 */
package com.lanvonix.shangxueyuan.business.addmembers.act.list;

import android.app.Application;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.act.data.AddMembersListActBean;
import com.lanvonix.shangxueyuan.business.addmembers.act.data.TeacherListActSearchBean;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersListViewModel;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class AddMembersListActViewModel extends AddMembersListViewModel {
    public AddMembersListActViewModel(Application application) {
        super(application);
    }

    @Override
    public void requestMembersList(int pageIndex) {
        // A request cannot be built without a source value and a host, so this page is reported as
        // failed at once.
        if (mSource == null || mHost == null) {
            requestMembersListFailure(pageIndex);
            return;
        }
        AddMembersListActBean addMembersListBean;
        // Search mode sends only the keyword, while filter mode sends the group, area, stage and
        // subject codes plus the loadAllData flag.
        if (isUserSearch) {
            addMembersListBean = new AddMembersListActBean(pageIndex, mHost.getAddMembersCourseId(), mSource.getValue(), getUserType(), searchKeyword);
        } else {
            addMembersListBean = new AddMembersListActBean(pageIndex, mHost.getAddMembersCourseId(), groupFilter.getCodes(),
                    mSource.getValue(), getUserType(), areaFilter.getCodes(), stageFilter.getCodes(), subjectFilter.getCodes(), loadAllData());
        }
        Disposable disposable = remoteDataSource
                .userHubSearchAllTeacherActivity(addMembersListBean)
                .subscribe(response -> {
                    // A null result from convertModel is handled the same way as a network error.
                    LoadMoreDataBean.DataBean<UserInfoCardHelpBean> pageData = TeacherListActSearchBean.convertModel(getApplication(), response.getData());
                    if (pageData == null) {
                        requestMembersListFailure(pageIndex);
                        return;
                    }
                    // The server's page index and total page count are stored before any rows are
                    // posted.
                    setNetValue(pageData.getPageIndex(), pageData.getTotalPage());
                    final List<UserInfoCardHelpBean> showDataList = pageData.getRows();
                    // In choose-all mode every row on the page is marked selected, whatever the
                    // host's selection list holds.
                    if (mHost.isChooseAll()) {
                        for (UserInfoCardHelpBean item : showDataList) {
                            item.setSelected(true);
                        }
                        // Page 1 goes to the refresh stream and later pages go to the load-more
                        // stream.
                        if (pageIndex == 1) {
                            membersListRefreshLive.postValue(showDataList);
                        } else {
                            membersListLoadMoreLive.postValue(showDataList);
                        }
                    } else {
                        // A row counts as selected when its card id matches, by ==, the card id of
                        // any entry in the host's selection; the break stops the inner scan at the
                        // first match.
                        List<UserInfoCardHelpBean> selectData = mHost.getSelectData();
                        for (UserInfoCardHelpBean item : showDataList) {
                            for (UserInfoCardHelpBean temp : selectData) {
                                if (item.getCardId() == temp.getCardId()) {
                                    item.setSelected(true);
                                    break;
                                }
                            }
                        }
                        if (pageIndex == 1) {
                            membersListRefreshLive.postValue(showDataList);
                        } else {
                            membersListLoadMoreLive.postValue(showDataList);
                        }
                    }
                }, throwable -> {
                    requestMembersListFailure(pageIndex);
                    YXLogger.e(throwable);
                });
        // The subscription is registered with the base class, together with a callback that
        // reports this page as failed.
        addDisposable(disposable, result -> requestMembersListFailure(pageIndex));
    }

    /**
     * With no host this returns false; otherwise it mirrors the host's choose-all flag, so the
     * filter request asks for all data only while everything is chosen.
     */
    protected boolean loadAllData() {
        if (mHost == null) {
            return false;
        }
        return mHost.isChooseAll();
    }

    /**
     * This returns 0 here, and the value is sent in both request variants.
     */
    public int getUserType() {
        return 0;
    }
}
