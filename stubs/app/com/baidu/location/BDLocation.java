/*
 * Stand-in for Baidu's location SDK (not served here; it needs native libraries, a key and Baidu's
 * servers): a fix from the device's LocationManager.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double mLongitude;
    private final double mLatitude;

    BDLocation(Location location) {
        mLongitude = location.getLongitude();
        mLatitude = location.getLatitude();
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }
}
