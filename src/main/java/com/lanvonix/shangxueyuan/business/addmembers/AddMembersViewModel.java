/*
 * Holds the add-members state behind AddMembersActivity: the launch parameters, the running
 * selection, and one AddMembersSubmitRequest that is filled in step by step and sent on submit.
 * Selection has two modes. Normally mSelectData lists the chosen members. In choose-all mode, the
 * source and filter lists are stored on the request and mExcludeData lists the members the user
 * unticked. Batch changes post a RefreshSubmitStatus for the submit bar. requestMemberSubmit
 * copies the relevant card ids into the request, picks the endpoint by type, and posts the
 * resulting status, or null, to mSubmitStatusLive.
 */
package com.lanvonix.shangxueyuan.business.addmembers;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSubmitRequest;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.addmembers.data.RefreshSubmitStatus;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddMembersViewModel extends BaseRxJavaViewModel {

    //请求参数
    private AddMembersSubmitRequest mRequest = new AddMembersSubmitRequest();

    //添加成员需要的类型常量
    private AddMembersType mType;

    /**
     * Launch flag, written only by setRequestParams. The activity reads it when it picks the
     * success toast.
     */
    private boolean mManager;

    /**
     * Together with mManager: audit without manager makes a 200 result show the wait-for-review
     * toast instead of a success toast.
     */
    private boolean mAudit;

    //已选中的数据
    private List<UserInfoCardHelpBean> mSelectData = new ArrayList<>();

    //全选时被排除的数据、ChooseAll时，点击某项，标记此项不选中
    private List<UserInfoCardHelpBean> mExcludeData = new ArrayList<>();

    //底部悬浮框刷新LiveData
    private MutableLiveData<RefreshSubmitStatus> mRefreshSubmitStatusLive = new MutableLiveData<>();

    //提交结果LiveData
    private MutableLiveData<StatusBean> mSubmitStatusLive = new MutableLiveData<>();


    public AddMembersViewModel(@NonNull Application application) {
        super(application);
    }

    //初始化请求参数
    public void setRequestParams(AddMembersType type, long id, boolean manager, boolean audit) {
        mType = type;
        mManager = manager;
        mAudit = audit;
        // ACT and MANAGER store id as the course id. COOP stores it as the group id and takes the
        // school code from the logged-in teacher's info. Any other type stores nothing on the
        // request.
        switch (type) {
            case ACT:
            case MANAGER:
                mRequest.setCourseId(id);
                break;
            case COOP:
                mRequest.setSchoolId(UserInfoManager.getManager().getTeacherInfo().getSchoolCode());
                mRequest.setGroupId(id);
                break;
            default:
        }
    }

    //是否全选
    boolean isChooseAll() {
        return mRequest.isChooseAll();
    }

    //设置请求参数
    void setChooseAll(boolean chooseAll, AddMembersSource source, List<Long> areaIds, List<Integer> stageCodes, List<Integer> subjectCodes, List<Long> groupIds) {
        // Turning choose-all off resets both member lists and every filter field, so a later
        // normal-mode submit sends only the ids picked afterwards. Turning it on reads
        // source.getValue(), so source must be non-null then.
        mRequest.setChooseAll(chooseAll);
        if (!chooseAll) {
            mSelectData.clear();
            mExcludeData.clear();
            mRequest.setType(null);
            mRequest.setAreaIds(null);
            mRequest.setStageCodes(null);
            mRequest.setSubjectCodes(null);
            mRequest.setGroupIds(null);
        } else {
            mRequest.setType(source.getValue());
            mRequest.setAreaIds(areaIds);
            mRequest.setStageCodes(stageCodes);
            mRequest.setSubjectCodes(subjectCodes);
            mRequest.setGroupIds(groupIds);
        }
    }

    public AddMembersType getAddMembersType() {
        return mType;
    }

    public long getAddMembersCourseId() {
        return mRequest.getCourseId();
    }

    public int getAddMembersSchoolId() {
        return mRequest.getSchoolId();
    }

    public long getAddMembersGroupId() {
        return mRequest.getGroupId();
    }

    public boolean isAddMembersManager() {
        return mManager;
    }

    public boolean isAddMembersAudit() {
        return mAudit;
    }

    public LiveData<RefreshSubmitStatus> getRefreshSubmitStatusLive() {
        return mRefreshSubmitStatusLive;
    }

    public List<UserInfoCardHelpBean> getSelectData() {
        return mSelectData;
    }

    //点击Item时的添加或移除操作
    public void addOrRemoveMembers(UserInfoCardHelpBean item) {
        // Normal mode reuses the list path with removal allowed. In choose-all mode an unselected
        // item is recorded as excluded and a selected one leaves the exclusions; no refresh is posted.
        if (!mRequest.isChooseAll()) {
            // Wrapping the item in a one-element list lets the batch path apply the isForbid check
            // and post the submit-bar refresh.
            List<UserInfoCardHelpBean> list = new ArrayList<>();
            list.add(item);
            addOrRemoveMembers(list);
        } else {
            //全选模式，取消选中的是被排除的数据
            if (item.isSelected()) {
                // The loop runs backwards, so removing an entry does not shift indexes still to be
                // visited. Every exclusion with this cardId goes, so an item unticked twice and
                // ticked once is fully included again.
                for (int i = mExcludeData.size() - 1; i >= 0; i--) {
                    if (mExcludeData.get(i).getCardId() == item.getCardId()) {
                        mExcludeData.remove(i);
                    }
                }
            } else {
                // Each untick appends an entry. Repeated ids collapse when requestMemberSubmit
                // builds its id set.
                mExcludeData.add(item);
            }
        }
    }

    //添加成员
    public void addMembers(List<UserInfoCardHelpBean> list) {
        // With remove false, unselected items are ignored, so this path can only add.
        addOrRemoveMembers(list, false);
    }

    //批量添加或移除成员
    public void addOrRemoveMembers(List<UserInfoCardHelpBean> list) {
        addOrRemoveMembers(list, true);
    }

    //执行添加或者删除
    private void addOrRemoveMembers(List<UserInfoCardHelpBean> infos, boolean remove) {
        // A null list returns before the refresh is posted. Any non-null list, even an empty one,
        // ends by posting the current choose-all flag and selection size.
        if (infos == null) {
            return;
        }
        for (UserInfoCardHelpBean info : infos) {
            // Forbidden items are neither added nor removed.
            if (isForbid(info)) {
                continue;
            }
            //选中的需要添加
            if (info.isSelected()) {
                // Selected items are appended. Equal card ids are merged only when
                // requestMemberSubmit puts them into a set.
                mSelectData.add(info);
            } else if (remove && !mSelectData.isEmpty()) {
                //未选中、且允许移除时，需要搜索是否存在其中并移除
                long id = info.getCardId();
                // Every entry with a matching cardId is removed.
                for (int i = mSelectData.size() - 1; i >= 0; i--) {
                    UserInfoCardHelpBean bean = mSelectData.get(i);
                    if (bean.getCardId() == id) {
                        mSelectData.remove(i);
                    }
                }
            }
        }
        //刷新底部
        mRefreshSubmitStatusLive.postValue(new RefreshSubmitStatus(mRequest.isChooseAll(), mSelectData.size()));
    }

    /**
     * A null bean, or follow state 2, 3 or 4, counts as forbidden. For example, followState 1
     * passes and 3 is skipped by the batch path.
     */
    public static boolean isForbid(UserInfoCardHelpBean info) {
        boolean forbid;
        if (info == null) {
            forbid = true;
        } else {
            int followState = info.getFollowState();
            forbid = followState == 2 || followState == 3 || followState == 4;
        }
        return forbid;
    }

    public LiveData<StatusBean> getSubmitStatusLive() {
        return mSubmitStatusLive;
    }

    public void requestMemberSubmit() {

        // With no type there is no endpoint to call. The null status tells the activity to just
        // hide its loading dialog.
        if (mType == null) {
            mSubmitStatusLive.postValue(null);
            return;
        }

        // ArraySet merges repeated card ids. For example, selected cards 5, 5 and 7 are sent as
        // {5, 7}.
        Set<Long> userIds = new ArraySet<>();
        // Choose-all sends the excluded ids and normal mode sends the selected ids. Each submit
        // sets only one of the two request fields.
        if (mRequest.isChooseAll()) {
            for (UserInfoCardHelpBean bean : mExcludeData) {
                userIds.add(bean.getCardId());
            }
            mRequest.setExcludeUserIds(userIds);
        } else {
            for (UserInfoCardHelpBean bean : mSelectData) {
                userIds.add(bean.getCardId());
            }
            mRequest.setUserIds(userIds);
        }
        // MANAGER passes the id set directly instead of through mRequest.
        switch (mType) {
            case ACT:
                requestMemberSubmitAct();
                break;
            case MANAGER:
                requestManagerSubmit(userIds);
                break;
            case COOP:
                requestMemberSubmitCoop();
                break;
            default:
        }
    }

    //活动成员添加
    private void requestMemberSubmitAct() {
        // Success posts the response's status. The stream's error handler and the second handler
        // given to addDisposable both post null, which the activity handles as a failed request.
        addDisposable(remoteDataSource
                        .userHubAddMember(mRequest)
                        .subscribe(bean -> {
                                    mSubmitStatusLive.postValue(bean.getStatus());
                                }
                                , e -> {
                                    mSubmitStatusLive.postValue(null);
                                }
                        )
                , throwable -> {
                    mSubmitStatusLive.postValue(null);
                });
    }

    //协作组成员添加
    private void requestMemberSubmitCoop() {
        // The coop request is sent with joinByUserSelf set to false, then handled like the
        // activity request.
        mRequest.setJoinByUserSelf(false);
        addDisposable(remoteDataSource
                        .userHubJoin(mRequest)
                        .subscribe(bean -> {
                                    mSubmitStatusLive.postValue(bean.getStatus());
                                }
                                , e -> {
                                    mSubmitStatusLive.postValue(null);
                                }
                        )
                , throwable -> {
                    mSubmitStatusLive.postValue(null);
                });
    }

    //设置管理员
    private void requestManagerSubmit(Set<Long> userIds) {
        // Sends the course id, the literal role "manager" and the chosen ids. Success and failure
        // reach mSubmitStatusLive the same way as in the other two requests.
        addDisposable(remoteDataSource
                        .courseCenterMemberChange(mRequest.getCourseId(), "manager", userIds)
                        .subscribe(bean -> {
                                    mSubmitStatusLive.postValue(bean.getStatus());
                                }
                                , e -> {
                                    mSubmitStatusLive.postValue(null);
                                }
                        )
                , throwable -> {
                    mSubmitStatusLive.postValue(null);
                });
    }
}
