// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.nvram.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * Told on its looper about each watched NVRAM key whose value changed.
 */
public abstract class NvramCallback {

    /** The object the app hands to NvramApi.addCallback. */
    public final NvramCallback callback = this;

    private Handler handler;

    public NvramCallback(Looper looper) {
        handler = new Handler(looper);
    }

    public abstract void onCallback(String key);

    /**
     * Delivers a change on this callback's looper; after destroy nothing is delivered.
     */
    public synchronized void post(final String key) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCallback(key);
                }
            });
        }
    }

    public synchronized void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
