package org.fenratia.huijian.hd.basemodule.entry.srversionUpdate;

public class VersionInfo {
}
