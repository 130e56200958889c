/*
 * Opens with the draft from EXTRA_TEXT and the InputConfig from EXTRA_INPUT_CONFIG, then keeps the
 * send and more buttons in step with the box as the user types. Sending hands the text to the
 * proxy, empties the box and finishes. finish always returns the box's current text, so a sent
 * message leaves an empty draft behind. The proxy is held by a shared manager and is cleared when
 * the screen finally closes.
 */
package com.netease.nim.chatroom.demo.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.R;
import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.demo.im.session.input.InputConfig;
import com.netease.nim.chatroom.lanvonix.business.activity.InputActivityProxyManager;

/**
 * Full-screen text input for a chat room. Sent text goes to the proxy set in
 * InputActivityProxyManager; on leaving, the draft left in the box returns as EXTRA_TEXT with
 * RESULT_OK so the calling panel can keep it.
 */
public class InputActivity extends TActivity {

    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_INPUT_CONFIG = "EXTRA_INPUT_CONFIG";
    public static final String EXTRA_MODE = "EXTRA_MODE";

    /**
     * Receives the text the user sends from this screen.
     */
    public interface InputActivityProxy {
        void onSendMessage(String content);
    }

    private int contentViewId = R.layout.input_activity_new;
    protected InputConfig inputConfig;
    protected String text;
    protected EditText messageEditText;
    protected View sendMessageButtonInInputBar;
    protected View moreFunctionButtonInInputBar;

    /**
     * The layout to show; call before super.onCreate.
     */
    protected void setContentViewID(int layoutId) {
        this.contentViewId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentViewId);
        // parseIntent must come before findViews, which reads inputConfig.isMoreFunctionShow.
        parseIntent();
        findViews();
        if (!TextUtils.isEmpty(text)) {
            messageEditText.setText(text);
            // Puts the cursor after the restored draft.
            messageEditText.setSelection(text.length());
        }
        // Sets the buttons for the starting text, since the watcher fires only on later edits.
        checkSendButtonEnable(messageEditText);
        messageEditText.requestFocus();
    }

    protected void parseIntent() {
        text = getIntent().getStringExtra(EXTRA_TEXT);
        inputConfig = (InputConfig) getIntent().getSerializableExtra(EXTRA_INPUT_CONFIG);
        if (inputConfig == null) {
            // Without a config the screen uses one with all three flags false, so findViews never
            // meets a null config.
            inputConfig = new InputConfig(false, false, false);
        }
    }

    protected void findViews() {
        messageEditText = findView(R.id.editTextMessage);
        sendMessageButtonInInputBar = findView(R.id.buttonSendMessage);
        moreFunctionButtonInInputBar = findView(R.id.buttonMoreFuntionInText);
        moreFunctionButtonInInputBar.setVisibility(inputConfig.isMoreFunctionShow ? View.VISIBLE : View.GONE);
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
        sendMessageButtonInInputBar.setOnClickListener(v -> onSend());
    }

    /**
     * The send button shows when there is text, the more button otherwise (where it is enabled).
     */
    protected void checkSendButtonEnable(EditText editText) {
        // Whitespace alone counts as no text: "  " hides send, and shows more if the config allows
        // it.
        boolean hasText = !TextUtils.isEmpty(editText.getText().toString().trim());
        sendMessageButtonInInputBar.setVisibility(hasText ? View.VISIBLE : View.GONE);
        moreFunctionButtonInInputBar.setVisibility(!hasText && inputConfig.isMoreFunctionShow ? View.VISIBLE : View.GONE);
    }

    private void onSend() {
        String content = messageEditText.getText().toString();
        // Blank text is ignored; any other text is sent as typed, surrounding spaces included.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        InputActivityProxy proxy = InputActivityProxyManager.getInstance().getProxy();
        if (proxy != null) {
            // With no proxy set, the text is dropped but the screen still closes.
            proxy.onSendMessage(content);
        }
        // Emptying the box first makes finish return an empty draft for the message just sent.
        messageEditText.setText("");
        finish();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Covers a finish that runs before findViews has set messageEditText; EXTRA_MODE is always
        // 0 here.
        data.putExtra(EXTRA_TEXT, messageEditText != null ? messageEditText.getText().toString() : "");
        data.putExtra(EXTRA_MODE, 0);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing tells a final close from a recreation such as rotation, so the proxy
        // survives recreation.
        if (isFinishing()) {
            InputActivityProxyManager.getInstance().setProxy(null);
        }
    }
}
