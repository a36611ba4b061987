package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

public interface RMeetShareCallback {
}
