/*
 * Chat message panel for an ordinary meeting member, built on the chat room message fragment: it
 * adds a hands-up button and moves text entry to a separate input screen. A hands-up observer is
 * registered alongside the base class's observers. It keeps the button image and clickability in
 * step with the permission and hands-up caches, and it stores the last status in a field that is
 * passed to the input screen. Touching the message box collapses the inline panel and opens that
 * screen. Its result is copied back into the box and can reopen the emoji or action panel.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.education.activity.InputActivity;
import com.netease.nim.chatroom.demo.im.session.input.InputConfig;
import com.netease.nim.chatroom.lanvonix.business.activity.InputActivity_new;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingHandsUpEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingHandsUpToInputEvent;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHandsupCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingPermissionCache;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.lanvonix.shangxueyuan.R;

public class MeetingMemberMsgFragment extends ChatRoomMessageFragment {
    protected ImageView iv_hands_up;
    /**
     * Input settings handed to the input screen; its send-button flag is overwritten from
     * alwaysShowShowSendBtn before each launch.
     */
    private InputConfig inputConfig = new InputConfig(false, true, true);
    private boolean alwaysShowShowSendBtn = true;
    private EditText messageEditText;
    /**
     * Last hands-up status built by the observer; null until the observer first fires, and passed
     * unchanged to the input screen.
     */
    private MeetingHandsUpToInputEvent event;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.meeting_member_msg_fragment, container, false);
        return rootView;
    }

    // Each change for an account recomputes the hands-up button and posts the resulting
    // status, so the input screen can show the same state. One instance, so that
    // registerObservers(false) removes the observer that was added.
    private final MeetingHandsupCache.MeetingMyHandsUpObserver myHandsUpObserver = account -> {
        event = new MeetingHandsUpToInputEvent();
        // A granted permission wins over a raised hand: the button becomes unclickable and the
        // disabled status is posted. Only without a permission does the hands-up cache decide
        // between the raised and normal images.
        if (MeetingPermissionCache.getInstance().hasPermission(account, DemoCache.getAccount())) {
            iv_hands_up.setClickable(false);
            iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_unable);
            event.handsUpStatus = MeetingHandsUpToInputEvent.HandsUpStatus.hands_up_unable;
        } else if (MeetingHandsupCache.getInstance().isMyHandsUp(account)) {
            iv_hands_up.setClickable(true);
            iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_ing);
            event.handsUpStatus = MeetingHandsUpToInputEvent.HandsUpStatus.hands_up_ing;
        } else {
            iv_hands_up.setClickable(true);
            iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_normal);
            event.handsUpStatus = MeetingHandsUpToInputEvent.HandsUpStatus.hands_up_normal;
        }
        RxBus.getDefault().post(event);
    };

    @Override
    protected void registerObservers(boolean register) {
        // The base observers and the hands-up observer are registered and removed in the same
        // call, so they share one lifecycle.
        super.registerObservers(register);
        MeetingHandsupCache.getInstance().registerMeetingMyHandsUpObserver(myHandsUpObserver, register);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iv_hands_up = (ImageView) findView(R.id.iv_hands_up);
        iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_normal);
        // A click only posts a request on the bus; the visible state changes later, when the
        // observer fires.
        iv_hands_up.setOnClickListener(view -> RxBus.getDefault().post(new MeetingHandsUpEvent()));

        messageEditText = (EditText) findView(R.id.editTextMessage);
        // The touch listener is installed after a 100 ms delay, so touches in the first moments
        // after creation do not open the input screen.
        messageEditText.postDelayed(new Runnable() {

            @Override
            public void run() {
                messageEditText.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only the press starts the input screen; returning false leaves the touch
                        // to the text box's own handling.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            inputPanel.collapse(true);
                            startInputActivity();
                        }
                        return false;
                    }
                });
            }
        }, 100);
        if (isShowHandsUp()) {
            iv_hands_up.setVisibility(View.VISIBLE);
        } else {
            iv_hands_up.setVisibility(View.GONE);
        }
    }

    /**
     * Also passed to the input screen, so both screens agree on whether the button exists.
     */
    public boolean isShowHandsUp() {
        return true;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Runs after the base has located the input panel, which is the object configured here.
        inputPanel.setAlwaysShowShowSendBtn(alwaysShowShowSendBtn);
    }

    private void startInputActivity() {
        inputConfig.alwaysShowShowSendBtn = alwaysShowShowSendBtn;
        // The current draft text and the last hands-up status go to the input screen; text sent
        // from there goes through the inline panel as if its send button had been pressed.
        InputActivity_new.startActivityForResult(getContext(), messageEditText.getText().toString(), inputConfig,
                isShowHandsUp(), event, new InputActivity.InputActivityProxy() {
                    @Override
                    public void onSendMessage(String content) {
                        inputPanel.onTextMessageSendButtonPressed(content);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 20 is handled here; every result still reaches the
        // base class first.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            String content = data.getStringExtra("EXTRA_TEXT");
            // The returned text is set into the box with emoji codes shown as images, and the
            // cursor is moved to its end.
            MoonUtil.identifyFaceExpression(DemoCache.getContext(), messageEditText, content, 0);
            messageEditText.setSelection(content.length());
            if (!TextUtils.isEmpty(content)) {
                messageEditText.requestFocus();
            }
            // reopen the panel that was active in the input screen
            int status = data.getIntExtra("EXTRA_MODE", 0);
            // Mode 1 toggles the emoji layout and mode 2 the action panel; 0, the default when the
            // extra is absent, toggles neither.
            if (status == 1) {
                inputPanel.toggleEmojiLayout();
            } else if (status == 2) {
                inputPanel.toggleActionPanelLayout();
            }
        }
    }
}
