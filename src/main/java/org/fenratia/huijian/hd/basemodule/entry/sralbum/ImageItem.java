package org.fenratia.huijian.hd.basemodule.entry.sralbum;

public class ImageItem {
}
