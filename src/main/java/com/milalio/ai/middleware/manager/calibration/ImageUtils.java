/*
 * Each direction copies whole pixel arrays in one call, repacking ARGB ints into RGBA bytes or
 * back again.
 */
package com.milalio.ai.middleware.manager.calibration;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Moves pixels between an ARGB_8888 Bitmap and a four-channel RGBA Mat, both ways.
 */
public class ImageUtils {

    public static Mat bitmapToMat(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Four bytes per pixel in R, G, B, A order, laid out row by row to match a CV_8UC4 Mat.
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            // Example: pixel 0x80FF4020 gives R 0xFF, G 0x40, B 0x20, A 0x80; the byte cast keeps
            // only the low eight bits of each shift.
            rgba[i * 4] = (byte) (pixels[i] >> 16);
            rgba[i * 4 + 1] = (byte) (pixels[i] >> 8);
            rgba[i * 4 + 2] = (byte) pixels[i];
            rgba[i * 4 + 3] = (byte) (pixels[i] >>> 24);
        }
        Mat mat = new Mat(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
        return mat;
    }

    public static Bitmap matToBitmap(Mat mat) {
        int width = mat.cols();
        int height = mat.rows();
        byte[] rgba = new byte[width * height * 4];
        // Reads width*height*4 bytes from the start of the Mat, so it expects four 8-bit channels
        // per pixel.
        mat.get(0, 0, rgba);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // The & 0xff masks stop bytes above 127 from sign-extending before they are shifted
            // into place.
            pixels[i] = (rgba[i * 4 + 3] & 0xff) << 24 | (rgba[i * 4] & 0xff) << 16
                    | (rgba[i * 4 + 1] & 0xff) << 8 | (rgba[i * 4 + 2] & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
