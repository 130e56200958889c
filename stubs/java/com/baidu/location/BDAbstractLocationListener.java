// Stand-in for the Baidu LBS SDK (location): receives location fixes.
package com.baidu.location;

/** Told each fix; the diagnostic methods do nothing unless overridden. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
