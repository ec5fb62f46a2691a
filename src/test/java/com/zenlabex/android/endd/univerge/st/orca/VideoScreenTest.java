package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.content.Intent;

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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        EngineServices.startPhone((OrcaSoftPhone.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OrcaSoftPhone.Callback.class}, (proxy, method, args) -> null), new StartInfo());

        assertNotNull("the engine's video controller is up", VideoController.getInstance());
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(app, VideoActivity.class.getName());
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).create().get();
        assertTrue(screen.isFinishing());
    }
}
