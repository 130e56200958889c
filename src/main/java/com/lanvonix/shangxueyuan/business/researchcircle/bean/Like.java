package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;

/**
 * Answer to liking or unliking a moment (/moment-center/moment/like): the new count and state.
 */
public class Like extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        public int likeCount;
        public boolean liked;

        public int getLikeCount() {
            return likeCount;
        }

        public boolean isLiked() {
            return liked;
        }
    }
}
