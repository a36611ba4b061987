package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

public class RSizeF {
}
