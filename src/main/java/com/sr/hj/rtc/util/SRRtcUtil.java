/*
 * Conversion helpers for the RTC engine. One copies a ByteBuffer's remaining bytes into an array.
 * One fills a shared network-parameter object from a NetBean. Others map integer codes to the
 * network type, operator and rotation enums, and one turns a service version string into a "v"
 * prefix. Unknown codes map to the NONE or 0-degree values rather than failing.
 */
package com.sr.hj.rtc.util;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.SREngineNetworkOperator;
import com.sr.hj.rtc.api.contant.SREngineNetworkType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRVideoRotation;
import com.sr.hj.rtc.api.model.room.SRNetWorkInfoParam;
import com.sr.hj.rtc.api.model.room.SRUserSetParam;
import com.fenratia.galmevel.base.NetBean;

import java.nio.ByteBuffer;

public class SRRtcUtil {

    /**
     * Copies the bytes between position and limit into a new array and moves the position to the
     * limit. For example, position 4 and limit 10 give a 6-byte array. A read-only buffer returns
     * null and its position is left unchanged.
     */
    public static byte[] conver(ByteBuffer bb) {

        // 数组起始位置的偏移量+数组长度=最后一个元素的索引+1
        final int start = bb.position();
        final int end = bb.limit();
        byte[] duppkt = new byte[end - start];
        // 类型
        if (bb.isReadOnly()) {
            return null;
        } else {
            // 深拷贝
            bb.get(duppkt);
        }
        return duppkt;
    }

    /**
     * One shared pair of objects is reused by every call. Each call overwrites their fields and
     * returns the same instance, so a caller that keeps an earlier result will see the values
     * written by later calls.
     */
    private static SRUserSetParam userSetParam;
    private static SRNetWorkInfoParam netWorkInfoParam;

    /**
     * A null netBean returns null and leaves the shared objects untouched.
     */
    public static SRUserSetParam getSRUserSetParam(NetBean netBean) {
        if (netBean == null) {
            return null;
        }
        if (userSetParam == null) {
            userSetParam = new SRUserSetParam();
        }
        userSetParam.setHas_network_param(true);
        if (netWorkInfoParam == null) {
            netWorkInfoParam = new SRNetWorkInfoParam();
        }
        netWorkInfoParam.setNetwork_type(getSREngineNetworkType(netBean.getNetType()));
        // The operator is inferred from the same netType code, since NetBean supplies no separate
        // operator value.
        netWorkInfoParam.setNetwork_operator(getSREngineNetworkOperator(netBean.getNetType()));
        netWorkInfoParam.setPlatform_type(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID);
        userSetParam.setNetwork_param(netWorkInfoParam);

        return userSetParam;
    }

    /**
     * Compares the code with each enum's value in turn. Any code that matches none of them maps to
     * SR_NETWORK_TYPE_NONE.
     */
    public static SREngineNetworkType getSREngineNetworkType(int netType) {

        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_NONE.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_NONE;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_WIRE.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_WIRE;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_VPN.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_VPN;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_ADSL.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_ADSL;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_WIFI.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_WIFI;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_2G.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_2G;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_TD.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_3G_TD;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_WCDMA.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_3G_WCDMA;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_CDMA2000.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_3G_CDMA2000;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_TDD.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_4G_TDD;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_FDD.getValue()) {
            return SREngineNetworkType.SR_NETWORK_TYPE_4G_FDD;
        } else
            return SREngineNetworkType.SR_NETWORK_TYPE_NONE;
    }

    /**
     * Infers the carrier from the radio technology. 2G, 3G TD and 4G TDD give CMCC; 3G WCDMA and
     * 4G FDD give CUCC; 3G CDMA2000 gives CTCC. Wire, VPN, ADSL, Wi-Fi and unknown codes give
     * NONE.
     */
    public static SREngineNetworkOperator getSREngineNetworkOperator(int netType) {
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_NONE.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_NONE;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_2G.getValue() || netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_TD.getValue() || netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_TDD.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_CMCC;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_WCDMA.getValue() || netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_FDD.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_CUCC;
        } else if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_CDMA2000.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_CTCC;
        } else {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_NONE;
        }
    }

    /**
     * Any value that matches none of the four rotations falls back to Rotation_0.
     */
    public static SRVideoRotation getSRVideoRotation(int rotation) {
        if (rotation == SRVideoRotation.Rotation_0.getValue()) {
            return SRVideoRotation.Rotation_0;
        } else if (rotation == SRVideoRotation.Rotation_90.getValue()) {
            return SRVideoRotation.Rotation_90;
        } else if (rotation == SRVideoRotation.Rotation_180.getValue()) {
            return SRVideoRotation.Rotation_180;
        } else if (rotation == SRVideoRotation.Rotation_270.getValue()) {
            return SRVideoRotation.Rotation_270;
        } else {
            return SRVideoRotation.Rotation_0;
        }
    }

    /**
     * 根据服务版本 判断SDK版本
     *
     * @param version
     * @return
     */
    public static String getServiceVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return "v5";
        }
        return "v" + version.substring(0, 1);
    }

}
