package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

/**
 * The options of the terminal's initialisation: its screen mode id and name.
 */
public class RInitOptions {
    private int modeid;
    private String name;

    public int getModeid() {
        return modeid;
    }

    public void setModeid(int modeid) {
        this.modeid = modeid;
    }

    public String getName() {
        return name;
    }
}
