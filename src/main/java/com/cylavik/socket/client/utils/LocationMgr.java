/*
 * Holds one process-wide instance that keeps the latest Location and a separately supplied
 * longitude and latitude string pair. setLocation stores the Location in memory and persists its
 * fields to the cat_info preferences through SharedPreferencesUtils, which uses the Context passed
 * to init, so init must run first.
 */
package com.cylavik.socket.client.utils;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import cat.xltt.com.f930.utils.SharedPreferencesUtils;

public class LocationMgr {
    private static LocationMgr mInst = null;
    private Context mContext;
    private String mCatLocationLongitude;
    private String mCatLocationLatitude;

    private Location mLocation;

    public static LocationMgr getInstance() {
        if (mInst == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (LocationMgr.class) {
                if (mInst == null) {
                    mInst = new LocationMgr();
                }
            }
        }
        return mInst;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void setCatLocation(String longitude, String latitude) {
        mCatLocationLongitude = longitude;
        mCatLocationLatitude = latitude;
    }

    public boolean getLocationIsNull() {
        // A coordinate counts as missing when it is null, empty or exactly the text 0.00000; text
        // such as 0.0 does not match and is treated as present.
        if(TextUtils.isEmpty(mCatLocationLatitude) || TextUtils.isEmpty(mCatLocationLongitude) || mCatLocationLatitude.equals("0.00000") || mCatLocationLongitude.equals("0.00000"))
            return true;
        return false;
    }

    public String getLocation() {
        if (mLocation == null)
            return "";
        // Fields are joined with asterisks in the order longitude, latitude, altitude, speed,
        // bearing, accuracy, e.g. 120.1*30.2*15.0*1.5*90.0*5.0.
        return mLocation.getLongitude() + "*" + mLocation.getLatitude() + "*" + mLocation.getAltitude() + "*" + mLocation.getSpeed() + "*" + mLocation.getBearing() + "*" + mLocation.getAccuracy();

    }

    /**
     * Throws NullPointerException until setLocation has stored a Location.
     */
    public double getLongitude() {
        return mLocation.getLongitude();
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public void setLocation(Location location) {
        this.mLocation = location;
        setLocationInfo(SharedPreferencesUtils.LOCATION_LONG, location.getLongitude());
        setLocationInfo(SharedPreferencesUtils.LOCATION_LAT, location.getLatitude());
        setLocationInfo(SharedPreferencesUtils.LOCATION_ALT, location.getAltitude());
        // Each setLocationInfo call commits on its own, so one update performs six commits.
        setLocationInfo(SharedPreferencesUtils.LOCATION_SPEED, location.getSpeed());
        setLocationInfo(SharedPreferencesUtils.LOCATION_BEARING, location.getBearing());
        setLocationInfo(SharedPreferencesUtils.LOCATION_ACCURACY, location.getAccuracy());
    }

    private void setLocationInfo(String type, Object obj) {
        SharedPreferencesUtils.setParam(mContext, SharedPreferencesUtils.CAT_INFO_PREF_NAME, type, obj);
    }

}
