package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRVideSteamCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.subVideoParam;
import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the video-stream part of the native RTC engine, which can't be had: a Robolectric
 * shadow of RTCVideoStreamNative (listed in robolectric.properties). Local streams, the frames put
 * for sending and subscriptions to other terminals go to RtcStandIn; other calls are accepted with
 * OK.
 */
@Implements(RTCVideoStreamNative.class)
public class ShadowRTCVideoStreamNative {
    @Implementation
    protected SRResult startVideo(int streamId) {
        return RtcStandIn.startVideo(streamId);
    }

    @Implementation
    protected SRResult stopVideo(int streamId) {
        return RtcStandIn.stopVideo(streamId);
    }

    @Implementation
    protected SRResult muteVideo(int streamId) {
        return RtcStandIn.muteVideo(streamId, true);
    }

    @Implementation
    protected SRResult unmuteVideo(int streamId) {
        return RtcStandIn.muteVideo(streamId, false);
    }

    @Implementation
    protected int putData(int streamId, byte[] buffer, int length, SRMediaFormat fmt) {
        return RtcStandIn.putMedia(length, fmt);
    }

    @Implementation
    protected SRResult setOption(int streamId, int type, Object value) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setCallback(SRVideSteamCallback callBack) {
        RtcStandIn.streamCallback = callBack;
        return SRResult.OK;
    }

    @Implementation
    protected int putMediaData(int mediaType, int videoType, byte[] buffer, int width, int height, int rotation, boolean isMirror, int lenght, long timestamp) {
        return RtcStandIn.putVideo(lenght, width, height);
    }

    @Implementation
    protected SRResult subscribeVideo(long userId, int streamId, int profileType) {
        return RtcStandIn.subscribeVideo(userId, streamId, true);
    }

    @Implementation
    protected SRResult subscribeVideo(ArrayList<subVideoParam> listSubVideoParm) {
        if (listSubVideoParm == null) {
            return SRResult.INVALID_ARGS;
        }
        for (subVideoParam param : listSubVideoParm) {
            RtcStandIn.subscribeVideo(param.getUserId(), param.getStreamId(), true);
        }
        return SRResult.OK;
    }

    @Implementation
    protected SRResult unsubscribeVideo(long userid, int streamId) {
        return RtcStandIn.subscribeVideo(userid, streamId, false);
    }

    @Implementation
    protected SRResult unsubscribeVideo(ArrayList<subVideoParam> listSubVideoParm) {
        if (listSubVideoParm == null) {
            return SRResult.INVALID_ARGS;
        }
        for (subVideoParam param : listSubVideoParm) {
            RtcStandIn.subscribeVideo(param.getUserId(), param.getStreamId(), false);
        }
        return SRResult.OK;
    }

    @Implementation
    protected SRResult snapshotVideo(long userId, int streamId, String outputDir, SRSnapshotVideoOption option) {
        return SRResult.NOT_SUPPORTED;
    }
}
