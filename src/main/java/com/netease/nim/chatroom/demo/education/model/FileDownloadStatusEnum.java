package com.netease.nim.chatroom.demo.education.model;

/**
 * State of a shared document's page images on this device.
 */
public enum FileDownloadStatusEnum {
    NotDownload,
    Downloading,
    DownLoaded,
    Retry,
    Useing
}
