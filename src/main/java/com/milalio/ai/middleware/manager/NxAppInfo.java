/*
 * Parcelable pair of package-name strings, an app and its caller, so the pair can be passed
 * through Binder calls.
 */
package com.milalio.ai.middleware.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable app info
 * <p>
 * This class records two values: the app's package name and the package name of its caller
 */
public class NxAppInfo implements Parcelable
{
    /**
     * The framework uses this to rebuild instances on the receiving side through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NxAppInfo> CREATOR = new Parcelable.Creator<NxAppInfo>()
    {
        @Override
        public NxAppInfo createFromParcel(Parcel source)
        {
            return new NxAppInfo(source);
        }

        @Override
        public NxAppInfo[] newArray(int size)
        {
            return new NxAppInfo[size];
        }
    };

    private String pkgName;
    private String callPkgName;

    public NxAppInfo()
    {
        pkgName = null;
        callPkgName = null;
    }

    /**
     * Reads pkgName then callPkgName, the order writeToParcel writes them; reversing either side
     * would swap the two names.
     */
    protected NxAppInfo(Parcel in)
    {
        pkgName = in.readString();
        callPkgName = in.readString();
    }

    public String getPkgName()
    {
        return pkgName;
    }
    public void setPkgName(String pkgName)
    {
        this.pkgName = pkgName;
    }

    public String getCallPkgName()
    {
        return callPkgName;
    }
    public void setCallPkgName(String callPkgName)
    {
        this.callPkgName = callPkgName;
    }

    @Override
    public String toString()
    {
        return "AppInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", callPkgName='" + callPkgName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Null fields are allowed: writeString records a null and readString returns it as null.
        dest.writeString(pkgName);
        dest.writeString(callPkgName);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
