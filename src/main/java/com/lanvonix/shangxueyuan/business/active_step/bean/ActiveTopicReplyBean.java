/*
 * Describes one reflection reply on a segment: its content, creator profile, attached files and
 * images as ActiveMaterialBean lists, visibility scope, like and reply counts, digest flag, the
 * viewer's roles, and the owner of the parent reply. The visibility scope is a plain String, and
 * the ViewScope annotation limits it at compile time to the two constants. Every method is a plain
 * accessor with no checks, and the mix of fields and accessors does not change behaviour.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import android.support.annotation.StringDef;

import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ActiveTopicReplyBean extends BaseBean {

    /**
     * These two strings are the only values ViewScope allows, so scope comparisons work only
     * against exactly this text.
     */
    public static final String ALL_PUBLIC = "all_public";
    public static final String SELF_AND_PUBLISHER = "self_and_publisher";

    /**
     * Retention SOURCE means this StringDef only guides lint checks and leaves nothing at run
     * time; the viewScope getter and setter take a plain String.
     */
    @StringDef({ALL_PUBLIC,
            SELF_AND_PUBLISHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewScope {
    }

    /**
     * manager	是否是管理员	boolean
     * member 是否是班级成员	boolean
     * lecturer 是否是讲师	boolean
     * content 心得上报内容（字符串）
     * creatorAvatar	创建者头像地址
     * creatorTitle 创建者头衔
     * creatorDescription	创建者信息
     * creatorId	创建者ID
     * creatorName	创建者姓名
     * views 由下列两个字段组成	viewScopeName 查看权限名称 / viewScope 查看权限	ALL_PUBLIC（上课后具体可见）/ SELF_AND_PUBLISHER（讲师和自己可见）
     * creatorTags	创建者标签	以空白字符间隔
     * fileList	文件列表（多条）	文字、音频、视频使用字段
     * gmtCreate	上报时间
     * segmentId	环节ID
     * imageList	图片类型	只能单张，有可能就是一张图片，使用该字段列表
     * self 是否是自己回复
     * topicReplyId	心得上报回复ID
     * likeCount	点赞数量
     * liked	是否点赞过
     * digest	是否标记精华
     * parentTopicReplyUserName	所有者名称
     * parentTopicReplyUserNameFormat	所有者姓名-格式化【张三】
     * parentTopicReplyUserId	所有者用户ID
     * replyCount	回复数量

     */

    private boolean manager;
    private boolean member;
    private boolean lecturer;
    /**
     * digest defaults to false when unset.
     */
    private boolean digest;

    public boolean isDigest() {
        return digest;
    }

    public void setDigest(boolean digest) {
        this.digest = digest;
    }


    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }


    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isLecturer() {
        return lecturer;
    }

    public void setLecturer(boolean lecturer) {
        this.lecturer = lecturer;
    }

    private String content;
    private String creatorAvatar;
    private String creatorDescription;
    private long creatorId;
    private String creatorName;
    private String creatorTags;
    private String creatorTitle;
    /**
     * Both list getters return the stored reference, which is null when never set, so callers must
     * check before iterating.
     */
    private List<ActiveMaterialBean> fileList;
    private long gmtCreate;
    private long segmentId;

    public String getViewScope() {
        return viewScope;
    }

    public void setViewScope(String viewScope) {
        this.viewScope = viewScope;
    }

    /**
     * viewScopeName holds separate display text, and the bean does not keep it in step with
     * viewScope.
     */
    private String viewScope;

    public List<ActiveMaterialBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ActiveMaterialBean> imageList) {
        this.imageList = imageList;
    }

    private List<ActiveMaterialBean> imageList;
    private boolean self;

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    private long topicReplyId;
    /**
     * likeCount and liked are independent, so setLiked does not change likeCount and a caller
     * updating a like must set both.
     */
    private int likeCount;
    private boolean liked;

    public long getTopicReplyId() {
        return topicReplyId;
    }

    public void setTopicReplyId(long topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * These fields describe the owner of the parent reply; the Format variant is a separately
     * supplied string, not one built from parentTopicReplyUserName.
     */
    private long parentTopicReplyUserId;
    private String parentTopicReplyUserName;
    private String parentTopicReplyUserNameFormat;
    /**
     * replyCount is a stored number, not the size of any list held in this bean.
     */
    private int replyCount;
    private String viewScopeName;

    public long getParentTopicReplyUserId() {
        return parentTopicReplyUserId;
    }

    public void setParentTopicReplyUserId(long parentTopicReplyUserId) {
        this.parentTopicReplyUserId = parentTopicReplyUserId;
    }

    public String getParentTopicReplyUserName() {
        return parentTopicReplyUserName;
    }

    public void setParentTopicReplyUserName(String parentTopicReplyUserName) {
        this.parentTopicReplyUserName = parentTopicReplyUserName;
    }

    public String getParentTopicReplyUserNameFormat() {
        return parentTopicReplyUserNameFormat;
    }

    public void setParentTopicReplyUserNameFormat(String parentTopicReplyUserNameFormat) {
        this.parentTopicReplyUserNameFormat = parentTopicReplyUserNameFormat;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }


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

    public String getCreatorTitle() {
        return creatorTitle;
    }

    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }

    public List<ActiveMaterialBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<ActiveMaterialBean> fileList) {
        this.fileList = fileList;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }

    public String getViewScopeName() {
        return viewScopeName;
    }

    public void setViewScopeName(String viewScopeName) {
        this.viewScopeName = viewScopeName;
    }
}
