/*
 * Binds STService as an outside app would, then walks its public API in one long test. The
 * ServiceConnection stores the proxy in api[0]. The session id returned by startSession is passed
 * to every later call. Events reach an ISTServiceCallback stub that appends them to events.
 * awaitEvent polls that list while idle pumps the main looper, so work posted there, such as
 * service connection and event delivery, can run.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import com.zenlabex.android.endd.univerge.st.orca.EngineServices;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.zenlabex.android.endd.univerge.st.orca.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zenlabex.stubs.sippeer.SipPeer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another app binds the engine's public API with its action, opens a session, registers its
 * callback, initialises the engine, works with profiles, their settings and the device tests, and
 * logs in; a bad session or bad parameters are refused. Behind the activation check, it dials,
 * hangs up and hears of the call's states on its callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class STServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the callback stub and read by awaitEvent, both under this list's monitor.
     */
    private final List<Event> events = new ArrayList<Event>();

    /**
     * Pumps the main looper every 20 ms for about ms milliseconds: idle(100) runs five rounds.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Event awaitEvent(EventType type) throws InterruptedException {
        return awaitEvent(type, -1);
    }

    /** The first event of type (a call status in state callState, unless -1). */
    private Event awaitEvent(EventType type, int callState) throws InterruptedException {
        // Up to 500 rounds of idle(20), about 10 s, then null. The scan starts at the head of the
        // list, so the oldest match is returned, not the newest.
        for (int i = 0; i < 500; i++) {
            synchronized (events) {
                for (Event e : events) if (e.mEventType == type && (callState < 0 || e.mCallInfo.mCallState == callState)) return e;
            }
            idle(20);
        }
        return null;
    }

    @Test
    public void anotherAppUsesTheEngineThroughItsApi() throws Exception {
        EngineServices.start(true);
        SipPeer peer = new SipPeer(0);
        // The same password is set in the profile and used for the successful login below.
        peer.setPassword("alice", "alice123");
        // The action is ISTService's class name, limited to this app's package.
        Intent bind = new Intent(ISTService.class.getName()).setPackage(app.getPackageName());
        EngineServices.serve(STService.class, bind);
        final ISTService[] api = new ISTService[1];
        app.bindService(bind, new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder service) { api[0] = ISTService.Stub.asInterface(service); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE);
        // onServiceConnected is delivered on the main looper, so api[0] is only filled once the
        // looper has been idled.
        idle(100);
        ISTService st = api[0];
        assertNotNull(st);

        // The second startSession argument decides acceptance here: "3" is refused and "2"
        // accepted.
        assertFalse(st.startSession(Arrays.asList(EventType.values()), "3").mResult);
        StartSessionResponse session = st.startSession(Arrays.asList(EventType.values()), "2");
        assertTrue(session.mResult);
        String id = session.mSession;
        // An unknown session id makes initialize fail, and a null callback makes registerCallback
        // fail.
        assertFalse(st.initialize("999"));
        assertFalse(st.registerCallback(id, null));
        assertTrue(st.registerCallback(id, new ISTServiceCallback.Stub() {
            @Override public void update(Event event) {
                synchronized (events) { events.add(event); }
            }
        }));
        assertTrue(st.initialize(id));
        assertEquals(2, awaitEvent(EventType.InitializeStatus).mInitializeInfo.mState);

        // makeNewProfile returns the new id as a string.
        int pid = Integer.parseInt(st.makeNewProfile(id, "", "Office"));
        assertTrue(st.renameProfile(id, pid, "Home"));
        assertEquals("Home", st.getProfileList(id)[0].name);
        UserInfo user = st.getProfileUserInfo(id, pid);
        user.id = "alice";
        user.passwd = "alice123";
        assertTrue(st.setProfileUserInfo(id, pid, user));
        VolumeInfo volume = st.getProfileVolumeInfo(id, pid);
        volume.normalSpk = 3;
        assertTrue(st.setProfileVolumeInfo(id, pid, volume));
        assertEquals(3, st.getProfileVolumeInfo(id, pid).normalSpk);
        RingtoneInfo ringtone = st.getProfileRingtoneInfo(id, pid, 1);
        ringtone.ringtoneName = st.getRingtoneList(id)[0].name;
        assertTrue(st.setProfileRingtoneInfo(id, pid, 1, ringtone));
        assertEquals(ringtone.ringtoneName, st.getProfileRingtoneInfo(id, pid, 1).ringtoneName);
        DefaultDeviceInfo device = st.getProfileDefaultDeviceInfo(id, pid);
        device.audioDevice = 1;
        assertTrue(st.setProfileDefaultDeviceInfo(id, pid, device));
        assertEquals(1, st.getProfileDefaultDeviceInfo(id, pid).audioDevice);

        // With &&, the stop call runs only if the start call succeeded; either failure fails the
        // assertion.
        assertTrue(st.startRingtoneTest(id, ringtone.ringtoneName) && st.stopRingtoneTest(id));
        assertTrue(st.startVibrationTest(id, st.getVibrationList(id)[0].id) && st.stopVibrationTest(id));
        assertTrue(st.startHoldToneTest(id, st.getHoldToneList(id)[0].id) && st.stopHoldToneTest(id));
        assertTrue(st.startIncomingLampTest(id, st.getIncomingLampList(id)[0].id) && st.stopIncomingLampTest(id));

        String export = new File(app.getFilesDir(), "profile.xml").getPath();
        assertTrue(st.exportProfile(id, "" + pid, export));
        assertTrue(st.removeProfile(id, pid));
        // With no profiles left, getProfileList returns null rather than an empty array.
        assertNull(st.getProfileList(id));
        // the file names the profile's SIP server: the SIP peer
        Path file = Paths.get(export);
        String xml = new String(Files.readAllBytes(file), UTF_8);
        // Each pattern rewrites the val attribute of the first element with that name, keeping
        // everything before the quote through $1. For example, <Port01 x="y" val="old"/> becomes
        // <Port01 x="y" val="PORT"/>, where PORT is the peer's port.
        for (String[] item : new String[][] {{"Address01", "127.0.0.1"}, {"Domain01", "127.0.0.1"}, {"Port01", "" + peer.getPort()}, {"ProtocolType01", "0"}}) {
            xml = xml.replaceFirst("(<" + item[0] + " [^>]*val=\")[^\"]*", "$1" + item[1]);
        }
        Files.write(file, xml.getBytes(UTF_8));
        assertTrue(st.importConfigureFile(id, export));
        // The import creates the profile anew, so its id is read from the list again.
        pid = st.getProfileList(id)[0].id;
        assertEquals("alice", st.getProfileUserInfo(id, pid).id);

        // Bad credentials are refused before the engine is asked; good ones start a login that
        // the engine ends at its activation check (this build holds no key): no call can be made.
        assertEquals(-300, st.login(id, "", "alice123", pid).mErrorCode);
        // A wrong password yields -401, and an empty user yields -300.
        assertEquals(-401, st.login(id, "alice", "wrong", pid).mErrorCode);
        assertTrue(st.login(id, "alice", "alice123", pid).mResult);
        assertEquals(1, awaitEvent(EventType.LoginStatus).mLoginStatus.mLoginStatus);
        // Polls up to 100 rounds of idle(20) until the login status falls back to 0.
        for (int i = 0; i < 100 && st.getLoginStatus(id).mLoginStatus != 0; i++) {
            idle(20);
        }
        assertEquals(0, st.getLoginStatus(id).mLoginStatus);
        // While the status is 0, dialCall is refused.
        assertFalse(st.dialCall(id, "2002"));

        EngineServices.loggedIn();
        assertTrue(st.dialCall(id, "2002"));
        peer.await("INVITE", 1, 5000);
        peer.answer();
        // The CallStatus event with state 5 is awaited after the peer answers, and the one with
        // state 17 after the BYE.
        assertNotNull("connected", awaitEvent(EventType.CallStatus, 5));
        assertTrue(st.hangupCall(id));
        peer.await("BYE", 1, 5000);
        assertNotNull("ended", awaitEvent(EventType.CallStatus, 17));
        // The peer is not held in try-with-resources, so it is closed here explicitly.
        peer.close();

        assertTrue(st.endSession(id));
        // After endSession the id is no longer honoured, and getProfileList returns null.
        assertNull(st.getProfileList(id));
    }
}
