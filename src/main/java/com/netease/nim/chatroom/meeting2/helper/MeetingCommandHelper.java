/*
 * Dispatches meeting control commands that arrive as chat messages or peer-to-peer custom
 * notifications, switching on each attachment's command. Most branches first update shared state
 * through the Meeting2Helper singleton, either its interaction helper for links and raised hands
 * or its share-screen status, and only then notify the registered observers. Two observer lists
 * are kept, one for command events and one for share-video events, and both are filled through the
 * public observer methods. The meetingData given at construction is read only when a speaker
 * leaves, to check whether this client is the creator and to get the speaker id.
 */
package com.netease.nim.chatroom.meeting2.helper;

import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.module.LinkCommandAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingCommandAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingForbidAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingP2PAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingP2PShareScreenAttachment;
import com.netease.nim.chatroom.meeting2.module.ShareScreenAttachment;
import com.netease.nim.chatroom.meeting2.module.ShareVideoAttachment;
import com.netease.nim.chatroom.meeting2.observers.MeetingCommandObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingShareVideoObserver;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MeetingCommandHelper {


    private MeetingData meetingData;
    private List<MeetingCommandObserver> mCommandObserver;
    private List<MeetingShareVideoObserver> mShareVideoObserver;

    protected MeetingCommandHelper(MeetingData meetingData) {
        this.meetingData = meetingData;
        mCommandObserver = new ArrayList<>();
        mShareVideoObserver = new ArrayList<>();
    }

    /**
     * Drops the meetingData reference and empties both observer lists, so observers registered
     * before this call receive no further events.
     */
    protected void release() {
        meetingData = null;
        mCommandObserver.clear();
        mShareVideoObserver.clear();
    }

    /**
     * The message is used only where the sender matters (the GET_STATUS reply goes to its sender).
     * The other branches take accounts from the attachment, and commands not listed reach default
     * and are ignored.
     */
    protected void handleMeetingCommand(IMMessage message, MeetingCommandAttachment attachment) {
        switch (attachment.getCommand()) {
            case GET_STATUS:
                Meeting2Helper.getInstance().resonpseMyLinkOrHandsState(message.getFromAccount());
                break;
            case MEETING_START:
                handleMeetingStart();
                break;
            case MEETING_END:
                handleMeetingEnd();
                break;
            case CLOSE_VIDEO:
            case CLOSE_AUDIO:
            case OPEN_AUDIO:
            case OPEN_VIDEO:
                // All four media toggles share one branch: the link state carried in the
                // attachment is stored for the account the attachment names, which need not be the
                // message sender.
                Meeting2Helper.getInstance().getMeetingInteractionHelper().saveLinkState(attachment.getAccount(), attachment.getVaLink());
                break;
            case END_LINK:
                // The link is removed before observers get onEndLink, so the callbacks run after
                // the state change.
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeLink(attachment.getAccount());
                for (MeetingCommandObserver o : mCommandObserver) {
                    o.onEndLink(attachment.getAccount());
                }
                break;
            case SPEAKER_LEAVE:
                // Only the creator's own client acts on this, cancelling the speaker id held in
                // meetingData; every other client ignores the command.
                if (Meeting2Util.isSelfCreator(meetingData)) {
                    Meeting2Helper.getInstance().cancelSpeaker(meetingData.getSpeakerId());
                }
                break;
            default:
                break;
        }
    }

    protected void notifySetSpeaker(String linkAccout) {
        for (MeetingCommandObserver o : mCommandObserver) {
            o.onSetSpeaker(linkAccout);
        }
    }

    protected void notifyCancelSpeaker(String linkAccout) {
        for (MeetingCommandObserver o : mCommandObserver) {
            o.onCancelSpeaker(linkAccout);
        }
    }

    protected void handleMeetingStart() {
        for (MeetingCommandObserver o : mCommandObserver) {
            o.onMeetingStart();
        }
    }

    /**
     * Links and raised hands are cleared before observers hear onMeetingEnd, so the callbacks run
     * after both records have been emptied.
     */
    protected void handleMeetingEnd() {
        Meeting2Helper.getInstance().getMeetingInteractionHelper().removeAllLinks();
        Meeting2Helper.getInstance().getMeetingInteractionHelper().removeAllHandsUp();
        for (MeetingCommandObserver o : mCommandObserver) {
            o.onMeetingEnd();
        }
    }

    /**
     * Only MEETING_FORBID is handled. Its flag goes to Meeting2Helper's forbid notification and
     * not to either observer list held here.
     */
    protected void handleForbidCommand(MeetingForbidAttachment attachment) {
        switch (attachment.getCommand()) {
            case MEETING_FORBID:
                Meeting2Helper.getInstance().notifyForbidChangeObserver(attachment.isForbid());
                break;
            default:
                break;
        }
    }

    /**
     * The sender is taken as the account whose screen share changed, and its status is recorded
     * before observers are called.
     */
    protected void handleShareScreenCommand(IMMessage message, ShareScreenAttachment attachment) {
        switch (attachment.getCommand()) {
            case SHARE_CLOSE:
                Meeting2Helper.getInstance().setShareScreenStatus(message.getFromAccount(), false);
                for (MeetingCommandObserver o : mCommandObserver) {
                    o.onShareScrenOff();
                }
                break;
            case SHARE_OPEN:
                Meeting2Helper.getInstance().setShareScreenStatus(message.getFromAccount(), true);
                for (MeetingCommandObserver o : mCommandObserver) {
                    o.onShareScrenOn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * HANDS_UP, HANDS_DOWN, MEMBER_ACCEPT and MEMBER_REJECT act on the message sender.
     * ADMIN_ACCEPT acts on the link account named in the attachment and passes the sender as the
     * third observer argument.
     */
    protected void handleLinkCommand(IMMessage message, LinkCommandAttachment attachment) {
        switch (attachment.getCommand()) {
            case HANDS_UP:
                Meeting2Helper.getInstance().getMeetingInteractionHelper().saveHandsUp(message.getFromAccount());
                break;
            case HANDS_DOWN:
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeHandsUp(message.getFromAccount());
                break;
            case ADMIN_ACCEPT:
                // An admin accept only clears the raised hand; no link state is stored until the
                // member's own MEMBER_ACCEPT arrives with its link type.
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeHandsUp(attachment.getLinkAccount());
                for (MeetingCommandObserver o : mCommandObserver) {
                    o.onAdminAccept(attachment.getLinkAccount(), attachment.getVaLink(), message.getFromAccount());
                }
                break;
            case MEMBER_ACCEPT:
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeHandsUp(message.getFromAccount());
                Meeting2Helper.getInstance().getMeetingInteractionHelper().saveLinkState(message.getFromAccount(), attachment.getVaLink());
                for (MeetingCommandObserver o : mCommandObserver) {
                    o.onMemberAccept(message.getFromAccount(), attachment.getVaLink());
                }
                break;
            case MEMBER_REJECT:
                // A rejection clears both the raised hand and any link for the sender, and
                // getMsgFrom is passed to observers as is.
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeHandsUp(message.getFromAccount());
                Meeting2Helper.getInstance().getMeetingInteractionHelper().removeLink(message.getFromAccount());
                for (MeetingCommandObserver o : mCommandObserver) {
                    o.onMemberReject(message.getFromAccount(), attachment.getMsgFrom());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A link-state reply without netcall info is skipped; otherwise its raw vaLink value is
     * converted with MeetingLinkState.typeOfValue and stored for the sender. A hands-state reply
     * records the account named in the attachment, not the notification sender.
     */
    protected void handleP2PCommand(CustomNotification notification, MeetingP2PAttachment attachment) {
        switch (attachment.getCommand()) {
            case RESPONSE_LINK_STATE:
                if (attachment.getSelfNetcallInfo() != null)
                    Meeting2Helper.getInstance().getMeetingInteractionHelper().saveLinkState(notification.getFromAccount(), MeetingLinkState.typeOfValue(attachment.getSelfNetcallInfo().getVaLink()));
                break;
            case RESPONSE_HANDS_STATE:
                Meeting2Helper.getInstance().getMeetingInteractionHelper().saveHandsUp(attachment.getAccount());
                break;
            default:
                break;
        }
    }

    /**
     * Stores the sender's share-screen flag, on or off, as carried in the attachment, without
     * notifying the observers held here.
     */
    protected void handleP2PShareScreenCommand(CustomNotification notification, MeetingP2PShareScreenAttachment attachment) {
        Meeting2Helper.getInstance().setShareScreenStatus(notification.getFromAccount(), attachment.isShareScreen());
    }

    /**
     * A null attachment is ignored; otherwise each share-video observer receives the on/off flag.
     */
    protected void handleShareVideoCommand(ShareVideoAttachment attachment) {
        if (attachment != null) {
            for (MeetingShareVideoObserver observer : mShareVideoObserver) {
                observer.onShareVideo(attachment.isShareOn());
            }
        }
    }


    /**
     * Registers when enable is true and unregisters otherwise. A null observer is ignored,
     * registering twice keeps one entry, and removing an unknown observer does nothing. Observers
     * should not register or unregister from inside a callback, because the for-each loops that
     * notify them would then throw ConcurrentModificationException.
     */
    public void observerMeetingOptCommands(MeetingCommandObserver observer, boolean enable) {
        if (observer == null) {
            return;
        }
        if (enable) {
            if (!mCommandObserver.contains(observer)) {
                mCommandObserver.add(observer);
            }
        } else {
            mCommandObserver.remove(observer);
        }
    }

    /**
     * Follows the same rules as observerMeetingOptCommands, applied to the share-video list.
     */
    public void observerMeetingShareVideo(MeetingShareVideoObserver observer, boolean enable) {
        if (observer == null) {
            return;
        }
        if (enable) {
            if (!mShareVideoObserver.contains(observer)) {
                mShareVideoObserver.add(observer);
            }
        } else {
            mShareVideoObserver.remove(observer);
        }
    }


}
