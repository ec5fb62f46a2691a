/*
 * Runs one Bluetooth RFCOMM link to a peer device and the command protocol carried over it.
 * connect stores a target device name and starts a listening thread, which accepts connections
 * until one comes from a device with that name and then hands the socket to a read thread that
 * streams bytes into a BtReadBuff. onRead takes one received command buffer, drops repeated
 * sequence numbers, acknowledges the command and dispatches it to the protocol helpers and to
 * PhsController callbacks. Outgoing commands go through writeCmd, which can wait for a matching
 * ack and resend. Delayed CmdWriteThreads, an alarm-driven keep-alive, a status polling thread and
 * a two-step SO write thread share the link; init must run before connect.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.PhsSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtComsCallProcess;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtComsCalledNoInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtComsConfSyncInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtComsConstants;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtComsMiscellaneous;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtComsMissedCalledInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.BtReadBuff;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.MsgComs;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaMic;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaSpk;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.spp.Constants;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

/**
 * Nearly every method dereferences the helpers, media objects and read buffer that init creates,
 * so init must run first. Work arrives on several threads: the caller's, the listening thread, the
 * read thread, CmdWriteThreads, the status polling thread, the SO write thread and the broadcast
 * receiver.
 */
public class PhsManager {

    iMeRuLogger logger = iMeRuLogger.getLogger("PhsController");

    // Peer Type
    public static final int PEER_TYPE_ROUTER   = 0;
    public static final int PEER_TYPE_PHONE    = 1;

    // Keep alive type
    public static final int KEEP_ALIVE_TYPE_OUTGOING = 1;
    public static final int KEEP_ALIVE_TYPE_INCOMING = 2;

    private PhsController mPhsCtrl;
    /**
     * Exists only while the listening thread waits for a peer. It is closed after every accept
     * attempt and recreated on the next pass, and stopBluetoothThread closes it to end a blocked
     * accept().
     */
    private BluetoothServerSocket mBluetoothServerSocket = null;
    /**
     * The connected data link. startBluetoothThread sets it, and the keep-alive probe, the version
     * watchdog in CmdWriteThread and stopBluetoothThread close and clear it. Closing it makes the
     * read thread's read() throw, which ends that connection.
     */
    private BluetoothSocket mBluetoothSocket = null;
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Receives every chunk the read thread reads. init builds it with the speaker, the microphone
     * and this manager.
     */
    private BtReadBuff mSeparateBuff = null;
    /**
     * Both streams are set only while a read thread is connected. mOutStream is cleared under
     * writeLock, so a write already in progress finishes before the stream goes away.
     */
    private InputStream mInStream = null;
    private OutputStream mOutStream = null;

    private MediaMic mMediaMic = null;
    private MediaSpk mMediaSpk = null;
    private BtComsCallProcess mBtComsCallProcess = null;
    private BtComsMiscellaneous mBtComsMiscellaneous = null;

    private PhsBluetoothAcceptThread mPhsBluetoothAcceptThread = null;
    private PhsBluetoothThread mPhsBluetoothThread = null;

    /**
     * True means the thread should stop or is not running. Both flags are read and written under
     * acceptLock. mPhsBluetoothThreadStop starts false, but the first connect sets it through
     * stopBluetoothThread(3), which is what lets startBluetoothThread launch a read thread.
     */
    private boolean mPhsBluetoothAcceptThreadStop = false;
    private boolean mPhsBluetoothThreadStop = false;

    /**
     * Incremented once per successful connection. Each CmdWriteThread records the value when it is
     * created and drops its command if the value has changed by the time its delay ends.
     */
    int connectionId = 0;

    Object acceptLock = new Object(); // to sync between accept thread and bluetooth thread
    Object writeLock  = new Object();  // write lock
    /**
     * Held for the whole send-and-wait cycle of an acked command, so only one command at a time
     * can be waiting for its ack.
     */
    Object cmdLock    = new Object();    // write cmd & Ack sync lock

    /**
     * Starts at -1 and is reset to -1 for each connection, so the first received sequence number,
     * being zero or more, always counts as new.
     */
    int lastRecvSeqNo       = -1;
    int lastSequentialSeqNo = -1;
    boolean seqNoRepeated   = false;
    boolean seqNoWrapped    = false;
    boolean versionRequested = false;

    /**
     * Guards waitingForAck and the two expected values. writeCmd sets them and onAck clears
     * waitingForAck when the matching ack arrives.
     */
    Object ackLock         = new Object();
    int ackTimeoutMs       = 500;
    boolean waitingForAck  = false;
    int expectedAckSeq     = 0;
    int expectedAckId      = 0;
    /**
     * The loop in writeCmd runs from 0 through this value, so an unanswered command is sent four
     * times and blocks for about 4 × 500 ms = 2 s.
     */
    int maxWriteRetries    = 3;

    boolean voiceCallFlag   = true;
    boolean dataCallFlag    = true;
    String deviceName       = "";
    String deviceAddress    = "";
    /**
     * Starts at 2, the same value disconnect sets. startBluetoothWaitThread sets 0, and the read
     * thread sets 1 once both streams are open.
     */
    int connectState        = 2;

    /**
     * Copied from connect's device type. A value of 0 listens on ACCEPTER_UUID, and any other
     * value listens on INITIATOR_UUID.
     */
    int listenRole = 0;

    /**
     * Guards soStartPending, soWritePending and soWriteResult. SoWriteThread waits on this lock,
     * and the two response handlers notify it.
     */
    Object soLock = new Object();
    SoWriteThread soWriteThread = null;
    int soStartTimeoutMs = 60000; // so start response timeout
    int soWriteTimeoutMs = 60000; // so write response timeout

    boolean soStartPending  = false;
    boolean soWritePending  = false;
    /**
     * Set to false before each SO write starts, so a write that times out is reported as false.
     */
    boolean soWriteResult   = false;

    /**
     * Measured in seconds. A value of 0 stops both startKeepAlive and setKeepAliveTimer from
     * arming the alarm.
     */
    int keepAliveIntervalSec = 340; // keep alive interval
    boolean keepAliveRegistered = false;

    Object keepAliveLock = new Object();
    /**
     * How long the keep-alive receiver waits, in milliseconds, for a status message to clear
     * keepAliveResponsePending before it closes the socket.
     */
    int keepAliveResponseTimeoutMs = 2000;
    boolean keepAliveResponsePending = false;

    /**
     * Used only for type 2 polling started by alertIndicate. A value of 0 or less disables that
     * polling; type 1 always uses 1200 ms.
     */
    int statusRequestIntervalMs = 1000;
    PhsStatusRequestThread statusRequestThread = null;
    boolean statusRequestStopped = false;

    boolean settingInProgress = false;

    /**
     * Prints each byte as two lowercase hex digits with no separator; for example {0x0A, 0xFF}
     * gives "0aff", because %02x prints a negative byte as its unsigned value. The array must hold
     * at least one byte, otherwise sb stays null and requireNonNull throws.
     */
    private static String byteToHexString(byte[] value) {
        StringBuilder sb = null;
        if (value.length > 0) {
            for (byte v : value) {
                String str = String.format("%02x", v);
                if (sb == null) {
                    sb = new StringBuilder(str);
                } else {
                    sb.append(str);
                }
            }
        }
        Objects.requireNonNull(sb);
        return sb.toString();
    }

    /**
     * Builds a log line for a received or framed command. An optional leading "CMD" is skipped,
     * and the rest is split into a sequence byte, two record bytes, an id byte and the contents.
     * For example, "CMD" followed by 05 00 01 20 AA prints "(name)05 0001 20 aa", where the name
     * comes from getMessageName.
     */
    private static String byteToString(byte[] cmdBuff, int cmdReadLen) {
        int offset = 0;
        if ((cmdReadLen >= 3)
            && (cmdBuff[0] == 'C') && (cmdBuff[1] == 'M') && (cmdBuff[2] == 'D')) {
            offset = 3;
        }

        int length = cmdReadLen - offset;
        byte[] buffer = new byte[length];
        System.arraycopy(cmdBuff, offset, buffer, 0, length);

        // Offsets are relative to the copy with the prefix removed, so the same layout applies
        // whether or not "CMD" was present.
        byte   cmdSeqNo = buffer[0];
        byte[] recNo = Arrays.copyOfRange(buffer, 1, 3);
        byte   cmdId = buffer[3];
        byte[] contents = Arrays.copyOfRange(buffer, 4, length);

        // Acks are labelled "(Ack)" and not looked up by name, because the two ack ids are checked
        // before the generic branch.
        if ((cmdId == BtComsConstants.COMS_L2_ACK) || (cmdId == BtComsConstants.COMT_L2_ACK)) {
            return "(Ack)"
                + String.format("%02x", cmdSeqNo) + " " + byteToHexString(recNo)
                + " " + String.format("%02x", cmdId) + " " + byteToHexString(contents);

        } else if ((contents != null) && (contents.length > 0)) {
            return "(" + BtComsConstants.getMessageName(cmdId) + ")"
                + String.format("%02x", cmdSeqNo) + " " + byteToHexString(recNo)
                + " " + String.format("%02x", cmdId) + " " + byteToHexString(contents);

        } else {
            return "(" + BtComsConstants.getMessageName(cmdId) + ")"
                + String.format("%02x", cmdSeqNo) + " " + byteToHexString(recNo)
                + " " + String.format("%02x", cmdId);
        }
    }

