package com.zenlabex.android.endd.univerge.st.orca;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenlabex.android.endd.univerge.st.orca.service.main.AdvancedInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ImportConfigureFileErrorInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IncomingActionInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;
import com.zenlabex.univerge3c.OrcaSoftPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profiles and their settings, made and changed through IMainController, are kept in the engine's
 * database: a profile made, renamed and given a user is exported, removed and imported back, given
 * volumes, and is still there, with its settings, after the engine is started again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfilesPersistTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts a MainController as the app does and waits until it has initialised. */
    private IMainController startEngine() throws Exception {
        MainController service = Robolectric.buildService(MainController.class).create().get();
        IMainController engine = IMainController.Stub.asInterface(service.onBind(new Intent(app, MainController.class)));
        Method settings = OrcaSoftPhone.class.getDeclaredMethod("createActivitySettings");
        settings.setAccessible(true);
        java.lang.reflect.Constructor<OrcaSoftPhone> phone = OrcaSoftPhone.class.getDeclaredConstructor();
        phone.setAccessible(true);
        assertTrue(engine.initialize((com.zenlabex.android.endd.univerge.st.orca.service.main.ActivitySettings) settings.invoke(phone.newInstance())));
        for (int i = 0; i < 100 && engine.getTerminalInfo() == null; i++) {
            idle(50);
        }
        return engine;
    }

    @Test
    public void profilesAndSettingsSurviveRestart() throws Exception {
        EngineServices.start(false);

        IMainController engine = startEngine();
        int id = engine.makeNewProfile(0, "Office");
        assertTrue(id > 0);
        assertTrue(engine.renameProfile(id, "Home"));
        UserInfo user = engine.getProfileUserInfo(id);
        user.id = "alice";
        user.passwd = "secret";
        assertTrue(engine.setProfileUserInfo(id, user));
        AdvancedInfo advanced = engine.getAdvancedInfo();
        advanced.logLevel = MainControllerInfo.LOG_LEVEL_HIGH; // info lines are logged too
        assertTrue(engine.setAdvancedInfo(advanced));
        String export = new File(app.getFilesDir(), "profile.xml").getPath();
        assertTrue(engine.exportProfile(id, export));
        assertFalse("the password is masked in the log", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret")));
        assertTrue(engine.removeProfile(id, false));
        assertNull(engine.getProfileListInfo());
        ImportConfigureFileErrorInfo imported = engine.importConfigureFileWithGetError(export, 0);
        assertEquals(1, imported.result);
        assertFalse("the password is masked in the log", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret")));
        // The same profile imported again from the file's text, its lines joined as the file import joins them.
        String text = Files.readAllLines(new File(export).toPath()).stream().map(String::trim).collect(Collectors.joining());
        // A copy with an encode frame rate out of range is refused whole.
        ImportConfigureFileErrorInfo refused = engine.importConfigureStringWithGetError(text.replaceFirst("(<Framerate[^>]*) val=\"\\d+\"", "$1 val=\"9\""),
                MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE, 0);
        assertEquals(0, refused.result);
        assertEquals("VideoEncodeSetting Framerate", refused.element);
        assertEquals(1, engine.importConfigureStringWithGetError(text, MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE, 0).result);
        assertFalse("the password is masked in the log", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret")));
        // Volumes are not part of an exported profile: they are set on the imported one.
        id = engine.getProfileListInfo()[0].id;
        VolumeInfo volume = engine.getProfileVolumeInfo(id);
        volume.normalSpk = 3;
        volume.handsfreeMic = 2;
        assertTrue(engine.setProfileVolumeInfo(id, volume));

        engine.uninitialize();
        idle(8000);
        engine = startEngine();

        ProfileListInfo[] profiles = engine.getProfileListInfo();
        assertEquals(1, profiles.length);
        assertEquals("Home", profiles[0].name);
        user = engine.getProfileUserInfo(profiles[0].id);
        assertEquals("alice", user.id);
        assertEquals("secret", user.passwd);
        volume = engine.getProfileVolumeInfo(profiles[0].id);
        assertEquals(3, volume.normalSpk);
        assertEquals(2, volume.handsfreeMic);
    }

    @Test
    public void notificationAndTerminalSettingsImport() throws Exception {
        EngineServices.start(false);

        IMainController engine = startEngine();
        int id = engine.makeNewProfile(0, "Office");
        IncomingActionInfo action = engine.getIncomingCallActionInfo(id);
        action.notifyVm = 1;
        action.openVmActivity = 0;
        action.openImActivity = 1;
        assertTrue(engine.setProfileIncomingCallActionInfo(id, action));
        // The incoming call notice is locked by an import.
        assertEquals(1, engine.importConfigureStringWithGetError("<root><Profile id=\"" + id + "\"><Notification><Incoming val=\"1\" editable=\"0\"/>"
                + "</Notification></Profile></root>", MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE, 0).result);
        // A sign-in first writes the whole configuration to the settings log, the profile's notifications with it.
        engine.systemLogin(id);
        String export = null;
        for (int i = 0; i < 100 && export == null; i++) {
            idle(50);
            export = ShadowLog.getLogs().stream().map(log -> log.msg).filter(msg -> msg.contains("profile export [<")).findFirst().orElse(null);
        }
        assertNotNull(export);
        action.notifyVm = 0;
        action.openVmActivity = 1;
        assertTrue(engine.setProfileIncomingCallActionInfo(id, action));
        // Its profile imported back, its lines joined as the file import joins them, sets them as they were.
        export = export.substring(export.indexOf("profile export [") + 16, export.lastIndexOf(']')).lines().map(String::trim)
                .collect(Collectors.joining()).replaceFirst("<Terminal>.*</Terminal>", "");
        assertEquals(1, engine.importConfigureStringWithGetError(export, MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE, 0).result);
        action = engine.getIncomingCallActionInfo(id);
        assertEquals(1, action.notifyVm);
        assertEquals(0, action.openVmActivity);
        assertEquals(1, action.openImActivity);
        assertEquals(Integer.valueOf(0), engine.getConfigEditableMapInfo(id).get("NoticeIncomingCall"));

        // A terminal import with every volume and audio item is recorded as a terminal update.
        assertEquals(1, engine.importConfigureStringWithGetError("<root><Terminal><SysVolumeCollection><Normal spk=\"1.0\" mic=\"1.0\"/>"
                + "<HandsFree spk=\"1.0\" mic=\"1.0\"/><BlueTooth spk=\"1.0\" mic=\"1.0\"/></SysVolumeCollection><SysAudioSetting>"
                + "<AudioMode val=\"1\"/><AudioSource val=\"3\"/><ToneAudioStream val=\"1\"/></SysAudioSetting></Terminal></root>",
                MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE, 0).result);
        assertEquals(MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_UPDATE, engine.getImportConfigureFileHistory()[0].terminal);
    }

    @Test
    public void kpImportSkipsAProfileWithoutId() throws Exception {
        EngineServices.start(false);

        IMainController engine = startEngine();
        ImportConfigureFileErrorInfo[] imported = new ImportConfigureFileErrorInfo[1];
        // The import runs on a thread of its own, so that a read that never ends fails the wait below.
        Thread reading = new Thread(() -> {
            try {
                imported[0] = engine.importKpConfigureString("<profile id=\"Office\"><user_id val=\"alice\"/><password val=\"secret\"/></profile>"
                        + "<profile><user_id val=\"bob\"/></profile>");
            } catch (android.os.RemoteException e) {
                throw new RuntimeException(e);
            }
        });
        reading.setDaemon(true);
        reading.start();
        reading.join(30000);
        assertNotNull("the import ends", imported[0]);
        assertEquals(1, imported[0].result);
        ProfileListInfo[] profiles = engine.getProfileListInfo();
        assertEquals(1, profiles.length);
        assertEquals("Office", profiles[0].kp_profileId);
        assertFalse("the password is masked in the log", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret")));
        // A second profile, stored next to it, keeps its own editable flags when it is imported again.
        assertEquals(1, engine.importKpConfigureString("<profile id=\"Home\"><user_id val=\"carol\" editable=\"0\"/></profile>").result);
        assertEquals(1, engine.importKpConfigureString("<profile id=\"Home\"><password val=\"carol123\"/></profile>").result);
        int home = engine.getProfileListInfo()[1].id;
        assertEquals("Home", engine.getProfileKpProfileIdInfo(home));
        assertEquals(Integer.valueOf(0), engine.getConfigEditableMapInfo(home).get("UserID"));
    }
}
