/*
 * Builds the body of a new moment through setters alone: a caller sets the content type, the
 * attachment kind with its material ids, the note, the scope with its id lists, and a list of
 * MomentLinksBean. Each link is created with its id and kind and is then given a title, an image
 * and an optional AssetSharedExtBean. No getters exist, so the private fields are only read by
 * whatever turns the object into the request body. Every setter stores the value it is given,
 * lists included, so later changes to a list that was passed in also show in the request.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import java.util.List;

/**
 * Body of a new moment (POST /moment-center/moment/v2): note, images or one video by material id,
 * visible scope with its school or group ids, and links to activities, resources, courses or
 * lesson plans.
 */
public class MomentPublishRequest {

    /**
     * Stays 0 unless setContentType is called, because it is a primitive with no default of its
     * own.
     */
    private int contentType;
    /** "photo" or "video". */
    private String attachmentType;
    /**
     * Read together with attachmentType, which says whether these ids name photos or a video; null
     * until set.
     */
    private List<String> materialIds;
    private String note;
    /** "all-public", "same-school" or "groups". */
    private String scope;
    /**
     * Only one of these two lists fits a given scope, and nothing here clears the other when the
     * scope changes.
     */
    private List<String> scopeSchoolIds;
    private List<String> scopeGroupIds;
    /**
     * Null when the moment links nothing; the setter keeps the caller's list instance.
     */
    private List<MomentLinksBean> momentLinks;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setMaterialIds(List<String> materialIds) {
        this.materialIds = materialIds;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeSchoolIds(List<String> scopeSchoolIds) {
        this.scopeSchoolIds = scopeSchoolIds;
    }

    public void setScopeGroupIds(List<String> scopeGroupIds) {
        this.scopeGroupIds = scopeGroupIds;
    }

    public void setMomentLinks(List<MomentLinksBean> momentLinks) {
        this.momentLinks = momentLinks;
    }

    /**
     * One linked item: its id and kind ("share-activity", "share-asset", "share-course",
     * "share-teaching-plan"), the card title and image, and the texts the card shows.
     */
    public static class MomentLinksBean {

        private String linkId;
        private String linkType;
        private String title;
        private String titleImagePath;
        /**
         * Optional: it stays null unless setAssetSharedExt is called after construction.
         */
        private AssetSharedExtBean assetSharedExt;

        /**
         * linkId and linkType are taken only here and have no setters, so a link's identity is
         * fixed once it is created.
         */
        public MomentLinksBean(String linkId, String linkType) {
            this.linkId = linkId;
            this.linkType = linkType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleImagePath(String titleImagePath) {
            this.titleImagePath = titleImagePath;
        }

        public void setAssetSharedExt(AssetSharedExtBean assetSharedExt) {
            this.assetSharedExt = assetSharedExt;
        }

        /**
         * Source, author and range of a linked item; times are epoch milliseconds as text.
         */
        public static class AssetSharedExtBean {

            private String sourceId;
            private String sourceName;
            /**
             * Spelled assertType, not assetType; any rename changes the field name that gets
             * serialized.
             */
            private String assertType;
            private String job;
            private String userName;
            private String startTime;
            private String endTime;
            private String group;
            private String groupRange;
            private String school;
            private String workPlace;
            private String locationName;
            /**
             * The element types differ: gradeCodes and subjectCodes take Long while stageCodes
             * takes Integer. A caller must box to exactly these types, for example a grade id held
             * as an int has to be widened to long first.
             */
            private List<Long> gradeCodes;
            private List<Integer> stageCodes;
            private List<Long> subjectCodes;

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public void setAssertType(String assertType) {
                this.assertType = assertType;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public void setGroupRange(String groupRange) {
                this.groupRange = groupRange;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setWorkPlace(String workPlace) {
                this.workPlace = workPlace;
            }

            public void setLocationName(String locationName) {
                this.locationName = locationName;
            }

            public void setGradeCodes(List<Long> gradeCodes) {
                this.gradeCodes = gradeCodes;
            }

            public void setStageCodes(List<Integer> stageCodes) {
                this.stageCodes = stageCodes;
            }

            public void setSubjectCodes(List<Long> subjectCodes) {
                this.subjectCodes = subjectCodes;
            }
        }
    }
}
