/*
 * Shows who is online in a meeting chat room and acts on them. init binds the views and starts a
 * fetch; a pull, a tab reselect and a finished rename each fetch again. A fetch asks the chat-room
 * service for normal members, then guests, merges them, keeps the online ones, sorts them with
 * comp and posts the count on RxBus. Kick and rename requests arrive as RxBus events. A kick goes
 * to the chat-room service and drops the member locally on success; a rename goes to the
 * presenter.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.util.YXPinYinUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.base.ui.TFragment;
import com.netease.nim.chatroom.lanvonix.business.adapter.MeetingOnlinePeopleAdapter;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingChangeNicknameEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingKickMemberEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingMemberChangeEvent;
import com.netease.nim.chatroom.lanvonix.business.interfaces.MeetingRenameContract;
import com.netease.nim.chatroom.lanvonix.business.presenter.MeetingRenamePresenter;
import com.netease.nim.chatroom.lanvonix.business.widget.MeetingSwipeRefreshLayout;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHandsupCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingPermissionCache;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Online people of an (older) meeting room: fetched from the chat room, sorted creator, speaker,
 * members with speaking permission, raised hands, then by nick; the creator can kick, everyone can
 * rename themselves.
 */
@YXCreatePresenter(presenter = MeetingRenamePresenter.class)
public class MeetingOnlinePeopleFragment extends TFragment implements MeetingRenameContract.IView {

    /**
     * Each query type is asked for at most 100 members, so a fetch considers at most 200.
     */
    private static final int LIMIT = 100;

    /**
     * Creator first, then the speaker (chat-room admin), then members holding a speaking permission,
     * then raised hands in order, then everyone else by the pinyin of the nick.
     */
    public static Comparator<ChatRoomMember> comp = (o1, o2) -> {
        // Null members sort after all others.
        if (o1 == null) {
            return 1;
        } else if (o2 == null) {
            return -1;
        }
        int r1 = rank(o1);
        int r2 = rank(o2);
        if (r1 != r2) {
            // Ranks run only from 0 to 3, so this subtraction cannot overflow.
            return r1 - r2;
        }
        // The code treats a negative index as no raised hand. Example: indexes 2 and 0 give 2, so
        // the member who raised first comes first.
        int hands1 = MeetingHandsupCache.getInstance().hansUpIndex(o1.getRoomId(), o1.getAccount());
        int hands2 = MeetingHandsupCache.getInstance().hansUpIndex(o2.getRoomId(), o2.getAccount());
        if (hands1 >= 0 && hands2 >= 0) {
            return hands1 - hands2;
        } else if (hands1 >= 0) {
            return -1;
        } else if (hands2 >= 0) {
            return 1;
        }
        String nick1 = o1.getNick() == null ? "" : o1.getNick();
        String nick2 = o2.getNick() == null ? "" : o2.getNick();
        // A null nick compares as empty, so it sorts before any non-empty name.
        return YXPinYinUtil.getPingYin(nick1).toLowerCase().compareTo(YXPinYinUtil.getPingYin(nick2).toLowerCase());
    };

    private static int rank(ChatRoomMember member) {
        if (member.getMemberType() == MemberType.CREATOR) {
            return 0;
        }
        if (member.getMemberType() == MemberType.ADMIN) {
            return 1;
        }
        // The permission cache is checked only for members who are neither creator nor admin.
        if (MeetingPermissionCache.getInstance().hasPermission(member.getRoomId(), member.getAccount())) {
            return 2;
        }
        return 3;
    }

    protected MeetingSwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected MeetingOnlinePeopleAdapter adapter;
    /**
     * The adapter is given this same list, so updates clear and refill it in place and then notify
     * the adapter.
     */
    protected List<ChatRoomMember> items = new ArrayList<>();
    protected String roomId;
    protected ChatRoomInfo roomInfo;

