/*
 * A chat input bar with an edit box, a send button, a picture button and a setting button, all
 * styled and gated by an InputConfig. Callers set a click listener, a FragmentManager and a
 * config. The text watcher then swaps the send and setting buttons as the box empties or fills.
 * When touch redirection is on, pressing the box opens MeetingInputDialogFragment_v3. While that
 * dialog is open, reads, clears and config changes are forwarded to its inner input layout, and on
 * dismissal its text is copied back here through the shared InputConfig.
 */
package com.lanvonix.live.module.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.YXApplication;
import com.lanvonix.live.module.ui.fragment.MeetingInputDialogFragment_v3;
import com.lanvonix.shangxueyuan.R;

import java.io.Serializable;

public class MeetingBottomInputLayout_v3 extends RelativeLayout {
    private View root;
    private EditText edit_content;
    private TextView tv_send;
    private View ll_select_pic;
    private View ll_setup;
    private ImageView iv_select_pic;
    private ImageView iv_setup;

    /**
     * Must be set before the first touch when touch redirection is on, since it is used both to
     * show and to remove the dialog.
     */
    private FragmentManager fragmentManager;

    private OnClickListener onClickListener;
    private InputConfig inputConfig;

    /**
     * Non-null only while a dialog opened by the touch listener is alive. It is set on show,
     * cleared in the dismiss listener, and used to route reads and clears to the dialog.
     */
    private MeetingInputDialogFragment_v3 inputDialogFragment;

    public MeetingBottomInputLayout_v3(Context context) {
        this(context, null);
    }

    public MeetingBottomInputLayout_v3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingBottomInputLayout_v3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view itself, so the lookups below find children of the inflated layout.
     * They run in the constructor, before any setter touches these fields.
     */
    private void init() {
        inflate(getContext(), R.layout.meeting_input_layout_v3, this);

        root = findViewById(R.id.root);
        edit_content = findViewById(R.id.edit_content);
        tv_send = findViewById(R.id.tv_send);
        ll_select_pic = findViewById(R.id.ll_select_pic);
        ll_setup = findViewById(R.id.ll_setup);
        iv_setup = findViewById(R.id.iv_setup);
        iv_select_pic = findViewById(R.id.iv_select_pic);
    }

