package org.sr.huijian.video.srlayout.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On Android 7.1 a toast whose window token went stale throws from its own handler and takes the
 * app down. hook wraps that handler so the failure is caught; other versions are left alone.
 */
public class ToastCompatUtil {

    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }
    }
}
