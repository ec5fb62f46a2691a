package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * States of the Bluetooth handset (PHS) connection as TelephoneState.phsConnectState holds them.
 */
public final class PhsStates {

    public static final int CONNECT = 1;
    public static final int DISCONNECT = 2;

    /**
     * Name of a state for the log, "Unknown" for any other value.
     */
    public static String getPhsStates(int state) {
        switch (state) {
            case CONNECT:
                return "CONNECT";
            case DISCONNECT:
                return "DISCONNECT";
            default:
                return "Unknown";
        }
    }
}
