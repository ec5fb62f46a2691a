package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video call screen, opened as the engine opens it, closes at once while the engine holds no
 * video call (this build has no video activation key, so none can be made).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void videoScreenRefusesWithoutAVideoCall() throws Exception {
        EngineServices.start(true);
        OrcaSoftPhone phone = OrcaSoftPhone.getInstance();
        phone.setCallback((OrcaSoftPhone.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OrcaSoftPhone.Callback.class}, (proxy, method, args) -> null));
        phone.initialize(app);
        assertTrue(phone.startPhone(new StartInfo()));
        for (int i = 0; i < 200 && phone.getPhoneState() != OrcaSoftPhone.SoftPhoneState.Started; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(OrcaSoftPhone.SoftPhoneState.Started, phone.getPhoneState());

        assertNotNull("the engine's video controller is up", VideoController.getInstance());
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(app, VideoActivity.class.getName());
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).create().get();
        assertTrue(screen.isFinishing());
    }
}
