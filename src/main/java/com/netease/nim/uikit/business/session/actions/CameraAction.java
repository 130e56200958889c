/*
 * Sends a photo taken with the camera as an image message. It builds a chat room image message
 * when the container's session is a chat room, and a regular image message for the current session
 * type otherwise.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class CameraAction extends PickImageAction_new {

	public CameraAction() {
		super(R.drawable.meeting_action_camera, R.string.input_panel_location, true,PickImageAction_new.PICK_IMAGE_TYPE.CAMERA_TYPE);
	}

	@Override
	protected void onPicked(File file) {
		IMMessage message = null;
		// A null container counts as not a chat room, so the regular message builder with
		// getSessionType() is used.
		boolean isChatRoom=getContainer()!=null && getContainer().sessionType==SessionTypeEnum.ChatRoom;
		if (isChatRoom){
			message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
		}else{
			message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
		}
		sendMessage(message);
	}

}
