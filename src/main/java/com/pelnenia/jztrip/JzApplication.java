package com.pelnenia.jztrip;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.pelnenia.jztrip.models.data.DataModel;
import com.pelnenia.jztrip.models.locations.LocationModel;

/**
 * Sets up the image loader and the app's singletons.
 */
public class JzApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // With the pipeline's native code off, images are decoded in Java.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true).build());
        DataModel.init(this);
        LocationModel.init(this);
    }
}
