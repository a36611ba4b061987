package org.fenratia.huijian.hd.basemodule.configure;

public class StreamVideoType {
}
