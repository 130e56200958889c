package com.netease.nim.chatroom.demo.im.util.storage;

import com.netease.nim.chatroom.demo.DemoCache;

import java.io.File;

/**
 * Paths of the files the chat room stores, under the app's external (else internal) files folder.
 */
public class StorageUtil {

    /**
     * Full path for a file of the given name and type; its folder is made if missing.
     */
    public static String getWritePath(String fileName, StorageType type) {
        File root = DemoCache.getContext().getExternalFilesDir(null);
        if (root == null) {
            root = DemoCache.getContext().getFilesDir();
        }
        File dir = new File(root, "nim/" + type.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