    /**
     * Acks, status responses and reports, and test info reports do not advance lastSequentialSeqNo
     * in onEvent. Every other id counts as sequential, so a repeat of such a command is dropped.
     */
    private boolean isSequentialCmd(byte cmdId) {
        if ((cmdId == BtComsConstants.COMT_L2_ACK)
            || (cmdId == BtComsConstants.RESPONSE_UI_PHS_STATUS)
            || (cmdId == BtComsConstants.REPORT_UI_PHS_STATUS)
            || (cmdId == BtComsConstants.REPORT_UI_TEST_INFO))
        {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles the keep-alive alarm. When a probe is due, it sends a status request and blocks up
     * to keepAliveResponseTimeoutMs for onKeepAliveResponse. If no status message arrives in that
     * time, it closes the socket so the read thread ends the connection and listening restarts.
     */
    private BroadcastReceiver keepAliveBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PHS_KEEP_ALIVE")) {
                logger.i("[AlarmManager] MainControllerInfo.COMMAND_PHS_KEEP_ALIVE");
                synchronized(keepAliveLock) {
                    // After stopKeepAlive clears the flag, a late broadcast does nothing and does
                    // not re-arm the alarm.
                    if (keepAliveRegistered == false) {
                        return;
                    }
                    TelephoneState telephoneState = mPhsCtrl.getTelephoneState();
                    boolean doKeepAlive = false;
                    // A probe is skipped while the status polling thread runs, since that thread
                    // already requests status. The call-state test reduces to "idle, or a call
                    // whose dial type is not PHS".
                    if ((mBluetoothSocket != null) && (statusRequestThread == null) && (telephoneState != null)) {
                        if ((telephoneState.callState == CallStates.IDLE)
                            || ((telephoneState.callState != CallStates.IDLE)
                                && (telephoneState.dialType != MainControllerInfo.DIAL_TYPE.PHS))) {
                            keepAliveResponsePending = true;
                            doKeepAlive = true;
                        }
                    }
                    if (doKeepAlive) {
                        requestBcPhsStatus();
                        try {
                            // wait() releases keepAliveLock, so onKeepAliveResponse can take the
                            // lock, clear the flag and notify when a status message is handled.
                            keepAliveLock.wait(keepAliveResponseTimeoutMs);
                        } catch (InterruptedException e) {/* nothing */}
                        if (keepAliveResponsePending) {
                            logger.e("Keep alive response error. BluetoothSocket close");
                            keepAliveResponsePending = false;
                            if (mBluetoothSocket != null) {
                                try {
                                    // Closing the socket makes the read thread's blocked read()
                                    // fail. That thread then stops keep-alive and polling and,
                                    // since no stop was requested, starts listening again.
                                    mBluetoothSocket.close();
                                } catch (Exception e) {
                                    logger.e("mBluetoothSocket close() failed", e);
                                }
                                mBluetoothSocket = null;
                            }
                        }
                    }
                    // setExact arms a single alarm, so the alarm is re-armed on every broadcast,
                    // whether or not a probe was sent.
                    setKeepAliveTimer();
                }
            } else {
                logger.e("Other action[" + action + "]");
            }
        }
    };

    /**
     * Called from onEvent for an ack. It clears waitingForAck only when the ack's content bytes 0
     * and 1 equal the id and sequence values that writeCmd captured, and a mismatched ack leaves
     * the writer waiting. It always returns true.
     */
    public boolean onAck(final MsgComs rBtCmdData) {
        synchronized(ackLock) {
            byte[] data = rBtCmdData.getReceiveDataContents();
            // Both sides are sign-extended bytes, because writeCmd also stores a byte into the int
            // fields, so values above 0x7F still compare equal.
            if (waitingForAck && (expectedAckSeq == data[1]) && (expectedAckId == data[0])) {
                waitingForAck = false;
                ackLock.notifyAll();
            }
        }
        return true;
    }

    /**
     * Filters repeated sequence numbers, then sends the ack and runs the handler for the message
     * id. Handlers pass decoded data to the protocol helpers and to PhsController callbacks, and
     * some of them schedule follow-up commands through CmdWriteThread.
     */
    private void onEvent(final MsgComs rBtCmdData) {

        byte msgId = rBtCmdData.getMsgID();
        int seqNo = rBtCmdData.getRecSeqNo();
        int compareSeqNo = seqNo;

        // Sequence No range check.
        if ((seqNo < 50) && (lastRecvSeqNo > 100)) {
            // reset sequence No
            logger.t("onEvent seqNo reset. seqNo:" + seqNo + " lastRecvCmdSeqNo:" + lastRecvSeqNo);
            // Wrap detection: with lastRecvSeqNo at 250, an incoming 3 is below 50 while the last
            // value is above 100, so it is compared as 0x100 = 256. Since 256 is greater than 250,
            // the message is accepted as new and lastRecvSeqNo becomes 3.
            seqNoWrapped = true;
            compareSeqNo = 0x100;
        }

        // A number not above the last one is normally a repeat. With lastRecvSeqNo and
        // lastSequentialSeqNo both 120, a resent sequential command numbered 120 fails the test on
        // the next lines, so it is acked again but its handler does not run twice. Acks always
        // pass through.
        if (compareSeqNo <= lastRecvSeqNo) {
            if (msgId != BtComsConstants.COMT_L2_ACK) {
                if (seqNoWrapped) {
                    // After a wrap, a small number is moved above the pre-wrap range so it can be
                    // compared against lastSequentialSeqNo from before the wrap; for example, 3
                    // becomes 258.
                    seqNo += 0xFF;
                }
                // A sequential command is still accepted if its number is above the last
                // sequential number, or if seqNoRepeated shows that a non-sequential message took
                // that number. Accepting it clears both flags.
                if (isSequentialCmd(msgId) && ((seqNo > lastSequentialSeqNo) || (seqNoRepeated))) {
                    lastSequentialSeqNo = rBtCmdData.getRecSeqNo();
                    seqNoRepeated = false;
                    seqNoWrapped = false;
                } else {
                    sendAck(rBtCmdData);
                    logger.t("CMD_onEvent SeqNo overlap error");
                    return;
                }
            }
        } else {
            // A new highest number: sequential commands also move lastSequentialSeqNo, while
            // non-sequential ones leave it and may only raise seqNoRepeated.
            lastRecvSeqNo = rBtCmdData.getRecSeqNo();

            if (isSequentialCmd(msgId)) {
                lastSequentialSeqNo = lastRecvSeqNo;
                seqNoRepeated = false;
                seqNoWrapped = false;
            } else if (lastRecvSeqNo == lastSequentialSeqNo) {
                seqNoRepeated = true;
            }
        }

        // Every listed case except the ack case starts with sendAck. Ids not listed fall to
        // default and receive no ack.
        switch (msgId) {
            case BtComsConstants.COMT_L2_ACK:
                onAck(rBtCmdData);
                break;
            case BtComsConstants.INDICATE_UI_PROGRESS:
                sendAck(rBtCmdData);
                mBtComsCallProcess.onIndicateUiProgress();
                mPhsCtrl.notifyOnProgressIndication();
                // The microphone send flag is turned on by progress, alerting and connected
                // indications and turned off by a release request or releaseRequest.
                mMediaMic.setSendFlag(true);
                break;
            case BtComsConstants.RESPONSE_UI_ORIGINATION:
                sendAck(rBtCmdData);
                mBtComsCallProcess.onResponseUiOrigination();
                mPhsCtrl.notifyOnOriginateCallResponse();
                break;
            case BtComsConstants.INDICATE_UI_INCOMING_CALL:
                sendAck(rBtCmdData);
                mBtComsCallProcess.onIndicateUiIncomingCall(rBtCmdData);
                // The helper call on the line above leaves the parsed number information as the
                // message's data object. When that object is null, nothing is reported to the
                // controller.
                BtComsCalledNoInfo calledNoInfo = (BtComsCalledNoInfo)rBtCmdData.getDataObj();
                if (calledNoInfo != null) {
                    BtIncomingCallInfo incomingCallInfo = new BtIncomingCallInfo();
                    incomingCallInfo.number      = calledNoInfo.mCallingNumber;
                    incomingCallInfo.subAddress  = calledNoInfo.mCallingSubAddress;
                    // Masking with 0xFF stores the signed bytes as 0 to 255; for example, a byte
                    // of 0xFF becomes 255 rather than -1.
                    incomingCallInfo.pi          = calledNoInfo.mPi & 0xFF;
                    incomingCallInfo.cs          = calledNoInfo.mCs & 0xFF;
                    incomingCallInfo.display     = calledNoInfo.mDisplay;
                    incomingCallInfo.signal      = calledNoInfo.mSignal & 0xFF;
                    mPhsCtrl.notifyOnIncomingCall(incomingCallInfo);
                } else {
                    logger.e("BtComsCalledNoInfo is null");
                }
                break;
            case BtComsConstants.REQUEST_UI_RELEASE:
                sendAck(rBtCmdData);
                mMediaMic.setSendFlag(false);
                mBtComsCallProcess.onRequestUiRelease(rBtCmdData);
                stopPhsStatusRequestThread();
                mPhsCtrl.notifyOnReleaseRequest();
                // The release response goes out 200 ms later on a CmdWriteThread, so this handler
                // returns first. The command is dropped if a new connection replaced this one in
                // the meantime.
                startCmdWriteThread(BtComsConstants.RESPONSE_BC_RELEASE, 200, rBtCmdData.getRecSeqNo());
                break;
            case BtComsConstants.RESPONSE_UI_RELEASE:
                sendAck(rBtCmdData);
                mBtComsCallProcess.onResponseUiRelease();
                stopPhsStatusRequestThread();
                mPhsCtrl.notifyOnReleaseResponse();
                break;
            case BtComsConstants.INDICATE_UI_CONNECTED:
                sendAck(rBtCmdData);
                mBtComsCallProcess.onIndicateUiConnected(rBtCmdData);
                // INDICATE_UI_CONNECTED carries the remote number as a String data object. Polling
                // stops here because the call is now connected.
                String connectRemoteNumber = (String)rBtCmdData.getDataObj();
                stopPhsStatusRequestThread();
                mMediaMic.setSendFlag(true);
                mPhsCtrl.notifyOnConnect(connectRemoteNumber);
                break;
            case BtComsConstants.INDICATE_UI_ALERTING:
                sendAck(rBtCmdData);
                mBtComsCallProcess.onIndicateUiAlerting();
                mPhsCtrl.notifyOnAlert();
                mMediaMic.setSendFlag(true);
                break;
            case BtComsConstants.INDICATE_UI_LOW_BAT:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onIndicateUiLowBat(rBtCmdData);
                if (mBtComsMiscellaneous.isLowBat()) {
                    logger.t("onEvent Low battery alarm ON");
                } else {
                    logger.t("onEvent Low battery alarm OFF");
                }
                break;
            case BtComsConstants.INDICATE_UI_RESET:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onIndicateUiReset(rBtCmdData);
                logger.t("onEvent Reset indication");
                break;
            case BtComsConstants.INDICATE_UI_MISSED_CALL:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onIndicateUiMissedCall(rBtCmdData);
                BtComsMissedCalledInfo missedCalledInfo = (BtComsMissedCalledInfo)rBtCmdData.getDataObj();
                if ((missedCalledInfo != null) && (missedCalledInfo.getMissedCalledInfoListSize() > 0)) {
                    mPhsCtrl.notifyOnMissedIncomingCall(missedCalledInfo.getMissedCalledInfoList());
                }
                break;
            case BtComsConstants.VERSION_REQUEST:
                // Set before anything else so the 2 s version watchdog started by the read thread
                // finds it true and neither resets nor closes the link.
                versionRequested = true;
                sendAck(rBtCmdData);
                if (mBtComsMiscellaneous.onVersionRequest(rBtCmdData) != BtComsConstants.BC_OK) {
                    logger.t("onEvent onVersionRequest version error");
                }
                // With a delay of 0, the thread sends the version response and then a
                // configuration sync request.
                startCmdWriteThread(BtComsConstants.VERSION_RESPONSE, 0, rBtCmdData.getRecSeqNo());
                break;
            case BtComsConstants.RESPONSE_UI_SETTING:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onResponseUiSetting(rBtCmdData);
                byte[] contents = (byte[])rBtCmdData.getDataObj();
                if ((contents == null) || (contents.length < 4)) {
                    logger.e("RESPONSE_UI_SETTING msg size error");
                    break;
                }
                PhsSettingInfo consoleSettingInfo = new PhsSettingInfo();
                // Bytes 1 to 4 of the contents map in order to console lock, Bluetooth class,
                // sleep mode and sleep time, each masked to 0 to 255.
                consoleSettingInfo.consoleLock   = contents[1] & 0xFF;
                consoleSettingInfo.bluetoothClass = contents[2] & 0xFF;
                consoleSettingInfo.sleepMode     = contents[3] & 0xFF;
                consoleSettingInfo.sleepTime     = contents[4] & 0xFF;
                logger.t("RESPONSE_UI_SETTING CONSOLE_LOCK    :" + consoleSettingInfo.consoleLock);
                logger.t("RESPONSE_UI_SETTING BLUETOOTH_CLASS :" + consoleSettingInfo.bluetoothClass);
                logger.t("RESPONSE_UI_SETTING SLEEP_MODE      :" + consoleSettingInfo.sleepMode);
                logger.t("RESPONSE_UI_SETTING SLEEP_TIME      :" + consoleSettingInfo.sleepTime);
                mPhsCtrl.notifyOnSettingResponse(consoleSettingInfo);
                break;
            case BtComsConstants.RESPONSE_UI_PHS_CONF_SYNC: {
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onResponseUiConfSync(rBtCmdData);
                BtComsConfSyncInfo configSyncInfo = (BtComsConfSyncInfo)rBtCmdData.getDataObj();
                if (configSyncInfo == null) {
                    logger.e("BtComsConfSyncInfo is null");
                    break;
                }
                logger.t("RESPONSE_UI_PHS_CONF_SYNC Antenna :" + configSyncInfo.mAntLevel);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC Battery :" + configSyncInfo.mBatLevel);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC FW      :" + configSyncInfo.mFwVersion);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC Model   :" + configSyncInfo.mModelName);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC Select  :" + configSyncInfo.mSelectedOS);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC OS1     :" + configSyncInfo.mSoBox0);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC OS2     :" + configSyncInfo.mSoBox1);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC OS3     :" + configSyncInfo.mSoBox2);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC Loc     :" + configSyncInfo.mLoc);
                logger.t("RESPONSE_UI_PHS_CONF_SYNC TESTMODE:" + configSyncInfo.mTestMode);
                PhsSettingInfo confSyncInfo = new PhsSettingInfo();
                confSyncInfo.antennaLevel = configSyncInfo.mAntLevel;
                confSyncInfo.batteryLevel = configSyncInfo.mBatLevel;
                confSyncInfo.fwVersion    = configSyncInfo.mFwVersion;
                confSyncInfo.modelName    = configSyncInfo.mModelName;
                confSyncInfo.os           = configSyncInfo.mSelectedOS;
                confSyncInfo.os1psNumber  = configSyncInfo.mSoBox0;
                confSyncInfo.os2psNumber  = configSyncInfo.mSoBox1;
                confSyncInfo.os3psNumber  = configSyncInfo.mSoBox2;
                // The boolean fields become 1 or 0, and the alarm flag is 1 exactly when the
                // antenna level is 0.
                confSyncInfo.location     = (configSyncInfo.mLoc == true) ? 1 : 0;
                confSyncInfo.testMode     = (configSyncInfo.mTestMode == true) ? 1 : 0;
                confSyncInfo.alerm        = (confSyncInfo.antennaLevel == 0) ? 1 : 0;

                // After every configuration sync, a settings query with all four bytes 0xFF
                // follows 100 ms later.
                startCmdWriteThread(BtComsConstants.REQUEST_BC_SETTING, 100, rBtCmdData.getRecSeqNo());

                mPhsCtrl.notifyOnConfigureSyncResponse(confSyncInfo);
                // A selected value of 0xFF goes through onSoStartResponse. With no SO write in
                // progress, that schedules a reset request 100 ms later.
                if (configSyncInfo.mSelectedOS == 0xFF) {
                    logger.t("onEvent so mode");
                    onSoStartResponse();
                } else if (configSyncInfo.mTestMode == true) {
                    logger.t("onEvent test mode");
                    // Test mode reported by the peer is switched off 100 ms later, but only when
                    // the app's package name equals the fixed name here and the GUI test-mode
                    // preference is off.
                    if (mPhsCtrl.getPackageName().equals("com.zenlabex.android.endd.univerge.st.orca")
                        && (GuiPreferenceHelper.isPhsTestMode(mPhsCtrl) == false)) {
                        startCmdWriteThread(BtComsConstants.REQUEST_BC_TEST_MODE, 100, rBtCmdData.getRecSeqNo());
                    }
                }
                break;
            }
            case BtComsConstants.RESPONSE_UI_PHS_STATUS:
            case BtComsConstants.REPORT_UI_PHS_STATUS: {
                sendAck(rBtCmdData);
                // Any status response or report completes a pending keep-alive probe, including
                // one produced by the polling thread.
                onKeepAliveResponse();
                mBtComsMiscellaneous.onResponseUiPhsStatus(rBtCmdData);
                BtComsConfSyncInfo configSyncInfo = (BtComsConfSyncInfo)rBtCmdData.getDataObj();
                PhsSettingInfo confSyncInfo = new PhsSettingInfo();
                confSyncInfo.antennaLevel = configSyncInfo.mAntLevel;
                confSyncInfo.batteryLevel = configSyncInfo.mBatLevel;
                confSyncInfo.location     = (configSyncInfo.mLoc == true) ? 1 : 0;
                confSyncInfo.alerm        = (confSyncInfo.antennaLevel == 0) ? 1 : 0;

                mPhsCtrl.notifyOnPhsStatusRes(confSyncInfo);
                break;
            }
            case BtComsConstants.REPORT_UI_PHS_QUALITY:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onReportUiPhsQuality(rBtCmdData);
                if (mBtComsMiscellaneous.isPhsQualityAlarm()) {
                    logger.t("onEvent PHS quality alarm ON");
                    // Both branches send a PhsSettingInfo whose only set field is the alarm, with
                    // 1 when the helper reports a quality alarm and 0 otherwise.
                    PhsSettingInfo confSyncInfo = new PhsSettingInfo();
                    confSyncInfo.alerm = 1;
                    mPhsCtrl.notifyOnPhsQualityAlerm(confSyncInfo);
                } else {
                    logger.t("onEvent PHS quality alarm OFF");
                    PhsSettingInfo confSyncInfo = new PhsSettingInfo();
                    confSyncInfo.alerm = 0;
                    mPhsCtrl.notifyOnPhsQualityAlerm(confSyncInfo);
                }
                break;
            case BtComsConstants.REPORT_UI_TEST_INFO: {
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onReportUiTestInfo(rBtCmdData);
                // Decodes the test info bytes with the platform default charset.
                String testInfo = new String((byte[])rBtCmdData.getDataObj());
                mPhsCtrl.notifyOnTestInfo(testInfo);
                break;
            }
            case BtComsConstants.RESPONSE_UI_SO_START:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onResponseUiSoStart(rBtCmdData);
                logger.t("onEvent response so start");
                // Completes the first step of a pending SO write, or, when none is in progress,
                // schedules a reset.
                onSoStartResponse();
                break;
            case BtComsConstants.RESPONSE_UI_SO_WRITE:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onResponseUiSoWrite(rBtCmdData);
                logger.t("onEvent response so write. result:" + mBtComsMiscellaneous.isSoWriteResult());
                // Stores the result and wakes SoWriteThread only if it is waiting for the write
                // response; otherwise the result is ignored.
                onSoWriteResponse(mBtComsMiscellaneous.isSoWriteResult());
                break;
            case BtComsConstants.RESPONSE_UI_SO_SELECT:
                sendAck(rBtCmdData);
                mBtComsMiscellaneous.onResponseUiSoSelect(rBtCmdData);
                logger.t("onEvent response so select. result:" + mBtComsMiscellaneous.isSoSelResult());
                mPhsCtrl.notifyOnSoSelectResponse(mBtComsMiscellaneous.isSoSelResult());
                break;
            default:
                break;
        }
    }

    /**
     * Arms one exact wakeup alarm keepAliveIntervalSec after now on the elapsed-realtime clock.
     * The broadcast goes to AlarmRecv with the keep-alive action as the intent type, and
     * stopKeepAlive rebuilds the same PendingIntent to cancel it.
     */
    private void setKeepAliveTimer() {
        logger.i("setKeepAliveTimer");
        if (keepAliveIntervalSec == 0) {
            logger.e("setKeepAliveTimer not keep alive.");
            return;
        }
        Intent intent = new Intent(mPhsCtrl.getApplicationContext(), AlarmRecv.class);
        intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PHS_KEEP_ALIVE");

        int flags = 0;
        // From API 31, PendingIntent requires an explicit mutability flag, so older releases keep
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mPhsCtrl.getApplicationContext(), 0, intent, flags);
        Calendar cal = Calendar.getInstance();
        // Calendar serves only as an adder here: with 340 s, the trigger time is the current
        // elapsedRealtime plus 340000 ms.
        cal.setTimeInMillis(SystemClock.elapsedRealtime());
        cal.add(Calendar.SECOND, keepAliveIntervalSec);

        AlarmManager am = (AlarmManager)mPhsCtrl.getSystemService(Context.ALARM_SERVICE);

        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * Called by the listening thread after a name match, with connectRole 2. It starts a read
     * thread only when mPhsBluetoothThreadStop is true, which stopBluetoothThread with type 0 or 3
     * sets.
     */
    private void startBluetoothThread(BluetoothSocket tmpBluetoothSocket, int connectRole) {
        logger.t("startBluetoothThread Start.");

        if (mPhsBluetoothThreadStop == false) {
            logger.t("PhsBluetoothThread is started.");
        } else {
            // The socket is stored before stopBluetoothThread(2) runs, because type 2 stops the
            // listening thread and joins the old read thread but closes only the server socket,
            // never the data socket.
            mBluetoothSocket = tmpBluetoothSocket;
            stopBluetoothThread(connectRole);

            mPhsBluetoothThreadStop = false;
            mPhsBluetoothThread = new PhsBluetoothThread();
            mPhsBluetoothThread.setName("PhsBluetoothThread");
            mPhsBluetoothThread.start();

            logger.t("startBluetoothThread End.");
        }
    }

    /**
     * Called by connect and by the read thread after the peer drops. It reports state 0 and then
     * stops any threads and sockets with type 3 before a fresh listening thread starts.
     */
    private void startBluetoothWaitThread() {
        logger.t("startBluetoothWaitThread Start.");

        setConnectState(0);
        // Type 3 closes both sockets and joins the listening thread but not the read thread. This
        // is needed because the read thread itself calls this method when its loop ends.
        stopBluetoothThread(3); // all stop

        // The listening thread reads this flag under acceptLock, so it is cleared under the same
        // lock before the thread starts.
        synchronized (acceptLock) {
            mPhsBluetoothAcceptThreadStop = false;
        }
        mPhsBluetoothAcceptThread = new PhsBluetoothAcceptThread();
        mPhsBluetoothAcceptThread.setName("PhsBluetoothAcceptThread");
        mPhsBluetoothAcceptThread.start();

        logger.t("startBluetoothWaitThread End.");
    }

    /**
     * Repeats the cycle: create a server socket, accept, check the name. It exits when its stop
     * flag is set at the top of the loop or when creating the server socket fails.
     */
    class PhsBluetoothAcceptThread extends Thread {
        public boolean isExitThread() {
            synchronized (acceptLock) {
                return mPhsBluetoothAcceptThreadStop;
            }
        }
        public void run() {
            logger.t("PhsBluetoothAcceptThread start");
            BluetoothSocket tmpBluetoothSocket = null;
            for (;;) {
                if (isExitThread()) {
                    break;
                }
                // Create a new listening server socket
                logger.t("Bluetooth accept start");
                try {
                    // Both roles use the service name "CVP" with an insecure RFCOMM socket;
                    // listenRole only chooses which UUID is advertised.
                    if (listenRole == 0) {
                        mBluetoothServerSocket = mBluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord("CVP", Constants.ACCEPTER_UUID);
                    } else {
                        mBluetoothServerSocket = mBluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord("CVP", Constants.INITIATOR_UUID);
                    }
                } catch (Exception e) {
                    logger.e("BluetoothServerSocket create() failed", e);
                    break;
                }
                if (mBluetoothServerSocket != null) {
                    // This is a blocking call and will only return on a
                    // successful connection or an exception
                    tmpBluetoothSocket = null;
                    try {
                        logger.t("[Bluetooth] accept()...");
                        tmpBluetoothSocket = mBluetoothServerSocket.accept();
                        logger.t("[Bluetooth] accept() !");
                    } catch (Exception e) {
                        logger.e("[Bluetooth] BluetoothServerSocket accept() failed [" + e.getMessage() + "]");
                        try {
                            // After a failed accept, the server socket is closed and the loop
                            // starts over with a new one. stopBluetoothThread closing the socket
                            // also lands here, and the flag check then ends the loop.
                            mBluetoothServerSocket.close();
                        } catch (Exception e2) {
                            logger.e("BluetoothServerSocket close() failed", e2);
                        }
                    }
                    if (tmpBluetoothSocket == null) {
                        logger.e("tmpBluetoothSocket is null");
                        continue;
                    }
                    // Only a remote device whose name equals the name given to connect is kept.
                    // Any other connection is closed together with the server socket, and
                    // listening restarts.
                    if (deviceName.equals(tmpBluetoothSocket.getRemoteDevice().getName()) == false) {
                        logger.t("[Bluetooth] It isn't this device. [" + tmpBluetoothSocket.getRemoteDevice().getName() + "], so continue.");
                        try {
                            tmpBluetoothSocket.close();
                            mBluetoothServerSocket.close();
                        } catch (Exception e) {
                            logger.e("BluetoothServerSocket close() failed", e);
                        }
                        continue;
                    }
                    try {
                        // The server socket is closed once the right device connects, so no other
                        // peer can connect until startBluetoothWaitThread runs again.
                        mBluetoothServerSocket.close();
                    } catch (Exception e) {
                        logger.e("BluetoothServerSocket close() failed", e);
                    }
                    mBluetoothServerSocket = null;
                    // Do work to manage the connection (in a separate thread)
                    synchronized (acceptLock) {
                        logger.t("PhsBluetoothAcceptThread connected");
                        startBluetoothThread(tmpBluetoothSocket, 2);
                    }
                    logger.t("Bluetooth accept end");
                    continue;
                } else {
                    logger.e("BluetoothServerSocket is null");
                    break;
                }
            }
            logger.t("PhsBluetoothAcceptThread end");
        }
    }

    /**
     * Owns one connection. It opens the streams, resets the per-connection state, starts the
     * version watchdog and keep-alive, and feeds reads into mSeparateBuff until read() fails. If
     * nobody asked it to stop, it then starts listening again.
     */
    class PhsBluetoothThread extends Thread {
        public boolean isExitThread() {
            synchronized (acceptLock) {
                return mPhsBluetoothThreadStop;
            }
        }
        public void run() {
            int byteCount;
            logger.t("PhsBluetoothThread start");
            // Priority comes from AppCommonSetting for the thread that carries both commands and
            // audio data.
            Process.setThreadPriority(AppCommonSetting.phsThreadPriority);
            logger.i("ThreadPriority:" + AppCommonSetting.phsThreadPriority);
            if (isExitThread() == false) {
                // Get the BluetoothSocket input and output streams
                try {
                    mInStream = mBluetoothSocket.getInputStream();
                    mOutStream = mBluetoothSocket.getOutputStream();
                } catch (Exception e) {
                    logger.e("temp sockets not created", e);
                    mInStream = null;
                    mOutStream = null;
                }
                if ((mInStream != null) && (mOutStream != null)) {
                    setConnectState(1);

                    // Sequence tracking starts over for each connection, so numbers from a
                    // previous peer session cannot make new commands look like repeats.
                    lastRecvSeqNo = -1;
                    lastSequentialSeqNo = -1;
                    seqNoRepeated = false;
                    seqNoWrapped = false;
                    // Incrementing before any follow-up is scheduled makes delayed commands from
                    // the previous connection see a mismatch and drop themselves.
                    connectionId ++;
                    versionRequested = false;
                    // This is a watchdog, not a send: after 2 s, the CmdWriteThread requests a
                    // reset and closes the socket unless the peer has sent VERSION_REQUEST by
                    // then.
                    startCmdWriteThread(BtComsConstants.VERSION_REQUEST, 2000, 0);
                    startKeepAlive();

                    logger.t("PhsBluetoothThread read loop start");
                    while (isExitThread() == false) {
                        try {  //(CVP mode) loop for MsgComs
                            // Each read fills at most 1312 bytes, and the actual byteCount is
                            // passed on so the buffer uses only the bytes received.
                            byte[] readbuf = new byte[1312];
                            byteCount = mInStream.read(readbuf);
                            mSeparateBuff.putCvpBuffer(readbuf, byteCount);
                        } catch (Exception e) {
                            // A stop request closes the socket and makes read() fail, so the stop
                            // flag separates a requested shutdown from a link error in the log.
                            if (isExitThread()) {
                                logger.t("BluetoothSocket read() return. socket closed");
                            } else {
                                logger.e("BluetoothSocket read() failed", e);
                            }
                            break;

                        }
                    }
                    // Keep-alive and status polling are stopped for every connection end, whether
                    // requested or caused by an error.
                    stopKeepAlive();
                    stopPhsStatusRequestThread();
                }
                mInStream = null;
                synchronized (writeLock) {
                    mOutStream = null;
                }
                // Only an unrequested end, such as a peer drop or a keep-alive close, returns to
                // listening; disconnect sets the flag first, so it does not.
                if (isExitThread() == false) {
                    startBluetoothWaitThread();
                }
            }
            logger.t("PhsBluetoothThread end");
        }
    }

    /**
     * Parses one received command buffer into a MsgComs and runs onEvent. Any exception from a
     * handler is logged here, and the method always returns true.
     */
    public boolean onRead(byte[] cmdBuff, int cmdReadLen) {
        MsgComs bc = new MsgComs(null, cmdBuff, cmdReadLen, (byte)0);
        logger.t("CMD_onRead " + byteToString(cmdBuff, cmdReadLen));
        try {
            onEvent(bc);
        } catch (Exception e) {
            logger.e("onRead -> onEvent error", e);
        }

        return true;
    }

    /**
     * The ack is sent without waiting for an ack of its own, which would otherwise loop.
     */
    public boolean sendAck(final MsgComs rBtCmdData) {
        writeCmd(rBtCmdData.makeAck(), false);
        return true;
    }

    /**
     * All outgoing bytes pass through writeLock, so command frames and PCM audio from writePcm
     * never interleave inside one buffer. Any exception, including a null stream, is logged and
     * returns false.
     */
    private boolean write(byte[] sendData) {
        boolean ret;
        synchronized(writeLock) {
            try {
                mOutStream.write(sendData);
                ret = true;

            } catch (IOException e) {
                logger.e("write IOException", e);
                ret = false;
            } catch (Exception e) {
                logger.e("write Exception", e);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Frames cmdData through MsgComs. With waitForAck it sends, waits up to ackTimeoutMs and
     * resends until onAck matches, returning false after the last attempt. Without it, the method
     * returns true once the stream exists, whatever write returns.
     */
    public boolean writeCmd(byte[] cmdData, boolean waitForAck) {
        boolean ret;
        MsgComs bc = new MsgComs(cmdData, null, 0, (byte)0);
        byte[] sendData = bc.getSendData();

        // A null mOutStream means no read thread is connected, so nothing is sent and the method
        // returns false.
        if (mOutStream == null) {
            ret = false;
        } else {
            ret = true;
            if (waitForAck) {
                synchronized (cmdLock) {
                    synchronized (ackLock) {
                        waitingForAck = true;
                        // Bytes 3 and 6 of the framed data are what onAck later compares with
                        // bytes 0 and 1 of the received ack's contents.
                        expectedAckSeq = sendData[6];
                        expectedAckId = sendData[3];
                        for (int i = 0; i <= maxWriteRetries; i ++) {
                            logger.t("CMD_write start " + i + " " + byteToString(sendData, sendData.length));
                            write(sendData);
                            logger.t("write end");
                            try {
                                // wait() releases ackLock so onAck can take it, but cmdLock stays
                                // held, so other acked writes queue behind this one.
                                ackLock.wait(ackTimeoutMs);
                            } catch (InterruptedException e) {/* nothing */}
                            if (waitingForAck == false) {
                                ret = true;
                                logger.t("CMD_ack wait end");
                                break;
                            }
                            ret = false;
                        }
                    }
                }
            } else {
                logger.t("CMD_write start " + byteToString(sendData, sendData.length));
                write(sendData);
                logger.t("write end");
            }
        }

        return ret;
    }

    /**
     * Audio goes straight to write, with no framing and no ack.
     */
    public boolean writePcm(byte[] sendData) {
        return write(sendData);
    }

    public boolean requestBcPhsStatus() {
        mBtComsMiscellaneous.requestBcPhsStatus();
        return true;
    }

    /**
     * Origination also starts type 1 status polling every 1200 ms, which continues until a
     * release, a connect indication or incomingCallAnswer stops it.
     */
    public boolean originateCall(String remoteNumber) {
        mBtComsCallProcess.requestBcOrigCall(remoteNumber, dataCallFlag, voiceCallFlag);
        startPhsStatusRequestThread(1);
        return true;
    }

    /**
     * Alerting starts type 2 polling. That uses statusRequestIntervalMs, and no polling runs when
     * that value is 0 or less.
     */
    public boolean alertIndicate() {
        mBtComsCallProcess.indicateBcAlerting();
        startPhsStatusRequestThread(2);
        return true;
    }

    /**
     * Polling stops before the answer is sent, so no status request is queued after it.
     */
    public boolean incomingCallAnswer() {
        stopPhsStatusRequestThread();
        mBtComsCallProcess.indicateBcIncomingCallAnswer();
        return true;
    }

    /**
     * Polling and the microphone's send flag are stopped before the release request is sent.
     */
    public boolean releaseRequest(byte problem) {
        stopPhsStatusRequestThread();
        mMediaMic.setSendFlag(false);
        mBtComsCallProcess.requestBcRelease(problem);
        return true;
    }


    public boolean holdRequest(boolean hold) {
        mBtComsCallProcess.requestBcCallHold(hold);
        return true;
    }

    public boolean releaseResponse() {
        mBtComsCallProcess.responseBcRelease();
        return true;
    }

    public boolean keyPadFacility(byte[] num) {
        mBtComsMiscellaneous.indicateBcPushButton(num);
        return true;
    }

    public boolean versionRequest() {
        mBtComsMiscellaneous.versionRequest();
        return true;
    }

    public boolean versionResponse() {
        mBtComsMiscellaneous.versionResponse();
        return true;
    }

    public boolean resetRequest() {
        mBtComsMiscellaneous.requestBcResetRequest();
        return true;
    }

    public boolean configureSyncRequest() {
        mBtComsMiscellaneous.requestBcConfSync(0L);
        return true;
    }

    public boolean searchAntenna() {
        mBtComsMiscellaneous.requestBcAntenna();
        return true;
    }

    /**
     * Starts from four 0xFF bytes and overwrites a position only for a recognised value: console
     * lock 0 or 1, Bluetooth class 2 or 3, sleep mode 0 or 1. A console lock of 5, for example,
     * leaves byte 0 at 0xFF.
     */
    public boolean settingRequest(final PhsSettingInfo info) {

        byte[] setting = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
        switch (info.consoleLock) {
            case 0:
                setting[0] = 0x00;
                break;
            case 1:
                setting[0] = 0x01;
                break;
        }
        switch (info.bluetoothClass) {
            case 2:
                setting[1] = 0x02;
                break;
            case 3:
                setting[1] = 0x03;
                break;
        }
        switch (info.sleepMode) {
            case 0:
                setting[2] = 0x00;
                break;
            case 1:
                setting[2] = 0x01;
                break;
        }
        // Sleep time keeps only its low 8 bits; for example, 300 becomes 44.
        setting[3] = (byte) info.sleepTime;

        // console lock:0 Bluetooth Class:1 Sleep Mode:2 Sleep Time:3
        mBtComsMiscellaneous.requestBcSetting(true, setting, 4);
        // This path passes true with the caller's values, while the query sent after configuration
        // sync passes false with all bytes 0xFF.
        settingInProgress = true;
        return true;
    }

    public boolean configureTestMode(boolean testMode) {
        mBtComsMiscellaneous.requestBcTestMode(testMode);
        settingInProgress = true;
        return true;
    }

    public boolean fwDlStartRequest(boolean send, boolean request) {
        return true;
    }

    public boolean fwDlEndRequest() {
        return true;
    }

    public boolean fwDlDataRequest() {
        return true;
    }

    public boolean testCommand(int reportId, byte[] TestCmData) {
        mBtComsMiscellaneous.requestBcTestCommand(reportId, TestCmData);
        return true;
    }

    /**
     * Creates the objects every later call uses: the default adapter, the two protocol helpers,
     * the microphone, the speaker, and the read buffer that connects them to this manager.
     */
    synchronized public boolean init(PhsController phsCtrl) {

        logger.t("init Start.");

        mPhsCtrl           = phsCtrl;
        mBluetoothAdapter  = BluetoothAdapter.getDefaultAdapter();
        mBtComsCallProcess       = new BtComsCallProcess(this);
        mBtComsMiscellaneous     = new BtComsMiscellaneous(this);
        mMediaMic          = new MediaMic(this);
        mMediaSpk          = new MediaSpk();
        mSeparateBuff      = new BtReadBuff(mMediaSpk, mMediaMic, this);

        settingInProgress = false;

        logger.t("init End.");

        return true;
    }

    /**
     * Clears the references taken in init and the current socket reference without closing or
     * stopping anything; init must run again before the manager is used.
     */
    synchronized public boolean uninit() {

        logger.t("uninit Start.");

        mBluetoothSocket   = null;
        mBluetoothAdapter  = null;
        mPhsCtrl           = null;

        mMediaMic          = null;
        mMediaSpk          = null;

        mSeparateBuff      = null;

        logger.t("uninit End.");

        return true;
    }

    /**
     * Expects "name\address" with a single backslash; for example, "dev\addr" gives deviceName
     * "dev" and deviceAddress "addr". Without a backslash, indexOf returns -1 and substring
     * throws. Only deviceName is used to filter incoming connections.
     */
    synchronized public boolean connect(String deviceNameAndAddress, int DeviceType) {

        listenRole = DeviceType;

        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        deviceName = deviceNameAndAddress.substring(0, deviceNameAndAddress.indexOf("\\"));
        deviceAddress = deviceNameAndAddress.substring(deviceNameAndAddress.indexOf("\\")+1);
        logger.t("[Bluetooth] connect() device [" + deviceName + "] [" + deviceAddress + "]");
        startBluetoothWaitThread();

        return true;
    }

    /**
     * Signals any SO write thread, stops status polling, then stops and joins both Bluetooth
     * threads and closes both sockets before reporting state 2.
     */
    synchronized public boolean disconnect() {
        logger.t("disconnect Start.");

        if (soWriteThread != null) {
            soWriteThread.exitThread();
            soWriteThread = null;
        }
        stopPhsStatusRequestThread();
        // Type 0 sets the read thread's stop flag, so when its read fails, the thread does not
        // restart listening.
        stopBluetoothThread(0);
        setConnectState(2);

        logger.t("disconnect End.");

        return true;
    }

    /**
     * Stores the state and forwards it to the controller. After uninit has cleared mPhsCtrl, the
     * change is only logged.
     */
    public boolean setConnectState(int connectState) {
        this.connectState = connectState;
        if (mPhsCtrl != null) {
            mPhsCtrl.notifyOnConnectStatesChange(connectState);
        } else {
            logger.t("not notify, because PhsController is NULL.");
        }
        return true;
    }

    public boolean soStartRequest() {
        mBtComsMiscellaneous.requestBcSoStart();

        return true;
    }

    /**
     * Has two roles. While SoWriteThread waits for the start response, it clears the pending flag
     * and wakes the thread. With no SO write in progress, as when configuration sync reports SO
     * mode, it schedules a reset request 100 ms later.
     */
    public boolean onSoStartResponse() {
        synchronized(soLock) {
            if (soWriteThread != null) {
                if (soStartPending) {
                    soStartPending = false;
                    soLock.notifyAll();
                }
            } else {
                logger.t("resetRequest(so mode)");
                startCmdWriteThread(BtComsConstants.REQUEST_BC_RESET, 100, 0);
            }
        }
        return true;
    }

    /**
     * Validates, then runs the SO write on SoWriteThread and returns at once; the result arrives
     * later through notifyOnSoWriteResponse. The first two checks return false without any
     * notification, while the argument checks also report false.
     */
    public boolean soWriteRequest(int writeSo, String psNo, String passwd) {
        if (mOutStream == null) {
            logger.e("SoWriteThread disconnect error");
            return false;
        } else if (soWriteThread != null) {
            logger.e("SoWriteThread is not null error");
            return false;
        }
        // Box numbers 0, 1 and 2 are accepted; for example, 3 is rejected.
        if ((writeSo < 0) || (2 < writeSo)) {
            logger.e("boxNo error");
            mPhsCtrl.notifyOnSoWriteResponse(false);
            return false;
        }
        // Lengths are counted in bytes of the platform default charset. A null number passes, and
        // up to 8 bytes are allowed.
        if ((psNo != null) && (psNo.getBytes().length > 8)) {
            logger.e("psNo error");
            mPhsCtrl.notifyOnSoWriteResponse(false);
            return false;
        }
        // A null or empty password passes; otherwise it must be exactly 4 bytes. For example,
        // "12345" has 5 bytes and is rejected.
        if ((passwd != null) && (passwd.length() != 0) && (passwd.getBytes().length != 4)) {
            logger.e("passwd error");
            mPhsCtrl.notifyOnSoWriteResponse(false);
            return false;
        }
        soWriteThread = new SoWriteThread();
        soWriteThread.setName("SoWriteThread");
        soWriteThread.setWriteData(writeSo, psNo, passwd);
        soWriteResult = false;
        soWriteThread.start();
        return true;
    }

    /**
     * Runs the two-step SO write: a start request and its response, then, after 1 s, the write
     * request and its response. Each step waits up to 60 s on soLock, and the result is reported
     * to the controller when the thread ends.
     */
    class SoWriteThread extends Thread {
        int boxNo = 0;
        String psNumber = null;
        String passwd = null;

        public void setWriteData(int boxNo, String psNumber, String passwd) {
            this.boxNo = boxNo;
            this.psNumber = psNumber;
            this.passwd = passwd;
        }

        /**
         * Called from disconnect. It wakes the thread only while it waits for the write response,
         * then joins it for up to 1 s.
         */
        public void exitThread() {
            synchronized(soLock) {
                if (soWritePending) {
                    soLock.notifyAll();
                }
            }
            if (soWriteThread != null) {
                try {
                    soWriteThread.join(1000);
                } catch (InterruptedException e) {/* nothing */}
            }
        }
        public void run() {
            logger.t("SoWriteThread start");

            // The request is issued while soLock is held, so onSoStartResponse cannot run until
            // wait() releases the lock, after soStartPending is already true.
            synchronized(soLock) {
                mBtComsMiscellaneous.requestBcSoStart();
                settingInProgress = true;
                soStartPending = true;
                if (mPhsCtrl != null) {
                    mPhsCtrl.notifyOnSoWriteState(1);
                } else {
                    logger.e("SoWriteThread mPhsCtrl is null error");
                }
                try {
                    soLock.wait(soStartTimeoutMs);
                } catch (InterruptedException e) {/* nothing */}
            }

            // A false flag means onSoStartResponse arrived before the timeout, so the write step
            // may run.
            if (soStartPending == false) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {/* nothing */}
                synchronized(soLock) {
                    mBtComsMiscellaneous.requestBcSoWrite(boxNo, psNumber, passwd);
                    settingInProgress = true;
                    soWritePending = true;
                    if (mPhsCtrl != null) {
                        mPhsCtrl.notifyOnSoWriteState(2);
                    } else {
                        logger.e("SoWriteThread mPhsCtrl is null error");
                    }
                    try {
                        soLock.wait(soWriteTimeoutMs);
                    } catch (InterruptedException e) {/* nothing */}
                }
                // A write still pending after the wait means the response did not arrive within
                // soWriteTimeoutMs, and soWriteResult keeps its false value.
                if (soWritePending) {
                    logger.e("SoWriteThread SO_Write_Response wait timeout");
                }
            } else {
                logger.e("SoWriteThread SO_Start_Response wait timeout");
            }

            // Both flags are cleared on every path, so a late response is ignored by the two
            // handlers.
            soStartPending = false;
            soWritePending = false;
            // When disconnect has already cleared soWriteThread, no result is reported.
            if (soWriteThread != null) {
                if (mPhsCtrl != null) {
                    mPhsCtrl.notifyOnSoWriteResponse(soWriteResult);
                } else {
                    logger.e("SoWriteThread mPhsCtrl is null error");
                }
                soWriteThread = null;
            }

            logger.t("SoWriteThread end");
        }
    }

    /**
     * Records the result only while the write step is waiting; a response outside that window
     * changes nothing.
     */
    public boolean onSoWriteResponse(boolean result) {
        synchronized(soLock) {
            if (soWritePending) {
                soWriteResult = result;
                soWritePending = false;
                soLock.notifyAll();
            }
        }
        return true;
    }

    /**
     * Registers the receiver and arms the first alarm once per connection. keepAliveRegistered
     * keeps a second call from registering twice.
     */
    private void startKeepAlive() {
        logger.t("startKeepAlive");
        if (keepAliveIntervalSec == 0) {
            logger.i("startKeepAlive not keep alive.");
            return;
        }
        synchronized(keepAliveLock) {
            if (keepAliveRegistered == false) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PHS_KEEP_ALIVE");
                mPhsCtrl.registerReceiver(keepAliveBroadcastReceiver, intentFilter);
                setKeepAliveTimer();
                keepAliveRegistered = true;
                keepAliveResponsePending = false;
            }
        }
    }

    /**
     * Cancels the alarm with a PendingIntent built the same way as in setKeepAliveTimer, since
     * cancellation matches on the intent and request code. It then unregisters the receiver,
     * logging any failure of either step.
     */
    private void stopKeepAlive() {
        logger.t("stopKeepAlive");
        synchronized(keepAliveLock) {
            if (keepAliveRegistered) {
                try {
                    Intent intent = new Intent( mPhsCtrl.getApplicationContext(), AlarmRecv.class );
                    intent.setType( "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PHS_KEEP_ALIVE" );

                    int flags = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flags = PendingIntent.FLAG_MUTABLE;
                    }
                    PendingIntent pendingIntent
                            = PendingIntent.getBroadcast(mPhsCtrl.getApplicationContext(), 0, intent, flags);
                    AlarmManager am
                            = (AlarmManager) mPhsCtrl.getSystemService( Context.ALARM_SERVICE );
                    am.cancel(pendingIntent);
                } catch (Exception e) {
                    logger.t("Exception[" + e.getMessage() + "] [" + e.getCause() + "]");
                }
                try {
                    mPhsCtrl.unregisterReceiver(keepAliveBroadcastReceiver);
                } catch(Exception e) {
                    logger.e("stopKeepAlive unregisterReceiver is fail.", e);
                }
                keepAliveRegistered = false;
            }
        }
    }

    /**
     * Replaces any running poller. Type 2 uses statusRequestIntervalMs and returns without
     * starting when that value is 0 or less; any other type polls every 1200 ms.
     */
    public void startPhsStatusRequestThread(int type) {

        int requestIntervalMs = 1200;
        stopPhsStatusRequestThread();
        if (type == 2) {
            if (statusRequestIntervalMs > 0) {
                requestIntervalMs = statusRequestIntervalMs;
            } else {
                logger.i("PhsStatusRequestThread disable");
                return;
            }
        }

        statusRequestStopped = false;
        statusRequestThread = new PhsStatusRequestThread();
        statusRequestThread.setName("PhsStatusRequestThread");
        statusRequestThread.requestType = type;
        statusRequestThread.intervalMs = requestIntervalMs;
        statusRequestThread.start();
    }

    /**
     * Sends a status request after every interval until it is stopped or replaced. Each request's
     * answer reaches onEvent as a status response.
     */
    class PhsStatusRequestThread extends Thread {
        int intervalMs      = 1200;
        int requestType     = 1;
        int requestCount    = 0;

        public void run() {
            logger.t("PhsStatusRequestThread start. type:" + requestType + " interval:" + intervalMs);
            // Checking statusRequestThread == this makes a replaced thread end even if a newer
            // start has cleared statusRequestStopped again.
            while ((statusRequestStopped == false) && (statusRequestThread == this)) {
                try {
                    // The first alert-time request goes out after 500 ms, and later ones after
                    // intervalMs.
                    if ((requestType == 2) && (requestCount == 0)) {
                        Thread.sleep(500);
                    } else {
                        Thread.sleep(intervalMs);
                    }
                } catch (InterruptedException e) {
                    // An interrupt from stopPhsStatusRequestThread skips the request and goes
                    // straight back to the loop condition, which then ends the loop.
                    continue;
                }
                requestBcPhsStatus();
                requestCount++;
            }
            logger.t("PhsStatusRequestThread end. count:" + requestCount);
        }
    }

    /**
     * Does not join: the thread ends on its own once it sees the flag or its reference replaced.
     */
    public void stopPhsStatusRequestThread() {
        if (statusRequestThread != null) {
            statusRequestStopped = true;
            try {
                statusRequestThread.interrupt();
            } catch (Exception e) {
                logger.e("phsStatusRequestThread stop error", e);
            }
            statusRequestThread = null;
        }
    }

    /**
     * Type 0 stops and closes everything and joins both threads. Type 2 stops only the listening
     * thread and joins the old read thread. Type 3 stops both but joins only the listening thread.
     * Joins are skipped for the calling thread's own kind.
     */
    private void stopBluetoothThread(int type) {
        logger.t("stopBluetoothThread Start. [" + type + "]");

        synchronized(acceptLock) {
            // Every type stops the listening thread, because each caller either replaces it or
            // tears everything down.
            mPhsBluetoothAcceptThreadStop = true;
            if (mPhsBluetoothAcceptThread != null) {
                mPhsBluetoothAcceptThread.interrupt();
            }
            if ((type == 0) || (type == 3)) {
                mPhsBluetoothThreadStop = true;
                if (mPhsBluetoothThread != null) {
                    mPhsBluetoothThread.interrupt();
                }
            }
        }
        // Make sure socket is really closed.
        // (Call close() after interrupt() and call join() after close())
        if (mBluetoothServerSocket != null) {
            // accept() returns only on a connection or an exception, so closing the server socket
            // is what ends a blocked accept after interrupt().
            try {
                mBluetoothServerSocket.close();
            } catch (Exception e) {
                logger.e("mBluetoothServerSocket close() failed", e);
            }
            mBluetoothServerSocket = null;
        }
        // Only types 0 and 3 close the data link. Type 2 comes from a hand-off where
        // mBluetoothSocket already holds the new connection.
        if ((type == 0) || (type == 3)) {
            if (mBluetoothSocket != null) {
                try {
                    mBluetoothSocket.close();
                } catch (Exception e) {
                    logger.e("mBluetoothSocket close() failed", e);
                }
                mBluetoothSocket = null;
            }
        }
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {/* nothing */}

        // Type 2 comes from the listening thread itself, so joining it would only wait out the
        // full timeout.
        if (type != 2) {
            if (mPhsBluetoothAcceptThread != null) {
                if (mPhsBluetoothAcceptThread.isAlive()) {
                    try {
                        mPhsBluetoothAcceptThread.join(1000); // 1s
                    } catch (InterruptedException e) {/* nothing */}
                }
                mPhsBluetoothAcceptThread = null;
            }
        }
        // Type 3 is also used by the read thread itself, from startBluetoothWaitThread, so that
        // thread is not joined here.
        if (type != 3) {
            if (mPhsBluetoothThread != null) {
                if (mPhsBluetoothThread.isAlive()) {
                    try {
                        mPhsBluetoothThread.join(1000); // 1s
                    } catch (InterruptedException e) {/* nothing */}
                }
                mPhsBluetoothThread = null;
            }
        }
        logger.t("stopBluetoothThread End. [" + type + "]");
    }

    /**
     * seqNo only names the thread. The current connectionId is captured so the command is dropped
     * if the link changes during the delay.
     */
    public void startCmdWriteThread(int cmdId, int waitTime, int seqNo) {
        CmdWriteThread cmdWriteThread = new CmdWriteThread();
        cmdWriteThread.setName("CmdWriteThread" + seqNo);
        cmdWriteThread.setWriteData(cmdId, waitTime, connectionId);
        cmdWriteThread.start();
    }

    /**
     * Sends, or for VERSION_REQUEST checks, one follow-up command after delayMs. The work is done
     * on its own thread so the caller does not block.
     */
    class CmdWriteThread extends Thread {
            int commandId = 0;
            int delayMs = 100;
            int cmdConnectionId = 0;

            public void setWriteData(int cmdId, int waitTime, int connectionId) {
                this.commandId = cmdId;
                this.delayMs = waitTime;
                this.cmdConnectionId = connectionId;
            }

            public void run() {
                logger.t("CmdWriteThread start");

                // After the delay, the command is abandoned when connectionId has moved on,
                // meaning a newer connection was made.
                if (delayMs > 0) {
                    try {
                        Thread.sleep(delayMs);
                    } catch (InterruptedException e) {/* nothing */}
                }

                // Sleep end, When connection close
                if (cmdConnectionId != connectionId) {
                    logger.t("CmdWriteThread end. PhsBluetoothThread is closed.");
                    return;
                }
                switch(commandId) {
                    // The watchdog: if no VERSION_REQUEST arrived within the delay and the link
                    // still exists, it requests a reset and closes the socket, which ends the read
                    // loop.
                    case BtComsConstants.VERSION_REQUEST:
                        if ((versionRequested == false) && (mBluetoothSocket != null)){
                            try {
                                logger.e("Version request timeout. Reset request & BluetoothSocket close");
                                resetRequest();
                                mBluetoothSocket.close();
                            } catch (Exception e) {
                                logger.e("mBluetoothSocket close() failed", e);
                            }
                            mBluetoothSocket = null;
                        }
                        break;
                    // The version response goes first, then configuration sync, whose response is
                    // handled in onEvent.
                    case BtComsConstants.VERSION_RESPONSE:
                        versionResponse();
                        configureSyncRequest();
                        break;
                    case BtComsConstants.REQUEST_BC_PHS_STATUS:
                        mBtComsMiscellaneous.requestBcPhsStatus();
                        break;
                    case BtComsConstants.RESPONSE_BC_RELEASE:
                        releaseResponse();
                        break;
                    case BtComsConstants.REQUEST_BC_RESET:
                        resetRequest();
                        break;
                    // The query after configuration sync sends all four bytes as 0xFF with the
                    // flag false, unlike settingRequest.
                    case BtComsConstants.REQUEST_BC_SETTING: {
                        byte[] setting = new byte[] { (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF };
                        mBtComsMiscellaneous.requestBcSetting(false, setting, 4);
                        break;
                    }
                    // Turns test mode off; this is scheduled from the configuration sync handler.
                    case BtComsConstants.REQUEST_BC_TEST_MODE:
                        configureTestMode(false);
                        break;
                    default:
                        break;
                }
                logger.t("CmdWriteThread end");
            }
    }

    /**
     * The result comes back as RESPONSE_UI_SO_SELECT and is forwarded in onEvent.
     */
    public boolean soSelect(int boxNo) {
        mBtComsMiscellaneous.requestBcSoSelect(boxNo);
        settingInProgress = true;
        return true;
    }

    /**
     * mSeparateBuff exists only after init, so this must not be called before init or after
     * uninit.
     */
    public boolean setRecvChksumEnable(boolean value) {
        mSeparateBuff.isRecvChksumEnable = value;
        return true;
    }

    /**
     * Called for every status response or report. It clears the pending flag and wakes the
     * keep-alive receiver only while a probe is waiting.
     */
    public void onKeepAliveResponse() {
        synchronized(keepAliveLock) {
            if (keepAliveResponsePending) {
                keepAliveResponsePending = false;
                keepAliveLock.notifyAll();
            }
        }
    }

    /**
     * The alive value is in seconds and the status value in milliseconds. The new alive interval
     * applies from the next time the alarm is armed, and 0 stops re-arming without unregistering
     * the receiver.
     */
    public void setKeepAliveInterval(int alive, int status) {
        keepAliveIntervalSec = alive;
        statusRequestIntervalMs = status;
    }
}
