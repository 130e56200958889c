/*
 * Shows the meeting chat room's online members as a sorted list with a count in the title, and
 * lets an admin kick or rename members through bus events. init must run once the view exists: it
 * stores the meeting data and room ID, binds the list, registers four observers and fetches the
 * members, and onDestroy unregisters them. Every fetch result and observer callback edits the
 * shared items list in place, then calls notifyDataSetChanged to re-sort it and refresh the
 * adapter and title. The sort ranks the creator first, then speakers, linked members, raised
 * hands, and finally nickname pinyin.
 */
package com.netease.nim.chatroom.meeting2.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.base.ui.TFragment;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingCommandObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingHandsStateObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingLinkStateObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingMemberChangedObserver;
import com.netease.nim.chatroom.meeting2.ui.adapter.Meeting2OnlinePeopleAdapter;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingChangeNicknameEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingKickMemberEvent;
import com.netease.nim.chatroom.lanvonix.business.interfaces.MeetingRenameContract;
import com.netease.nim.chatroom.lanvonix.business.presenter.MeetingRenamePresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.util.YXPinYinUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线人员列表
 */
@YXCreatePresenter(presenter = MeetingRenamePresenter.class)
public class Meeting2OnlinePeopleFragment extends TFragment implements MeetingRenameContract.IView {

    /**
     * Also passed as the key to fetchMembers.
     */
    private static final String TAG = Meeting2OnlinePeopleFragment.class.getSimpleName();

    private TextView tv_online_people_title;

    // 数据集合
    private List<ChatRoomMember> items = new ArrayList<>();

    // view
    private RecyclerView recyclerView;

    // adapter
    protected Meeting2OnlinePeopleAdapter adapter;

    // 直播间ID
    private String roomId;

    // 直播间数据
    private MeetingData meetingData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting2_online_people_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * meetingData must be non-null, and the call must come after onCreateView because findViews
     * looks up views in the inflated layout; each call builds a new adapter and registers the
     * observers again.
     */
    public void init(MeetingData meetingData) {
        this.meetingData = meetingData;
        this.roomId = meetingData.getRoomId();
        findViews();
        registerObservers(true);
        refreshData();
    }

    /**
     * roomId is only set by init, so this guard skips the refresh before init has run, when
     * adapter is still null.
     */
    public void onCurrent() {
        if (!TextUtils.isEmpty(roomId)) {
            refreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the two @Subscribe handlers below receive kick and rename events
        // until onDestroy unregisters the fragment.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false removes the same observer instances that init added.
        registerObservers(false);
        RxBus.getDefault().unregister(this);
    }

    private void clearCache() {
        // Called just before the fetched members are appended by updateCache.
        adapter.clearData();
    }

    private void findViews() {
        // recyclerview
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Paging is switched off both here and in refreshData; the full member list comes from one
        // fetch.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the same items list object that this fragment edits.
        adapter = new Meeting2OnlinePeopleAdapter(recyclerView, items, meetingData);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);

        // title
        tv_online_people_title = (TextView) findViewById(R.id.tv_online_people_title);
    }

    /**
     * 更新成员列表
     */
    protected void updateCache(List<ChatRoomMember> inItems) {
        // Null or empty input returns before notifyDataSetChanged, so neither the order nor the
        // title is refreshed.
        if (inItems == null || inItems.isEmpty()) {
            return;
        }

        // Appends without checking for duplicate accounts; fetchLiveMember clears the cache first.
        for (ChatRoomMember item : inItems) {
            items.add(item);
        }

        notifyDataSetChanged();

    }

    /**
     * 重新拉取成员数据
     */
    private void refreshData() {
        adapter.setEnableLoadMore(false);
        fetchLiveMember();
    }

    /**
     * 获取成员列表
     */
    private void fetchLiveMember() {
        Meeting2Helper.getInstance().getMeetingMemberHelper().fetchMembers(TAG, (success, members, code) -> {
            // The fetch is asynchronous; once the fragment is detached its views must not be
            // touched, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            // A failed fetch or a null list leaves the current items unchanged.
            if (success && members != null) {
                // 更新数据源
                clearCache();
                updateCache(members);
            }
        });
    }

