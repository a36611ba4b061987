/*
 * Maps a video profile to a capture width and height in pixels. The two methods check the same
 * five profiles in the same order. A null or unlisted profile falls back to the configured capture
 * size, so callers get a usable dimension for any input.
 */
package com.sr.galmevel.rrtcvideo.util;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RtcUtil {

    /**
     * Widths per profile are Lowest 640, Low 160, Standard 320, HD720P 1280 and HD1080P 1920. For
     * example, Standard pairs with getHeight's 180 to give 320x180.
     */
    public static int getWidth(RConstants.eRVideoProfileType currentVideoProfile) {
        if (currentVideoProfile == null) {
            return BaseConfiguration.CaptureSize.width;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.Lowest) {
            return 640;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.Low) {
            return 160;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.Standard) {
            return 320;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.HD720P) {
            return 1280;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.HD1080P) {
            return 1920;
        }
        return BaseConfiguration.CaptureSize.width;
    }

    /**
     * Must stay in step with getWidth so that each profile yields a matching pair, such as
     * 1280x720 for HD720P or 160x90 for Low.
     */
    public static int getHeight(RConstants.eRVideoProfileType currentVideoProfile) {
        if (currentVideoProfile == null) {
            return BaseConfiguration.CaptureSize.height;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.Lowest) {
            return 480;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.Low) {
            return 90;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.Standard) {
            return 180;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.HD720P) {
            return 720;
        }
        if (currentVideoProfile == RConstants.eRVideoProfileType.HD1080P) {
            return 1080;
        }
        return BaseConfiguration.CaptureSize.height;
    }
}
