/*
 * Declares the engine's video stream calls. Local streams are created from a capture device, given
 * a render view, and then started with a profile, muted or stopped. Remote streams are subscribed
 * by user and stream id, either one at a time or as a list, and then rendered. Events come back
 * through Callback, whose methods all default to doing nothing, so an implementer overrides only
 * the ones it needs.
 */
package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SROptionType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoError;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.subVideoParam;

import java.util.ArrayList;

/**
 * 视频流管理：本地视频流的开关、远端视频流的订阅与渲染
 */
public interface SRVideoStreamMgr {

    SRResult setCallback(Callback callback);

    /**
     * Returns a bare int stream id rather than an SRResult, and the other local-stream calls take
     * that id.
     */
    int createVideoStream(String deviceId);

    SRResult destroyVideoStream(int streamId);

    SRResult setCaptureDevice(int streamId, String deviceId);

    String getCaptureDevice(int streamId);

    SRResult setLocalVideoRender(int streamId, SRRtcRenderView view);

    /**
     * A remote stream is addressed by both the user id and that user's stream id.
     */
    SRResult setRemoteVideoRender(long userId, int streamId, SRRtcRenderView view);

    SRResult startVideo(int streamId, SRVideoProfileType profileType);

    SRResult stopVideo(int streamId);

    SRResult muteVideo(int streamId);

    SRResult unmuteVideo(int streamId);

    SRResult subscribeVideo(long userId, int streamId, SRVideoProfileType profileType);

    SRResult subscribeVideo(ArrayList<subVideoParam> subVideoParamList);

    SRResult unsubscribeVideo(long userId, int streamId);

    SRResult unsubscribeVideo(ArrayList<subVideoParam> subVideoParamList);

    /**
     * The value is an untyped Object whose meaning depends on the SROptionType; VideoMirror is the
     * only type declared.
     */
    SRResult setOption(int streamId, SROptionType type, Object value);

    /**
     * onVideoSnapshotCompleted reports a success flag and a file name for the same user and
     * stream.
     */
    SRResult snapshotVideo(long userId, int streamId, String outputDir, SRSnapshotVideoOption option);

    /**
     * Per-stream video events; stream 0 is the main camera.
     */
    interface Callback {
        default void onVideoStartResult(int streamId, SRResult result) {
        }

        default void onVideoStreamErrorConfirm(int streamId, SRVideoError error) {
        }

        default void onUserVideoStart(long userId, int streamId, SRVideoProfileType maxProfile) {
        }

        default void onUserVideoStop(long userId, int streamId) {
        }

        default void onUserVideoSubscribe(long userId, int streamId, SRMediaSubscribeResult result) {
        }

        default void onUserVideoMute(long userId, int streamId) {
        }

        default void onUserVideoUnmute(long userId, int streamId) {
        }

        default void onFirstVideoDataReceived(long userId, int streamId) {
        }

        default void onFirstVideoFrameRendered(long userId, int streamId) {
        }

        default void onVideoSnapshotCompleted(long userId, int streamId, boolean succeed, String filename) {
        }

        /**
         * Raw frame data arrives as separate y, u and v arrays, along with width, height, length,
         * and flag and format ints.
         */
        default void onUserVideoStream(long userId, int streamId, int flag, int format, byte[] y, byte[] u,
                                       byte[] v, int width, int height, int length) {
        }
    }
}
