/*
 * Builds outgoing chat message objects for the local participant, one builder for text and one for
 * an image. Both take the sender's nickname, app user id and Agora uid from the ChannelContext in
 * the same way. They differ only in the type tag and the payload they carry.
 */
package com.lanvonix.live.module.ui.util;

import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.ImageMsgInfo;
import io.agora.education.classroom.strategy.ChannelContext;

public class ChannelMsgCreator {

    public static ChannelMsg createChannelMsgText(ChannelContext channelContext, String content) {
        ChannelMsg channelMsg = new ChannelMsg();
        channelMsg.account = channelContext.getLocal().nickname;
        channelMsg.content = content;
        // Text messages are tagged "0" and image messages "1", so the type tag alone tells the two
        // builders' output apart.
        channelMsg.setType("0");
        channelMsg.uid = channelContext.getMeetingBean().getAppUserInfo().getUserId();
        channelMsg.agoraUid = channelContext.getLocalUid();
        return channelMsg;
    }

    /**
     * No content string is set here; the image payload travels only in the ImageMsgInfo.
     */
    public static ChannelMsg createChannelMsgImg(ChannelContext channelContext, ImageMsgInfo imageMsgInfo) {
        ChannelMsg channelMsg = new ChannelMsg();
        channelMsg.account = channelContext.getLocal().nickname;
        channelMsg.setType("1");
        channelMsg.setImageInfo(imageMsgInfo);
        channelMsg.uid = channelContext.getMeetingBean().getAppUserInfo().getUserId();
        channelMsg.agoraUid = channelContext.getLocalUid();
        return channelMsg;
    }
}
