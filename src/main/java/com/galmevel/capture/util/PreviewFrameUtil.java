package com.galmevel.capture.util;

import android.util.Size;

/**
 * 预览尺寸的选择
 */
public class PreviewFrameUtil {

    /**
     * True when the camera size is exactly the requested width x height.
     */
    public static boolean isPropPreviewSize(Size size, int width, int height) {
        return size.getWidth() == width && size.getHeight() == height;
    }

    /**
     * The largest size whose height lies within [minHeight, maxHeight]; when none does, the
     * size whose height is nearest to minHeight.
     */
    public static Size getPropPreviewSize(Size[] sizes, int minHeight, int maxHeight) {
        Size best = null;
        for (Size size : sizes) {
            if (size.getHeight() >= minHeight && size.getHeight() <= maxHeight
                    && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        if (best == null) {
            for (Size size : sizes) {
                if (best == null || Math.abs(size.getHeight() - minHeight) < Math.abs(best.getHeight() - minHeight)) {
                    best = size;
                }
            }
        }
        return best;
    }
}