    @YXPresenterVariable
    protected MeetingRenamePresenter mRenamePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting_online_people_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate pairs with unregistration in onDestroy, so kick and rename
        // events arrive for the fragment's whole life.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Call once the view exists: finds the views and fetches the members of the room.
     */
    public void init(ChatRoomInfo roomInfo) {
        // Must run after onCreateView, because findView looks inside the inflated view. roomInfo
        // must not be null.
        this.roomInfo = roomInfo;
        this.roomId = roomInfo.getRoomId();
        swipeRefreshLayout = findView(R.id.swipe_refresh);
        // Pull-to-refresh repeats the same two-step fetch.
        swipeRefreshLayout.setOnRefreshListener(this::fetchData);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Whether the user is the creator is decided once here and is not rechecked later.
        adapter = new MeetingOnlinePeopleAdapter(recyclerView, items, MeetingUtils.isSelfCreator(roomInfo));
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        fetchData();
    }

    /**
     * Shown again (tab selected): refetch the members.
     */
    public void onCurrent() {
        // roomId is empty until init, so an early onCurrent does nothing.
        if (!TextUtils.isEmpty(roomId)) {
            fetchData();
        }
    }

    private void fetchData() {
        // Guests are requested only after normal members arrive. If the normal query fails, only
        // the spinner stops and the old list stays.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0, LIMIT)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> normal) {
                        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, LIMIT)
                                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                                    @Override
                                    public void onSuccess(List<ChatRoomMember> guests) {
                                        // The two lists are appended without removing any account
                                        // found in both.
                                        List<ChatRoomMember> all = new ArrayList<>();
                                        if (normal != null) {
                                            all.addAll(normal);
                                        }
                                        if (guests != null) {
                                            all.addAll(guests);
                                        }
                                        onFetched(all);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // A failed guest query still shows the normal members.
                                        onFetched(normal);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        onFetched(normal);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int code) {
                        stopRefreshing();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        stopRefreshing();
                    }
                });
    }

    private void onFetched(List<ChatRoomMember> members) {
        stopRefreshing();
        // The spinner stops first, even when the fragment has lost its activity and the result is
        // dropped.
        if (getActivity() == null || members == null) {
            return;
        }
        items.clear();
        for (ChatRoomMember member : members) {
            // Offline members are dropped, so the posted count is the online count.
            if (member.isOnline()) {
                items.add(member);
            }
        }
        Collections.sort(items, comp);
        adapter.notifyDataSetChanged();
        // Other subscribers learn the new online count through this event.
        RxBus.getDefault().post(new MeetingMemberChangeEvent(items.size()));
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void kickMember(ChatRoomMember chatRoomMember) {
        Map<String, Object> reason = new HashMap<>();
        // The kick request carries a reason map whose value is a single space.
        reason.put("reason", " ");
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, chatRoomMember.getAccount(), reason)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The entry is matched by account rather than by object, so a member taken
                        // from the event is still found. The list is updated locally without a
                        // refetch.
                        ChatRoomMember found = null;
                        for (ChatRoomMember member : items) {
                            if (member.getAccount().equals(chatRoomMember.getAccount())) {
                                found = member;
                                break;
                            }
                        }
                        if (found != null) {
                            items.remove(found);
                            adapter.notifyDataSetChanged();
                            RxBus.getDefault().post(new MeetingMemberChangeEvent(items.size()));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastManager.showMsg("移出失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastManager.showMsg("移出失败");
                    }
                });
    }

    @Override
    public void onSuccess() {
        // A successful rename triggers a refetch, so the new nick shows and the order is
        // re-sorted.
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
            kickMember(event.getChatRoomMember());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingChangeNicknameEvent event) {
        if (event != null) {
            // Renames the member carried by the event, in that member's own room.
            mRenamePresenter.changeNickname(event.getChatRoomMember().getAccount(), event.getNickname(), event.getChatRoomMember().getRoomId());
        }
    }
}
