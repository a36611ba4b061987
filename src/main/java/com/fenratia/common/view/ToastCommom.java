/*
 * Shows a short, centered toast with a custom layout through a lazily created single instance.
 * Each showCenterText call builds and shows a new Toast, so messages do not reuse one another's
 * view.
 */
package com.fenratia.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.common.R;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ToastCommom {


    private Toast toast;
    private static ToastCommom toastCommom;
    SRLog log = new SRLog(ToastCommom.class.getName(), BaseAppConfigure.LOG_LEVE);
    int i=0;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ToastCommom getInstance(){
        if(null == toastCommom){
            toastCommom = new ToastCommom();
        }
        return toastCommom;
    }

    private ToastCommom(){

    }
    public  void showCenterText(Context context,String text){
        // The application context is used for the toast and its inflated view instead of the
        // caller's context.
        Context appContext = context.getApplicationContext();
        Toast toast = new Toast(appContext);
        View view = LayoutInflater.from(appContext).inflate(R.layout.m_toast_layout, null);
        TextView toastTextView =  (TextView) view.findViewById(R.id.tv);
        toastTextView.setText(text);
        toast.setView(view);
        // Zero x and y offsets place the toast exactly at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
