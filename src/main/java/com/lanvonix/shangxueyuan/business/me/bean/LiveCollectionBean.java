package com.lanvonix.shangxueyuan.business.me.bean;

/**
 * One collected live program of the live platform's interact.userCollectionPrograms. When likeObj
 * is present it holds the program itself and the screen reads it instead.
 */
public class LiveCollectionBean {
    private String sid;
    private String subject;
    private String startTime;
    /** 0 live, 1 preview, 2 playback. */
    private int liveStatus;
    private String posterUrl;
    private LikeObjBean likeObj;

    public String getSid() {
        return sid;
    }

    public String getSubject() {
        return subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public LikeObjBean getLikeObj() {
        return likeObj;
    }

    /** The collected program. */
    public static class LikeObjBean {
        private String sid;
        private String subject;
        private String startTime;
        private int liveStatus;
        private String posterUrl;

        public String getSid() {
            return sid;
        }

        public String getSubject() {
            return subject;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getPosterUrl() {
            return posterUrl;
        }
    }
}
