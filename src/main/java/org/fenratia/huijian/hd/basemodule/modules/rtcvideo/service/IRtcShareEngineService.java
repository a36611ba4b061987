package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

public interface IRtcShareEngineService {
}
