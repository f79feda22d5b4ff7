/*
 * Immutable pair of longitude and latitude kept as strings exactly as given; no parsing or range
 * checking is done.
 */
package com.cylavik.socket.client.Location;

public class LocationInfo {
    private String mLongitude;
    private String mLatitude;

    public LocationInfo(String longitude, String latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getLatitude() {
        return mLatitude;
    }
}
