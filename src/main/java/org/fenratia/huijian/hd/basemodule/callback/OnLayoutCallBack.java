package org.fenratia.huijian.hd.basemodule.callback;

public interface OnLayoutCallBack {
}
