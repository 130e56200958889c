/*
 * Receives the Boolean result of the runtime permission request made from PersonalInfoActivity's
 * photo menu. It either starts the camera through that activity or shows a toast. Subscription,
 * error and completion signals do nothing.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {
    /**
     * Held so the permission result can call back into the activity that made the request.
     */
    final PersonalInfoActivity activity;

    CameraPermissionObserver(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.onTakePhoto();
        } else {
            ToastManager.showMsgSystem(activity.getString(R.string.picture_camera));
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
