/*
 * Pairs a uid string with an RInitOptions (screen mode id and name); both fields can be read and
 * written.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

public class RExtenderInitInfo {
    private String uid;
    private RInitOptions options;

    public String getUid() {
        return uid;
    }

    public void setOptions(RInitOptions options) {
        this.options = options;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public RInitOptions getOptions() {
        return options;
    }
}
