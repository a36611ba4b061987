package com.sr.galmevel.rtcvideo.util.layout;

/**
 * One item of a priority list: its level (lower binds first) and the kind of member it stands
 * for.
 */
public class RLevel {
    private int level;
    private int type;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
