package com.netease.nim.chatroom.lanvonix.business.fragment.tab;

import com.lanvonix.shangxueyuan.R;

/**
 * The tabs of the meeting admin screen: the annotation board, the chat and the online people.
 * Each tab's page inflates its layout, which declares the pane the meeting activity looks up.
 */
public enum ChatRoomTab {
    RTS(0, 0, ChatRoomTabFragment.class, R.string.chat_room_tab_rts, R.layout.chat_room_tab_rts),
    CHAT_ROOM_MESSAGE(1, 1, ChatRoomTabFragment.class, R.string.chat_room_tab_message, R.layout.chat_room_tab_message),
    ONLINE_PEOPLE(2, 2, OnlinePeopleTabFragment.class, R.string.chat_room_tab_online_people, R.layout.chat_room_tab_online_people);

    public final int tabIndex;

    public final int reminderId;

    public final Class<? extends ChatRoomTabFragment> clazz;

    public final int resId;

    public final int layoutId;

    ChatRoomTab(int tabIndex, int reminderId, Class<? extends ChatRoomTabFragment> clazz, int resId, int layoutId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        this.layoutId = layoutId;
    }

    /**
     * The tab at a position, or null.
     */
    public static ChatRoomTab fromTabIndex(int tabIndex) {
        for (ChatRoomTab value : values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }

    /**
     * The tab a reminder belongs to, or null.
     */
    public static ChatRoomTab fromReminderId(int reminderId) {
        for (ChatRoomTab value : values()) {
            if (value.reminderId == reminderId) {
                return value;
            }
        }
        return null;
    }
}
