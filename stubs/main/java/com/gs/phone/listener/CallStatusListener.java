// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.phone.listener;

/**
 * Told about the call state of the desk phone, such as the handset hook.
 */
public abstract class CallStatusListener {

    /** The object the app hands to BaseCallApi.addStatusListener. */
    public final CallStatusListener callback = this;

    public void onHookEventChanged(int device, boolean isOffHook) {
    }

    /**
     * Releases the listener; the app removes it from BaseCallApi first.
     */
    public void destroy() {
    }
}
