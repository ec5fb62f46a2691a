/*
 * Binds PhsController in the test's process through onBind and asInterface. It registers a
 * callback stub that records connect-state changes, and records 1 for onConnect. The test runs
 * init, starts a connection with connect, waits half a second, then calls disconnect. The recorded
 * states must be exactly 0 then 2, in that order: an onConnect or any extra state change breaks
 * the match.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs;

import android.app.Application;
import android.content.Intent;

import com.zenlabex.android.endd.univerge.st.orca.service.main.PhsSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Bluetooth handset search as the engine runs it through PhsController: it waits for the
 * handset, none answers on Robolectric's Bluetooth, and the search ends disconnected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhsHandsetTest {

    @Test
    public void searchWaitsForTheHandsetAndNoneAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IPhsController phs = IPhsController.Stub.asInterface(
                Robolectric.buildService(PhsController.class).create().get().onBind(new Intent(app, PhsController.class)));
        // A copy-on-write list lets the controller add states from its own threads while the test
        // reads the list at the end without locking.
        final List<Integer> states = new CopyOnWriteArrayList<Integer>();
        assertTrue(phs.addCallback(new IPhsControllerCallback.Stub() {
            @Override public void onConnectStatesChange(int connectStatus) { states.add(connectStatus); }
            // onConnect records 1, so a handset that did answer would show up in the list.
            @Override public void onConnect(String commandData) { states.add(1); }
            // The remaining callbacks are ignored, since only connect states are checked.
            @Override public void onAlert() { }
            @Override public void onConfigureSyncResponse(PhsSettingInfo setting) { }
            @Override public void onIncomingCall(BtIncomingCallInfo incomingCallData) { }
            @Override public void onMissedIncomingCall(List<BtMissedCalledInfo> missedCalledList) { }
            @Override public void onOriginateCallResponse() { }
            @Override public void onPhsStatusReport(PhsSettingInfo statusReport) { }
            @Override public void onPhsStatusRes(PhsSettingInfo statusRes) { }
            @Override public void onProgressIndication() { }
            @Override public void onReleaseRequest() { }
            @Override public void onReleaseResponse() { }
            @Override public void onSettingResponse(PhsSettingInfo setting) { }
            @Override public void onSoSelectResponse(boolean result) { }
            @Override public void onSoWriteResponse(boolean result) { }
            @Override public void onSoWriteState(int state) { }
            @Override public void onTestInfo(String bleMacAddress) { }
            @Override public void onPhsQualityAlerm(PhsSettingInfo info) { }
        }));
        assertTrue(phs.init());
        // true means the attempt was accepted, not that a handset connected.
        assertTrue(phs.connect(5000, "Carrity-BR\\00:11:22:33:44:55", 0));
        // The 500 ms pause is well below the 5000 passed to connect, so disconnect arrives while
        // the search is still waiting.
        Thread.sleep(500);
        assertTrue(phs.disconnect());
        assertEquals(Arrays.asList(0, 2), states);
    }
}
