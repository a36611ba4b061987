/*
 * Wraps one boolean, which stays false unless filled from outside, since there is no setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.request;

public class RSingleValueBool {
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
