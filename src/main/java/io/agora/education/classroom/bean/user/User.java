/*
 * Holds one classroom member's state as a Gson-mapped bean, with several JSON keys renamed through
 * @SerializedName. The video, audio, link and handup fields are 0/1 flags.
 */
package io.agora.education.classroom.bean.user;

import com.google.gson.annotations.SerializedName;

import io.agora.education.classroom.bean.JsonBean;

public class User extends JsonBean implements Cloneable, java.io.Serializable {

    @SerializedName("userId")
    public int uid;

    public String client;

    /**
     * 默认0，0：摄像头的初始状态是关闭的， 1：摄像头的初始状态是开启的
     */
    public int video;

    /**
     * 默认0，0：麦克风的初始状态是关闭的， 1：麦克风的初始状态是开启的
     *
     */
    public int audio;

    /**
     * 默认0，0：未连麦 1：已连麦
     */
    public int link;

    public int handup;

    @SerializedName("userAvatar")
    public String avatar;

    @SerializedName("userName")
    public String nickname;

    public int streamId;

    /**
     * 声画分离流标识
     */
    @SerializedName("sharedId")
    public int shareId;

    public User(int uid) {
        this.uid = uid;
        // Each instance built through this constructor starts with client set to "android".
        client = "android";
    }

    @Override
    public User clone() {
        try {
            return (User) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the same instance is returned instead of a copy, so changes made
            // to the result then also change this object.
            return this;
        }
    }
}
