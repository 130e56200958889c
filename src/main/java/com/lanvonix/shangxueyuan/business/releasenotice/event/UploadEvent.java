package com.lanvonix.shangxueyuan.business.releasenotice.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Result of an upload to the object store, posted on RxBus and EventBus. status is the type code
 * the caller passed to the upload (or 0x1008 on failure); list holds the uploaded object keys
 * (for a failed queue item: the local path); uploadTag names the queue; localPath is the file
 * just uploaded; mLocalMediaList carries the media with their keys for uploads with file info.
 */
public class UploadEvent {
    public int status;
    public String uploadTag;
    public List<String> list;
    public String localPath;
    private List<LocalMedia> mLocalMediaList;

    public UploadEvent(int status) {
        this.status = status;
    }

    public UploadEvent(int status, List<String> list) {
        this.status = status;
        this.list = list;
    }

    public UploadEvent(int status, String uploadTag, List<String> list) {
        this.status = status;
        this.uploadTag = uploadTag;
        this.list = list;
    }

    public UploadEvent(int status, String uploadTag, List<String> list, String localPath) {
        this.status = status;
        this.uploadTag = uploadTag;
        this.list = list;
        this.localPath = localPath;
    }

    public List<LocalMedia> getmLocalMediaList() {
        return mLocalMediaList;
    }

    public void setmLocalMediaList(List<LocalMedia> mLocalMediaList) {
        this.mLocalMediaList = mLocalMediaList;
    }
}
