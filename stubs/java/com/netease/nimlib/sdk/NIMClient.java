// Stand-in for the NetEase IM (NIM) SDK: the entry point that hands out the SDK's services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.local.NimState;

import java.util.HashMap;
import java.util.Map;

/** Gives access to the IM services and the login state. */
public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig notificationConfig;

    private NIMClient() {
    }

    /** The one instance of a service class (AuthService, ChatRoomService, MsgService...). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                java.lang.reflect.Constructor<T> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                service = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such IM service: " + clazz, e);
            }
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimState.status;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
