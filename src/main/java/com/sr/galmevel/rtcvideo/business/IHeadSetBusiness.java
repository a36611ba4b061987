package com.sr.galmevel.rtcvideo.business;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * Audio start and stop and the playout device: loudspeaker, wired or bluetooth headset.
 */
public interface IHeadSetBusiness {

    RResult startAudio();

    RResult stopAudio();

    void isResetBluetoothHeadset(SREnum.Session session);

    void resetLoudSpeakerForCall();

    void setControlSpeaker(int mode);

    boolean isLoudspeakerOn();

    int getPlayoutDevice();

    boolean hasWiredHeadset();

    boolean hasBluetoothHeadset();

    void destroy();
}
