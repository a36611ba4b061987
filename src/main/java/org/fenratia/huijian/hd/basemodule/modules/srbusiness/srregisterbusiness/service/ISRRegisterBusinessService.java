package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service;

public interface ISRRegisterBusinessService {
}
