// Stand-in for the SensorsData analytics SDK: records events for an analytics service that is not here. Events
// are kept in memory (the last 1000) and written to the log, with the login id and the super properties.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/** Event tracking. */
public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private static final int KEEP = 1000;

    private final String anonymousId = UUID.randomUUID().toString();
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    /**
     * Event and property names are not checked here, whereas the SensorsData SDK rejects invalid
     * or reserved names; this stub records any event as given.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinct_id", loginId != null ? loginId : anonymousId);
            event.put("time", System.currentTimeMillis());
            JSONObject props = new JSONObject(superProperties.toString());
            if (properties != null) {
                for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    props.put(key, properties.get(key));
                }
            }
            event.put("properties", props);
        } catch (JSONException e) {
            Log.w("SensorsDataAPI", "bad properties for " + eventName, e);
        }
        events.add(event);
        if (events.size() > KEEP) {
            events.remove(0);
        }
        Log.d("SensorsDataAPI", event.toString());
    }

    /**
     * Any id is stored, even null or empty, whereas the SDK rejects an invalid login id.
     */
    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        this.loginId = null;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            Log.w("SensorsDataAPI", "bad super properties", e);
        }
    }

    /** The events recorded, oldest first. */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }
}
