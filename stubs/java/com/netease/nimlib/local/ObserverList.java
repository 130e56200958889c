// Part of the stand-in for the NetEase IM (NIM) SDK (no such class in the SDK): the observers of one kind of event.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/** Observers registered for one event; events reach them on the main thread. */
public class ObserverList<T> {
    private final List<Observer<T>> observers = new ArrayList<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Sends the event to every observer registered now that is still registered when the event arrives. */
    public void notify(final T event) {
        final List<Observer<T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        Local.post(() -> {
            for (Observer<T> o : copy) {
                if (registered(o)) {
                    o.onEvent(event);
                }
            }
        });
    }

    private synchronized boolean registered(Observer<T> observer) {
        return observers.contains(observer);
    }
}
