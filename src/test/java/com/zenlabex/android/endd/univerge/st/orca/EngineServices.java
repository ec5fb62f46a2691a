package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.univerge3c.OrcaSoftPhone;
import com.zenlabex.univerge3c.smplib.StartInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engine's services answer the binds made to them, as the manifest declares them (Robolectric starts none). */
public final class EngineServices {
    private EngineServices() {
    }

    /** The service cls, created, answers binds made with intent. */
    public static void serve(Class<? extends Service> cls, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(cls).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
    }

    /** The user has granted what the app asks for; SipController, PhsController, KeepAliveService and (withMain) MainController answer. */
    public static void start(boolean withMain) {
        Application app = RuntimeEnvironment.getApplication();
        for (String permission : PermissionUtil.requestList) {
            shadowOf(app).grantPermissions(permission);
        }
        for (Class<? extends Service> cls : withMain
                ? new Class[]{SipController.class, PhsController.class, KeepAliveService.class, MainController.class}
                : new Class[]{SipController.class, PhsController.class, KeepAliveService.class}) {
            serve(cls, new Intent(app, cls));
        }
    }

    /** The engine started as the app starts it (initialize, then startPhone) with its services answering, once Started. */
    public static OrcaSoftPhone startPhone(OrcaSoftPhone.Callback callback) throws InterruptedException {
        start(true);
        OrcaSoftPhone phone = OrcaSoftPhone.getInstance();
        phone.setCallback(callback);
        phone.initialize(RuntimeEnvironment.getApplication());
        assertTrue(phone.startPhone(new StartInfo()));
        for (int i = 0; i < 200 && phone.getPhoneState() != OrcaSoftPhone.SoftPhoneState.Started; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(OrcaSoftPhone.SoftPhoneState.Started, phone.getPhoneState());
        return phone;
    }
}
