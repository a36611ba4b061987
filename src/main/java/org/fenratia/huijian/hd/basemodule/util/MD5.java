package org.fenratia.huijian.hd.basemodule.util;

public class MD5 {
}
