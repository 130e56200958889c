/*
 * Describes one material tab by a display name and a type string, and carries the MaterialBean
 * items picked under that tab. MaterialResValue holds the Chinese display labels and
 * MaterialResKey the key strings; MaterialConfigEntity takes ALL_KEY as its default tab key.
 * Values has seven entries and keys has six, and VIDEO_VAULE has no key of its own.
 */
package com.lanvonix.shangxueyuan.component.material_library.entity;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.ArrayList;

public class MineMaterialBean extends BaseBean {


    public interface MaterialResValue{
        String ALL_VAULE = "全部";
        String IMG_VAULE = "图片";
         String AUDIO_ONLY_VAULE = "音频";
        String VIDEO_ONLY_VAULE = "视频";
        String VIDEO_VAULE = "音视频";
        String DOCUMENT_VAULE = "文档";
        String OTHER_VAULE = "其他";
    }
    public interface MaterialResKey{
         String ALL_KEY = "all";
         String IMG_KEY = "img";
         String AUDIO_ONLY_KEY = "audio_only";
        String VIDEO_ONLY_KEY = "video_only";
        String DOCUMENT_KEY = "document";
        String OTHER_KEY = "other";
    }

    private String name;
    private String  type;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MineMaterialBean(){

    }

    public MineMaterialBean(String name,String type){
        this.name = name;
        this.type = type;
    }

    /**
     * Starts as an empty list, so getSelectedList returns a usable list until setSelectedList is
     * given null; the setter keeps the caller's list object itself.
     */
    private ArrayList<MaterialBean> selectedList = new ArrayList<>();

    public ArrayList<MaterialBean> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(ArrayList<MaterialBean> selectedList) {
        this.selectedList = selectedList;
    }
}
