package org.fenratia.huijian.hd.basemodule.entry.errorcode;

public class ErrCodeInfo {
}
