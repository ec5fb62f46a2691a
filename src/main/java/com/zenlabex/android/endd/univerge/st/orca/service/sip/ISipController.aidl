package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipProperty;

interface ISipController {
    void addCallback(ISipControllerCallback callback);
    void removeCallback(ISipControllerCallback callback);
    void notifyNowNetwork();
    boolean isSipControllerRunning();
    boolean isRegisterInProcess();
    int registration(boolean isRegister);
    int dropCall(String callId);
    int holdCall(boolean isHold, String callId);
    int unInitialize();
    int setSipInfo(in SipProperty sipProperty);
    int initialize(int timerType);
    int mediaReplacesCall(String callId, boolean isVideo);
    int replacesCall(String callId, boolean isHoldCall, int resultHoldCall, int maxMediaSize);
    int unholdCallForConferenceMember(String callId);
    int conference(String callId1, String callId2);
    int blindTransfer(String callId, String blindDestination);
    int blindTransferFor3C(String callId, String blindDestination);
    int attendantTransfer(String callId1, String callId2);
    int sendDTMF(String callId, String tone);
    int sendDTMFInband(String callId, String tone);
    int sendIM(String destination, String message, out String[] MID);
    int sendInfoVideo(String callId);
    int answerCall(String callId, boolean isAudio);
    int makeCall(String destination, boolean isUseHoldCall, out String[] callId, String attendantDestination, boolean overIpv6);
    int setLoggingLevel(int level);
    int setPowerSupplyManagementLevel(int type);
}