    /**
     * One listener serves send, picture and setting, so callers tell the clicks apart by the view.
     * It is also kept so a dialog opened later receives the same listener.
     */
    public void setOnBtnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        tv_send.setOnClickListener(onClickListener);
        ll_select_pic.setOnClickListener(onClickListener);
        ll_setup.setOnClickListener(onClickListener);
        // Each call adds one more watcher rather than replacing the earlier one.
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides send and shows setting only if the config allows it. Any
                // text, even spaces, shows send and hides setting. This reads inputConfig, so
                // setInputConfig is expected to have run before the text changes.
                if (TextUtils.isEmpty(s) || "".equals(s)) {
                    tv_send.setVisibility(View.GONE);
                    ll_setup.setVisibility(inputConfig.showSetting ? VISIBLE : GONE);
                } else {
                    tv_send.setVisibility(VISIBLE);
                    ll_setup.setVisibility(GONE);
                }
            }
        });
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Applies every look and state field from the config in one pass, then pushes the same config
     * to an open dialog so the two stay in step.
     */
    public void setInputConfig(InputConfig inputConfig) {
        this.inputConfig = inputConfig;
        // A null argument is replaced by a default InputConfig. The next line points the local
        // variable back at the stored object, so the rest reads the non-null one.
        checkInputConfigNull();
        inputConfig = this.inputConfig;
        root.setBackgroundResource(inputConfig.backgroundResource);
        edit_content.setBackgroundResource(inputConfig.editBackgroundResource);
        ll_select_pic.setBackgroundResource(inputConfig.selectPicBackgroundResource);
        iv_select_pic.setImageResource(inputConfig.selectPicSrcResource);
        ll_setup.setBackgroundResource(inputConfig.settingBackgroundResource);
        iv_setup.setImageResource(inputConfig.settingPicSrcResource);
        edit_content.setHintTextColor(inputConfig.hintTextColor);
        ll_setup.setVisibility(inputConfig.showSetting ? VISIBLE : GONE);
        // Writes the config's own draft and hint back into it. A null or empty draft leaves
        // whatever the box already shows.
        setEditContent(inputConfig.editText, inputConfig.editHint);
        // Runs after setEditContent so that a muted config clears any draft just restored.
        setMuteChat();

        if (inputDialogFragment != null) {
            inputDialogFragment.setInputConfig(inputConfig);
        }
    }

    private void setMuteChat() {
        edit_content.setEnabled(!inputConfig.isMuteChat);
        ll_select_pic.setEnabled(!inputConfig.isMuteChat);
        iv_select_pic.setEnabled(!inputConfig.isMuteChat);

        // Muting also empties the box and closes a resumed dialog, so typing stops in both places.
        // Unmuting only re-enables the views.
        if (inputConfig.isMuteChat) {
            edit_content.setText("");
            edit_content.setEnabled(false);
            if (inputDialogFragment != null && inputDialogFragment.isResumed()) {
                inputDialogFragment.dismiss();
            }
        }
    }

    private void checkInputConfigNull() {
        if (inputConfig == null) {
            inputConfig = new InputConfig();
        }
    }

    private void setEditContent(String editContent, String editHint) {
        checkInputConfigNull();
        inputConfig.setEditText(editContent);
        inputConfig.setEditHint(editHint);
        edit_content.setHint(editHint);

        // Empty drafts are skipped, so this never clears the box. For restored text the cursor
        // moves to its end, e.g. "hello" puts it at index 5.
        if (!TextUtils.isEmpty(editContent)) {
            edit_content.setText(editContent);
            edit_content.setSelection(editContent.length());
        }

    }

    public void clearEditContent() {
        checkInputConfigNull();
        inputConfig.setEditText("");
        edit_content.setText("");

        // Also clears the dialog's inner layout, so the dismiss listener copies back an empty
        // string.
        if (inputDialogFragment != null) {
            inputDialogFragment.getMeetingBottomInputLayout().clearEditContent();
        }
    }

    /**
     * Order matters: the draft is cleared before dismissal fires the dismiss listener. The
     * listener then copies back an empty box instead of the text just sent.
     */
    public void sendSuccess() {
        clearEditContent();
        if (inputDialogFragment != null) {
            inputDialogFragment.dismiss();
        }
    }

    /**
     * While the dialog is open its box holds the live text, so the text is read from there.
     * Otherwise the local text is trimmed, e.g. "  hi " gives "hi".
     */
    public String getEditContent() {
        if (inputDialogFragment != null) {
            return inputDialogFragment.getMeetingBottomInputLayout().getEditContent();
        }
        return edit_content.getText().toString().trim();
    }

    /**
     * 设置是否可以编辑
     */
    public void setEditable(boolean editable, String editHint) {
        if (edit_content != null) {
            edit_content.setEnabled(editable);
            //不可编辑想清空一下
            if (!editable) {
                clearEditContent();
                edit_content.setHint(editHint);
            }
        }

        // Dismissal sits outside the edit_content check, so disabling closes an open dialog even
        // if the box is missing.
        if (!editable) {
            if (inputDialogFragment != null) {
                inputDialogFragment.dismiss();
            }
        }
    }

    /**
     * 设置输入聊天内容的焦点，迁移到弹出的DialogFragmnet
     */
    public void setEditTouchToDialog(boolean editTouchToDialog) {
        // Passing false installs nothing and leaves any earlier touch listener in place.
        if (editTouchToDialog) {
            edit_content.setOnTouchListener((v, event) -> {
                // Each ACTION_DOWN builds and shows a new dialog from the current config.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MeetingInputDialogFragment_v3 instance = MeetingInputDialogFragment_v3.getInstance(inputConfig);
                    instance.setOnDismissListener(dialog -> {
                        // On dismissal the dialog's text becomes the local draft and the fragment
                        // is removed through the same FragmentManager. The field is then reset, so
                        // later calls act on the local box again.
                        String editString = instance.getMeetingBottomInputLayout().getEditContent();
                        edit_content.setText(editString);
                        inputConfig.setEditText(editString);
                        edit_content.clearFocus();
                        fragmentManager.beginTransaction().remove(instance).commit();
                        inputDialogFragment = null;
                    });
                    instance.show(fragmentManager, "inputDialog");
                    instance.setOnClickListener(onClickListener);

                    inputDialogFragment = instance;
                }
                // Returning false lets the EditText go on handling the touch itself.
                return false;
            });
        }
    }

    /**
     * Config shared by the bar and its dialog, and Serializable. Its field defaults give the stock
     * look, so new InputConfig() is usable as is, which checkInputConfigNull relies on.
     */
    public static class InputConfig implements Serializable {

        /**
         * Draft text carried between bar and dialog. It is written by setEditContent,
         * clearEditContent and the dismiss listener.
         */
        private String editText;
        private String editHint;
        private boolean showSetting;
        private boolean isMuteChat;

        private int backgroundResource = android.R.color.transparent;
        private int editBackgroundResource = R.drawable.meeting_chat_edit_selector;
        private int settingBackgroundResource = R.drawable.meeting_1a000000_oval_shape;
        private int selectPicBackgroundResource = R.drawable.meeting_1a000000_oval_shape;
        private int settingPicSrcResource = R.drawable.meeting_im_setup;
        private int selectPicSrcResource = R.drawable.meeting_chat_select_pic_selector;
        /**
         * Resolved from the application context each time a config is created, so that context
         * must be available by then.
         */
        private int hintTextColor = YXApplication.getContext().getResources().getColor(R.color.color_99ffffff_to_33ffffff);

        public String getEditText() {
            return editText;
        }

        public void setEditText(String editText) {
            this.editText = editText;
        }

        public String getEditHint() {
            return editHint;
        }

        public void setEditHint(String editHint) {
            this.editHint = editHint;
        }

        public boolean isShowSetting() {
            return showSetting;
        }

        public void setShowSetting(boolean showSetting) {
            this.showSetting = showSetting;
        }

        public boolean isMuteChat() {
            return isMuteChat;
        }

        public void setMuteChat(boolean muteChat) {
            isMuteChat = muteChat;
        }

        public int getBackgroundResource() {
            return backgroundResource;
        }

        public void setBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
        }

        public int getSettingBackgroundResource() {
            return settingBackgroundResource;
        }

        public void setSettingBackgroundResource(int settingBackgroundResource) {
            this.settingBackgroundResource = settingBackgroundResource;
        }

        public int getSelectPicBackgroundResource() {
            return selectPicBackgroundResource;
        }

        public void setSelectPicBackgroundResource(int selectPicBackgroundResource) {
            this.selectPicBackgroundResource = selectPicBackgroundResource;
        }

        public int getSettingPicSrcResource() {
            return settingPicSrcResource;
        }

        public void setSettingPicSrcResource(int settingPicSrcResource) {
            this.settingPicSrcResource = settingPicSrcResource;
        }

        public int getSelectPicSrcResource() {
            return selectPicSrcResource;
        }

        public void setSelectPicSrcResource(int selectPicSrcResource) {
            this.selectPicSrcResource = selectPicSrcResource;
        }

        public int getEditBackgroundResource() {
            return editBackgroundResource;
        }

        public void setEditBackgroundResource(int editBackgroundResource) {
            this.editBackgroundResource = editBackgroundResource;
        }

        public int getHintTextColor() {
            return hintTextColor;
        }

        public void setHintTextColor(int hintTextColor) {
            this.hintTextColor = hintTextColor;
        }
    }
}
