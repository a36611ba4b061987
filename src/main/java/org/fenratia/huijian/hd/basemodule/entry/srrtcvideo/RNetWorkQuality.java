/*
 * Pairs an upload status and a download status, each an RConstants.eRNetworkStatus value, into one
 * quality report.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RNetWorkQuality {
    /**
     * The two directions are set separately and both start null, so a reader must handle a report
     * where only one was filled.
     */
    private RConstants.eRNetworkStatus upLoadStatus;
    private RConstants.eRNetworkStatus downLoadStatus;

    public RConstants.eRNetworkStatus getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(RConstants.eRNetworkStatus upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public RConstants.eRNetworkStatus getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(RConstants.eRNetworkStatus downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }


}
