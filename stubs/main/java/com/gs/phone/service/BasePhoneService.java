// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the desk phone starts for its phone app and tells about hook, line and key events.
 * The handlers do nothing here; the app's subclass reacts to them.
 */
public class BasePhoneService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onHookEvent(boolean isOffHook) {
    }

    public void onEHSHookEvent(boolean isOffHook) {
    }

    public void onLineStateChanged(int lineID, int newStatus) {
    }

    public void onShowDefinedView() {
    }
}
