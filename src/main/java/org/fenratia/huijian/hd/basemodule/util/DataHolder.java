package org.fenratia.huijian.hd.basemodule.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects too large for an Intent from one screen to the next, by key.
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }
}
