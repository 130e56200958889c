/*
 * Carries a link command (type 11) together with the requesting account, a link state and a list
 * of call members. Scalar fields come from fastjson getters, while the member list is decoded with
 * Gson from the payload's string form. packData writes back only the fields that are set.
 * MeetingAttachmentFactory maps type 11 to LinkCommandAttachment, not to this class.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkCommand;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;

import java.util.List;

public class LinkCommandAdminAttachment extends CustomAttachment {
    private MeetingLinkCommand command;
    private String linkAccount;
    private MeetingLinkState vaLink;
    private List<NetcallInfoBean> netcallMembers;

    private final String KEY_COMMAND = "command"; //请求的指令
    private final String KEY_LINK_ACCOUNT = "linkAccount"; //申请连麦的成员
    private final String KEY_VA_LINK = "vaLink";
    private final String KEY_NET_CALL = "netcallMembers";

    public LinkCommandAdminAttachment() {
        super(CustomAttachmentType.link_command);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // getIntValue yields 0 for a missing key, so an absent command or vaLink is looked up as
        // value 0.
        command = MeetingLinkCommand.valueOf(data.getIntValue(KEY_COMMAND));
        linkAccount = data.getString(KEY_LINK_ACCOUNT);
        vaLink = MeetingLinkState.typeOfValue(data.getIntValue(KEY_VA_LINK));
        // A member list that Gson cannot decode is ignored, and netcallMembers keeps its prior
        // value, which is null on a fresh instance.
        try {
            Gson gson = new Gson();
            netcallMembers = gson.fromJson(data.getString(KEY_NET_CALL), new TypeToken<List<NetcallInfoBean>>() {
            }.getType());
        } catch (Exception e1) {

        }
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        if (command != null) {
            data.put(KEY_COMMAND, command.getValue());
        }
        if (linkAccount != null) {
            data.put(KEY_LINK_ACCOUNT, linkAccount);
        }
        if (vaLink != null) {
            data.put(KEY_VA_LINK, vaLink.getValue());
        }
        // An empty list is left out as well as a null one, so the receiving side sees no
        // netcallMembers key in either case.
        if (netcallMembers != null && netcallMembers.size() > 0) {
            // JSONArray.toJSON turns the beans into a fastjson array so they nest inside data
            // rather than being sent as a string.
            data.put(KEY_NET_CALL, JSONArray.toJSON(netcallMembers));
        }

        return data;
    }

    public MeetingLinkCommand getCommand() {
        return command;
    }

    public void setCommand(MeetingLinkCommand command) {
        this.command = command;
    }

    public String getLinkAccount() {
        return linkAccount;
    }

    public void setLinkAccount(String linkAccount) {
        this.linkAccount = linkAccount;
    }

    public MeetingLinkState getVaLink() {
        return vaLink;
    }

    public void setVaLink(MeetingLinkState vaLink) {
        this.vaLink = vaLink;
    }

    public List<NetcallInfoBean> getNetcallMembers() {
        return netcallMembers;
    }

    public void setNetcallMembers(List<NetcallInfoBean> netcallMembers) {
        this.netcallMembers = netcallMembers;
    }
}
