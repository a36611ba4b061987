package org.fenratia.huijian.hd.basemodule.entry.http;

public class TvLiveListResponseBean {
}
