package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of community moments (/moment-center/moments/...): each row holds the publisher, the
 * content (note, attachments, linked items or a forwarded moment), like and comment counts and
 * the latest comments.
 */
public class MomentBean extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of moments.
     */
    public static class DataBean implements Serializable {

        public int pageIndex;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One moment.
         */
        public static class RowsBean implements Serializable {

            public String momentId;
            public ContentBean content;
            public PublisherBean publisher;
            public boolean selfMoment;
            public String scopeDescription;
            public boolean liked;
            public int likeCount;
            public int commentCount;
            /** Epoch milliseconds as a decimal string. */
            public String publishTime;
            public List<CommentsBean> comments;
            /** Marks the last row of the list, under which the end hint shows. */
            public boolean lastItem;

            public String getMomentId() {
                return momentId;
            }

            public ContentBean getContent() {
                return content;
            }

            public PublisherBean getPublisher() {
                return publisher;
            }

            public boolean isSelfMoment() {
                return selfMoment;
            }

            public String getScopeDescription() {
                return scopeDescription;
            }

            public boolean isLiked() {
                return liked;
            }

            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public boolean isLastItem() {
                return lastItem;
            }

            public void setLastItem(boolean lastItem) {
                this.lastItem = lastItem;
            }

            /**
             * What a moment says. contentType 1 is a plain post, 7 a forward (forwardMoment),
             * 0/2/3/6 posts with linked items (assetSharedList); url is the manual's page.
             */
            public static class ContentBean implements Serializable {

                public int contentType;
                public String note;
                public String url;
                public List<AttachmentsBean> attachments;
                public List<AssetSharedListBean> assetSharedList;
                public ForwardMomentBean forwardMoment;

                public int getContentType() {
                    return contentType;
                }

                public String getNote() {
                    return note;
                }

                public String getUrl() {
                    return url;
                }

                public List<AttachmentsBean> getAttachments() {
                    return attachments;
                }

                public List<AssetSharedListBean> getAssetSharedList() {
                    return assetSharedList;
                }

                public ForwardMomentBean getForwardMoment() {
                    return forwardMoment;
                }

                public static class AttachmentsBean extends CircleAttachmentBean {
                }

                public static class AssetSharedListBean extends CircleAssetSharedBean<AssetSharedListBean.AdditionBean> {

                    public static class AdditionBean extends CircleAssetAdditionBean {
                    }
                }

                /**
                 * The moment a forward points at.
                 */
                public static class ForwardMomentBean implements Serializable {

                    public String momentId;
                    public ContentBean content;
                    public PublisherBean publisher;

                    public String getMomentId() {
                        return momentId;
                    }

                    public ContentBean getContent() {
                        return content;
                    }

                    public PublisherBean getPublisher() {
                        return publisher;
                    }
                }
            }

            /**
             * The moment's author, with the viewer's follow state: 0 none, 1 following,
             * 2 mutual, 3 followed by them.
             */
            public static class PublisherBean extends CircleUserBean {

                public int followState;
                /**
                 * True while the follow state is as loaded: a followed author then shows no
                 * button. A follow action on the list clears it, so the new state shows.
                 */
                public boolean state = true;

                public int getFollowState() {
                    return followState;
                }

                public void setFollowState(int followState) {
                    this.followState = followState;
                }

                public boolean isState() {
                    return state;
                }

                public void setState(boolean state) {
                    this.state = state;
                }
            }

            /**
             * One of the latest comments shown under a moment.
             */
            public static class CommentsBean implements Serializable {

                public String commentId;
                public String comment;
                public SenderBean sender;

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public SenderBean getSender() {
                    return sender;
                }

                public void setSender(SenderBean sender) {
                    this.sender = sender;
                }

                public static class SenderBean extends CircleUserBean {

                    public static class AdditionBeanX extends CircleUserAdditionBean {
                    }
                }
            }
        }
    }
}
