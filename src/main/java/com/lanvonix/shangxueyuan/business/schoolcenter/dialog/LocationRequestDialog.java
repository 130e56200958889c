/*
 * A modal prompt with three buttons: close, open settings and choose a city. Each button first
 * calls the matching method of an optional OnItemClick callback, which is supplied through
 * newInstance or the setter, and then dismisses the dialog. Back presses and outside touches are
 * disabled, so the buttons are the only way to leave. show is overridden to add the fragment with
 * a commit that tolerates state loss.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvonix.shangxueyuan.R;

public class LocationRequestDialog extends DialogFragment {
    public static LocationRequestDialog newInstance(OnItemClick onItemClick) {
        LocationRequestDialog dialog = new LocationRequestDialog();
        dialog.setOnItemClickListener(onItemClick);
        return dialog;
    }

    /**
     * This callback may be null, and every click handler checks it before calling.
     */
    private OnItemClick onItemClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both flags false, neither the back key nor a tap outside closes the prompt, so one
        // of the three callbacks, or a plain dismiss, always marks how it ended.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_location_request, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the host can react while this fragment is
                // still attached.
                if (onItemClick != null) {
                    onItemClick.cancel();
                }
                LocationRequestDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_to_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.goToSettings();
                }
                LocationRequestDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_to_select_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.goToSelectCity();
                }
                LocationRequestDialog.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The default show commits normally. This version uses commitAllowingStateLoss, so calling
        // it after the host activity has saved its state does not throw IllegalStateException, but
        // the dialog may not come back after the activity is recreated.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void goToSettings();

        void goToSelectCity();

        void cancel();
    }
}
