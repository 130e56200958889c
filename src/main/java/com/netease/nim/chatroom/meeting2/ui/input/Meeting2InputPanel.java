/*
 * Provides the meeting chat input bar. It adds a forbid-all toggle for the creator and makes every
 * other participant obey the host's forbid state. The role is fixed in the constructor: isAudience
 * is true when the user is neither creator nor speaker. registerObservers creates the forbid
 * presenter for the creator and subscribes forbidObserver, which updates the toggle label or the
 * editor's focus whenever the forbid state changes. When the panel is not itself inside the input
 * dialog, touching the editor opens Meeting2InputDialogFragment, and the dialog's text is copied
 * back into the editor when it closes.
 */
package com.netease.nim.chatroom.meeting2.ui.input;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.im.session.input.InputConfig;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingForbidObserver;
import com.netease.nim.chatroom.meeting2.presenter.MeetingForbidContract;
import com.netease.nim.chatroom.meeting2.presenter.MeetingForbidPresenter;
import com.netease.nim.chatroom.meeting2.ui.fragment.Meeting2InputDialogFragment;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.uikit.business.chatroom.module.ChatRoomInputPanel;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.module.Container;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

public class Meeting2InputPanel extends ChatRoomInputPanel {
    protected ImageView iv_hands_up;  // 举手
    protected TextView tv_forbid;
    private MeetingData meetingData;
    private boolean isAudience;
    private Meeting2InputDialogFragment inputDialogFragment;
    private InputConfig inputConfig;
    private MeetingForbidPresenter presenter;
    /**
     * True when this panel sits inside the input dialog; then touches do not open another dialog,
     * and only a creator subscribes to forbid changes.
     */
    private boolean initByInputDialog;

    public Meeting2InputPanel(Container container, View view, MeetingData meetingData) {
        // Uses an InputConfig with all three flags false.
        this(container, view, new InputConfig(false, false, false), meetingData);
    }

    public Meeting2InputPanel(Container container, View view, InputConfig config, MeetingData meetingData) {
        super(container, view, new ArrayList<>(), false);
        this.meetingData = meetingData;
        this.inputConfig = config;
        // The role is worked out once here; later role changes do not update the panel.
        isAudience = !Meeting2Util.isSelfCreatorOrSpeaker(meetingData);
        init();
    }

    public void setInitByInputDialog(boolean initByInputDialog){
        this.initByInputDialog =initByInputDialog;
    }

    /**
     * Call with true to set up and with false to tear down; the presenter exists only for the
     * creator, and the forbid observer is registered in every case except a non-creator inside the
     * input dialog.
     */
    public void registerObservers(boolean register) {
        if(Meeting2Util.isSelfCreator(meetingData)) {
            handlerMvp(register);
        }

        if(initByInputDialog) {
            if (Meeting2Util.isSelfCreator(meetingData)) {
                Meeting2Helper.getInstance().observerforbidState(forbidObserver, register);
            }
        }else{
            Meeting2Helper.getInstance().observerforbidState(forbidObserver, register);
        }
    }

    private void handlerMvp(boolean register) {
        if(register) {
            // Each registration creates a new presenter, and unregistering detaches it.
            presenter = new MeetingForbidPresenter();
            presenter.attachView(this.container.activity, new MeetingForbidContract.IView() {
                @Override
                public void onForbidSuccess() {
                    // The local forbid-all state changes only after the presenter reports success.
                    Meeting2Helper.getInstance().forbidAll();
                }

                @Override
                public void onForbidFail(String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showMsgSystem(message);
                    }
                }

                @Override
                public void showLoadingDialog() {
                    // The loading indicator appears only when the hosting activity is a
                    // YXBaseMvpActivity; any other activity shows none.
                    if (Meeting2InputPanel.this.container.activity != null && Meeting2InputPanel.this.container.activity instanceof YXBaseMvpActivity) {
                        ((YXBaseMvpActivity) container.activity).showLoadingDialog();
                    }
                }

                @Override
                public void dismissDialog() {
                    if (Meeting2InputPanel.this.container.activity != null && Meeting2InputPanel.this.container.activity instanceof YXBaseMvpActivity) {
                        ((YXBaseMvpActivity) container.activity).dismissDialog();
                    }
                }
            });
        }else{
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }

    MeetingForbidObserver forbidObserver = new MeetingForbidObserver() {
        @Override
        public void onForbigChange() {
            if (Meeting2Util.isSelfCreator(meetingData)) {
                // The creator's label names the next action: the cancel text while forbidden, and
                // the forbid-all text otherwise.
                tv_forbid.setText(Meeting2Helper.getInstance().isForbid() ? "取消禁言" : "全体禁言");
            } else {
                // For a non-creator, a new forbid closes any open input dialog, shows a toast,
                // makes the editor unfocusable and switches back to the text layout; lifting the
                // forbid makes the editor focusable again.
                if (Meeting2Helper.getInstance().isForbid()) {
                    if(inputDialogFragment != null && inputDialogFragment.isVisible()){
                        inputDialogFragment.dismiss();
                    }
                    ToastManager.showMsgSystem("主持人已开启禁言状态");
                    messageEditText.setFocusable(!Meeting2Helper.getInstance().isForbid());
                    messageEditText.setFocusableInTouchMode(false);
                    messageEditText.clearFocus();
                    Meeting2InputPanel.super.switchToTextLayout(false);
                } else {
                    messageEditText.setFocusable(!Meeting2Helper.getInstance().isForbid());
                    ToastManager.showMsgSystem("主持人取消禁言状态");
                    messageEditText.setFocusableInTouchMode(true);
                }
            }
        }
    };

