package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;

/**
 * What the video engine is created with: its context, server, app keys, room callback and
 * whether it lays out many videos.
 */
public class RConfiguration {
    public Context context;
    public String domains;
    public String appId;
    public String secretKey;
    public boolean isManyLayout;
    public RRoomCallBack callback;
}
