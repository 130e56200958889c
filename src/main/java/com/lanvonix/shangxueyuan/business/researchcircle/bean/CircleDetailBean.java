/*
 * Models the reply for one moment. data holds the moment: its content, publisher, counters,
 * visible scope and share texts. Content may carry a forwardMoment, which reuses ContentBean and
 * PublisherBean, so one moment can nest inside another. Attachments and shared items are empty
 * subclasses that bind the shared Circle beans to this reply's types. AssetShared, for example,
 * fixes the generic addition to AdditionBean.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One moment in full (/moment-center/moment/v2): content, publisher, counts, visible scope and
 * the WeChat share texts.
 */
public class CircleDetailBean extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The moment. scope "all-public" allows forwarding and sharing.
     */
    public static class DataBean implements Serializable {

        public String momentId;
        public ContentBean content;
        public PublisherBean publisher;
        public String scope;
        public String scopeDescription;
        /**
         * getSelfMoment and getLiked return primitives, so they are false when unset and never
         * null.
         */
        public boolean selfMoment;
        public boolean liked;
        /**
         * likeCount, commentCount and forwardCount are independent public fields; changing liked
         * does not change likeCount.
         */
        public int likeCount;
        public int commentCount;
        public int forwardCount;
        /** Epoch milliseconds as a decimal string. */
        public String publishTime;
        /**
         * These four share texts are plain strings; nothing here checks that they are present
         * before a share uses them.
         */
        public String wxShareUrl;
        public String wxShareTitle;
        public String wxShareContent;
        public String wxShareImage;

        public String getMomentId() {
            return momentId;
        }

        public ContentBean getContent() {
            return content;
        }

        public PublisherBean getPublisher() {
            return publisher;
        }

        public String getScope() {
            return scope;
        }

        public String getScopeDescription() {
            return scopeDescription;
        }

        public boolean getSelfMoment() {
            return selfMoment;
        }

        public boolean getLiked() {
            return liked;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getForwardCount() {
            return forwardCount;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getWxShareUrl() {
            return wxShareUrl;
        }

        public String getWxShareTitle() {
            return wxShareTitle;
        }

        public String getWxShareContent() {
            return wxShareContent;
        }

        public String getWxShareImage() {
            return wxShareImage;
        }

        /**
         * What the moment says: contentType 1 plain, 7 forward, 0/2/3/6 with linked items.
         */
        public static class ContentBean implements Serializable {

            public int contentType;
            public String note;
            public List<AttachmentsBean> attachments;
            /**
             * Each AssetShared has its addition typed as AdditionBean, so getAddition() needs no
             * cast.
             */
            public List<AssetShared> assetSharedList;
            /**
             * ForwardMomentBean reuses ContentBean, so a forwarded moment can hold its own
             * forwardMoment. Code that walks this chain stops when it reaches null.
             */
            public ForwardMomentBean forwardMoment;

            public int getContentType() {
                return contentType;
            }

            public String getNote() {
                return note;
            }

            public List<AttachmentsBean> getAttachments() {
                return attachments;
            }

            public List<AssetShared> getAssetSharedList() {
                return assetSharedList;
            }

            public ForwardMomentBean getForwardMoment() {
                return forwardMoment;
            }

            /**
             * This empty subclass gives attachments a type nested in this reply; every field comes
             * from CircleAttachmentBean.
             */
            public static class AttachmentsBean extends CircleAttachmentBean {
            }

            /**
             * Fixing the type argument here lets the list be declared with a concrete element type
             * instead of a wildcard.
             */
            public static class AssetShared extends CircleAssetSharedBean<AdditionBean> {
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
     * The author, with the viewer's follow state (0 none, 1 following, 2 mutual, 3 followed by
     * them).
     */
    public static class PublisherBean extends CircleUserBean {

        /**
         * This is the only field in the reply with a setter, so the follow state can be changed
         * without replacing the publisher.
         */
        public int followState;

        public int getFollowState() {
            return followState;
        }

        public void setFollowState(int followState) {
            this.followState = followState;
        }
    }

    /**
     * Serves only as the type argument for AssetShared; it adds no fields to
     * CircleAssetAdditionBean.
     */
    public static class AdditionBean extends CircleAssetAdditionBean {
    }
}
