/*
 * Shows centered custom toasts built from an update-toast layout, with a larger text size on box
 * platforms. One lazily created instance holds the last toast from the two-argument
 * showCenterText, so each new call there cancels the previous one. The other methods create a
 * fresh toast on every call. ToastShowCenter keeps its toast up for a given number of seconds:
 * showtoast reshows it on a Timer and cancels it when the time is up. showMyToast does the same
 * with a background thread that reshows the toast once a second.
 */
package org.fenratia.huijian.version.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Timer;
import java.util.TimerTask;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.version.R;

public class ToastCommom {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static ToastCommom toastCommom;
    /**
     * Last toast shown by showCenterText(Context, String), kept so the next such call can cancel
     * it before showing its own.
     */
    private Toast toast2;
    SRLog log = new SRLog(ToastCommom.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Used by setBoxTextSize only when PlatFormTypeUtil.isBox() is true;
     * TextView.setTextSize(float) reads it as scaled pixels.
     */
    private int mBoxTextSize = 24;

    private ToastCommom() {
        super();
    }

    public static ToastCommom getInstance() {
        if (toastCommom == null) {
            toastCommom = new ToastCommom();
        }
        return toastCommom;
    }

    /**
     * 弹出toast
     *
     * @param msg     提示内容
     * @param second  显示时间，单位为秒
     */
    public void ToastShowCenter(Context context, ViewGroup vg, String msg, int second) {
        // The application context means the inflated view and the Toast are not tied to the
        // caller's activity.
        context = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // vg only supplies layout params; the layout is not attached to it, so the lookups
        // below search the newly inflated view.
        View view = inflater.inflate(R.layout.sr_update_toast_dialog, vg, false);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // The icon is always hidden here, so only the message text shows.
        img.setVisibility(View.GONE);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        setBoxTextSize(tv);
        tv.setText(msg);
        Toast toast = new Toast(context);

        toast.setGravity(Gravity.CENTER, 0, 0);//这个就是设置toast显示在页面的什么位置，我这里是屏幕中间
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);

        // Converts seconds to the milliseconds showtoast expects; for example, second = 3 gives
        // 3000.
        showtoast(toast, second * 1000);
    }

    public void showCenterText(Context context, String msg) {
        try {
            log.E("showCenterText...........msg:" + msg);
            if (context == null) {
                return;
            }

            // Cancelling first makes rapid calls replace the visible message instead of queueing
            // behind it.
            if (toast2 != null) {
                toast2.cancel();
                toast2 = null;
            }

            toast2 = new Toast(context);
            View view;
            // Box platforms use a separate TV layout, and both layouts are looked up by the same
            // R.id.img and R.id.tv ids.
            if (PlatFormTypeUtil.isBox()) {
                view = LayoutInflater.from(context).inflate(R.layout.sr_tv_update_toast_dialog, null);

            } else {
                view = LayoutInflater.from(context).inflate(R.layout.sr_update_toast_dialog, null);

            }
            ImageView img = (ImageView) view.findViewById(R.id.img);
            img.setVisibility(View.GONE);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            setBoxTextSize(tv);
            tv.setText(msg);

            toast2.setView(view);

            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCenterText(Context context, String msg, int type) {
        try {
            log.E("showCenterText...........msg:" + msg);
            if (context == null) {
                return;
            }
            Toast toast = new Toast(context);
            View view = LayoutInflater.from(context).inflate(R.layout.sr_update_toast_dialog, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            // type goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
            // View.GONE for the icon. This toast is not kept in toast2, so other calls do not
            // cancel it.
            img.setVisibility(type);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            setBoxTextSize(tv);
            tv.setText(msg);

            toast.setView(view);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBoxTextSize(TextView tv) {
        if (PlatFormTypeUtil.isBox()) {
            tv.setTextSize(mBoxTextSize);
        }
    }

    //指定Toast显示的时间，单位为妙
    public void showMyToast(final Toast toast, final int second) {
        // Runs second iterations on a new thread, calling show() and then sleeping one second each
        // time, and cancels at the end. With second = 3 it shows at about 0, 1 and 2 s and cancels
        // near 3 s. With second <= 0 it cancels at once. An interrupted sleep still counts as one
        // tick.
        new Thread(new Runnable() {
            int tempSecond = 0;

            @Override
            public void run() {
                while (tempSecond < second) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel();
            }
        }).start();
    }

    /**
     * @param duration 指定toast存在的时间，指定的单位是毫秒
     */
    public void showtoast(final Toast toast, final int duration) {
        // The first timer shows the toast at once and then every duration ms. The second timer
        // fires once after duration ms, cancels the toast and stops the first timer. duration must
        // be positive, because Timer.schedule rejects a period of zero or less.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, duration);


        Timer tExit = new Timer();
        tExit.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();        //撤销定时器中等待的任务

            }
        }, duration);
    }

}
