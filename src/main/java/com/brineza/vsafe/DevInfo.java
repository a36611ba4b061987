/*
 * Holds a device's identity and organisation fields plus an int validity, and is passed to
 * VSafe.format. Each field has a no-argument getter and a setter of the same name. Every setter
 * returns this, so a whole DevInfo can be filled in one chained expression. Strings that are never
 * set stay null, and validity stays 0.
 */
package com.brineza.vsafe;

public class DevInfo {

    private String devId;
    private String department;
    private String company;
    private String city;
    private String province;
    private String country;
    private String email;



    /**
     * No range is enforced here; it stays 0 unless validity(int) is called.
     */
    private int validity;


    public String devId() {
        return devId;
    }

    /**
     * Setters store whatever they get without checks, so null or empty ids pass straight through
     * to the native format call.
     */
    public DevInfo devId(String devId) {
        this.devId = devId;
        return this;
    }

    public String department() {
        return department;
    }

    public DevInfo department(String department) {
        this.department = department;
        return this;
    }

    public String company() {
        return company;
    }

    public DevInfo company(String company) {
        this.company = company;
        return this;
    }

    public String city() {
        return city;
    }

    public DevInfo city(String city) {
        this.city = city;
        return this;
    }

    public String province() {
        return province;
    }

    public DevInfo province(String province) {
        this.province = province;
        return this;
    }

    public String country() {
        return country;
    }

    public DevInfo country(String country) {
        this.country = country;
        return this;
    }

    public String email() {
        return email;
    }

    public DevInfo email(String email) {
        this.email = email;
        return this;
    }

    public int validity() {
        return validity;
    }

    public DevInfo validity(int validity) {
        this.validity = validity;
        return this;
    }
}
