/*
 * Maps video resolutions to integer type codes and back. Each constant holds a width, a height and
 * a code, and three static lookups convert between them. getTypeByHeight rounds a height up and
 * picks the largest listed size whose height it reaches. getResolution needs an exact width and
 * height pair. getWHByType turns a code back into one dimension, using a smaller set of sizes when
 * PlatFormTypeUtil reports either of two platforms. Nothing here changes after class loading.
 */
package org.fenratia.huijian.hd.basemodule.configure;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 分辨率
 */
public enum VideoSizeType1 {

    /**
     * Arguments are width, height and code. Codes are not unique: 180P and 360P both carry 3, and
     * 270P and 480P both carry 6, so lookups by code cannot tell those pairs apart.
     */
    SR_CFG_VIDEO_CLOSE(0, 0, 0), SR_CFG_VIDEO_SIZE_90P(160, 90, 1), SR_CFG_VIDEO_SIZE_144P(256, 144, 2), SR_CFG_VIDEO_SIZE_180P(
            320, 180, 3), SR_CFG_VIDEO_SIZE_216P(384, 216, 4), SR_CFG_VIDEO_SIZE_240P(432, 240, 5),
    SR_CFG_VIDEO_SIZE_270P(480, 270, 6), SR_CFG_VIDEO_SIZE_360P(640, 360, 3)
    , SR_CFG_VIDEO_SIZE_480P(846, 480, 6),SR_CFG_VIDEO_SIZE_540P(960, 540, 7),

    SR_CFG_VIDEO_SIZE_720P(1280, 720, 9), SR_CFG_VIDEO_SIZE_1080P(1920, 1080, 11),

    /**
     * 1440P carries width 1920, so getResolution matches it only for exactly 1920x1440.
     */
    SR_CFG_VIDEO_SIZE_1440P(1920, 1440, 12), SR_CFG_VIDEO_SIZE_2160P(3840, 2160, 13),//SR_VIDEO_SIZE_4Kx2k
    SR_CFG_VIDEO_SIZE_4320P(7680, 4320, 14),//SR_VIDEO_SIZE_8Kx4k
    /**
     * The desktop entries use the small heights 15 and 16 as markers. getTypeByHeight checks them
     * before the range tests so they are not folded into the 90P bucket.
     */
    SR_CFG_DESKTOP_OPEN(16, 15, 15), SR_CFG_DESKTOP_CLOSE(16, 16, 16)
    ;

    /**
     * Parameters arrive as width, height and code, the same order used in the constant list above.
     */
    VideoSizeType1(int width,int height,int type){
        this.height=height;
        this.width=width;
        this.type=type;
    }

    private int height;
    private int width;
    /**
     * Integer code returned by all three lookups; see the note on shared values in the constant
     * list.
     */
    private int type;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getType() {
        return type;
    }

    /**
     * Rounds the height up and returns the exact codes for 0, 15 and 16. Otherwise it walks the
     * sizes from smallest to largest and returns the code of the last size whose height does not
     * exceed the input. Example: 359.2 becomes 360, fails the 360 < 360 test, then passes 360 <
     * 480 and returns the 360P code 3. Likewise 100.0 returns 1.
     */
    public static int getTypeByHeight(float floatHeight){
        int height = (int) Math.ceil(floatHeight);
        if (height == SR_CFG_VIDEO_CLOSE.getHeight())
            return SR_CFG_VIDEO_CLOSE.getType();
        if (height == SR_CFG_DESKTOP_OPEN.getHeight())
            return SR_CFG_DESKTOP_OPEN.getType();
        if (height == SR_CFG_DESKTOP_CLOSE.getHeight())
            return SR_CFG_DESKTOP_CLOSE.getType();
        // Any height under 144 other than the markers, including negative ones, gives code 1;
        // heights of 4320 or more fall to the end and give 14.
        if (height < SR_CFG_VIDEO_SIZE_90P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_90P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_144P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_90P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_180P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_144P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_216P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_180P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_240P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_216P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_270P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_240P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_360P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_270P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_480P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_360P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_540P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_480P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_720P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_540P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_1080P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_720P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_1440P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_1080P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_2160P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_1440P.getType();
        }
        if (height < SR_CFG_VIDEO_SIZE_4320P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_2160P.getType();
        }
        return SR_CFG_VIDEO_SIZE_4320P.getType();
    }

