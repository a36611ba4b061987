package org.fenratia.huijian.hd.basemodule.entry.srregister;

public class FormatInfo {
}
