// Stand-in for the NetEase IM (NIM) SDK: builds ordinary (non chat room) messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.NimState;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BaseMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Factory of session messages. */
public class MessageBuilder {

    /** An image message of the given session carrying the file. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        BaseMessage message = new BaseMessage(sessionId, sessionType, MsgTypeEnum.image, NimState.account);
        message.setAttachment(new ImageAttachment(file.getAbsolutePath(), displayName));
        return message;
    }
}
