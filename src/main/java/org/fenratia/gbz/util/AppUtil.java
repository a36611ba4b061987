/*
 * Turns error codes into user-visible toasts. It asks an ISRErrorCodeService for the text and
 * falls back to the given message or to the code number itself. Messages go through ToastUtil's
 * centered toast, except when no service is supplied, in which case a plain system toast is shown.
 */
package org.fenratia.gbz.util;

import android.content.Context;
import android.widget.Toast;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class AppUtil {

    private static SRLog log = new SRLog(AppUtil.class.toString(), BaseAppConfigure.LOG_LEVE);

    public static void onError(Context context, int errorCode, String msg, int type, ISRErrorCodeService errorCodeService) {
        if (errorCodeService == null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-empty looked-up text replaces msg. An empty or null one keeps the caller's msg.
        String codeMsg = errorCodeService.getErrorCodeMsg(context, true, errorCode, type);
        if (!StringUtil.isEmptyOrNull(codeMsg)) {
            msg = codeMsg;
        }
        makeToast(context, msg);

    }

    public static void onError(Context context, int errorCode, int type, ISRErrorCodeService errorCodeService) {
        if (errorCodeService == null) {
            Toast.makeText(context, "" + errorCode, Toast.LENGTH_SHORT).show();
            return;
        }
        // Code 2 skips the lookup and shows the server-not-connected string.
        if (errorCode == 2) {
            String tip = context.getResources().getString(R.string.sr_server_not_connect);
            makeToast(context, tip);
        } else {
            String codeMsg = errorCodeService.getErrorCodeMsg(context, true, errorCode, type);
            if (StringUtil.isEmptyOrNull(codeMsg)) {
                // Falls back to the number itself: code 5 with no known text shows "5".
                codeMsg = "" + errorCode;
            }
            makeToast(context, codeMsg);
        }
    }

    public static void makeToast(Context mContext, String msg) {
        ToastUtil.getInstance().showCenterText(mContext, msg);
    }
}
