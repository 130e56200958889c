/*
 * Loads pages of candidate members for a collaboration group and marks which ones show as
 * selected. requestMembersList builds a request from the host's school and group ids and the
 * source type, calls the remote search and converts the reply to cards. It posts page 1 to the
 * refresh stream and later pages to the load-more stream. A missing host or source, a null page or
 * an error reports failure for the requested page.
 */
package com.lanvonix.shangxueyuan.business.addmembers.coop.list;

import android.app.Application;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.coop.data.AddMembersListCoopBean;
import com.lanvonix.shangxueyuan.business.addmembers.coop.data.AddMembersListRespCoopBean;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersListViewModel;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.List;

public class AddMembersListCoopViewModel extends AddMembersListViewModel {


    public AddMembersListCoopViewModel(Application application) {
        super(application);
    }

    @Override
    public void requestMembersList(int pageIndex) {
        // Without the source or host no request can be built, so the page fails at once.
        if (mSource == null || mHost == null) {
            requestMembersListFailure(pageIndex);
            return;
        }
        AddMembersListCoopBean bean;
        // A keyword search sends only the keyword; otherwise the three filter code lists and the
        // host's choose-all flag are sent.
        if (isUserSearch) {
            bean = new AddMembersListCoopBean(pageIndex, mHost.getAddMembersSchoolId(), mHost.getAddMembersGroupId(), mSource.getValue(), searchKeyword);
        } else {
            bean = new AddMembersListCoopBean(pageIndex, mHost.getAddMembersSchoolId(), mHost.getAddMembersGroupId(), mSource.getValue(), areaFilter.getCodes(), stageFilter.getCodes(), subjectFilter.getCodes(), mHost.isChooseAll());
        }
        addDisposable(remoteDataSource.userCenterSearchForCoopGroup(bean)
                .subscribe(response -> {
                    LoadMoreDataBean.DataBean<UserInfoCardHelpBean> data = AddMembersListRespCoopBean.convertModel(getApplication(), response.getData());
                    if (data == null) {
                        requestMembersListFailure(pageIndex);
                    } else {
                        // The page index and total page count come from the reply, not from the
                        // pageIndex argument.
                        setNetValue(data.getPageIndex(), data.getTotalPage());
                        List<UserInfoCardHelpBean> rows = data.getRows();
                        // In choose-all mode every row is marked selected, regardless of the
                        // host's selection list.
                        if (mHost.isChooseAll()) {//全选
                            for (UserInfoCardHelpBean item : rows) {
                                item.setSelected(true);
                            }
                            if (pageIndex == 1) {
                                membersListRefreshLive.postValue(rows);
                            } else {
                                membersListLoadMoreLive.postValue(rows);
                            }
                        } else {
                            // Otherwise a row is marked selected when its card id matches any card
                            // the host already holds as selected; the inner loop stops at the
                            // first match.
                            List<UserInfoCardHelpBean> chooses = mHost.getSelectData();
                            for (UserInfoCardHelpBean row : rows) {
                                for (UserInfoCardHelpBean choose : chooses) {
                                    if (row.getCardId() == choose.getCardId()) {
                                        row.setSelected(true);
                                        break;
                                    }
                                }
                            }
                            if (pageIndex == 1) {
                                membersListRefreshLive.postValue(rows);
                            } else {
                                membersListLoadMoreLive.postValue(rows);
                            }
                        }
                    }
                }, e -> {
                    requestMembersListFailure(pageIndex);
                    YXLogger.e(e);
                }), err -> requestMembersListFailure(pageIndex));

    }
}
