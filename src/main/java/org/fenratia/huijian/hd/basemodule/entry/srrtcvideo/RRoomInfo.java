package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RRoomInfo {
}
