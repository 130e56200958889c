package com.netease.nim.chatroom.demo.education.model;

import com.netease.nim.chatroom.demo.im.util.storage.StorageType;
import com.netease.nim.chatroom.demo.im.util.storage.StorageUtil;
import com.netease.nimlib.sdk.document.model.DMData;

import java.io.Serializable;
import java.util.Map;

/**
 * A shared document: its data, the local paths of its downloaded pages (page number to path) and
 * its download state.
 */
public class Document implements Serializable {

    private DMData dmData;
    private Map<Integer, String> pathMap;
    private FileDownloadStatusEnum fileDownloadStatusEnum;

    public Document(DMData dmData, Map<Integer, String> pathMap, FileDownloadStatusEnum status) {
        this.dmData = dmData;
        this.pathMap = pathMap;
        this.fileDownloadStatusEnum = status;
    }

    /** The file a page of the document is downloaded to; the doc id keeps same-named documents apart. */
    public static String pagePath(DMData data, int page) {
        return StorageUtil.getWritePath(data.getDocId() + "_" + page, StorageType.TYPE_FILE);
    }

    public DMData getDmData() {
        return dmData;
    }

    public Map<Integer, String> getPathMap() {
        return pathMap;
    }

    public void setPathMap(Map<Integer, String> pathMap) {
        this.pathMap = pathMap;
    }

    public FileDownloadStatusEnum getFileDownloadStatusEnum() {
        return fileDownloadStatusEnum;
    }

    public void setFileDownloadStatusEnum(FileDownloadStatusEnum fileDownloadStatusEnum) {
        this.fileDownloadStatusEnum = fileDownloadStatusEnum;
    }
}
