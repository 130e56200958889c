/*
 * A themed dialog that wraps a view supplied by the caller. onCreate inflates the dialog's own
 * layout and clears its mainContent frame. It then inserts the given view at either a fixed height
 * or wrap-content, as the constructor flag chooses. Finally it wires a continue button that
 * notifies an optional listener and closes the dialog. Back presses and outside taps cancel
 * without notifying.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.shangxueyuan.R;

public class SelectSchoolDialog extends Dialog {
    private final Context context;
    private       View    contentView;

    /**
     * When true, the frame gets a height of 800 raw pixels, not density-independent units, so its
     * physical size varies by screen. When false, the content decides the height.
     */
    private final boolean                   hasFixHeight;
    private       OnContinueItemClick  onItemClick;

    public SelectSchoolDialog(Context context, View contentView,boolean hasFixHeight) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.contentView = contentView;
        this.hasFixHeight = hasFixHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_school);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mainContent);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        if (hasFixHeight){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 800;
        }else{
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        frameLayout.setLayoutParams(layoutParams);
        // Any children already in the frame are cleared before the caller's view goes in. addView
        // throws IllegalStateException if contentView already has a parent.
        frameLayout.removeAllViews();
        frameLayout.addView(contentView);

        findViewById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without one, continue only dismisses.
                if(onItemClick != null){
                    onItemClick.continueApply();
                }
                dismiss();
            }
        });
    }

    public void setOnContinueItemClickListener(OnContinueItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnContinueItemClick {
        void continueApply();
    }
}
