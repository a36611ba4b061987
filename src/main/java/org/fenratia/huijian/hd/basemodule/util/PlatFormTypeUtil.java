/*
 * Classifies the running device and build with yes/no checks drawn from three sources: the
 * configured BaseConfiguration.platformType and projectType, Build.MODEL compared with fixed model
 * strings, and system properties read through SystemPropertiesUtil. Several checks build on
 * others: is4C includes isAM10, DT100 includes PZ200_RK3399_XG, and isHJOwnProducts,
 * getVersionUpdateClientType and getClientName test a chain of them in a fixed order where the
 * first match wins. The configured checks read static fields, so they reflect whatever
 * BaseConfiguration holds at call time. The last methods read the app's own package version name
 * and the CHANNEL value from its manifest meta-data.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.galmevel.base.util.EnContext;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.pub.SystemPropertiesUtil;

/**
 * 平台的类型
 */
@SuppressWarnings("unused")
public class PlatFormTypeUtil {

    /**
     * Reads the global platformType; the overload below applies the same Android engine-type test
     * to a value the caller passes in.
     */
    public static boolean isMobile() {
        boolean ismoblie = false;
        if (BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue())
            ismoblie = true;
        return ismoblie;
    }

    public static boolean isMobile(int platformType) {
        boolean ismoblie = false;
        if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue())
            ismoblie = true;
        return ismoblie;
    }

    /**
     * 判断是否是I5300 平台
     */
    public static boolean isI5300() {
        boolean isI5300 = false;
        if ("I-5300".equals(Build.MODEL)) {
            isI5300 = true;
        }
        return isI5300;
    }

    public static boolean is5C() {
        boolean is5C = false;
        // Reads the ro.fenratia.product property through the app-wide context from EnContext; only
        // the exact lowercase value "5c" matches.
        if ("5c".equals(SystemPropertiesUtil.get(EnContext.get(), "ro.fenratia.product")))
            is5C = true;
        return is5C;
    }

    /**
     * 在5C平台上移除不支持的USB摄像头
     */
    public static List<CamerasEntry> getSupportUsbCamera(List<CamerasEntry> listCameras) {
        // Walks the list from the end so that remove(i) never shifts an index still to be visited:
        // for three entries where index 1 is unsupported, i runs 2, 1 (removed), 0 and nothing is
        // skipped. The caller's list is changed in place and the same object is returned; on any
        // other platform it comes back untouched.
        if (is5C()) {
            for (int i = listCameras.size() - 1; i >= 0; i--) {
                if(!SystemUtils.isSupportedCameraBy5c(listCameras.get(i).getCameraName())){
                    listCameras.remove(i);
                }
            }
        }
        return listCameras;
    }

    /**
     * rk3588
     */
    public static boolean isRk3588() {
        boolean is3588 = false;
        if ("DS-65VTA2401-T".equals(Build.MODEL))
            is3588 = true;
        return is3588;
    }

    /**
     * 4E15
     */
    public static boolean is4E15() {
        boolean is4E15 = false;
        // True either from platformType 8002 or from the "w400" model, so it can match whatever
        // platformType holds; "w400" also makes isTCL true.
        if (BaseConfiguration.platformType == 8002 ||
                "w400".equals(Build.MODEL))
            is4E15 = true;
        return is4E15;
    }

    public static boolean is4cPro() {
        boolean is4cPro = false;
        // Decided by platformType 8003 alone, with no model check.
        if (BaseConfiguration.platformType == 8003)
            is4cPro = true;
        return is4cPro;
    }

    /**
     * 判断是否是TV 平台
     */
    public static boolean isOnlyTV() {
        boolean isOnlyTV = false;
        if(BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue())
            isOnlyTV = true;
        return isOnlyTV;
    }

    public static boolean isTVBox(int platFormType){
        boolean isTVBox = false;
        // Tests the argument against the same six values that isBox tests against the global
        // setting, so isTVBox(getPlatformType()) currently equals isBox().
        if(platFormType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue() ||
                platFormType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue() ||
                platFormType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue() ||
                platFormType == 8002 ||
                platFormType == 8003 ||
                platFormType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_AM10.getValue() )
            isTVBox = true;
        return isTVBox;
    }

    public static boolean isExtender(int platFormType){
        boolean isExtender = false;
        if(platFormType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue() )
            isExtender = true;
        return isExtender;
    }
    /**
     * 判断是否是TVBox 平台
     */
    public static boolean isBox() {
        boolean isBox = false;
        // Covers the box, TV, 3C and AM10 engine types plus the raw values 8002 and 8003, so it is
        // true whenever isTV, is3c, isAM10, is3288, is4cPro or the platformType branch of is4E15
        // is true.
        if(BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue()
            || BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue()
            || BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue()
            || BaseConfiguration.platformType == 8002
            || BaseConfiguration.platformType == 8003
            || BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_AM10.getValue() )
            isBox = true;
        return isBox;
    }

    /**
     * 判断是否是TVBox 平台
     */
    public static boolean is3288() {
        boolean is3288 = false;
        // Despite the doc comment, only the box engine type matches here; isOwnBox tests exactly
        // the same value.
        if(BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue() )
            is3288 = true;
        return is3288;
    }

    public static boolean is3c(int platformType) {
        boolean oIs3c = false;
        if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue())
            oIs3c = true;
        return oIs3c;
    }

    public static boolean isExtend() {
        boolean extend = false;
        if (BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue())
            extend = true;
        return extend;
    }

    public static boolean is3c() {
        boolean oIs3c = false;
        if(BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue())
            oIs3c = true;
        return oIs3c;
    }

    public static boolean isAM10() {
        boolean isAm10 = false;
        if (BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_AM10.getValue())
            isAm10 = true;
        return isAm10;
    }

    /**
     * 兼容处理AM10 平台
     */
    public static boolean isAm10() {
        // Delegates so both spellings always give the same answer.
        return isAM10();
    }

    public static boolean is4C() {
        boolean is4C = false;
        // True for the "4c" model or the AM10 platform type, so isAM10 implies is4C.
        if ("4c".equals(Build.MODEL) || isAM10())
            is4C = true;
        return is4C;
    }

    /**
     * 判断是否是TV 平台
     */
    public static boolean isTV() {
        boolean isTV = false;
        if(BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue())
            isTV = true;
        return isTV;
    }

    public static boolean isUsbCamera() {
        boolean isUsbCamera = false;
        // Both configuration flags must be set; either one alone gives false.
        if(BaseConfiguration.isUsbCamera && BaseConfiguration.isUsb)
            isUsbCamera = true;
        return isUsbCamera;
    }

    public static boolean isTCL() {
        boolean isTCL = false;
        // "TC01-M" also satisfies isMaxHub and "w400" also satisfies is4E15, so these checks
        // overlap.
        if("rk3399-nextclass".equals(Build.MODEL) || "w400".equals(Build.MODEL) || "TC01-M".equals(Build.MODEL))
            isTCL = true;
        return isTCL;
    }

    public static boolean isCU360() {
        boolean isCU360 = false;
        if ("CU360".equals(Build.MODEL)) {
            isCU360 = true;
        }
        return isCU360;
    }

    public static boolean isPadAOSP() {
        boolean isPadAOSP = false;
        if ("AOSP on g4418".equals(Build.MODEL)) {
            isPadAOSP = true;
        }
        return isPadAOSP;
    }

    public static boolean isNbBox() {
        boolean isNbBox = false;
        if ("nb6797_6c_m".equals(Build.MODEL)) {
            isNbBox = true;
        }
        return isNbBox;
    }

    public static boolean isTouchEdition() {
        boolean isTouchEdition = false;
        if (BaseConfiguration.isTouchEdition) {
            isTouchEdition = true;
        }
        return isTouchEdition;
    }

    public static boolean isHuaWeiTV() {
        boolean isHW = false;
        if ("HEGE-550".equals(Build.MODEL))
            isHW = true;
        return isHW;
    }

    public static boolean isHikTV() {
        boolean isHk = false;
        // Matches by model string or by projectType 15, the value isHikangProject tests on its
        // own.
        if ("Hikvision Android Device".equals(Build.MODEL)||
                BaseConfiguration.projectType == 15)
            isHk = true;
        return isHk;
    }

    /**
     * C8Z 平台
     */
    public static boolean isHikangC8Z() {
        boolean isC8X = false;
        if ("C8Z".equals(Build.MODEL))
            isC8X = true;
        return isC8X;
    }
    public static boolean isHikangProject() {
        boolean isHikangProject = false;
        if (BaseConfiguration.projectType == 15)
            isHikangProject = true;
        return isHikangProject;
    }
    public static boolean isHuiJianProject() {
        boolean isHuijian = false;
        if (BaseConfiguration.projectType == 0)
            isHuijian = true;
        return isHuijian;
    }

    public static boolean isShanxiGov() {
        boolean isShanxiGov = false;
        if (BaseConfiguration.projectType == 28)
            isShanxiGov = true;
        return isShanxiGov;
    }

    public static boolean isHJOwnProducts(Context context) {

        boolean isHJOwnProducts = false;
        // The property only matters for the UT30_31 model, which needs both the exact model and
        // "FENRATIA" in this value.
        String version = SystemPropertiesUtil.get(context,
                "forge.cubic.ap.version");
        if ("UT30_31".equals(Build.MODEL) && version.contains("FENRATIA")) {
            isHJOwnProducts = true;
        } else if ("TVPRO HD 8".equals(Build.MODEL)) {
            isHJOwnProducts = true;
        } else if ("AM10".equals(Build.MODEL) || isAM10()) {
            isHJOwnProducts = true;
        } else if (is4E15()) {
            isHJOwnProducts = true;
        } else if (is4cPro()) {
            isHJOwnProducts = true;
        }
        return isHJOwnProducts;
    }

    public static boolean isOPPO() {
        boolean isOPPO = false;
        if ("PDYM20".equals(Build.MODEL)) {
            isOPPO = true;
        }
        return isOPPO;
    }

    public static boolean isOwnBox() {
        boolean isOwnBox = false;
        if (BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue()) {
            isOwnBox = true;
        }
        return isOwnBox;
    }

    public static boolean isPadSTAR() {
        boolean isPadSTAR = false;
        if ("STARV9000".equals(Build.MODEL)) {
            isPadSTAR = true;
        }
        return isPadSTAR;
    }

    public static boolean isPadNanOpi() {
        boolean isPadNanOpi = false;
        // The contains test makes every model with "rk3399" in it match, for example
        // "rk3399-nextclass", which also satisfies isTCL.
        if ("nanopi".equals(Build.MODEL) || "JZPD-E9R".equals(Build.MODEL) || Build.MODEL.contains("rk3399")) {
            isPadNanOpi = true;
        }
        return isPadNanOpi;
    }

    /**
     * Redmi
     */
    public static boolean isRedmi() {
        boolean isRedmi = false;
        // Substring match, so longer model strings that include this code also count.
        if (Build.MODEL.contains("M2004J7AC")) {
            isRedmi = true;
        }
        return isRedmi;
    }

    /**
     * 一加手机
     */
    public static boolean isOnePlus() {
        boolean isOnePlus = false;
        if (Build.MODEL.contains("KB2000")) {
            isOnePlus = true;
        }
        return isOnePlus;
    }

    public static boolean isRedMi6Pro(){
        boolean isRedMi6Pro = false;
        if ( "Redmi 6 Pro".equals(Build.MODEL)||
                "MHA-AL00".equals(Build.MODEL)) {
            isRedMi6Pro = true;
        }
        return isRedMi6Pro;
    }

    /**
     * 华为pad
     */
    public static boolean isHuaWeiPadKobW09() {
        boolean isHuaWeiPadKobW09 = false;
        if ("KOB-W09".equals(Build.MODEL)) {
            isHuaWeiPadKobW09 = true;
        }
        return isHuaWeiPadKobW09;
    }
    public static boolean isSMN9600() {
        boolean isSMN9600 = false;
        if ("SM-N9600".equals(Build.MODEL)) {
            isSMN9600 = true;
        }
        return isSMN9600;
    }

    public static boolean isMaxHub() {
        boolean isMaxHub = false;
        if ("TC01-M".equals(Build.MODEL)) {
            isMaxHub = true;
        }
        return isMaxHub;
    }

    public static boolean isSafetyHat() {
        boolean isSafetyHat = false;
        if ("rd_aqm3710".equals(Build.MODEL)) {
            isSafetyHat = true;
        }
        return isSafetyHat;
    }

    public static boolean isMiTV4() {
        boolean isMiTV4 = false;
        // Substring match: any model containing "MiTV" counts.
        if (Build.MODEL.contains("MiTV")) {
            isMiTV4 = true;
        }
        return isMiTV4;
    }

    public static boolean isRK3566Rgo() {
        boolean isRK = false;
        if (Build.MODEL.contains("rk3566_rgo")) {
            isRK = true;
        }
        return isRK;
    }

    public static boolean isPadRk3288() {
        boolean isPad = false;
        if (Build.MODEL.equals("rk3288")) {
            isPad = true;
        }
        return isPad;
    }

    /**
     * get platform type
     *
     */
    public static int getPlatformType() {
        // Raw value, for callers that feed it to the int-taking checks such as isTVBox, isExtender
        // or is3c(int).
        return BaseConfiguration.platformType;
    }

    public static boolean DT100() {
        boolean DT100 = false;
        // True for its own model or for the model that PZ200_RK3399_XG checks.
        if ("DT100".equals(Build.MODEL) || PZ200_RK3399_XG())
            DT100 = true;
        return DT100;
    }

    public static boolean PZ200_RK3399_XG() {
        boolean PZ200_RK3399_XG = false;
        if ("PZ200-RK3399_XG".equals(Build.MODEL))
            PZ200_RK3399_XG = true;
        return PZ200_RK3399_XG;
    }

    public static String getVersionUpdateClientType() {
        String clientType = null;

        // First match wins, so order matters: platformType 8002 is reported as 4E15 even though
        // isBox is also true, and an AM10 platformType gets the 4c type from the third branch. A
        // device matching none of the checks, such as a plain TV or mobile build, falls back to
        // the TV client type.
        if(is4E15()){
            //4E15
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_4E15_SYSTEM;
        }else if (is5C()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_5c_SYSTEM;

        } else if (is4C() || isAM10()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_4c_SYSTEM;

        }else if(is3c()){
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_3c_SYSTEM;

        }else  if (is3288()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_3288_SYSTEM;

        } else if (is4cPro()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_4cPro_SYSTEM;

        }else {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_TV;
        }
        return clientType;
    }

    public static String getClientName() {
        // Starts from "TV" and keeps it when no branch matches; branches run in the same order as
        // getVersionUpdateClientType, and AM10 reaches "4C" through is4C.
        String clientName = "TV";

        if (is4E15()) {
            // 4E15
            clientName = "4E15";
        }else if (is5C()) {
            clientName = "5C";

        } else if (is4C()) {
            clientName = "4C";

        }else if(is3c()){
            clientName = "3C Pro";

        }else  if (is3288()) {
            clientName = "3A";

        } else if (is4cPro()) {
            clientName = "4C Pro";

        }

        return clientName;
    }

    public static String getClientSystemVersion() {
        String systemVersion = null;
        // AM10 and 4E15 report ro.build.description, 4C Pro reports Build.DISPLAY, and every other
        // platform reports the forge.cubic.ap.version property that isHJOwnProducts also reads.
        if (isAM10() || is4E15()){
            systemVersion = SystemPropertiesUtil.get(EnContext.get(), "ro.build.description");
        }else if (is4cPro()){
            systemVersion = Build.DISPLAY;
        }else {
            systemVersion = SystemPropertiesUtil.get(EnContext.get(),
                    "forge.cubic.ap.version");
        }
        return systemVersion;
    }

    public static String getAppVersionName(Context context) {
        String versionName = null;

        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details; only versionName is read from the result.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = packageInfo.versionName;
        return versionName;
    }

    public static boolean isHuijianCloud(Context context) {
        // True only when the CHANNEL meta-data, compared through StringUtil.isSameString, equals
        // "srhuijiancloud".
        if (StringUtil.isSameString("srhuijiancloud", PlatFormTypeUtil.getAppProductChannelName(context)))
            return true;
        return false;
    }

    public static String getAppProductChannelName(Context context) {
        String channelName = null;
        // A null context, a missing package or absent meta-data each leave the result null instead
        // of throwing; GET_META_DATA is needed or metaData is not filled in.
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                            context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            // Bundle.getString gives null when the CHANNEL key is absent or does
                            // not hold a string.
                            channelName = applicationInfo.metaData.getString("CHANNEL");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channelName;
    }

}
