// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.core.config;

import com.gs.nvram.NvramManager;

/**
 * Applies the committed NVRAM settings to the device.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager instance() {
        return INSTANCE;
    }

    /**
     * Off the device nothing reads the settings but the NVRAM itself, so applying them means
     * committing what is pending.
     */
    public void applyConfig() {
        NvramManager.instance().commit();
    }
}
