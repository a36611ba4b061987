package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

public class RExtenderInitInfo {
}
