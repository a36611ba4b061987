/*
 * Works out how many display screens the layout code should use. getDisplayScreen first checks the
 * async-display flag held by ScreenToolUtil and, when it is set, returns the screen count stored
 * there. Otherwise an Am10 platform is probed through two sysfs HDMI state files, and every other
 * platform defers to HdmiScreenUtil. File contents come from readFile, which yields an empty
 * string on any error, so an unreadable file counts as no screen.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.FileReader;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.HdmiScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ScreenManager  {

    SRLog log = new SRLog(ScreenManager.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static ScreenManager instance;

    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }


    /**
     * In the shown code the async flag only becomes true through ScreenToolUtil.setScreenCount,
     * which sets the count in the same call, so the -1 default count is not returned from this
     * branch.
     */
    public int getDisplayScreen() {
        if (ScreenToolUtil.getInstance().isAsyncDisplay()) {
            //todo 注意异步双屏。
            int screenCount = ScreenToolUtil.getInstance().getScreenCount();
            log.E("双屏...getDisplayScreen():...screenCount:" + screenCount);
            return screenCount;
        } else {
            if (PlatFormTypeUtil.isAm10()) {
                return geteAm10ScreenCount();
            } else {
                return HdmiScreenUtil.getInstance().getDisplayScreen();
            }
        }
    }

    /**
     * Returns only 1 or 2: two screens are reported only when both HDMI outputs read as connected,
     * and one connected output or none both give 1.
     */
    private int geteAm10ScreenCount() {
        //自定义，自己能获取到的屏幕的个数
        int screenCount = 1;
        boolean amD10HDMI1 = isHasAm10HDMI1();
        boolean amD10HDMI2 = isHasAm10HDMI2();
        log.E("am10双屏...geteAm10ScreenCount(): isHasAm10HDMI1:" + amD10HDMI1 + "  isHasAm10HDMI2:" + amD10HDMI2);
        if (amD10HDMI1 && amD10HDMI2) {
            screenCount = 2;
            log.E("am10双屏...geteAm10ScreenCount(): 2" );
        } else {
            screenCount = 1;
            log.E("am10双屏...geteAm10ScreenCount(): 1" );
        }
        return screenCount;
    }


    /**
     * Trimming removes a trailing newline or spaces, so file content such as "1\n" still matches
     * "1"; any other value, or an empty read, means no screen.
     */
    private boolean isHasAm10HDMI1() {
        boolean isHasScreen = false;
        String string_value = "";
        String virtualUrl = "/sys/class/amhdmitx/amhdmitx0/hpd_state";
        string_value = readFile(virtualUrl);
        string_value = StringUtil.isEmptyOrNull(string_value) ? "" : string_value.trim();
        if (StringUtil.isSameString(string_value, "1")) {
            isHasScreen = true;
        }
        return isHasScreen;
    }

    /**
     * Same test as isHasAm10HDMI1, applied to the second output's state file.
     */
    private boolean isHasAm10HDMI2() {
        boolean isHasScreen = false;
        String string_value = "";
        String virtualUrl = "/sys/class/mipi2hdmi_state/mipi2hdmi_state";
        string_value = readFile(virtualUrl);
        string_value = StringUtil.isEmptyOrNull(string_value) ? "" : string_value.trim();
        if (StringUtil.isSameString(string_value, "1")) {
            isHasScreen = true;
        }
        return isHasScreen;
    }

    /**
     * 读取文件
     *
     * @param filename
     */
    private String readFile(String filename) {
        // Reads the whole file in 8 KB chunks; result is only assigned after the loop finishes, so
        // a failure partway through returns "" rather than partial text.
        String result = "";
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(filename));
            char[] buf = new char[1024 * 8];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1) {
                String readData = String.valueOf(buf, 0, numRead);
                sb.append(readData);
            }
            reader.close();
            result = sb.toString();
        } catch (Exception e) {
            log.E("获取异常readFileNet  " + e.getLocalizedMessage());
        }
        return result;
    }


}
