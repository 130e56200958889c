/*
 * Base class for bottom-anchored input dialogs. They keep the soft keyboard open and report
 * keyboard height changes. Subclasses supply the layout through bindDialogLayoutId. Once the
 * activity exists, views, listeners and window settings are set up in that order. Show, dismiss,
 * keyboard and click listeners must be set before that point to be picked up. A global layout
 * listener compares the window's visible frame with the first height it measured. When the
 * keyboard goes away, the dialog dismisses itself and notifies the keyboard listener. The listener
 * is removed when the view is destroyed.
 */
package com.lanvonix.shangxueyuan.business.active_step.segment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.lanvonix.lib.yx_basic_library.util.keyboard.KeyboardChangeListener;
import com.lanvonix.shangxueyuan.R;

/**
 * Desc: 输入信息的DialogFragment 弹窗
 */
public abstract class CommonInputDialogFragment extends DialogFragment {
    protected DialogInterface.OnDismissListener onDismissListener;
    protected DialogInterface.OnShowListener onShowListener;
    protected KeyboardChangeListener.KeyBoardListener mKeyBoardListener;
    protected View mRootView;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Both start at -1, so the first layout pass only records a height and fires no callback.
     */
    private int keyboardOldHeight = -1;
    private int keyboardNowHeight = -1;
    /**
     * Zero means not measured yet; the first visible frame bottom is taken as the height with no
     * keyboard.
     */
    private int screenHeight = 0;

    protected View.OnClickListener mOnClickListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void setKeyBoardListener(KeyboardChangeListener.KeyBoardListener listener) {
        this.mKeyBoardListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonInputDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(bindDialogLayoutId(), container, false);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        initWindowParams();
    }

    private void initWindowParams() {
        Dialog dialog = getDialog();
        //弹出dialog时自动弹出键盘,dialog高度自适应edittext
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog sits at the bottom, full width, so it rests on top of the keyboard.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        if (onShowListener != null) {
            // A listener set after this point has no effect, because the dialog is only wired
            // here.
            dialog.setOnShowListener((dialogInterface) -> {
                onShowListener.onShow(dialogInterface);
            });
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener((dialogInterface) -> {
                // Calls the fragment's own onDismiss before the outside listener, because setting
                // a dialog listener replaces the DialogFragment's own handling.
                CommonInputDialogFragment.this.onDismiss(dialogInterface);
                onDismissListener.onDismiss(dialogInterface);
            });
        }
    }

    protected void initViews() {
        mRootView = getView();

    }

    protected void initListeners() {
        globalLayoutListener =
                () -> {
                    Rect r = new Rect();
                    getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    if (screenHeight == 0) {
                        screenHeight = r.bottom;
                    }
                    // Example: a first bottom of 1920 and a current bottom of 1100 give a keyboard
                    // height of 820.
                    keyboardNowHeight = screenHeight - r.bottom;
                    // Only a change from the last measured height fires, so repeated layouts with
                    // the same height are ignored.
                    if (keyboardOldHeight != -1 && keyboardNowHeight != keyboardOldHeight) {
                        // When the height drops to zero or less, the keyboard is treated as closed
                        // and the dialog dismisses itself before notifying.
                        if (keyboardNowHeight <= 0) {
                            dismiss();
                            if (mKeyBoardListener != null) {
                                mKeyBoardListener.onKeyboardChange(false, keyboardNowHeight);
                            }
                        } else {
                            if (mKeyBoardListener != null) {
                                mKeyBoardListener.onKeyboardChange(true, keyboardNowHeight);
                            }
                        }
                    }
                    keyboardOldHeight = keyboardNowHeight;
                };
        // mRootView comes from initViews, so subclasses that override initViews must call super or
        // set mRootView.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    protected abstract int bindDialogLayoutId();

    @Override
    public void onDestroyView() {
        if (globalLayoutListener != null) {
            // Uses the same mRootView observer the listener was added to.
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();
    }
}
