/*
 * Holds no state and cannot be instantiated; only its class name is used.
 */
package org.fenratia.srpass.render.opengl.h264;

/**
 * H.264 硬解显示通道；H264SurfaceView 以它的类名作日志标签。
 */
public final class OpenGlCodecChannel {
    private OpenGlCodecChannel() {
    }
}
