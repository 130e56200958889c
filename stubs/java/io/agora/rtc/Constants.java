// Stand-in for the Agora RTC SDK: its constants.
package io.agora.rtc;

/** Constants of the RTC engine. */
public class Constants {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
