/*
 * Sends call-control command frames through PhsManager.writeCmd and checks or parses inbound call
 * messages, keeping one call state in mCallStatus. Every outbound frame starts with a
 * BtComsConstants command byte followed by its payload. Inbound handlers read
 * MsgComs.getReceiveDataContents, may attach a parsed object with setDataobj, and return BC_OK,
 * BC_FORMAT_ERROR or BC_MESSAGE_IGNORE. The origination, incoming, connected and release paths
 * write mCallStatus, and only the three origination-response handlers read it.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.MsgComs;

public class BtComsCallProcess {

    /**
     * Only PHONE_STATUS_ORIGINATION is ever compared; the other states are assigned but never
     * tested in this class.
     */
    private static final int PHONE_STATUS_NULL          = 0;
    private static final int PHONE_STATUS_INCOMINGCALL  = 10;
    private static final int PHONE_STATUS_ORIGINATION   = 1;
    private static final int PHONE_STATUS_ACTIVE        = 20;

    private PhsManager mPhsManager;
    private int mCallStatus;


    public BtComsCallProcess(PhsManager mgr) {
        mCallStatus = PHONE_STATUS_NULL;
        mPhsManager = mgr;
    }

    /**
     * The frame layout is [code][number length][number bytes][auth flag][hold flag]. For example,
     * "123" gives a 7-byte frame: the code, 0x03, the three digit bytes, then two flags of 0x00 or
     * 0x01.
     */
    public void requestBcOrigCall(String call_number, boolean auth_code, boolean call_hold){
        byte[] cmdbuf;
        byte[] numbufb = call_number.getBytes();
        int    numlen = numbufb.length;

        int nCommandLen = 1+1+numlen+2;

        cmdbuf = new byte[nCommandLen];
        int nPos = 0;

        cmdbuf[nPos++] = BtComsConstants.REQUEST_BC_ORIG_CALL;

        // data contents
        cmdbuf[nPos++] = (byte)numlen;
        System.arraycopy(numbufb, 0, cmdbuf, nPos, numlen);
        nPos += numlen;

        cmdbuf[nPos++] = (byte)(auth_code ? 0x01 : 0x00);
        cmdbuf[nPos++] = (byte)(call_hold ? 0x01 : 0x00);

        mPhsManager.writeCmd(cmdbuf, true);

        // From here the three origination handlers return BC_OK until a release, incoming-call or
        // connected message changes the state.
        mCallStatus = PHONE_STATUS_ORIGINATION;
    }

    public void indicateBcAlerting() {
        byte[] cmdbuf;

        cmdbuf = new byte[1];
        cmdbuf[0] = BtComsConstants.INDICATE_BC_ALERTING;

        mPhsManager.writeCmd(cmdbuf, true);
    }

    /**
     * Accepted only while an origination is pending; after a connect, a release or an incoming
     * call, this returns BC_MESSAGE_IGNORE.
     */
    public int  onResponseUiOrigination() {
        if(mCallStatus == PHONE_STATUS_ORIGINATION)
            return BtComsConstants.BC_OK;
        else {
            return BtComsConstants.BC_MESSAGE_IGNORE;
        }
    }

    public int  onIndicateUiAlerting(){
        if(mCallStatus == PHONE_STATUS_ORIGINATION)
            return BtComsConstants.BC_OK;
        else {
            return BtComsConstants.BC_MESSAGE_IGNORE;
        }
    }

    public int  onIndicateUiProgress() {
        if(mCallStatus == PHONE_STATUS_ORIGINATION)
            return BtComsConstants.BC_OK;
        else {
            return BtComsConstants.BC_MESSAGE_IGNORE;
        }
    }

    /**
     * Parsing is done by BtComsCalledNoInfo.parseIncomingInfo. On failure its error code is
     * returned, no data object is attached and mCallStatus keeps its previous value.
     */
    public int  onIndicateUiIncomingCall(MsgComs msgComs) {
        BtComsCalledNoInfo incomingCall = null;
        byte[] dataBuf = msgComs.getReceiveDataContents();

        incomingCall = new BtComsCalledNoInfo();

        int result = incomingCall.parseIncomingInfo(dataBuf);
        if (result == BtComsConstants.BC_OK) {
            msgComs.setDataobj(incomingCall);
            mCallStatus = PHONE_STATUS_INCOMINGCALL;
        }

        return result;
    }

    public void indicateBcIncomingCallAnswer() {
        byte[] cmdbuf;

        cmdbuf = new byte[1];
        cmdbuf[0] = BtComsConstants.INDICATE_BC_INCOMING_CALL_ANSWER;

        mPhsManager.writeCmd(cmdbuf, true);
    }

    public int  onIndicateUiConnected(MsgComs msgComs){
        byte[] inputBuffer = msgComs.getReceiveDataContents();

        // Set before the payload is checked, so the call becomes active even when BC_FORMAT_ERROR
        // is returned.
        mCallStatus = PHONE_STATUS_ACTIVE;

        if(inputBuffer.length <= 0) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }

        int idx = 0;
        // Masked to 0..255, so a length byte of 0x90 reads as 144 and is rejected by the 80-byte
        // limit instead of turning negative.
        int nCallingNumberSize = inputBuffer[idx++] & 0xff;

        // The number is limited to 80 bytes. A longer or truncated field makes decodeSjisField
        // return null, and that is reported as a format error.
        String callingNumber = BtComsCalledNoInfo.decodeSjisField(inputBuffer, idx, nCallingNumberSize, 80);
        if (callingNumber == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }

        // A zero length field yields an empty string, which is still attached and reported as
        // BC_OK.
        msgComs.setDataobj(callingNumber);


        return BtComsConstants.BC_OK;
    }

    public void requestBcRelease(byte reason){
        byte[] cmdbuf;

        cmdbuf = new byte[2];
        cmdbuf[0] = BtComsConstants.REQUEST_BC_RELEASE;
        cmdbuf[1] = reason;

        mPhsManager.writeCmd(cmdbuf, true);

        // Cleared right after sending; onResponseUiRelease does not touch the state.
        mCallStatus = PHONE_STATUS_NULL;
    }

    public void responseBcRelease(){
        byte[] cmdbuf;

        cmdbuf = new byte[1];
        cmdbuf[0] = BtComsConstants.RESPONSE_BC_RELEASE;

        mPhsManager.writeCmd(cmdbuf, true);
    }

    public int  onRequestUiRelease(MsgComs msgComs) {
        byte[] inputBuffer = msgComs.getReceiveDataContents();

        // check length
        if(inputBuffer.length < 2) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        int idx = 0;

        byte anotherPhone_status= inputBuffer[idx++];
        byte smartphone_status  = inputBuffer[idx++];

        mCallStatus = PHONE_STATUS_NULL;

        return BtComsConstants.BC_OK;
    }

    public int  onResponseUiRelease() {
        return BtComsConstants.BC_OK;
    }

    public void requestBcCallHold(Boolean flag){
        byte[] cmdbuf;

        cmdbuf = new byte[2];
        cmdbuf[0] = BtComsConstants.REQUEST_BC_CALL_HOLD;
        // A null flag throws NullPointerException when it is unboxed here.
        cmdbuf[1] = (flag) ? (byte)0x01 : (byte)0x00;

        mPhsManager.writeCmd(cmdbuf, true);
    }
}
