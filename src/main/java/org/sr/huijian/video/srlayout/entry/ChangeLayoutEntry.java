/*
 * Pairs a rect id with a replacement rect id as a plain mutable value, with a toString for logs.
 */
package org.sr.huijian.video.srlayout.entry;

public class ChangeLayoutEntry {

    private int rectId;
    private int replaceRectId;

    /**
     * Neither id is checked; equal or negative values are stored as given.
     */
    public ChangeLayoutEntry(int rectId, int replaceRectId) {
        this.rectId = rectId;
        this.replaceRectId = replaceRectId;
    }

    public int getRectId() {
        return rectId;
    }

    public void setRectId(int rectId) {
        this.rectId = rectId;
    }

    public int getReplaceRectId() {
        return replaceRectId;
    }

    public void setReplaceRectId(int replaceRectId) {
        this.replaceRectId = replaceRectId;
    }

    @Override
    public String toString() {
        return "ChangeLayoutEntry{" +
                "rectId=" + rectId +
                ", replaceRectId=" + replaceRectId +
                '}';
    }
}
