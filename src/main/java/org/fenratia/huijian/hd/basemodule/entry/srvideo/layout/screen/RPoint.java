package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

public class RPoint {
}
