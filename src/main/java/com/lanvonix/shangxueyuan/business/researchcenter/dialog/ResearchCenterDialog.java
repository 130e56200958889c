/*
 * Shows a fixed layout in a platform DialogFragment whose window has no title and a transparent
 * background, and closes it when its button is pressed.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvonix.shangxueyuan.R;

/**
 * Explains what a school subscription to the study centre gives, from the "?" next to the
 * subscription count. Closed with its "知道了" button.
 */
public class ResearchCenterDialog extends DialogFragment {

    public static ResearchCenterDialog newInstance() {
        return new ResearchCenterDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A window feature must be requested before the dialog's content is set, which is why
            // this happens in onCreateView. The transparent background lets the layout's own shape
            // show at the edges.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_research_center, container, false);
        // dismiss() closes this dialog; nothing is passed back to whoever opened it.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
