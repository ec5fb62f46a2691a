package com.zenlabex.android.endd.univerge.st.orca;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CommunicationState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaDoNotDisturb;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaForwarding;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaRecordAndStop;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DisplaySettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.Presence;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SpecialLogSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SvInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SystemAudioSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;

import java.util.List;
import java.util.Timer;

/**
 * Video call screen. It binds to the main controller service, follows telephone state callbacks to
 * decide what to show and when to finish, and hands its surfaces to VideoController whenever one
 * is created or resized.
 */
public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {

    /*
     * local surface holder
     */
    static SurfaceHolder localSurfaceHolder;

    /*
     * remote surface holder
     */
    static SurfaceHolder remoteSurfaceHolder;

    /*
     * local zoom surface holder
     */
    static SurfaceHolder localZoomHolder;

    /*
     * local texture view
     */
    static LocalTextureView localTextureView;

    /*
     * remote texture view
     */
    static TextureView remoteTextureView;

    /*
     * preview texture view
     */
    static PreviewTextureView previewTextureView;

    /*
     * activity destroyed flag
     */
    public boolean isDestroyed = false;

    /*
     * activity running flag
     */
    private boolean isRunningActivity = true;
    /**
     * Guards the running check in onServiceConnected.
     */
    private final Object mActivitySynchronize = new Object();

    /*
     * base rotation
     */
    int baseRotation = 270;

    /*
     * call state
     */
    private int callState = 0;

    /*
     * use video state
     */
    int localCameraId = 1;

    /*
     * profile sv type
     */
    int displayMode = 1;

    /*
     * incoming call and remote party information
     */
    private String incomingCallId = null;
    private transient String remoteTelNumber = "";
    private transient String remoteName = "";
    private transient String remotePhoto = "";
    private transient String remoteCompany = "";
    private transient String remoteDisplayName = "";

    /**
     * When set, onServiceConnected resets button rotation with all zero arguments.
     */
    public boolean mIsGT890 = false;
    public boolean isVideoRecvStart = false;

    /*
     * mic mute state
     */
    int micMuteState = 0;

    /*
     * video test mode (1: test)
     */
    int callDeviceState = 0;

    /*
     * change audio device state
     */
    private int audioDeviceType = 0;

    /*
     * remote surface ready flag
     */
    boolean isDtmfShown = false;
    VideoFunctionDTMFImpl dtmfImpl;

    /*
     * muestra bandera vista local
     */
    boolean isLocalViewVisible = false;

    /*
     * dialpad view
     */
    View dialpadView;

    /*
     * update video fps
     */
    public TextView textViewVideoFps = null;

    /*
     * communication state
     */
    ImageView communicationStateImage;
    TextView communicationStateText;

    /*
     * system audio settings
     */
    SystemAudioSettingInfo systemAudioSettings = null;

    /*
     * display settings
     */
    DisplaySettingInfo displaySettings = null;

    /*
     * speciallog settings
     */
    SpecialLogSettingInfo specialLogSettings = null;

    /*
     * audio device button
     */
    ConstraintLayout audioDeviceButton0;
    ConstraintLayout audioDeviceButton1;
    ConstraintLayout audioDeviceButton2;
    ConstraintLayout audioDeviceButton6;
    ConstraintLayout audioDeviceButton4;

    /*
     * logger
     */
    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

    /*
     * handler
     */
    public Handler mHandler = new Handler();

    /*
     * main controller
     */
    private IMainController mMainController = null;

    /*
     * service connection
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.t("onServiceConnected");
            // The running check is made under the lock that pairs it with isDestroyed and
            // isRunningActivity. A bind that completes after the activity has gone is released
            // here and never reaches the controller calls below.
            synchronized (mActivitySynchronize) {
                if (isDestroyed || !isRunningActivity) {
                    logger.t("Activity is not running");
                    try {
                        unbindService(mServiceConnection);
                    } catch (Exception e) {
                        logger.e("unbindService. ", e);
                    }
                    return;
                }
            }
            // Assigned outside the lock. Everything from here on assumes the activity was still
            // running at the check above.
            mMainController = IMainController.Stub.asInterface(service);

            addCallback();

            try {
                int profileId = mMainController.getUseProfileInfo();
                // Only a positive profile id is looked up. For a zero or negative id, or a null
                // SvInfo, displayMode keeps its current value, which starts at 1.
                if (profileId > 0) {
                    SvInfo svInfo = mMainController.getProfileSvInfo(profileId);
                    if (svInfo != null) {
                        displayMode = svInfo.id;
                    }
                }
            } catch (Exception e) {
                logger.e("onServiceConnected get svType error", e);
            }

            // In test mode the screen goes straight to call state 5, with the answer button and
            // outgoing text hidden, instead of waiting for a state callback. The test branch of
            // the callback never changes callState.
            if (callDeviceState == 1) {
                isVideoRecvStart = true;
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            logger.t("onServiceConnected handler");
                            callState = 5;
                            setAnswerBtnVisible(false);
                            setOutgoingTextVisible(false, 5, null, null, null, null,null);
                        }
                    });
                } catch (Exception e) {
                    logger.e("onServiceConnected Handler post error", e);
                }
            }

            if (mIsGT890) {
                updateBtnRotation(0, 0, 0);
            }

            // The settings are fetched in order. If one call throws, the settings already fetched
            // stay set, the later ones stay null, and the audio device UI is not refreshed.
            try {
                systemAudioSettings = mMainController.getSystemAudioSettingInfo();
                displaySettings = mMainController.getDisplaySettingInfo();
                specialLogSettings = mMainController.getSpecialLogSetting();

                TelephoneState telState = mMainController.getTelephoneState();
                // The audio device type and its UI are refreshed only when the service returns a
                // telephone state.
                if (null != telState) {
                    audioDeviceType = telState.audioDevice;
                    updateDeviceButtonImage();
                    updateSelectDeviceDialog();
                }
            } catch (Exception e) {
                logger.e(e);
            }

            // Each button passes the device number matching its field suffix (0, 1, 2, 6, 4).
            // These listeners are attached only here, after the controller has been obtained.
            audioDeviceButton0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(0);
                }
            });
            audioDeviceButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(1);
                }
            });
            audioDeviceButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(2);
                }
            });
            audioDeviceButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(6);
                }
            });
            audioDeviceButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(4);
                }
            });

            startVideoStartThread();

            // The dial pad preference is read on every connect. When shown, the pad is rotated
            // from baseRotation. When hidden, any existing DTMF helper is stopped and the view is
            // made INVISIBLE, which keeps its layout space.
            if(GuiPreferenceHelper.isDialPadVisible(getApplicationContext())){
                // DTMF setting
                setDtmfImpl();
                // Rotation
                int rotation = getRtlLandScapeRotation(baseRotation);
                dialpadView.setRotation(rotation);
                dialpadView.setVisibility(View.VISIBLE);
            } else {
                if(dtmfImpl != null) {
                    dtmfImpl.onStop();
                }
                dialpadView.setVisibility(View.INVISIBLE);
            }

            // Test mode leaves the video test menu buttons unclickable once the service is
            // connected.
            if (callDeviceState == 1) {
                setVideoTestMenuBtnClikable(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.t("onServiceDisconnected");
            mMainController = null;
        }
    };

    /*
     * callback
     */
    private IMainControllerCallback mCallback = new IMainControllerCallback.Stub() {
        // Binder callback, run on a binder thread rather than the main thread. For that reason
        // view changes are posted to mHandler, which was created on the main thread with the
        // activity. The previous camera id and call state are captured first because the checks at
        // the end compare old against new.
        @Override
        public void onTelStateChange2(TelephoneState telState, OrcaTelState[] orcaTelStates) {
            // previous use video state
            int localPreviewUseVideo = localCameraId;
            //get calling state
            int preCallState = callState;

            // Overwritten before the test mode check, so useVideo and audioDevice are tracked in
            // both modes.
            localCameraId = telState.useVideo;
            audioDeviceType = telState.audioDevice;

            if (callDeviceState == 0) {
                // A non-zero callState in telState takes precedence. Only when it is zero does a
                // single orcaTelStates entry with callState 3 supply the call, including its
                // callID and its own useVideo, which replaces the value just taken from telState.
                // Zero entries, or two or more, leave callState and the remote details unchanged.
                if (telState.callState != 0) {
                    callState = telState.callState;
                    remoteTelNumber = telState.telNumber;
                    remoteName = telState.name;
                    remotePhoto = telState.photo;
                    remoteCompany = telState.company;
                    remoteDisplayName = telState.displayName;

                } else if (null != orcaTelStates && orcaTelStates.length == 1 && 3 == orcaTelStates[0].callState) {
                    callState = 3;
                    incomingCallId = orcaTelStates[0].callID;
                    localCameraId = orcaTelStates[0].useVideo;
                    remoteTelNumber = orcaTelStates[0].telNumber;
                    remoteName = orcaTelStates[0].name;
                    remotePhoto = orcaTelStates[0].photo;
                    remoteCompany = orcaTelStates[0].company;
                    remoteDisplayName = orcaTelStates[0].displayName;
                }

                logger.t("onTelStateChange type:" + telState.updateInfoType +
                        " callState:" + callState + " useVideo:" + localCameraId
                        + " name:" + remoteName + " displayName:" + remoteDisplayName + " company:" + remoteCompany
                        + " telNumber:" + remoteTelNumber);

                // Any call state outside 2, 3, 4, 5, 14 and 15 ends the screen. The stop-wait
                // thread is stopped, then on the main thread video and the fps updater are stopped
                // and the activity finishes. The return skips every later check, including camera
                // and audio device handling.
                if (callState != 2 &&
                        callState != 3 &&
                        callState != 4 &&
                        callState != 5 &&
                        callState != 14 &&
                        callState != 15) {
                    logger.t("onTelStateChange end video. call state fail");
                    stopVideoStopWaitThread();
                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("onTelStateChange handler finish video. call state fail");

                                    VideoController mVideoController = VideoController.getInstance();
                                    if (mVideoController != null) {
                                        mVideoController.stopVideo();
                                    }

                                    stopFpsUpdateThread();

                                    finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("onTelStateChange Handler post error", e);
                    }
                    return;
                }

                // Mic state is redrawn on update type 7 even if the mute value is unchanged, and
                // on any change of mute value regardless of type.
                if (7 == telState.updateInfoType || micMuteState != telState.micMute) {
                    micMuteState = telState.micMute;
                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("onTelStateChange handler update mic");

                                    updateBtnMic();
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("onTelStateChange Handler post error", e);
                    }
                }

                // Only update types 0 and 3 redraw the call banner. State 3 is shown as incoming
                // with the answer button. States 1 and 2 are both drawn with style 2 and no answer
                // button. The remaining allowed states (4, 5, 14 and 15) start the voice image
                // close thread and hide the answer button.
                if (0 == telState.updateInfoType ||
                        3 == telState.updateInfoType) {
                    if (callState == 3) {
                        logger.t("onTelStateChange incoming " + callState);
                        try {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        logger.t("onTelStateChange handler incoming");

                                        setOutgoingTextVisible(true, 3,
                                                remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                        setAnswerBtnVisible(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            logger.e("onTelStateChange Handler post error", e);
                        }
                    } else if (callState == 2 ||
                            callState == 1) {
                        logger.t("onTelStateChange outgoing " + callState);
                        try {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        logger.t("onTelStateChange handler outgoing");

                                        setOutgoingTextVisible(true, 2,
                                                remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                        setAnswerBtnVisible(false);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            logger.e("onTelStateChange Handler post error", e);
                        }
                    } else {
                        logger.t("onTelStateChange connect " + telState.callState);
                        startVoiceImageCloseThread();

                        try {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        logger.t("onTelStateChange handler connect");

                                        setAnswerBtnVisible(false);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            logger.e("onTelStateChange Handler post error", e);
                        }
                    }
                }

                // Type 25 marks video reception started and hides the receive-stopped overlay. The
                // banner is redrawn for states 1, 2 and 3 only.
                if (telState.updateInfoType == 25) {
                    logger.t("onTelStateChange decode start");

                    isVideoRecvStart = true;

                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("onTelStateChange handler decode start. callState:" + callState);

                                    ImageView videoRecvStop = (ImageView) findViewById(R.id.imageViewRecvStop);
                                    videoRecvStop.setVisibility(View.INVISIBLE);

                                    if (callState == 2 ||
                                            callState == 1) {
                                        setOutgoingTextVisible(true, 2,
                                                remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                    } else if (callState == 3) {
                                        setOutgoingTextVisible(true, 3,
                                                remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("onTelStateChange Handler post error", e);
                    }
                }

                // Type 26 only shows the receive-stopped overlay again; isVideoRecvStart is not
                // cleared.
                if (telState.updateInfoType == 26) {
                    logger.t("onTelStateChange decode stop");

                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("onTelStateChange handler decode stop.");

                                    ImageView videoRecvStop = (ImageView) findViewById(R.id.imageViewRecvStop);
                                    videoRecvStop.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("onTelStateChange Handler post error", e);
                    }
                }
            } else {
                // Test mode handles only update types 25 and 26. callState and the remote party
                // details are never changed here.
                logger.t("onTelStateChange test type:" + telState.updateInfoType +
                        " useVideo:" + localCameraId);

                if (telState.updateInfoType == 25) {
                    logger.t("onTelStateChange decode start");

                    isVideoRecvStart = true;

                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("onTelStateChange handler decode start. callState:" + callState);

                                    ImageView videoRecvStop = (ImageView) findViewById(R.id.imageViewRecvStop);
                                    videoRecvStop.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("onTelStateChange Handler post error", e);
                    }
                }

                if (telState.updateInfoType == 26) {
                    logger.t("onTelStateChange decode stop");

                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("onTelStateChange handler decode stop.");

                                    ImageView videoRecvStop = (ImageView) findViewById(R.id.imageViewRecvStop);
                                    videoRecvStop.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("onTelStateChange Handler post error", e);
                    }
                }
            }

            // When the camera id is not 1 there are three outcomes. In displayMode 1, a move from
            // state 2 to 5 starts the stop-wait thread instead of finishing at once. In state 5
            // with a stop-wait thread already present, nothing is done. Otherwise video is stopped
            // and the activity finishes on the main thread. This also runs in test mode.
            if (localCameraId != 1) {
                logger.t("onTelStateChange video. useVideo is disable");

                if (displayMode == 1 &&
                        preCallState == 2 &&
                        callState == 5) {
                    startVideoStopWaitThread();
                } else if (stopWaitThread != null &&
                        callState == 5) {
                    logger.t("onTelStateChange video. video stop waiting");
                } else {
                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("onTelStateChange handler finish video. useVideo is disable");
                                    try {
                                        VideoController mVideoController = VideoController.getInstance();
                                        if (mVideoController != null) {
                                            mVideoController.stopVideo();
                                        }
                                    } catch (Exception e) {
                                        logger.e("onTelStateChange handler stopVideo error", e);
                                    }

                                    stopFpsUpdateThread();

                                    finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("onTelStateChange Handler post error", e);
                    }
                }
            }

            // A change of camera id from any other value to 1 stops a pending stop-wait in
            // displayMode 1, so the screen stays open.
            if (localPreviewUseVideo != 1) {
                if (localCameraId == 1) {
                    if (displayMode == 1) {
                        stopVideoStopWaitThread();
                    }
                    logger.t("onTelStateChange video. useVideo is enable");
                }
            }

            // Update types 10, 24, 9, 28 and 8 refresh the audio device button and dialog. These
            // two calls run on the callback thread itself, not through mHandler.
            if (10 == telState.updateInfoType ||
                    24 == telState.updateInfoType ||
                    9 == telState.updateInfoType ||
                    28 == telState.updateInfoType ||
                    8 == telState.updateInfoType) {

                updateDeviceButtonImage();
                updateSelectDeviceDialog();
            }
        }

        @Override
        public void onTelStateChange(TelephoneState telState) {
            // NTD
        }

        @Override
        public void onError(int errorCode) {
            // NTD
        }

        @Override
        public void notifyOnPresence(Presence presence) {
            // NTD
        }

        @Override
        public void notifyOnCommunicationState(final CommunicationState communicationState) {
            // The null check on the two views runs on the binder thread; everything else runs on
            // the main thread.
            if (null != communicationStateImage && null != communicationStateText) {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Three cases hide both views and restore the plain background
                                // before returning: test mode, any call state other than 5, and
                                // the display setting switched off. A null displaySettings throws
                                // here and is caught below, leaving the views as they were.
                                if (callDeviceState == 1) {
                                    communicationStateImage.setVisibility(View.INVISIBLE);
                                    communicationStateText.setVisibility(View.INVISIBLE);
                                    communicationStateImage.setBackgroundResource(R.drawable.video_communication_status_background_image);
                                    return;
                                }

                                if (5 != callState) {
                                    communicationStateImage.setVisibility(View.INVISIBLE);
                                    communicationStateText.setVisibility(View.INVISIBLE);
                                    communicationStateImage.setBackgroundResource(R.drawable.video_communication_status_background_image);
                                    return;
                                }

                                if (0 == displaySettings.enableCommunicationStateDisplay) {
                                    communicationStateImage.setVisibility(View.INVISIBLE);
                                    communicationStateText.setVisibility(View.INVISIBLE);
                                    communicationStateImage.setBackgroundResource(R.drawable.video_communication_status_background_image);
                                    return;
                                }

                                communicationStateImage.setVisibility(View.VISIBLE);

                                // With RTP packet loss display on, the text is always shown.
                                // Otherwise it is shown only while sampleCount is below
                                // sampleCountLimit. sampleCount starts equal to that limit, so
                                // nothing is shown until it drops under 10. If neither holds, the
                                // image is visible but the text and background keep their previous
                                // state.
                                if (null != specialLogSettings && specialLogSettings.rtpPacketLossDisplay) {
                                    communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                                    communicationStateText.setVisibility(View.VISIBLE);
                                } else if (sampleCount < sampleCountLimit) {
                                    communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                                    communicationStateText.setVisibility(View.VISIBLE);
                                }


                                // When the update carries no new state, icon and text keep their
                                // previous content; only the visibility handling above applies.
                                if (!communicationState.updateNotifyCommunicationState) {
                                    return;
                                }

                                if (0 == communicationState.connectState) {
                                    communicationStateImage.setImageResource(R.drawable.video_communication_network_is_not_connected_image);
                                    communicationStateText.setText(R.string.connection_state_network_not_connected);
                                } else if (1 == communicationState.connectState) {
                                    communicationStateImage.setImageResource(R.drawable.video_communication_network_changed_image);
                                    communicationStateText.setText(R.string.connection_state_network_changed);
                                } else if ((2 == communicationState.connectState) ||
                                        (3 == communicationState.connectState)) {
                                    // With packet loss display on, the raw loss rate is formatted
                                    // into the text and the threshold comparison is skipped.
                                    if (null != specialLogSettings && specialLogSettings.rtpPacketLossDisplay) {
                                        communicationStateImage.setImageResource(R.drawable.video_communication_status_packet_loss_image);
                                        communicationStateText.setText(String.format(getString(R.string.connection_state_packet_loss_percentage), communicationState.packetLostRate));
                                        return;
                                    }

                                    // The threshold is exclusive: a loss rate strictly below it
                                    // shows good, equal or above shows unstable. With threshold 5,
                                    // a rate of 4 is good and a rate of 5 is unstable.
                                    if (systemAudioSettings.sysAudioRtpPacketLossDetectionThreshold > communicationState.packetLostRate) {
                                        communicationStateImage.setImageResource(R.drawable.video_communication_status_good_image);
                                        communicationStateText.setText(R.string.connection_state_good);
                                    } else {
                                        communicationStateImage.setImageResource(R.drawable.video_communication_status_unstable_image);
                                        communicationStateText.setText(R.string.connection_state_unstable);
                                    }
                                } else {
                                    // Connect states other than 0 to 3 leave icon and text
                                    // unchanged.
                                    return;
                                }

                            } catch (Exception e) {
                                logger.e("notifyOnCommunicationState handler error", e);
                            }
                        }
                    });
                } catch (Exception e) {
                    logger.e("notifyOnCommunicationState error", e);
                }
            }
        }

        @Override
        public void notifyOnCheckSync() {
            // NTD
        }

        @Override
        public void notifyOnCstaForwarding(CstaForwarding forwarding) {
            // NTD
        }

        @Override
        public void notifyOnCstaDoNotDisturb(CstaDoNotDisturb doNotDisturb) {
            // NTD
        }

        @Override
        public void notifyOnCstaRecordAndStop(CstaRecordAndStop recordAndStop) {
            // NTD
        }

        @Override
        public void notifyOnBluetoothDeviceDiscoveryFinish(List<String> deviceList, int result) {
            // NTD
        }

        @Override
        public void notifyOnInUcInfo(TelephoneState telState, int infoType) {
            // NTD
        }
    };

    private int mSelectType = -1;

    /**
     * 180 is promoted to double before the division, giving about 57.2958 degrees per radian.
     */
    private final double RAD2DEG = (180 / Math.PI);
    /**
     * 16 entries hold a 4 by 4 matrix.
     */
    private final int MATRIX_SIZE = 16;
    private float[] inR = new float[MATRIX_SIZE];
    private float[] outR = new float[MATRIX_SIZE];
    private float[] I = new float[MATRIX_SIZE];
    private int orientationRoll = 0, orientationPitch = 0;
    private int accelerometerX = 0, accelerometerY = 0, accelerometerZ = 0;

    private Resources RES = null;

    private int rotationX = 0;
    private int rotationY = 0;

    private boolean mirrorLandscapeFlag = false;
    private boolean mirrorPortraitFlag = false;

    int sampleIntervalMs = 300;
    /**
     * Samples are 300 ms apart, so the limit is 3000 / 300 = 10 samples, about three seconds. Both
     * values are computed once at construction, so changing sampleIntervalMs later does not change
     * the limit.
     */
    int sampleCountLimit = 3000 / sampleIntervalMs;
    int sampleCount = sampleCountLimit;

    VideoStopWaitThread stopWaitThread = null;

    private Timer updateTimeTimer = null;
    private Handler updateTimeHandler = new Handler();
    private long talkTimeCounter = 0;
    private long talkTimeActivity = 0;
    /**
     * Read once when the activity object is built. elapsedRealtime keeps counting through deep
     * sleep and ignores wall clock changes.
     */
    private long calledUpdateTime = SystemClock.elapsedRealtime();


    /*
     * VideoCallback
     */

    private SurfaceHolder.Callback videoCallbackLocal = new SurfaceHolder.Callback() {
        // Stores the new holder, then hands all views to VideoController if video is running, or
        // resets the start thread if it is not.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            logger.t("local surfaceChanged. width:" + width + " height:" + height);
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setLocalViewSize(width, height);

                    localSurfaceHolder = holder;

                    if (mVideoController.isStartVideo()) {
                        mVideoController.setVideoView(remoteTextureView, remoteSurfaceHolder, localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);
                    } else {
                        resetVideoStartThread();
                    }
                }
            } catch (Exception e) {
                logger.e("local surfaceChanged error", e);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                logger.t("local surfaceCreated. width:" + holder.getSurfaceFrame().width() + " height:" + holder.getSurfaceFrame().height());
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setLocalViewSize(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
                    localSurfaceHolder = holder;

                    if (mVideoController.isStartVideo()) {
                        mVideoController.setVideoView(remoteTextureView, remoteSurfaceHolder, localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);
                    } else {
                        resetVideoStartThread();
                    }
                }
                // Runs whether or not video has started, and even when no VideoController exists.
                resetVideoStartThread();
            } catch (Exception e) {
                logger.e("local surfaceCreated error", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            logger.t("local surfaceDestroyed");
        }
    };

    /**
     * Unlike the holder callbacks, this listener stores no reference; the controller receives the
     * static localTextureView.
     */
    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerLocal = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            logger.t("local onSurfaceTextureAvailable. width:" + width + " height:" + height);
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setLocalViewSize(width, height);

                    if (mVideoController.isStartVideo()) {
                        mVideoController.setVideoView(remoteTextureView, remoteSurfaceHolder, localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);
                    } else {
                        resetVideoStartThread();
                    }
                }
            } catch (Exception e) {
                logger.e("local onSurfaceTextureAvailable error", e);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            logger.t("local onSurfaceTextureDestroyed");
            // Returning false means the TextureView does not release the SurfaceTexture. By the
            // TextureView contract, the code holding the texture must release it.
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            logger.t("local onSurfaceTextureSizeChanged. width:" + width + " height:" + height);
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setLocalViewSize(width, height);

                    if (mVideoController.isStartVideo()) {
                        mVideoController.setVideoView(remoteTextureView, remoteSurfaceHolder, localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);
                    } else {
                        resetVideoStartThread();
                    }
                }
            } catch (Exception e) {
                logger.e("local onSurfaceTextureSizeChanged error", e);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private SurfaceHolder.Callback videoCallbackLocalZoom = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            logger.t("zoom surfaceChanged. width:" + width + " height:" + height);
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setLocalZoomViewSize(width, height);

                    // Same pattern as the local surface: store the zoom holder, then rebind if
                    // video is running or reset the start thread if not.
                    localZoomHolder = holder;

                    if (mVideoController.isStartVideo()) {
                        mVideoController.setVideoView(remoteTextureView, remoteSurfaceHolder, localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);
                    } else {
                        resetVideoStartThread();
                    }
                }
            } catch (Exception e) {
                logger.e("zoom surfaceChanged error", e);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                logger.t("zoom surfaceCreated. width:" + holder.getSurfaceFrame().width() + " height:" + holder.getSurfaceFrame().height());
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setLocalZoomViewSize(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
                    localZoomHolder = holder;

                    if (mVideoController.isStartVideo()) {
                        mVideoController.setVideoView(remoteTextureView, remoteSurfaceHolder, localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);
                    } else {
                        resetVideoStartThread();
                    }
                }
            } catch (Exception e) {
                logger.e("zoom surfaceCreated error", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            logger.t("zoom surfaceDestroyed");
        }
    };

    private SurfaceHolder.Callback videoCallbackRemote = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            logger.t("Remote surfaceChanged. width:" + width + " height:" + height);
            try {
                // The remote holder is stored before the controller lookup, so it is kept even
                // when no VideoController exists. The start thread is reset in every case.
                remoteSurfaceHolder = holder;

                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setRemoteViewSize(width, height);
                }
                resetVideoStartThread();
            } catch (Exception e) {
                logger.e("Remote surfaceChanged error", e);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                logger.t("Remote surfaceCreated. width:" + holder.getSurfaceFrame().width() + " height:" + holder.getSurfaceFrame().height());
                remoteSurfaceHolder = holder;

                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setRemoteViewSize(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
                }
                // isDtmfShown becomes true once the remote surface exists. It is set on creation
                // and availability, never on a size change, and never cleared here.
                isDtmfShown = true;
                resetVideoStartThread();

            } catch (Exception e) {
                logger.e("Remote surfaceCreated error", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            logger.t("Remote surfaceDestroyed");
        }
    };

    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerRemote = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            try {
                logger.t("remote onSurfaceTextureAvailable. width:" + width + " height:" + height);
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setRemoteViewSize(width, height);
                }
                isDtmfShown = true;
                resetVideoStartThread();

            } catch (Exception e) {
                logger.e("remote onSurfaceTextureAvailable error", e);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            logger.t("remote onSurfaceTextureDestroyed.");
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            logger.t("remote onSurfaceTextureSizeChanged. width:" + width + " height:" + height);
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setRemoteViewSize(width, height);
                }
                resetVideoStartThread();
            } catch (Exception e) {
                logger.e("remote onSurfaceTextureSizeChanged error", e);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Called once per rendered remote frame; each call reports the update to the
            // controller.
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.onRemoteSurfaceTextureUpdated(true);
                }
            }catch(Exception e){
                logger.e("remote onSurfaceTextureUpdated error", e);
            }
        }
    };

    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerPreview = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            logger.t("preview onSurfaceTextureAvailable. width:" + width + " height:" + height);
            try {
                // The preview listener sets no view size. It only marks the local view visible and
                // resets the start thread, and a size change also resets it.
                isLocalViewVisible = true;
                resetVideoStartThread();
            } catch (Exception e) {
                logger.e("preview onSurfaceTextureAvailable error", e);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            logger.t("preview onSurfaceTextureDestroyed");
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            logger.t("preview onSurfaceTextureSizeChanged. width:" + width + " height:" + height);
            try {
                resetVideoStartThread();
            } catch (Exception e) {
                logger.e("preview onSurfaceTextureSizeChanged error", e);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Called once per rendered preview frame; each call reports the local update to the
            // controller.
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.onLocalSurfaceTextureUpdated(true);
                }
            }catch(Exception e){
                logger.e("preview onSurfaceTextureUpdated error", e);
            }
        }
    };
}
