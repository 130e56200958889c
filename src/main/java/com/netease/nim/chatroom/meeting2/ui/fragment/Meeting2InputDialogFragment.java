/*
 * Bottom-anchored dialog that hosts a Meeting2InputPanel, opens with the soft keyboard showing,
 * and dismisses itself when the keyboard closes. Before the dialog is shown, the caller must pass
 * the container through setContainer, the text, config and meeting data through setData, and
 * optionally a dismiss listener. onActivityCreated builds the panel and window settings from those
 * fields. A global layout listener measures keyboard height from the visible window frame. That
 * listener and the panel observers are removed in onDestroyView.
 */
package com.netease.nim.chatroom.meeting2.ui.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.nim.chatroom.demo.im.session.input.InputConfig;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.ui.input.Meeting2InputPanel;
import com.netease.nim.uikit.business.session.module.Container;
import com.lanvonix.shangxueyuan.R;

public class Meeting2InputDialogFragment extends DialogFragment{

    private View rootView;

    private EditText messageEditText;
    private Meeting2InputPanel inputPanel;
    private MeetingData meetingData;

    // state
    private int screenHeight = 0;
    /**
     * -1 means not measured yet. The first layout pass only records a value.
     */
    private int keyboardOldHeight = -1;
    private int keyboardNowHeight = -1;

    // holder
    private Container container;

    private InputConfig inputConfig;

    private String text;

    private DialogInterface.OnDismissListener onDismissListener;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public void setContainer(Container container) {
        this.container = container;
    }

    public void addOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Must be called before the view is created, because findViews passes these values to the
     * panel.
     */
    public void setData(String text, InputConfig inputConfig, MeetingData meetingData) {
        this.text = text;
        this.inputConfig = inputConfig;
        this.meetingData = meetingData;
    }

    /**
     * Returns null until findViews has looked up the edit text.
     */
    public String getText() {
        if (messageEditText != null) {
            return messageEditText.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * ***************************** life cycle *************************************
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting2_input_activity, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // findViews creates inputPanel, and registerObservers dereferences it, so this order is
        // required.
        findViews();
        setListeners();
        registerObservers(true);
        initWindowParams();
    }

    private void initWindowParams() {
        Dialog dialog = getDialog();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which is what the layout
        // listener measures. ALWAYS_VISIBLE shows the keyboard when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wlp);
        if (onDismissListener != null) {
            // Runs this fragment's own onDismiss first, then the caller's listener. This only
            // happens if the listener was added before onActivityCreated.
            dialog.setOnDismissListener(dialogInterface -> {
                Meeting2InputDialogFragment.this.onDismiss(dialogInterface);
                onDismissListener.onDismiss(dialogInterface);
            });
        }
    }

    public void findViews() {
        rootView = getView().findViewById(R.id.input_layout);
        messageEditText = getView().findViewById(R.id.editTextMessage);
        // Puts focus on the edit text so the keyboard targets it.
        messageEditText.requestFocus();
        ((View) messageEditText.getParent()).setFocusable(false);// 禁止获取焦点，点击EditText获取
        ((View) messageEditText.getParent()).setFocusableInTouchMode(false);
        // Builds a panel when none exists, otherwise reloads the existing one with the current
        // container. onDestroyView clears the field, so each new view gets a new panel.
        if (inputPanel == null) {
            inputPanel = new Meeting2InputPanel(container, rootView, inputConfig, meetingData);
        } else {
            inputPanel.reload(container, null);
        }
        inputPanel.setInitByInputDialog(true);
        // Restores the text passed to setData.
        inputPanel.setText(text);
    }

    private void setListeners() {
        // A tap on the root hides the keyboard, and the layout listener then dismisses the dialog.
        rootView.setOnClickListener(view -> hideInputMethod());

        // 监听键盘的变化，键盘收起时关闭对话框
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = () -> {
            Rect rect = new Rect();
            // 判断window中可见区域的大小
            getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 获得屏幕高度
            if (screenHeight == 0) {
                // The first measured bottom is taken as the full screen height.
                screenHeight = rect.bottom;
            }
            // For example, with a screen height of 1920, a visible bottom of 1100 gives 820 with
            // the keyboard open, and 1920 gives 0 once it closes.
            keyboardNowHeight = screenHeight - rect.bottom;// 根据 "当前屏幕高度"和"原屏幕高度"的差值决定虚拟键盘的状态
            if (keyboardOldHeight != -1) {
                // Dismisses only when the height changed and is now zero or less. Going from 820
                // to 0 dismisses, while 0 to 0 does not.
                if (keyboardNowHeight != keyboardOldHeight && keyboardNowHeight <= 0) {
                    Meeting2InputDialogFragment.this.dismiss();
                }
            }
            keyboardOldHeight = keyboardNowHeight;
        });
    }

    private void registerObservers(boolean register) {
        // Requires inputPanel to be non-null, so it must be called after findViews and before
        // onDestroyView clears it.
        inputPanel.registerObservers(register);
    }

    private void hideInputMethod() {
        // With no focused view there is no window token, so nothing is hidden.
        if (getDialog().getWindow().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getDialog().getWindow()
                            .getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override
    public void onDestroyView() {
        if (globalLayoutListener != null) {
            // Removes the listener before the view is torn down, so it no longer runs against a
            // dismissed dialog.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        registerObservers(false);
        super.onDestroyView();
        // Cleared so that the next findViews builds a new panel.
        inputPanel = null;
    }

}
