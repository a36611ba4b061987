/*
 * Holds one camera-control command as plain mutable data: an operation string, a move value and a
 * source id, with a readable toString.
 */
package org.sr.galmevel.entry;

/**
 * 类描述：<br>摄像头控制数据
 */
public class CameraControlEntry {
    private String op;
    private int move;
    private int srcid;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public int getMove() {
        return move;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public int getSrcid() {
        return srcid;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    @Override
    public String toString() {
        // Quotes op but not the ints, e.g. CameraControlEntry{op='x', move=1, srcid=2}.
        return "CameraControlEntry{" +
                "op='" + op + '\'' +
                ", move=" + move +
                ", srcid=" + srcid +
                '}';
    }
}
