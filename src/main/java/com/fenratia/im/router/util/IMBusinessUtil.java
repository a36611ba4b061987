/*
 * Extracts an error code and an error message from a JSON response string.
 */
package com.fenratia.im.router.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class IMBusinessUtil {
    static SRLog log = new SRLog(IMBusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static int getErrorCode(String data) {
        if (StringUtil.isEmptyOrNull(data)) {
            // 100 is the fallback returned for empty input, a missing or empty "errorCode", or a
            // non-integer value. For example, "abc" throws NumberFormatException, which is caught,
            // and 100 is returned.
            return 100;
        }
        String errorCode = JsonUtil.getJsonResult(data, "errorCode");
        if (!StringUtil.isEmptyOrNull(errorCode)) {
            try {
                int errorInt = Integer.parseInt(errorCode);
                return errorInt;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 100;
    }

    public static String getErrorMsg(String data) {
        if (StringUtil.isEmptyOrNull(data)) {
            return "";
        }
        // Reads "des" through getJsonValue, whereas the error code is read through getJsonResult.
        // For non-empty data, the result is whatever getJsonValue yields.
        String jsonValue = JsonUtil.getJsonValue(data, "des");
        return jsonValue;
    }
}
