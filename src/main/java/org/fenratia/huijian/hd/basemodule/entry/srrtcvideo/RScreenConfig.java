/*
 * Holds screen-share options as a serializable object: pause and annotation switches, a
 * remote-desktop power level, a share count limit and a watermark switch.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RScreenConfig implements Serializable {
    private boolean isPause;  //是否暂停共享
    private boolean isAllowMark; //是否允许标注
    /**
     * This field has package access rather than private, so classes in this package can read or
     * write it without the accessors. It is null until set.
     */
    RConstants.eRScreenSharePower sharePower; //远程桌面
    /**
     * A negative value is stored as given, since the setter does no range check.
     */
    private int shareLimitTimes; //0 是不限制次数，其他次数表示共享多少次。
    private boolean isWaterMark; //是否加水印

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public boolean isAllowMark() {
        return isAllowMark;
    }

    public void setAllowMark(boolean isAllowMark) {
        this.isAllowMark = isAllowMark;
    }

    public RConstants.eRScreenSharePower getSharePower() {
        return sharePower;
    }

    public void setSharePower(RConstants.eRScreenSharePower sharePower) {
        this.sharePower = sharePower;
    }

    public int getShareLimitTimes() {
        return shareLimitTimes;
    }

    public void setShareLimitTimes(int shareLimitTimes) {
        this.shareLimitTimes = shareLimitTimes;
    }

    public boolean isWaterMark() {
        return isWaterMark;
    }

    public void setWaterMark(boolean isWaterMark) {
        this.isWaterMark = isWaterMark;
    }
}
