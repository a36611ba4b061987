/*
 * Holds an IM login's id and username, read-only; the class never assigns them.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

public class IMLoginInfoBean {
    private String id;
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
