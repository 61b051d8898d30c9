package com.pelnenia.jztrip;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's application: Fresco's SoLoader can't load native libraries here.
 */
public class TestJzApplication extends JzApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
