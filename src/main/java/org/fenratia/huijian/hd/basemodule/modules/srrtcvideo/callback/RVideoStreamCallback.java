/*
 * Receives raw video frames as three separate planes. Local frames arrive as ByteBuffers sharing
 * one chroma stride, and remote frames arrive as byte arrays with separate U and V strides plus
 * the sender's uid, subId and level values.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import java.nio.ByteBuffer;

public interface RVideoStreamCallback {

    void onLocalVideoRenderCallback(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                    int strideY, int strideUV);

    void onRemoteVideoRenderCallback(int uid, int subId, int videoLevel,
                                     int videoSubLevel, byte[] yBuffer, byte[] uBuffer,
                                     byte[] vBuffer, int strideY, int strideU, int strideV);

}
