package org.fenratia.huijian.hd.basemodule.entry.initialize.request;

public class RResolution {
}
