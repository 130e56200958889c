/*
 * Groups media items into three lists: to upload, failed, and succeeded. Each list starts empty
 * rather than null.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class UploadPicInfoBean {
    /**
     * Getters return these live lists, so a caller adding to one changes the bean's state.
     */
    private ArrayList<LocalMedia> uploadList = new ArrayList<>();
    private ArrayList<LocalMedia> uploadFailList = new ArrayList<>();
    private ArrayList<LocalMedia> uploadOnsuccessList = new ArrayList<>();

    public ArrayList<LocalMedia> getUploadList() {
        return uploadList;
    }

    /**
     * Replaces the reference itself; passing null makes getUploadList return null.
     */
    public void setUploadList(ArrayList<LocalMedia> uploadList) {
        this.uploadList = uploadList;
    }

    public ArrayList<LocalMedia> getUploadFailList() {
        return uploadFailList;
    }

    /**
     * Same rule: the list is swapped, not copied, and null is kept as given.
     */
    public void setUploadFailList(ArrayList<LocalMedia> uploadFailList) {
        this.uploadFailList = uploadFailList;
    }

    public ArrayList<LocalMedia> getUploadOnsuccessList() {
        return uploadOnsuccessList;
    }

    /**
     * Same rule as the other setters: the reference is kept as passed.
     */
    public void setUploadOnsuccessList(ArrayList<LocalMedia> uploadOnsuccessList) {
        this.uploadOnsuccessList = uploadOnsuccessList;
    }
}