    /**
     * 注册/注销观察者
     */
    private void registerObservers(boolean register) {
        // 命令集合观察者
        Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingOptCommands(optCommandsObserver, register);
        // 连麦状态观察者
        Meeting2Helper.getInstance().getMeetingInteractionHelper().observerInteractionState(interactionStateObserver, register);
        // 举手观察者
        Meeting2Helper.getInstance().getMeetingInteractionHelper().observerHandsState(handsStateObserver, register);
        // 成员变更通知
        Meeting2Helper.getInstance().getMeetingMemberHelper().observerMemberChanged(memberChangedObserver, register);
    }

    private void notifyDataSetChanged() {
        // Sorting runs on every refresh because link, hand and speaker changes alter a member's
        // rank without changing items.
        Collections.sort(items, comp);
        adapter.notifyDataSetChanged();
        // With five members the title reads 在线(5).
        tv_online_people_title.setText(String.format("在线(%d)", items.size()));
    }

    // 连麦状态观察者
    MeetingLinkStateObserver interactionStateObserver = new MeetingLinkStateObserver() {
        @Override
        public void onLinkOn(String account) {
            notifyDataSetChanged();
        }

        @Override
        public void onLinkOff(String account) {
            notifyDataSetChanged();
        }
    };

    // 成员进入/退出/更新观察者
    MeetingMemberChangedObserver memberChangedObserver = new MeetingMemberChangedObserver() {
        @Override
        public void onMemberIn(ChatRoomMember chatRoomMember) {
            if (chatRoomMember == null) {
                return;
            }

            // Joining members are matched by account: an existing entry is replaced with the new
            // object, for example on a rejoin; otherwise it is appended.
            boolean bExist = false;
            for (ChatRoomMember member : items) {
                if (member.getAccount().equals(chatRoomMember.getAccount())) {
                    bExist = true;
                    items.set(items.indexOf(member), chatRoomMember);
                    // Leaving the loop at once means the list is not iterated further after the
                    // entry is replaced.
                    break;
                }
            }

            if (!bExist) {
                // 新进入需要添加到数据集合中
                items.add(chatRoomMember);
            }

            notifyDataSetChanged();
        }

        @Override
        public void onMemberExit(ChatRoomMember chatRoomMember) {
            if (chatRoomMember == null) {
                return;
            }

            for (ChatRoomMember member : items) {
                if (member.getAccount().equals(chatRoomMember.getAccount())) {
                    // The creator or a speaker stays listed, marked offline, while any other
                    // member is removed; the break right after the remove stops the iteration
                    // before it could continue over the changed list.
                    if (Meeting2Util.isCreatorOrSpeaker(chatRoomMember.getAccount(), meetingData)) {
                        chatRoomMember.setOnline(false);
                        items.set(items.indexOf(member), chatRoomMember);
                    } else {
                        items.remove(member);
                    }
                    break;
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void onMemberUpdate(ChatRoomMember chatRoomMember) {
            if (chatRoomMember == null) {
                return;
            }

            // Updates only replace members already listed; an unknown account just triggers a
            // re-sort.
            for (ChatRoomMember member : items) {
                if (member.getAccount().equals(chatRoomMember.getAccount())) {
                    items.set(items.indexOf(member), chatRoomMember);
                    break;
                }
            }

            notifyDataSetChanged();
        }
    };

    /**
     * A hand raised or lowered only changes the ordering, so a re-sort is enough.
     */
    MeetingHandsStateObserver handsStateObserver = (account, bHandsUp) -> {
        notifyDataSetChanged();
    };

    // 聊天室命令集观察者
    MeetingCommandObserver optCommandsObserver = new MeetingCommandObserver() {
        @Override
        public void onSetSpeaker(String account) {
            notifyDataSetChanged();
        }

        @Override
        public void onCancelSpeaker(String account) {
            // 若该成员不在线，需要删除
            for (ChatRoomMember member : items) {
                if (!member.getAccount().equals(account)) {
                    continue;
                }

                if (!member.isOnline()) {
                    items.remove(member);
                }
                break;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onMeetingStart() {

        }

        @Override
        public void onMeetingEnd() {

        }

        @Override
        public void onEndLink(String account) {

        }

        @Override
        public void onMemberAccept(String account, MeetingLinkState state) {
            notifyDataSetChanged();
        }

        @Override
        public void onMemberReject(String account, String errMsg) {
            notifyDataSetChanged();
        }

        @Override
        public void onAdminAccept(String account, MeetingLinkState state, String errMsg) {
            notifyDataSetChanged();
        }

        @Override
        public void onShareScrenOff() {

        }

        @Override
        public void onShareScrenOn() {

        }
    };

    /**
     * Orders null entries last, then the creator, speakers, linked members, members with raised
     * hands, then everyone else by nickname pinyin; each tier only runs when neither account
     * matched an earlier one. For example, a member linked at index 0 sorts before one whose hand
     * is raised at index 0, because the link check comes first.
     */
    private Comparator<ChatRoomMember> comp = (o1, o2) -> {
        if (o1 == null) {
            return 1;
        } else if (o2 == null) {
            return -1;
        }

        if (Meeting2Util.isCreator(o1.getAccount(), meetingData)) {
            return -1;
        } else if (Meeting2Util.isCreator(o2.getAccount(), meetingData)) {
            return 1;
        }

        if (Meeting2Util.isSpeaker(o1.getAccount(), meetingData)) {
            return -1;
        } else if (Meeting2Util.isSpeaker(o2.getAccount(), meetingData)) {
            return 1;
        }

        int interaction1 = Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkIndex(o1.getAccount());
        int interaction2 = Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkIndex(o2.getAccount());
        // A negative index means the account has no link or raised hand; between two ranked
        // members the lower index sorts first, e.g. indexes 2 and 0 give 2, placing the index-0
        // member ahead.
        if (interaction1 >= 0 && interaction2 >= 0) {
            return interaction1 - interaction2;
        } else if (interaction1 >= 0) {
            return -1;
        } else if (interaction2 >= 0) {
            return 1;
        }


        int hands1 = Meeting2Helper.getInstance().getMeetingInteractionHelper().hansUpIndex(o1.getAccount());
        int hands2 = Meeting2Helper.getInstance().getMeetingInteractionHelper().hansUpIndex(o2.getAccount());
        if (hands1 >= 0 && hands2 >= 0) {
            return hands1 - hands2;
        } else if (hands1 >= 0) {
            return -1;
        } else if (hands2 >= 0) {
            return 1;
        }

        // Nicknames are converted to pinyin and lowercased so case does not affect the
        // alphabetical order.
        return YXPinYinUtil.getPingYin(o1.getNick()).toLowerCase().compareTo(YXPinYinUtil.getPingYin(o2.getNick()).toLowerCase());
    };

    // 管理员踢人，成功后从列表中移除该成员
    private void kickMember(ChatRoomMember chatRoomMember) {
        Map<String, Object> content = new HashMap<>();
        // The kick request carries a reason field of one space.
        content.put("reason", " ");

        // The member is removed locally only after the server confirms, and it is looked up by
        // account since the listed object may differ from the event's.
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, chatRoomMember.getAccount(), content).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ChatRoomMember delMember = null;
                for (ChatRoomMember member : items) {
                    if (member.getAccount().equals(chatRoomMember.getAccount())) {
                        delMember = member;
                        break;
                    }
                }

                if (delMember != null) {
                    items.remove(delMember);
                }

                notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                // The failure code from the service is appended to the toast text.
                ToastManager.showMsg("踢出失败(" + code + ")");
            }

            @Override
            public void onException(Throwable exception) {
                ToastManager.showMsg("踢出失败");
            }
        });

    }

    @YXPresenterVariable
    MeetingRenamePresenter mRenamePresenter;

    @Override
    public void onSuccess() {
        // A successful rename refetches the member list so the new nickname shows and is
        // re-sorted; onCurrent skips this before init.
        onCurrent();
    }

    @Override
    public void onFail(String errorInfo) {
        if (!TextUtils.isEmpty(errorInfo)) {
            ToastManager.showMsg(errorInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingKickMemberEvent event) {
        if (event != null) {
            // Runs on the main thread, so the list edits in kickMember's success callback follow
            // the same path as the other updates.
            kickMember(event.getChatRoomMember());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingChangeNicknameEvent event) {
        if (event != null) {
            // The member's own room ID from the event is sent, not this fragment's roomId; the
            // presenter reports back through onSuccess or onFail.
            mRenamePresenter.changeNickname(event.getChatRoomMember().getAccount(), event.getNickname(), event.getChatRoomMember().getRoomId());
        }
    }
}
