package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

public class RTermVideoOptionsExtender {
}
