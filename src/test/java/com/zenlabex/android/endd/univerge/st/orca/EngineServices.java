package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
