/*
 * Builds centered toasts from the im_toast_dialog layout, with its image hidden or set to a given
 * visibility and its text set to the message, and keeps them on screen for a chosen time using
 * timers or a thread. One lazily created instance holds the last plain-text toast so the next call
 * can cancel it. Errors while building either showCenterText toast are caught and printed rather
 * than thrown.
 */
package com.fenratia.im.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Timer;
import java.util.TimerTask;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ToastCommom {
    SRLog log = new SRLog(ToastCommom.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static ToastCommom toastCommom;
    /**
     * Toast from the two-argument showCenterText, kept so the next call cancels it and the new
     * message replaces the old one rather than queuing behind it.
     */
    private Toast toast2;

    private ToastCommom(){

    }

    public static ToastCommom getInstance(){
        if (toastCommom == null){
            toastCommom = new ToastCommom();
        }
        return toastCommom;
    }

    /**
     * 居中显示toast 不带图片
     * @param context
     * @param view
     * @param strId
     * @param sec
     */
    public void ToastShowCenter(final Context context, ViewGroup view, String strId, int sec) {
        Context appContext = context.getApplicationContext();
        // The parent only supplies layout params; the layout is not attached to it, so the
        // lookups below search the inflated layout alone.
        View vi  = LayoutInflater.from(appContext).inflate(R.layout.im_toast_dialog, view, false);
        ImageView img = (ImageView) vi.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        TextView tv = (TextView) vi.findViewById(R.id.tv);
        tv.setText(strId);
        Toast toast = new Toast(appContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(vi);
        // sec is turned into milliseconds and must be at least 1, because Timer rejects a zero or
        // negative repeat period; e.g. sec 3 keeps the toast up for about 3000 ms.
        showtoast(toast, sec * 1000);
    }

    /**
     * 只显示文本
     * @param msg
     */
    public void showCenterText(Context context, String msg) {
        try{
            log.E("showCenterText...........msg:" + msg);
            if (context == null) {
                return;
            }
            if (toast2 != null) {
                toast2.cancel();
                toast2 = null;
            }
            toast2 = new Toast(context);
            View vi = LayoutInflater.from(context).inflate(R.layout.im_toast_dialog, null);
            ImageView img = (ImageView) vi.findViewById(R.id.img);
            img.setVisibility(View.GONE);
            TextView tv = (TextView) vi.findViewById(R.id.tv);
            tv.setText(msg);
            toast2.setView(vi);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two-argument form, this toast is not stored in toast2 and the previous one is not
     * cancelled; visibility goes straight to the image, e.g. View.VISIBLE.
     */
    public void showCenterText(Context context, String msg,int visibility ) {
        try{
            log.E("showCenterText...........msg:" + msg);
            if (context == null) {
                return;
            }
            Toast toast = new Toast(context);
            View vi = LayoutInflater.from(context).inflate(R.layout.im_toast_dialog, null);
            ImageView img = (ImageView) vi.findViewById(R.id.img);
            img.setVisibility(visibility);
            TextView tv = (TextView) vi.findViewById(R.id.tv);
            tv.setText(msg);
            toast.setView(vi);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showMyToast(final Toast toast, final int second) {
        new Thread(new Runnable() {
            int tempSecond = 0;

            public void run() {
                // Calls show once per second for second rounds on a background thread, then
                // cancels; an interrupted sleep is ignored and the count still advances, and
                // second 0 cancels at once.
                while (tempSecond < second) {
                    toast.show();
                    try {// toast间隔
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel();
            }
        }).start();
    }

    public void showtoast(final Toast toast, int cnt) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                toast.show();
            }
        };
        // The first timer shows the toast now and then every cnt ms; the second fires once after
        // cnt ms, cancels the toast and stops both timers.
        timer.schedule(task, 0, cnt);
        final Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                timer2.cancel();
            }
        }, cnt);
    }
}
