/*
 * Reports HDMI camera attach and detach to a listener through a broadcast receiver, and reads the
 * current state from a system property. registerHdmi stores its receiver in mReceiver, which
 * unRegisterHdmi later unregisters and clears; unRegisterHdmi does nothing if no receiver is held.
 * getHdmiStatus works apart from the receiver and can be called at any time.
 */
package com.sr.galmevel.rtcvideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
 * 投屏控制
 */
public class HdmiUtil {
    private static HdmiUtil instance;

    private HdmiUtil(){

    }
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HdmiUtil getInstance() {
        if (instance == null) {
            instance = new HdmiUtil();
        }
        return instance;
    }

    /**
     * Read as a boolean with false as the default when the property is unset or can't be read.
     */
    private static final String hdmiCameraStatus = "persist.mrservice.hdmi.camera";
    private final String HDMI_ACTION_STATUS = "android.intent.action.HDMI_CAMERA_STATUS";

    private BroadcastReceiver mReceiver;

    //注册投屏
    public void registerHdmi(Context context, final onHdmiCameraListener onHdmiCameraListener) {
        // Any failure while parsing is caught below and then no listener method is called, for
        // example a missing status extra, a part without '=' or a non-numeric value.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction().equals(HDMI_ACTION_STATUS)) {
                        String status = intent.getStringExtra("status");
                        // Only the text before the first comma is used: for a status of "a=1,b=0"
                        // this reads "a=1", and getParameters returns "1".
                        String Status_value = getParameters(status.split(",")[0]);
                        // Exactly 1 means attached; any other number, such as 0 or 2, means
                        // detached.
                        if (Integer.valueOf(Status_value)==1){
                            onHdmiCameraListener.onHdmiCameraAttach();
                        }else{
                            onHdmiCameraListener.onHdmiCameraDettach();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(HDMI_ACTION_STATUS);
        context.registerReceiver(mReceiver, filter);

    }
    //取消注册
    public void unRegisterHdmi(Context context) {
        try {
            if (mReceiver != null) {
                context.unregisterReceiver(mReceiver);
                mReceiver=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean getHdmiStatus(){
        return getSystemPropBoolean(hdmiCameraStatus,false);
    }

    /**
     * Reaches android.os.SystemProperties by reflection; if the class or method can't be found or
     * the call fails, def is returned unchanged.
     */
    public static boolean getSystemPropBoolean(String key, boolean def) {
        boolean ret = def;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method getBoolean = SystemProperties.getMethod("getBoolean", new Class[]{String.class, boolean.class});
            ret = (boolean)getBoolean.invoke(null, key, def);
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * 根据key解析value
     */
    private String getParameters(String inputString) {
        if (!TextUtils.isEmpty(inputString)) {
            StringTokenizer st = new StringTokenizer(inputString, "=");
            // The first token, the key, is skipped. With no '=' in the input, the second nextToken
            // throws, and the receiver catches it.
            st.nextToken();
            return st.nextToken();
        } else {
            return "";
        }
    }



    /**
     * Both callbacks are invoked inside the receiver's try block, so an exception thrown by a
     * listener is caught and printed there.
     */
    public interface onHdmiCameraListener{
        public void onHdmiCameraAttach();
        public void onHdmiCameraDettach();

    }
}
