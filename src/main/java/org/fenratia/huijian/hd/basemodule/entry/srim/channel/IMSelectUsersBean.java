/*
 * Holds a selected user's id and imuserid, two separate read-only String fields.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

public class IMSelectUsersBean {
    private String id;
    private String imuserid;

    public String getId() {
        return id;
    }

    public String getImuserid() {
        return imuserid;
    }
}
