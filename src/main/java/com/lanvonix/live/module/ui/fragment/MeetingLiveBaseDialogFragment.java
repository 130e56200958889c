/*
 * Abstract base for the meeting's full-screen dialog fragments that react to channel events.
 * setChannelContext injects a ChannelContext and at once registers this fragment as its live event
 * listener. onCreate then subscribes through observeChannelEvent and onDestroy unsubscribes, so
 * the context must be set before onCreate for the subscription to happen. Every
 * ChannelEventListener callback has an empty body, so subclasses override only the events they
 * handle.
 */
package com.lanvonix.live.module.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.lanvonix.live.module.ui.activity.MeetingLiveActivity;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpDialogFragment;

import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.ScreenMode;
import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.strategy.ChannelContext;
import io.agora.education.classroom.strategy.ChannelEventListener;

import java.util.List;

public abstract class MeetingLiveBaseDialogFragment extends YXBaseMvpDialogFragment implements ChannelEventListener {
    protected MeetingLiveActivity mActivity;
    protected ChannelContext mChannelContext;

    /**
     * channelContext must be non-null. If this is called after onCreate, the live listener is
     * still registered, but the observeChannelEvent subscription is skipped.
     */
    public void setChannelContext(ChannelContext channelContext) {
        mChannelContext = channelContext;
        mChannelContext.setLiveEventListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast ties these dialogs to MeetingLiveActivity; attaching to any other activity
        // throws ClassCastException here.
        mActivity = (MeetingLiveActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate because DialogFragment reads it when it builds its dialog,
        // which happens after this point.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog);

        // Without a context the fragment subscribes to nothing, and onDestroy skips the matching
        // unsubscribe.
        if (null != mChannelContext) {
            mChannelContext.observeChannelEvent(this, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the subscription made in onCreate, passing false so the context stops delivering
        // events to a destroyed fragment.
        if (null != mChannelContext) {
            mChannelContext.observeChannelEvent(this, false);
        }
    }

    /**
     * Default no-op; the same pattern holds for every callback below, so a subclass only overrides
     * the events it needs.
     */
    @Override
    public void onChannelUsersChanged(List<User> users) {

    }

    @Override
    public void onRtcUserJoin(int uid, RtcVideoData data) {

    }

    @Override
    public void onRtcUserLeave(int uid, RtcVideoData data) {

    }

    @Override
    public void onRtcUserChanged(int uid, RtcVideoData data) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void onLocalChanged(User self) {

    }

    @Override
    public void onAdminCancelApply() {

    }

    @Override
    public void onAdminApply(int rtcUid) {

    }

    @Override
    public void onSpeakerChanged(int rtcUid, int roleType) {

    }

    @Override
    public void onModifyNameByAdmin(String nickName) {

    }

    @Override
    public void onMuteChat(boolean status) {

    }

    @Override
    public void onChannelMsgReceived(ChannelMsg channelMsg) {

    }

    @Override
    public void onScreenModeChanged(ScreenMode screenMode) {

    }

    @Override
    public void onAudioChangedByAdmin(boolean isMute) {

    }

    @Override
    public void onVideoChangedByAdmin(boolean isMute) {

    }

    @Override
    public void onAllAudioMute(int state) {

    }
}
