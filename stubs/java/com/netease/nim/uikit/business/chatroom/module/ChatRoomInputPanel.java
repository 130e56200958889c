// Stand-in for the NetEase NIM UIKit (the SDK's UI module): the input bar of a chat room screen. It works on views of the screen's layout found by id:
// editTextMessage (EditText), buttonSendMessage, buttonMoreFuntionInText, and optional actionsLayout (a ViewGroup
// that gets one button per input action) and emoticon_picker_view. A text is sent as a chat room message through
// the container's proxy.
package com.netease.nim.uikit.business.chatroom.module;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/** Text input, send button and action panel. */
public class ChatRoomInputPanel {
    protected Container container;
    protected View view;
    protected EditText messageEditText;
    protected View sendMessageButtonInInputBar;
    protected View moreFuntionButtonInInputBar;
    protected ViewGroup actionPanelBottomLayout;
    protected View emoticonPickerView;
    protected List<BaseAction> actions;
    private boolean alwaysShowSendBtn;

    public ChatRoomInputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.view = view;
        this.actions = actions != null ? actions : new ArrayList<BaseAction>();
        messageEditText = find("editTextMessage");
        sendMessageButtonInInputBar = find("buttonSendMessage");
        moreFuntionButtonInInputBar = find("buttonMoreFuntionInText");
        actionPanelBottomLayout = find("actionsLayout");
        emoticonPickerView = find("emoticon_picker_view");
        if (sendMessageButtonInInputBar != null) {
            sendMessageButtonInInputBar.setOnClickListener(v -> onTextMessageSendButtonPressed(messageEditText.getText().toString()));
        }
        if (moreFuntionButtonInInputBar != null) {
            moreFuntionButtonInInputBar.setOnClickListener(v -> toggleActionPanelLayout());
        }
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);
            }
        });
        initActions();
        checkSendButtonEnable(messageEditText);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
        return id != 0 ? (T) view.findViewById(id) : null;
    }

    private void initActions() {
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        if (actionPanelBottomLayout == null) {
            return;
        }
        actionPanelBottomLayout.removeAllViews();
        for (final BaseAction action : actions) {
            TextView button = new TextView(view.getContext());
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            actionPanelBottomLayout.addView(button);
        }
        actionPanelBottomLayout.setVisibility(View.GONE);
    }

    /** Points the panel at another session, with the actions of the customization (if any). */
    public void reload(Container container, ChatRoomSessionCustomization customization) {
        this.container = container;
        if (customization != null && customization.actions != null) {
            this.actions = customization.actions;
        }
        initActions();
    }

    public void setAlwaysShowShowSendBtn(boolean alwaysShow) {
        this.alwaysShowSendBtn = alwaysShow;
        checkSendButtonEnable(messageEditText);
    }

    /** Shows the send button when there is text (or always, if so set), else the more button. */
    protected void checkSendButtonEnable(EditText editText) {
        boolean showSend = alwaysShowSendBtn || !TextUtils.isEmpty(editText.getText().toString().trim());
        if (sendMessageButtonInInputBar != null) {
            sendMessageButtonInInputBar.setVisibility(showSend ? View.VISIBLE : View.GONE);
        }
        if (moreFuntionButtonInInputBar != null) {
            moreFuntionButtonInInputBar.setVisibility(showSend ? View.GONE : View.VISIBLE);
        }
    }

    /** Sends the text to the room and empties the input when it went out. */
    public void onTextMessageSendButtonPressed(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /** Shows the text input; with showKeyboard the field takes focus. */
    protected void switchToTextLayout(boolean showKeyboard) {
        hide(actionPanelBottomLayout);
        hide(emoticonPickerView);
        messageEditText.setVisibility(View.VISIBLE);
        if (showKeyboard) {
            messageEditText.requestFocus();
        }
    }

    public void toggleEmojiLayout() {
        toggle(emoticonPickerView);
        hide(actionPanelBottomLayout);
    }

    public void toggleActionPanelLayout() {
        toggle(actionPanelBottomLayout);
        hide(emoticonPickerView);
        if (actionPanelBottomLayout != null && actionPanelBottomLayout.getVisibility() == View.VISIBLE) {
            container.proxy.onInputPanelExpand();
        }
    }

    /** Closes the emoji and action panels; true if one was open. */
    public boolean collapse(boolean immediately) {
        boolean open = isShown(actionPanelBottomLayout) || isShown(emoticonPickerView);
        hide(actionPanelBottomLayout);
        hide(emoticonPickerView);
        messageEditText.clearFocus();
        return open;
    }

    /** Hands a picked result to the actions. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static boolean isShown(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    private static void toggle(View v) {
        if (v != null) {
            v.setVisibility(v.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
