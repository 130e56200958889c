/*
 * Abstract base for fragments hosted in the meeting activity that react to channel events. The
 * ChannelContext is stored by setChannelContext. onCreate subscribes to it through
 * observeChannelEvent and onDestroy unsubscribes, so the context must be set before onCreate.
 * Unlike the dialog base, setting the context does not register a live event listener.
 * runOnUiThread forwards to the host activity. All callbacks and onBackPressed have neutral
 * defaults for subclasses to override.
 */
package com.lanvonix.live.module.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvonix.live.module.ui.activity.MeetingLiveActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;

import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.ScreenMode;
import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.strategy.ChannelContext;
import io.agora.education.classroom.strategy.ChannelEventListener;

import java.util.List;

public abstract class MeetingLiveBaseFragment extends YXBaseMvpFragment implements ChannelEventListener{
    protected MeetingLiveActivity mActivity;
    protected ChannelContext mChannelContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast ties these fragments to MeetingLiveActivity, which runOnUiThread relies on; any
        // other host throws ClassCastException on attach.
        mActivity = (MeetingLiveActivity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is subscribed only if setChannelContext ran before onCreate; a later call leaves
        // the fragment with no events.
        if (null != mChannelContext) {
            mChannelContext.observeChannelEvent(this, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate subscription with false, under the same null guard.
        if (null != mChannelContext) {
            mChannelContext.observeChannelEvent(this, false);
        }
    }

    /**
     * Only stores the reference; the subscription itself happens in onCreate.
     */
    public void setChannelContext(ChannelContext channelContext) {
        mChannelContext = channelContext;
    }

    /**
     * Goes through mActivity, which is set in onAttach, so this works only while the fragment is
     * attached.
     */
    protected void runOnUiThread(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }

    /**
     * Default no-op, like every listener callback below; subclasses override the events they
     * handle.
     */
    @Override
    public void onKickOut() {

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

    // 状态变更回调
    @Override
    public void onStatusChanged(int status) {

    }


    // 本地用户变更回调
    @Override
    public void onLocalChanged(User self) {

    }

    // 管理员取消申请回调
    @Override
    public void onAdminCancelApply() {

    }

    // 管理员申请回调
    @Override
    public void onAdminApply(int rtcUid) {

    }

    // 主讲人变更回调
    @Override
    public void onSpeakerChanged(int rtcUid, int roleType) {

    }

    // 管理员修改名字回调
    @Override
    public void onModifyNameByAdmin(String nickName) {

    }

    @Override
    public void onMuteChat(boolean status) {

    }

    // 收到频道消息
    @Override
    public void onChannelMsgReceived(ChannelMsg channelMsg) {

    }

    // 屏幕模式改变回调
    @Override
    public void onScreenModeChanged(ScreenMode screenMode) {

    }

    @Override
    public void onChannelUsersChanged(List<User> userList) {

    }

    @Override
    public void onAudioChangedByAdmin(boolean isUserControlled) {

    }

    @Override
    public void onVideoChangedByAdmin(boolean isUserControlled) {

    }

    @Override
    public void onAllAudioMute(int status) {

    }

    /**
     * Not a framework override: the base answers false, and subclasses return their own value to
     * report a back press.
     */
    public boolean onBackPressed(){
        return false;
    }
}
