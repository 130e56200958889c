/*
 * Converts between an uploaded picker entry (LocalMedia) and a MaterialBean by copying URL, file
 * name, material id and uploaded size across, so chosen files can round-trip between the picker
 * and material lists.
 */
package com.lanvonix.shangxueyuan.business.active_step.util;

import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

public class MaterialSelectUtil {

    /**
     * Only four fields are carried over; type, preview and cover URLs stay unset on the new bean.
     */
    public static MaterialBean localMediaToMaterial(LocalMedia localMedia) {
        MaterialBean material = new MaterialBean();
        material.setMaterialUrl(localMedia.getUrl());
        material.setMaterialFullName(localMedia.getLocalFileName());
        material.setMaterialId(localMedia.getMaterialId());
        material.setMaterialSize(localMedia.getSizeAfterUpload());
        return material;
    }

    /**
     * The material URL fills both url and path, and the entry is marked selected so it shows as
     * already picked when handed back to the picker.
     */
    public static LocalMedia materialToLocalMedia(MaterialBean material) {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setUrl(material.getMaterialUrl());
        localMedia.setPath(material.getMaterialUrl());
        localMedia.setLocalFileName(material.getMaterialFullName());
        localMedia.setMaterialId(material.getMaterialId());
        localMedia.setSizeAfterUpload(material.getMaterialSize());
        localMedia.setSelected(true);
        return localMedia;
    }
}
