package com.zenlabex.android.endd.univerge.st.orca.service.phs;

import com.zenlabex.android.endd.univerge.st.orca.service.main.PhsSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;

interface IPhsControllerCallback {
    void onAlert();
    void onConfigureSyncResponse(in PhsSettingInfo setting);
    void onConnect(String commandData);
    void onConnectStatesChange(int connectStatus);
    void onIncomingCall(in BtIncomingCallInfo incomingCallData);
    void onMissedIncomingCall(in List<BtMissedCalledInfo> missedCalledList);
    void onOriginateCallResponse();
    void onPhsStatusReport(in PhsSettingInfo statusReport);
    void onPhsStatusRes(in PhsSettingInfo statusRes);
    void onProgressIndication();
    void onReleaseRequest();
    void onReleaseResponse();
    void onSettingResponse(in PhsSettingInfo setting);
    void onSoSelectResponse(boolean result);
    void onSoWriteResponse(boolean result);
    void onSoWriteState(int state);
    void onTestInfo(String bleMacAddress);
    void onPhsQualityAlerm(in PhsSettingInfo info);
}
