package com.lanvonix.shangxueyuan.business.homework.view;

import java.io.Serializable;

/**
 * How the doodle editor opens: the picture to mark up, whether it hides the status bar, and the
 * pen width in dp.
 */
public class DoodleParams implements Serializable {
    public String mImageUrl;
    public boolean mIsFullScreen;
    public float mPaintUnitSize = 3;
}
