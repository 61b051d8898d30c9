/*
 * Stand-in for Baidu's location SDK (not served here; it needs native libraries, a key and Baidu's
 * servers): the fixes come from the device's GPS through Android's LocationManager.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationClient {
    private final LocationManager mLocationManager;
    private BDAbstractLocationListener mListener;
    private final LocationListener mGpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mListener.onReceiveLocation(new BDLocation(location));
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListener = listener;
    }

    public void start() {
        try {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mGpsListener,
                    Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without the location permission there is no fix, as with the SDK.
        }
    }

    public void stop() {
        mLocationManager.removeUpdates(mGpsListener);
    }
}
