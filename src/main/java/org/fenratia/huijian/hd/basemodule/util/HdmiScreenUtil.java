/*
 * Keeps a process-wide record of how many HDMI output screens are active, plus whether an HDMI
 * input source is connected, and tells registered listeners when that changes. Two platform paths
 * fill the same counters: on 3c devices a system property is read through reflection and parsed
 * into key/value maps, and a broadcast receiver re-reads it on each plug event. On 4cPro devices a
 * vendor port manager supplies port objects, and its callback recomputes the output count and
 * flags HDMI input changes. Callers reach everything through the single instance and should
 * register once and unregister with the same context. A MediaRouter callback can also be attached;
 * it only logs route events.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRouter;
import android.view.Display;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.pub.PubLogUtil;

import vendor.minrray.hardware.mrservice.V1_0.DevicePort;
import vendor.minrray.hardware.mrservice.V1_0.DevicePortManager;

/**
 * 说明 hdmi屏幕插拔
 *
 */
public class HdmiScreenUtil {
    /**
     * Created lazily by getInstance; the counters and listener list below live as long as the
     * process.
     */
    private static HdmiScreenUtil instance;
    private SRLog log = new SRLog(HdmiScreenUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private BroadcastReceiver mReceiver;
    MediaRouter.Callback mCallback;
    private final String HDMI_OUT_STATUS = "android.intent.action.HDMI_OUT_STATUS";
    private final String HDMI_OUT_STATUS_4CPRO = "android.intent.action.HDMI_PLUGGED";
    private final String hdmiScreenStatus = "persist.mrservice.hdmi.status";
    private final String SCREENCOUNT = "active";
    private final String SCREENMain = "main";
    private final String SCREENAux = "aux";

    /**
     * Screen counters. On 3c they come from the "active", "main" and "aux" entries of the system
     * property; on 4cPro only active is set, from the output ports.
     */
    private int active = 0;
    private int main = 0;
    private int aux = 0;
    private boolean isRegister = false;
    private Method getStringMethod = null;

    private HdmiScreenUtil() {
    }

    /**
     * Synchronized so two threads calling at once still share one instance.
     */
    public static synchronized HdmiScreenUtil getInstance() {
        if (instance == null) {
            instance = new HdmiScreenUtil();
        }
        return instance;
    }

    /**
     * 获取屏幕的个数
     * @return
     */
    public int getDisplayScreen() {
        // Zero means no source has set the count yet, so one main screen is assumed and main is
        // set to match.
        if (active == 0) {
            active = 1;
            main = 1;
        }
        PubLogUtil.writeToFile("", "HdmiScreenUtil........屏幕个数....active:" + active);
        return active;
    }

    public int getScreenMain() {
        return main;
    }

    public int getScreenAux() {
        return aux;
    }


    /**
     * Port list from the vendor manager; update4CProDisplay removes entries from it, so after that
     * call it holds only output ports.
     */
    private List<DevicePort> devicePorts;
    /**
     * Used as a stack: each 4cPro registration pushes, unRegisterHdmi pops, and only the newest
     * listener is notified.
     */
    private List<onHdmiScreenListener> listeners;
    private DevicePortManager mDevicePortManager;

    private boolean isHasHdmiInScreen = false;

    /**
     * Recomputes active from the output ports. Example: two type-1 ports, both connected, gives 2;
     * one port, or two with one unplugged, gives 1.
     */
    private void update4CProDisplay() {
        if (devicePorts != null) {
            // 只保留 hdmi 输出端口(type 1)
            Iterator<DevicePort> iterator = devicePorts.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getType() != 1) {
                    iterator.remove();
                }
            }
            // Two outputs count only when there are exactly two and both report connected; any
            // other mix falls back to one screen.
            if (devicePorts != null) {
                if (devicePorts.size() == 2 && devicePorts.get(0).isConnect() && devicePorts.get(1).isConnect()) {
                    active = 2;
                } else {
                    active = 1;
                }
            }
            log.E("HdmiScreenUtil devicePorts:  " + GsonUtil.gsonString(devicePorts));
        }


    }

    /**
     * Reads the property once first so the counters are current before any plug broadcast arrives.
     * The receiver re-reads them before calling the listener, so the listener sees updated values.
     */
    public void registerScreenHdmi(Context context, final onHdmiScreenListener listener) {
        getHdmiScreenStatus(context);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(HDMI_OUT_STATUS)) {
                    PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知....HDMI_OUT_STATUS");
                    getHdmiScreenStatus(context);
                    if (listener != null) {
                        listener.onHdmiScreenChange();
                    }
                }
            }
        };
        // With a null context nothing is registered and isRegister stays false. Only senders
        // holding the custom permission can deliver the broadcast.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HDMI_OUT_STATUS);
            context.registerReceiver(mReceiver, filter, "org.fenratia.huijian.custom.permission", null);
            isRegister = true;
        }
    }

    /**
     * Each call adds the listener. The port manager and its callback are created only on the first
     * call; later calls just recompute the output count.
     */
    public void registerScreenHdmiFor4cPro(Context context, final onHdmiScreenListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        if (mDevicePortManager == null) {
            mDevicePortManager = new DevicePortManager(context);
            devicePorts = mDevicePortManager.getDevicePorts();
            // Must run before update4CProDisplay, which strips type-2 input ports from the same
            // list.
            setHdmiInStatus(devicePorts);
            mDevicePortManager.setDevicePortCallBack(new DevicePortManager.DevicePortCallBack() {
                @Override
                public void onEvent(DevicePort devicePort) {
                    // type 1: hdmi 输出, type 2: hdmi 输入
                    if (devicePort != null && devicePort.getType() == 1) {
                        update4CProDisplay();
                        // The listener is called 500 ms after the port event, on the newest
                        // listener only, after active has been recomputed.
                        UIThreadUtil.runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (listeners != null && listeners.size() > 0) {
                                    listeners.get(listeners.size() - 1).onHdmiScreenChange();
                                }
                            }
                        }, 500);

                    } else if (devicePort != null && devicePort.getType() == 2) {
                        log.E("有hdmi输入插拔;" + GsonUtil.gsonString(devicePort) + "  插拔: " + devicePort.isConnect());
                        // Input plug state is stored for hasHdmiInCamera and posted as an event
                        // carrying the new connected flag.
                        isHasHdmiInScreen = devicePort.isConnect();
                        log.E("获取hdmiIn的状态11  " + GsonUtil.gsonString(devicePort));
                        EventBusHander.getInstance().handMessageEvent("HDMI_CAMERA_IN_FOR_4CPRO", isHasHdmiInScreen);
                    }
                }
            });
        }
        update4CProDisplay();
    }

    /**
     * Takes the state of the first type-2 port found and ignores any later ones; with no such port
     * the flag keeps its previous value.
     */
    private void setHdmiInStatus(List<DevicePort> devicePorts) {
        if (devicePorts != null) {
            for (DevicePort devicePort : devicePorts) {
                if (devicePort != null && devicePort.getType() == 2) {
                    isHasHdmiInScreen = devicePort.isConnect();

                    log.E("获取hdmiIn的状态00  " + GsonUtil.gsonString(devicePort));
                    break;
                }
            }
        }
    }

    /**
     * Reflects the last input port state seen, either from the initial port scan or from a later
     * port event.
     */
    public boolean hasHdmiInCamera() {
        return isHasHdmiInScreen;
    }

    /**
     * 取消注册
     * @param context
     */
    public void unRegisterHdmi(Context context) {
        try {
            log.E("deadTest===unRegisterHdmi-====取消屏幕监听广播");
            if (mReceiver != null && context != null) {
                context.unregisterReceiver(mReceiver);
                mReceiver = null;
                isRegister = false;
            }
            // On 4cPro this pops the most recently added listener, pairing with the push in
            // registerScreenHdmiFor4cPro.
            if (PlatFormTypeUtil.is4cPro()) {
                if (listeners != null && listeners.size() > 0) {
                    listeners.remove(listeners.size() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only 3c devices read the property here; on other platforms the counters are left unchanged.
     */
    public void getHdmiScreenStatus(Context context) {
        try {
            log.E("deadTest====getHdmiScreenStatus");
            if (PlatFormTypeUtil.is3c()) {
                String strfuntions = getStringMethod(hdmiScreenStatus, "");
                PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..newlayout....getHdmiScreenStatus():" + strfuntions);
                // Each map holds one key. A key other than active, main or aux is ignored.
                List<Map> screenList = HdmiScreenUtil.getInstance().getFunctions(strfuntions);
                if (screenList != null && screenList.size() > 0) {
                    for (int i = 0; i < screenList.size(); i++) {
                        Map map = screenList.get(i);
                        if (map != null) {
                            if (map.get(SCREENCOUNT) != null) {
                                // A non-numeric value throws and the outer catch ends the loop, so
                                // entries already applied stay and later ones are skipped.
                                active = Integer.valueOf((String) map.get(SCREENCOUNT));
                                PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..newlayout....screenCount: " + active);
                            } else if (map.get(SCREENMain) != null) {
                                main = Integer.valueOf((String) map.get(SCREENMain));
                            } else if (map.get(SCREENAux) != null) {
                                aux = Integer.valueOf((String) map.get(SCREENAux));
                            }
                        }
                    }
                } else {
                    PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..screenList is null  or size <=0 ");
                }

                PubLogUtil.writeToFile("", "HdmiScreenUtil......屏幕插拔 通知..newlayout...screenCount: " + active + "  main:" + main + "  aux:" + aux);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //读取系统属性
    public String getStringMethod(String s, String def) {
        try {
            if (getStringMethod == null) {
                Class<?> cl = Class.forName("android.os.SystemProperties");
                getStringMethod = cl.getMethod("get", String.class, String.class);
            }

            // The receiver is null because the target method is static.
            Object ret = getStringMethod.invoke(null, s, def);
            return ((String) ret).toString();
        } catch (Exception e) {
            return def;
        }
    }


    /**
     * Splits a string such as "active=2,main=1,aux=0" into one single-entry map per pair:
     * {active=2}, {main=1}, {aux=0}. Empty input gives an empty list.
     */
    public List<Map> getFunctions(String funcStr) {
        List<Map> funMap = new ArrayList<Map>();
        log.E("newlayout==getHdmiOutScreen=funcStr: " + funcStr);
        if (StringUtil.isEmptyOrNull(funcStr)) {
            return funMap;
        }
        String[] features = funcStr.split(",");

        if (features != null && features.length > 0) {
            for (int i = 0; i < features.length; i++) {
                String entry = features[i];
                if (!StringUtil.isEmptyOrNull(entry)) {
                    String[] onFeature = entry.split("=");

                    // Pairs without a value, such as "active=" or "main", are skipped. For "a=b=c"
                    // only a→b is kept.
                    if ((onFeature != null) && (onFeature.length > 1)) {
                        Map m = new HashMap();
                        m.put(onFeature[0], onFeature[1]);
                        funMap.add(m);
                    }
                }
            }
        }
        return funMap;
    }

    /**
     * 是否注册广播
     *
     * @return
     */
    public boolean isHDMIScreenRegister() {
        log.E("是否注册广播: " + isRegister);
        return isRegister;
    }


    MediaRouter router = null;

    /**
     * Subscribes to live audio route changes. The callback below only logs, so this affects
     * logging alone.
     */
    public void registerMediaRouter(Context context) {
        router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        router.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, mMediaRouterCallback);
    }

    /**
     * Does nothing if registerMediaRouter was never called.
     */
    public void unRegisterMediaRouter() {
        if (router != null) {
            router.removeCallback(mMediaRouterCallback);
        }
    }

    private final MediaRouter.Callback mMediaRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            log.E("mMediaRouterCallback===onRouteSelected");
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            log.E("mMediaRouterCallback===onRouteUnselected");
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("mMediaRouterCallback===onRouteAdded");
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("mMediaRouterCallback===onRouteRemoved");
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            // Logs the route's presentation display, if any, when a route changes; the display is
            // not stored.
            log.E("mMediaRouterCallback===onRouteChanged:" + info);
            Display mPresentationDisplay;
            if (info != null) {
                mPresentationDisplay = info.getPresentationDisplay();
                log.E("mMediaRouterCallback===selectedDisplay:" + mPresentationDisplay);
            }
        }

        @Override
        public void onRouteGrouped(MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group, int index) {
            log.E("mMediaRouterCallback===onRouteGrouped");
        }

        @Override
        public void onRouteUngrouped(MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group) {
            log.E("mMediaRouterCallback===onRouteUngrouped");
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("mMediaRouterCallback===onRouteVolumeChanged");
        }
    };

}
