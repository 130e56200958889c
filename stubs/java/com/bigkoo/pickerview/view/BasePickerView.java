// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): shows a picker at the bottom,
// in a dialog or over the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Builds the picker: the custom layout (if any) with the wheels put into its view with id
 * "timepicker"/"optionspicker" (or under it when it has none), or else a default bar with
 * "取消"/"确定". show() opens it in a dialog (isDialog) or over the activity's content.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private final ViewGroup contentContainer;
    private ViewGroup rootView;
    private Dialog dialog;
    private boolean showing;
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        contentContainer = new LinearLayout(context);
        ((LinearLayout) contentContainer).setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
    }

    /** The wheels of this picker. */
    protected abstract View createWheels();

    /** Hands the wheels' current values to the listener. */
    public abstract void returnData();

    protected void initViews(String wheelsId) {
        View wheels = createWheels();
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            // The library needs the custom layout to hold its own wheel views under its timepicker
            // or optionspicker id; here the wheels are made in code and added into that view, or
            // below the layout when it is absent.
            int id = context.getResources().getIdentifier(wheelsId, "id", context.getPackageName());
            View slot = id != 0 ? custom.findViewById(id) : null;
            if (slot instanceof ViewGroup) {
                ((ViewGroup) slot).addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                contentContainer.addView(wheels);
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            // With no custom layout the library inflates its own layout with cancel and submit
            // buttons; this stub builds a plain bar of two text views.
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad, pad, pad);
            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView ok = new TextView(context);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView = v;
                    returnData();
                    dismiss();
                }
            });
            bar.addView(cancel);
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(ok);
            contentContainer.addView(bar);
            contentContainer.addView(wheels);
        }
    }

    /**
     * Shows without the library's slide-in animation.
     */
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (options.isDialog) {
            FrameLayout root = new FrameLayout(context);
            attach(root, options.gravity == Gravity.CENTER ? Gravity.CENTER : Gravity.BOTTOM);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCancelable(options.cancelable);
            dialog.setOnDismissListener(d -> showing = false);
            dialog.show();
        } else if (context instanceof Activity) {
            ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(0x60000000);
            root.setClickable(true);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.cancelable) dismiss();
                }
            });
            attach(root, options.gravity);
            rootView = root;
            decor.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void attach(FrameLayout root, int gravity) {
        if (contentContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
        }
        contentContainer.setClickable(true);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Removes the overlay at once, without the slide-out animation the library plays first.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            rootView = null;
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The dialog when shown with isDialog(true), else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The view holding the picker (layout + wheels). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public boolean isDialog() {
        return options.isDialog;
    }
}
