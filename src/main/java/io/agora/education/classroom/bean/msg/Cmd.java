/*
 * Command codes for signaling between administrator and members, grouped by hundreds: stage
 * requests, track switches, replies, kick-out, renaming and screen layout.
 */
package io.agora.education.classroom.bean.msg;

public enum Cmd {

    //管理员邀请上台/拒绝
    ADMIN_REJECT(102),

    //管理员同意
    ADMIN_ACCEPT(103),

    //管理员申请
    ADMIN_APPLY(104),

    //成员拒绝
    MEMBER_REJECT(105),

    //管理员请求下麦
    ADMIN_CANCEL(106),

    //管理员请求下麦
    ADMIN_CANCEL_APPLY(107),

    //管理员视频轨道开关
    CLOSE_VIDEO(201),

    OPEN_VIDEO(202),

    //管理员音频轨道开关
    CLOSE_AUDIO(203),

    OPEN_AUDIO(204),

    //管理员收到申请后的回复
    RESPONSE_USER(401),

    //踢出
    KICK_OUT(501),

    //修改名字
    MODIFY_NAME(601),

    //画面布局请求
    SCREEN_MODE_REQUEST(701),
    //画面布局操作回复
    SCREEN_MODE_RESPONSE(702);

    private int code;

    Cmd(int code) {
        this.code = code;
    }

    /**
     * Linear search over all constants. get(202) returns OPEN_VIDEO, while an unknown code such as
     * 300 returns null, so callers must check the result.
     */
    public static Cmd get(int cmd) {
        for (Cmd type : Cmd.values()) {
            if (type.getCode() == cmd) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
