package vendor.minrray.hardware.mrservice.V1_0;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the terminal's mrservice HAL port manager, which can't be had. The stand-in
 * terminal has two HDMI outputs (ports 0 and 1, a screen on port 0) and one HDMI input (port 2,
 * empty). plug() is its hardware side: a cable put in or pulled out of a port, told to every
 * manager's callback with the port that changed.
 */
public class DevicePortManager {
    public static final int PORT_HDMI_OUT_MAIN = 0;
    public static final int PORT_HDMI_OUT_AUX = 1;
    public static final int PORT_HDMI_IN = 2;

    private static final List<DevicePort> PORTS = Arrays.asList(
            new DevicePort(PORT_HDMI_OUT_MAIN, 1, true),
            new DevicePort(PORT_HDMI_OUT_AUX, 1, false),
            new DevicePort(PORT_HDMI_IN, 2, false));
    private static final List<DevicePortManager> MANAGERS = new CopyOnWriteArrayList<>();

    private volatile DevicePortCallBack callBack;

    public DevicePortManager(Context context) {
        MANAGERS.add(this);
    }

    /**
     * A new list of the ports themselves, so a port seen here shows later changes too.
     */
    public List<DevicePort> getDevicePorts() {
        return new ArrayList<>(PORTS);
    }

    public void setDevicePortCallBack(DevicePortCallBack callBack) {
        this.callBack = callBack;
    }

    public static void plug(int port, boolean connect) {
        DevicePort devicePort = PORTS.get(port);
        devicePort.setConnect(connect);
        for (DevicePortManager manager : MANAGERS) {
            DevicePortCallBack callBack = manager.callBack;
            if (callBack != null) {
                callBack.onEvent(devicePort);
            }
        }
    }

    public interface DevicePortCallBack {
        void onEvent(DevicePort devicePort);
    }
}
