/*
 * Keeps a cache of one chat room's members, keyed by account, in step with server queries and room
 * notifications. A full refresh runs two chained queries, regular members and then guests. The
 * fetching flag lets overlapping requests share one round, and every caller waiting in the
 * label-keyed map is answered once the chain ends. Single-account lookups are merged per account,
 * so concurrent callers share one by-id request. Member notifications edit the cached member, the
 * meeting's speaker id and related link state, and are then posted to the main thread for
 * registered observers; after release(), late server replies and posted tasks return early.
 */
package com.netease.nim.chatroom.meeting2.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingMemberChangedObserver;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeetingMemberHelper {

    // 主播、管理员、普通成员、游客
    private Map<String /** account */, ChatRoomMember> memberCache;

    /**
     * Callbacks waiting for the current full refresh, keyed by the caller's label. A second put
     * with the same label replaces the earlier callback, and the map is emptied after each notify.
     */
    private Map<Object, SimpleCallback<List<ChatRoomMember>>> callbackCache;

    /**
     * Per-account lists of callbacks waiting on one in-flight by-id request. An account present
     * here means a request is already out for it.
     */
    private Map<String /** account */, List<SimpleCallback<ChatRoomMember>>>
            frequencyLimitCache; // 频控处理

    // 在线离线通知监听
    private List<MeetingMemberChangedObserver> mMemberChangedObservers;

    /**
     * Supplies the room id for every query and validity check, and receives speaker-id updates.
     */
    private MeetingData meetingData;

    // 成员拉取任务控制
    private boolean fetching = false;

    // 是否已经释放
    private boolean released = false;

    /**
     * Bound to the main looper, so observer callbacks run on the UI thread whatever thread the SDK
     * reply arrives on.
     */
    private Handler uiHandler;

    /**
     * Passed as the query count, so one request asks for as many members as the server will
     * return.
     */
    private final static int LIMIT = Integer.MAX_VALUE;

    /**
     * Starts the first full refresh at once with no callbacks waiting, so its result only fills
     * the cache.
     */
    protected MeetingMemberHelper(MeetingData meetingData) {
        memberCache = new ConcurrentHashMap<>();
        callbackCache = new ConcurrentHashMap<>();
        frequencyLimitCache = new ConcurrentHashMap<>();

        this.meetingData = meetingData;
        mMemberChangedObservers = new ArrayList<>();
        uiHandler = new Handler(Looper.getMainLooper());
        this.released = false;
        fetchMembers();
    }

    /**
     * Sets released last, and SDK replies and posted runnables that arrive later check
     * hasReleased() and stop. Since the fields are nulled here, any path that reaches them
     * afterwards must check hasReleased() first.
     */
    protected void release() {
        meetingData = null;
        mMemberChangedObservers.clear();
        mMemberChangedObservers = null;
        callbackCache.clear();
        callbackCache = null;
        frequencyLimitCache.clear();
        frequencyLimitCache = null;
        uiHandler = null;
        fetching = false;
        released = true;
    }

    private boolean hasReleased() {
        return released;
    }

    /**
     * Requires the member's room id to equal the current meeting's and a non-empty account, so
     * members of another room never enter the cache.
     */
    private boolean isValid(ChatRoomMember member) {
        return member != null && TextUtils.equals(member.getRoomId(), meetingData.getRoomId())
                && !TextUtils.isEmpty(member.getAccount());
    }

    /**
     * Waits for a full refresh and reports the cache size, not the fetched list. lastAccount
     * serves only as the callback's label, so two calls with the same value keep just the later
     * callback.
     */
    public void getOnlineMemberCount(String lastAccount,
            SimpleCallback<Integer> callback) {
        fetchMembers(lastAccount, (success, members, code) ->
                callback.onResult(success, memberCache.size(), code));
    }

    /**
     * Reads only the cache and returns null for an unknown account without fetching.
     */
    public ChatRoomMember getMemberInfo(String account) {
        if (account == null) {
            return null;
        }
        return memberCache.get(account);
    }

    // 保存用户
    protected void saveMember(ChatRoomMember member) {
        if (!isValid(member)) {
            return;
        }
        // 更新当前主播
        if (member.getMemberType() == MemberType.ADMIN) {
            // Each saved admin overwrites the speaker id, so when several admins are saved in one
            // pass the last one wins.
            meetingData.setSpeakerId(member.getAccount());
        }
        memberCache.put(member.getAccount(), member);
    }

    // 保存用户列表
    protected void saveMembers(List<ChatRoomMember> members) {
        if (members == null || members.isEmpty()) {
            return;
        }

        for (ChatRoomMember m : members) {
            saveMember(m);
        }
    }

    // 移除用户
    private void removeMember(ChatRoomMember member) {
        if (!isValid(member)) {
            return;
        }

        if (memberCache.containsKey(member.getAccount())) {
            memberCache.remove(member.getAccount());
        }
    }

    /**
     * 拉取成员列表，包括创建者，管理员，在线普通成员以及游客。
     */
    private void fetchMembers() {
        // A refresh already in flight will answer every callback parked in callbackCache, so no
        // second request is sent.
        if (fetching) {
            return;
        }

        fetching = true;

        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(meetingData.getRoomId(), MemberQueryType.NORMAL, 0, LIMIT)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (hasReleased()) {
                            return;
                        }

                        // An empty list counts as failure, so the cache is left as it was rather
                        // than cleared.
                        boolean success = code == ResponseCode.RES_SUCCESS && result != null
                                && !result.isEmpty();
                        boolean hasSpeaker = false;
                        if (success) {
                            // 更新缓存
                            memberCache.clear();
                            // The creator and admins are kept even when offline; other regular
                            // members are kept only when online.
                            for (ChatRoomMember m : result) {
                                if (m.getMemberType() == MemberType.CREATOR) {
                                    saveMember(m);
                                } else if (m.getMemberType() == MemberType.ADMIN) {
                                    saveMember(m); // 默认saveMember会设置当前发言主播
                                    hasSpeaker = true;
                                } else if (m.isOnline()) {
                                    saveMember(m);
                                }
                            }

                            //如果没有主播则重置speakerId
                            if (!hasSpeaker) {
                                // Without this, a speaker from an earlier refresh would stay set
                                // when the fresh list has no admin.
                                meetingData.setSpeakerId(null);
                            }

                            // The guest query starts only after the regular list is cached, and
                            // fetching stays true until it answers, so both steps count as one
                            // refresh.
                            NIMClient.getService(ChatRoomService.class)
                                    .fetchRoomMembers(meetingData.getRoomId(), MemberQueryType.GUEST,
                                            0, LIMIT)
                                    .setCallback(
                                            new RequestCallbackWrapper<List<ChatRoomMember>>() {

                                                @Override
                                                public void onResult(int code,
                                                        List<ChatRoomMember> result,
                                                        Throwable exception) {
                                                    if (hasReleased()) {
                                                        return;
                                                    }

                                                    // Cleared before notifying, so a callback that calls
                                                    // fetchMembers again starts a fresh refresh.
                                                    fetching = false;
                                                    // 成功回调
                                                    boolean success =
                                                            code == ResponseCode.RES_SUCCESS
                                                                    && result != null
                                                                    && !result
                                                                    .isEmpty();
                                                    // A failed or empty guest query still notifies the
                                                    // waiters, with the regular members already cached.
                                                    if (success) {
                                                        saveMembers(result);
                                                    }
                                                    notifyGetMembers();
                                                }
                                            });
                        } else {
                            // When the first step fails, the waiters still get the previous cache
                            // contents.
                            fetching = false;
                            notifyGetMembers();
                        }
                    }
                });
    }

    public void fetchMembers(Object label,
            SimpleCallback<List<ChatRoomMember>> callback) {
        callbackCache.put(label, callback);
        fetchMembers();
    }

    /**
     * Every waiter gets success true and code 0 with its own copy of the cache values, whichever
     * path led here. The map is then emptied, so each callback fires once.
     */
    private void notifyGetMembers() {
        for (SimpleCallback<List<ChatRoomMember>> callback : callbackCache.values()) {
            callback.onResult(true, new ArrayList<>(memberCache.values()), 0);
        }
        callbackCache.clear();
    }

    /**
     * Merges lookups per account: the first caller stores a list and sends one by-id request, and
     * later callers join that list until the reply arrives. For example, three calls for account a
     * before the reply send one request, and all three callbacks get the same member and code.
     */
    private void fetchMember(String account, SimpleCallback<ChatRoomMember> callback) {
        // An empty account is answered at once with failure and code -1, and no request is made.
        if (TextUtils.isEmpty(account)) { // 不予处理
            if (callback != null) {
                callback.onResult(false, null, -1);
            }
            return;
        }

        // 是否存在频控的多个回调监听用户设置的监听器
        if (frequencyLimitCache.containsKey(account)) {
            // A null callback is not added, but the in-flight request will still refresh the
            // cache.
            if (callback != null) {
                frequencyLimitCache.get(account).add(callback);
            }
            return;
        }

        // 设置新的频控 key-value。返回""或者回调，都要走remove；否则就add一个新的返回
        List<SimpleCallback<ChatRoomMember>> memberCallbacks = new ArrayList<>();
        if (callback != null) {
            memberCallbacks.add(callback);
        }
        // Stored before the request is sent, so calls made before the reply find the entry and
        // wait.
        frequencyLimitCache.put(account, memberCallbacks);
        List<String> accountList = new ArrayList<>(1);
        accountList.add(account);

        // 频控之外，每次走网络请求
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(meetingData.getRoomId(),
                accountList)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (hasReleased()) {
                            return;
                        }

                        // 处理返回结果
                        ChatRoomMember member = null;
                        // 回调之前先清除，回调中发起的新请求会建立新的频控项
                        List<SimpleCallback<ChatRoomMember>> waitingCallbacks =
                                frequencyLimitCache.remove(account);
                        boolean hasObserver = waitingCallbacks != null
                                && !waitingCallbacks.isEmpty();

                        // 更新数据到缓存
                        boolean success = code == ResponseCode.RES_SUCCESS && result != null
                                && !result.isEmpty();
                        if (success) {
                            saveMembers(result);
                            // result.get(0) is handed to callbacks even if saveMembers dropped it
                            // as invalid, so a callback can receive a member the cache does not
                            // hold.
                            member = result.get(0);
                        }

                        if (hasObserver) {
                            for (SimpleCallback requestCallback : waitingCallbacks) {
                                // Each waiter gets the same success flag, member and code; member
                                // stays null when the request failed.
                                requestCallback.onResult(success, member, code);
                            }
                        }
                    }
                });
    }

    /**
     * Re-fetches the member from the server, which refreshes the cache, and tells observers only
     * when the fetch succeeded.
     */
    private void updateMember(String account) {
        fetchMember(account, (success, member, code) -> {
            if (success) {
                notifyMemberUpdate(member);
            }
        });
    }

    /**
     * Cached members are handled at once. Unknown accounts are fetched first and then read back
     * from the cache, so a fetched member that failed isValid comes back as null and the other
     * overload ignores it.
     */
    protected void handleMemberChanged(NotificationType type, String account) {
        if (account == null) {
            return;
        }

        // 优先从缓存获取
        if (memberCache.containsKey(account)) {
            handleMemberChanged(type, memberCache.get(account));
        } else {
            // 网络成员信息获取
            fetchMember(account, (success, member, code) -> {
                if (success && member != null) {
                    handleMemberChanged(type, memberCache.get(account));
                }
            });
        }
    }

    /**
     * Edits the member object in place, so the change shows wherever that object is held; on exit
     * or kick the member is also dropped from the cache.
     */
    private void handleMemberChanged(NotificationType type, ChatRoomMember member) {
        if (member == null) {
            return;
        }

        // 根据队列通知类型处理通知消息
        switch (type) {
            case ChatRoomMemberIn:
                // 观众/游客进入直播间，放在在线成员列表里展示
                member.setOnline(true);
                notifyMemberIn(member);
                break;

            case ChatRoomMemberExit:
            case ChatRoomMemberKicked:
                removeMember(member);
                notifyMemberExit(member);
                break;

            // A new admin becomes the speaker. Its link and hands-up entries are cleared first;
            // then the speaker is set and announced, the link state is saved as LINK_VA, and the
            // creator's linked video is closed.
            case ChatRoomManagerAdd:
                // 添加管理员成员
                member.setMemberType(MemberType.ADMIN);
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeLink(member.getAccount());
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeHandsUp(member.getAccount());

                // 设置当前发言主播
                meetingData.setSpeakerId(member.getAccount());
                Meeting2Helper.getInstance().getMeetingCommandHelper().notifySetSpeaker(member.getAccount());
                //设置主播连麦状态
                Meeting2Helper.getInstance().getMeetingInteractionHelper().saveLinkState(member.getAccount(), MeetingLinkState.LINK_VA);
                //关闭主播连麦视频
                Meeting2Helper.getInstance().getMeetingInteractionHelper().closeCreatorLinkV();
                break;

            // Reverses the admin case. It drops the link, restores the creator's link, demotes the
            // member to NORMAL, clears the speaker and tells the creator's link observers.
            case ChatRoomManagerRemove:
                // 管理员移除成员。
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeLink(member.getAccount());
                Meeting2Helper.getInstance().getMeetingInteractionHelper().recoverCreatorLink(); //恢复主播连麦

                member.setMemberType(MemberType.NORMAL);
                // 取消当前发言主播
                meetingData.setSpeakerId(null);
                Meeting2Helper.getInstance().getMeetingCommandHelper().notifyCancelSpeaker(member.getAccount());

                //通知创建者连麦状态变化
                Meeting2Helper.getInstance().getMeetingInteractionHelper().notifyLinkChangeObserver(meetingData.getCreator());
                break;

            case ChatRoomMemberBlackAdd:
                // 成员被进入黑名单。
                member.setInBlackList(true);
                notifyMemberUpdate(member);
                break;

            case ChatRoomMemberBlackRemove:
                // 成员被解除黑名单
                member.setInBlackList(false);
                notifyMemberUpdate(member);
                break;

            case ChatRoomMemberMuteAdd:
                // 成员被禁言（加入禁言列表）。
                member.setMuted(true);
                notifyMemberUpdate(member);
                break;

            case ChatRoomMemberMuteRemove:
                // 成员被解除禁言（从禁言列表中删除）
                member.setMuted(false);
                notifyMemberUpdate(member);
                break;

            case ChatRoomCommonAdd:
                // 添加聊天室成员。
                member.setMemberType(MemberType.NORMAL);
                notifyMemberUpdate(member);
                break;

            case ChatRoomCommonRemove:
                // 移除聊天室成员。
                member.setMemberType(MemberType.GUEST);
                notifyMemberUpdate(member);
                break;

            // Role details come from the server, so the member is fetched again rather than edited
            // here.
            case ChatRoomMyRoomRoleUpdated:
                // 聊天室成员身份更新（应用于直播间的成员在普通用户与游客之间的切换）
                updateMember(member.getAccount());
                break;

            default:
                break;
        }
    }

    /**
     * Ignores null and duplicate registrations; observers are called in registration order.
     */
    public void observerMemberChanged(MeetingMemberChangedObserver observer,
            boolean register) {
        if (observer == null) {
            return;
        }

        if (register) {
            if (!mMemberChangedObservers.contains(observer)) {
                mMemberChangedObservers.add(observer);
            }
        } else {
            mMemberChangedObservers.remove(observer);
        }
    }

    // 通知成员进入
    protected synchronized void notifyMemberIn(ChatRoomMember member) {
        // The released check runs inside the posted task because release may happen between
        // posting and running.
        uiHandler.post(() -> {
            if (hasReleased()) {
                return;
            }

            for (MeetingMemberChangedObserver observer : mMemberChangedObservers) {
                observer.onMemberIn(member);
            }
        });
    }

    // 通知成员退出
    protected synchronized void notifyMemberExit(ChatRoomMember member) {
        uiHandler.post(() -> {
            if (hasReleased()) {
                return;
            }

            for (MeetingMemberChangedObserver observer : mMemberChangedObservers) {
                observer.onMemberExit(member);
            }
        });
    }

    // 通知成员信息更新
    protected synchronized void notifyMemberUpdate(ChatRoomMember member) {
        // Observers receive the member object passed in, not a copy.
        uiHandler.post(() -> {
            if (hasReleased()) {
                return;
            }

            for (MeetingMemberChangedObserver observer : mMemberChangedObservers) {
                observer.onMemberUpdate(member);
            }
        });
    }
}
