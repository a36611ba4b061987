package org.fenratia.huijian.hd.basemodule.util.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

public class MiuiUtils {
    /** MIUI's own app op for starting activities from the background. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /** Whether MIUI lets this app start activities from the background; true off MIUI. */
    public static boolean hasBackgroundStartPermissionInMIUI(Context context) {
        if (!RomUtils.checkIsMiuiRom()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int result = (Integer) checkOp.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
