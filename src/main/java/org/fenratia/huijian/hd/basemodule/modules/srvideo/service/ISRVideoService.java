package org.fenratia.huijian.hd.basemodule.modules.srvideo.service;

public interface ISRVideoService {
}
