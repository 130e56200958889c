/*
 * Keeps, for each chat room, which members hold a meeting permission, which members are waiting
 * for a speak request to be answered, and which accounts fill the preview slots. Changes go
 * through savePermission or removal, and then notifyPermissionObserver, which updates the slot
 * list, tells registered observers which slot opened, closed or changed, and switches the local
 * audio/video role. Slot 0 is kept for the admin or speaker, and other members are appended up to
 * four slots. All maps and observers are plain fields with no locking, and the waiting timers run
 * on the main looper.
 */
package com.netease.nim.chatroom.lanvonix.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 成员权限缓存
 */

public class MeetingPermissionCache {

    /**
     * Holder class so the shared instance is only built when getInstance first touches it.
     */
    static class InstanceHolder {
        final static MeetingPermissionCache instance = new MeetingPermissionCache();
    }

    public static MeetingPermissionCache getInstance() {
        return MeetingPermissionCache.InstanceHolder.instance;
    }

    public MeetingPermissionCache() {
        // Timers for waiting accounts post here on the main thread, so the waitingCache checks
        // below run on that thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Fires 60 seconds after saveWaitingAccount; if the account is still waiting, it
                // is sent a SPEAK_REJECT notification and dropped from the waiting list.
                if (msg.what == 1) {
                    String account = (String) msg.obj;
                    String roomId = msg.getData().getString("roomId");
                    if (null == roomId) return;

                    List<String> accounts = waitingCache.get(roomId);

                    if (accounts != null) {
                        if (accounts.contains(account)) {
                            MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(roomId, MeetingOptCommand.SPEAK_REJECT.getValue(), account);
                            accounts.remove(account);
                        }
                    }
                }
            }
        };
    }

    /**
     * roomId to (account to permission); an account is present only while it holds a permission,
     * and removal means NONE.
     */
    private Map<String, HashMap<String, MeetingPermission>> memberPermissionCache = new HashMap<>();

    private List<MeetingPermissionObserver> memberPermissionObservers = new ArrayList<>();

    // 每个房间的画面账号列表，最多四个位置
    private Map<String, List<String>> previewSlotCache = new HashMap<>();

    /**
     * roomId to accounts whose request is pending, each with a 60-second reject timer.
     */
    private Map<String, List<String>> waitingCache = new HashMap<>();

    private Handler handler;

    public interface MeetingPermissionObserver {
        void onPreviewOn(int index, String account);

        void onPreviewOff(int index);

        void onPreviewUpdate(int index, String account);
    }

    // 清除所有缓存
    public void clear() {
        // Observers are dropped too, so screens must register again; clearRoomCache keeps
        // observers and pending timers.
        memberPermissionCache.clear();
        memberPermissionObservers.clear();
        previewSlotCache.clear();
        waitingCache.clear();
    }

    public void clearRoomCache(String roomId) {
        if (memberPermissionCache.containsKey(roomId)) {
            memberPermissionCache.remove(roomId);
        }

        if (previewSlotCache.containsKey(roomId)) {
            previewSlotCache.remove(roomId);
        }

        if(waitingCache.containsKey(roomId)){
            waitingCache.remove(roomId);
        }
    }

    public void registerMeetingPermissionObserver(MeetingPermissionObserver observer, boolean register) {
        if (null == observer) return;

        if (register) {
            // The contains check keeps an observer from being registered twice and so notified
            // twice.
            if (!memberPermissionObservers.contains(observer)) {
                memberPermissionObservers.add(observer);
            }
        } else {
            memberPermissionObservers.remove(observer);
        }
    }

    /**
     * Limit shared by the permission count checks and the preview slot list, slot 0 included.
     */
    public static final int Meeting_Permission_Max_Num = 4;

    /**
     * Counts permitted and waiting accounts together, e.g. 3 permitted plus 1 waiting gives 4,
     * which reaches the limit.
     */
    public boolean hasWaitingAndPermissionMax(String roomId) {
        int size = 0;

        if (null != memberPermissionCache.get(roomId)) {
            size += memberPermissionCache.get(roomId).size();
        }

        if (null != waitingCache.get(roomId)) {
            size += waitingCache.get(roomId).size();
        }

        return size >= Meeting_Permission_Max_Num;
    }

    public void saveWaitingAccount(String roomId, String account) {
        if (TextUtils.isEmpty(account)) return;
        if(!MeetingUtils.isMemberOnline(account)) return;

        List<String> data = waitingCache.get(roomId);

        if (null == data) {
            data = new ArrayList<>();
            waitingCache.put(roomId, data);
        }

        // No duplicate check: calling twice for one account adds a second entry and a second
        // timer.
        data.add(account);

        Message message = Message.obtain();
        message.what = 1;
        message.obj = account;

        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        message.setData(bundle);

        handler.sendMessageDelayed(message, 1000 * 60);
    }

    public void removeWaitingAccount(String roomId, String account) {
        if (TextUtils.isEmpty(account)) return;

        List<String> data = waitingCache.get(roomId);
        if (data != null) {
            if (data.contains(account)) {
                data.remove(account);
                // Cancels the pending reject timer for this account so the handler does not reject
                // someone already answered.
                handler.removeMessages(1, account);
            }
        }
    }

    public void saveMemberPermissionById(final String roomId, final String account, final MeetingPermission permission) {
        if (TextUtils.isEmpty(account)) return;

        // A member already in the local member cache is saved at once; otherwise it is fetched
        // first and saved only if the fetch succeeds, so the save may happen later or not at all.
        if (null != ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, account)) {
            savePermission(roomId, account, permission);
            return;
        }

        ChatRoomMemberCache.getInstance().fetchMember(roomId, account, (success, member, code) -> {
            if (success) {
                savePermission(roomId, account, permission);
            }
        });
    }

    public void swicthMemberPermissionById(String roomId, String account, MeetingPermission permission) {
        // XORs the requested value with the current one (NONE when none is stored), toggling those
        // bits; e.g. current 3 and requested 1 give statusOfValue(2).
        saveMemberPermissionById(roomId, account, MeetingPermission.statusOfValue(permission.getValue() ^ getMemberPermission(roomId, account).getValue()));
    }

    public void removePermissionMem(String roomId, String account) {
        if (TextUtils.isEmpty(account)) return;

        Map<String, MeetingPermission> permissions = memberPermissionCache.get(roomId);

        if (null == permissions || permissions.isEmpty()) return;

        if (permissions.containsKey(account)) {
            // Removal is reported to observers as a change to NONE, which frees the account's
            // preview slot.
            permissions.remove(account);
            notifyPermissionObserver(roomId, account, MeetingPermission.NONE);
        }
    }

    private void savePermission(String roomId, String account, MeetingPermission permission) {
        if (TextUtils.isEmpty(account)) return;
        // Only the room currently held in MeetingCache is updated; calls for any other room are
        // ignored.
        if (null == MeetingCache.getInstance().getChatRoomInfo()
                || !TextUtils.equals(roomId, MeetingCache.getInstance().getChatRoomInfo().getRoomId()))
            return; // 房间不一致

        HashMap<String, MeetingPermission> infos = memberPermissionCache.get(roomId);

        if (null == infos) {
            infos = new HashMap<>();
            memberPermissionCache.put(roomId, infos);
        }

        infos.put(account, permission);
        // Observers are notified even when the stored permission did not change, which leads to
        // onPreviewUpdate for an account already in a slot.
        notifyPermissionObserver(roomId, account, infos.get(account));
    }

    private void notifyPermissionObserver(String roomId, String account, MeetingPermission permission) {
        List<String> previewSlots = previewSlotCache.get(roomId);

        // NONE frees the account's slot: slot 0 is blanked to stay reserved, while a later slot is
        // removed, shifting the accounts after it down one index (e.g. removing index 1 from [S,
        // A, B] leaves [S, B]).
        if (permission.getValue() == MeetingPermission.NONE.getValue()) { // 断流
            if (null == previewSlots) return;

            int index = previewSlots.indexOf(account);
            if (index != -1) {
                if (index == 0) {
                    previewSlots.set(0, null);
                } else {
                    previewSlots.remove(index);
                }

                for (MeetingPermissionObserver observer : memberPermissionObservers) {
                    observer.onPreviewOff(index);
                }

                // For the local non-admin account, audio is muted, the audience role is enabled,
                // and then the local audio and video mute flags are reset.
                if (MeetingUtils.isSeftAccount(account) && !MeetingUtils.isAdminOrSpeaker(account)) { //本地账号
                    AVChatManager.getInstance().muteLocalAudio(true);
                    AVChatManager.getInstance().enableAudienceRole(true);

                    AVChatManager.getInstance().muteLocalAudio(false);
                    AVChatManager.getInstance().muteLocalVideo(false);
                }
            }
        } else {
            // A new slot list starts with a null in slot 0, held for the admin or speaker.
            if (null == previewSlots) {
                previewSlots = new ArrayList<>();
                previewSlots.add(null);
            }

            // An offline account gets no slot, but the list is still saved below.
            if (MeetingUtils.isMemberOnline(account)) {
                int index;

                if (!previewSlots.contains(account)) {
                    String old;

                    // An admin or speaker always takes slot 0 and replaces any earlier occupant,
                    // whose slot-0 view is closed before the new one opens.
                    if (MeetingUtils.isAdminOrSpeaker(account)) {
                        old = previewSlots.get(0); // 抢占主画面
                        previewSlots.set(0, account);
                        index = 0;
                    } else {
                        // With four slots filled, e.g. [S, A, B, C], a new member gets no slot;
                        // this return also skips saving the list and clearing the own hands-up.
                        if (previewSlots.size() >= Meeting_Permission_Max_Num) return;
                        index = previewSlots.size();

                        previewSlots.add(account);
                        old = null;
                    }

                    for (MeetingPermissionObserver observer : memberPermissionObservers) {
                        if (null != old && !TextUtils.equals(old, account)) {
                            observer.onPreviewOff(index);
                        }
                        observer.onPreviewOn(index, account);
                    }

                    // The local non-admin account leaves the audience role once it has a slot.
                    if (MeetingUtils.isSeftAccount(account) && !MeetingUtils.isAdminOrSpeaker(account)) { // 连接
                        AVChatManager.getInstance().enableAudienceRole(false);
                    }
                } else {
                    // The account already has a slot, so only its content is refreshed at its
                    // current index.
                    for (MeetingPermissionObserver observer : memberPermissionObservers) {
                        observer.onPreviewUpdate(previewSlots.indexOf(account), account);
                    }
                }
            }

            previewSlotCache.put(roomId, previewSlots);
        }

        // Any permission change that reaches here for the local account clears its own raised hand
        // in this room.
        if(MeetingUtils.isSeftAccount(account)){ // 自己的权限变化后清除举手
            MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
        }
    }

    public boolean hasPermission(String roomId, String account) {
        if (TextUtils.isEmpty(account)) return false;

        Map<String, MeetingPermission> permissions = memberPermissionCache.get(roomId);

        return !(null == permissions || permissions.isEmpty()) && permissions.containsKey(account);
    }

    public boolean isMaxPermissionMember(String roomId) {
        Map<String, MeetingPermission> permissions = memberPermissionCache.get(roomId);
        // True when at least four accounts hold permissions, not counting the waiting ones.
        return !(null == permissions) && permissions.size() >= Meeting_Permission_Max_Num;
    }

    public MeetingPermission getMemberPermission(String roomId, String account) {
        if (TextUtils.isEmpty(account)) return MeetingPermission.NONE;

        Map<String, MeetingPermission> permissions = memberPermissionCache.get(roomId);

        if (null == permissions || permissions.isEmpty()) return MeetingPermission.NONE;
        if (!permissions.containsKey(account)) return MeetingPermission.NONE;

        // Returns the stored value; missing room, empty map or unknown account all give NONE.
        return permissions.get(account);
    }

    public int getMemberPermissionIndex(String roomId, String account) {
        if (TextUtils.isEmpty(account)) return -1;

        List<String> previewSlots = previewSlotCache.get(roomId);

        // Index into the preview slot list, so 0 means the main slot and -1 means no slot.
        return null != previewSlots ? previewSlots.indexOf(account) : -1;
    }

    public HashMap<String, MeetingPermission> getMemberPermissions(String roomId) {
        // Returns the stored map itself, or null for an unknown room, so callers' changes affect
        // the cache.
        return memberPermissionCache.get(roomId);
    }

    public List<String> getPermissionMems(String roomId) {
        List<String> accounts = new ArrayList<>();
        Map<String, MeetingPermission> permissions = memberPermissionCache.get(roomId);
        // Null rather than an empty list when the room has no permission map; otherwise a new list
        // of the accounts.
        if (null == permissions) return null;
        for (Object o : permissions.keySet()) {
            accounts.add(o.toString());
        }
        return accounts;
    }

    public MeetingPermission getPermission(String account, HashMap<String, MeetingPermission> permissions) {
        // Unlike getMemberPermission, a missing entry here gives Mot_VALink rather than NONE, and
        // the map is supplied by the caller.
        if (null == permissions || permissions.isEmpty() || null == permissions.get(account))
            return MeetingPermission.Mot_VALink;

        return permissions.get(account);
    }

    public void removeAllPermissions(String roomId) {
        Map<String, MeetingPermission> permissions = memberPermissionCache.get(roomId);

        if (null == permissions) return;

        Iterator<?> iterator = permissions.keySet().iterator();

        while (iterator.hasNext()) {
            String account = iterator.next().toString();
            // The entry is removed through the iterator before notifying, so
            // notifyPermissionObserver runs while the map is still being iterated, and every
            // account is reported as NONE.
            iterator.remove();
            notifyPermissionObserver(roomId, account, MeetingPermission.NONE);
        }
    }
}
