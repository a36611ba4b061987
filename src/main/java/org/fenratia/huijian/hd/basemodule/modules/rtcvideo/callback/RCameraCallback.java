/*
 * One method that delivers three ByteBuffers together with the int values yStride and uStride on
 * each call.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import java.nio.ByteBuffer;

public interface RCameraCallback {
    void onPreviewCallback(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int yStride, int uStride);
}
