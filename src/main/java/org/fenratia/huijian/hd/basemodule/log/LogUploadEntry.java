/*
 * Serializable holder for zipMax, startTime, endTime and isForce. The times and isForce are
 * Strings kept as given, with no parsing.
 */
package org.fenratia.huijian.hd.basemodule.log;

import java.io.Serializable;

public class LogUploadEntry implements Serializable {
    /**
     * zipMax is a long with no range check, and it stays 0 unless setZipMax is called.
     */
    private long zipMax;
    private String startTime;
    private String endTime;
    private String isForce;

    public void setZipMax(long zipMax) {
        this.zipMax = zipMax;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public long getZipMax() {
        return zipMax;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }


}
