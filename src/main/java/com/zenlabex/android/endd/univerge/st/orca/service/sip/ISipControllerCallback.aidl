package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ClientCertificateInfo;

interface ISipControllerCallback {
    void connectCall(in CallInfo call);
    void disconnectCall(in CallInfo call);
    void heldCall(boolean held, String number, int callID, in CallInfo call);
    void incomingCall(in CallInfo call);
    void outgoingCall(in CallInfo call);
    void recvIM(String callID, String message);
    void resultHoldCall(int result, String number, int callID, in CallInfo call);
    void resultRegistration(int result, int reason, boolean ipdtg);
    void resultSendIM(int result, String message);
    void resultService(int result, in CallInfo call);
    void notifyNetworkEvent(int evId);
    void onSipStackStop();
    void onSipStackStateChanged();
    int doesCallSessionExist();
    boolean getUseVideoActivationKey();
    void reupholsteringRequest(in CallInfo info);
    boolean notifyWiFiConnect();
    ClientCertificateInfo getClientCertificateInfo();
    void notifyMWI(int command);
    void callIdChange(int oldCallId, int newCallId);
    void on_csta_forwarding_event(int linkedCallId, String displayNumber, boolean voicemailFlag, String callerDisplay);
    void on_csta_record_and_stop(int statusCD, int subcommand, String number, String linkedCallId, String dialID);
    void on_csta_do_not_disturb_event(int statusCD, String displayNumber, boolean messageWaitingFlag);
    void on_presence(String name, String comment, String number);
    void sphere_call_id_update(int oldId, int newId, int state);
    void on_check_sync();
}
