/*
 * Holds the state and network calls behind a collaboration-group member list: paged loading with
 * an optional name search, a set of selected members, and the remove, transfer-manager and
 * assistant-manager actions. Page results come from remoteDataSource, are converted by
 * CoopGroupUserV2VO on the main thread and are published through the base class's refresh and
 * load-more setters, while each action reports through its own Boolean LiveData. setRequestParams
 * must supply pageId and pageType before any request. refreshSelectedMembersData must fill the
 * selection before removing members or changing the manager, since those requests read it.
 */
package com.lanvonix.shangxueyuan.business.userlist.coop;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.userlist.base.BaseFollowViewModel;
import com.lanvonix.shangxueyuan.business.userlist.bean.CoopGroupUserV2VO;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.customerviews.SearchBoxView;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoopListViewModel extends BaseFollowViewModel {
    /**
     * Members chosen in the UI; filled by refreshSelectedMembersData and read by the remove and
     * manager-change requests.
     */
    private List<UserInfoCardHelpBean> selectedMembers = new ArrayList<>();
    private SearchBoxView.Mode searchMode = SearchBoxView.Mode.SHOW;//SEARCH 是搜索过的样式，SHOW 显示第一页的样式

    private String searchName;
    /**
     * JSON copy of the last converted first page loaded outside search mode, kept so
     * resetFirstData can republish it without a network call.
     */
    private String firstRespJson;

    // 协作组删除成员
    private MutableLiveData<Boolean> removeMembersLive = new MutableLiveData<>();

    // 协作组置换主负责人
    private MutableLiveData<Boolean> changeManagerLive = new MutableLiveData<>();

    // 协作组副负责人
    private MutableLiveData<Boolean> changeAssistantManagerLive = new MutableLiveData<>();
    private long currentAssistantManagerId;//当前正在修改的副负责人ID，对同一ID的重复请求会被忽略
    private int currentAssistantManagerPosition;//当前副负责人的位置下标，UI修改时比较方便

    public CoopListViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void setRequestParams(long pageId, PageType pageType) {
        this.pageId = pageId;
        this.pageType = pageType;
    }

    void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    void setSearchMode(SearchBoxView.Mode searchMode) {
        this.searchMode = searchMode;
    }

    // 重置refreshUserLive的值
    void resetFirstData() {
        // With nothing cached, or if the cached JSON fails to parse, null is published instead of
        // a page.
        if (TextUtils.isEmpty(firstRespJson)) {
            setRefreshUserLive(null);
        } else {
            try {
                setRefreshUserLive(HttpUtils.gson.fromJson(firstRespJson, new TypeToken<LoadMoreDataBean.DataBean<UserInfoCardHelpBean>>() {
                }.getType()));
            } catch (Exception e) {
                setRefreshUserLive(null);
            }
        }
    }

    @Override
    public void refreshUserList() {
        // Dropping lastResp discards the previous paging position before page 1 is reloaded.
        lastResp = null;
        requestUserList(1, true);
    }

    @Override
    public void loadMoreUserList() {
        // Pages are 1-based. With no previous response, page 1 is fetched; pageIndex 2 of
        // totalPage 5 asks for page 3, while 5 of 5 publishes null and stops.
        int pageIndex = 1;
        if (lastResp != null) {//有上一次返回的数据
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {//没有更多数据了
                YXLogger.d("到底啦。");
                setLoadMoreUserLive(null);
                return;
            }
            pageIndex = lastResp.getPageIndex() + 1;
        }
        requestUserList(pageIndex, false);
    }

    /**
     * 请求用户列表接口，可按用户名称查询
     *
     * @param pageIndex pageIndex
     * @param isRefresh isRefresh
     */
    protected void requestUserList(int pageIndex, boolean isRefresh) {
        // A refresh in search mode with an empty name publishes null without any network call.
        if (isRefresh && searchMode == SearchBoxView.Mode.SEARCH && TextUtils.isEmpty(searchName)) {
            setRefreshUserLive(null);
            return;
        }
        addDisposable(remoteDataSource.userHubListUser(pageId, searchName, pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    if (isRefresh) {
                        LoadMoreDataBean.DataBean<UserInfoCardHelpBean> refreshDataBean = CoopGroupUserV2VO.convertModel(getApplication(), bean.getData());
                        if (searchMode != SearchBoxView.Mode.SEARCH) {//显示的第一页数据，缓存起来
                            firstRespJson = HttpUtils.gson.toJson(refreshDataBean);
                        }
                        setRefreshUserLive(refreshDataBean);
                    } else {
                        setLoadMoreUserLive(CoopGroupUserV2VO.convertModel(getApplication(), bean.getData()));
                    }
                    // The converted data is published before the status check, so a non-200
                    // response still reaches the list and only adds a toast with its description.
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
                    // The extra callback given to addDisposable publishes null on the same channel
                    // the request would have used, refresh or load-more.
                    if (isRefresh) {
                        setRefreshUserLive(null);
                    } else {
                        setLoadMoreUserLive(null);
                    }
                });
    }

    int getSelectedMembersSize() {
        return selectedMembers.size();
    }

    void clearSelectedMembersData() {
        selectedMembers.clear();
    }

    /**
     * Rebuilds the selection from the adapter list, keeping only items marked selected and
     * skipping those with memberType 1; for example, three selected items of which one has type 1
     * leave two members.
     */
    void refreshSelectedMembersData(List<UserInfoCardHelpBean> data) {
        clearSelectedMembersData();
        if (data.isEmpty()) {
            return;
        }
        for (UserInfoCardHelpBean datum : data) {
            if (!datum.isSelected()) {
                continue;
            }
            if (datum.getMemberType() == 1) {
                continue;
            }
            selectedMembers.add(datum);
        }
    }

    /**
     * Replaces the selection with the single given member, or leaves it empty when null;
     * getChangeManagerName and getChangeManagerId need exactly one entry.
     */
    void refreshSelectedMembersData(UserInfoCardHelpBean manager) {
        clearSelectedMembersData();
        if (manager != null) {
            selectedMembers.add(manager);
        }
    }

    // 在协作组删除成员之后，要将成员从总的集合中删除
    private void removeSelectedMembersFromTotal(List<UserInfoCardHelpBean> totalList) {
        if (selectedMembers.isEmpty() || totalList.isEmpty()) {
            return;
        }
        try {
            // For each selected member, only the first list entry with the same cardId is removed,
            // then the inner scan stops.
            for (UserInfoCardHelpBean selectedMember : selectedMembers) {
                Iterator<UserInfoCardHelpBean> memberIterator = totalList.iterator();
                while (memberIterator.hasNext()) {
                    UserInfoCardHelpBean member = memberIterator.next();
                    if (selectedMember.getCardId() == member.getCardId()) {
                        memberIterator.remove();
                        break;
                    }
                }
            }
            // The stored total is lowered by the selection count, for example 20 members minus 3
            // removed gives 17; this is skipped when the total is 0 or no page response is held.
            int totalSize = getMembersTotalSize();
            if (totalSize > 0 && lastResp != null) {
                lastResp.setTotal(totalSize - selectedMembers.size());
            }
            clearSelectedMembersData();
        } catch (Exception e) {
            YXLogger.e(e);
        }
    }

    MutableLiveData<Boolean> getRemoveMembersLive() {
        return removeMembersLive;
    }

    void requestRemoveMembers(List<UserInfoCardHelpBean> totalList) {
        List<Long> cardIds = new ArrayList<>();
        // Only card IDs are sent; totalList is changed only after the server answers 200.
        for (UserInfoCardHelpBean selectedMember : selectedMembers) {
            cardIds.add(selectedMember.getCardId());
        }
        addDisposable(remoteDataSource.userHubRemoveUser(pageId, cardIds).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    StatusBean status = bean.getStatus();
                    if (status.getCode() == 200) {
                        removeSelectedMembersFromTotal(totalList);
                        removeMembersLive.setValue(true);
                    } else {
                        removeMembersLive.setValue(false);
                        YXToastUtil.showToast(status.getDesc());
                    }
                }, e -> removeMembersLive.setValue(false))
                , finished -> removeMembersLive.setValue(false));
    }

    String getChangeManagerName() {
        // Returns two spaces when the selection is not exactly one member or that member has no
        // name.
        if (selectedMembers.size() != 1) {
            return "  ";
        }
        String name = selectedMembers.get(0).getName();
        if (TextUtils.isEmpty(name)) {
            return "  ";
        }
        return name;
    }

    private long getChangeManagerId() {
        if (selectedMembers.size() != 1) {
            // 0 is sent as the card ID when the selection does not hold exactly one member.
            return 0;
        }
        return selectedMembers.get(0).getCardId();
    }

    LiveData<Boolean> getChangeManagerLive() {
        return changeManagerLive;
    }

    void requestChangeManager() {
        addDisposable(remoteDataSource.userHubChangeManager(pageId, getChangeManagerId()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                    StatusBean status = bean.getStatus();
                    if (status.getCode() == 200) {
                        changeManagerLive.setValue(true);
                        YXToastUtil.showToast("转让成功");
                    } else {
                        changeManagerLive.setValue(false);
                        YXToastUtil.showToast(status.getDesc());
                    }
                }, e -> changeManagerLive.setValue(false))
                , finished -> changeManagerLive.setValue(false));
    }

    /**
     * Position recorded for the latest assistant-manager request, for the UI to read after
     * changeAssistantManagerLive fires.
     */
    int getCurrentAssistantManagerPosition() {
        return currentAssistantManagerPosition;
    }

    LiveData<Boolean> getChangeAssistantManagerLive() {
        return changeAssistantManagerLive;
    }

    /**
     * 协作组设置/移除副负责
     *
     * @param type     操作类型，1 为设置
     * @param cardId   用户ID
     * @param position 副负责人的位置下标，UI修改比较方便
     */
    void requestChangeAssistantManager(int position, int type, long cardId) {
        if (currentAssistantManagerId == cardId) {
            //正在操作中
            return;
        }

        // The ID is recorded before the request and reset to 0 on error or completion, so the same
        // card can be changed again once the call ends.
        currentAssistantManagerId = cardId;
        currentAssistantManagerPosition = position;

        addDisposable(remoteDataSource.userHubAssistantManagerUpsert(type, pageId, cardId).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            currentAssistantManagerPosition = position;
            StatusBean status = bean.getStatus();
            if (status.getCode() == 200) {
                // Only setting (type 1) shows a success toast; any other type succeeds without a
                // toast but still posts true.
                if (type == 1) {
                    YXToastUtil.showToast("设置成功");
                }
                changeAssistantManagerLive.setValue(true);
            } else {
                YXToastUtil.showToast(status.getDesc());
                changeAssistantManagerLive.setValue(false);
            }
        }, e -> {
            currentAssistantManagerId = 0;
            changeAssistantManagerLive.setValue(false);
        }
                , () -> currentAssistantManagerId = 0)
                , finished -> {
                    currentAssistantManagerId = 0;
                    changeAssistantManagerLive.setValue(false);
                });
    }
}
