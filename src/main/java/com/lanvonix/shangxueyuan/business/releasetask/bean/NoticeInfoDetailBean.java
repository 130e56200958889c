/*
 * Holds one sent notice: its title, text and creator's avatar, with image and voice paths as plain
 * string lists and voices again as VoiceWithTimeDTOBean entries.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.business.releasenotice.bean.VoiceWithTimeDTOBean;

import java.io.Serializable;
import java.util.List;

/**
 * A sent notice as its creator wrote it; createdAt is epoch milliseconds.
 */
public class NoticeInfoDetailBean implements Serializable {
    public String noticeId;
    public String title;
    public String content;
    public long createdAt;
    public boolean receiptFlag;
    public String createUserHeadImage;
    public List<String> imageList;
    /**
     * Voices appear both here and in voiceWithTimeList; nothing in this class keeps the two lists
     * in step.
     */
    public List<String> voiceList;
    public List<VoiceWithTimeDTOBean> voiceWithTimeList;

    public String getNoticeId() {
        return noticeId;
    }
}
