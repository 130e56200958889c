/*
 * A video tile that shows one participant. It inflates a layout holding a video container, a
 * placeholder, an avatar, and three info bars (top, bottom and fullscreen), each with a name and
 * an audio indicator. setData puts the data's SurfaceView into the video container and shows
 * exactly one bar. It binds the volume data only to that bar's audio view, then setUiState applies
 * the mute visuals and a role-prefixed name. setChannelContext must be called before setData,
 * because setUiState queries the context for admin and speaker roles.
 */
package io.agora.education.classroom.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.agora.education.R;
import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.strategy.ChannelContext;

public class RtcVideoView extends ConstraintLayout {

    /**
     * Stays null until the first setData call with non-null data.
     */
    private RtcVideoData mVideoData;
    private String avatar;
    private View ll_top_userInfo;
    private View ll_bottom_userInfo;
    private View ll_fullscreen_userInfo;
    protected TextView tv_top_name;
    protected TextView tv_bottom_name;
    protected TextView tv_fullscreen_name;
    protected FrameLayout layout_place_holder;
    protected FrameLayout layout_video;
    private ImageView iv_avatar;
    protected RtcAudioView ic_top_audio;
    protected RtcAudioView ic_bottom_audio;
    protected RtcAudioView ic_fullscreen_audio;

    private ChannelContext mChannelContext;

    public RtcVideoView(Context context) {
        this(context, null);
    }

    public RtcVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this layout.
        inflate(getContext(), R.layout.meeting_video_item_v3, this);
        ll_top_userInfo = findViewById(R.id.ll_top_userInfo);
        ll_bottom_userInfo = findViewById(R.id.ll_bottom_userInfo);
        ll_fullscreen_userInfo = findViewById(R.id.ll_fullscreen_userInfo);
        tv_top_name = findViewById(R.id.tv_top_name);
        ic_top_audio = findViewById(R.id.ic_top_audio);
        tv_bottom_name = findViewById(R.id.tv_bottom_name);
        ic_bottom_audio = findViewById(R.id.ic_bottom_audio);
        tv_fullscreen_name = findViewById(R.id.tv_fullscreen_name);
        ic_fullscreen_audio = findViewById(R.id.ic_fullscreen_audio);
        layout_place_holder = findViewById(R.id.layout_place_holder);
        layout_video = findViewById(R.id.layout_video);
        iv_avatar = findViewById(R.id.iv_avatar);
    }

    public void setChannelContext(ChannelContext channelContext) {
        mChannelContext = channelContext;
    }

    public void setData(RtcVideoData rtcVideoData) {
        setData(rtcVideoData, false);
    }

    public void setData(RtcVideoData rtcVideoData, boolean isTopData) {
        setData(rtcVideoData, isTopData, false);
    }

    public void setData(RtcVideoData rtcVideoData, boolean isTopData, boolean isFullscreenData) {
        // Null data returns early and leaves the previous binding and UI unchanged.
        if(rtcVideoData == null) {
            return;
        }

        // With no surface yet, one is created and attached. If the surface belongs to another
        // parent, it is detached and moved here. When it is already inside layout_video, nothing
        // is re-added.
        if (rtcVideoData.getSurfaceView() == null) {
            rtcVideoData.initSurfaceView();
            layout_video.removeAllViews();
            // -1 is MATCH_PARENT, so the surface fills the container in both directions.
            layout_video.addView(rtcVideoData.getSurfaceView(), -1, -1);
        }  else if (rtcVideoData.getSurfaceView().getParent() != layout_video) {
            rtcVideoData.releaseParent();
            // For stream type 0, the data is released and a fresh surface is created instead of
            // reusing the detached one.
            if (rtcVideoData.getStreamType() == 0) {
                rtcVideoData.releaseData();
                rtcVideoData.initSurfaceView();
            }
            layout_video.removeAllViews();
            layout_video.addView(rtcVideoData.getSurfaceView(), -1, -1);
        }

        mVideoData = rtcVideoData;

        // Fullscreen takes priority over top. The bars whose audio views get null data stop their
        // volume animation.
        if (isFullscreenData) { // 全屏显示
            ll_top_userInfo.setVisibility(GONE);
            ll_bottom_userInfo.setVisibility(GONE);
            ll_fullscreen_userInfo.setVisibility(VISIBLE);

            ic_top_audio.setData(null);
            ic_bottom_audio.setData(null);
            ic_fullscreen_audio.setData(mVideoData);
        } else if (isTopData) {
            ll_top_userInfo.setVisibility(VISIBLE);
            ll_bottom_userInfo.setVisibility(GONE);
            ll_fullscreen_userInfo.setVisibility(GONE);

            ic_top_audio.setData(mVideoData);
            ic_bottom_audio.setData(null);
            ic_fullscreen_audio.setData(null);
        } else {
            ll_fullscreen_userInfo.setVisibility(GONE);
            ll_top_userInfo.setVisibility(GONE);
            ll_bottom_userInfo.setVisibility(VISIBLE);

            ic_top_audio.setData(null);
            ic_bottom_audio.setData(mVideoData);
            ic_fullscreen_audio.setData(null);
        }

        setUiState();
    }

    public RtcVideoData getRtcVideoData() {
        return mVideoData;
    }

    private void setUiState() {
        // Only stream type 1 reads the user's flags, where 0 means off. For example, video=0 and
        // audio=1 show the placeholder and open audio icons. Every other type is always shown
        // unmuted.
        if(mVideoData.getStreamType() == 1) {
            muteVideo(mVideoData.getUser().video == 0);
            muteAudio(mVideoData.getUser().audio == 0);
        } else {
            muteVideo(false);
            muteAudio(false);
        }

        // Admin is checked first, so a user who is both admin and speaker gets the admin prefix.
        if (mChannelContext.isAdminUid(mVideoData.getUser().uid)) {
            setName(String.format("主持人:%s", mVideoData.getUser().nickname));
        } else {
            if (mChannelContext.isSpeakerUid(mVideoData.getUser().uid)) {
                setName(String.format("主讲人:%s", mVideoData.getUser().nickname));
            } else {
                setName(mVideoData.getUser().nickname);
            }
        }
    }

    /**
     * Both z-order flags are set together. This does nothing before data or a surface exists.
     */
    public void setSurfaceZOrderOnTop(boolean onTop){
        if (mVideoData != null) {
            SurfaceView surfaceView = mVideoData.getSurfaceView();
            if (surfaceView != null) {
                surfaceView.setZOrderOnTop(onTop);
                surfaceView.setZOrderMediaOverlay(onTop);
            }
        }
    }

    /**
     * All three bars get the same name whether or not they are visible, so switching bars later
     * needs no re-set.
     */
    private void setName(String name) {
        tv_top_name.setText(name);
        tv_bottom_name.setText(name);
        tv_fullscreen_name.setText(name);
    }

    private void muteAudio(boolean mute) {
        // All three icons change state, but only the bar bound in setData animates volume.
        ic_top_audio.setState(mute ? RtcAudioView.State.CLOSED : RtcAudioView.State.OPENED);
        ic_bottom_audio.setState(mute ? RtcAudioView.State.CLOSED : RtcAudioView.State.OPENED);
        ic_fullscreen_audio.setState(mute ? RtcAudioView.State.CLOSED : RtcAudioView.State.OPENED);
    }

    private void muteVideo(boolean mute) {
        // The video container and the placeholder are always shown one at a time, never both.
        layout_video.setVisibility(mute ? GONE : VISIBLE);
        layout_place_holder.setVisibility(mute ? VISIBLE : GONE);
    }
}
