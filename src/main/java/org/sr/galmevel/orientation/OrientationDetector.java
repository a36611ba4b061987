package org.sr.galmevel.orientation;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Turns the sensor's device angle into a display rotation (Surface.ROTATION_*) and tells the
 * listener each time that rotation changes, with the old and the new one.
 */
public class OrientationDetector extends OrientationEventListener {

    public interface onOrientationChanged {
        void onScreenChange(int oldRotation, int rotation);
    }

    private onOrientationChanged mListener;
    private int mRotation = -1;

    public OrientationDetector(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void addOnOrientationChanged(onOrientationChanged listener) {
        this.mListener = listener;
    }

    public void removeOnOrientationChanged() {
        this.mListener = null;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int rotation = toRotation(orientation);
        if (rotation < 0 || rotation == mRotation) {
            return;
        }
        int old = mRotation;
        mRotation = rotation;
        if (old >= 0 && mListener != null) {
            mListener.onScreenChange(old, rotation);
        }
    }

    /**
     * Device angle to display rotation, with 30 degrees around 45, 135, 225 and 315 where the
     * rotation is left as it was (-1).
     */
    static int toRotation(int orientation) {
        if (orientation >= 330 || orientation <= 30) {
            return Surface.ROTATION_0;
        } else if (orientation >= 60 && orientation <= 120) {
            return Surface.ROTATION_270;
        } else if (orientation >= 150 && orientation <= 210) {
            return Surface.ROTATION_180;
        } else if (orientation >= 240 && orientation <= 300) {
            return Surface.ROTATION_90;
        }
        return -1;
    }
}
