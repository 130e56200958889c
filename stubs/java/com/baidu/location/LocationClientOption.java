// Stand-in for the Baidu LBS SDK (location): options of a location request.
package com.baidu.location;

/** Mode, coordinate type and what to include. */
public class LocationClientOption {

    /** Accuracy versus power. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean openGps;
    private String prodName;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * Stored only: this stub's LocationClient never converts fixes to this coordinate type, as the
     * SDK does.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
