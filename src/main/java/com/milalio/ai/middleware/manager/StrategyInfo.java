/*
 * Carries one strategy entry, made of an enable flag and nine string fields, and implements
 * Parcelable so it can travel through Binder calls or Intents. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, and CREATOR is the hook Android
 * uses to rebuild instances.
 */
package com.milalio.ai.middleware.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class StrategyInfo implements Parcelable {
    /**
     * Every field starts false or null, so the no-argument constructor yields an empty, disabled
     * entry.
     */
    private boolean isEnable = false;
    private String arguments = null;
    private String downloadUrl = null;
    private String packageName = null;
    private String serviceName = null;
    private String fileMdFive = null;
    private String orders = null;
    private String versionCode = null;
    private String iconUrl = null;
    private String name = null;

    public StrategyInfo() {
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String mArguments) {
        this.arguments = mArguments;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.downloadUrl = mDownloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String mPackageName) {
        this.packageName = mPackageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String mServiceName) {
        this.serviceName = mServiceName;
    }

    public String getFileMdFive() {
        return fileMdFive;
    }

    public void setFileMdFive(String mFileMdFive) {
        this.fileMdFive = mFileMdFive;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String mOrders) {
        this.orders = mOrders;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String mVersionCode) {
        this.versionCode = mVersionCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.iconUrl = mIconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside quotes, for example name='null'.
        return "StrategyInfo{" +
                "isEnable=" + isEnable +
                ", arguments='" + arguments + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", fileMdFive='" + fileMdFive + '\'' +
                ", orders='" + orders + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, so no special marshalling flags
        // apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 for true and 0 for false; Parcel.writeString
        // accepts null, so unset strings round-trip as null.
        dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
        // The order of these writes is the wire format: moving or adding a field here needs the
        // same change in the Parcel constructor, or every later field is read into the wrong slot.
        dest.writeString(this.arguments);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.packageName);
        dest.writeString(this.serviceName);
        dest.writeString(this.fileMdFive);
        dest.writeString(this.orders);
        dest.writeString(this.versionCode);
        dest.writeString(this.iconUrl);
        dest.writeString(this.name);
    }

    /**
     * Android's Parcel machinery requires this static factory to unmarshal StrategyInfo; newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<StrategyInfo> CREATOR = new Creator<StrategyInfo>() {
        @Override
        public StrategyInfo createFromParcel(Parcel parcel) {
            return new StrategyInfo(parcel);
        }

        @Override
        public StrategyInfo[] newArray(int i) {
            return new StrategyInfo[i];
        }
    };

    protected StrategyInfo(Parcel parcel) {
        // Any non-zero byte counts as enabled; the reads below follow the order of writeToParcel
        // one for one.
        this.isEnable = parcel.readByte() != 0;
        this.arguments = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.packageName = parcel.readString();
        this.serviceName = parcel.readString();
        this.fileMdFive = parcel.readString();
        this.orders = parcel.readString();
        this.versionCode = parcel.readString();
        this.iconUrl = parcel.readString();
        this.name = parcel.readString();
    }

}
