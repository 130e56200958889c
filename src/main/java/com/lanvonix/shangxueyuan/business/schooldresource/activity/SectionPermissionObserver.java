/*
 * Receives the permission result requested by the camera branch of SectionAddClickListener. When
 * the permissions are granted, it marks the section as the upload target and starts the activity's
 * photo capture. Otherwise it shows the camera permission message.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class SectionPermissionObserver implements Observer<Boolean>{
    private final SectionAddClickListener listener;
    private final int sectionId;

    SectionPermissionObserver(SectionAddClickListener listener, int sectionId) {
        this.listener = listener;

        this.sectionId = sectionId;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            listener.activity.currentUploadSectionId = sectionId;
            listener.activity.onTakePhoto();
        } else {
            ToastManager.showMsgSystem(listener.activity.getString(R.string.picture_camera));
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
