/*
 * Flags for meeting, logging and wait-group state, plus a version string. All are read-only here,
 * so the booleans stay false and the version null unless filled from outside.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

public class GetInfo {
    private boolean isinmeeting;
    private boolean enablelog;
    private boolean isinwaitgroup;
    private String version;

    public boolean isIsinmeeting() {
        return isinmeeting;
    }

    public boolean isEnablelog() {
        return enablelog;
    }

    public boolean isIsinwaitgroup() {
        return isinwaitgroup;
    }

    public String getVersion() {
        return version;
    }
}
