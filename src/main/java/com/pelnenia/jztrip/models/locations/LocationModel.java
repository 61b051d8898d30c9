/*
 * Holds one LocationClient created at application start and records each fix that the client
 * reports into mLocation. startGps and stopGps turn the client's updates on and off, and
 * getLocation returns whatever fix came last, which stays readable after stopGps.
 */
package com.pelnenia.jztrip.models.locations;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * Keeps the latest location fix while GPS runs.
 */
public class LocationModel {
    private static LocationModel sInstance;

    private final LocationClient mLocationClient;
    /**
     * Written from the client's callback and replaced by each callback's location as given,
     * whatever that fix's result.
     */
    private BDLocation mLocation;

    private LocationModel(Context context) {
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mLocation = location;
            }
        });
    }

    /**
     * Called by the application when it starts.
     */
    public static void init(Context context) {
        sInstance = new LocationModel(context);
    }

    public static LocationModel getInstance() {
        return sInstance;
    }

    public void startGps() {
        mLocationClient.start();
    }

    public void stopGps() {
        mLocationClient.stop();
    }

    /**
     * Null before the first fix.
     */
    public BDLocation getLocation() {
        return mLocation;
    }
}