    private void init() {
        tv_forbid = view.findViewById(R.id.tv_forbid);
        iv_hands_up = view.findViewById(R.id.iv_hands_up);
        // Audience members get neither control, the creator gets the forbid toggle, and a speaker
        // gets neither; the hands-up icon is hidden in every branch.
        if (isAudience) {
            tv_forbid.setVisibility(View.GONE);
            iv_hands_up.setVisibility(View.GONE);
        } else {
            if (Meeting2Util.isSelfCreator(meetingData)) {
                tv_forbid.setVisibility(View.VISIBLE);
                tv_forbid.setText(Meeting2Helper.getInstance().isForbid() ? "取消禁言" : "全体禁言");
                // presenter is created only by registerObservers(true) for the creator, so that
                // call must come before this button is tapped; each tap requests the opposite of
                // the current forbid state.
                tv_forbid.setOnClickListener(v -> presenter.meetingForbid(!Meeting2Helper.getInstance().isForbid(), meetingData.getRoomId()));
                iv_hands_up.setVisibility(View.GONE);
            } else {
                tv_forbid.setVisibility(View.GONE);
                iv_hands_up.setVisibility(View.GONE);
            }
        }

        // Only speakers and audience members are locked out while forbidden; the creator's editor
        // keeps its default focusability.
        if (isAudience || Meeting2Util.isSelfSpeaker(meetingData)) {
            messageEditText.setFocusable(!Meeting2Helper.getInstance().isForbid());
        }
        if (Meeting2Util.isSelfSpeaker(meetingData) || isAudience) {
            setAlwaysShowShowSendBtn(true);
        }


        // Only ACTION_DOWN is handled, and the listener always returns false so the EditText still
        // gets its normal touch handling.
        messageEditText.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!Meeting2Util.isSelfCreator(meetingData) && Meeting2Helper.getInstance().isForbid()) {
                    ToastManager.showMsgSystem("主持人已开启禁言状态");
                } else {
                    if(initByInputDialog){
                        return false;
                    }

                    if (container.activity instanceof FragmentActivity) {
                        FragmentManager fm = ((FragmentActivity) container.activity).getSupportFragmentManager();
                        Fragment fragment = fm.findFragmentByTag("input");
                        // A dialog opens only if no fragment tagged "input" exists, so repeated
                        // taps do not stack dialogs.
                        if (fragment == null) {
                            // This writes to the shared config object before it is passed to the
                            // dialog.
                            inputConfig.alwaysShowShowSendBtn = false;
                            inputDialogFragment = new Meeting2InputDialogFragment();
                            inputDialogFragment.addOnDismissListener(dialog -> {
                                // On dismiss, the dialog's text replaces the editor content, with
                                // emoji codes shown as image spans.
                                String content = inputDialogFragment.getText();
                                MoonUtil.identifyFaceExpression(DemoCache.getContext(), messageEditText, content, ImageSpan.ALIGN_BOTTOM);
                                messageEditText.clearFocus();

                            });
                            inputDialogFragment.setContainer(container);
                            inputDialogFragment.setData(messageEditText.getText().toString(), inputConfig, meetingData);
                            inputDialogFragment.show(fm, "input");
                        }
                    }
                }

            }
            return false;
        });
    }

    /**
     * currentText must not be null; after emoji rendering the cursor is moved to the string's
     * length.
     */
    public void setText(String currentText) {
        MoonUtil.identifyFaceExpression(DemoCache.getContext(), messageEditText, currentText, ImageSpan.ALIGN_BOTTOM);
        messageEditText.setSelection(currentText.length());
    }

    @Override
    protected void checkSendButtonEnable(EditText editTextMessage) {
        super.checkSendButtonEnable(editTextMessage);
        // The more-functions button is hidden every time the send state is checked.
        moreFuntionButtonInInputBar.setVisibility(View.GONE);
        // Both fields are null until init() runs at the end of the constructor, so the forbid
        // toggle is left alone until then.
        if (tv_forbid == null || iv_hands_up == null) {
            return;
        }

        boolean showSendMessage = (sendMessageButtonInInputBar.getVisibility() == View.VISIBLE);

        // The forbid toggle gives way to the send button; otherwise it is shown only to the
        // creator.
        if (showSendMessage) {
            tv_forbid.setVisibility(View.GONE);
        } else {
            if (Meeting2Util.isSelfCreator(meetingData)) {
                tv_forbid.setVisibility(View.VISIBLE);
            } else {
                tv_forbid.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onTextMessageSendButtonPressed(String content) {
        // A non-creator's message is dropped with a toast while forbidden; the creator can always
        // send.
        if (!Meeting2Util.isSelfCreator(meetingData) && Meeting2Helper.getInstance().isForbid()) {
            ToastManager.showMsgSystem("主持人已开启禁言状态");
            return;
        }
        super.onTextMessageSendButtonPressed(content);
    }


}
