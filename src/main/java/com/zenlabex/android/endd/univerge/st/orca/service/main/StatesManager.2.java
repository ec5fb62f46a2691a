package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {
    private static final String CALL_REJECT_ACTION = "com.android.phone.NCMC_ST460_CALL_REJECT";
    private static final String NUM_SEPARATOR = ": ";
    int alarmRequestCode = 0;
    StatesManager parentStatesManager = null;
    HoldToneInfo[] holdToneInfos = null;
    View chatView = null;
    public boolean mIsGT890 = false;
    public boolean mIsTablet = false;
    int closeTrayMode = 1;
    private MainController mainCtrl = null;
    int defaultProfile = 0;
    private Resources RES = null;
    /**
     * Indexes 0..3 are bar levels and 4 is the charging image. getPhsBatteryLevel accepts exactly
     * 0..4, so this order and length must match that range.
     */
    private static final int[] PHS_BATTERY = {R.drawable.phs_battery_0_image, R.drawable.phs_battery_1_image, R.drawable.phs_battery_2_image, R.drawable.phs_battery_3_image, R.drawable.phs_battery_charge_image};
    String pendingStatusText;
    ProfileManager profileManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    IPhsController phsController = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");
    public TelephoneState activeTelState = null;
    BusyToneStopThread busyToneStopThread = null;
    boolean audioResetPending = false;
    NetworkManager networkManager = new NetworkManager();
    long lastNetworkChangeTime = 0;
    long pushSuspendStartTime = 0;
    LinkedList pendingStatesEvents = null;
    LinkedList mediaEventQueue = null;
    LinkedList pendingSipEvents = null;
    LinkedList dtmfApiEventQueue = null;
    Object profileLock = null;
    Object mediasApiLock = null;
    Object sharpApiLock = null;
    Object dtmfApiLock = null;

    void sendCallRejectBroadcast(boolean isGTE) {
        Intent intent = new Intent(CALL_REJECT_ACTION);
        // The receiver reads "state" as 1 for GTE and 0 otherwise.
        intent.putExtra("state", isGTE ? 1 : 0);
        this.mainCtrl.sendBroadcast(intent);
    }

    public int systemLogin(int reRegister) {
        this.logger.t("systemLogin");
        StatesEventData data = new StatesEventData();
        data.eventType = 1001;
        data.subType = reRegister;
        // Login is only queued here, so the constant 1 does not report the login result.
        addStatesEventData(data);
        return 1;
    }

    public int systemLoginChangeProfile(int status) {
        StatesEventData data = new StatesEventData();
        data.eventType = 1007;
        data.subType = status;
        data.muted = false;
        addStatesEventData(data);
        return 1;
    }

    private boolean usePushNotificationCheck(SvInfo svInfo) {
        try {
            this.logger.t("[PUSH] usePushNotificationCheck() Start.");
            // The GT890 model never uses push. Otherwise both the activation setting and the
            // server flag must allow it.
            if (svInfo == null || this.mIsGT890) {
                this.logger.t("[PUSH] usePushNotificationCheck() End. [false]");
                return false;
            } else if (1 == this.profileManager.configData.activationInfo.usePush) {
                return svInfo.usePushNotification;
            } else {
                return false;
            }
        } catch (Exception err) {
            this.logger.e(err);
            this.logger.t("[PUSH] usePushNotificationCheck() End. [false]");
            return false;
        }
    }

    public int systemLogin(int reRegister, String[] outgoingNumber) {
        this.logger.t("systemLogin [" + reRegister + "] Numbers[" + Arrays.toString(outgoingNumber) + "]");
        StatesEventData data = new StatesEventData();
        data.eventType = 1001;
        data.subType = reRegister;
        data.data = outgoingNumber;
        addStatesEventData(data);
        return 1;
    }

    public int systemLoginChangeProfile(int status, String[] outgoingNumber) {
        this.logger.t("systemLoginChangeProfile ID[" + status + "] Numbers[" + Arrays.toString(outgoingNumber) + "]");
        // A profile change restarts server selection at the primary address. The single-argument
        // overload leaves the cursor where it was.
        this.alarmRequestCode = 0;
        this.defaultProfile = 0;
        StatesEventData data = new StatesEventData();
        data.eventType = 1007;
        data.subType = status;
        data.data = outgoingNumber;
        data.muted = false;
        addStatesEventData(data);
        return 1;
    }

    public StatesManager(MainController mainController) {
        this.mainCtrl = mainController;
        // The manager is its own parent.
        this.parentStatesManager = this;
        if (this.mainCtrl != null) {
            this.RES = this.mainCtrl.getResources();
            this.mIsGT890 = ModelInfo.isGT890(MainControllerInfo.GT890.FOR_MODEL_NAME);
            this.mIsTablet = this.RES.getBoolean(R.bool.is_tablet);
        }
        // GT890 is never treated as a tablet, whatever the resource says. Without a controller,
        // RES stays null and the resource-based methods cannot be used.
        if (this.mIsGT890) {
            this.mIsTablet = false;
        }
    }

    private void addStatesEventData(StatesEventData eventData) {
        // The queues and locks start null and must be set before any add call, because
        // synchronizing on a null lock throws NullPointerException. Offers and existStatesEvent
        // share profileLock, and notifyAll wakes the consumer waiting on it.
        synchronized (this.profileLock) {
            if (this.pendingStatesEvents != null) {
                // Force the application to end when the states thread has been stuck for over a minute
                if (this.lastNetworkChangeTime > this.pushSuspendStartTime) {
                    long curTime = SystemClock.elapsedRealtime();
                    if (curTime - this.lastNetworkChangeTime > 60000) {
                        this.logger.e("StatesThread freeze error. " + (curTime - this.lastNetworkChangeTime) + "ms");
                        ApplicationHelper.APP_COMPULSORILY_END();
                        return;
                    }
                }
                if (eventData != null) {
                    this.logger.i("[Queue] offer " + StatesManagerQueueEvent.eventIdToString(eventData.eventType));
                } else {
                    this.logger.i("[Queue] offer [null]");
                }
                // A null event is queued as well, so the consumer must accept null entries.
                this.pendingStatesEvents.offer(eventData);
                this.profileLock.notifyAll();
            } else {
                this.logger.e("statesEventQueue is null. " + StatesManagerQueueEvent.eventIdToString(eventData.eventType));
            }
        }
    }

    private void addMediasApiEventData(int eventId) {
        synchronized (this.mediasApiLock) {
            if (this.mediaEventQueue != null) {
                // The int is boxed into the queue. With no queue the event is logged and dropped.
                this.mediaEventQueue.offer(eventId);
                this.mediasApiLock.notifyAll();
            } else {
                this.logger.e("mediasapiEventQueue is null [" + eventId + "]");
            }
        }
    }

    private void addSharpApiEventData(int eventId) {
        synchronized (this.sharpApiLock) {
            if (this.pendingSipEvents != null) {
                this.pendingSipEvents.offer(eventId);
                this.sharpApiLock.notifyAll();
            } else {
                this.logger.e("<SHARP> sharpapiEventQueue is null [" + eventId + "]");
            }
        }
    }

    private void addDtmfApiEventData(String phoneNumber) {
        synchronized (this.dtmfApiLock) {
            if (this.dtmfApiEventQueue != null) {
                this.dtmfApiEventQueue.offer(phoneNumber);
                this.dtmfApiLock.notifyAll();
            } else {
                this.logger.e("<DTMF> dtmfapiEventQueue is null [" + phoneNumber + "]");
            }
        }
    }

    private int isRestartWiFi() {
        SvInfo pConfigCameSvInfo = this.profileManager.loginProfileData.svInfo;
        int network = pConfigCameSvInfo.network;
        int protocol = pConfigCameSvInfo.protocol;
        // Three-way result. -1 when the profile is not network 1 with protocol 0. 0 when the used
        // network type is 1. Otherwise 1.
        if (1 != network || 0 != protocol) {
            this.logger.t("NW_NOT_RESTART_WIFI");
            return -1;
        } else if (1 == this.networkManager.usedType) {
            this.logger.t("NW_RESTART_WIFI");
            return 0;
        } else {
            this.logger.t("NW_SCAN_WIFI");
            return 1;
        }
    }

    private String createPushRegContactParam(int activated) throws Exception {
        String pushContactParam = "";
        // Returns "" whenever push is off, and the contact then carries no push parameters.
        if (usePushNotificationCheck()) {
            this.logger.t("[PUSH] TOKEN[" + GuiPreferenceHelper.getFirebaseToken(this.mainCtrl.getApplicationContext()) + "]");
            String token = GuiPreferenceHelper.getFirebaseToken(this.mainCtrl.getApplicationContext());
            // A missing token throws instead of returning "", so registration cannot go out with
            // an empty pn-prid.
            if (!StringHelper.isNotNullAndNone(token)) {
                throw new Exception("[PUSH] TOKEN is null.");
            }
            // The token is read again here, so the logged token and the sent token come from
            // separate reads. Example: activated 2 gives ";pn-type=fcm:<app
            // id>;pn-prid=<token>;x-nec-profileid=2".
            pushContactParam = ";pn-type=fcm:" + "com.zenlabex.android.endd.univerge.st.st500" + ";pn-prid=" + token + ";x-nec-profileid=" + activated;
        }
        return pushContactParam;
    }

    private boolean doNotDisturbCheck() {
        try {
            if (this.mIsGT890) {
                return false;
            }
            // Any nonzero setting counts as do-not-disturb. GT890 never reports it, and read
            // failures report false.
            if (this.profileManager.getDoNotDisturb() != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            this.logger.e(e);
            return false;
        }
    }

    private boolean enableNurseCall() {
        // Each link is checked for null, so a missing profile manager or login configuration
        // simply disables nurse call.
        if (this.profileManager != null && this.profileManager.loginConfigData != null && 1 == this.profileManager.loginConfigData.activationInfo.useNC) {
            return true;
        }
        return false;
    }

    private boolean existStatesEvent(int eventType) {
        synchronized (this.profileLock) {
            if (this.pendingStatesEvents != null) {
                Iterator iterator = this.pendingStatesEvents.iterator();
                while (iterator.hasNext()) {
                    if (((StatesEventData) iterator.next()).eventType == eventType) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private String getNotificationName(String disp_name, String phone_number, String addtionalInfo) {
        this.logger.t("name[" + disp_name + "] displayName[" + phone_number + "] xRinger[" + addtionalInfo + "]");
        // Special incoming types show the number even when a display name exists. An empty or null
        // name also falls back to the number.
        if (CallHistoryManager.getSpecialIncomingType(addtionalInfo) > 0) {
            return phone_number;
        }
        if (disp_name == null || disp_name.isEmpty()) {
            return phone_number;
        }
        return disp_name;
    }

    private String getServerAddress() {
        this.logger.t("[RE_LOGIN] getServerAddress() Start. Get Server[" + this.defaultProfile + "]");
        if (-1 == this.defaultProfile) {
            this.logger.e("[RE_LOGIN] getServerAddress()");
            this.defaultProfile = 0;
        }
        String[] addressArray = new String[8];
        SvInfo getSvInfo = this.profileManager.loginProfileData.svInfo;
        addressArray[0] = getSvInfo.address;
        addressArray[1] = getSvInfo.address_secondary;
        addressArray[2] = getSvInfo.address_tertiary;
        addressArray[3] = getSvInfo.address_quaternary;
        addressArray[4] = getSvInfo.address_quinary;
        addressArray[5] = getSvInfo.address_senary;
        addressArray[6] = getSvInfo.address_septenary;
        addressArray[7] = getSvInfo.address_octonary;
        // defaultProfile is a cursor over eight server slots, 0..7, with -1 meaning the list was
        // used up. Example: only slots 0, 1 and 4 set. Successive calls return slot 0, slot 1,
        // then slot 4. After slot 4 the cursor passes 5..7 and reaches 8, which becomes -1. The
        // next call logs an error and starts again at slot 0.
        String address = addressArray[this.defaultProfile];
        // An empty current slot returns that null or empty address and marks the list as used up.
        // Callers must check the result.
        if (address == null || address.isEmpty()) {
            this.logger.e("[RE_LOGIN] Address is NULL. nextLoginServerCount[" + this.defaultProfile + "]");
            this.defaultProfile = -1;
            return address;
        }
        try {
            // Advance to the next configured server address, skipping empty entries
            if (7 != this.defaultProfile) {
                int nextLoginServerCount = this.defaultProfile + 1;
                this.defaultProfile = nextLoginServerCount;
                // The bound test comes before the array access, so the skip stops at 8 instead of
                // indexing past the end.
                while (nextLoginServerCount <= 7 && (addressArray[nextLoginServerCount] == null || addressArray[nextLoginServerCount].isEmpty())) {
                    nextLoginServerCount++;
                    this.defaultProfile++;
                }
            } else {
                this.defaultProfile = -1;
            }
        } catch (Exception e) {
            this.logger.e("[RE_LOGIN] ", e);
        }
        this.logger.t("[RE_LOGIN] nextLoginServerCount[" + this.defaultProfile + "]");
        if (7 < this.defaultProfile) {
            this.logger.w("[RE_LOGIN] !!! Profile ID [" + this.profileManager.loginProfileData.profileIndex + "] -> Next Profile...");
            this.defaultProfile = -1;
        }
        this.logger.t("[RE_LOGIN] getServerAddress() End. address[" + address + "] nextLoginServerCount[" + this.defaultProfile + "]");
        return address;
    }

    private int getPhsAntennaLevel() {
        this.logger.t("getPhsAntennaLevel() Start.");
        // chatView must be set before this call, since this lookup runs outside the try.
        TextView memo = (TextView) this.chatView.findViewById(R.id.webview_phs_antenna_text);
        int antennaSummary = 0;
        int location = 0;
        try {
            PhsSettingInfo pPhsSettingInfo = this.profileManager.getPhsSettingInfo();
            if (pPhsSettingInfo != null) {
                antennaSummary = pPhsSettingInfo.antennaLevel;
                location = pPhsSettingInfo.location;
            }
            // When a telephone state exists and is not PHS-connected, the level-0 image is
            // returned and the memo is left as it was.
            if (!(this.activeTelState == null || 1 == this.activeTelState.phsConnectState)) {
                return R.drawable.phs_antenna_0_loc_0_image;
            }
        } catch (Exception e) {
            this.logger.e(e);
        }
        this.logger.t("getPhsAntennaLevel() Antenna[" + antennaSummary + "] Location[" + location + "]");
        // Antenna level indexes PHS_ANTENNA and must stay in 0..6. Location must be 0 or 1.
        // Anything outside shows the level-0 image.
        if (antennaSummary < 0 || 6 < antennaSummary || location < 0 || 1 < location) {
            return R.drawable.phs_antenna_0_loc_0_image;
        }
        if (memo != null) {
            if (location > 0) {
                memo.setVisibility(0);
                memo.setText(this.pendingStatusText);
            } else {
                memo.setVisibility(8);
            }
        }
        return PHS_ANTENNA[antennaSummary];
    }

    private int getPhsBatteryLevel() {
        this.logger.t("getPhsBatteryLevel() Start.");
        int batteryLV = 0;
        try {
            PhsSettingInfo pPhsSettingInfo = this.profileManager.getPhsSettingInfo();
            if (pPhsSettingInfo != null) {
                batteryLV = pPhsSettingInfo.batteryLevel;
            }
            if (!(this.activeTelState == null || 1 == this.activeTelState.phsConnectState)) {
                return R.drawable.phs_battery_unknown_image;
            }
        } catch (Exception e) {
            this.logger.e(e);
        }
        this.logger.t("getPhsBattery() Start. Batterey[" + batteryLV + "]");
        // Out-of-range levels, including values from a failed read, show the unknown image instead
        // of indexing out of bounds.
        if (batteryLV < 0 || 4 < batteryLV) {
            return R.drawable.phs_battery_unknown_image;
        }
        this.logger.t("getPhsBatteryLevel End.");
        return PHS_BATTERY[batteryLV];
    }

    private String getPhsNumberText() {
        this.logger.t("getPhsNumberText() Start.");
        String ret = "";
        PhsSettingInfo phsSetting = this.profileManager.getPhsSettingInfo();
        if (phsSetting != null && (phsSetting.os == 0 || 1 == phsSetting.os || 2 == phsSetting.os)) {
            // Only OS values 0..2 are shown, labelled one-based. Example: os 1 with number "201"
            // gives "OS2: 201". Other values give "", and a null number gives only the label.
            ret = "OS" + String.valueOf(phsSetting.os + 1);
            String phsNum = getPsNoOrExtension(phsSetting);
            if (phsNum != null) {
                return ret + NUM_SEPARATOR + phsNum;
            }
        }
        return ret;
    }

    private String getPhsLoginStatusText() {
        this.logger.t("getPhsLoginStatusText() Start.");
        switch (this.activeTelState.phsConnectState) {
            case 0:
                return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait_phs), new Object[]{this.pendingStatusText});
            default:
                break;
            case 1:
                // A call state not listed, such as 13, falls to the waiting text.
                switch (this.activeTelState.callState) {
                    case 0:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login);
                    case 1:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_start_wait);
                    case 2:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_ring);
                    case 3:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_incoming_ring);
                    case 4:
                    case 5:
                    case 6:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_connect);
                    case 7:
                    case 8:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_hold);
                    case 9:
                    case 10:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_held);
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_transfer);
                    case 16:
                    case 17:
                    case 18:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_call_finish);
                    default:
                        return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait_phs), new Object[]{this.pendingStatusText});
                }
        }
        // Reached only for a PHS connect state other than 0 or 1.
        if (this.activeTelState.login_system == 0) {
            return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_logout_phs), new Object[]{this.pendingStatusText});
        }
        return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait_phs), new Object[]{this.pendingStatusText});
    }

    private String getSipLoginStatusText() {
        this.logger.t("getSipLoginStatusText() Start.");
        // Only login state 2 is treated as logged in. States 1 and 3..6 show waiting, and any
        // other value shows logged out.
        switch (this.activeTelState.login) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait);
            case 2:
                switch (this.activeTelState.callState) {
                    case 0:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login);
                    case 1:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_start_wait);
                    case 2:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_ring);
                    case 3:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_incoming_ring);
                    case 4:
                    case 5:
                    case 6:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_connect);
                    case 7:
                    case 8:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_hold);
                    case 9:
                    case 10:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_held);
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_transfer);
                    case 16:
                    case 17:
                    case 18:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_call_finish);
                    default:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait);
                }
            default:
                return this.mainCtrl.getApplicationContext().getString(R.string.main_status_logout);
        }
    }

    private String getPsNoOrExtension(PhsSettingInfo phsval) {
        this.logger.t("getPsNoOrExtension() Start.");
        // An unmatched display type falls through to the next OS's settings
        switch (phsval.os) {
            case 0:
                switch (phsval.os1NumberDisplayType) {
                    case 0:
                        return null;
                    case 1:
                        return phsval.os1ExtensionNumber;
                    case 2:
                        return phsval.os1psNumber;
                }
            case 1:
                switch (phsval.os2NumberDisplayType) {
                    case 0:
                        return null;
                    case 1:
                        return phsval.os2ExtensionNumber;
                    case 2:
                        return phsval.os2psNumber;
                }
            case 2:
                // OS3 has no case for display type 0, so any type other than 1 or 2 ends in the
                // default null.
                switch (phsval.os3NumberDisplayType) {
                    case 1:
                        return phsval.os3ExtensionNumber;
                    case 2:
                        return phsval.os3psNumber;
                }
            default:
                return null;
        }
    }

    private boolean isCallPickUpNumber(String digits) {
        try {
            return digits.startsWith(this.profileManager.loginProfileData.userMemo);
        } catch (Exception e) {
            this.logger.e(e);
            return false;
        }
    }

    private boolean checkLoginProfileSSID() {
        if (this.profileManager.loginProfileData == null) {
            this.logger.t("[RE_LOGIN] checkLoginProfileSSID() loginProfileData is NULL.");
            return false;
        }
        SvInfo svInfo = this.profileManager.loginProfileData.svInfo;
        if (1 == svInfo.network) {
            String loginSsid = svInfo.ssid;
            if (loginSsid != null && !loginSsid.isEmpty()) {
                if (getWiFiInfo() != null) {
                    String currentSsid = getWiFiInfo().getSSID();
                    if (currentSsid != null && !currentSsid.isEmpty() && !currentSsid.equals("<unknown ssid>")) {
                        // The compared SSID has its double quotes removed. Example: "\"Lab\""
                        // becomes "Lab".
                        String currentSsid2 = currentSsid.replaceAll("\"", "");
                        int wifiStatus = getNetworkType(null);
                        this.logger.t("[RE_LOGIN] SSID[" + currentSsid2 + "] ? Setting SSID[" + loginSsid + "] [" + wifiStatus + "]");
                        // An SSID mismatch blocks login only while the network type is 1. A
                        // missing Wi-Fi info, an empty SSID or "<unknown ssid>" all let login
                        // proceed.
                        if (loginSsid.equals(currentSsid2) || 1 != wifiStatus) {
                            return true;
                        }
                        return false;
                    }
                }
            } else {
                this.logger.t("[RE_LOGIN] checkLoginProfileSSID() no settings.");
            }
        }
        return true;
    }

    private String getRecFilePath() {
        Date now = new Date();
        // kk runs 1..24, so the midnight hour is written as 24. Names have one-second resolution,
        // so two recordings started within the same second get the same name.
        String fileName = new SimpleDateFormat("yyyyMMdd_kkmmss", MainControllerInfo.DATE_FORMAT_LOCALE).format(now);
        int saveType = this.profileManager.loginProfileData.recordingSave.play;
        if (1 == saveType) {
            // The directory is joined to the name with no separator, so the stored paths must end
            // with one. play 1 uses terminal storage, 2 uses the SD card, and any other value
            // gives a bare file name.
            return this.profileManager.loginProfileData.recordingSave.terminalPath + fileName;
        }
        if (2 != saveType) {
            return fileName;
        }
        return this.profileManager.loginProfileData.recordingSave.sdcardPath + fileName;
    }

    private int getGuideLineMarginOpen() {
        // Converts 124 dp to pixels. Example: density 2.0 gives 248 px, and the cast truncates
        // fractions.
        return (int) (this.RES.getDisplayMetrics().density * 124.0f);
    }

    private int getGuideLineMarginClose() {
        // Converts 80 dp to pixels. Example: density 1.5 gives 120 px.
        return (int) (this.RES.getDisplayMetrics().density * 80.0f);
    }

    private boolean isCloseTrayStatus() {
        // Mode 2 follows the PHS connection. Every other mode follows SIP login state 2. A null
        // telephone state is always false.
        if (2 == this.closeTrayMode) {
            if (this.activeTelState == null || 1 != this.activeTelState.phsConnectState) {
                return false;
            }
            return true;
        } else if (this.activeTelState == null || 2 != this.activeTelState.login) {
            return false;
        } else {
            return true;
        }
    }

    private void mWebViewStateIconClickStartMainActivity() {
        try {
            Intent intent = new Intent();
            this.logger.t("mWebViewStateIcon click start MainActivity");
            intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.SplashActivity");
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(603979776);
            int pendingIntentFlags = 0;
            // The extra flag is applied only from API level 31. Older releases pass 0.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntentFlags = 33554432;
            }
            PendingIntent.getActivity(this.mainCtrl, 0, intent, pendingIntentFlags).send();
        } catch (Exception e) {
            this.logger.e(e);
        }
    }

    private boolean isContainsPriorityList(ProfilePrioritySettingInfo profilePriority, int priority) {
        // A null or empty priority list never matches.
        if (profilePriority == null || profilePriority.priorityList == null || profilePriority.priorityList.length <= 0) {
            return false;
        }
        ArrayList<Integer> list = new ArrayList<>();
        for (int pro : profilePriority.priorityList) {
            list.add(Integer.valueOf(pro));
        }
        return list.contains(Integer.valueOf(priority));
    }
}
