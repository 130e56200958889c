/*
 * Keeps the meeting's link records and raised-hands records, and tells registered observers of
 * changes. The creator and the speaker each have a dedicated state field, while other linked
 * members go into an insertion-ordered map capped at Meeting_Link_Max entries; raised hands sit in
 * a list in the order they were raised. Link notifications re-read the stored state through
 * getLinkState, so listeners get onLinkOn or onLinkOff to match it. closeCreatorLinkV and
 * recoverCreatorLink work as a pair through the isCreatorLinkVModify flag.
 */
package com.netease.nim.chatroom.meeting2.helper;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingHandsStateObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingLinkStateObserver;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class MeetingLinkHelper {
    /**
     * The cap applies only to linkCache; the creator and the speaker are held outside it and never
     * count toward this limit.
     */
    public final static int Meeting_Link_Max = 2; // 讨论组连麦数量的上限

    private MeetingData meetingData;
    private boolean isCreatorLinkVModify; // 会议创建者的视频连麦是否被临时关闭
    private MeetingLinkState speakerLinkState; // 发言人的连麦状态
    private MeetingLinkState adminLinkState; // 会议创建者自身的连麦状态（如果有）
    /**
     * Insertion order gives each ordinary member the slot reported by getLinkIndex, and putting an
     * existing key again keeps that slot.
     */
    private LinkedHashMap<String, MeetingLinkState> linkCache; // 连麦缓存
    private List<MeetingLinkStateObserver> observers; // 连麦的观察者
    private List<String> handsUpCache; // 举手缓存
    private List<MeetingHandsStateObserver> handsStateObservers; // 举手的观察者

    protected MeetingLinkHelper(MeetingData meetingData) {
        this.meetingData = meetingData;
        linkCache = new LinkedHashMap<>();
        observers = new ArrayList<>();
        handsUpCache = new ArrayList<>();
        handsStateObservers = new LinkedList<>();
    }

    /**
     * Links and hands are cleared while observers are still registered, so each record produces an
     * off notification. Only then are the lists emptied and every field nulled, and no method may
     * be called afterwards.
     */
    protected void release() {
        removeAllLinks();
        removeAllHandsUp();
        handsStateObservers.clear();
        observers.clear();
        meetingData = null;
        linkCache = null;
        observers = null;
        handsUpCache = null;
        handsStateObservers = null;
    }

    /**
     * Checks run in the order creator, then speaker, then ordinary member, so an account that is
     * both creator and speaker is stored in adminLinkState. Example: with A and B in linkCache,
     * saving C is silently dropped, while saving A again replaces its state and notifies.
     */
    public void saveLinkState(String account, MeetingLinkState state) {
        if (account == null) {
            return;
        }
        if (Meeting2Util.isCreator(account, meetingData)) {
            adminLinkState = state;
            notifyLinkChangeObserver(account);
        } else if (Meeting2Util.isSpeaker(account, meetingData)) {
            speakerLinkState = state;
            notifyLinkChangeObserver(account);
        } else {
            if (linkCache.containsKey(account)) {
                linkCache.put(account, state);
                notifyLinkChangeObserver(account);
            } else {
                if (isLinkMax()) {
                    return;
                }
                linkCache.put(account, state);
                notifyLinkChangeObserver(account);
            }
        }
    }

    /**
     * Removing this client's own account also clears Meeting2Helper's AV chat accounts. State is
     * cleared before notifying, so getLinkState yields NONE and observers get onLinkOff; an
     * ordinary account not in linkCache produces no notification.
     */
    public void removeLink(String account) {
        if (account == null) {
            return;
        }
        if (Meeting2Util.isSelfAccount(account)) {
            Meeting2Helper.getInstance().clearAVChatAccounts();
        }
        if (Meeting2Util.isCreator(account, meetingData)) {
            adminLinkState = null;
            notifyLinkChangeObserver(account);
        } else if (Meeting2Util.isSpeaker(account, meetingData)) {
            speakerLinkState = null;
            notifyLinkChangeObserver(account);
        } else {
            if (linkCache.containsKey(account)) {
                linkCache.remove(account);
                notifyLinkChangeObserver(account);
            }
        }
    }

    /**
     * Acts only on the creator's own client, only while isCreatorLinkVModify is set, and only when
     * a state is stored. The flag is cleared first, and switchLinkV runs only for LINK_A or
     * LINK_NO, so a state still at LINK_VA or LINK_V is left as it is.
     */
    protected void recoverCreatorLink() {
        if (Meeting2Util.isSelfCreator(meetingData) && isCreatorLinkVModify && adminLinkState != null) {
            isCreatorLinkVModify = false;
            switch (adminLinkState) {
                case LINK_A:
                case LINK_NO:
                    Meeting2Helper.getInstance().switchLinkV(DemoCache.getAccount());
                    break;
            }
        }
    }

    /**
     * Only LINK_VA or LINK_V lead to a switch, with the flag set just before it so that
     * recoverCreatorLink can reverse this change. Audio-only or no-link states leave the flag
     * untouched.
     */
    protected void closeCreatorLinkV() {
        if (Meeting2Util.isSelfCreator(meetingData) && adminLinkState != null) {
            switch (adminLinkState) {
                case LINK_VA:
                case LINK_V:
                    isCreatorLinkVModify = true;
                    Meeting2Helper.getInstance().switchLinkV(DemoCache.getAccount());
                    break;
            }
        }
    }

    public void setCreatorLinkVModify(boolean isCreatorLinkVModify) {
        this.isCreatorLinkVModify = isCreatorLinkVModify;
    }

    /**
     * The creator and the speaker count as linked whenever any state object is stored, even NONE;
     * other accounts count when linkCache has their key.
     */
    public boolean hasLinked(String account) {
        if (account == null) {
            return false;
        }
        if (Meeting2Util.isCreator(account, meetingData)) {
            return adminLinkState != null;
        } else if (Meeting2Util.isSpeaker(account, meetingData)) {
            return speakerLinkState != null;
        } else {
            return linkCache.containsKey(account);
        }
    }

    /**
     * Equality is enough because saveLinkState is the only place that adds keys and it refuses new
     * ones at the cap, so the size never passes 2.
     */
    public boolean isLinkMax() {
        return linkCache.size() == Meeting_Link_Max;
    }

    public MeetingLinkState getLinkState(String account) {
        if (Meeting2Util.isCreator(account, meetingData)) {
            return adminLinkState == null ? MeetingLinkState.NONE : adminLinkState;
        } else if (Meeting2Util.isSpeaker(account, meetingData)) {
            return speakerLinkState == null ? MeetingLinkState.NONE : speakerLinkState;
        } else if (linkCache.containsKey(account)) {
            return linkCache.get(account);
        }
        return MeetingLinkState.NONE;
    }

    /**
     * Gives an ordinary member's zero-based slot in insertion order, or -1 when the account is not
     * a key, which includes the creator and speaker. Example: after A then B were saved,
     * getLinkIndex(B) walks past A and returns 1.
     */
    public int getLinkIndex(String account) {
        if (!linkCache.containsKey(account)) {
            return -1;
        }
        Iterator<String> iterator = linkCache.keySet().iterator();
        int count = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.equals(account)) {
                break;
            } else {
                count++;
            }
        }
        return count;
    }

    protected List<String> getAllLinkAccounts() {
        return new ArrayList<>(linkCache.keySet());
    }

    /**
     * The creator and the speaker go through removeLink so that their fields are nulled with
     * notification. Cache keys are copied first because removeLink deletes from linkCache, and
     * removing while iterating its key set would throw ConcurrentModificationException.
     */
    public void removeAllLinks() {
        removeLink(meetingData.getCreator());
        removeLink(meetingData.getSpeakerId());
        if (linkCache.size() > 0) {
            List<String> accounts = new ArrayList<>();
            for (String account : linkCache.keySet()) {
                accounts.add(account);
            }
            for (String account : accounts) {
                removeLink(account);
            }
            accounts.clear();
        }
    }

    public boolean isHansUp(String account) {
        if (account == null) {
            return false;
        }
        return handsUpCache.contains(account);
    }

    /**
     * Gives the position in raising order, or -1 for null or for an account whose hand is not up.
     */
    public int hansUpIndex(String account) {
        if (account == null) {
            return -1;
        }
        return handsUpCache.indexOf(account);
    }

    /**
     * A repeat raise is ignored, so each account appears once and observers hear true only the
     * first time.
     */
    public void saveHandsUp(String account) {
        if (account == null) {
            return;
        }
        if (!handsUpCache.contains(account)) {
            handsUpCache.add(account);
            notifyHandsStateObserver(account, true);
        }
    }

    public void removeHandsUp(String account) {
        if (account == null) {
            return;
        }
        if (handsUpCache.contains(account)) {
            handsUpCache.remove(account);
            notifyHandsStateObserver(account, false);
        }
    }

    public int getHandsUpCount() {
        return handsUpCache.size();
    }

    /**
     * Walks from the last index down because each removeHandsUp shrinks the list, which would make
     * a forward walk skip entries. Each removal notifies observers with false.
     */
    public void removeAllHandsUp() {
        if (handsUpCache.size() > 0) {
            int last = handsUpCache.size() - 1;
            for (int i = last; i >= 0; i--) {
                removeHandsUp(handsUpCache.get(i));
            }
        }
    }


    /**
     * ********************************* 连麦观察者 ******************************************
     */
    public void observerInteractionState(MeetingLinkStateObserver observer, boolean enable) {
        if (observer == null) {
            return;
        }
        if (enable) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private void notifyLinkChangeObserver(String account, MeetingLinkState state) {
        if (state == null || state == MeetingLinkState.NONE) {
            for (MeetingLinkStateObserver o : observers) {
                o.onLinkOff(account);
            }
        } else {
            for (MeetingLinkStateObserver o : observers) {
                o.onLinkOn(account);
            }
        }
    }

    /**
     * Reads the state stored right now, so a call made just after a removal yields onLinkOff.
     */
    public void notifyLinkChangeObserver(String account) {
        notifyLinkChangeObserver(account, getLinkState(account));
    }


    /**
     * ********************************* 举手观察者 ******************************************
     */
    public void observerHandsState(MeetingHandsStateObserver observer, boolean enable) {
        if (observer == null) {
            return;
        }
        if (enable) {
            if (!handsStateObservers.contains(observer)) {
                handsStateObservers.add(observer);
            }
        } else {
            handsStateObservers.remove(observer);
        }
    }

    /**
     * Callers pass true when a hand is raised and false when it is lowered.
     */
    protected void notifyHandsStateObserver(String account, boolean others) {
        for (MeetingHandsStateObserver o : handsStateObservers) {
            o.onHandsChange(account, others);
        }
    }

}
