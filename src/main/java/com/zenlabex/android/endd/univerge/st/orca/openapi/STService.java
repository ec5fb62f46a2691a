/*
 * Runs an Android bound service that gives client apps the ISTService binder interface and passes
 * their requests to a MainController service, which it binds when created. A client first calls
 * startSession, which stores the requested API level and event types in a SessionInfo under a new
 * numeric ID. The client then passes that ID to every other call. Profile, device and test
 * operations go to per-request helper objects built from the controller and the SessionInfo.
 * Answer, hold, transfer and dial requests are handled here and gated by isReadyAction. Controller
 * callbacks refresh the cached state, update each session's call IDs, and send Events to the
 * sessions that asked for that kind of update.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.CallPickup;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.CallPickupWithScreen;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.CallVm;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.CallVmWithScreen;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.ChangeAudioDevice;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.DialCallWithScreen;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.ExportProfile;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetHoldToneList;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetIncomingLampList;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetProfileDefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetProfileList;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetProfileRingtoneInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetProfileUserInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetProfileVolumeInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetRingtoneList;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetUseProfileInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.GetVibrationList;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.ImportConfigureFile;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.Initialize;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.Login;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.LoginCancel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.LoginChangeProfile;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.Logout;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.LogoutNotUnregister;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.MakeNewProfile;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.RemoveProfile;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.RenameProfile;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.SetMicMute;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.SetProfileDefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.SetProfileRingtoneInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.SetProfileUserInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.SetProfileVolumeInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.SetUseProfileInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StartHoldToneTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StartIncomingLampTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StartRingtoneTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StartVibrationTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StopHoldToneTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StopIncomingLampTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StopRingtoneTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StopVibrationTest;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.StopVmIncomingAction;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1.Uninitialize;
import com.zenlabex.android.endd.univerge.st.orca.openapi.request.level2.DialCallWithVideo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CommunicationState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaDoNotDisturb;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaForwarding;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaRecordAndStop;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IncomingLampList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.Presence;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TalkState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VibrationList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class STService extends Service {

    /**
     * Tag used by the Log.v trace lines in the call-control methods and in isReadyAction.
     */
    public String TAG = "OpenAPI_for_1PCC_IF";
    /**
     * Null until onCreate assigns it; getVersion reports it together with the fixed level "2".
     */
    private String Version = null;
    
    /**
     * Maps the decimal string of a session number (for example "7") to that session's state.
     * Blocks that iterate over the map or insert into it lock on this map object.
     */
    private HashMap<String, SessionInfo> Session = new HashMap<String, SessionInfo>();
    /**
     * normalizeDialNumber cuts dial strings to this many characters when the active profile's flag
     * from getProfileTransceiverMoceInfo is false.
     */
    private static final int DIAL_MAX_LENGTH = 36;
    /**
     * startSession refuses a new session with the code "-101" once the map already holds this many
     * entries.
     */
    private static final int SESSION_LIMIT = 100;
    /**
     * createSessionID starts its search at this value plus one, so new IDs keep increasing. For
     * example, with sessions 1, 2 and 3 created and 2 ended, the next ID is 4 rather than 2.
     */
    private int lastSessionID = 0;
    /**
     * Cache of the controller's profile list. getProfileList and updateProfileList overwrite it,
     * and getProfileName searches it.
     */
    private ProfileListInfo[] profileList = null;
    /**
     * The most recent TelephoneState. getSt465Info fills it lazily, and every controller state
     * callback replaces it. Once it is non-null, getSt465Info does not fetch it again.
     */
    private TelephoneState st465_info = null;
    /**
     * Shallow copy of the OrcaTelState array from the latest state callback. It stays null until
     * the first callback arrives, and readCallInfo and readCallParty treat null as an empty array.
     */
    private OrcaTelState[] st500_multiple_info = null;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. checkMainAPI turns a null
     * value into a RemoteException for callers that use it.
     */
    private IMainController mMainController = null;
    /**
     * ID of the session that asked for a consultation call. While it is non-null, a held call
     * makes readCallInfo report transfer states, and mainControllerCallback schedules the pending
     * dial. consultationCall clears it on failure, completeTransfer and cancelTransfer clear it,
     * and getCallActionList clears it when the main line reaches CONNECT or DROP_COMPLETE_WAIT
     * alongside a held call.
     */
    private String consultationCallSessionID = null;
    /**
     * True from a successful setupTransfer request until completeTransfer, cancelTransfer or
     * getCallActionList resets it. While true, readCallInfo and getCallActionList map held and
     * idle states onto the TRANSFER_ states.
     */
    private boolean setupTransfer = false;
    /**
     * Set only after dialDigits has placed a call. cancelTransfer reads it to choose between
     * dropping the dialled leg and only resetting the transfer flags.
     */
    private boolean dialDigits = false;
    /**
     * True only while onTelStateChange2 is running. execDialCall checks it and, if it is set,
     * reschedules itself on a timer instead of dialling inside the callback.
     */
    private boolean isCallback = false;
    
    /** MainController Service Connected Callback */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            OpenApiLog.getInstance().log("MainController Connected.");
            mMainController = IMainController.Stub.asInterface(service);
            // Must come after the assignment above, because addCallback goes through checkMainAPI
            // and would skip registration if the controller were still null.
            addCallback();
        }
        @Override
        public void onServiceDisconnected(ComponentName className) {
            OpenApiLog.getInstance().log("MainController Disconnected.");
            // The callback is not registered again here. A later reconnection arrives through
            // onServiceConnected, which calls addCallback again.
            mMainController = null;
        }
    };
    
    /** MainController Callback */
    private IMainControllerCallback mCallback = new IMainControllerCallback.Stub() {
        @Override public void notifyOnBluetoothDeviceDiscoveryFinish(List<String> deviceList, int result) {}
        @Override public void notifyOnCheckSync() {}
        @Override public void notifyOnCommunicationState(CommunicationState communicationState) {}
        @Override public void notifyOnCstaDoNotDisturb(CstaDoNotDisturb cstaDoNotDisturb) {}
        @Override public void notifyOnCstaForwarding(CstaForwarding cstaForwarding) {}
        @Override public void notifyOnCstaRecordAndStop(CstaRecordAndStop cstaRecordAndStop) {}
        @Override public void notifyOnInUcInfo(TelephoneState state, int version) {}
        @Override public void notifyOnPresence(Presence presence) {}
        @Override public void onTelStateChange(TelephoneState state) {}
        @Override
        public void onError(int mErrorCode) {
            OpenApiLog.getInstance().error("MainController.onError Start. -> ["+mErrorCode+"]");
            
            ErrorStatus error = new ErrorStatus();
            error.mErrorCode = mErrorCode;
            
            Event event = new Event();
            event.mEventType = EventType.ErrorStatus;
            event.mErrorStatus = error;
            event.mError = -1;
            
            // Holds the map lock while iterating, so startSession and endSession cannot change the
            // key set under the iterator.
            synchronized (Session) {
            Iterator<String> it = Session.keySet().iterator();
            String sessionID = null;
            SessionInfo info = null;
            while(it.hasNext()) {
                sessionID = it.next();
                
                info = Session.get(sessionID);
                if (isRequestEventType(-1, info.EventTypeList)) {
                    execUpdate(event, info.callbackList);
                }
            }
            }
        }
        
        @Override
        public void onTelStateChange2(TelephoneState st465_info, OrcaTelState[] st500_multiple_info) {
            isCallback = true;
            OpenApiLog.getInstance().log("MainController.onTelStateChange Start.");
            try {
                mainControllerCallback(st465_info, st500_multiple_info);
            } catch (Exception e) {
                OpenApiLog.getInstance().log("MainController.onTelStateChange Error,"+ e.getMessage());
            }
            isCallback = false;
        }
    };
    
    /** Service Ready */
    @Override
    public IBinder onBind(Intent intent) {
        OpenApiLog.getInstance().log("onBind.");
        if (ISTService.class.getName().equals(intent.getAction())) {
            return mISTService_Interface;
        }
        OpenApiLog.getInstance().error("Not Found ISTService Class.");
        return null;
    }

    /** Service Creat */
    @Override
    public void onCreate() {
    	// Binding is asynchronous, so requests that arrive before onServiceConnected see
    	// mMainController as null. Those fail through checkMainAPI, or reach the helpers with a
    	// null controller.
    	super.onCreate();
        OpenApiLog.getInstance().log("onCreate Start.");
        Version = "7.0.10.2.010007";
        // Connect to MainController Service.
        if (!bindService(new Intent(this, MainController.class), mServiceConnection, Context.BIND_AUTO_CREATE)) {
            OpenApiLog.getInstance().error("IMainController bind Failed.");
        } else {
            OpenApiLog.getInstance().log("IMainController bind Success.");
        }
    }

    /** Service Destroy */
    @Override
    public void onDestroy() {
        // Kills every session's callback list, empties the session map, unregisters from the
        // controller if still connected, and then unbinds from it.
        OpenApiLog.getInstance().log("onDestroy Start.");

        Iterator<String> it = Session.keySet().iterator();
        while(it.hasNext()) {
            // Kill unregisters all callbacks of that list and makes later register calls on it
            // return false.
            Session.get(it.next()).callbackList.kill();
        }
        if (!Session.isEmpty()) Session.clear();
        
        // removeCallback needs a live controller, so it is only attempted while connected.
        // unbindService runs in both cases.
        if (mMainController != null) {
            removeCallback();
        }
        unbindService(mServiceConnection);
        super.onDestroy();
    }
    
    /** ISTService Implementation */
    private final ISTService.Stub mISTService_Interface = new ISTService.Stub() {
    	
        /** answerCall */
        @Override
        public boolean answerCall(String sessionID) {
        	
        	// The numbered return-false traces (001 to 004) tell the failure points apart: unknown
        	// session, action not allowed, controller refused, and RemoteException.
        	Log.v(TAG, "answerCall Start. -> ID["+sessionID+"]");
            OpenApiLog.getInstance().log("answerCall Start. -> ID["+sessionID+"]");
                       
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                Log.v(TAG, "answerCall Start. return false. 001");
                return false;
            }
            
            if (!isReadyAction(CallAction.AnswerCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                Log.v(TAG, "answerCall Start. return false. 002");
                return false;
            }
            
            try {
                checkMainAPI();
                // The callID comes from mainControllerCallback, which copies the current call's ID
                // into every session on each call update. While the main line is idle, it takes
                // the ID of the ringing or held entry instead.
                String callID = Session.get(sessionID).callID;
                // The second argument is 0 here and 1 in answerCallWithVideo; the other three are
                // 0 in both.
                if (!mMainController.answerCallWithCallID(callID, 0, 0, 0)) {
                    OpenApiLog.getInstance().error("MainController.answerCall is Failed");
                    Log.v(TAG, "answerCall Start. return false. 003");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                Log.v(TAG, "answerCall Start. return false. 004");
                return false;
            }
            Log.v(TAG, "answerCall Start. return true.");
            return true;
        }

        /** answerCallWithVideo */
        @Override
        public boolean answerCallWithVideo(String sessionID) {
            Log.v(TAG, "answerCallWithVideo Start. -> ID["+sessionID+"]");
            OpenApiLog.getInstance().log("answerCallWithVideo Start. -> ID["+sessionID+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                Log.v(TAG, "answerCallWithVideo Start. return false. 001");
                return false;
            }
            
            // Video answering needs a session opened with a level that APILevel.isAvailable
            // accepts for "2"; other sessions get false before any state check.
            if (!APILevel.isAvailable("2", Session.get(sessionID).APILevel)) {
            	OpenApiLog.getInstance().invalidAPILevel("2", Session.get(sessionID).APILevel);
                return false;
            }
            
            if (!isReadyAction(CallAction.AnswerCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                Log.v(TAG, "answerCallWithVideo Start. return false. 002");
                return false;
            }
            
            try {
                checkMainAPI();
                String callID = Session.get(sessionID).callID;
                // Answer with video
                if (!mMainController.answerCallWithCallID(callID, 1, 0, 0)) {
                    OpenApiLog.getInstance().error("MainController.answerCall is Failed");
                    Log.v(TAG, "answerCallWithVideo Start. return false. 003");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                Log.v(TAG, "answerCallWithVideo Start. return false. 004");
                return false;
            }
            Log.v(TAG, "answerCallWithVideo Start. return true.");
            return true;
        }

        /** endSession */
        @Override
        public boolean endSession(String sessionID) {
            OpenApiLog.getInstance().log("endSession Start. -> ID[" + sessionID +"]");            
            
            if (isSession(sessionID)) {
                Session.get(sessionID).callbackList.kill();
                synchronized (Session) {
                    Session.remove(sessionID);
                }
            } else {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return true;
        }

        /** getHoldToneList */
        @Override
        public HoldToneList[] getHoldToneList(String sessionID) {
            // Like the other getters and setters that follow, it checks only the session and
            // leaves the controller check and the result to the helper, which gets mMainController
            // even when that is null.
            OpenApiLog.getInstance().log("getHoldToneList Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new GetHoldToneList(mMainController, Session.get(sessionID)).getHoldToneList();
        }

        /** getIncomingLampList */
        @Override
        public IncomingLampList[] getIncomingLampList(String sessionID) {
            OpenApiLog.getInstance().log("getIncomingLampList Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new GetIncomingLampList(mMainController, Session.get(sessionID)).getIncomingLampList();
        }

        /** getLoginStatus */
        @Override
        public LoginStatus getLoginStatus(String sessionID) {
            // Returns null if the session is unknown, if the controller is missing, or if no
            // TelephoneState can be obtained. Otherwise it returns readLoginStatus on the cached
            // state, which also refreshes profileList.
            OpenApiLog.getInstance().log("getLoginStatus Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }
            try {
                checkMainAPI();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("MainController is NULL");
                return null;
            }
            LoginStatus status = new LoginStatus();
            // Uses the cached state when present, so the result reflects the last callback rather
            // than a fresh query.
            if (getSt465Info() == null) return null;
            status = readLoginStatus(st465_info);
            
            return status;
        }
        
        /** getProfileDefaultDeviceInfo */
        @Override
        public DefaultDeviceInfo getProfileDefaultDeviceInfo(String sessionID, int profileID) {
            OpenApiLog.getInstance().log("getProfileDefaultDeviceInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new GetProfileDefaultDeviceInfo(mMainController, Session.get(sessionID)).getProfileDefaultDeviceInfo(profileID);
        }

        /** getProfileList */
        @Override
        public ProfileListInfo[] getProfileList(String sessionID) {
            OpenApiLog.getInstance().log("getProfileList Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }
            
            // Also stores the result in the shared profileList, which getProfileName uses until
            // the next refresh.
            profileList = new GetProfileList(mMainController, Session.get(sessionID)).getProfileList();
            
            return profileList;
        }

        /** getProfileRingtoneInfo */
        @Override
        public RingtoneInfo getProfileRingtoneInfo(String sessionID, int profileID, int ringtoneType) {
            OpenApiLog.getInstance().log("getProfileRingtoneInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }
            
            return new GetProfileRingtoneInfo(mMainController, Session.get(sessionID)).getProfileRingtoneInfo(profileID, ringtoneType);
        }

        /** getProfileUserInfo */
        @Override
        public UserInfo getProfileUserInfo(String sessionID, int profileID) {
            OpenApiLog.getInstance().log("getProfileUserInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new GetProfileUserInfo(mMainController, Session.get(sessionID)).getProfileUserInfo(profileID);
        }

        /** getProfileVolumeInfo */
        @Override
        public VolumeInfo getProfileVolumeInfo(String sessionID, int profileID) {
            OpenApiLog.getInstance().log("getProfileVolumeInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new GetProfileVolumeInfo(mMainController, Session.get(sessionID)).getProfileVolumeInfo(profileID);
        }

        /** getRingtoneList */
        @Override
        public RingtoneList[] getRingtoneList(String sessionID) {
            OpenApiLog.getInstance().log("getRingtoneList Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new GetRingtoneList(mMainController, Session.get(sessionID)).getRingtoneList();
        }

        /** getStatus */
        @Override
        public GetStatusResponse getStatus(List<EventType> mEventTypeList, String sessionID) {
            // Builds one Event per requested type from the cached telephone state. If any type
            // cannot read the state, the whole response fails with mResult false. Types not
            // handled in the switch are skipped, and any exception, including the RemoteException
            // from checkMainAPI, also fails the response.
            OpenApiLog.getInstance().log("getStatus Start. -> ID[" + sessionID +"]");
            GetStatusResponse response = new GetStatusResponse();
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                response.mResult = false;
                return response;
            }
            
            if (mEventTypeList == null) {
                OpenApiLog.getInstance().error("EventTypeList is NULL");
                response.mResult = false;
                return response;
            }
            
            try {
                for (int i=0; i<mEventTypeList.size(); i++) {
                    Event event = new Event();
                    event.mEventType = mEventTypeList.get(i);
                    
                    switch(mEventTypeList.get(i)) {
                        case InitializeStatus:
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                response.mResult = false;
                                return response;
                            }
                            // Writes into the InitializeInfo held by the new Event. An exception
                            // here falls into the catch below and fails the whole response.
                            event.mInitializeInfo.mState = st465_info.init;
                            event.mError = 0;
                            break;
                        case CallStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                response.mResult = false;
                                return response;
                            }
                            
                            // Fetches talk and hold times from the controller so the status can
                            // carry the call timestamps.
                            TalkState talkState = getTalkState();
                            
                            event.mEventType = EventType.CallStatus; 
                            // Uses the cached OrcaTelState array, which is null before the first
                            // callback. readCallInfo then classifies from the main state alone.
                            event.mCallInfo = readCallInfo(st465_info, talkState, st500_multiple_info);
                            event.mError = 0;
                            break;
                        case LoginStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                response.mResult = false;
                                return response;
                            }
                            event.mEventType = EventType.LoginStatus; 
                            event.mLoginStatus = readLoginStatus(st465_info);
                            event.mError = 0;
                            break;
                        case DeviceStatus:
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                response.mResult = false;
                                return response;
                            }
                            // readDeviceStatus chooses its field from the cached state's
                            // updateInfoType, so this reports whichever device update came last.
                            // It reports None with state -1 if the last update was of some other
                            // kind.
                            event.mDeviceStatus = readDeviceStatus(st465_info);
                            event.mError = 0;
                            break;
                        case VoiceMailStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                response.mResult = false;
                                return response;
                            }
                            // This branch sets only mVoiceMailStatus; mError keeps the value the
                            // new Event starts with.
                            event.mVoiceMailStatus = st465_info.isMessageExists;
                            break;
                        case ErrorStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                response.mResult = false;
                                return response;
                            }
                            ErrorStatus error = new ErrorStatus();
                            // Reports the error code stored in the cached state; this is not the
                            // last code delivered through onError.
                            error.mErrorCode = st465_info.error;
                            event.mEventType = EventType.ErrorStatus;
                            event.mErrorStatus = error;
                            event.mError = 0;
                            break;
                        default:
                            // Types outside the switch are skipped by this continue, so they get
                            // no Event in the list.
                            continue;
                    }
                    response.mEventList.add(event);
                }
            } catch (Exception e) {
                OpenApiLog.getInstance().error("" + e);
                response.mResult = false;
                return response;
            }
            // mResult is true only when every requested type produced its Event or was skipped.
            response.mResult = true;
            return response;
        }

        /** getUseProfileInfo */
        @Override
        public int getUseProfileInfo(String sessionID) {
            OpenApiLog.getInstance().log("getUseProfileInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                // Returns GetUseProfileInfo.ERROR_SESSION for an unknown session instead of a
                // profile number.
                return GetUseProfileInfo.ERROR_SESSION;
            }

            return new GetUseProfileInfo(mMainController, Session.get(sessionID)).getUseProfileinfo();
        }

        /** getVersion */
        @Override
        public GetVersionResponse getVersion() {
            // Needs no session, so a client can query the version before startSession.
            String mVerInfo = " Version["+Version+"] Level[2]";
            OpenApiLog.getInstance().log("getVersion Start."+mVerInfo);
            GetVersionResponse response = new GetVersionResponse();
            response.mVersion = Version;
            response.mAPILevel = "2";
            return response;
        }

        /** getVibrationList */
        @Override
        public VibrationList[] getVibrationList(String sessionID) {
            OpenApiLog.getInstance().log("getVibrationList Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new GetVibrationList(mMainController, Session.get(sessionID)).getVibrationList();
        }
        
        /** holdCall */
        @Override
        public boolean holdCall(String sessionID) {
            OpenApiLog.getInstance().log("holdCall Start. -> ID["+sessionID+"]");
            Log.v(TAG, "holdCall Start. -> ID["+sessionID+"]");
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!isReadyAction(CallAction.HoldCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                String callID = Session.get(sessionID).callID;
                // Holds the session's current callID. The HoldCall action is listed only in the
                // CONNECT state.
                if (!mMainController.holdCallWithCallID(callID)) {
                    OpenApiLog.getInstance().error("MainController.holdCall is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }

        /** importConfigureFile */
        @Override
        public boolean importConfigureFile(String sessionID, String mFilePath) {
            OpenApiLog.getInstance().log("importConfigureFile Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            // Passes the client's file path straight to the helper; this method does not check it.
            return new ImportConfigureFile(mMainController, Session.get(sessionID)).importConfigureFile(mFilePath);
        }
        
        /** initialize */
        @Override
        public boolean initialize(String sessionID) {
            OpenApiLog.getInstance().log("initialize Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new Initialize(mMainController, Session.get(sessionID)).initialize();
        }

        /** login */
        @Override
        public LoginResponse login(String sessionID, String mUsername, String mPassword, int mProfile) {
            OpenApiLog.getInstance().log("login Start. -> ID[" + sessionID +"]");
            LoginResponse mResponse = new LoginResponse();
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                mResponse.mResult = false;
                // Unknown sessions get mResult false with the error code -100 in the
                // LoginResponse.
                mResponse.mErrorCode = -100;
                return mResponse;
            }
            
            return new Login(mMainController, Session.get(sessionID)).login(mUsername, mPassword, mProfile);
        }

        /** loginCancel */
        @Override
        public boolean loginCancel(String sessionID) {
            OpenApiLog.getInstance().log("loginCancel Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new LoginCancel(mMainController, Session.get(sessionID)).loginCancel();
        }

        /** loginChangeProfile */
        @Override
        public boolean loginChangeProfile(String sessionID, int mProfile) {
            OpenApiLog.getInstance().log("loginChangeProfile Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new LoginChangeProfile(mMainController, Session.get(sessionID)).loginChangeProfile(mProfile);
        }

        /** logout */
        @Override
        public boolean logout(String sessionID) {
            OpenApiLog.getInstance().log("logout Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new Logout(mMainController, Session.get(sessionID)).logout();
        }

        /** logoutNotUnregister */
        @Override
        public boolean logoutNotUnregister(String sessionID) {
            OpenApiLog.getInstance().log("logoutNotUnregister Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new LogoutNotUnregister(mMainController, Session.get(sessionID)).logoutNotUnregister();
        }

        /** makeNewProfile */
        @Override
        public String makeNewProfile(String sessionID, String mName, String mUserName) {
            OpenApiLog.getInstance().log("makeNewProfile Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            return new MakeNewProfile(mMainController, Session.get(sessionID)).makeNewProfile(mName, mUserName);
        }

        /** registerCallback */
        @Override
        public boolean registerCallback(String sessionID, ISTServiceCallback mISTServiceCallback) {
            OpenApiLog.getInstance().log("registerCallback Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (mISTServiceCallback == null) {
                OpenApiLog.getInstance().error("mISTServiceCallback is NULL");
                return false;
            }
            
            // RemoteCallbackList.register returns false if the list was killed (after endSession
            // or onDestroy) or if the caller's process has already died.
            return Session.get(sessionID).callbackList.register(mISTServiceCallback);
        }
        
        /** rejectCall */
        @Override
        public boolean rejectCall(String sessionID) {
            // Rejecting uses the same dropCallWithCallID as hangupCall. The difference is the
            // gate: RejectCall is listed only while a call is ringing in.
            OpenApiLog.getInstance().log("rejectCall Start. -> ID["+sessionID+"]");
            Log.v(TAG, "rejectCall Start. -> ID["+sessionID+"]");
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!isReadyAction(CallAction.RejectCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                String callID = Session.get(sessionID).callID;
                if (!mMainController.dropCallWithCallID(callID)) {
                    OpenApiLog.getInstance().error("MainController.dropCall is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }
        
        /** removeProfile */
        @Override
        public boolean removeProfile(String sessionID, int mProfileId) {
            OpenApiLog.getInstance().log("removeProfile Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new RemoveProfile(mMainController, Session.get(sessionID)).removeProfile(mProfileId);
        }

        /** renameProfile */
        @Override
        public boolean renameProfile(String sessionID, int mProfile, String mName) {
            OpenApiLog.getInstance().log("renameProfile Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new RenameProfile(mMainController, Session.get(sessionID)).renameProfile(mProfile, mName);
        }
        
        /** sendDigit */
        @Override
        public boolean sendDigit(String sessionID, String mDigit) {
            OpenApiLog.getInstance().log("sendDigit Start. -> ID["+sessionID+"] Digit["+mDigit+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            // A null or empty digit string is refused before the state check.
            if (mDigit == null || mDigit.length() <= 0) {
                OpenApiLog.getInstance().error("mDigit is NULL");
                return false;
            }
            
            // SendDigit is listed in CONNECT and TRANSFER_CONNECT, and dialPush sends the whole
            // string in one request.
            if (!isReadyAction(CallAction.SendDigit)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                if (!mMainController.dialPush(mDigit)) {
                    OpenApiLog.getInstance().error("MainController.dialPush is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }

        /** setMicMute */
        @Override
        public boolean setMicMute(String sessionID, boolean mEnable) {
            OpenApiLog.getInstance().log("setMicMute Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new SetMicMute(mMainController, Session.get(sessionID)).setMicMute(mEnable);
        }

        /** setProfileDefaultDeviceInfo */
        @Override
        public boolean setProfileDefaultDeviceInfo(String sessionID, int mProfile, DefaultDeviceInfo defaultseDeviceInfo) {
            OpenApiLog.getInstance().log("setProfileDefaultDeviceInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new SetProfileDefaultDeviceInfo(mMainController, Session.get(sessionID)).setProfileDefaultDeviceInfo(mProfile, defaultseDeviceInfo);
        }

        /** setProfileRingtoneInfo */
        @Override
        public boolean setProfileRingtoneInfo(String sessionID, int mProfile, int ringtoneType, RingtoneInfo ringtoneInfo) {
            OpenApiLog.getInstance().log("setProfileRingtoneInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new SetProfileRingtoneInfo(mMainController, Session.get(sessionID)).setProfileRingtoneInfo(mProfile, ringtoneType, ringtoneInfo);
        }

        /** setProfileUserInfo */
        @Override
        public boolean setProfileUserInfo(String sessionID, int mProfile, UserInfo userInfo) {
            OpenApiLog.getInstance().log("setProfileUserInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new SetProfileUserInfo(mMainController, Session.get(sessionID)).setProfileUserInfo(mProfile, userInfo);
        }

        /** setProfileVolumeInfo */
        @Override
        public boolean setProfileVolumeInfo(String sessionID, int mProfile, VolumeInfo volumeInfo) {
            OpenApiLog.getInstance().log("setProfileVolumeInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new SetProfileVolumeInfo(mMainController, Session.get(sessionID)).setProfileVolumeInfo(mProfile, volumeInfo);
        }

        /** setUseProfileInfo */
        @Override
        public boolean setUseProfileInfo(String sessionID, int mProfileId) {
            OpenApiLog.getInstance().log("setUseProfileInfo Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new SetUseProfileInfo(mMainController, Session.get(sessionID)).setUseProfileInfo(mProfileId);
        }
        
        /** setupTransfer */
        @Override
        public boolean setupTransfer(String sessionID) {
            // First step of a blind transfer: it holds the current call so that a number can be
            // dialled next with dialDigits.
            OpenApiLog.getInstance().log("setupTransfer Start. -> ID["+sessionID+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!APILevel.isAvailable("2", Session.get(sessionID).APILevel)) {
            	OpenApiLog.getInstance().invalidAPILevel("2", Session.get(sessionID).APILevel);
                return false;
            }
            
            if (!isReadyAction(CallAction.SetupTransfer)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            // The flag is set before the hold request, so state callbacks caused by the hold are
            // already classified as transfer states, starting with TRANSFER_DIAL_WAIT and then
            // TRANSFER_DIAL.
            setupTransfer = true;
            
            SessionInfo sinfo = Session.get(sessionID);
            // Clearing these session fields means the consultation-dial path has no number to dial
            // for this transfer.
            sinfo.mConsultationCall = false;
            sinfo.mDialNumber = "";
            Session.put(sessionID, sinfo);
            
            try {
                checkMainAPI();
                String callID = Session.get(sessionID).callID;
                if (!mMainController.holdCallWithCallID(callID)) {
                    OpenApiLog.getInstance().error("MainController.startTransfer is Failed");
                    // Rolls the flag back when the hold is refused, so later states are classified
                    // as ordinary calls again.
                    setupTransfer = false;
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                setupTransfer = false;
                return false;
            }
            return true;
        }

        /** startHoldToneTest */
        @Override
        public boolean startHoldToneTest(String sessionID, int toneType) {
            OpenApiLog.getInstance().log("startHoldToneTest Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new StartHoldToneTest(mMainController, Session.get(sessionID)).startHoldToneTest(toneType);
        }

        /** startIncomingLampTest */
        @Override
        public boolean startIncomingLampTest(String sessionID, int lampType) {
            OpenApiLog.getInstance().log("startIncomingLampTest Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new StartIncomingLampTest(mMainController, Session.get(sessionID)).startIncomingLampTest(lampType);
        }

        /** startRingtoneTest */
        @Override
        public boolean startRingtoneTest(String sessionID, String mPath) {
            OpenApiLog.getInstance().log("startRingtoneTest Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new StartRingtoneTest(mMainController, Session.get(sessionID)).startRingtoneTest(mPath);
        }

        /** startSession */
        @Override
        public StartSessionResponse startSession(List<EventType> mEventTypeList, String mLevel) {
            // Joins the requested event types into one string for the log entry; a null list logs
            // no types.
            String EventTypeInfo = "";
            if (mEventTypeList != null) {
                for (EventType e : mEventTypeList) {
                    EventTypeInfo = EventTypeInfo + " Event["+e+"]";
                }
            }
            
            OpenApiLog.getInstance().log("startSession Start." + EventTypeInfo + " Level["+mLevel+"]");
            
            // Failure codes are returned as strings in mSession: "-1" for an unsupported level,
            // "-101" when the session limit is reached, and "-102" when no free ID is found in
            // time.
            StartSessionResponse response = new StartSessionResponse();
            
            //検証 APIレベル
            if (!APILevel.isSupportLevel(mLevel)) {
                OpenApiLog.getInstance().error("ERROR_SESSION_API_LEVEL. Latest Level[2] Request Level["+mLevel+"]");
                response.mResult = false;
                response.mSession = "-1";
                return response;
            }
            
            //検証 Session最大担保数
            if (Session.size() >= SESSION_LIMIT) {
                OpenApiLog.getInstance().error("SESSION_LIMIT."+"Session.size() = "+Session.size());
                response.mResult = false;
                response.mSession = "-101";
                return response;
            }
            
            //検証 セッションID
            int sessionID = createSessionID();
            if (sessionID == -1) {
                OpenApiLog.getInstance().error("ERROR_SESSION_CREATE_ID.");
                response.mResult = false;
                response.mSession = "-102";
                return response;
            }
            
            //セッション担保
            synchronized (Session) {
                // The entry is inserted under the lock. The fields are then filled on the same
                // object, which is already reachable from the map.
                Session.put(sessionID+"", new SessionInfo());
            }
            SessionInfo sinfo = Session.get(sessionID+"");
            sinfo.APILevel = mLevel;
            // The list is stored as given. A null list makes isRequestEventType return false, so
            // that session receives no callback updates.
            sinfo.EventTypeList = mEventTypeList;
            Session.put(sessionID+"", sinfo);
            
            response.mResult = true;
            response.mSession = sessionID+"";
            return response;
        }

        /** startVibrationTest */
        @Override
        public boolean startVibrationTest(String sessionID, int vibrateType) {
            OpenApiLog.getInstance().log("startVibrationTest Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new StartVibrationTest(mMainController, Session.get(sessionID)).startVibrationTest(vibrateType);
        }

        /** stopHoldToneTest */
        @Override
        public boolean stopHoldToneTest(String sessionID) {
            OpenApiLog.getInstance().log("stopHoldToneTest Start. -> ID[" + sessionID +"]");

            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new StopHoldToneTest(mMainController, Session.get(sessionID)).stopHoldToneTest();
        };

        /** stopIncomingLampTest */
        @Override
        public boolean stopIncomingLampTest(String sessionID) {
            OpenApiLog.getInstance().log("stopIncomingLampTest Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new StopIncomingLampTest(mMainController, Session.get(sessionID)).stopIncomingLampTest();
        };

        /** stopRingtoneTest */
        @Override
        public boolean stopRingtoneTest(String sessionID) {
            OpenApiLog.getInstance().log("stopRingtoneTest Start. -> ID[" + sessionID +"]");

            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new StopRingtoneTest(mMainController, Session.get(sessionID)).stopRingtoneTest();
        };

        /** stopVibrationTest */
        @Override
        public boolean stopVibrationTest(String sessionID) {
            OpenApiLog.getInstance().log("stopVibrationTest Start. -> ID[" + sessionID +"]");

            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new StopVibrationTest(mMainController, Session.get(sessionID)).stopVibrationTest();
        };

        /** unholdCall */
        @Override
        public boolean unholdCall(String sessionID) {
            OpenApiLog.getInstance().log("unholdCall Start. -> ID["+sessionID+"]");
            Log.v(TAG, "unholdCall Start. -> ID["+sessionID+"]");
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!isReadyAction(CallAction.UnholdCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                String callID = Session.get(sessionID).callID;
                // Resumes the session's callID. While the main line is idle and not transferring,
                // mainControllerCallback points that ID at the held call.
                if (!mMainController.unholdCallWithCallID(callID)) {
                    OpenApiLog.getInstance().error("MainController.unholdCall is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }
        
        /** uninitialize */
        @Override
        public boolean uninitialize(String sessionID) {
            OpenApiLog.getInstance().log("uninitialize Start. -> ID[" + sessionID +"]");

            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            return new Uninitialize(mMainController, Session.get(sessionID)).uninitialize();
        }

        /** unregisterCallback */
        @Override
        public boolean unregisterCallback(String sessionID, ISTServiceCallback mISTServiceCallback) {
            OpenApiLog.getInstance().log("unregisterCallback Start. -> ID[" + sessionID +"]");

            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (mISTServiceCallback == null) {
                // Unlike registerCallback, a null callback here is logged as an ordinary entry
                // rather than an error, but the result is still false.
                OpenApiLog.getInstance().log("mISTServiceCallback is NULL");
                return false;
            }
            
            return Session.get(sessionID).callbackList.unregister(mISTServiceCallback);
        }

        /** hangupCall */
        @Override
        public boolean hangupCall(String sessionID) {
            OpenApiLog.getInstance().log("hangupCall Start. -> ID["+sessionID+"]");
            Log.v(TAG, "hangupCall Start. -> ID["+sessionID+"]");
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            // HangupCall is listed in CONNECT, HOLD, TRANSFER_DIAL, and the outgoing and waiting
            // states collected in getCallActionList.
            if (!isReadyAction(CallAction.HangupCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                String callID = Session.get(sessionID).callID;
                if (!mMainController.dropCallWithCallID(callID)) {
                    OpenApiLog.getInstance().error("MainController.dropCall is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }

        /** dialCall */
        @Override
        public boolean dialCall(String sessionID, String mNumber) {
            OpenApiLog.getInstance().log("dialCall Start. -> ID["+sessionID+"] Number["+mNumber+"]");
            Log.v(TAG, "dialCall Start. -> ID["+sessionID+"] Number["+mNumber+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (mNumber == null || mNumber.length() <= 0) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }
            
            if (!isReadyAction(CallAction.DialCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                // May cut the number to DIAL_MAX_LENGTH characters, depending on the active
                // profile's flag.
                mNumber = normalizeDialNumber(mNumber);
                
                // Places a new call with all option arguments at 0 and a null last argument; the
                // session's callID is not used.
                if (!mMainController.dialCall(mNumber, 0, 0, 0, 0, 0, null)) {
                    OpenApiLog.getInstance().error("MainController.dialCall is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().log("" + e);
                return false;
            }
            return true;
        }
        
        /** consultationCall */
        @Override
        public boolean consultationCall(String sessionID, String mNumber) {
            // Only prepares the consultation: it stores the number and holds the current call. The
            // dial happens later, when mainControllerCallback classifies a callback as
            // TRANSFER_DIAL and calls dialCallReserve, which runs execDialCall.
            OpenApiLog.getInstance().log("consultationCall Start. -> ID["+sessionID+"] Number["+mNumber+"]");
            Log.v(TAG, "consultationCall Start. -> ID["+sessionID+"] Number["+mNumber+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!APILevel.isAvailable("2", Session.get(sessionID).APILevel)) {
            	OpenApiLog.getInstance().invalidAPILevel("2", Session.get(sessionID).APILevel);
                return false;
            }
            
            if (mNumber == null || mNumber.length() <= 0) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }
            
            if (!isReadyAction(CallAction.ConsultationCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                // Recorded before the hold, so the callbacks caused by the hold are read in
                // consultation mode. For example, an idle main line with a HOLD entry becomes
                // TRANSFER_DIAL.
                consultationCallSessionID = sessionID;
                OpenApiLog.getInstance().log("consultationCallSessionID["+consultationCallSessionID+"]");
                
                mNumber = normalizeDialNumber(mNumber);
                
                SessionInfo sinfo = Session.get(sessionID);
                sinfo.mConsultationCall = true;
                // execDialCall later dials this stored, already normalized number, and then clears
                // it.
                sinfo.mDialNumber = mNumber;
                Session.put(sessionID, sinfo);
                
                String callID = Session.get(sessionID).callID;
                if (!mMainController.holdCallWithCallID(callID)) {
                    OpenApiLog.getInstance().error("MainController.startTransfer is Failed");
                    // When the hold is refused, the session fields and the pending ID are reset,
                    // so no later callback starts the reserved dial.
                    sinfo = Session.get(sessionID);
                    sinfo.mConsultationCall = false;
                    sinfo.mDialNumber = "";
                    Session.put(sessionID, sinfo);
                    consultationCallSessionID = null;
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                consultationCallSessionID = null;
                OpenApiLog.getInstance().log("consultationCall 012");
                return false;
            }
            
            OpenApiLog.getInstance().log("consultationCall End. -> ID["+sessionID+"] Number["+mNumber+"]");
            return true;
        }

        /** dialCallWithScreen */
        @Override
        public boolean dialCallWithScreen(String sessionID, String mNumber) {
            OpenApiLog.getInstance().log("dialCallWithScreen Start. -> ID[" + sessionID +"] number[" + mNumber + "]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            // The plain screen variant passes 0 as the helper's second argument and has no
            // API-level gate.
            return new DialCallWithScreen(mMainController, Session.get(sessionID)).dialCall(mNumber, 0);
        }

        /** dialCallWithVideo */
        @Override
        public boolean dialCallWithVideo(String sessionID, String mNumber) {
            OpenApiLog.getInstance().log("dialCallWithVideo Start. -> ID[" + sessionID +"] number[" + mNumber + "]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            // The video dial is gated on level "2" before the helper is built.
            if (!APILevel.isAvailable("2", Session.get(sessionID).APILevel)) {
            	OpenApiLog.getInstance().invalidAPILevel("2", Session.get(sessionID).APILevel);
                return false;
            }
            
            return new DialCallWithVideo(mMainController, Session.get(sessionID)).dialCall(mNumber, 0);
        }

        /** exportProfile */
        @Override
        public boolean exportProfile(String sessionID, String mFileName, String mPassPhrase) {
            OpenApiLog.getInstance().log("exportProfile Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new ExportProfile(mMainController, Session.get(sessionID)).exportProfile(mFileName, mPassPhrase);
        }

        /** callVm */
        @Override
        public boolean callVm(String sessionID) {
            OpenApiLog.getInstance().log("callPickup Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            // The helper receives 0 as its argument, the same as callVmWithScreen below.
            return new CallVm(mMainController, Session.get(sessionID)).callVm(0);
        }

        /** callVmWithScreen */
        @Override
        public boolean callVmWithScreen(String sessionID) {
            OpenApiLog.getInstance().log("callVmWithScreen Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new CallVmWithScreen(mMainController, Session.get(sessionID)).callVm(0);
        }

        /** callPickup */
        @Override
        public boolean callPickup(String sessionID, String mNumber) {
            OpenApiLog.getInstance().log("callPickup Start. -> ID[" + sessionID +"] number[" + mNumber + "]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new CallPickup(mMainController, Session.get(sessionID)).callPickup(mNumber, 0);
        }

        /** callPickupWithScreen */
        @Override
        public boolean callPickupWithScreen(String sessionID, String mNumber) {
            OpenApiLog.getInstance().log("callPickupWithScreen Start. -> ID[" + sessionID +"] number[" + mNumber + "]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new CallPickupWithScreen(mMainController, Session.get(sessionID)).callPickup(mNumber, 0);
        }

        /** stopVmIncomingAction */
        @Override
        public boolean stopVmIncomingAction(String sessionID) {
            OpenApiLog.getInstance().log("callPickup Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new StopVmIncomingAction(mMainController, Session.get(sessionID)).stopVmIncomingAction();
        }

        /** cancelTransfer */
        @Override
        public boolean cancelTransfer(String sessionID) {
            // Leaves transfer mode in one of two ways. If setupTransfer is set and no digits were
            // dialled, it only resets the flag and replays the cached state through
            // mainControllerCallback, so clients get a recomputed CallStatus. Otherwise it drops
            // the session's current callID, which is the dialled leg.
            OpenApiLog.getInstance().log("cancelTransfer Start. -> ID["+sessionID+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!APILevel.isAvailable("2", Session.get(sessionID).APILevel)) {
            	OpenApiLog.getInstance().invalidAPILevel("2", Session.get(sessionID).APILevel);
                return false;
            }
            
            if (!isReadyAction(CallAction.CancelTransfer)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                // Cleared before either path, so the replay or the callbacks caused by the drop no
                // longer count as a pending consultation.
                consultationCallSessionID = null;
                
                if (setupTransfer && !dialDigits) {
                    setupTransfer = false;
                    // Called outside the controller callback, so isCallback stays false during the
                    // replay and the cached state is broadcast again as a CallStatus event.
                    mainControllerCallback(st465_info, st500_multiple_info);
                    return true;
                }
                dialDigits = false;
                setupTransfer = false;
                
                String callID = Session.get(sessionID).callID;
                if (!mMainController.dropCallWithCallID(callID)) {
                    OpenApiLog.getInstance().error("MainController.cancelTransfer is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }

        /** dialDigits */
        @Override
        public boolean dialDigits(String sessionID, String mNumber) {
            // Dials the transfer target after setupTransfer. DialDigits is listed only in the
            // TRANSFER_DIAL state.
            OpenApiLog.getInstance().log("dialDigits Start. -> ID["+sessionID+"] Number["+mNumber+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!APILevel.isAvailable("2", Session.get(sessionID).APILevel)) {
            	OpenApiLog.getInstance().invalidAPILevel("2", Session.get(sessionID).APILevel);
                return false;
            }
            
            if (mNumber == null || mNumber.length() <= 0) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }
            
            if (!isReadyAction(CallAction.DialDigits)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                mNumber = normalizeDialNumber(mNumber);

                if (!mMainController.dialCall(mNumber, 0, 0, 0, 0, 0, null)) {
                    OpenApiLog.getInstance().error("MainController.dialCall is Failed");
                    return false;
                }
                
                // Set only after the controller accepts the dial, so cancelTransfer drops a leg
                // only when one was actually placed.
                dialDigits = true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }

        /** completeTransfer*/
        @Override
        public boolean completeTransfer(String sessionID) {
            // Joins the held call and the current call. TRANSFER_OUTGOING and TRANSFER_CONNECT are
            // the states that list CompleteTransfer.
            OpenApiLog.getInstance().log("completeTransfer Start. -> ID["+sessionID+"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            if (!APILevel.isAvailable("2", Session.get(sessionID).APILevel)) {
            	OpenApiLog.getInstance().invalidAPILevel("2", Session.get(sessionID).APILevel);
                return false;
            }
            
            if (!isReadyAction(CallAction.CompleteTransfer)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }
            
            try {
                checkMainAPI();
                consultationCallSessionID = null;
                setupTransfer = false;
                String callID = Session.get(sessionID).callID;
                // holdCallID is set by mainControllerCallback only when a HOLD entry exists while
                // the session is in consultation or setupTransfer is on.
                String mHoldCallID = Session.get(sessionID).holdCallID;
                if (!mMainController.completeTransferWithCallID(mHoldCallID, callID)) {
                    OpenApiLog.getInstance().error("MainController.completeTransfer is Failed");
                    return false;
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
            return true;
        }

        /** changeAudioDevice */
        @Override
        public boolean changeAudioDevice(String sessionID, int audioDevice) {
            OpenApiLog.getInstance().log("changeAudioDevice Start. -> ID[" + sessionID +"]");
            
            if (!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }
            
            return new ChangeAudioDevice(mMainController, Session.get(sessionID)).changeAudioDevice(audioDevice);
        }
    };

    /** MainControllerインスタンス チェック */
    private void checkMainAPI() throws RemoteException {
        // Turning a missing controller into a RemoteException lets callers reuse their catch
        // blocks, so a missing controller ends up as a false or null result.
        if (mMainController == null) {
            throw new RemoteException();
        }
    }
    
    /** MainController API戻り値 チェック */
    private void checkApiResult(boolean ret) throws RemoteException {
        // Turns a false result from the controller into a RemoteException, so the register and
        // unregister paths log both kinds of failure in one catch.
        if (!ret) {
            OpenApiLog.getInstance().error("MainController method is Failed.");
            throw new RemoteException();
        }
    }

    /** セッションID 新規生成 */
    private int createSessionID() {
        // Probes upward from lastSessionID + 1 until it finds an unused key, for at most one
        // second of elapsed realtime, and returns -1 on timeout. For example, with lastSessionID 5
        // and "6" in use, it tries 6 and then 7, returns 7, and stores it. startSession admits at
        // most 100 sessions, so a free ID lies within 101 probes.
        OpenApiLog.getInstance().log("createSessionID Start.");
        long mStartTime = SystemClock.elapsedRealtime();
        int nextSessionID = lastSessionID + 1;
        while (SystemClock.elapsedRealtime() - mStartTime < 1000) {
            if (Session == null) {
                Session = new HashMap<String, SessionInfo>();
            }
            if (!Session.containsKey(Integer.toString(nextSessionID))) {
                OpenApiLog.getInstance().info("Create SessionID["+nextSessionID+"]");
                lastSessionID = nextSessionID;
                return nextSessionID;
            }
            // Wraps by taking the value modulo Integer.MAX_VALUE. From Integer.MAX_VALUE - 1, the
            // increment reaches MAX_VALUE and the modulo gives 0, so the probe continues from 0.
            nextSessionID = (++nextSessionID)%Integer.MAX_VALUE;
        }
        
        OpenApiLog.getInstance().error("Takes too long for createSessionID");
        //Timeout Error
        return -1;
    }

    private void execDialCall() {
        // Places the consultation call stored for consultationCallSessionID. The ID is read when
        // this runs, not when it was scheduled, so a transfer cancelled in between finds no
        // session and nothing is dialled.
        OpenApiLog.getInstance().log("execDialCall() Start.");
        // Dialling from inside the controller callback is avoided: the work moves to a timer
        // thread and is checked again there.
        if (isCallback) {
            OpenApiLog.getInstance().info("During callback notification action. -> dialCallReserve");
            dialCallReserve();
            return;
        }
        
        String sessionID = consultationCallSessionID;
        SessionInfo sinfo = Session.get(sessionID);
        if (sinfo == null) {
            OpenApiLog.getInstance().info("Consultation session not found. -> ID["+sessionID+"]");
            return;
        }
        try {
            checkMainAPI();
            if (!mMainController.dialCall(sinfo.mDialNumber, 0, 0, 0, 0, 0, null)) {
                String openlog = "ID["+sessionID+"] Number["+sinfo.mDialNumber+"]";
                OpenApiLog.getInstance().error("MainController.dialCall is Failed." + openlog);
            }
            // The stored number is cleared whether or not the controller accepted the dial, so a
            // refused dial is not retried by later callbacks.
            sinfo.mConsultationCall = false;
            sinfo.mDialNumber = "";
            Session.put(sessionID, sinfo);
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }
    
    
    private void addCallback() {
        OpenApiLog.getInstance().log("MainController.addCallback Start.");
        try {
            checkMainAPI();
            // Registers mCallback so that controller state changes reach onTelStateChange2 and
            // onError. Both a refusal and a missing controller are only logged.
            boolean ret = mMainController.addCallback(mCallback);
            checkApiResult(ret);
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }

    private void removeCallback() {
        OpenApiLog.getInstance().log("MainController.removeCallback Start.");
        try {
            checkMainAPI();
            // Called from onDestroy before unbinding, so the controller stops calling into a
            // destroyed service.
            boolean ret = mMainController.removeCallback(mCallback);
            checkApiResult(ret);
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }
    
    private void dialCallReserve() {
        // Each call creates its own java.util.Timer and runs execDialCall on that timer's thread
        // after 50 ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                execDialCall();
            }
        }, 50);
    }

    /** Call Controll Action List 有効 検証 */
    private boolean isReadyAction(CallAction mCallAction) {
        // Allows an action only if the user is logged in and the action is in the list
        // getCallActionList builds from the cached state. For example, a plain CONNECT with no
        // ringing or held entry gives HoldCall, ConsultationCall, SetupTransfer, SendDigit and
        // HangupCall, so answerCall is refused there.
        Log.v(TAG,"isReadyAction() Start.");
        /** Login簡易確認用 */
        if (!isSt465Login()) {
        	Log.v(TAG,"isReadyAction() not login");
            return false;
        }
        
        /** 現在コールに関するアクションリストを取得 */
        CallInfo callInfo = readCallInfo(st465_info, null, st500_multiple_info);
        CallActionList callActionList = callInfo.mCallActionList;
        if (callActionList != null) {
            List<CallAction> actionList = callActionList.mCallActionList;
            if (actionList != null && actionList.size() > 0) {
                // The result comes from the list's contains, so an empty list falls through to
                // false below.
                return callActionList.mCallActionList.contains(mCallAction);
            }
        }
        
        Log.v(TAG,"isReadyAction() アクションリストの取得に失敗または実行可能なアクションが存在しない");
        return false;
    }
    
    /** in UC情報 → Call詳細情報 */
    private CallInfo readCallInfo(TelephoneState mState, TalkState mTalkState, OrcaTelState[] mOrcaState) {
        // Reports a call state that takes other lines into account. A ringing entry reports its
        // own state. A held entry maps the main line's state to a transfer state or HOLD. With
        // neither, it reports the main state, or TRANSFER_DIAL_WAIT while a consultation or
        // transfer is starting. For example, a pending consultation with the main line IDLE and
        // one HOLD entry gives TRANSFER_DIAL.
        OpenApiLog.getInstance().log("readCallInfo() Start. State["+mState.callState+"] consultationCallSessionID["+consultationCallSessionID+"] setupTransfer["+setupTransfer+"]");
        
        boolean holdStatusExist = false;
        OrcaTelState tmpSt500 = null;

        // Stops at the first entry in array order that is ringing or held, so a ringing entry
        // placed after a held entry is not seen.
        for (OrcaTelState st500Info : (mOrcaState != null) ? mOrcaState : new OrcaTelState[0]) {
            if (CallStates.INCOMING_RING == st500Info.callState) {
                tmpSt500 = st500Info;
                break;
            } else if (CallStates.HOLD == st500Info.callState) {
                tmpSt500 = st500Info;
                holdStatusExist = true;
                break;
            }
        }

        CallInfo mCallInfo = new CallInfo();
        if (tmpSt500 != null) {
            if (holdStatusExist) {
                // With no transfer in progress, a connected main line beside a held call reads as
                // TRANSFER_CONNECT; this is also the state after getCallActionList has cleared the
                // flags on connection.
                if (consultationCallSessionID == null && !setupTransfer) {
                    switch (mState.callState) {
                        case CallStates.CONNECT:
                            mCallInfo.mCallState = CallStates.TRANSFER_CONNECT;
                            break;
                        case CallStates.TRANSFER_COMPLETE_WAIT:
                            mCallInfo.mCallState = CallStates.TRANSFER_COMPLETE_WAIT;
                            break;
                        default:
                            mCallInfo.mCallState = CallStates.HOLD;
                            break;
                    }
                } else {
                    // Hold call exists during consultation call or transfer setup
                    switch (mState.callState) {
                        case CallStates.IDLE:
                            mCallInfo.mCallState = CallStates.TRANSFER_DIAL;
                            break;
                        case CallStates.OUTGOING_START_WAIT:
                            mCallInfo.mCallState = CallStates.TRANSFER_OUTGOING_START_WAIT;
                            break;
                        case CallStates.OUTGOING_RING:
                            mCallInfo.mCallState = CallStates.TRANSFER_OUTGOING;
                            break;
                        case CallStates.CONNECT:
                            mCallInfo.mCallState = CallStates.TRANSFER_CONNECT;
                            break;
                        case CallStates.TRANSFER_COMPLETE_WAIT:
                            mCallInfo.mCallState = CallStates.TRANSFER_COMPLETE_WAIT;
                            break;
                        default:
                            mCallInfo.mCallState = CallStates.HOLD;
                            break;
                    }
                }
            } else {
                OpenApiLog.getInstance().log("readCallInfo() Default State 1 ["+tmpSt500.callState+"]");
                // Only a ringing entry reaches this branch, so this reports INCOMING_RING.
                mCallInfo.mCallState = tmpSt500.callState;
            }
        } else {
            // Java binds && before ||, so a set setupTransfer alone also yields
            // TRANSFER_DIAL_WAIT, whatever the main state is.
            if (consultationCallSessionID != null && CallStates.HOLD_START_WAIT == mState.callState || setupTransfer) {
                mCallInfo.mCallState = CallStates.TRANSFER_DIAL_WAIT;
            } else {
                OpenApiLog.getInstance().log("readCallInfo() Default State 2 ["+mState.callState+"]");
                mCallInfo.mCallState = mState.callState;
            }
        }
        
        /** 相手情報 */
        mCallInfo.mCallPartyInfo = readCallParty(mState, mOrcaState);
        
        /** 通話経過時間 */
        if (mTalkState != null) {
                // Both timestamps come from the controller's TalkState and are left unset when the
                // caller passes null.
                mCallInfo.mCallConnectTimestamp = mTalkState.talkTime;
                mCallInfo.mCallStateTimestamp = mTalkState.holdTime;
                
        }
        
        /** アクションリスト */
        mCallInfo.mCallActionList = getCallActionList(mState, mOrcaState);
        
        /** 着信音情報 */
        String xRingerInfo = (tmpSt500 != null) ? tmpSt500.xRingerInfo : mState.xRingerInfo;
        String xUrlInfo = (tmpSt500 != null) ? tmpSt500.xUrlInfo : mState.xUrlInfo;
        mCallInfo.mRingerInfo = mergeRingerInfo(xRingerInfo, xUrlInfo);
        
        /** エラーコード */
        mCallInfo.mErrorCode = mState.error;
        /** ドロップ理由 */
        mCallInfo.mDrop = mState.drop;
        /** SIPステータスコード */
        mCallInfo.mStatusCode = mState.statusCode; 
        
        return mCallInfo;
    }

    /** 着信音情報 作成 */
    private String mergeRingerInfo(String xRingerInfo, String xUrlInfo) {
        // Joins the two ringer strings, putting the second in brackets. For example, ("A", "B")
        // gives "A [B]", (null, "B") gives "[B]", ("A", "") gives "A", and two empty inputs give
        // "".
        StringBuilder sb = new StringBuilder();
        if (xRingerInfo != null && xRingerInfo.length() > 0) {
            sb.append(xRingerInfo);
        }
        if (xUrlInfo != null && xUrlInfo.length() > 0) {
            if (sb.toString().length() > 0) {
                sb.append(" ");
            }
            sb.append("[").append(xUrlInfo).append("]");
        }
        
        return sb.toString();
    }
    
    /** CallStatus アクションリスト 作成 */
    private CallActionList getCallActionList(TelephoneState mState, OrcaTelState[] mOrcaState) {
        // Classifies the state the same way readCallInfo does and then lists the actions allowed
        // in that state. States with no case below leave the list empty, so isReadyAction refuses
        // every action in them.
        OpenApiLog.getInstance().log("getCallActionList() CallState["+mState.callState+"] consultationCallSessionID["+consultationCallSessionID+"] setupTransfer["+setupTransfer+"]");
        
        CallActionList list = new CallActionList();
        int callState = mState.callState;
        boolean isIncomingCall = false;
        boolean isHoldCall = false;
        
        if (mOrcaState != null) {
            OpenApiLog.getInstance().log("getCallActionList() null != allInfo");

            //全てのコール情報から着信か判断
            for (OrcaTelState st500Info : mOrcaState) {
                OpenApiLog.getInstance().log("for... ["+CallStates.getCallStates(st500Info.callState)+"]");
                if (CallStates.INCOMING_RING == st500Info.callState) {
                    OpenApiLog.getInstance().log("isIncomingCall = true;");
                    isIncomingCall = true;
                    break;
                } else if (CallStates.HOLD == st500Info.callState) {
                    OpenApiLog.getInstance().log("isHoldCall = true;");
                    isHoldCall = true;
                    break;
                }
            }
            
        } else {
            OpenApiLog.getInstance().log("getCallActionList() null == allInfo");
        }
        
        /** コールステータス 判定 */
        if (isIncomingCall) {
            callState = CallStates.INCOMING_RING;
        } else if (isHoldCall) {
            
            // With no consultation or transfer pending, a held call next to a connected line maps
            // to TRANSFER_CONNECT and offers completion.
            if (consultationCallSessionID == null && !setupTransfer) {
                int holdState = mState.callState;
                if (holdState == CallStates.CONNECT) {
                    callState = CallStates.TRANSFER_CONNECT;
                } else if (holdState == CallStates.TRANSFER_COMPLETE_WAIT) {
                    callState = CallStates.TRANSFER_COMPLETE_WAIT;
                } else {
                    callState = CallStates.HOLD;
                }
            } else {
                int holdState = mState.callState;
                OpenApiLog.getInstance().log("getCallActionList() Hold あるけど [" + holdState + "]");
                if (holdState == CallStates.IDLE) {
                    callState = CallStates.TRANSFER_DIAL;
                } else if (holdState == CallStates.OUTGOING_START_WAIT) {
                    callState = CallStates.TRANSFER_OUTGOING_START_WAIT;
                } else if (holdState == CallStates.OUTGOING_RING) {
                    callState = CallStates.TRANSFER_OUTGOING;
                } else if (holdState == CallStates.CONNECT) {
                    // A connected main line beside a held call during a consultation ends the
                    // pending phase. Clearing both flags here stops a later TRANSFER_DIAL
                    // classification from triggering another reserved dial.
                    this.consultationCallSessionID = null;
                    setupTransfer = false;
                    callState = CallStates.TRANSFER_CONNECT;
                } else if (holdState == CallStates.TRANSFER_COMPLETE_WAIT) {
                    callState = CallStates.TRANSFER_COMPLETE_WAIT;
                } else {
                    if (holdState == CallStates.DROP_COMPLETE_WAIT) {
                        // When the main line is being dropped while a call is held, the
                        // consultation state is also cleared, and the state falls back to HOLD.
                        this.consultationCallSessionID = null;
                        setupTransfer = false;
                    }
                    callState = CallStates.HOLD;
                }
            }
        } else if (consultationCallSessionID != null && CallStates.HOLD_START_WAIT == mState.callState || setupTransfer) {
            callState = CallStates.TRANSFER_DIAL_WAIT;
        }
        
        /** アクションリスト 作成 */
        OpenApiLog.getInstance().log("getCallActionList() ["+CallStates.getCallStates(callState)+"] isIncomingCall["+isIncomingCall+"] isHoldCall["+isHoldCall+"]");
        switch (callState) {
            case CallStates.IDLE:
                list.mCallActionList.add(CallAction.DialCall);
                break;

            case CallStates.OUTGOING_START_WAIT:
            case CallStates.OUTGOING_RING:
            case CallStates.CONNECT_START_WAIT:
            case CallStates.HOLD_START_WAIT:
            case CallStates.HOLD_END_WAIT:
            case CallStates.HELD:
            case CallStates.HELD_END_WAIT:
            case CallStates.TRANSFER_DIAL_WAIT:
            case CallStates.TRANSFER_OUTGOING_START_WAIT:
            case CallStates.DISCONNECT_BUSY_TONE:
            case CallStates.ADDITIONAL_SERVICE_WAIT:
                // In these transient and waiting states, hanging up is the only action allowed.
                list.mCallActionList.add(CallAction.HangupCall);
                break;

            case CallStates.INCOMING_RING:
                list.mCallActionList.add(CallAction.AnswerCall);
                list.mCallActionList.add(CallAction.RejectCall);
                break;

            case CallStates.CONNECT:
                list.mCallActionList.add(CallAction.HoldCall);
                list.mCallActionList.add(CallAction.ConsultationCall);
                list.mCallActionList.add(CallAction.SetupTransfer);
                list.mCallActionList.add(CallAction.SendDigit);
                list.mCallActionList.add(CallAction.HangupCall);
                break;

            case CallStates.HOLD:
                list.mCallActionList.add(CallAction.UnholdCall);
                list.mCallActionList.add(CallAction.HangupCall);
                break;

            case CallStates.TRANSFER_DIAL:
                list.mCallActionList.add(CallAction.CancelTransfer);
                list.mCallActionList.add(CallAction.DialDigits);
                list.mCallActionList.add(CallAction.HangupCall);
                break;

            case CallStates.TRANSFER_OUTGOING:
                list.mCallActionList.add(CallAction.CompleteTransfer);
                list.mCallActionList.add(CallAction.CancelTransfer);
                break;

            case CallStates.TRANSFER_CONNECT:
                list.mCallActionList.add(CallAction.CompleteTransfer);
                list.mCallActionList.add(CallAction.CancelTransfer);
                list.mCallActionList.add(CallAction.SendDigit);
                break;
        }
        
        return list;
    }

    private void mainControllerCallback(TelephoneState state, OrcaTelState[] orcaState) {
        // Main handler for controller state pushes. It caches the new state, keeps the
        // controller's use-profile in step, builds one Event, updates each session's call IDs, and
        // sends the Event to sessions that asked for this update type. Last, it starts the
        // reserved consultation dial when the new state is TRANSFER_DIAL.
        OpenApiLog.getInstance().log("mainControllerCallback Start.");

        st465_info = state;
        st500_multiple_info = null;
        // Caches a shallow copy of the array, so later changes to the array that was passed in do
        // not alter the cached one.
        st500_multiple_info = orcaState.clone();
        
        try {
            // While logged in, the controller's active profile is set to the profile reported in
            // the new state. Any failure here is only logged and does not stop the broadcast.
            if(st465_info.login_system == MainControllerInfo.LOGIN_LOGIN
                    && mMainController.getUseProfileInfo() != st465_info.profile) {
                mMainController.setUseProfileInfo(st465_info.profile);
            }
        } catch (Exception e) {
            OpenApiLog.getInstance().error("UseProfileInfo Update Error.");
        }
        

        // Built once before the session loop, so every session receives the same Event object.
        Event event = getCallbackEventData(state, orcaState);
        
        OrcaTelState tmpState = null;
        boolean isIncomingCall = false;
        boolean isHoldCall = false;
        for (OrcaTelState mOrcaState : orcaState) {
            if (CallStates.INCOMING_RING == mOrcaState.callState) {
                isIncomingCall = true;
                tmpState = mOrcaState;
                break;
            }
            if (CallStates.HOLD == mOrcaState.callState) {
                isHoldCall = true;
                tmpState = mOrcaState;
                break;
            }
        }

        Log.v(TAG,"mainControllerCallback() isIncomingCall["+isIncomingCall+"] isHoldCall["+isHoldCall+"]");
                
        synchronized (Session) {
        Iterator<String> it = Session.keySet().iterator();
        String sessionID = null;
        while(it.hasNext()) {
            sessionID = it.next();
            // On call updates, every session's callID follows the main line. The branch below can
            // repoint it at a ringing or held entry when the main line is idle.
            if (st465_info.updateInfoType == MainControllerInfo.UPDATE_TYPE_CALL) {
                SessionInfo sinfo = Session.get(sessionID);
                sinfo.callID = st465_info.callID;
                if (st465_info.callState == CallStates.IDLE) {
                    if (isIncomingCall) {
                        sinfo.mDialNumber = tmpState.telNumber;
                        sinfo.callID = tmpState.callID;
                    } else if (isHoldCall){
                        // During a consultation or transfer setup, the held call's ID is kept
                        // separately for completeTransfer. Otherwise callID is pointed at the held
                        // call so unholdCall and hangupCall act on it.
                        if (sinfo.mConsultationCall || setupTransfer) {
                            sinfo.holdCallID = tmpState.callID;
                        } else {
                            sinfo.mDialNumber = tmpState.telNumber;
                            sinfo.callID = tmpState.callID;
                        }
                    } else {
                        // With no other lines and the main line idle, any consultation stored in
                        // the session is discarded.
                        sinfo.mConsultationCall = false;
                        sinfo.mDialNumber = "";
                    }
                    Session.put(sessionID, sinfo);
                }
            }
            
            // Each session is filtered separately, so a session that asked only for LoginStatus
            // receives nothing on call updates.
            if (isRequestEventType(st465_info.updateInfoType, Session.get(sessionID).EventTypeList)) {
                execUpdate(event, Session.get(sessionID).callbackList);
            }
        }
        }

        // The reserved dial starts only when the new classification is TRANSFER_DIAL and a
        // consultation session is recorded. It runs on a timer because isCallback is set during
        // controller callbacks.
        if (event.mCallInfo.mCallState == CallStates.TRANSFER_DIAL
                && consultationCallSessionID != null
                && consultationCallSessionID.length() > 0) {
            
            OpenApiLog.getInstance().log("dialCallReserve().... consultationCallSessionID["+consultationCallSessionID+"]");
            dialCallReserve();
            
        } else {
            
            OpenApiLog.getInstance().log("Not dialCallReserve().... consultationCallSessionID["+consultationCallSessionID+"] State["+event.mCallInfo.mCallState+"]");
        }
        
    }
   
    /** CallbackEvent Structure → SessionEvent Structure */
    private Event getCallbackEventData(TelephoneState st465_info, OrcaTelState[] st500_multiple_info) {
        // Turns the update type into an Event. An unknown type returns the Event as first created,
        // with mError never assigned. An error update gives ErrorStatus with mError -1, and every
        // other handled type sets mError 0.
        OpenApiLog.getInstance().log("getCallbackEventData() Start. [" + st465_info.updateInfoType + "]");
        
        Event event = new Event();

        if (st465_info.updateInfoType != MainControllerInfo.UPDATE_TYPE_ERROR) {
            switch (st465_info.updateInfoType) {
                case MainControllerInfo.UPDATE_TYPE_INITIALIZE : {
                    InitializeInfo info = new InitializeInfo();
                    info.mState = st465_info.init;
                    event.mEventType = EventType.InitializeStatus;
                    event.mInitializeInfo = info;
                    break;
                }
                case MainControllerInfo.UPDATE_TYPE_LOGIN : {
                    event.mEventType = EventType.LoginStatus;
                    event.mLoginStatus = readLoginStatus(st465_info);
                    break;
                }
                case MainControllerInfo.UPDATE_TYPE_CALL : {
                    TalkState tmpTalkState = null;
                    // Talk times are fetched only when the first OrcaTelState entry is in an
                    // active call state, which saves a controller query after a call has ended.
                    if (isActiveCallExist(st500_multiple_info)) tmpTalkState = getTalkState();

                    event.mEventType = EventType.CallStatus;
                    event.mCallInfo = readCallInfo(st465_info, tmpTalkState, st500_multiple_info);
                    break;
                }
                case MainControllerInfo.UPDATE_TYPE_MIC_MUTE :
                case MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE :
                case MainControllerInfo.UPDATE_TYPE_BLUETOOTH_CONNECT :
                case MainControllerInfo.UPDATE_TYPE_TEST_RINGTONE :
                case MainControllerInfo.UPDATE_TYPE_TEST_VIBRATE :
                case MainControllerInfo.UPDATE_TYPE_TEST_LED :
                case MainControllerInfo.UPDATE_TYPE_TEST_HOLDTONE : {
                    event.mEventType = EventType.DeviceStatus;
                    event.mDeviceStatus = readDeviceStatus(st465_info);
                    break;
                }
                case MainControllerInfo.UPDATE_TYPE_MWI : {
                    event.mEventType = EventType.VoiceMailStatus;
                    event.mVoiceMailStatus = st465_info.isMessageExists;
                    break;
                }
                default : return event;
            }
            event.mError = 0;

        } else {
            ErrorStatus error = new ErrorStatus();
            error.mErrorCode = st465_info.error;
            event.mEventType = EventType.ErrorStatus;
            event.mErrorStatus = error;
            event.mError = -1;
        }

        return event;
    }
    
    /** ST465Info → DeviceStatus */
    private DeviceStatus readDeviceStatus(TelephoneState st465_info) {
        // Picks the state field that matches the update type. For example, UPDATE_TYPE_MIC_MUTE
        // gives UpdateMicMute with micMute. Any non-device update gives None with state -1.
        DeviceStatus device = new DeviceStatus();
        
       int state;

       switch (st465_info.updateInfoType) {
           case MainControllerInfo.UPDATE_TYPE_MIC_MUTE :
               state = st465_info.micMute;
               device.mType = DeviceEventType.UpdateMicMute;
               break;
           case MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE :
               state = st465_info.audioDevice;
               device.mType = DeviceEventType.UpdateDeviceChange;
               break;
           case MainControllerInfo.UPDATE_TYPE_BLUETOOTH_CONNECT :
               state = st465_info.bluetooth;
               device.mType = DeviceEventType.UpdateBluetoothConnect;
               break;
           case MainControllerInfo.UPDATE_TYPE_TEST_RINGTONE :
               state = st465_info.testRingtone;
               device.mType = DeviceEventType.UpdateTestRingtone;
               break;
           case MainControllerInfo.UPDATE_TYPE_TEST_VIBRATE :
               state = st465_info.testVibrate;
               device.mType = DeviceEventType.UpdateTestVibrate;
               break;
           case MainControllerInfo.UPDATE_TYPE_TEST_LED :
               state = st465_info.testLed;
               device.mType = DeviceEventType.UpdateTestLamp;
               break;
           case MainControllerInfo.UPDATE_TYPE_TEST_HOLDTONE :
               state = st465_info.testHoldtone;
               device.mType = DeviceEventType.UpdateTestHoldTone;
               break;
           default:
               state = -1;
               device.mType = DeviceEventType.None;
               break;
       }
       
       device.mState = state;
       
       return device;
    }
    
    /** ST465Info → CallPartyInfo */
    private CallParty readCallParty(TelephoneState st465_info, OrcaTelState[] st500_multiple_info) {
        // Chooses which party to report. A ringing entry gives that caller. A held entry gives the
        // main line's party while the main line is busy, and the held party when the main line is
        // IDLE. With neither, it gives the main line's party.
        OpenApiLog.getInstance().log("readCallParty() Start.");
        
        OrcaTelState tmpSt500 = null;
        boolean holdStatusExist = false;
        for (OrcaTelState st500Info : (st500_multiple_info != null) ? st500_multiple_info : new OrcaTelState[0]) {
            if (CallStates.INCOMING_RING == st500Info.callState) {
                tmpSt500 = st500Info;
                break;
            }
            if (CallStates.HOLD == st500Info.callState) {
                tmpSt500 = st500Info;
                holdStatusExist = true;
                break;
            }
        }
        
        CallParty mCallPartyInfo = new CallParty();
        mCallPartyInfo.mName = (tmpSt500 != null) ? tmpSt500.displayName : st465_info.displayName;
        mCallPartyInfo.mNumber = (tmpSt500 != null) ? tmpSt500.telNumber : st465_info.telNumber;
        
        if (tmpSt500 != null) {
            // With a call held and the main line busy, the main line is the active conversation,
            // so its party replaces the held one chosen above.
            if (holdStatusExist && st465_info.callState != CallStates.IDLE) {
                mCallPartyInfo.mName = st465_info.displayName;
                mCallPartyInfo.mNumber = st465_info.telNumber;
            }
        }
        return mCallPartyInfo;
    }

    /** in UC情報 → LoginStatus */
    private LoginStatus readLoginStatus(TelephoneState st465_info) {
        // Refreshes the whole profile list from the controller on each call. That keeps the
        // reported profile name current, but it costs one remote call per login check.
        LoginStatus mLoginStatus = new LoginStatus();
        
        mLoginStatus.mLoginStatus = st465_info.login_system;
        int profileID = st465_info.profile;
        updateProfileList(profileID);
        mLoginStatus.mActiveProfileId = profileID;
        // Null when the profile list could not be loaded or has no entry with this ID.
        mLoginStatus.mActiveProfileName = getProfileName(profileID);
        
        return mLoginStatus;
    }
    
    /** 通話時間 取得 */
    private TalkState getTalkState() {
        // With the main line busy, it asks the controller directly. With the main line IDLE, it
        // asks only if some entry is ringing or held, and otherwise logs and returns null.
        // Exceptions in the idle branch, including one from a null cached array, are logged and
        // give null.
        if (getSt465Info() == null) {
            OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
            return null;
        }
        TalkState mTalkState = null;
        if (st465_info.callState == CallStates.IDLE) {
            try {
                boolean incomingFlag = false;
                boolean holdFlag = false;
                for (OrcaTelState mOrcaState : st500_multiple_info) {
                    if (CallStates.INCOMING_RING == mOrcaState.callState) {
                        incomingFlag = true;
                        break;
                    } else if (CallStates.HOLD == mOrcaState.callState) {
                        holdFlag = true;
                        break;
                    }
                }

                if (incomingFlag) {
                    mTalkState = mMainController.getTalkState();
                } else if (holdFlag) {
                    mTalkState = mMainController.getTalkState();
                }
                if (!incomingFlag && !holdFlag) {
                    OpenApiLog.getInstance().error("State is Not CallStates.IDLE. State["+st465_info.callState+"]");
                }
                
            } catch (Exception e) {
                OpenApiLog.getInstance().error("", e);
            }
        } else {
            try {
                mTalkState = mMainController.getTalkState();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return null;
            }
        }
        return mTalkState;
    }
    
    /** アクティブなコールが存在するか */
    private boolean isActiveCallExist(OrcaTelState[] olist) {
        // Looks only at the first entry; an empty array counts as having no active call.
        if (olist.length > 0) {
            switch (olist[0].callState) {
                case CallStates.OUTGOING_START_WAIT:
                case CallStates.OUTGOING_RING:
                case CallStates.INCOMING_RING:
                case CallStates.CONNECT_START_WAIT:
                case CallStates.CONNECT:
                case CallStates.HOLD_START_WAIT:
                case CallStates.HOLD:
                case CallStates.HOLD_END_WAIT:
                case CallStates.HELD:
                case CallStates.HELD_END_WAIT:
                case CallStates.TRANSFER_COMPLETE_WAIT:
                case CallStates.DROP_COMPLETE_WAIT:
                case CallStates.DISCONNECT_BUSY_TONE:
                    return true;
            }
        }
        return false;
    }
    
    /** ログイン中判断 */
    private boolean isSt465Login() {
        // Reads the login state from the cached TelephoneState. Because it goes through
        // readLoginStatus, each check also reloads the profile list.
        if (getSt465Info() == null) return false;
        
        if (readLoginStatus(st465_info).mLoginStatus == MainControllerInfo.LOGIN_LOGIN) {
            return true;
        } else {
            return false;
        }
    }
    
    /* 番号編集 */
	private String normalizeDialNumber(String addString){
        try{
            // Fetches a fresh state to learn the active profile, rather than using the cached
            // st465_info.
            TelephoneState telephone = mMainController.getTelephoneState();
            boolean beyondLimit = mMainController.getProfileTransceiverMoceInfo(telephone.profile);
            if (!beyondLimit) {
                // For example, with the flag false, a 40-character number is cut to its first 36
                // characters; shorter numbers pass through unchanged.
                if (addString.length() > DIAL_MAX_LENGTH) {
                    OpenApiLog.getInstance().log("mNumber cut the number of digits for the digit limit. before["+addString+"] after["+addString.substring(0, DIAL_MAX_LENGTH)+"]");
                    return addString.substring(0, DIAL_MAX_LENGTH);
                }

            }
            return addString;
        } catch(Exception e) {
            OpenApiLog.getInstance().error("Normalize dial number is error. " +
                    "  number["+addString+"]" +
                    "   Msg:"+e.getMessage() +
                    "   Cause:"+e.getCause());
        }
        return addString;
    }


    private void updateProfileList(int id) {
        try {
            // Replaces the cache with the controller's full list. On RemoteException it sets the
            // cache to null, so getProfileName then returns null.
            profileList = mMainController.getProfileListInfo();
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
            profileList = null;
        }
    }
    
    /** ProfileID → ProfileName */
    private String getProfileName(int profileID) {
        // A missing or empty list logs an error and yields no name.
        if (profileList == null || profileList.length <= 0) {
            OpenApiLog.getInstance().error("Profile is NULL");
            return null;
        }

        for (ProfileListInfo profile : profileList) {
            // Returns the first profile whose id matches; later duplicates are not checked.
            if(profile.id == profileID) {
                return profile.name;
            }
        }
        
        OpenApiLog.getInstance().error("Not Found ProfileName. -> profileID["+profileID+"]");
        return null;
    }
    
    /** セッションが存在するか */
    private boolean isSession(String sessionID) {
        // Null IDs and an empty map are rejected before the key lookup.
        if (sessionID == null) return false;
        if (Session != null && Session.size() > 0) {
            if (Session.containsKey(sessionID)) return true;
        }
        return false;
    }
    
    /** リクエストしたイベント対象判定 */
    private boolean isRequestEventType(int state, List<EventType> list) {
        // Maps the session's requested event types to update-type constants. For example,
        // [DeviceStatus] with UPDATE_TYPE_MIC_MUTE gives true, and [CallStatus] with
        // UPDATE_TYPE_MWI gives false. A null list gives false.
        if (list == null) return false;
        
        for (int i=0; i<list.size(); i++) {
            switch (list.get(i)) {
                case InitializeStatus:
                    if (state == MainControllerInfo.UPDATE_TYPE_INITIALIZE) return true;
                    break;
                case CallStatus:
                    if (state == MainControllerInfo.UPDATE_TYPE_CALL) return true;
                    break;
                case LoginStatus:
                    if (state == MainControllerInfo.UPDATE_TYPE_LOGIN) return true;
                    break;
                case DeviceStatus:
                    if (state == MainControllerInfo.UPDATE_TYPE_MIC_MUTE || state == MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE || state == MainControllerInfo.UPDATE_TYPE_BLUETOOTH_CONNECT
                    || state == MainControllerInfo.UPDATE_TYPE_TEST_RINGTONE || state == MainControllerInfo.UPDATE_TYPE_TEST_VIBRATE || state == MainControllerInfo.UPDATE_TYPE_TEST_LED
                    || state == MainControllerInfo.UPDATE_TYPE_TEST_HOLDTONE) return true;
                    break;
                case VoiceMailStatus:
                    if (state == MainControllerInfo.UPDATE_TYPE_MWI) return true;
                    break;
                case ErrorStatus:
                    if (state == MainControllerInfo.UPDATE_TYPE_ERROR) return true;
                    break;
            }
        }
        return false;
    }
    
    /** ST465 単発 情報 取得 */
    private TelephoneState getSt465Info() {
        // Loads the state only while the cache is empty. After that, the cached value is returned
        // until a callback replaces it, and a failed load leaves it null so the next call tries
        // again.
        if (st465_info == null) {
            try {
                checkMainAPI();
                st465_info = mMainController.getTelephoneState();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("MainController.getTelephoneState is Failed. "+e);
                st465_info = null;
            }
        }
        return st465_info;
    }

    private void execUpdate(Event event, RemoteCallbackList<ISTServiceCallback> callbackList) {
        OpenApiLog.getInstance().log("execUpdate Start.");
        
        try {
            // Every beginBroadcast must be matched by finishBroadcast, and each client's exception
            // is caught inside the loop. So one failing client neither stops the others nor skips
            // finishBroadcast.
            int beginBroadcast = callbackList.beginBroadcast();
            for (int i=0; i<beginBroadcast; i++) {
                try  {
                    callbackList.getBroadcastItem(i).update(event);
                } catch (Exception e) {
                    OpenApiLog.getInstance().error("callback error", e);
                }
            }
            callbackList.finishBroadcast();
        } catch (Exception e) {
            // The outer catch covers failures outside the per-client calls, for example a failure
            // of beginBroadcast itself.
            OpenApiLog.getInstance().error("execUpdate error", e);
        }
    }

}
