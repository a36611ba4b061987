/*
 * Declares one boolean camera mirror setting with a getter, a setter and a reset.
 */
package org.fenratia.huijian.business.srvideo.device.dao;

public interface ISRDeviceDao {
    boolean getCameraMirror();

    void setCameraMirror(boolean mirror);

    void clearDeviceData();
}
