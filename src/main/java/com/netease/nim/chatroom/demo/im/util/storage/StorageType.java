package com.netease.nim.chatroom.demo.im.util.storage;

/**
 * Kinds of files the app stores, each in its own folder.
 */
public enum StorageType {
    TYPE_FILE("file/"),
    TYPE_IMAGE("image/"),
    TYPE_TEMP("temp/");

    private final String storageDirectoryPath;

    StorageType(String path) {
        this.storageDirectoryPath = path;
    }

    public String getStoragePath() {
        return storageDirectoryPath;
    }
}
