/*
 * Sizes dialogs from the screen's pixel width, height and density, with separate rules for pad and
 * mobile layouts and for landscape versus portrait. It also reads which contact fields are
 * displayed from the stored contacts security JSON. Each size helper returns 0, or the params
 * unchanged, when the context is null. The four display getters parse the same JSON on every call
 * and return 0 when it is missing or lacks the field.
 */
package com.fenratia.im.util;

import android.content.Context;
import android.view.WindowManager;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.ContactsSetting;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubShareUtil;

public class ToolsVideoUtil {

    static SRLog log = new SRLog(ToolsVideoUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static WindowManager.LayoutParams getPadAlertDialogWH(Context cjt, WindowManager.LayoutParams params) {
        if (cjt == null || params == null) return params;
        int w = DisplayUtil.getScreenWidthPixels(cjt);
        int h = DisplayUtil.getScreenHeightPixels(cjt);
        // Casting truncates, e.g. a 1920 x 1080 screen gives 600 x 327 (1080 / 3.3 = 327.27).
        params.width = (int) (w / 3.2);
        params.height = (int) (h / 3.3);
        return params;
    }

    public static int getPadDialogWidth(Context cjt) {
        int w = 0;
        if (cjt == null) return w;
        w = DisplayUtil.getScreenWidthPixels(cjt);
        w = w / 2;
        return w;
    }

    public static int getPadDialogHeight(Context cjt) {
        int h = 0;
        if (cjt == null) return h;
        h = DisplayUtil.getScreenHeightPixels(cjt);
        int dpi = DisplayUtil.getdensityDpi(cjt);
        log.E("ToolsVideoUtil......getPadDialogHeight.....dpi:" + dpi);
        // Subtracts a quarter of the density dpi, e.g. 1200 px high at 320 dpi gives 1120.
        h = h - dpi / 4;
        return h;
    }

    public static int getPadSecondDialogWidth(Context cjt) {
        int w = 0;
        if (cjt == null) return w;
        w = DisplayUtil.getScreenWidthPixels(cjt);
        // E.g. 1920 px wide gives 711 after truncation, then 721.
        w = (int) (w / 2.7);
        w = w + 10;
        return w;
    }

    public static int getMobileDialogWidth(Context cjt) {
        int w = 0;
        if (cjt == null) return w;
        w = DisplayUtil.getScreenWidthPixels(cjt);
        int h = DisplayUtil.getScreenHeightPixels(cjt);
        // Portrait keeps a 50 px margin (1080 gives 1030); landscape and square screens use half
        // the width.
        if (w < h) {
            w = w - 50;
        } else {
            w = w / 2;
        }
        return w;
    }

    public static int getBottomDistance(Context cjt) {
        int bottom = 0;
        if (cjt == null) return bottom;
        int h = getPadDialogHeight(cjt);
        int h1 = DisplayUtil.getScreenHeightPixels(cjt);
        // Half the height that getPadDialogHeight leaves free, i.e. dpi / 4 / 2 with integer
        // division: 320 dpi gives 40.
        bottom = (h1 - h) / 2;
        return bottom;
    }

    public static WindowManager.LayoutParams getMobileAlertDialogWH(Context cjt, WindowManager.LayoutParams params) {
        if (cjt == null || params == null) return params;
        int w = DisplayUtil.getScreenWidthPixels(cjt);
        int h = DisplayUtil.getScreenHeightPixels(cjt);
        // Landscape 2400 x 1080 gives 1000 x 482; portrait 1080 x 2400 gives 800 x 600, and square
        // screens take the portrait branch.
        if (w > h) {
            params.width = (int) (w / 2.4);
            params.height = (int) (h / 2.24);
        } else {
            params.width = (int) (w / 1.35);
            params.height = h / 4;
        }
        return params;
    }

    public static int getPadChangeNameW(Context cjt) {
        int w = 0;
        if (cjt == null) return w;
        w = DisplayUtil.getScreenWidthPixels(cjt);
        // Same width rule as getPadAlertDialogWH.
        w = (int) (w / 3.2);
        return w;
    }

    public static int getMobileChangeNameW(Context cjt) {
        int w = 0;
        if (cjt == null) return w;
        w = DisplayUtil.getScreenWidthPixels(cjt);
        int h = DisplayUtil.getScreenHeightPixels(cjt);
        // Same widths as getMobileAlertDialogWH, without a height.
        if (w > h) {
            w = (int) (w / 2.4);
        } else {
            w = (int) (w / 1.35);
        }
        return w;
    }

    public static int getAccountDisplay() {
        // The stored JSON is parsed into ContactsSecurity on each call; an empty setting, a null
        // parse result or a missing account section all give 0.
        String secuirty = PubShareUtil.getContactsSettingSecurity();
        if (StringUtil.isEmptyOrNull(secuirty)) {
            return 0;
        }
        ContactsSetting.ContactsSecurity settingsBean = GsonUtil.gsonToBean(secuirty, ContactsSetting.ContactsSecurity.class);
        if (settingsBean != null && settingsBean.getAccount() != null) {
            return settingsBean.getAccount().getDisplay();
        }
        return 0;
    }

    public static int getPhoneDisplay() {
        // Same steps as getAccountDisplay, reading the phone section.
        String secuirty = PubShareUtil.getContactsSettingSecurity();
        if (StringUtil.isEmptyOrNull(secuirty)) {
            return 0;
        }
        ContactsSetting.ContactsSecurity settingsBean = GsonUtil.gsonToBean(secuirty, ContactsSetting.ContactsSecurity.class);
        if (settingsBean != null && settingsBean.getPhone() != null) {
            return settingsBean.getPhone().getDisplay();
        }
        return 0;
    }

    public static int getDutyDisplay() {
        // Same steps, reading the duty section.
        String secuirty = PubShareUtil.getContactsSettingSecurity();
        if (StringUtil.isEmptyOrNull(secuirty)) {
            return 0;
        }
        ContactsSetting.ContactsSecurity settingsBean = GsonUtil.gsonToBean(secuirty, ContactsSetting.ContactsSecurity.class);
        if (settingsBean != null && settingsBean.getDuty() != null) {
            return settingsBean.getDuty().getDisplay();
        }
        return 0;
    }

    public static int getEmailDisplay() {
        // Same steps, reading the email section.
        String secuirty = PubShareUtil.getContactsSettingSecurity();
        if (StringUtil.isEmptyOrNull(secuirty)) {
            return 0;
        }
        ContactsSetting.ContactsSecurity settingsBean = GsonUtil.gsonToBean(secuirty, ContactsSetting.ContactsSecurity.class);
        if (settingsBean != null && settingsBean.getEmail() != null) {
            return settingsBean.getEmail().getDisplay();
        }
        return 0;
    }

    public static boolean isIPv6Address(String address) {
        // The text may still carry the closing bracket and port of a URL host, e.g. "fe80::1]:443".
        String host = address == null ? "" : address.split("]")[0];
        return host.matches("[0-9a-fA-F.]*:[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");
    }

}
