package org.fenratia.huijian.hd.basemodule.modules.base;

public class BaseProviderService {
}
