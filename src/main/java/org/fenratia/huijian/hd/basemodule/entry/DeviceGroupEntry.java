package org.fenratia.huijian.hd.basemodule.entry;

import java.util.List;

/**
 * A dictionary of devices (id and name) the server offers for selection.
 */
public class DeviceGroupEntry {
    private List<Device> list;

    public List<Device> getList() {
        return list;
    }

    public static class Device {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
