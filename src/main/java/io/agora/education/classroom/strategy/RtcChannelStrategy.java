/*
 * Joins the RTC channel with a role taken from the meeting data. For the admin, it also pushes a
 * CDN stream with a composed layout. The constructor registers a listener with the RtcManager
 * singleton; leaveChannel unregisters it, stops the push if it was started, and leaves. The admin
 * joins as role 1 and announces itself as joined; others join as role 2 and are reported joined or
 * offline when their role changes. notifyCdnTranscoding replaces the CDN uid list and rebuilds the
 * layout, which places each user on a 640x360 canvas.
 */
package io.agora.education.classroom.strategy;

import io.agora.education.MeetingBean_v3;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.sdk.listener.RtcEventListener;
import io.agora.sdk.manager.RtcManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class RtcChannelStrategy {

    private RtcChannelContext rtcChannelContext;

    private RtcEventListener rtcEventListener = new RtcEventListener() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Only the admin publishes. The transcoding is set before the push URL is added, and
            // published records that the URL must be removed on leave. At this point cdnUids may
            // still be empty, which gives a layout with no users.
            if (getMeetingData().isAdmin()) {
                setTranscoding();
                RtcManager.instance().addPublishStreamUrl(getMeetingData().getPushUrl(), true);
                published = true;
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            // For non-admins, role 1 counts as joining and any other role as going offline. The
            // local user id is passed as the uid, with elapsed 0.
            if (!getMeetingData().isAdmin()) {
                if (newRole == 1) {
                    onUserJoined(getMeetingData().getUserId(), 0);
                } else {
                    onUserOffline(getMeetingData().getUserId(), 0);
                }
            }
        }
    };

    private List<Integer> rtcUids;

    private List<Integer> cdnUids;

    private LiveTranscoding mLiveTranscoding;

    RtcChannelStrategy(RtcChannelContext rtcChannelContext) {
        this.rtcChannelContext = rtcChannelContext;
        // Collections.synchronizedList makes each single add, clear and get call synchronized.
        this.rtcUids = Collections.synchronizedList(new ArrayList<>());
        this.cdnUids = Collections.synchronizedList(new ArrayList<>());
        RtcManager.instance().registerListener(rtcEventListener);
    }

    protected void joinChannel(String rtcToken) {
        // The role is set before joining. The admin reports itself as joined at once through the
        // listener, the same callback that non-admins reach through onClientRoleChanged.
        if(getMeetingData().isAdmin()){
            RtcManager.instance().setClientRole(1);
            rtcEventListener.onUserJoined(getMeetingData().getUserId(), 0);
        } else {
            RtcManager.instance().setClientRole(2);
        }
        RtcManager.instance().enableDualStreamMode(true);
        // The double-brace map is an anonymous HashMap subclass whose initializer fills in the
        // token, the meeting id as channelId, and the user id as a string.
        RtcManager.instance().joinChannel(new HashMap<String, String>() {
            {
                put("token", rtcToken);
                put("channelId", getMeetingData().getMeetingId());
                put("userId", String.valueOf(getMeetingData().getUserId()));
            }
        });
    }

    protected void leaveChannel() {
        // Unregisters before leaving. The push URL is removed only if onJoinChannelSuccess set
        // published.
        RtcManager.instance().unregisterListener(rtcEventListener);
        if (published) {
            published = false;
            RtcManager.instance().removePublishStreamUrl(getMeetingData().getPushUrl());
        }
        RtcManager.instance().leaveChannel();
    }

    private MeetingBean_v3 getMeetingData() {
        return rtcChannelContext.channelContext.meetingBean;
    }

    private boolean published;

    protected void notifyCdnTranscoding(List<Integer> cdnUids) {
        // Ignored for non-admins. The given list is copied into cdnUids; null just clears it, so
        // the transcoding is sent with no users.
        if (!getMeetingData().isAdmin()) {
            return;
        }
        this.cdnUids.clear();
        if (cdnUids != null) {
            this.cdnUids.addAll(cdnUids);
        }
        setTranscoding();
    }

    private void setTranscoding() {
        // The config is created once at 640x360, 1800 kbps and 15 fps, then reused; later calls
        // only replace its users.
        if (mLiveTranscoding == null) {
            mLiveTranscoding = new LiveTranscoding();
            mLiveTranscoding.width = 640;
            mLiveTranscoding.height = 360;
            mLiveTranscoding.videoBitrate = 1800;
            mLiveTranscoding.videoFramerate = 15;
        }

        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = cdnLayout(cdnUids, mLiveTranscoding.width, mLiveTranscoding.height);
        mLiveTranscoding.setUsers(transcodingUsers);
        RtcManager.instance().setLiveTranscoding(mLiveTranscoding);
    }

    // First user fills the large view; the others are small views in the right column, then along the bottom row.
    private ArrayList<LiveTranscoding.TranscodingUser> cdnLayout(List<Integer> cdnUids, int canvasWidth, int canvasHeight) {
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<>(cdnUids.size());
        int length = cdnUids.size();
        for (int index = 0; index < length; index++) {
            int uid = cdnUids.get(index);
            LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
            int itemWidth;
            int itemHeight;
            int x = 0;
            int y = 0;

            // With one user, it fills the canvas. With more, the first user takes 3/4 of each side
            // (480x270). With fewer than six users it is centred vertically at y = 360/8 = 45,
            // leaving 45 below; with six or more it sits at the top so the bottom row can hold
            // others.
            if (index == 0) {
                if (length > 1) {
                    itemWidth = canvasWidth * 3 / 4;
                    itemHeight = canvasHeight * 3 / 4;
                    if (length < 6) {
                        y = canvasHeight / 8;
                    }
                } else {
                    itemWidth = canvasWidth;
                    itemHeight = canvasHeight;
                }
            } else {
                // Every other user gets a quarter-size tile, 160x90.
                itemWidth = canvasWidth / 4;
                itemHeight = canvasHeight / 4;
                if (length < 6) {
                    // With 2 to 5 users, the small tiles stack in the right column at x=480,
                    // centred as a group. For length 3, y starts at (4-2)*90/2 = 90, so indexes 1
                    // and 2 land at 90 and 180.
                    x = itemWidth * 3;
                    y = (4 - (length - 1)) * itemHeight / 2 + (index - 1) * itemHeight;
                } else if (index < 4) {
                    x = canvasWidth * 3 / 4;
                    y = itemHeight * (index - 1);
                } else {
                    x = (index - 4) * itemWidth;
                    y = itemHeight * 3;
                }
            }
            transcodingUser.uid = uid;
            transcodingUser.x = x;
            transcodingUser.y = y;
            transcodingUser.width = itemWidth;
            transcodingUser.height = itemHeight;
            // zOrder follows the list order, so later users are drawn above earlier ones.
            transcodingUser.zOrder = index;
            transcodingUser.audioChannel = 0;
            transcodingUser.alpha = 1F;
            transcodingUsers.add(transcodingUser);
        }
        return transcodingUsers;
    }
}
