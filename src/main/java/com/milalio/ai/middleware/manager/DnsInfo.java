/*
 * Holds a DNS answer, a domain, its resolved IP string and a ttl integer, and passes it between
 * processes as a Parcelable. writeToParcel writes domain, ip and ttl in that order. The Parcel
 * constructor reads them in the same order, so the two must change together.
 */
package com.milalio.ai.middleware.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class DnsInfo implements Parcelable {

    private String domain;
    private String ip;
    private int ttl;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.domain);
        dest.writeString(this.ip);
        dest.writeInt(this.ttl);
    }

    /**
     * A new instance starts with null domain and ip and a ttl of 0 until the setters fill it.
     */
    public DnsInfo() {
        domain = null;
        ip = null;
        ttl = 0;
    }

    /**
     * Reads fields in the write order: domain, ip, then ttl as an int.
     */
    protected DnsInfo(Parcel in) {
        this.domain = in.readString();
        this.ip = in.readString();
        this.ttl = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild DnsInfo objects and arrays
     * from a Parcel.
     */
    public static final Creator<DnsInfo> CREATOR = new Creator<DnsInfo>() {
        @Override
        public DnsInfo createFromParcel(Parcel source) {
            return new DnsInfo(source);
        }

        @Override
        public DnsInfo[] newArray(int size) {
            return new DnsInfo[size];
        }
    };

    @Override
    public String toString() {
        return "DnsInfo{" +
                "domain='" + domain + '\'' +
                ", ip='" + ip + '\'' +
                ", ttl=" + ttl +
                '}';
    }
}
