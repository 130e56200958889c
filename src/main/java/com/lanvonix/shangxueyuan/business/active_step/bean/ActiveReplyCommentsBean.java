/*
 * Carries one comment on a reply: who wrote it, when, what it says, and whether it belongs to the
 * current user. All members are plain get/set pairs with no checks, so an unset field reads as
 * null for the strings, 0 for the ids and time, and false for self.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class ActiveReplyCommentsBean extends BaseBean {
    /**
     * commentsId 评论ID
     * creatorId 创建者用户ID
     * creatorAvatar 创建者头像
     * creatorDescription 创建者描述
     * self	是否是自己（用于判断是否可以删除）
     * gmtCreate 讨论时间	时间戳
     * content	评论内容	只解析图片和文字两种类型
     * creatorTags 创建者标签
     * creatorName创建者姓名
     */
    private long commentsId;
    private long creatorId;
    private String creatorAvatar;
    private String creatorDescription;
    /**
     * self is kept exactly as given; the bean does no ownership check itself, so any delete
     * decision rests on whoever set it.
     */
    private boolean self;
    /**
     * gmtCreate is a raw long timestamp with no conversion here; 0 means it was never set.
     */
    private long gmtCreate;
    private String content;
    private String creatorTags;
    private String creatorName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public String getCreatorDescription() {
        return creatorDescription;
    }

    public void setCreatorDescription(String creatorDescription) {
        this.creatorDescription = creatorDescription;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorTags() {
        return creatorTags;
    }

    public void setCreatorTags(String creatorTags) {
        this.creatorTags = creatorTags;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(long commentsId) {
        this.commentsId = commentsId;
    }
}
