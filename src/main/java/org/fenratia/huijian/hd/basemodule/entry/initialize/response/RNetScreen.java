/*
 * Holds a screen mode id that can only be read; it is 0 unless filled from outside.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

public class RNetScreen {
    private int modeid;

    public int getModeid() {
        return modeid;
    }
}
