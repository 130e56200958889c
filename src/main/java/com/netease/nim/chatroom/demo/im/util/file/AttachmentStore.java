package com.netease.nim.chatroom.demo.im.util.file;

import android.text.TextUtils;

import java.io.File;

/**
 * Stored attachment files.
 */
public class AttachmentStore {

    /**
     * Deletes the file at path; true when it is gone.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
