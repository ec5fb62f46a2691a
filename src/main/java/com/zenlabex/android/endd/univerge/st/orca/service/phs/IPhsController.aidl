package com.zenlabex.android.endd.univerge.st.orca.service.phs;

import com.zenlabex.android.endd.univerge.st.orca.service.main.PhsSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsControllerCallback;

interface IPhsController {
    boolean addCallback(IPhsControllerCallback callback);
    boolean alertIndicate();
    boolean configureSyncRequest();
    boolean configureTestMode(boolean start);
    boolean connect(int timeoutMs, String btId, int type);
    boolean disconnect();
    boolean fwDlDataRequest();
    boolean fwDlEndRequest();
    boolean fwDlStartRequest(boolean start, boolean consoleLock);
    boolean holdRequest(boolean hold);
    boolean incomingCallAnswer();
    boolean init();
    boolean keyPadFacility(in byte[] digits);
    boolean originateCall(String number);
    boolean releaseRequest(byte reason);
    boolean releaseResponse();
    boolean removeCallback(IPhsControllerCallback callback);
    boolean requestBcPhsStatus();
    boolean resetRequest();
    boolean searchAntenna();
    boolean setKeepAliveInterval(int kai_isOn, int kai_intervalTime);
    boolean setRecvChksumEnable(boolean checksum);
    boolean settingRequest(in PhsSettingInfo settings);
    boolean soSelect(int index);
    boolean soStartRequest();
    boolean soWriteRequest(int boxNo, String phsNumber, String password);
    void stopBluetoothConnect();
    boolean testCommand(int soprofNo, in byte[] testCommand);
    boolean uninit();
    boolean versionRequest();
    boolean versionResponse();
}
