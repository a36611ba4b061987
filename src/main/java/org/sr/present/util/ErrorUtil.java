/*
 * Turns an error into display text through the ISRErrorCodeService module. A nonzero errorCode is
 * looked up by code, while a zero code falls back to looking up the errMsg text.
 */
package org.sr.present.util;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;

public class ErrorUtil {
    private static SRLog log = new SRLog(ErrorUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 获取错误提示
     */
    public static String getErrorMsg(int errorCode, String errMsg) {

        ISRErrorCodeService client = ModuleUtil.getInstance().getISRErrorCodeService(EnContext.get());
        String msg;
        // Zero is treated as having no code, so only then is errMsg used for the lookup.
        if (errorCode != 0) {
            msg = client.getErrorCodeMsg(EnContext.get(), true, errorCode, 0);
        } else {
            log.E("获取错误信息0000  errorCode:" + errorCode + " errMsg:  " + errMsg + "   msg ");
            msg = client.getErrorCodeMsg(EnContext.get(), true, errMsg);
        }
        log.E("获取错误信息  errorCode:" + errorCode + " errMsg:  " + errMsg + "   msg " + msg);
        return msg;
    }

}
