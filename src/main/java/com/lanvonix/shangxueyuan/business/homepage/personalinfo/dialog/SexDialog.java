package com.lanvonix.shangxueyuan.business.homepage.personalinfo.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvonix.shangxueyuan.R;

/**
 * Bottom dialog to choose the gender: the listener gets 1 for male, 0 for female and -1 when
 * cancelled.
 */
public class SexDialog extends DialogFragment {
    private OnClicklbigpictureListener listener;

    public SexDialog newInstance() {
        SexDialog f = new SexDialog();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_sex, container, false);
        view.findViewById(R.id.tv_man).setOnClickListener(v -> choose(1));
        view.findViewById(R.id.tv_woman).setOnClickListener(v -> choose(0));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> choose(-1));
        return view;
    }

    private void choose(int sexType) {
        if (listener != null) {
            listener.bigpictureListener(sexType);
        }
        dismiss();
    }

    public void setOnClickbigpictureListener(OnClicklbigpictureListener listener) {
        this.listener = listener;
    }

    public interface OnClicklbigpictureListener {
        void bigpictureListener(int sexType);
    }
}
