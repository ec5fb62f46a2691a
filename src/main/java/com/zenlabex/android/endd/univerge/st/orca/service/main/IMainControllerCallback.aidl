package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.main.CommunicationState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaDoNotDisturb;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaForwarding;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaRecordAndStop;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.Presence;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;

interface IMainControllerCallback {
    void notifyOnCheckSync();
    void notifyOnCommunicationState(in CommunicationState communicationState);
    void notifyOnPresence(in Presence presence);
    void notifyOnCstaRecordAndStop(in CstaRecordAndStop cstaRecordAndStop);
    void notifyOnCstaForwarding(in CstaForwarding cstaForwarding);
    void notifyOnCstaDoNotDisturb(in CstaDoNotDisturb cstaDoNotDisturb);
    void onTelStateChange(in TelephoneState telephoneState);
    void onTelStateChange2(in TelephoneState telephoneState, in OrcaTelState[] orcaTelStates);
    void notifyOnInUcInfo(in TelephoneState telephoneState, int inUcInfoType);
    void notifyOnBluetoothDeviceDiscoveryFinish(in List<String> deviceList, int result);
    void onError(int errorCode);
}
