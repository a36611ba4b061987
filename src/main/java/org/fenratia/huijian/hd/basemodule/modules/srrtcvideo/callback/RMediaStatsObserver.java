package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

public interface RMediaStatsObserver {
}
