/*
 * Keeps at most one TVPtzControlDialog through a lazily created singleton. Each show call first
 * dismisses and drops the previous popup, then builds a new one and shows it against the given
 * view. dismissPtzControl clears the reference, so the next show starts fresh.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.view.ptz.TVPtzControlDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class UvcPtzPopWindowUtil {

    private static UvcPtzPopWindowUtil instance;
    private final static int HIDE_FOOT_VIEW = 0X8D;
    private SRLog log = new SRLog(UvcPtzPopWindowUtil.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    private TVPtzControlDialog ptzControlDialog = null;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static UvcPtzPopWindowUtil getInstance() {
        if (instance == null) {
            synchronized (UvcPtzPopWindowUtil.class) {
                if (instance == null)
                    instance = new UvcPtzPopWindowUtil();
            }

        }
        return instance;
    }

    /**
     * Goes through the singleton and prints any exception's stack trace instead of passing it to
     * the caller.
     */
    public void openPtzControl(Activity cxt,View prantView) {
        try {
            getInstance().showPtzControl(cxt,prantView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing popup is dismissed before the new one replaces the field; the new one is shown
     * with BOTTOM | RIGHT gravity against prantView.
     */
    public void showPtzControl(Activity cxt,View prantView){
        if (ptzControlDialog == null){
            log.E("showPtzControl======");
        }else {
            dismissPtzControl();
            log.E("showPtzControl===not=null==");
        }
        ptzControlDialog = new TVPtzControlDialog(cxt);
        ptzControlDialog.showPopupWindow(prantView, Gravity.BOTTOM | Gravity.RIGHT);
    }

    public void dismissPtzControl(){
        if (ptzControlDialog != null){
            ptzControlDialog.dismiss();
            ptzControlDialog = null;
        }
    }

}
