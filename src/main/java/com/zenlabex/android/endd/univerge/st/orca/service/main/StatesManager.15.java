package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager
{
    ProfileManager profileManager = null;
    ImManager imManager = null;

    ConcurrentHashMap sessionMap = new ConcurrentHashMap();

    IPhsController phsController = null;

    public DeviceManager deviceManager = null;
    public StatesManagerHelper statesManagerHelper = null;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    public TelephoneState activeTelState = null;

    Object stateLock = null;

    BusyToneStopThread busyToneStopThread = null;

    ImRingtoneStopThread imRingtoneStopThread = null;

    boolean isRunning = false;

    boolean isStopped = false;

    NetworkManager networkManager = new NetworkManager();

    public int appDisplayType = 0;

    public boolean mIsGT890 = false;

    DeviceChangeThread deviceChangeThread = null;

    /**
     * Handles device-change requests against activeTelState. Every handler here returns 1 except
     * one, which returns 0 when there is no active call state.
     */
    private class StatesThread extends Thread {
        CommunicationState communicationState = new CommunicationState();
        StatesManager.PushProcessThread pushProcessThread = null;
        Object threadLock = new Object();

        /**
         * Does nothing when there is no active call state or no VideoController. The result is
         * always 1.
         */
        public int changeCameraDevice(int cameraDevice)
        {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }
            VideoController ctl = VideoController.getInstance();
            if (ctl != null) {
                ctl.changeCamera(cameraDevice);
            }

            return 1;
        }

        /**
         * Returns early without changing anything when there is no active call state, when the
         * bluetooth value is unchanged, or when configData.useBluetooth is 0.
         */
        public int changeBluetoothConnectState(int bluetoothConnect) {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }

            if (StatesManager.this.activeTelState.bluetooth == bluetoothConnect) {
                return 1;
            }

            if (StatesManager.this.profileManager.configData.useBluetooth == 0) {
                return 1;
            }

            synchronized (StatesManager.this.stateLock) {
                StatesManager.this.logger.t("change activeTelState bluetooth connect [" + bluetoothConnect + "]");
                StatesManager.this.activeTelState.bluetooth = bluetoothConnect;
            }

            // In call state 18, or while testHoldtone is 1, the idle audio path is used instead of
            // the in-call logic below.
            if ((StatesManager.this.activeTelState.callState == 18) || (StatesManager.this.activeTelState.testHoldtone == 1))
            {
                StatesManager.this.setAudioDeviceIdle(true);

                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }
            else
            {
                if (!StatesManager.this.isLogin()) {
                    return 1;
                }

                // On a GT890 with appDisplayType 1 that is idle, with no incoming call and
                // terminalCallState 0, only the dial device is reset. The method returns here, so
                // no notification is sent.
                if ((StatesManager.this.mIsGT890) && (1 == StatesManager.this.appDisplayType) && (StatesManager.this.activeTelState.callState == 0)) {
                    if (!StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession()) {
                        if (StatesManager.this.activeTelState.terminalCallState == 0) {
                            StatesManager.this.logger.i("changeBluetoothConnectState set dial device");
                            StatesManager.this.deviceManager.setNomalDevice(0);
                            return 1;
                        }
                    }
                }

                // These values are read here but used only by the incoming-call block further
                // down. That block is reached only for call states 0, 3, 16, 17, 18 and 19.
                boolean incomingCall = StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession();
                ArrayList<String> incomingCallId = StatesManager.this.statesManagerHelper.getCallIdIncomingAndHoldCallExistInCallSession();

                // Call states 0, 3, 16, 17, 18 and 19 skip the in-call switch. Every other state
                // is treated as an active call and always ends with notification 9.
                if ((StatesManager.this.activeTelState.callState != 0) &&
                        (StatesManager.this.activeTelState.callState != 3) &&
                        (StatesManager.this.activeTelState.callState != 16) &&
                        (StatesManager.this.activeTelState.callState != 17) &&
                        (StatesManager.this.activeTelState.callState != 18) &&
                        (StatesManager.this.activeTelState.callState != 19))
                {
                    if (StatesManager.this.activeTelState.bluetooth == 1) {
                        // Equivalent to "forced-disconnection version, or terminalCallState is 0".
                        // Otherwise a bluetooth connect during a call leaves the audio device as
                        // it is.
                        if ((StatesManager.this.isForcedDisconnectionVersion())
                                || ((!StatesManager.this.isForcedDisconnectionVersion())
                                && (StatesManager.this.activeTelState.terminalCallState == 0))) {
                            if (StatesManager.this.activeTelState.isHandsfree) {
                                StatesManager.this.activeTelState.isHandsfree = false;
                            }
                            if (StatesManager.this.mIsGT890) {
                                StatesManager.this.deviceManager.changeAudioDevice(StatesManager.this.activeTelState.audioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig, false);
                            }

                            // Device 2 is chosen only when usePhoneMode is 3. The new device is
                            // written back to the call session under the same lock.
                            synchronized (StatesManager.this.stateLock)
                            {
                                if (3 == StatesManager.this.profileManager.loginProfileData.phoneSetting.usePhoneMode)
                                {
                                    StatesManager.this.logger.t("change activeTelState audioDevice bluetooth");
                                    StatesManager.this.activeTelState.audioDevice = 2;
                                }
                                else
                                {
                                    StatesManager.this.logger.t("change activeTelState audioDevice default device");
                                    StatesManager.this.activeTelState.audioDevice = StatesManager.this.getDefaultDeviceType();
                                }

                                StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                            }

                            // Any pending retry thread is interrupted and replaced. This means
                            // only one DeviceChangeThread posts events at a time.
                            if (StatesManager.this.deviceChangeThread != null) {
                                StatesManager.this.deviceChangeThread.interrupt();
                                StatesManager.this.deviceChangeThread = null;
                            }

                            // Posts event 2422 five times, one second apart, with subType 1 to 5,
                            // over about 5 s.
                            StatesManager.this.deviceChangeThread = new DeviceChangeThread();
                            StatesManager.this.deviceChangeThread.time = 1000;
                            StatesManager.this.deviceChangeThread.loop = 5;
                            StatesManager.this.deviceChangeThread.eventId = 2422;
                            StatesManager.this.deviceChangeThread.start();
                            StatesManager.this.logger.i("start DeviceChangeThread.");
                        }

                    }
                    else if (StatesManager.this.activeTelState.audioDevice == 2) {
                        stopDeviceChangeThread(2422);
                        stopTerminalIncomingCallDeviceChangeThread();
                        int resetAudioDevice = StatesManager.this.statesManagerHelper.getDefaultAudioDevice(true);
                        StatesManager.this.deviceManager.changeAudioDevice(resetAudioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig, false);
                        StatesManager.this.statesManagerHelper.setAudioVolume(resetAudioDevice);
                        synchronized (StatesManager.this.stateLock) {
                            StatesManager.this.logger.t("change activeTelState audioDevice:" + resetAudioDevice);
                            StatesManager.this.activeTelState.audioDevice = resetAudioDevice;
                            StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                        }
                    }

                    notifyOnTelephoneState(9);
                    return 1;
                }

                // With an incoming call, the chosen device is stored on every incoming and held
                // session, not on the active session.
                if ((incomingCall) && (incomingCallId != null)) {
                    synchronized (StatesManager.this.stateLock) {
                        if ((StatesManager.this.activeTelState.bluetooth == 1) && (3 == StatesManager.this.profileManager.loginProfileData.phoneSetting.usePhoneMode))
                        {
                            StatesManager.this.activeTelState.audioDevice = 2;
                        } else if ((StatesManager.this.activeTelState.useVideo == 1) && (StatesManager.this.activeTelState.earphoneConnect == 0) && (StatesManager.this.activeTelState.usbConnect == 0))
                        {
                            StatesManager.this.activeTelState.audioDevice = 1;
                        } else {
                            StatesManager.this.activeTelState.audioDevice = 0;
                        }

                        // Builds without forced disconnection never route an incoming call to
                        // device 2. The default device is used instead.
                        if (!StatesManager.this.isForcedDisconnectionVersion()) {
                            if (StatesManager.this.activeTelState.audioDevice == 2) {
                                StatesManager.this.activeTelState.audioDevice = StatesManager.this.getDefaultDeviceType();
                            }

                        }

                        Iterator<String> iterator = incomingCallId.iterator();

                        while (iterator.hasNext())
                        {
                            String incomingId = iterator.next();

                            StatesManager.this.statesManagerHelper.updateCallSessionAudioDevice(incomingId, StatesManager.this.activeTelState.audioDevice);
                        }
                    }
                }
            }

            return 1;
        }

        /**
         * cnt is used only in the log text. The result is 0 only when there is no active call
         * state.
         */
        public int changeEarphoneDisconnectChangeDevice(int cnt)
        {
            StatesManager.this.logger.i("earphone disconnect change device. count:" + cnt);

            if (StatesManager.this.activeTelState == null) {
                StatesManager.this.logger.e("activeTelState is null");
                stopDeviceChangeThread(2432);
                return 0;
            }

            // The 2432 retries stop once the user is logged out or the call is in state 0, 3, 4,
            // 16 or 19.
            if ((!StatesManager.this.isLogin()) ||
                    (StatesManager.this.activeTelState.callState == 0) ||
                    (StatesManager.this.activeTelState.callState == 19) ||
                    (StatesManager.this.activeTelState.callState == 3) ||
                    (StatesManager.this.activeTelState.callState == 4) ||
                    (StatesManager.this.activeTelState.callState == 16)) {
                StatesManager.this.logger.t("call state is not connected.");
                stopDeviceChangeThread(2432);
                return 1;
            }

            // The audio device is applied again only when the device manager reports that the
            // stored device is not the one in use. Repeated calls are therefore harmless.
            if (!StatesManager.this.deviceManager.chkUseAudioDevice(StatesManager.this.activeTelState.audioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig)) {
                StatesManager.this.logger.t("earphone disconnect change device. reset audio device. count:" + cnt);
                StatesManager.this.statesManagerHelper.setAudioDevice(StatesManager.this.activeTelState.audioDevice, false);
                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }

            return 1;
        }

        /**
         * Notification 31 is sent for every change once an active call state and a device manager
         * exist, even when the call is idle.
         */
        public int changeEhsConnectState(int ehsConnect)
        {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }

            if (StatesManager.this.deviceManager == null) {
                return 1;
            }

            StatesManager.this.logger.t("changeEhsConnectState[" + ehsConnect + "]");
            StatesManager.this.activeTelState.ehsConnect = ehsConnect;

            notifyOnTelephoneState(31);

            if (StatesManager.this.activeTelState.testHoldtone == 1)
            {
                StatesManager.this.setAudioDeviceIdle(true);

                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }
            else if (StatesManager.this.isLogin())
            {
                // Only states 0, 3 and 19 are excluded here, which is a narrower set than the
                // bluetooth handler uses.
                if ((StatesManager.this.activeTelState.callState != 0) &&
                        (StatesManager.this.activeTelState.callState != 19) &&
                        (StatesManager.this.activeTelState.callState != 3))
                {
                    int useAudioDevice = StatesManager.this.statesManagerHelper.getDefaultAudioDevice(true);

                    int audioDevice = StatesManager.this.statesManagerHelper.setAudioDevice(useAudioDevice, false);
                    // Notification 8 and the session update happen only when the device actually
                    // applied differs from the stored one.
                    if (audioDevice != StatesManager.this.activeTelState.audioDevice) {
                        StatesManager.this.logger.t("change activeTelState audioDevice[" + audioDevice + "]");
                        StatesManager.this.activeTelState.audioDevice = audioDevice;
                        StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                        notifyOnTelephoneState(8);
                    }

                    StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                }

            }

            // The same GT890 idle dial-device reset as in the bluetooth handler. Here it runs
            // after the other handling and does not skip the notification.
            if ((StatesManager.this.mIsGT890) && (1 == StatesManager.this.appDisplayType) && (StatesManager.this.activeTelState.callState == 0)) {
                if (!StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    if (StatesManager.this.activeTelState.terminalCallState == 0) {
                        StatesManager.this.logger.i("changeEhsConnectState set dial device");
                        StatesManager.this.deviceManager.setNomalDevice(0);
                    }
                }
            }

            return 1;
        }

        /**
         * The argument is stored as earphoneConnect, and 1 is handled as connected.
         */
        public int changeEarphoneConnectState(int earphoneDisconnect)
        {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }
            StatesManager.this.activeTelState.earphoneConnect = earphoneDisconnect;

            if (StatesManager.this.activeTelState.testHoldtone == 1)
            {
                StatesManager.this.setAudioDeviceIdle(true);

                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }
            else if (StatesManager.this.isLogin())
            {
                if ((StatesManager.this.activeTelState.callState != 0) &&
                        (StatesManager.this.activeTelState.callState != 19) &&
                        (StatesManager.this.activeTelState.callState != 3))
                {
                    // On connect, pending 2432 retries are stopped and handsfree is cleared. The
                    // device is then forced to 0.
                    if (StatesManager.this.activeTelState.earphoneConnect == 1)
                    {
                        stopDeviceChangeThread(2432);

                        if (StatesManager.this.activeTelState.isHandsfree) {
                            StatesManager.this.activeTelState.isHandsfree = false;
                        }

                        int audioDevice = StatesManager.this.statesManagerHelper.setAudioDevice(0, false);
                        if (audioDevice != StatesManager.this.activeTelState.audioDevice) {
                            StatesManager.this.logger.t("change activeTelState audioDevice[" + audioDevice + "]");
                            StatesManager.this.activeTelState.audioDevice = audioDevice;
                            StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                            notifyOnTelephoneState(8);
                        }

                        StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                    }
                    else if (StatesManager.this.activeTelState.audioDevice == 0)
                    {
                        // The call session is only updated when a new device was picked
                        boolean deviceChanged = true;
                        if ((StatesManager.this.activeTelState.bluetooth == 1) && (3 == StatesManager.this.profileManager.loginProfileData.phoneSetting.usePhoneMode)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice bluetooth");
                            StatesManager.this.activeTelState.audioDevice = 2;
                        } else if (StatesManager.this.activeTelState.usbConnect == 1) {
                            StatesManager.this.logger.t("change activeTelState audioDevice usb");
                            StatesManager.this.activeTelState.audioDevice = 0;
                        } else if ((StatesManager.this.activeTelState.useVideo == 1) && (!StatesManager.this.mIsGT890)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice speaker.(video)");
                            StatesManager.this.activeTelState.audioDevice = 1;
                        } else if ((StatesManager.this.profileManager.configData.ehsMode == 0) && (StatesManager.this.activeTelState.ehsConnect == 1)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice ehs.(normal)");
                            StatesManager.this.activeTelState.audioDevice = 4;
                        } else if ((StatesManager.this.profileManager.configData.ehsMode == 1) && (StatesManager.this.activeTelState.ehsOffHook == 1)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice ehs.(hook)");
                            StatesManager.this.activeTelState.audioDevice = 4;
                        } else if (StatesManager.this.activeTelState.handsetOffHook == 0) {
                            StatesManager.this.logger.t("change activeTelState audioDevice speaker.(onhook)");
                            StatesManager.this.activeTelState.audioDevice = 1;
                        } else {
                            deviceChanged = false;
                        }

                        if (deviceChanged) {
                            StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                        }

                        if (!StatesManager.this.deviceManager.chkUseAudioDevice(StatesManager.this.activeTelState.audioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig))
                        {
                            StatesManager.this.statesManagerHelper.setAudioDevice(StatesManager.this.activeTelState.audioDevice, false);
                            StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                        }

                        // Three 2432 events follow at one-second intervals, about 3 s in total.
                        // Each one rechecks the device through
                        // changeEarphoneDisconnectChangeDevice.
                        if (StatesManager.this.deviceChangeThread != null) {
                            StatesManager.this.deviceChangeThread.interrupt();
                            StatesManager.this.deviceChangeThread = null;
                        }

                        StatesManager.this.deviceChangeThread = new DeviceChangeThread();
                        StatesManager.this.deviceChangeThread.time = 1000;
                        StatesManager.this.deviceChangeThread.loop = 3;
                        StatesManager.this.deviceChangeThread.eventId = 2432;
                        StatesManager.this.deviceChangeThread.start();
                        StatesManager.this.logger.i("start DeviceChangeThread.");

                        // Notification 8 is sent only when a device other than 0 was selected.
                        if (StatesManager.this.activeTelState.audioDevice != 0) {
                            notifyOnTelephoneState(8);
                        }

                    }

                    notifyOnTelephoneState(10);
                }
            }

            if ((StatesManager.this.mIsGT890) && (1 == StatesManager.this.appDisplayType) && (StatesManager.this.activeTelState.callState == 0)) {
                if (!StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    if (StatesManager.this.activeTelState.terminalCallState == 0) {
                        StatesManager.this.logger.i("changeEarphoneConnectState set dial device");
                        StatesManager.this.deviceManager.setNomalDevice(0);
                    }
                }
            }

            return 1;
        }
    }

    // Posts a states event with eventId every time ms, loop times
    private class DeviceChangeThread extends Thread
    {
        /**
         * Delay in milliseconds before each post, including the first one. The first event
         * therefore arrives after time ms, not immediately.
         */
        public int time = 1000;

        /**
         * Number of events posted. With loop 0 the thread only clears the field and ends.
         */
        public int loop = 5;
        public int eventId = 2405;

        /**
         * subType carries the 1-based count of the event. An interrupt during a sleep ends the
         * thread without posting and without clearing StatesManager.deviceChangeThread. The field
         * is left to the code that interrupted it, which replaces or clears it.
         */
        @Override
        public void run()
        {
            super.run();

            StatesManager.this.logger.i("DeviceChangeThread start");
            int count = 0;
            while (count < this.loop) {
                try {
                    Thread.sleep(this.time);
                } catch (InterruptedException e) {
                    StatesManager.this.logger.i("DeviceChangeThread end. sleep interrupted");
                    return;
                }
                StatesEventData eventData = new StatesEventData();
                eventData.eventType = this.eventId;
                count++;
                eventData.subType = count;

                StatesManager.this.addStatesEventData(eventData);
            }

            // Clears the field only after a full run of loop events.
            StatesManager.this.deviceChangeThread = null;
            StatesManager.this.logger.i("DeviceChangeThread end");
        }
    }
}
