package org.fenratia.huijian.hd.basemodule.callback;

public class RouterError {
}
