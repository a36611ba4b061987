package org.fenratia.huijian.hd.basemodule.entry.srvideo;

public class SelectVideo {
}
