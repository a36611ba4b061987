package org.fenratia.huijian.hd.basemodule.util.rom;

public class MiuiUtils {
}
