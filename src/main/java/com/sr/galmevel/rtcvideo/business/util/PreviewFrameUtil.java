/*
 * Throttles camera preview frames to the encode frame rate and passes the accepted frames to the
 * engine callback. The singleton's timing fields persist across calls and keep the pacing between
 * frames. onPreviewCallback decides whether mirroring applies, then sendLocalData drops early
 * frames, stores the frame in a reused holder and picks the pixel format for the callback.
 */
package com.sr.galmevel.rtcvideo.business.util;

import android.os.Build;
import android.os.SystemClock;

import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.VideoStreamType;
import com.sr.galmevel.rtcvideo.business.model.entry.BufData;
import com.sr.galmevel.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.galmevel.capture.constant.CameraEntry;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PreviewFrameUtil {

    SRLog log = new SRLog(PreviewFrameUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static PreviewFrameUtil instance = null;

    /**
     * The encode frame rate is read once, here. Later changes to the capture parameters do not
     * reach an instance that already exists.
     */
    private PreviewFrameUtil() {
        initSendDataParms();
    }

    public static PreviewFrameUtil getInstance() {
        if (instance == null) {
            synchronized (PreviewFrameUtil.class) {
                if (instance == null) {
                    instance = new PreviewFrameUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing, so the singleton and its frame-timing state survive a call to it.
     */
    public void destroy() {
    }

    /**
     * Reused for every frame, so it keeps a reference to the most recent frame array.
     */
    private BufData bufData = null;

    /**
     * Default of 16 fps, used when no encode frame rate is configured.
     */
    private int m_OutFramerate = 16;
    private long m_OutFpsBaseTimeMs = 0L;
    private long m_OutFpsTimeCounter = 0L;
    private long m_StartTimeMillis = 0L;

    private void initSendDataParms() {
        if (BaseConfiguration.CaptureParam.mEncodeFps != 0) {
            m_OutFramerate = BaseConfiguration.CaptureParam.mEncodeFps;
        }
        // Integer division gives the frame interval: 16 fps gives 62 ms, and 25 fps gives 40 ms.
        m_OutFpsBaseTimeMs = 1000 / m_OutFramerate;
        m_OutFpsTimeCounter = 0;
        m_StartTimeMillis = 0;
    }

    public void onPreviewCallback(byte[] data, int width, int height, boolean rotate, int rotation, boolean mirror,
                                  RtcVideoEngineServiceCallback callBack) {
        boolean isCamera2 = CameraEntry.isCamera2();
        // Mirroring passes through only on box platforms; elsewhere it is always false.
        if (PlatFormTypeUtil.isBox()) {
            sendLocalData(isCamera2, data, null, width, height, rotate, rotation, mirror, callBack);
        } else {
            sendLocalData(isCamera2, data, null, width, height, rotate, rotation, false, callBack);
        }
    }

    private void sendLocalData(boolean isCamera2, byte[] data, ByteBuffer buffer,
                               int width, int height, boolean rotate, int rotation, boolean mirror, RtcVideoEngineServiceCallback callBack) {
        // The ZW02 model always uses a fixed rotation, overriding the caller's values.
        if (Build.MODEL.equals("ZW02")) {
            //ZW02 盒子使用固定的旋转参数
            rotation = 1;
            rotate = true;
        }
        //控制摄像头的帧率
        long _nowTimeMillis = SystemClock.elapsedRealtime();
        // Trace at 16 fps (62 ms): the first frame only starts the clock and is sent. A frame at
        // 30 ms passes and sets the counter to 62. One at 60 ms is dropped. One at 70 ms passes,
        // and the counter becomes 124. After a long gap, for example 500 ms, the counter first
        // jumps to the elapsed time and then adds one interval. This stops a burst of frames
        // trying to catch up.
        if (m_StartTimeMillis == 0)
            m_StartTimeMillis = _nowTimeMillis;
        else if (m_OutFpsTimeCounter > _nowTimeMillis - m_StartTimeMillis) {
            return;
        } else {
            long _elapsedMillis = _nowTimeMillis - m_StartTimeMillis;
            if (_elapsedMillis - m_OutFpsTimeCounter > m_OutFpsBaseTimeMs) {
                m_OutFpsTimeCounter = _elapsedMillis;
            }
            m_OutFpsTimeCounter += m_OutFpsBaseTimeMs;
        }
        if (null == bufData) {
            bufData = new BufData();
        }
        bufData.setData(data);
        bufData.setHeight(height);
        bufData.setWidth(width);
        bufData.setMirror(mirror);
        // The two setRotation overloads store the numeric rotation and the rotate flag separately.
        bufData.setRotation(rotation);
        bufData.setRotation(rotate);
        if (callBack != null) {
            // With Camera2, capture type 2 is sent as NV21 and anything else as I420. The older
            // camera path always sends NV21. The whole array length is passed as the frame size.
            if (isCamera2) {
                SRVideoType videoType = SRVideoType.I420Yuv;
                int cameraType = CameraEntry.getCameraCaptrueType();
                if (cameraType == 2) {
                    videoType = SRVideoType.NV21;
                }

                callBack.sendStreamData(VideoStreamType.kSRVideoStream.getValue(), videoType, bufData.getData(), bufData.getWidth(), bufData.getHeight(),
                        bufData.getRotation(), bufData.isMirror(), bufData.getData().length);
            } else {
                callBack.sendStreamData(VideoStreamType.kSRVideoStream.getValue(), SRVideoType.NV21, bufData.getData(), bufData.getWidth(), bufData.getHeight(),
                        bufData.getRotation(), bufData.isMirror(), bufData.getData().length);
            }
        }
    }


}
