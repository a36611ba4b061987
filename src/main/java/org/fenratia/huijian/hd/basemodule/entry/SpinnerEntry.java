/*
 * A title paired with an integer value. It is Serializable and has a no-argument constructor, so
 * an empty instance holds a null title and 0.
 */
package org.fenratia.huijian.hd.basemodule.entry;

import java.io.Serializable;

public class SpinnerEntry implements Serializable {
    private String title;
    private int value;

    public SpinnerEntry() {
    }

    public SpinnerEntry(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
