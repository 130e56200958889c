/*
 * Values written to the top-level type key and switched on by MeetingAttachmentFactory.
 */
package com.netease.nim.chatroom.meeting2.module;

public interface CustomAttachmentType {
    int meeting_command = 10;

    int link_command = 11;

    int meeting_speaker = 12;

    int share_screen = 13;

    int share_va = 14;
}
