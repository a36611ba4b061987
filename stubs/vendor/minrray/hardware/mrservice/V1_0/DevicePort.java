package vendor.minrray.hardware.mrservice.V1_0;

/**
 * Stand-in for the terminal's mrservice HAL port record, which can't be had: one port of the
 * stand-in terminal (see DevicePortManager), its type (1 HDMI output, 2 HDMI input) and whether a
 * cable is plugged in.
 */
public class DevicePort {
    private final int id;
    private final int type;
    private volatile boolean connect;

    DevicePort(int id, int type, boolean connect) {
        this.id = id;
        this.type = type;
        this.connect = connect;
    }

    public int getType() {
        return type;
    }

    public boolean isConnect() {
        return connect;
    }

    void setConnect(boolean connect) {
        this.connect = connect;
    }
}
