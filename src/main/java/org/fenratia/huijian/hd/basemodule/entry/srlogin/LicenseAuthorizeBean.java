/*
 * Bundles six strings for a license authorization: a url, an expiry time, a count and three
 * hardware ids. The only constructor requires all six, and each can be changed later through its
 * setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class LicenseAuthorizeBean {

    private String url;
    private String expire_time;
    /**
     * count and expire_time are Strings, so any numeric or date comparison needs a parse by the
     * caller first.
     */
    private String count;
    private String cpu_id;
    private String disk_id;
    private String uu_id;

    /**
     * The class has no no-argument constructor, so code that builds instances has to supply all
     * six values, any of which may be null.
     */
    public LicenseAuthorizeBean(String url, String expire_time, String count, String cpu_id, String disk_id, String uu_id) {
        this.url = url;
        this.expire_time = expire_time;
        this.count = count;
        this.cpu_id = cpu_id;
        this.disk_id = disk_id;
        this.uu_id = uu_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCpu_id() {
        return cpu_id;
    }

    public void setCpu_id(String cpu_id) {
        this.cpu_id = cpu_id;
    }

    public String getDisk_id() {
        return disk_id;
    }

    public void setDisk_id(String disk_id) {
        this.disk_id = disk_id;
    }

    public String getUu_id() {
        return uu_id;
    }

    public void setUu_id(String uu_id) {
        this.uu_id = uu_id;
    }

    /**
     * Lists all six fields in declaration order, each in single quotes.
     */
    @Override
    public String toString() {
        return "LicenseAuthorizeBean{" +
                "url='" + url + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", count='" + count + '\'' +
                ", cpu_id='" + cpu_id + '\'' +
                ", disk_id='" + disk_id + '\'' +
                ", uu_id='" + uu_id + '\'' +
                '}';
    }
}
