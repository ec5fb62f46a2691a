/*
 * Gives each call state an int code from 0 to 21 and turns a code back into the name of its
 * constant. Callers store and compare the plain int values. getCallStates is the only code here
 * that reads them, and it returns a String spelled exactly like the matching constant.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

public final class CallStates {

	// コールステートの種類は以下
	public static final int IDLE = 0;
    /**
     * The codes must stay distinct: two constants with the same value would make two case labels
     * equal, and the switch below would not compile.
     */
    public static final int OUTGOING_START_WAIT = 1;
    public static final int OUTGOING_RING = 2;
    public static final int INCOMING_RING = 3;
    public static final int CONNECT_START_WAIT = 4;
    public static final int CONNECT = 5;
    public static final int HOLD_START_WAIT = 6;
    public static final int HOLD = 7;
    public static final int HOLD_END_WAIT = 8;
    public static final int HELD = 9;
    public static final int HELD_END_WAIT = 10;
    public static final int TRANSFER_DIAL_WAIT = 11;
    public static final int TRANSFER_DIAL = 12;
    public static final int TRANSFER_OUTGOING_START_WAIT = 13;
    public static final int TRANSFER_OUTGOING = 14;
    public static final int TRANSFER_CONNECT = 15;
    public static final int TRANSFER_COMPLETE_WAIT = 16;
    public static final int DROP_COMPLETE_WAIT = 17;
    public static final int DISCONNECT_BUSY_TONE = 18;
    public static final int ADDITIONAL_SERVICE_WAIT = 19;
    public static final int TRANSFER_HELD = 20;
    public static final int TRANSFER_HELD_END_WAIT = 21;
    
    
    /**
     * コールステートの確認
     * @param state(コールステートのintコード)
     * @return コールステートのString
     */
    public static String getCallStates(int state) {
        // Each of the 22 codes has its own case returning the constant's name, so getCallStates(9)
        // gives "HELD" and getCallStates(21) gives "TRANSFER_HELD_END_WAIT". A new state constant
        // needs a new case here, or it falls to the default.
        switch (state) {
            case IDLE:
                return "IDLE";
            case OUTGOING_START_WAIT:
                return "OUTGOING_START_WAIT";
            case OUTGOING_RING:
                return "OUTGOING_RING";
            case INCOMING_RING:
                return "INCOMING_RING";
            case CONNECT_START_WAIT:
                return "CONNECT_START_WAIT";
            case CONNECT:
                return "CONNECT";
            case HOLD_START_WAIT:
                return "HOLD_START_WAIT";
            case HOLD:
                return "HOLD";
            case HOLD_END_WAIT:
                return "HOLD_END_WAIT";
            case HELD:
                return "HELD";
            case HELD_END_WAIT:
                return "HELD_END_WAIT";
            case TRANSFER_DIAL_WAIT:
                return "TRANSFER_DIAL_WAIT";
            case TRANSFER_DIAL:
                return "TRANSFER_DIAL";
            case TRANSFER_OUTGOING_START_WAIT:
                return "TRANSFER_OUTGOING_START_WAIT";
            case TRANSFER_OUTGOING:
                return "TRANSFER_OUTGOING";
            case TRANSFER_CONNECT:
                return "TRANSFER_CONNECT";
            case TRANSFER_COMPLETE_WAIT:
                return "TRANSFER_COMPLETE_WAIT";
            case DROP_COMPLETE_WAIT:
                return "DROP_COMPLETE_WAIT";
            case DISCONNECT_BUSY_TONE:
                return "DISCONNECT_BUSY_TONE";
            case ADDITIONAL_SERVICE_WAIT:
                return "ADDITIONAL_SERVICE_WAIT";
            case TRANSFER_HELD:
                return "TRANSFER_HELD";
            case TRANSFER_HELD_END_WAIT:
                return "TRANSFER_HELD_END_WAIT";
            // Any value outside 0 to 21, such as -1 or 22, yields "Unknown" rather than an
            // exception, so callers never get null back.
            default:
                return "Unknown";
        }
    }

}