    /**
     * Needs an exact match on both dimensions against the sizes from 90P to 4320P. Any other pair,
     * including 0x0 and the desktop entries, falls through to the 720P code 9. Example: 846x480
     * returns 6, while 848x480 returns 9.
     */
    public static int getResolution(int width,int height) {
        if (width == SR_CFG_VIDEO_SIZE_90P.getWidth() && height == SR_CFG_VIDEO_SIZE_90P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_90P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_144P.getWidth() && height == SR_CFG_VIDEO_SIZE_144P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_144P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_180P.getWidth() && height == SR_CFG_VIDEO_SIZE_180P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_180P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_216P.getWidth() && height == SR_CFG_VIDEO_SIZE_216P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_216P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_240P.getWidth() && height == SR_CFG_VIDEO_SIZE_240P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_240P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_270P.getWidth() && height == SR_CFG_VIDEO_SIZE_270P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_270P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_360P.getWidth() && height == SR_CFG_VIDEO_SIZE_360P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_360P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_480P.getWidth() && height == SR_CFG_VIDEO_SIZE_480P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_480P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_540P.getWidth() && height == SR_CFG_VIDEO_SIZE_540P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_540P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_720P.getWidth() && height == SR_CFG_VIDEO_SIZE_720P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_720P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_1080P.getWidth() && height == SR_CFG_VIDEO_SIZE_1080P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_1080P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_1440P.getWidth() && height == SR_CFG_VIDEO_SIZE_1440P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_1440P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_2160P.getWidth() && height == SR_CFG_VIDEO_SIZE_2160P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_2160P.getType();
        }
        if (width == SR_CFG_VIDEO_SIZE_4320P.getWidth() && height == SR_CFG_VIDEO_SIZE_4320P.getHeight()) {
            return SR_CFG_VIDEO_SIZE_4320P.getType();
        }
        return SR_CFG_VIDEO_SIZE_720P.getType();
    }

    /**
     * Returns the height when isHeight is true and the width otherwise; the closed codes 0 and 16
     * give 0 either way. The first branch caps output at 1280x720, and the second allows up to
     * 1920x1080.
     */
    public static int getWHByType(int type, boolean isHeight) {
        int width = 0;
        int height = 0;
        // On these platforms, codes 11 and above (including 15) and code 9 give 1280x720. Code 7
        // gives 640x360, and every other code, such as 3 or 8, gives 480x270.
        if (PlatFormTypeUtil.is4E15() || PlatFormTypeUtil.isAM10()) {
            if (type == SR_CFG_DESKTOP_CLOSE.getType() || type == SR_CFG_VIDEO_CLOSE.getType()) {
                width = 0;
                height = 0;
            } else if (type >= SR_CFG_VIDEO_SIZE_1080P.getType()) {
                width = SR_CFG_VIDEO_SIZE_720P.getWidth();
                height = SR_CFG_VIDEO_SIZE_720P.getHeight();
            } else if (type == SR_CFG_VIDEO_SIZE_720P.getType()) {
                width = SR_CFG_VIDEO_SIZE_720P.getWidth();
                height = SR_CFG_VIDEO_SIZE_720P.getHeight();
            } else if (type == SR_CFG_VIDEO_SIZE_540P.getType()) {//540  -> 360
                width = SR_CFG_VIDEO_SIZE_360P.getWidth();
                height = SR_CFG_VIDEO_SIZE_360P.getHeight();
            } else {
                width = SR_CFG_VIDEO_SIZE_270P.getWidth();
                height = SR_CFG_VIDEO_SIZE_270P.getHeight();
            }
        } else {
            if (type == SR_CFG_DESKTOP_CLOSE.getType() || type == SR_CFG_VIDEO_CLOSE.getType()) {
                width = 0;
                height = 0;
            }  else if (type <= SR_CFG_VIDEO_SIZE_270P.getType()) {
                width = SR_CFG_VIDEO_SIZE_270P.getWidth();
                height = SR_CFG_VIDEO_SIZE_270P.getHeight();
            } else if (type == SR_CFG_VIDEO_SIZE_360P.getType()) {
                width = SR_CFG_VIDEO_SIZE_360P.getWidth();
                height = SR_CFG_VIDEO_SIZE_360P.getHeight();
            } else if (type == SR_CFG_VIDEO_SIZE_480P.getType()) {
                width = SR_CFG_VIDEO_SIZE_480P.getWidth();
                height = SR_CFG_VIDEO_SIZE_480P.getHeight();
            } else if (type == SR_CFG_VIDEO_SIZE_540P.getType()){
                width = SR_CFG_VIDEO_SIZE_540P.getWidth();
                height = SR_CFG_VIDEO_SIZE_540P.getHeight();
            } else if (type == SR_CFG_VIDEO_SIZE_720P.getType()){
                width = SR_CFG_VIDEO_SIZE_720P.getWidth();
                height = SR_CFG_VIDEO_SIZE_720P.getHeight();
            } else if (type < SR_CFG_VIDEO_SIZE_1080P.getType()) {
                width = SR_CFG_VIDEO_SIZE_360P.getWidth();
                height = SR_CFG_VIDEO_SIZE_360P.getHeight();
            } else if (type >= SR_CFG_VIDEO_SIZE_1080P.getType()) {
                width = SR_CFG_VIDEO_SIZE_1080P.getWidth();
                height = SR_CFG_VIDEO_SIZE_1080P.getHeight();
            }
        }
        if (isHeight) {
            return height;
        } else {
            return width;
        }
    }

}
