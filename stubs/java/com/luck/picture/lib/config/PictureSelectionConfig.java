// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the options of one picker call.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Options set through PictureSelectionModel and handed to the picker screens. */
public class PictureSelectionConfig implements Serializable {
    public int mimeType = PictureConfig.TYPE_IMAGE;
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int imageSpanCount = 4;
    public boolean previewImage = true;
    public boolean previewVideo = true;
    public boolean isCamera = true;
    public boolean enableCrop;
    public boolean isCompress;
    public boolean synOrAsy = true;
    public boolean zoomAnim = true;
    public int minimumCompressSize = 100;
    public int aspectRatioX;
    public int aspectRatioY;
    public List<LocalMedia> selectionMedias = new ArrayList<>();
}
