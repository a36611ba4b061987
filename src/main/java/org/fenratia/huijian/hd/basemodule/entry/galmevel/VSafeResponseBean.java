/*
 * Wraps one data string from a response; it can be read but has no setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.galmevel;

public class VSafeResponseBean {
    private String data;

    public String getData() {
        return data;
    }
}
