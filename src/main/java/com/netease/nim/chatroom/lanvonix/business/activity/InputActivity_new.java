/*
 * Adds an optional hands-up button to the chat input screen. The launcher puts the text, input
 * config, a show flag and a status event into the Intent. parseIntent reads the flag and the
 * event, findViews shows the button and applies the starting status, and the RxBus subscription
 * set up in onCreate keeps the icon in step with later status events until onDestroy unregisters
 * it. Tapping the button posts a MeetingHandsUpEvent on the bus for other listeners.
 */
package com.netease.nim.chatroom.lanvonix.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.education.activity.InputActivity;
import com.netease.nim.chatroom.demo.im.session.input.InputConfig;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingHandsUpEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingHandsUpToInputEvent;
import com.lanvonix.shangxueyuan.R;

public class InputActivity_new extends InputActivity {
    public boolean isShowHandsUp;
    public MeetingHandsUpToInputEvent mEvent;
    protected ImageView iv_hands_up;

    /**
     * The proxy goes into the singleton manager before launch, and the context is cast to
     * Activity, which then gets request code 20.
     */
    public static void startActivityForResult(Context context, final String text, InputConfig inputConfig, boolean isShowHandsUp, MeetingHandsUpToInputEvent event, InputActivityProxy proxy) {
        InputActivityProxyManager.getInstance().setProxy(proxy);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_TEXT", text);
        intent.putExtra("EXTRA_INPUT_CONFIG", inputConfig);
        intent.putExtra(EXTRA_HANDS_UP, isShowHandsUp);
        intent.putExtra(EXTRA_HANDS_UP_EVENT, event);
        intent.setClass(context, InputActivity_new.class);
        ((Activity) context).startActivityForResult(intent, 20);
    }

    public static final String EXTRA_HANDS_UP_EVENT = "EXTRA_HANDS_UP_EVENT";
    public static final String EXTRA_HANDS_UP = "EXTRA_HANDS_UP";
    private View textMessageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the id is already in place while the base class's
        // creation runs.
        setContentViewID(R.layout.input_activity_new);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    public void findViews() {
        super.findViews();
        iv_hands_up = (ImageView) findView(R.id.iv_hands_up);
        // When hidden, the button stays GONE and eventBus ignores every status event because it
        // checks the same flag.
        if (isShowHandsUp) {
            iv_hands_up.setVisibility(View.VISIBLE);
            iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_normal);
            iv_hands_up.setOnClickListener(v -> {
                RxBus.getDefault().post(new MeetingHandsUpEvent());
            });

            // The status passed at launch is applied through the same mapping as later bus events.
            if (mEvent != null && mEvent.handsUpStatus != null) {
                eventBus(mEvent);
            }
        } else {
            iv_hands_up.setVisibility(View.GONE);
        }
        textMessageLayout = findView(R.id.textMessageLayout);
        textMessageLayout.setFocusable(false);
        textMessageLayout.setFocusableInTouchMode(false);
    }

    @Override
    public void checkSendButtonEnable(EditText editText) {
        // With alwaysShowShowSendBtn, send stays visible and the more-function button hidden
        // whatever the text; otherwise the base class decides.
        if (inputConfig.alwaysShowShowSendBtn) {
            moreFunctionButtonInInputBar.setVisibility(View.GONE);
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {

            super.checkSendButtonEnable(editText);
        }
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // The literal keys equal EXTRA_HANDS_UP and EXTRA_HANDS_UP_EVENT, which the launcher uses;
        // the flag defaults to false.
        isShowHandsUp = getIntent().getBooleanExtra("EXTRA_HANDS_UP", false);
        mEvent = (MeetingHandsUpToInputEvent) getIntent().getSerializableExtra("EXTRA_HANDS_UP_EVENT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. hands_up_unable makes the button unclickable, while
     * hands_up_ing and hands_up_normal make it clickable again with their own icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingHandsUpToInputEvent event) {

        if (isShowHandsUp && event != null && event.handsUpStatus != null) {
            switch (event.handsUpStatus) {
                case hands_up_unable:
                    iv_hands_up.setClickable(false);
                    iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_unable);
                    break;
                case hands_up_ing:
                    iv_hands_up.setClickable(true);
                    iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_ing);
                    break;
                case hands_up_normal:
                    iv_hands_up.setClickable(true);
                    iv_hands_up.setImageResource(R.drawable.icon_member_hands_up_normal);
                    break;
            }
        }
    }
}
