// Stand-in for PictureSelector 2.x (com.luck.picture.lib): compression callback.
package com.luck.picture.lib.compress;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Hears of a Luban run, on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(List<LocalMedia> list);

    void onError(Throwable e);
}
