// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.nvram;

import com.gs.nvram.api.NvramApi;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The device's settings store: text values under numeric keys. set stages a value, commit stores
 * the staged values and tells the registered callbacks which keys changed. 0 means success.
 */
public class NvramManager {

    private static final NvramManager INSTANCE = new NvramManager();

    private final Map<String, String> values = new HashMap<String, String>();
    private final Map<String, String> pending = new HashMap<String, String>();

    public static NvramManager instance() {
        return INSTANCE;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized int set(String key, String value) {
        if (key == null) {
            return -1;
        }
        pending.put(key, value == null ? "" : value);
        return 0;
    }

    public int commit() {
        Set<String> changed = new LinkedHashSet<String>();
        synchronized (this) {
            for (Map.Entry<String, String> entry : pending.entrySet()) {
                String old = values.put(entry.getKey(), entry.getValue());
                if (!entry.getValue().equals(old)) {
                    changed.add(entry.getKey());
                }
            }
            pending.clear();
        }
        for (String key : changed) {
            NvramApi.notifyChanged(key);
        }
        return 0;
    }
}
