/*
 * Holds an integer type together with a list of RLevel entries, with plain getters and setters and
 * a toString that prints both.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import java.util.ArrayList;
import java.util.List;

public class RList {
    private int rType;
    List<RLevel> rLevelList = new ArrayList<>();

    public int getRType() {
        return rType;
    }

    public void setRType(int rType) {
        this.rType = rType;
    }

    public List<RLevel> getRList() {
        return rLevelList;
    }

    /**
     * Stores the given list itself; a null argument replaces the initial empty list with null.
     */
    public void setRList(List<RLevel> rList) {
        this.rLevelList = rList;
    }

    @Override
    public String toString() {
        return "RList:{" +
                "  rType:" + rType +
                ", rLevelList:" + rLevelList +
                "}";
    }
}
