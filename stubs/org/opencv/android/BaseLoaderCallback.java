package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OpenCV's Android BaseLoaderCallback (see LoaderCallbackInterface): a failed load is
 * logged.
 */
public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    private static final String TAG = "OpenCVLoader/BaseLoaderCallback";

    protected Context mAppContext;

    public BaseLoaderCallback(Context AppContext) {
        mAppContext = AppContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e(TAG, "OpenCV loading failed: " + status);
        }
    }
}
