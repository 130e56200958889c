/*
 * Answers role questions about an account in a meeting by comparing it, with null-safe
 * TextUtils.equals, against the creator and speaker ids held in MeetingData. The self variants
 * take the account from DemoCache. Every check that takes a MeetingData returns false when it is
 * null, and a null or empty speaker id means there is no speaker.
 */
package com.netease.nim.chatroom.meeting2.utils;

import android.text.TextUtils;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.meeting2.model.MeetingData;

public class Meeting2Util {

    public static boolean isSelfAccount(String account) {
        // TextUtils.equals treats two nulls as equal, so a null account matches when DemoCache
        // also holds no account.
        return TextUtils.equals(account, DemoCache.getAccount());
    }

    public static boolean isCreator(String account, MeetingData meetingData) {
        if (meetingData == null) {
            return false;
        }
        String creator = meetingData.getCreator();
        return TextUtils.equals(account, creator);
    }

    /**
     * 是否是主讲人
     */
    public static boolean isSpeaker(String account, MeetingData meetingData) {
        if (meetingData == null) {
            return false;
        }
        String speakerId = meetingData.getSpeakerId();
        return TextUtils.equals(account, speakerId);
    }

    /**
     * 是否有有主讲人
     */
    public static boolean hasSpeaker(MeetingData meetingData) {
        if (meetingData == null) {
            return false;
        }
        String speakerId = meetingData.getSpeakerId();
        // An empty speaker id counts the same as null: no speaker.
        return !TextUtils.isEmpty(speakerId);
    }

    /**
     * 是否有权限操作（创建者或主讲人）
     */
    public static boolean isCreatorOrSpeaker(String account, MeetingData meetingData) {
        return isCreator(account, meetingData) || isSpeaker(account, meetingData);
    }

    /**
     * 是否是创建者
     */
    public static boolean isSelfCreator(MeetingData meetingData) {
        String myAccount = DemoCache.getAccount();
        return isCreator(myAccount, meetingData);
    }


    /**
     * 是否是主讲人
     */
    public static boolean isSelfSpeaker(MeetingData meetingData) {
        if (meetingData == null) {
            return false;
        }
        String myAccount = DemoCache.getAccount();
        return isSpeaker(myAccount, meetingData);
    }

    /**
     * 当前是否有互动操作权限
     */
    public static boolean isSelfCreatorOrSpeaker(MeetingData meetingData) {
        String myAccount = DemoCache.getAccount();
        return isCreator(myAccount, meetingData) || isSpeaker(myAccount, meetingData);
    }

    /**
     * 是否是主讲老师
     */
    public static boolean isSelfLecturer(MeetingData meetingData) {
        // Self is the lecturer when self is the speaker, or when there is no speaker and self
        // created the meeting. For example, a creator whose meeting already names another account
        // as speaker gets false.
        return isSelfSpeaker(meetingData) ||
                (!hasSpeaker(meetingData) && isSelfCreator(meetingData));
    }



}
