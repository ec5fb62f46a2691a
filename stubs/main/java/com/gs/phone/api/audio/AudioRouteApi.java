// Stand-in for the desk-phone vendor SDK (com.gs), which is not published: only the members the
// app calls, keeping their state in this process so the app runs off the device.
package com.gs.phone.api.audio;

/**
 * Where the desk phone sends call audio. One route is current at a time; the handset is the
 * route at start. No EHS headset is attached off the device.
 */
public class AudioRouteApi {

    private static final int HANDSET = 0;
    private static final int SPEAKER = 1;
    private static final int EARPHONE = 2;
    private static final int BLUETOOTH = 3;
    private static final int USB = 4;
    private static final int HDMI = 5;
    private static final int RJ9 = 6;

    private static int route = HANDSET;
    private static boolean autoSwitchByHandsetHook = true;

    public static synchronized boolean switchVoiceToHandset() { route = HANDSET; return true; }
    public static synchronized boolean switchVoiceToSpeaker() { route = SPEAKER; return true; }
    public static synchronized boolean switchVoiceToEarphone() { route = EARPHONE; return true; }
    public static synchronized boolean switchVoiceToBlueToothHeadset() { route = BLUETOOTH; return true; }
    public static synchronized boolean switchVoiceToUsbHeadset() { route = USB; return true; }
    public static synchronized boolean switchVoiceToHdmi() { route = HDMI; return true; }
    public static synchronized boolean switchVoiceToRJ9Headset() { route = RJ9; return true; }

    public static synchronized boolean isVoiceOnHandset() { return route == HANDSET; }
    public static synchronized boolean isVoiceOnSpeaker() { return route == SPEAKER; }
    public static synchronized boolean isVoiceOnEarphone() { return route == EARPHONE; }
    public static synchronized boolean isVoiceOnBlueToothHeadset() { return route == BLUETOOTH; }
    public static synchronized boolean isVoiceOnUsbHeadset() { return route == USB; }
    public static synchronized boolean isVoiceOnHdmi() { return route == HDMI; }
    public static synchronized boolean isVoiceOnRJ9Headset() { return route == RJ9; }

    public static boolean isEhsHeadsetConnected() {
        return false;
    }

    public static boolean isEhsOffHook() {
        return false;
    }

    public static synchronized void enableAutoSwitchVoiceByHandsetHook(boolean enable) {
        autoSwitchByHandsetHook = enable;
    }
}
