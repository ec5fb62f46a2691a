/*
 * Starts the engine through EngineServices.startPhone with a proxy callback that records the name
 * of each callback method called. It then checks the database file and a state callback, stops the
 * phone, and binds MainController again to read its state.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.univerge3c.OrcaSoftPhone;
import com.zenlabex.univerge3c.smplib.StartInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine starts as the app starts it: OrcaSoftPhone.initialize and startPhone start and bind
 * MainController, which opens its database, loads its configuration and profiles and reports its
 * state back to OrcaSoftPhone's callback. Stopped again, it tells a client asking its state that it is
 * uninitialized.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startPhoneBringsTheEngineUp() throws Exception {
        // The callback is called from engine threads, so the list is locked both when adding and
        // when reading.
        final List<String> calls = new ArrayList<String>();
        // The proxy handles every Callback method without naming any of them: each call records
        // its method name and returns null.
        EngineServices.startPhone((OrcaSoftPhone.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OrcaSoftPhone.Callback.class}, (proxy, method, args) -> {
                    synchronized (calls) {
                        calls.add(method.getName());
                    }
                    return null;
                }), new StartInfo());
        // A file named OrcaDB in the app's files directory shows that the engine opened its
        // database.
        assertTrue(app.getFileStreamPath("OrcaDB").exists());
        synchronized (calls) {
            assertTrue("the engine's state reaches OrcaSoftPhone's callback", calls.contains("accountStateDidChange"));
        }

        OrcaSoftPhone.getInstance().stopPhone();
        // await idles the main looper until the state is Stopped, failing after 10 s.
        EngineServices.await("the engine stops", () -> OrcaSoftPhone.getInstance().getPhoneState() == OrcaSoftPhone.SoftPhoneState.Stopped);
        final IMainController[] main = new IMainController[1];
        // Robolectric answers this intent with the binder that EngineServices.serve registered.
        // The connection is only delivered once the main looper idles, which happens on the next
        // line.
        app.bindService(new Intent(app, MainController.class), new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder service) { main[0] = IMainController.Stub.asInterface(service); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The state is read both through the bound interface and through MainController's static
        // accessor, and both must report 0.
        assertEquals("uninitialized", 0, main[0].getTelephoneState().init);
        assertEquals("uninitialized, to the engine's own parts", 0, MainController.getTelephoneStateStatic().init);
    }
}
