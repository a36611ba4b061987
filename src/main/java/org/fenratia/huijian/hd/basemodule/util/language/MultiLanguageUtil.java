package org.fenratia.huijian.hd.basemodule.util.language;

public class MultiLanguageUtil {
}
