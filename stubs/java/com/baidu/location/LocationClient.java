// Stand-in for the Baidu LBS SDK (location): the location client. start() answers the listeners, on the main
// thread, with the position of the setting (see LocalPosition) as a GPS fix, or with TypeCriteriaException when
// the setting cannot be read.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Gets location fixes. */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            LocalPosition p = LocalPosition.get();
            if (p == null) {
                location.setLocType(BDLocation.TypeCriteriaException);
            } else {
                location.setLocType(BDLocation.TypeGpsLocation);
                location.setLatitude(p.latitude);
                location.setLongitude(p.longitude);
                if (option.isNeedAddress()) {
                    location.setCity(p.city);
                    location.setAddrStr(p.address);
                }
            }
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
