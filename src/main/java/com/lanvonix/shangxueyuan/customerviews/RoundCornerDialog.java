/*
 * Bottom-anchored, full-width dialog that hosts a caller-supplied view under a title with a cancel
 * button. The constructors store the view, the title and an optional fixed height, and onCreate
 * applies them; cancel runs an optional listener and then dismisses.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.util.AppUtils;

public class RoundCornerDialog extends Dialog {
    private View contentView;
    /**
     * Height in pixels. It stays 0 for two of the constructors, and 0 or any negative value leaves
     * the window wrapping its content.
     */
    private int height=0;
    public RoundCornerDialog(Context context, View contentView,CharSequence title) {
        super(context, R.style.ActionSheetDialogStyle);
        this.contentView = contentView;
        this.title = title;
    }

    public RoundCornerDialog(Context context, View contentView,String title,int heght) {
        super(context, R.style.ActionSheetDialogStyle);
        this.contentView = contentView;
        this.title = title;
        this.height = heght;
    }

    public RoundCornerDialog(Context context, View contentView, String title, String activityDetail) {
        super(context, R.style.ActionSheetDialogStyle);
        this.contentView = contentView;
        this.title = title;
        this.activityDetail = activityDetail;
    }

    private CharSequence title;
    /**
     * Set only by the four-argument constructor; only whether it is null is ever checked, never
     * its text.
     */
    private CharSequence activityDetail;
    /**
     * Optional; it runs before the dialog dismisses itself.
     */
    private View.OnClickListener cancelListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_round_corner);

        // The back button and outside touches close the dialog without going through the cancel
        // listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        if(height>0){
            params.height = height;
        }else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);

        FrameLayout mainContent = findViewById(R.id.mainContent);
        // Emptied first so the supplied view is the only child of the container.
        mainContent.removeAllViews();
        mainContent.addView(contentView);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the four-argument constructor sets activityDetail, so only that form reports
                // the click.
                if (activityDetail!=null){
                    AppUtils.getButtonClick("activitymember_cancel","t_app/pages/yxactivity_activitydetail");
                }
                if(cancelListener != null) {
                    cancelListener.onClick(view);
                }
                dismiss();

            }
        });
    }


    /**
     * Replaces any earlier listener; it only takes effect for taps on the cancel button.
     */
    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
