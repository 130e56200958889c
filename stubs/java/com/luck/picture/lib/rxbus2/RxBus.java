// Stand-in for PictureSelector 2.x's RxBus (com.luck.picture.lib.rxbus2): an event bus that
// delivers each posted object to the @Subscribe methods of the registered objects.
package com.luck.picture.lib.rxbus2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide event bus. register(o) finds o's methods annotated with @Subscribe (also in its
 * superclasses); post(event) calls every one whose parameter type accepts the event.
 */
public class RxBus {
    private static final String TAG = "RxBus";
    private static volatile RxBus defaultInstance;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService background;

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /** Subscribes the @Subscribe methods of subscriber; registering twice has no effect. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s == null || m.getParameterTypes().length != 1 || m.isBridge()) {
                    continue;
                }
                if (alreadyOverridden(subscriber, m)) {
                    continue;
                }
                m.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, m, box(m.getParameterTypes()[0]), s.threadMode()));
            }
        }
    }

    /** A subclass method of the same signature was already taken. */
    private boolean alreadyOverridden(Object subscriber, Method m) {
        for (Subscription sub : subscriptions) {
            if (sub.subscriber == subscriber && sub.method.getName().equals(m.getName())
                    && sub.method.getParameterTypes()[0] == m.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> gone = new ArrayList<>();
        for (Subscription sub : subscriptions) {
            if (sub.subscriber == subscriber) {
                gone.add(sub);
            }
        }
        subscriptions.removeAll(gone);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Subscription sub : subscriptions) {
            if (sub.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    /** Delivers event to every subscribed method whose parameter type accepts it. */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        for (final Subscription sub : subscriptions) {
            if (!sub.eventType.isInstance(event)) {
                continue;
            }
            final Object e = event;
            switch (sub.threadMode) {
                case MAIN:
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        sub.invoke(e);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sub.invoke(e);
                            }
                        });
                    }
                    break;
                case NEW_THREAD:
                    backgroundExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            sub.invoke(e);
                        }
                    });
                    break;
                default:
                    sub.invoke(e);
            }
        }
    }

    private synchronized ExecutorService backgroundExecutor() {
        if (background == null) {
            background = Executors.newCachedThreadPool();
        }
        return background;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;

        Subscription(Object subscriber, Method method, Class<?> eventType, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.threadMode = threadMode;
        }

        void invoke(Object event) {
            // A subscriber unregistered after the post was queued no longer hears of it.
            if (!subscriptions.contains(this)) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }
    }
}
