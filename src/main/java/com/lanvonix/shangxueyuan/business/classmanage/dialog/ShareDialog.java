/*
 * Shows a bottom-aligned choice sheet from the framework android.app package for the two share
 * targets. Callers set the optional listeners through the setters before showing it. Each row
 * calls its listener, if any, and then dismisses, while cancel only dismisses. Listeners are plain
 * fields and are lost if the system recreates the fragment.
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
 * Framework DialogFragment that asks where to share an invitation: WeChat friend or Moments.
 * Each choice runs its listener, if set, and dismisses.
 */
public class ShareDialog extends DialogFragment {
    private OnClickwechatListener wechatListener;
    private OnClickwxcircleListener wxcircleListener;

    public static ShareDialog newInstance() {
        ShareDialog f = new ShareDialog();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is not used; the view is inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        // Requires the fragment to be shown as a dialog, so getDialog() is not null.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_class_share, container, false);
        // The listener runs before dismiss, and the sheet closes even with no listener set.
        view.findViewById(R.id.lL_wechat).setOnClickListener(v -> {
            if (wechatListener != null) {
                wechatListener.wechat();
            }
            dismiss();
        });
        view.findViewById(R.id.lL_wxcircle).setOnClickListener(v -> {
            if (wxcircleListener != null) {
                wxcircleListener.wxcircle();
            }
            dismiss();
        });
        // Cancel calls neither listener.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public interface OnClickwechatListener {
        void wechat();
    }

    public void setOnClickwechatListener(OnClickwechatListener wechatListener) {
        this.wechatListener = wechatListener;
    }

    public interface OnClickwxcircleListener {
        void wxcircle();
    }

    public void setOnClickwxcircleListener(OnClickwxcircleListener wxcircleListener) {
        this.wxcircleListener = wxcircleListener;
    }
}
