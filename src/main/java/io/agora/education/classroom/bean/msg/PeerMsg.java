package io.agora.education.classroom.bean.msg;

import io.agora.education.classroom.bean.JsonBean;
import io.agora.education.classroom.bean.user.User;

/**
 * A command sent to one member over RTM peer messages: the command code, plus the sender's member
 * info, a new nick name or the screen mode where the command needs one.
 */
public class PeerMsg extends JsonBean {

    private int cmd;
    private User memberInfo;
    private String name;
    private ScreenMode mode;

    public PeerMsg(Cmd cmd) {
        this.cmd = cmd.getCode();
    }

    /** Null for a code this version does not know. */
    public Cmd getCmd() {
        return Cmd.get(cmd);
    }

    public User getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(User memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ScreenMode getMode() {
        return mode;
    }

    public void setMode(ScreenMode mode) {
        this.mode = mode;
    }
}
