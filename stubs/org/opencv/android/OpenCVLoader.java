package org.opencv.android;

import android.content.Context;

/**
 * Stand-in for OpenCV's Android OpenCVLoader (see LoaderCallbackInterface): initDebug loads the
 * native library that org.openpnp:opencv carries for this machine. There is no OpenCV Manager
 * app to load it asynchronously, so initAsync reports INIT_FAILED.
 */
public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean initAsync(String Version, Context AppContext, LoaderCallbackInterface Callback) {
        Callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
        return false;
    }
}
