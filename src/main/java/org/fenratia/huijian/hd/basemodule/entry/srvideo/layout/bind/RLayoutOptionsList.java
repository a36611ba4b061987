package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind;

public class RLayoutOptionsList {
}
