package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivationInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallHistoryManager;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileManager;
import com.zenlabex.android.endd.univerge.st.orca.service.main.StatesManager;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SvInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipProperty;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.univerge3c.OrcaSoftPhone;
import com.zenlabex.univerge3c.smplib.StartInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's services answer the binds made to them, as the manifest declares them (Robolectric starts none);
 * softphone jobs begin behind the engine's activation check.
 */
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

    /** The engine started as the app starts it (initialize, then startPhone with info) with its services answering, once Started. */
    public static OrcaSoftPhone startPhone(OrcaSoftPhone.Callback callback, StartInfo info) throws InterruptedException {
        start(true);
        OrcaSoftPhone phone = OrcaSoftPhone.getInstance();
        phone.setCallback(callback);
        phone.initialize(RuntimeEnvironment.getApplication());
        assertTrue(phone.startPhone(info));
        for (int i = 0; i < 200 && phone.getPhoneState() != OrcaSoftPhone.SoftPhoneState.Started; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(OrcaSoftPhone.SoftPhoneState.Started, phone.getPhoneState());
        return phone;
    }

    /**
     * The activation's function bits in their decoded form (never a key): SIP and video on; PHS, DECT and IM
     * off, which turns push on.
     */
    private static final String FUNCTIONS = "00000000000000000001000000010000";

    /**
     * Behind the activation check: the engine, asked to log in (the app's start of the softphone, or another app's
     * login), has been refused at the check, as on a device (no key is made); this brings it to the state that a
     * passed check and a finished softphone login leave, through the engine's own objects: the profile in use and
     * its login data, the activation's functions, the login wait, the call history in use, and the SIP stack given
     * the settings StatesManager.login gives it. The engine's registration result with the profile's SIP server
     * then logs it in.
     */
    public static void loggedIn() throws Exception {
        MainController main = field(MainController.class, "instance");
        StatesManager states = field(main, "statesManager");
        ProfileManager profiles = field(main, "profileManager");
        await("the check refuses the login", () -> states.activeTelState.login == 0 && profiles.loginProfileData == null
                && idle(states) && idle(states));
        int profile = profiles.getProfileListInfo()[0].id;
        profiles.setUseProfileInfo(profile);
        ((ActivationInfo) field(field(profiles, "configData"), "activationInfo")).setUseFunction(FUNCTIONS);
        profiles.createLoginConfigData();
        profiles.createLoginProfileData(profile);
        synchronized (field(states, "stateLock")) {
            states.activeTelState.video = 1; // as StatesManager.setActivationInfo leaves it once the check has passed
            states.setSipLoginStates(1);
            states.activeTelState.profile = profile;
        }
        ((CallHistoryManager) field(main, "callHistoryManager")).setUseCallHistory(profile,
                profiles.getProfileCallHistoryDisplaySettingInfo(profile).useLocalCallhistory,
                profiles.getProfileAddressbookSettingInfo(profile).useLocalAddressbook);
        UserInfo user = profiles.getProfileUserInfo(profile);
        SvInfo server = profiles.getProfileSvInfo(profile);
        SipProperty info = new SipProperty();
        info.put("USER", user.id);
        info.put("PASS", user.passwd);
        info.put("CREDENTIAL_USER", user.credentialUserID == null || user.credentialUserID.isEmpty() ? user.id : user.credentialUserID);
        info.put("DOMAIN", server.domain);
        info.put("SERVER_IP", server.address);
        info.put("REGISTRAR_SERVER_IP", server.registrarServer == null || server.registrarServer.isEmpty() ? server.domain : server.registrarServer);
        info.put("SERVER_PORT", String.valueOf(server.port));
        info.put("PROTOCOL", new String[] {"UDP", "TCP", "TLS"}[server.protocol]);
        info.put("REGISTER_EXPIRE", String.valueOf(server.register));
        ISipController sip = field(main, "sipController");
        assertEquals("SIP initialize", 0, sip.initialize(0));
        assertEquals("SIP settings " + info, 0, sip.setSipInfo(info));
        assertEquals("REGISTER", 0, sip.registration(true));
        await("the engine logs in", () -> states.activeTelState.login == 2 && idle(states));
    }

    /** Idles the main looper until done holds (10 s at most). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The engine's states thread and its callback thread wait with nothing queued (no login under way or asked for). */
    private static boolean idle(StatesManager states) {
        return ((List<?>) field(states, "pendingStatesEvents")).isEmpty() && ((Thread) field(states, "busyTonePlayThread")).getState() == Thread.State.WAITING
                && ((List<?>) field(states, "callbackQueue")).isEmpty() && ((Thread) field(states, "logoutThread")).getState() == Thread.State.WAITING;
    }

    /** The engine's own field name of owner (a class for a static one), which the tests' package can't name. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
