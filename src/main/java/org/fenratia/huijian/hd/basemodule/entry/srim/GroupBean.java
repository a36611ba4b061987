/*
 * Holds a group's name; the class itself never assigns it.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

public class GroupBean {
    private String name;

    public String getName() {
        return name;
    }
}
