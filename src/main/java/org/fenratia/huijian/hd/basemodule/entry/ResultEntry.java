/*
 * A status pair: an integer code and its description text, both readable and writable.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class ResultEntry {
    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
