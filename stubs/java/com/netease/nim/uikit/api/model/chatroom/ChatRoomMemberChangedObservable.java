// Stand-in for the NetEase NIM UIKit (the SDK's UI module): the observers of chat room member changes.
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

/** Holds the observers and tells them of members coming and going. */
public class ChatRoomMemberChangedObservable {
    private final List<RoomMemberChangedObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(RoomMemberChangedObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notifyMemberChange(ChatRoomMember member, boolean in) {
        List<RoomMemberChangedObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (RoomMemberChangedObserver o : copy) {
            if (in) {
                o.onRoomMemberIn(member);
            } else {
                o.onRoomMemberExit(member);
            }
        }
    }
}
