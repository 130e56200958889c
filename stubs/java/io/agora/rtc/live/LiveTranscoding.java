// Stand-in for the Agora RTC SDK: how the users' videos are mixed into the CDN live stream.
package io.agora.rtc.live;

import java.util.ArrayList;

/** Size, bitrate and user layout of the mixed stream. */
public class LiveTranscoding {
    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    /** Where one user's video goes in the mix. */
    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1;
        public int audioChannel;
    }

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = users != null ? users : new ArrayList<TranscodingUser>();
    }

    public ArrayList<TranscodingUser> getUsers() {
        return users;
    }
}
