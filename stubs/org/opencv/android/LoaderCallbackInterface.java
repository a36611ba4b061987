package org.opencv.android;

/**
 * Stand-in for OpenCV's Android loader callback (the served Android build holds Android natives
 * only; org.opencv.core and imgproc come from org.openpnp:opencv, which loads on this machine):
 * the members the project uses.
 */
public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
