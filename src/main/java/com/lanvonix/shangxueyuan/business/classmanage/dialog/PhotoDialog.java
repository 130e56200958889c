/*
 * Shows a bottom-aligned choice sheet from the framework android.app package, not the support
 * library. Callers set up to three optional listeners through the setters before showing it. Each
 * row's handler calls its listener, if any, and then dismisses; cancel only dismisses. The
 * listeners are plain fields and are not kept in the arguments, so they are absent on a fragment
 * the system recreates.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvonix.shangxueyuan.R;

/**
 * Framework DialogFragment for an avatar or logo: take a photo, pick from the album, or view the
 * current picture large. Each choice runs its listener, if set, and dismisses.
 */
public class PhotoDialog extends DialogFragment {
    private OnClickTakeListener takeListener;
    private OnClickalbumListener albumListener;
    private OnClickbigpictureListener bigpictureListener;

    public static PhotoDialog newInstance() {
        PhotoDialog f = new PhotoDialog();
        // The arguments start empty; newInstance takes no input.
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is not used; the view is inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        // Assumes the fragment is shown as a dialog, so getDialog() and its window are not null.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Pins the sheet to the bottom of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_class_photo, container, false);
        // Dismiss follows the listener call, so the sheet closes even when no listener was set.
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            if (takeListener != null) {
                takeListener.take();
            }
            dismiss();
        });
        view.findViewById(R.id.tv_album).setOnClickListener(v -> {
            if (albumListener != null) {
                albumListener.album();
            }
            dismiss();
        });
        view.findViewById(R.id.tv_big_picture).setOnClickListener(v -> {
            if (bigpictureListener != null) {
                bigpictureListener.bigpicture();
            }
            dismiss();
        });
        // Cancel calls no listener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Each choice has its own one-method interface and setter, so a caller can handle any subset
     * of the three.
     */
    public interface OnClickTakeListener {
        void take();
    }

    public void setOnClickTakeListener(OnClickTakeListener takeListener) {
        this.takeListener = takeListener;
    }

    public interface OnClickalbumListener {
        void album();
    }

    public void setOnClickalbumListener(OnClickalbumListener albumListener) {
        this.albumListener = albumListener;
    }

    public interface OnClickbigpictureListener {
        void bigpicture();
    }

    public void setOnClickbigpictureListener(OnClickbigpictureListener bigpictureListener) {
        this.bigpictureListener = bigpictureListener;
    }
}
