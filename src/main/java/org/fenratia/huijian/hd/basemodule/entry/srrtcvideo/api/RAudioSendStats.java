package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RAudioSendStats {
}
