/*
 * Declares what a video render view offers: overlay and mirror switches, getting its GL renderer,
 * and removing a renderer.
 */
package com.sr.hj.rtc.api;

import android.opengl.GLSurfaceView;

/**
 * 视频渲染视图
 */
public interface ISRRtcRender {

    void setMediaOverlay(boolean isOverLay);

    void setMirror(boolean isMirror);

    GLSurfaceView.Renderer getVideoRender();

    void removeRender(GLSurfaceView.Renderer renderer);
}
