/*
 * Parcelable holder for a low and a high threshold value, both 0 until set.
 */
package com.milalio.ai.middleware.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class ProximityInfo implements Parcelable {
    private int thresholdLow;
    private int thresholdHigh;
    /**
     * The framework uses this to rebuild a ProximityInfo from a Parcel or to allocate arrays of
     * them.
     */
    public static final Parcelable.Creator<ProximityInfo> CREATOR
            = new Parcelable.Creator<ProximityInfo>() {
        public ProximityInfo createFromParcel(Parcel in) {
            return new ProximityInfo(in);
        }

        public ProximityInfo[] newArray(int size) {
            return new ProximityInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // thresholdLow is written before thresholdHigh; the Parcel constructor reads in the same
        // order, otherwise the two values would swap.
        out.writeInt(thresholdLow);
        out.writeInt(thresholdHigh);
    }

    public ProximityInfo() {
        thresholdLow = 0;
        thresholdHigh = 0;
    }

    public int getThresholdLow() {
        return thresholdLow;
    }

    public void setThresholdLow(int thresholdLow) {
        this.thresholdLow = thresholdLow;
    }

    public int getThresholdHigh() {
        return thresholdHigh;
    }

    public void setThresholdHigh(int thresholdHigh) {
        this.thresholdHigh = thresholdHigh;
    }

    protected ProximityInfo(Parcel in) {
        thresholdLow = in.readInt();
        thresholdHigh = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }
}
