/*
 * Shows an untitled, transparent-background dialog built on the framework
 * android.app.DialogFragment, so it has to be shown through the framework fragment manager, not
 * the support one. It offers three text options and a cancel entry. Each tap runs its own optional
 * callback and then dismisses the dialog. It has no pop-in animation.
 */
package com.lanvonix.shangxueyuan.business.classmanage.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

public class BottomDialog extends DialogFragment {
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView cancel;
    private OnClicktv1Listener tv1Listener;
    private OnClicktv2Listener tv2Listener;
    private OnClicktv3Listener tv3Listener;
    private OnClickcancelListener cancelListener;

    public static BottomDialog newInstance() {
        BottomDialog f = new BottomDialog();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);

        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        cancel = view.findViewById(R.id.cancel);
        LinearLayout layout = view.findViewById(R.id.layout);


        // All four handlers use the same order: the callback runs first, and dismiss is requested
        // after it. A missing callback means the tap only closes the dialog.
        tv1.setOnClickListener(view1 -> {
            if (tv1Listener != null) {
                tv1Listener.tv1Listener();
            }
            dismiss();
        });

        tv2.setOnClickListener(view1 -> {
            if (tv2Listener != null) {
                tv2Listener.tv2Listener();
            }
            dismiss();
        });

        tv3.setOnClickListener(view1 -> {
            if (tv3Listener != null) {
                tv3Listener.tv3Listener();
            }
            dismiss();
        });
        // cancelListener is called only from this tap. Closing the dialog with the back key or by
        // touching outside it does not reach this code.
        cancel.setOnClickListener(view1 -> {
            if (cancelListener != null) {
                cancelListener.cancelListener();
            }
            dismiss();
        });



        return view;
    }

    public interface OnClickcancelListener {
        void cancelListener();
    }

    public void setOnClickcancelListener(OnClickcancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The three option interfaces have no access modifier, so they can be implemented only from
     * this package, even though their setters are public.
     */
    interface OnClicktv1Listener {
        void tv1Listener();
    }

    public void setTv1Listener(OnClicktv1Listener tv1Listener) {
        this.tv1Listener = tv1Listener;
    }

    interface OnClicktv2Listener {
        void tv2Listener();
    }

    public void setTv2Listener(OnClicktv2Listener tv2Listener) {
        this.tv2Listener = tv2Listener;
    }

    interface OnClicktv3Listener {
        void tv3Listener();
    }

    public void setTv3Listener(OnClicktv3Listener tv3Listener) {
        this.tv3Listener = tv3Listener;
    }
}
