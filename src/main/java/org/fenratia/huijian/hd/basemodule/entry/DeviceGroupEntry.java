/*
 * A list of Device id and name pairs. The list has no setter or constructor, so getList returns
 * null until something fills the field.
 */
package org.fenratia.huijian.hd.basemodule.entry;

import java.io.Serializable;
import java.util.List;

/**
 * A dictionary of devices (id and name) the server offers for selection.
 */
public class DeviceGroupEntry {
    private List<Device> list;

    public List<Device> getList() {
        return list;
    }

    /**
     * Serializable, so a Device can travel in a Bundle; its fields are set only through the
     * constructor.
     */
    public static class Device implements Serializable {
        private String id;
        private String name;

        public Device(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
