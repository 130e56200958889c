/*
 * Chat message sent on a channel, carrying text or an image and optionally a custom content
 * payload. toJsonString serializes it with Gson and drops agoraUid while it is 0, so a message
 * without an RTM uid has no such key.
 */
package io.agora.education.classroom.bean.msg;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import io.agora.education.classroom.bean.JsonBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelMsg extends JsonBean {

    public String account;
    public String uid;
    /**
     * Gson skips transient fields, so isMe stays local to this device and defaults to true.
     */
    public transient boolean isMe = true;
    public String content;
    public int agoraUid;        // rtm uid
    public CustomMsgContent channelMsg;
    /**
     * Takes the string values of Event below rather than ints.
     */
    private String type; //1:图片消息
    private ImageMsgInfo imageInfo;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
        String TEXT = "0";
        String IMAGE = "1";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ImageMsgInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageMsgInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Example: with agoraUid 0 the JSON has no agoraUid key, and with 1234 it
                        // contains "agoraUid":1234. The check reads this instance's current field
                        // on every call.
                        return TextUtils.equals(f.getName(), "agoraUid") && agoraUid == 0;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create()
                .toJson(this);
    }
}
