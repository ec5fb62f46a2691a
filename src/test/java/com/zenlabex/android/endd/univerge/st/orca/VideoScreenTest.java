/*
 * Runs VideoActivity twice. First it builds the activity from an explicit intent before any call
 * exists and expects it to be finishing right after create. Then it starts the phone through
 * EngineServices.startPhone with a callback proxy that returns null for every method, marks the
 * engine logged in, and dials a video call to SipPeer. The test polls the shadow application until
 * the engine itself starts an activity. That intent must name VideoActivity, and an activity built
 * from it must stay open.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.stubs.sippeer.SipPeer;
import com.zenlabex.univerge3c.OrcaSoftPhone;
import com.zenlabex.univerge3c.smplib.StartInfo;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video call screen, opened as the engine opens it, closes at once while the engine holds no
 * video call; a video call dialled through OrcaSoftPhone (the engine logged in behind its
 * activation check) offers video to the SIP peer and, answered with video, opens the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void videoCallOpensTheVideoScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        try (SipPeer peer = new SipPeer(0)) {
            StartInfo info = new StartInfo();
            info.smpAddressNumber = "2001";
            info.sipServer = "127.0.0.1";
            // The peer was opened on port 0, so the engine is pointed at the port it actually got.
            info.sipServerPort = peer.getPort();
            info.realm = "127.0.0.1";
            OrcaSoftPhone phone = EngineServices.startPhone((OrcaSoftPhone.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {OrcaSoftPhone.Callback.class}, (proxy, method, args) -> null), info);
            assertNotNull("the engine's video controller is up", VideoController.getInstance());
            Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(app, VideoActivity.class.getName());
            // isFinishing is read right after create, so the activity decides to close during
            // onCreate.
            assertTrue(Robolectric.buildActivity(VideoActivity.class, intent).create().get().isFinishing());

            // dialCall is only tried once EngineServices.loggedIn has run.
            EngineServices.loggedIn();
            assertTrue(phone.dialCall("2002", true, null));
            // The SDP offer in the first INVITE must contain an m=video line.
            assertTrue(SipPeer.body(peer.await("INVITE", 1, 5000)).contains("m=video"));
            peer.answer();
            Intent[] started = new Intent[1];
            // Each poll takes the next started activity from the shadow application and keeps it
            // in started[0] for the assertions below.
            EngineServices.await("the video screen opens", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(VideoActivity.class.getName(), started[0].getComponent().getClassName());
            // Built from the engine's own intent, the screen is not finishing.
            assertFalse(Robolectric.buildActivity(VideoActivity.class, started[0]).create().get().isFinishing());
        }
    }
}
