package org.sr.galmevel.entry;

/**
 * A meeting participant as the embedding app sees it.
 */
public class Participant {
    private int uid;
    private String nikeName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
}
