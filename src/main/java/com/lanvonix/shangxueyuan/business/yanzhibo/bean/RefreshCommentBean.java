/*
 * Carries one saved comment with its author, counts and like state. Every field is a plain getter
 * and setter pair except the replies. Those are held as a Gson JsonArray and turned into an
 * org.json JSONArray on each read, so getReplays is the one place the two JSON libraries meet.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.bean;

import com.google.gson.JsonArray;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A live comment as the LanvoNix server returns it after saving; the live detail page hands it
 * to its web page to show it at once.
 */
public class RefreshCommentBean {
    private String id;
    private String userId;
    /**
     * Kept as the text received; this class does not interpret it.
     */
    private String anonymous;
    private String content;
    /**
     * Primitive counts, so a value missing from the answer reads as 0.
     */
    private int replyNum;
    private int likeNum;
    private String replyCommentRecordId;
    private String commentId;
    /**
     * A long, so large time values fit without overflow. The unit is not fixed by this class.
     */
    private long createTime;
    private String userName;
    private String avatar;
    /**
     * Primitive, so a missing value reads as false.
     */
    private boolean userLiked;
    private JsonArray replays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getReplyCommentRecordId() {
        return replyCommentRecordId;
    }

    public void setReplyCommentRecordId(String replyCommentRecordId) {
        this.replyCommentRecordId = replyCommentRecordId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(boolean userLiked) {
        this.userLiked = userLiked;
    }

    /** The replies of the comment, as a JSON array for the web page (empty when none). */
    public JSONArray getReplays() {
        // With no replies stored, a fresh empty array is returned, so the caller never gets null.
        if (replays == null) {
            return new JSONArray();
        }
        try {
            // The array goes through text: toString writes the Gson array as JSON and the org.json
            // parser reads it back. Each call gives a new array, so changes to the result do not
            // touch the bean. For example, [{"id":"a"}] gives a one-element JSONArray.
            return new JSONArray(replays.toString());
        } catch (JSONException e) {
            // A parse failure also yields an empty array rather than an exception, so a caller
            // cannot tell a bad payload from no replies.
            return new JSONArray();
        }
    }
}
