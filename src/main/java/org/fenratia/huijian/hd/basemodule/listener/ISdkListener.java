/*
 * Listener with two calls: initSDK takes no arguments, while SRRTCEnterRoom receives the join
 * type, a token, a roomId, an int userId and an RChannelConfiguration.
 */
package org.fenratia.huijian.hd.basemodule.listener;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

public interface ISdkListener {
    void initSDK();

    void SRRTCEnterRoom(SREnum.MeetEnum joinType, String token, String roomId, int userId, RChannelConfiguration config);
}
