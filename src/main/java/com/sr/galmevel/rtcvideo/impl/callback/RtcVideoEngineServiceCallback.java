package com.sr.galmevel.rtcvideo.impl.callback;

import com.sr.hj.rtc.api.contant.SRVideoType;

import java.nio.ByteBuffer;

/**
 * Callbacks from the camera business to the video engine service: the local camera opened or
 * closed, and the captured frames.
 */
public interface RtcVideoEngineServiceCallback {

    void onOpenCameraSuccessIndication(boolean isUsbPort);

    void onCloseCameraIndication(boolean failed, boolean isUsbPort);

    void onPreviewCallback(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height);

    void sendStreamData(int userId, SRVideoType streamType, byte[] dataPkt, int off, int len, int timeStamp, boolean isKeyFrame, int fecLevel);
}
