// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.core.light;

/**
 * The desk phone's lamp: one custom colour at a time, steady (1) or blinking (2).
 */
public class GsLightsManager {

    private static final GsLightsManager INSTANCE = new GsLightsManager();

    private int color = 0;
    private int lightNo = 0;

    public static GsLightsManager instance() {
        return INSTANCE;
    }

    public synchronized void openCustom(int color, int lightNo) {
        this.color = color;
        this.lightNo = lightNo;
    }

    public synchronized void closeCustom() {
        color = 0;
        lightNo = 0;
    }
}
