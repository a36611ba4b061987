/*
 * Holds a license request: a fac_number, a numeric fac_type, three hardware ids and a sign string.
 * Only the default constructor exists, so the fields are filled one by one through setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class LicenseRequestBean {
    private String fac_number;
    /**
     * fac_type defaults to 0 when never set, and the String fields default to null.
     */
    private int fac_type;
    private String cpu_id;
    private String disk_id;
    private String uu_id;
    private String sign;

    public String getFac_number() {
        return fac_number;
    }

    public void setFac_number(String fac_number) {
        this.fac_number = fac_number;
    }

    public int getFac_type() {
        return fac_type;
    }

    public void setFac_type(int fac_type) {
        this.fac_type = fac_type;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Labels its output LicenseAuthInfo rather than with the class name and puts a newline after
     * every value, so the result spans several lines.
     */
    @Override
    public String toString() {
        return "LicenseAuthInfo{" +
                "fac_number='" + fac_number + "\n" +
                ", fac_type=" + fac_type + "\n" +
                ", cpu_id='" + cpu_id + "\n" +
                ", disk_id='" + disk_id + "\n" +
                ", uu_id='" + uu_id + "\n" +
                ", sign='" + sign + "\n" +
                '}';
    }
}
