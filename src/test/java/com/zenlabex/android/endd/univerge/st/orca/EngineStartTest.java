package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController;
import com.zenlabex.univerge3c.OrcaSoftPhone;
import com.zenlabex.univerge3c.smplib.StartInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * state back to OrcaSoftPhone's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The engine's services answer the binds made to them, as the manifest declares them. */
    private <T extends Service> void serve(Class<T> cls) {
        IBinder binder = Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), new ComponentName(app, cls), binder);
    }

    @Test
    public void startPhoneBringsTheEngineUp() throws Exception {
        for (String permission : PermissionUtil.requestList) {
            shadowOf(app).grantPermissions(permission);
        }
        serve(SipController.class);
        serve(PhsController.class);
        serve(KeepAliveService.class);
        serve(MainController.class);

        final List<String> calls = new ArrayList<String>();
        OrcaSoftPhone phone = OrcaSoftPhone.getInstance();
        phone.setCallback((OrcaSoftPhone.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OrcaSoftPhone.Callback.class}, (proxy, method, args) -> {
                    synchronized (calls) {
                        calls.add(method.getName());
                    }
                    return null;
                }));
        phone.initialize(app);
        assertTrue(phone.startPhone(new StartInfo()));
        for (int i = 0; i < 200 && phone.getPhoneState() != OrcaSoftPhone.SoftPhoneState.Started; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(OrcaSoftPhone.SoftPhoneState.Started, phone.getPhoneState());
        assertTrue(app.getFileStreamPath("OrcaDB").exists());
        synchronized (calls) {
            assertTrue("the engine's state reaches OrcaSoftPhone's callback", calls.contains("accountStateDidChange"));
        }
    }
}
