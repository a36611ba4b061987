package com.galmevel.capture.util;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Camera2 的 YUV_420_888 图像转连续字节
 */
public class ImageToYUVUtil {

    /**
     * @param type 2 gives NV21 (Y then interleaved VU), anything else I420 (Y, U, V planes)
     */
    public static byte[] getImageToBytes(Image image, int type) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        byte[] out = new byte[width * height * 3 / 2];
        int pos = copyPlane(planes[0], width, height, out, 0, 1);
        int chromaW = width / 2;
        int chromaH = height / 2;
        if (type == 2) {
            // NV21: V then U for each chroma sample.
            copyPlane(planes[2], chromaW, chromaH, out, pos, 2);
            copyPlane(planes[1], chromaW, chromaH, out, pos + 1, 2);
        } else {
            pos = copyPlane(planes[1], chromaW, chromaH, out, pos, 1);
            copyPlane(planes[2], chromaW, chromaH, out, pos, 1);
        }
        return out;
    }

    /**
     * Copies a w x h plane into out starting at offset, writing every step-th byte; returns the
     * offset after the last byte written for step 1.
     */
    private static int copyPlane(Image.Plane plane, int w, int h, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int pos = offset;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                out[pos] = buffer.get(row * rowStride + col * pixelStride);
                pos += step;
            }
        }
        return pos;
    }
}
