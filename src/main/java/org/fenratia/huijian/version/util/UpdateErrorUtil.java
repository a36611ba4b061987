/*
 * Turns an update error code and reason into a message through the error-code service from
 * ModuleUtil, or returns just the code as text, 12 becoming "12", when no service is available.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;

public class UpdateErrorUtil {


    public static String onError(Context context, int errorCode, int reason) {
        ISRErrorCodeService sriErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(context);
        if (sriErrorCodeService == null) return "" + errorCode;
        return sriErrorCodeService.getErrorCodeMsg(context, true, errorCode, reason);
    }
}
