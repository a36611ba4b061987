package org.fenratia.huijian.hd.basemodule.listener;

public interface ISdkListener {
}
