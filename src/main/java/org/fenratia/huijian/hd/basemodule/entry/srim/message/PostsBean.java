package org.fenratia.huijian.hd.basemodule.entry.srim.message;

public class PostsBean {
}
