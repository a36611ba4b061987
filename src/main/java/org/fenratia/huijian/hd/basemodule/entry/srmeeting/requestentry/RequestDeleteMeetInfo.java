/*
 * Adds only the conference id to the base request fields, for a delete request.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestDeleteMeetInfo extends BaseRequestInfo {
    private String confId;


    public void setConfId(String confId) {
        this.confId = confId;
    }
}
