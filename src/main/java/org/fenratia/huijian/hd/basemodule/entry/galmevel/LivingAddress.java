/*
 * Holds one stream address string that can be read but has no setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.galmevel;

public class LivingAddress {
    private String streamAddr;

    public String getStreamAddr() {
        return streamAddr;
    }
}
