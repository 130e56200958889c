/*
 * Holds one video tile's state and binds its SurfaceView to the RTC engine through the RtcManager
 * singleton. initSurfaceView creates the view once and binds it either as the local preview or to
 * a remote stream id. update rebinds a remote view when its stream id changes. releaseParent
 * detaches the view from its layout, and releaseData unbinds and drops it so that a later
 * initSurfaceView makes a new one.
 */
package io.agora.education.classroom.bean;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.YXApplication;

import io.agora.education.classroom.bean.user.User;
import io.agora.rtc.Constants;
import io.agora.sdk.manager.RtcManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

public class RtcVideoData {
    private SurfaceView surfaceView;
    /**
     * Random for each instance, so the tile keeps one identity while streamId changes.
     */
    private UUID uuid;
    private int streamId;
    private boolean isLocal;
    private int streamType;//视频流类型  主流或辅流
    private int userType;//用户类型  主持人或参会者
    private User user;//用户
    private int volume;
    private RtcManager manager;

    public RtcVideoData(int upId, boolean isLocal) {
        uuid = UUID.randomUUID();
        this.streamId = upId;
        this.isLocal = isLocal;
        manager = RtcManager.instance();
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getStreamId() {
        return streamId;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }


    /**
     * Example for a remote tile with streamId 5: update(7) unbinds stream 5, binds the same view
     * to stream 7 and stores 7, while update(5) changes nothing. A local tile only records the new
     * id.
     */
    public void update(int upId) {
        if (streamId != upId) {
            if (!isLocal) {
                //解绑原有surfaceView
                manager.setupRemoteVideo(null, Constants.RENDER_MODE_HIDDEN, streamId);
                //绑定新的surfaceView到新的uid
                manager.setupRemoteVideo(surfaceView, Constants.RENDER_MODE_HIDDEN, upId);
            }
            streamId = upId;
        }
    }


    /**
     * 视频流类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamType {

        int SHARE = 0;
        int MAIN = 1;
    }

    /**
     * 用户类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {

        int SPEAKER = 0;//发言人
        int ADMIN = 1;//主持人
        int MEMBER = 2;//参会人
    }

    public void initSurfaceView() {
        if (surfaceView == null) {
            // Creation and binding happen once per view; repeated calls leave the existing binding
            // alone.
            surfaceView = manager.createRendererView(YXApplication.getContext());
            if (isLocal) {
                manager.setupLocalVideo(surfaceView, Constants.RENDER_MODE_HIDDEN);
                manager.startPreview();
            } else {
                manager.setupRemoteVideo(surfaceView, Constants.RENDER_MODE_HIDDEN, streamId);
            }
        }
    }

    /**
     * An Android view may have only one parent, so it must be removed before it is added to
     * another layout.
     */
    public void releaseParent() {
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
    }

    public void releaseData() {
        // Clearing the reference first makes the next initSurfaceView create and bind a fresh
        // view.
        surfaceView = null;
        if (isLocal) {
            manager.setupLocalVideo(null, Constants.RENDER_MODE_HIDDEN);
            manager.stopPreview();
        } else {
            manager.setupRemoteVideo(null, Constants.RENDER_MODE_HIDDEN, streamId);
        }
    }
}
