package org.fenratia.huijian.hd.basemodule.util.img;

public class ImageLoader {
}
