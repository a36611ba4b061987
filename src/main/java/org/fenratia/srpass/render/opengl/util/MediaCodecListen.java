/*
 * Receives each decoded frame's three planes and size, tagged by id.
 */
package org.fenratia.srpass.render.opengl.util;

/**
 * 解码出的 I420 帧
 */
public interface MediaCodecListen {

    void update(int id, byte[] y, byte[] u, byte[] v, int width, int height);
}
