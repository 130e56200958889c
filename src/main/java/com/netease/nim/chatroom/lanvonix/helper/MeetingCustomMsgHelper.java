package com.netease.nim.chatroom.lanvonix.helper;

import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.demo.education.module.custom.PermissionAttachment;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import java.util.HashMap;
import java.util.List;

/**
 * <b>会议自定义消息发送</b>
 */
public class MeetingCustomMsgHelper {

    static class InstanceHolder{
        static final MeetingCustomMsgHelper instance = new MeetingCustomMsgHelper();
    }

    public static MeetingCustomMsgHelper getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * 给单个用户发送点对点通知
     * @param roomId 房间号
     * @param status 通知类型
     * @param uid    接收方账号
     */
    public void sendP2PCustomNotification(String roomId, int status, String uid) {

        sendP2PCustomNotification(roomId, status, uid, null, null, MeetingPermission.NONE, 0);

    }

    /**
     * 给单个用户发送点对点通知
     * @param roomId   房间号
     * @param status   通知类型
     * @param uid      接收方账号
     * @param accounts 用户列表
     * @param valinks  用户权限
     */
    public void sendP2PCustomNotification(String roomId, int status, String uid, List<String> accounts, HashMap<String,MeetingPermission> valinks) {

        sendP2PCustomNotification(roomId, status, uid, accounts, valinks, MeetingPermission.NONE, 0);

    }

    /**
     * 给单个用户发送点对点通知
     *
     * @param roomId  房间号
     * @param status  通知类型
     * @param uid     接收方账号
     * @param eValink 权限
     */
    public void sendP2PCustomNotification(String roomId, int status, String uid, MeetingPermission eValink) {
        sendP2PCustomNotification(roomId, status, uid, null, null, eValink, 0);
    }

    /**
     * 给单个用户发送点对点通知
     *
     * @param roomId  房间号
     * @param status  通知类型
     * @param uid     接收方账号
     * @param eValink 权限
     * @param num     响应值
     */
    public void sendP2PCustomNotification(String roomId, int status, String uid, MeetingPermission eValink, int num) {
        sendP2PCustomNotification(roomId, status, uid, null, null, eValink, num);
    }

    /**
     * 给单个用户发送点对点通知
     *
     * @param roomId  房间号
     * @param status  通知类型
     * @param uid     接收方账号
     * @param accounts 用户列表
     * @param eValink 权限
     */
    public void sendP2PCustomNotification(String roomId, int status, String uid, List<String> accounts, MeetingPermission eValink) {
        sendP2PCustomNotification(roomId, status, uid, accounts, null, eValink, 0);
    }


    /**
     * 给单个用户发送点对点通知
     *
     * @param roomId      房间号
     * @param status      通知类型
     * @param uid         接收方账号
     * @param accounts    用户列表
     * @param valinkArray 用户权限
     * @param eValink     权限
     * @param num         响应值
     */
    public void sendP2PCustomNotification(String roomId, int status, String uid, List<String> accounts, HashMap<String,MeetingPermission> valinkArray, MeetingPermission eValink, int num) {

        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(uid);
        customNotification.setSessionType(SessionTypeEnum.P2P);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        customNotification.setConfig(config);

        //只发送给在线用户
        customNotification.setSendToOnlineUserOnly(true);

        PermissionAttachment permissionAttachment = new PermissionAttachment();

        permissionAttachment.setMeetingOptCommand(MeetingOptCommand.statusOfValue(status));
        permissionAttachment.setRoomId(roomId);
        permissionAttachment.setAccounts(accounts);
        permissionAttachment.setValink(eValink);
        permissionAttachment.setValinks(valinkArray);
        permissionAttachment.setResponse(num);

        String content = permissionAttachment.toJson(false);

        customNotification.setContent(content);//通知内容

        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);

    }

    /**
     * <b>给全体成员发送自定义聊天消息</b>
     *
     * @param roomId 聊天室id
     * @param status 操作命令
     */
    public void sendCustomMsg(String roomId, MeetingOptCommand status) {

        PermissionAttachment permission = new PermissionAttachment(roomId, status, MeetingPermissionCache.getInstance().getPermissionMems(roomId));

        if (status == MeetingOptCommand.ALL_STATUS) {//返回该房间下所有成员的权限设置
            permission.setValinks(MeetingPermissionCache.getInstance().getMemberPermissions(roomId));
        }

        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, permission);
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false);
    }
}
