/*
 * Drives SipController through its AIDL binder inside Robolectric, and checks each SIP job against
 * a SipPeer listening on a free local port. start builds and binds the service and registers a
 * dynamic-proxy callback. That callback records every callback method's name and arguments in the
 * paired lists events and args. start then initializes the controller and hands it settings that
 * point at the peer. Each test calls the controller, waits on the peer for the request it should
 * receive, and waits with await for callbacks counted by name, reading their arguments with last.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipProperty;
import com.zenlabex.stubs.sippeer.SipPeer;

import org.junit.After;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SIP signalling through SipController, bound as MainController binds it and given the SIP settings
 * as StatesManager gives them, against the stand-in SIP peer on 127.0.0.1. (StatesManager's login,
 * above it, needs a valid activation key, which the tree does not hold.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SipJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * events and args are parallel lists: args at index i holds the arguments of the callback
     * named at index i of events. Both are guarded by the events monitor, which is also the
     * wait/notify object between the callback and the test thread.
     */
    private final List<String> events = new ArrayList<String>();
    private final List<Object[]> args = new ArrayList<Object[]>();
    /**
     * Set by start; stop dereferences it after every test, so each test here calls start first.
     */
    private ISipController sip;

    /**
     * Counts are cumulative over the whole test, not new since the last call: await("connectCall",
     * 2) returns once the second connectCall ever recorded has arrived, waiting at most 10 s in
     * total.
     */
    private void await(String event, int count) throws InterruptedException {
        synchronized (events) {
            // The count is taken again after every wake-up, since notifyAll fires for any
            // callback. The deadline is fixed once, so repeated wake-ups do not extend the 10 s.
            for (long end = System.currentTimeMillis() + 10000; events.stream().filter(event::equals).count() < count; ) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("no " + event + " #" + count + " in " + events);
                }
                // wait releases the monitor, letting the proxy handler add events meanwhile.
                events.wait(left);
            }
        }
    }

    /**
     * Arguments of the most recent callback of that name. For a name never recorded, lastIndexOf
     * gives -1 and args.get throws, so each use here follows an await.
     */
    private Object[] last(String event) {
        synchronized (events) {
            return args.get(events.lastIndexOf(event));
        }
    }

    private void start(SipPeer peer) throws Exception {
        SipController service = Robolectric.buildService(SipController.class).create().get();
        // onBind is called directly on the created service, and asInterface wraps the returned
        // binder, so the controller's methods run in the test's process.
        sip = ISipController.Stub.asInterface(service.onBind(new Intent(app, SipController.class)));
        Binder binder = new Binder();
        // The proxy stands in for every callback method at once, so new methods on
        // ISipControllerCallback need no change here.
        sip.addCallback((ISipControllerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ISipControllerCallback.class}, (proxy, method, a) -> {
                    // asBinder answers with one fixed Binder and is not recorded, so it never
                    // appears among the events.
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    synchronized (events) {
                        events.add(method.getName());
                        args.add(a);
                        events.notifyAll();
                    }
                    // A proxy handler returning null for an int or boolean method would fail on
                    // unboxing, so those get 0 and false. Any other return type gets null.
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 0 : type == boolean.class ? false : null;
                }));
        // Settings are only given once initialize has returned 0.
        assertEquals(0, sip.initialize(1));
        SipProperty property = new SipProperty();
        property.put("USER", "alice");
        property.put("PASS", "alice");
        property.put("DOMAIN", "127.0.0.1");
        property.put("SERVER_IP", "127.0.0.1");
        property.put("REGISTRAR_SERVER_IP", "127.0.0.1");
        // The peer was opened on port 0, so its real port is read back here.
        property.put("SERVER_PORT", String.valueOf(peer.getPort()));
        property.put("PROTOCOL", "UDP");
        property.put("REGISTER_EXPIRE", "300");
        property.put("G711U", "0");
        assertEquals(0, sip.setSipInfo(property));
    }

    @After
    public void stop() throws Exception {
        sip.unInitialize();
    }

    @Test
    public void registersCallsAndUnregisters() throws Exception {
        try (SipPeer peer = new SipPeer(0)) {
            start(peer);
            assertEquals(0, sip.registration(true));
            // The first registration result's first argument is expected to be 0.
            await("resultRegistration", 1);
            assertEquals(0, last("resultRegistration")[0]);
            // The peer holds a contact for alice only after accepting her REGISTER. After the
            // unregister at the end of this test, it holds none.
            assertNotNull(peer.contactOf("alice"));

            String[] callId = new String[1];
            // callId is an out parameter; the call is later dropped by the callID from the
            // connectCall CallInfo instead.
            assertEquals(0, sip.makeCall("bob", false, callId, null, false));
            peer.await("INVITE", 1, 5000);
            peer.answer();
            await("connectCall", 1);
            assertEquals(0, sip.dropCall(((CallInfo) last("connectCall")[0]).callID));
            peer.await("BYE", 1, 5000);
            await("disconnectCall", 1);

            assertEquals(0, sip.registration(false));
            await("resultRegistration", 2);
            assertNull(peer.contactOf("alice"));
        }
    }

    @Test
    public void answersRejectsHoldsSendsDtmfAndTransfers() throws Exception {
        try (SipPeer peer = new SipPeer(0)) {
            start(peer);
            assertEquals(0, sip.registration(true));
            await("resultRegistration", 1);

            peer.call("alice");
            await("incomingCall", 1);
            // Dropping an incoming call that was never answered makes the peer receive a 603
            // response.
            assertEquals(0, sip.dropCall(((CallInfo) last("incomingCall")[0]).callID));
            peer.await("603", 1, 5000);

            peer.call("alice");
            await("incomingCall", 2);
            // last returns the newest incomingCall, which here is the second one.
            String first = ((CallInfo) last("incomingCall")[0]).callID;
            assertEquals(0, sip.answerCall(first, true));
            peer.await("200", 1, 5000);
            await("connectCall", 1);
            assertEquals(0, sip.holdCall(true, first));
            // Peer INVITE counts include only requests the peer receives. The hold re-INVITE is #1
            // and the unhold #2; the second hold at 151 is #3, and the call to carol at 153 is #4.
            assertTrue(SipPeer.body(peer.await("INVITE", 1, 5000)).contains("a=sendonly"));
            assertEquals(0, sip.holdCall(false, first));
            assertTrue(SipPeer.body(peer.await("INVITE", 2, 5000)).contains("a=sendrecv"));
            await("connectCall", 2); // the unhold is confirmed as a connect too
            assertEquals(0, sip.sendDTMF(first, "5"));
            assertTrue(SipPeer.body(peer.await("INFO", 1, 5000)).contains("5"));

            assertEquals(0, sip.holdCall(true, first));
            String[] second = new String[1];
            assertEquals(0, sip.makeCall("carol", true, second, null, false));
            peer.await("INVITE", 4, 5000);
            peer.answer();
            // Connects so far: the answer (1), the unhold (2) and carol (3).
            await("connectCall", 3);
            assertEquals(0, sip.attendantTransfer(first, second[0]));
            // Attended transfer: the REFER's Refer-To header must carry a Replaces part naming the
            // other call.
            assertTrue(peer.await("REFER", 1, 5000).getHeader("Refer-To").toString().contains("Replaces"));
            await("disconnectCall", 3);

            peer.call("alice");
            await("incomingCall", 3);
            String third = ((CallInfo) last("incomingCall")[0]).callID;
            assertEquals(0, sip.answerCall(third, true));
            await("connectCall", 4);
            assertEquals(0, sip.blindTransferFor3C(third, "carol"));
            // Blind transfer sends the peer's second REFER, whose Refer-To names carol.
            assertTrue(peer.await("REFER", 2, 5000).getHeader("Refer-To").toString().contains("carol"));
            await("disconnectCall", 4);
        }
    }

    @Test
    public void sendsAndReceivesImAndTellsOfWaitingMessages() throws Exception {
        try (SipPeer peer = new SipPeer(0)) {
            start(peer);
            assertEquals(0, sip.registration(true));
            await("resultRegistration", 1);

            String[] id = new String[1];
            assertEquals(0, sip.sendIM("bob", "hello bob", id));
            assertEquals("hello bob", SipPeer.body(peer.await("MESSAGE", 1, 5000)));
            await("resultSendIM", 1);
            // resultSendIM's second argument must match the id written into the out array by
            // sendIM.
            assertEquals(id[0], last("resultSendIM")[1]);

            peer.sendMessage("alice", "hello alice");
            await("recvIM", 1);
            assertEquals("hello alice", last("recvIM")[1]);

            peer.sendMessageSummary("alice", true);
            await("notifyMWI", 1);
            // A message summary saying messages wait must map to MESSAGE_EXISTS in notifyMWI's
            // first argument.
            assertEquals(MainControllerInfo.MWI.MESSAGE_EXISTS, last("notifyMWI")[0]);
        }
    }
}
