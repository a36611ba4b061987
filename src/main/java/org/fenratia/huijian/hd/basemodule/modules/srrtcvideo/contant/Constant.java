package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant;

public class Constant {
    /** What became of an audience member's request to join as a guest. */
    public enum CAS {
        agree,
        refuse,
        upgraded,
        moved
    }
}
