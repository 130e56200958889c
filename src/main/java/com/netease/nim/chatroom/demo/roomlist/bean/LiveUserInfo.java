package com.netease.nim.chatroom.demo.roomlist.bean;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

/**
 * Response of /im-center/live/user/info: the IM account and token of the logged-in user.
 */
public class LiveUserInfo extends EXueELianBaseResponse {

    public ImAccount data;

    public static class ImAccount {
        private String accId;
        private String token;

        public String getAccId() {
            return accId;
        }

        public String getToken() {
            return token;
        }
    }
}
