/*
 * Shows toasts with a custom layout from a lazily created singleton. The three show methods share
 * one toast2 reference and cancel the previous toast before showing a new one, so only the latest
 * message stays visible. ToastShowCenter instead builds its own toast and keeps it up for a given
 * number of seconds using a Timer. On box platforms the text size is 24, and two of the methods
 * switch to the TV layout. Exceptions in the show methods are caught and printed.
 */
package org.sr.galmevel.util;

import android.content.Context;
import android.text.TextUtils;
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

import org.sr.huijian.video.srlayout.util.ToastCompatUtil;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class ToastCommom {

    SRLog log = new SRLog(ToastCommom.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static ToastCommom toastCommom;//定义静态内部属性,一般使用私有修饰
    /**
     * Holds the latest toast from showCenterText or showBottomText. ToastShowCenter never touches
     * it.
     */
    private Toast toast2;

    /**
     * setTextSize with a bare float uses sp units. The size applies only when
     * PlatFormTypeUtil.isBox() is true.
     */
    private int mBoxTextSize = 24;

    /*
     * 私有修饰构造方法防止其他人使用new
     * */
    private ToastCommom() {
    }
    /*
     * 直接创建对外提供外部方法
     * */

    public static ToastCommom getInstance() {

        if (toastCommom == null) {
                toastCommom = new ToastCommom();

        }

        return toastCommom;
    }

    /**
     * rLayout only supplies layout params; the layout is not attached to it and becomes the toast
     * view itself. dur is in seconds: 3 becomes 3000 ms.
     */
    public void ToastShowCenter(Context context, ViewGroup rLayout, String msg, int dur) {
        Context mConetxt = context.getApplicationContext();
        View v = LayoutInflater.from(mConetxt).inflate(R.layout.galmevel_toast_dialog, rLayout, false);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        TextView mTv = (TextView) v.findViewById(R.id.tv);
        setBoxTextSize(mTv);
        mTv.setText(msg);
        Toast toast = new Toast(mConetxt);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Each show lasts LENGTH_LONG; the Timer below re-shows the toast on its own schedule.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        // Shows immediately and repeats every cnt ms. A second task on the same timer cancels the
        // toast and the timer after cnt ms.
        showtoast(toast, dur * 1000);
    }

    public void showCenterText(Context context, String msg) {
        try {
            PubLogUtil.writeToFile("","showCenterText...........msg:" + msg);
            // A null context or an empty message returns early and leaves any previous toast on
            // screen.
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (toast2 != null) {
                toast2.cancel();
                toast2 = null;
            }
            toast2 = new Toast(context);
            View v;
            // Box platforms get the TV layout; everything else uses the regular toast layout.
            if(PlatFormTypeUtil.isBox()){
                v = LayoutInflater.from(context)
                        .inflate(R.layout.galmevel_tv_toast_dialog,null);
            }else {
                v = LayoutInflater.from(context)
                        .inflate(R.layout.galmevel_toast_dialog,null);
            }
            ImageView img = (ImageView) v.findViewById(R.id.img);
            img.setVisibility(View.GONE);
            TextView mTv = (TextView) v.findViewById(R.id.tv);
            setBoxTextSize(mTv);
            mTv.setText(msg);
            toast2.setView(v);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setDuration(Toast.LENGTH_SHORT);
            // ToastCompatUtil.hook runs on each new toast before show().
            ToastCompatUtil.hook(toast2);
            toast2.show();
        } catch (Exception e) {
            log.E("showCenterText: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Works like the two-argument showCenterText, but anchors the toast at the bottom, raised by
     * yOffset pixels.
     */
    public void showBottomText(Context context, String msg,int yOffset) {
        try {
            PubLogUtil.writeToFile("", "showCenterText...........msg:" + msg);
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (toast2 != null) {
                toast2.cancel();
                toast2 = null;
            }
            toast2 = new Toast(context);
            View v;
            if (PlatFormTypeUtil.isBox()) {
                v = LayoutInflater.from(context)
                        .inflate(R.layout.galmevel_tv_toast_dialog, null);
            } else {
                v = LayoutInflater.from(context)
                        .inflate(R.layout.galmevel_toast_dialog, null);
            }
            ImageView img = (ImageView) v.findViewById(R.id.img);
            img.setVisibility(View.GONE);
            TextView mTv = (TextView) v.findViewById(R.id.tv);
            setBoxTextSize(mTv);
            mTv.setText(msg);
            toast2.setView(v);
            toast2.setGravity(Gravity.BOTTOM, 0, yOffset);
            toast2.setDuration(Toast.LENGTH_SHORT);
            ToastCompatUtil.hook(toast2);
            toast2.show();
        } catch (Exception e) {
            log.E("showCenterText: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two-argument version, this shows empty messages too, always uses the regular
     * layout, and takes the image's visibility from the caller.
     */
    public void showCenterText(Context context, String msg, int visibility) {
        try {
            PubLogUtil.writeToFile("", "showCenterText...........msg:" + msg);
            if (context == null) {
                return;
            }
            if (toast2 != null) {
                toast2.cancel();
                toast2 = null;
            }
            toast2 = new Toast(context);
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.galmevel_toast_dialog, null);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            img.setVisibility(visibility);
            TextView mTv = (TextView) v.findViewById(R.id.tv);
            setBoxTextSize(mTv);
            mTv.setText(msg);
            toast2.setView(v);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.setDuration(Toast.LENGTH_SHORT);
            ToastCompatUtil.hook(toast2);
            toast2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBoxTextSize(TextView textView) {
        if (PlatFormTypeUtil.isBox()) {
            textView.setTextSize(mBoxTextSize);
        }
    }


    //循环显示一个自定义view的消息
    public void showMyToast(final Toast toast, final int cnt) {
        // A background thread calls show() once per second, cnt times, then cancels, so cnt is in
        // seconds. Example: cnt 3 shows three times about 1 s apart and cancels after about 3 s.
        new Thread(new Runnable() {
            int tempSecond = 0;

            @Override
            public void run() {
                while (tempSecond < cnt) {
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
     * cnt is in milliseconds and serves as both the repeat period and the total lifetime.
     * Timer.schedule rejects a period of 0 or less, so ToastShowCenter needs dur of at least 1.
     */
    public void showtoast(final Toast toast, final int cnt) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.show();

            }
        }, 0, cnt);
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                // Cancelling the timer ends the repeating show task and the timer thread; without
                // it the toast would keep reappearing.
                timer.cancel();
            }
        }, cnt);
    }


}
