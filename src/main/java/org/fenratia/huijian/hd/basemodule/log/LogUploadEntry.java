package org.fenratia.huijian.hd.basemodule.log;

public class LogUploadEntry {
}
