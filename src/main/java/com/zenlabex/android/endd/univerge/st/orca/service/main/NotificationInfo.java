/*
 * Plain data holder for one notification-area entry: call and login state, number and name, lamp
 * id, ticker flag, call ID and telephony states. The three full constructors share the same nine
 * leading parameters and differ only in the optional last one.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * 通知領域情報保持クラス<br>
 * 情報の保持のみ行う
 */
public class NotificationInfo {
    public int notificationId;
    public int dialType;
    public int loginState;
    public int callState;
    public String number;
    public String name;
    public int lampId;
    public boolean tickerFlag;
    public String callID;
    /**
     * No constructor sets this field, so it stays null unless assigned directly.
     */
    public OrcaTelState orcaTelState = null;
    public OrcaTelState partnerOrcaTelState = null;
    public boolean isVideo = false;

    /**
     * Leaves every field at its default: zero, null or false.
     */
    public NotificationInfo() {
        // 何もしない
    }

    /**
     * Leaves both telephony states null and isVideo false.
     */
    public NotificationInfo(int notificationId, int dialType, int loginState, int callState,
                     String number, String name, int lampId, boolean tickerFlag, String callID) {
        this.notificationId = notificationId;
        this.dialType = dialType;
        this.loginState = loginState;
        this.callState = callState;
        this.number = number;
        this.name = name;
        this.lampId = lampId;
        this.tickerFlag = tickerFlag;
        this.callID = callID;
    }

    /**
     * Adds partnerOrcaTelState to the previous constructor's fields; isVideo stays false.
     */
    public NotificationInfo(int notificationId, int dialType, int loginState, int callState,
                     String number, String name, int lampId, boolean tickerFlag, String callID, OrcaTelState partnerOrcaTelState) {
        this.notificationId = notificationId;
        this.dialType = dialType;
        this.loginState = loginState;
        this.callState = callState;
        this.number = number;
        this.name = name;
        this.lampId = lampId;
        this.tickerFlag = tickerFlag;
        this.callID = callID;
        this.partnerOrcaTelState = partnerOrcaTelState;
    }

    // 違いはisVideo
    public NotificationInfo(int notificationId, int dialType, int loginState, int callState,
                     String number, String name, int lampId, boolean tickerFlag, String callID, boolean isVideo) {
        // partnerOrcaTelState stays null with this constructor, so a video entry carries no
        // partner state unless it is assigned afterwards.
        this.notificationId = notificationId;
        this.dialType = dialType;
        this.loginState = loginState;
        this.callState = callState;
        this.number = number;
        this.name = name;
        this.lampId = lampId;
        this.tickerFlag = tickerFlag;
        this.callID = callID;
        this.isVideo = isVideo;
    }
}
