// Part of the stand-in for the Baidu LBS SDK (no such class in the SDK): the position this machine reports. There
// is no GPS or location service here: the position comes from the system property lanvonix.location,
// "latitude,longitude[,city[,address]]" (default 31.2304,121.4737,上海市,上海市黄浦区人民大道).
package com.baidu.location;

/** The configured position. */
public final class LocalPosition {
    public static final String PROPERTY = "lanvonix.location";

    public final double latitude;
    public final double longitude;
    public final String city;
    public final String address;

    private LocalPosition(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    /** The position set now, or null when the setting cannot be read. */
    public static LocalPosition get() {
        String value = System.getProperty(PROPERTY, "31.2304,121.4737,上海市,上海市黄浦区人民大道");
        String[] parts = value.split(",", 4);
        try {
            return new LocalPosition(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts.length > 2 ? parts[2].trim() : "", parts.length > 3 ? parts[3].trim() : "");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
