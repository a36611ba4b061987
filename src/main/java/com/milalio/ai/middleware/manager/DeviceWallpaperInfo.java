/*
 * Holds one wallpaper entry, its image URL plus flags for the current default and the factory
 * default, and lets it cross process boundaries as a Parcelable. writeToParcel writes the URL,
 * then the two flags as bytes, and the Parcel constructor reads them back in the same order.
 * Adding or reordering fields requires changing both methods together, or later fields are read
 * from the wrong bytes.
 */
package com.milalio.ai.middleware.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceWallpaperInfo implements Parcelable {


    private String imgUrl;//壁纸的url
    private boolean isDefault;//是否是默认壁纸
    private boolean isSystemDefault; //是否是出厂默认壁纸


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Gives static access to the same CREATOR object declared below.
     */
    public static Creator<DeviceWallpaperInfo> getCREATOR() {
        return CREATOR;
    }


    public static final Creator<DeviceWallpaperInfo> CREATOR = new Creator<DeviceWallpaperInfo>() {

        @Override
        public DeviceWallpaperInfo createFromParcel(Parcel in) {
            return new DeviceWallpaperInfo(in);
        }

        @Override
        public DeviceWallpaperInfo[] newArray(int size) {
            return new DeviceWallpaperInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        // Booleans are stored as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isSystemDefault ? 1 : 0));
    }

    public DeviceWallpaperInfo() {
    }

    /**
     * The read order must match writeToParcel exactly: string, isDefault byte, isSystemDefault
     * byte.
     */
    protected DeviceWallpaperInfo(Parcel in) {
        imgUrl = in.readString();
        isDefault = in.readByte() != 0;
        isSystemDefault = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "DeviceWallpaperInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", isDefault=" + isDefault +
                ", isSystemDefault=" + isSystemDefault +
                '}';
    }

    public boolean isSystemDefault() {
        return isSystemDefault;
    }

    public void setSystemDefault(boolean systemDefault) {
        isSystemDefault = systemDefault;
    }
}
