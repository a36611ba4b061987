package org.fenratia.huijian.hd.basemodule.app;

public class BaseCommonApplication {
}
