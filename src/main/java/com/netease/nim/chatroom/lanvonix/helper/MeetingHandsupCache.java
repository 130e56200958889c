/*
 * Tracks, per room, which accounts have raised a hand, in the order they were added, so the list
 * position gives the queue position. Observers are notified only when the current user's own state
 * changes through saveMyHandsUp or removeMyHandsUp. Changes to other members through
 * saveMemberHandsUp or removeMemberHandsUp notify no one.
 */
package com.netease.nim.chatroom.lanvonix.helper;

import com.netease.nim.chatroom.demo.DemoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议举手状态缓存
 */
public class MeetingHandsupCache {

    //记录所有人的举手状态 key:房间号 value:{account1,account2,...,account3}，位置越前认为是举手时间越靠前
    private Map<String, List<String>> handsUpMemCache = new HashMap<>();

    /**
     * Notified by notifyMyHandsUpObservers. Duplicates are kept out by the register method.
     */
    private List<MeetingMyHandsUpObserver> handsUpObservers = new ArrayList<>();

    static class InstanceHolder {

        final static MeetingHandsupCache instance = new MeetingHandsupCache();

    }

    public static MeetingHandsupCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * This also drops the observers. clearRoomCache and clearAllHandsUp remove only one room's
     * list and keep them.
     */
    public void clear() {
        handsUpMemCache.clear();
        handsUpObservers.clear();
    }

    public void clearRoomCache(String chatRoomId){
        if (handsUpMemCache.containsKey(chatRoomId)){
            handsUpMemCache.remove(chatRoomId);
        }
    }

    public void registerMeetingMyHandsUpObserver(MeetingMyHandsUpObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!handsUpObservers.contains(observer)) {
                handsUpObservers.add(observer);
            }
        } else {
            handsUpObservers.remove(observer);
        }
    }

    /**
     * This does the same thing as clearRoomCache.
     */
    public void clearAllHandsUp(String chatRoomId) {
        if (handsUpMemCache.containsKey(chatRoomId)) {
            handsUpMemCache.remove(chatRoomId);
        }
    }

    public boolean isHansUp(String chatRoomId, String account) {
        if (handsUpMemCache.containsKey(chatRoomId)) {
            List<String> handsUpLis = handsUpMemCache.get(chatRoomId);
            if (handsUpLis == null || handsUpLis.isEmpty()) {
                return false;
            }
            return handsUpLis.contains(account);
        }
        return false;
    }

    /**
     * 用户在举手队列中的位置
     * @param chatRoomId 房间号
     * @param account    用户账号
     * @return -1:未举手，0、1、2、3...
     */
    public int hansUpIndex(String chatRoomId, String account) {
        // The value is the position in the add order. For [a, b, c], account c gives 2, and an
        // account not in the list gives -1 from indexOf.
        if (handsUpMemCache.containsKey(chatRoomId)) {
            List<String> handsUpLis = handsUpMemCache.get(chatRoomId);
            if (handsUpLis == null || handsUpLis.isEmpty()) {
                return -1;
            }
            return handsUpLis.indexOf(account);
        }
        return -1;
    }

    /**
     * The list for a room is created on first use. No check is made for duplicates, so saving the
     * same uid twice lists it twice.
     */
    public void saveMemberHandsUp(String chatRoomId, String uid) {
        List<String> handsUpLis = handsUpMemCache.get(chatRoomId);
        if (handsUpLis == null) {
            handsUpLis = new ArrayList<>();
            handsUpMemCache.put(chatRoomId, handsUpLis);
        }
        handsUpLis.add(uid);
    }

    /**
     * The cache is updated before observers are notified, so callbacks that query isMyHandsUp see
     * the new state.
     */
    public void saveMyHandsUp(String chatRoomId) {
        getInstance().saveMemberHandsUp(chatRoomId, DemoCache.getAccount());
        getInstance().notifyMyHandsUpObservers(chatRoomId);
    }

    public void removeMyHandsUp(String chatRoomId) {
        getInstance().removeMemberHandsUp(chatRoomId, DemoCache.getAccount());
        getInstance().notifyMyHandsUpObservers(chatRoomId);
    }

    public boolean isMyHandsUp(String roomId) {
        if (handsUpMemCache.get(roomId) == null) {
            return false;
        }
        return handsUpMemCache.get(roomId).contains(DemoCache.getAccount());
    }

    /**
     * List.remove(Object) drops only the first occurrence, so a uid saved twice stays listed once.
     */
    public void removeMemberHandsUp(String chatRoomId, String uid) {
        List<String> handsUpLis = handsUpMemCache.get(chatRoomId);
        if (handsUpLis == null) {
            return;
        }
        if (handsUpLis.contains(uid)) {
            handsUpLis.remove(uid);
        }
    }

    private void notifyMyHandsUpObservers(String chatRoomId) {
        for (MeetingMyHandsUpObserver observer : handsUpObservers) {
            observer.onMyHandsUpChange(chatRoomId);
        }
    }


    public interface MeetingMyHandsUpObserver {

        /**
         * 举手状态改变通知
         */
        void onMyHandsUpChange(String chatRoomId);
    }

}
