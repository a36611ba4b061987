package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestDeleteMeetInfo {
    private String token;
    private String confId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
}
