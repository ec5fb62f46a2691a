// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.nvram.api;

import com.gs.nvram.listener.NvramCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registers callbacks for NVRAM keys, given as a comma-separated list.
 */
public class NvramApi {

    private static final Map<NvramCallback, Set<String>> callbacks = new LinkedHashMap<NvramCallback, Set<String>>();

    public static void addCallback(NvramCallback callback, String keys) {
        Set<String> watched = new HashSet<String>();
        if (keys != null) {
            for (String key : Arrays.asList(keys.split(","))) {
                if (!key.trim().isEmpty()) {
                    watched.add(key.trim());
                }
            }
        }
        synchronized (callbacks) {
            callbacks.put(callback, watched);
        }
    }

    public static void removeCallback(NvramCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * Called by NvramManager.commit for each key whose value changed.
     */
    public static void notifyChanged(String key) {
        NvramCallback[] targets;
        synchronized (callbacks) {
            targets = callbacks.keySet().toArray(new NvramCallback[0]);
        }
        for (NvramCallback callback : targets) {
            Set<String> watched;
            synchronized (callbacks) {
                watched = callbacks.get(callback);
            }
            if (watched != null && watched.contains(key)) {
                callback.post(key);
            }
        }
    }
}
