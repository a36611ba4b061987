/*
 * Shows toasts built from a custom centered layout with an optional image and a text line, through
 * one lazily created shared instance. The two-argument showCenterText keeps its toast in toast2
 * and cancels it before each new one, so rapid messages replace each other. The other variants
 * create fresh toasts that no later call cancels. ToastShowCenter and the two timing helpers keep
 * a toast up for a chosen span by calling show repeatedly and cancelling it at the end.
 */
package org.fenratia.gbz.util;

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

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ToastUtil {

    /**
     * Last toast shown by the two-argument showCenterText, or null before the first call.
     */
    private Toast toast2;

    private static ToastUtil toastCommom;
    SRLog log = new SRLog(ToastUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ToastUtil() {
    }

    /**
     * Created on the first call and reused afterwards, so toast2 is shared by every caller.
     */
    public static ToastUtil getInstance() {
        if (toastCommom == null) {
            toastCommom = new ToastUtil();
        }
        return toastCommom;
    }

    public void ToastShowCenter(Context context, ViewGroup viewGroup, String msg, int date) {
        // Uses the application context so the toast does not hold on to the caller's context.
        Context mcontext = context.getApplicationContext();
        View layout = LayoutInflater.from(mcontext).inflate(
                R.layout.app_toast_dialog, viewGroup, false);
        ImageView image = (ImageView) layout.findViewById(R.id.img);
        image.setVisibility(View.GONE);
        TextView text = (TextView) layout.findViewById(R.id.tv);
        text.setText(msg);
        Toast toast = new Toast(mcontext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        // date is in seconds, so 3 becomes a 3000 ms span for showtoast.
        showtoast(toast, date * 1000);
    }

    public void showCenterText(Context context, String content) {
        try {
            log.E("showCenterText...........msg:" + content);
            if (context == null) {
                return;
            }
            // Cancelling the earlier toast first leaves only the newest message on screen.
            if (this.toast2 != null) {
                this.toast2.cancel();
                this.toast2 = null;
            }
            this.toast2 = new Toast(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.app_toast_dialog, null);
            ImageView image = (ImageView) layout.findViewById(R.id.img);
            image.setVisibility(View.GONE);
            TextView text = (TextView) layout.findViewById(R.id.tv);
            text.setText(content);
            toast2.setView(layout);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCenterText(Context context, String content, int visibility) {
        try {
            log.E("showCenterText...........msg:" + content);
            if (context == null) {
                return;
            }
            Toast toast = new Toast(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.app_toast_dialog, null);
            ImageView image = (ImageView) layout.findViewById(R.id.img);
            // Takes View visibility constants such as View.VISIBLE or View.GONE for the image.
            image.setVisibility(visibility);
            TextView text = (TextView) layout.findViewById(R.id.tv);
            text.setText(content);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCenterTextChangePwd(Context context, String content, int visibility) {
        try {
            log.E("showCenterText...........msg:" + content);
            if (context == null) {
                return;
            }
            Toast toast = new Toast(context);
            // Same steps as the three-argument showCenterText but with the change-password layout.
            View layout = LayoutInflater.from(context).inflate(R.layout.app_change_pwd_toast_dialog, null);
            ImageView image = (ImageView) layout.findViewById(R.id.img);
            image.setVisibility(visibility);
            TextView text = (TextView) layout.findViewById(R.id.tv);
            text.setText(content);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the toast once per second on a new thread, second times, then cancels it: second 3
     * gives three shows over about 3 seconds. An interrupted sleep is ignored and the count still
     * advances.
     */
    public void showMyToast(final Toast toast, final int second) {
        new Thread(new Runnable() {
            // 控制显示Toast的时间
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

    public void showtoast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        // Shows the toast at once and then every cnt ms until cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, cnt);
        final Timer timer1 = new Timer();
        // Runs once after cnt ms, cancelling the toast and stopping both timers, including its
        // own, so their threads end.
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                timer1.cancel();
            }
        }, cnt);
    }

}
