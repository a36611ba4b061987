package org.fenratia.huijian.hd.basemodule.modules.srvideo.configure;

public class SRVideoBaseConfigure {
}
