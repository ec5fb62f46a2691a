// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.phone.api.call;

import com.gs.phone.listener.CallStatusListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the call status listeners, each under a name with the mask of events it wants.
 */
public class BaseCallApi {

    private static final Map<CallStatusListener, Integer> listeners = new LinkedHashMap<CallStatusListener, Integer>();

    public static boolean addStatusListener(String name, CallStatusListener listener, int mask, boolean sticky) {
        if (listener == null) {
            return false;
        }
        synchronized (listeners) {
            listeners.put(listener, mask);
        }
        return true;
    }

    public static boolean removeStatusListener(CallStatusListener listener) {
        synchronized (listeners) {
            return listeners.remove(listener) != null;
        }
    }
}
