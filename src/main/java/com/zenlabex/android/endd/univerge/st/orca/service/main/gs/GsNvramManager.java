/*
 * Wraps the device's key-value NVRAM store and a delayed re-login worker for the phone service.
 * Reads go through getNvram, which always yields a string, and writes go through setNvram, which
 * sets then commits. The expected order is: construct, which publishes the static instance;
 * setProfileManager; initialize, which builds the callback on its own HandlerThread; then
 * startCallback. uninitialize undoes these steps. importGT890 hands an item to ProfileManager, and
 * for some results it starts ReloginWaitThread, which waits until no call is active and then asks
 * MainController to log in again with the profile in use.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main.gs;

import android.os.HandlerThread;
import android.os.SystemClock;

import com.gs.core.config.ConfigManager;
import com.gs.nvram.NvramManager;
import com.gs.nvram.api.NvramApi;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileManager;

public class GsNvramManager {
    private static final String TAG = "GsNvramManager";

    public static final String SHORTCUT_SPLIT = "___";

    public static final int VIDEO_ENCODE_SETTING_BITRATE_DEFAULT = 1;
    public static final int VIDEO_ENCODE_SETTING_FRAME_RATE_DEFAULT = 2;
    public static final int VIDEO_ENCODE_SETTING_RESOLUTION_DEFAULT = 3;
    public static final String VIDEO_H264_PROFILE_LEVEL_DEFAULT = "3.1";
    public static final String VIDEO_H264_PROFILE_LEVEL_ID_DEFAULT = "42801f";

    public static final String AUDIO_CODEC_OPUS = "123";
    public static final String AUDIO_CODEC_G7221 = "98";

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    GsNvramCallback callback = null;

    /**
     * Holds the most recently constructed instance, so getInstance returns null until the
     * constructor has run.
     */
    private static GsNvramManager gsNvramManager = null;

    private ProfileManager profileManager = null;

    ReloginWaitThread reloginWaitThread = null;

    /**
     * Constructor
     */
    public GsNvramManager() {
        gsNvramManager = this;
    }

    public static GsNvramManager getInstance() {
        return gsNvramManager;
    }

    /**
     * Reports true when the NVRAM value under key 22289 contains the package prefix as a
     * substring; a missing or empty value, or no match, gives false.
     */
    public static boolean isDefaultApplicationPhone() {
        boolean ret = false;
        String basestring = NvramManager.instance().get(Integer.toString(22289));
        if (basestring != null && basestring.length() > 0) {
            if (basestring.indexOf("com.zenlabex.android.endd.univerge.st.st500") >= 0) {
                ret = true;
            }
        }
        return ret;
    }

    public void applyConfig() {
        try {
            ConfigManager.instance().applyConfig();
        } catch (Exception e) {
            logger.logErrorWithCause("applyConfig error", e);
        }
    }

    /**
     * Maps a null value, or any exception from the store, to an empty string, so callers cannot
     * tell a missing key from a read failure.
     */
    public String getNvram(int id) {
        String ret = null;
        try {
            NvramManager nvram = NvramManager.instance();
            String key = Integer.toString(id);
            ret = nvram.get(key);
        } catch (Exception e) {
            logger.logErrorWithCause("getNvram error", e);
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * Starts at -1, so an exception from ProfileManager also yields -1. A positive result for the
     * item GsNvramItemMap.getId(27, 1) also triggers a full import. Only a result of exactly 2
     * starts or restarts the re-login wait.
     */
    public int importGT890(int id) {
        int profile = -1;
        try {
            profile = profileManager.importGT890(id);
        } catch (Exception e) {
            logger.logErrorWithCause("importGT890 error", e);
        }
        if (profile > 0) {
            if (id == GsNvramItemMap.getId(27, 1)) {
                try {
                    profileManager.importGT890All(false);
                } catch (Exception e) {
                    logger.logErrorWithCause("importGT890 all error", e);
                }
            }
        }
        if (profile == 2) {
            startReloginWaitThread();
        }
        return profile;
    }

    /*
     * 初期化
     */
    public void initialize() {
        logger.logTrace("initialize");

        try {
            // A dedicated looper thread lets NVRAM change callbacks run off the caller's thread;
            // callback stays null if this block throws, which turns startCallback and uninitialize
            // into no-ops.
            HandlerThread handlerThread = new HandlerThread("gs_nvram_callback_thread");
            handlerThread.start();
            callback = new GsNvramCallback(handlerThread.getLooper());

            logger.logTrace("GT890 addCallback " + GsNvramItemMap.getCallbackListString());
            logger.logTrace("GT890 Emergency Call Number:" + getNvram(25675));
            logger.logTrace("GT890 DisableCamera:" + isDisableCamera());
            logger.logTrace("GT890 Disable USB Port:" + getNvram(22036));
            logger.logTrace("GT890 Handset Option:" + getNvram(22290));
            logger.logTrace("GT890 3rd Party App Package Name:" + getNvram(22276));
            logger.logTrace("GT890 Default Application(Phone):" + getNvram(22289));
        } catch (Exception e) {
            logger.logErrorWithCause("initialize addCallback error", e);
        }
    }

    // カメラ機能利用判定
    public boolean isDisableCamera() {
        // Returns true only when key 22236 holds exactly "0"; null, any other value, or an
        // exception gives false.
        boolean camera = false;
        try {
            NvramManager nvram = NvramManager.instance();
            String val = nvram.get(Integer.toString(22236));
            if (val != null && val.equals("0")) {
                camera = true;
            }
        } catch (Exception e) {
            logger.logErrorWithCause("isDisableCamera error", e);
        }
        return camera;
    }

    /**
     * Writes then commits, and treats any non-zero status or exception from either step as
     * failure. If the set succeeds but the commit fails, the method still returns false.
     */
    public boolean setNvram(int id, String value) {
        int ret;
        try {
            ret = NvramManager.instance().set(Integer.toString(id), value);
        } catch (Exception e) {
            logger.logErrorWithCause("setNvram set error", e);
            return false;
        }
        if (ret != 0) {
            logger.logError("setNvram set error. id:" + id + " val:" + value + " result:" + ret);
            return false;
        }

        try {
            ret = NvramManager.instance().commit();
        } catch (Exception e) {
            logger.logErrorWithCause("setNvram commit error", e);
            return false;
        }
        if (ret != 0) {
            logger.logError("setNvram commit error. id:" + id + " val:" + value + " result:" + ret);
            return false;
        }

        return true;
    }

    /**
     * Writes the same value into profiles 1 through 16. A false result from setNvram marks failure
     * but moves on to the next profile. An exception, for example from GsNvramItemMap.getId, stops
     * the loop at that profile.
     */
    public boolean setNvramProfile(int id, String value) {
        boolean ret = true;
        for (int profileId = 1; profileId <= 16; profileId++) {
            try {
                if (!setNvram(GsNvramItemMap.getId(id, profileId), value)) {
                    logger.logError("setNvramProfile setNvram error. item:" + id + " profile:" + profileId + " val:" + value);
                    ret = false;
                }
            } catch (Exception e) {
                logger.logErrorWithCause("setNvramProfile set error. item:" + id + " val:" + value, e);
                ret = false;
                break;
            }
        }
        return ret;
    }

    public void setProfileManager(ProfileManager manager) {
        this.profileManager = manager;
    }

    /**
     * Does nothing unless initialize has created the callback; registers it for the item list from
     * GsNvramItemMap.
     */
    public void startCallback() {
        if (callback != null) {
            logger.logTrace("startCallback");
            try {
                NvramApi.addCallback(callback.callback, GsNvramItemMap.getCallbackListString());
                logger.logTrace("GT890 addCallback " + GsNvramItemMap.getCallbackListString());
            } catch (Exception e) {
                logger.logErrorWithCause("initialize addCallback error", e);
            }
        }
    }

    /**
     * Synchronized with ReloginWaitThread.release so that creating, resetting and clearing the
     * field do not interleave. A second call while a thread is waiting only moves startTime
     * forward, which pushes the re-login back by a further 3 seconds rather than starting another
     * thread.
     */
    public synchronized void startReloginWaitThread() {
        try {
            if (reloginWaitThread == null) {
                logger.logTrace("startReloginWaitThread create");
                reloginWaitThread = new ReloginWaitThread();
                reloginWaitThread.startTime = SystemClock.elapsedRealtime();
                reloginWaitThread.cancel = false;
                reloginWaitThread.setName("ReloginWaitThread " + reloginWaitThread.startTime);
                reloginWaitThread.start();
            } else {
                reloginWaitThread.startTime = SystemClock.elapsedRealtime();
                logger.logTrace("startReloginWaitThread reset " + reloginWaitThread.startTime);
            }
        } catch (Exception e) {
            logger.logErrorWithCause("startReloginWaitThread error", e);
        }
    }

    public void stopCallback() {
        if (callback != null) {
            logger.logTrace("stopCallback");
            try {
                NvramApi.removeCallback(callback.callback);
            } catch (Exception e) {
                logger.logErrorWithCause("uninitialize removeCallback error", e);
            }
        }
    }

    /**
     * Sets the cancel flag and interrupts the thread so a sleeping worker wakes early and exits;
     * clearing the field lets the next startReloginWaitThread create a fresh thread.
     */
    public void stopReloginWaitThread() {
        try {
            if (reloginWaitThread != null) {
                logger.logTrace("stopReloginWaitThread cancel");
                reloginWaitThread.cancel = true;
                reloginWaitThread.interrupt();
                reloginWaitThread = null;
            }
        } catch (Exception e) {
            logger.logErrorWithCause("stopReloginWaitThread error", e);
        }
    }

    /*
     * 終了時にNvramManagerに登録したCallbackを解除する
     */
    public void uninitialize() {
        logger.logTrace("uninitialize");

        // The relogin thread is stopped before the callback is removed and destroyed; callback is
        // cleared even if removal throws.
        if (callback != null) {
            logger.logTrace("stopCallback");

            stopReloginWaitThread();

            try {
                stopCallback();
                callback.destroy();
            } catch (Exception e) {
                logger.logErrorWithCause("uninitialize removeCallback error", e);
            }
            callback = null;
        }

        profileManager = null;
    }

    /**
     * Polls once a second and attempts re-login no sooner than 3000 ms after startTime. For
     * example, with startTime at 10000 ms the first attempt comes on the first wake at or after
     * 13000 ms.
     */
    class ReloginWaitThread extends Thread {
        public long startTime = 0;
        public boolean cancel = false;

        /**
         * Clears the shared field only if it still points at this thread, so a newer thread
         * created by startReloginWaitThread is left alone; calling it twice is harmless.
         */
        private void release() {
            synchronized (GsNvramManager.this) {
                if (reloginWaitThread == this) {
                    reloginWaitThread = null;
                }
            }
        }

        @Override
        public void run() {
            logger.logTrace("ReloginWaitThread start");
            while (true) {
                if (cancel) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e) { }
                if (cancel) {
                    logger.logTrace("ReloginWaitThread end(cancel)");
                    break;
                }

                if (SystemClock.elapsedRealtime() < startTime + 3000) {
                    continue;
                }

                logger.logTrace("ReloginWaitThread relogin");
                try {
                    OrcaTelState[] states = MainController.getAllCallSessionStatic();
                    if (states != null && states.length != 0) {
                        // 通話中は再ログインを延期する
                        startTime = SystemClock.elapsedRealtime() - 2000;
                        logger.logTrace("ReloginWaitThread state fail. " + startTime);
                    } else {
                        // Released before the login call so that a startReloginWaitThread arriving
                        // during the login creates a new waiter instead of resetting this
                        // finishing one.
                        release();
                        MainController.systemLoginChangeProfileStatic(profileManager.getUseProfileInfo());
                        break;
                    }
                } catch (Exception e) {
                    logger.logErrorWithCause("ReloginWaitThread relogin error", e);
                    break;
                }
            }

            release();
            logger.logTrace("ReloginWaitThread end");
        }
    }
}
