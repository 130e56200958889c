// Part of the stand-in for the NetEase IM (NIM) SDK (no such class in the SDK): the observers of one kind of event.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Observers registered for one event; events reach them on the main thread. */
public class ObserverList<T> {
    private final List<Observer<T>> observers = new ArrayList<>();
    /** The IM account logged in when each observer was registered (null: before any login, this client's). */
    private final Map<Observer<T>, String> accounts = new HashMap<>();
    /** The application that registered each observer: a new start of the program has none of an ended one's. */
    private final Map<Observer<T>, Object> applications = new HashMap<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            accounts.put(observer, NimState.currentAccount());
            applications.put(observer, NimState.runningApplication());
        } else {
            observers.remove(observer);
            accounts.remove(observer);
            applications.remove(observer);
        }
    }

    /** Sends the event to every observer of the running application registered now that is still registered when the event arrives. */
    public void notify(final T event) {
        notifyOthers(event, null);
    }

    /**
     * As {@link #notify}, but only to observers registered under an account other than {@code sender} (observers
     * registered before any login belong to the client logged in now, the sender's); a null sender reaches all.
     */
    public void notifyOthers(final T event, String sender) {
        final List<Observer<T>> copy = new ArrayList<>();
        Object running = NimState.runningApplication();
        synchronized (this) {
            for (Observer<T> o : observers) {
                String owner = accounts.get(o) != null ? accounts.get(o) : NimState.account;
                if (applications.get(o) == running && (sender == null || !sender.equals(owner))) {
                    copy.add(o);
                }
            }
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
