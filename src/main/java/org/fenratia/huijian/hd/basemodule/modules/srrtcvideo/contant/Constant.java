package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant;

public class Constant {
}
