package com.zenlabex.android.endd.univerge.st.orca;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;

/**
 * Full-screen video call screen. It implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener.
 * The view and holder fields below are static, so they outlive one instance, and each onCreate
 * overwrites them.
 */
public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {

    public Handler mHandler = new Handler();
    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
    /**
     * Points at the most recently created instance. activityCount restarts at 1 whenever instance
     * is null and otherwise counts up, so overlapping creations are counted.
     */
    static VideoActivity instance = null;
    static int activityCount = 0;
    public boolean isDestroyed = false;
    private final Object mActivitySynchronize = new Object();

    static LocalSurfaceView localSurfaceView = null;
    static LocalTextureView localTextureView = null;
    static LocalZoomSurfaceView localZoomSurfaceView = null;
    static SurfaceHolder localSurfaceHolder = null;
    static SurfaceHolder localZoomHolder = null;
    static SurfaceView remoteSurfaceView = null;
    static TextureView remoteTextureView = null;
    static PreviewTextureView previewTextureView = null;
    private SurfaceHolder.Callback videoCallbackLocal = null;
    private SurfaceHolder.Callback videoCallbackLocalZoom = null;
    private SurfaceHolder.Callback videoCallbackRemote = null;
    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerLocal = null;
    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerRemote = null;
    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerPreview = null;

    private int callState = 0;
    private Resources RES;
    private IMainController mMainController;

    View dialpadView;

    int displayMode = 1;
    /**
     * Set in onCreate: portrait gives 0, or 180 when the layout is RTL; landscape gives 270, or 0
     * on GT890. The device dialog takes its rotation from this value.
     */
    int baseRotation = 270;
    boolean isRotationInitialized = false;

    public boolean isPortrait = true;
    public boolean isRemoteSurfaceView = false;
    public boolean isDirectEncodeFromCamera = false;
    public boolean mIsGT890 = false;
    public boolean isFinishFlag = false;
    public boolean isRecreateFlag = false;

    ImageButton btnMenuOpen;
    ImageButton btnVideoLocalOpen;
    ImageButton btnVideoLocalClose;
    ConstraintLayout layoutVideoLocal;
    ConstraintLayout layoutBottom;
    ImageButton btnMute;
    ImageButton btnSpeaker;
    ImageButton btnHangup;
    ImageButton btnRedial;
    ImageButton btnCameraSwitch;
    ImageButton micButton;
    ImageButton btnZoomOut;
    ImageButton btnDtmf;
    ImageButton answerBtn1;
    ImageButton answerBtn2;
    ImageButton answerBtn3;
    TextView answerLabel1;
    TextView answerLabel2;
    TextView answerLabel3;
    ConstraintLayout answerBtnLayout;
    ConstraintLayout callBtnLayout;
    ConstraintLayout menuButtonLayout;
    ImageButton btnDeviceOpen;
    ImageButton menuOpenButton;
    ImageButton menuCloseButton;
    int micMuteState = 0;
    boolean isSendingVideo = true;
    int callDeviceState = 0;
    int autoFocusMode = 1;
    ImageView imageViewHeader;
    ImageView communicationStateImage;
    TextView communicationStateText;
    ConstraintLayout outgoingInfoLayout;
    ConstraintLayout audioDeviceLayout;
    ConstraintLayout audioDeviceButton0;
    ImageView imageViewLocal;
    ConstraintLayout audioDeviceButton1;
    ImageView imageViewZoom;
    ConstraintLayout audioDeviceButton2;
    ImageView bluetoothDeviceRadio;
    ConstraintLayout audioDeviceButton6;
    ImageView hdmiDeviceRadio;
    ConstraintLayout audioDeviceButton4;
    ImageView ehsDeviceRadio;
    View deviceSelectDialog;

    VideoMenuAnimationListener menuAnimationListener = new VideoMenuAnimationListener();
    boolean isMenuOpen = false;
    boolean isLocalOpen = false;
    boolean isDtmfShown = false;
    boolean isLocalViewVisible = false;

    public TextView textViewVideoFps = null;
    public boolean isFpsDisplay = true;

    private boolean mirrorLandscapeFlag;
    private boolean mirrorPortraitFlag;
    private boolean isRTL = false;

    private int audioDeviceType = 0;
    private int mSelectType;


    /**
     * Toggles auto focus: 1 becomes 0, and any other value becomes 1. The mode is read back from
     * the controller so the icon matches what was actually applied.
     */
    public void onClickBtnFocus(View v) {
        this.logger.t("onClickBtnFocus start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                videoController.setAutoFocus(videoController.getAutoFocus() == 1 ? 0 : 1);
            }
            autoFocusMode = videoController.getAutoFocus();
            if (btnHangup != null) {
                // btnHangup is bound to R.id.imageButtonFocus in onCreate, so it is the button
                // that shows the focus icon.
                btnHangup.setImageResource(autoFocusMode == 1 ? R.drawable.video_ui_menu_icon_focus_on_image: R.drawable.video_ui_menu_icon_focus_off_image);
            } else {
                this.logger.e("onClickBtnFocus mBtnFocus is null error");
            }
        } catch (Exception e) {
            this.logger.e("onClickBtnFocus error", e);
        }
        this.logger.t("onClickBtnFocus end");
    }

    /**
     * micMuteState is only read here. The controller call has to be reflected back into it
     * elsewhere for the next tap to toggle the right way.
     */
    public void onClickBtnMic(View v) {
        this.logger.t("onClickBtnMic start");
        try {
            if (this.micMuteState == 0) {
                this.mMainController.setMicMute(true);
            } else {
                this.mMainController.setMicMute(false);
            }
        } catch (Exception e) {
            this.logger.e("onClickBtnMic setMicMute error", e);
        }
        this.logger.t("onClickBtnMic end");
    }

    /**
     * The rotation falls back to 0 when there is no controller. In portrait mode, rotation 0 or
     * 180 flips mirrorPortraitFlag, and 90 or 270 flips mirrorLandscapeFlag. In landscape mode, 90
     * or 270 flips mirrorLandscapeFlag and anything else flips mirrorPortraitFlag. For example,
     * portrait with rotation 90 flips the landscape flag.
     */
    public void onClickBtnMirrorLandscape(View v) {
        this.logger.t("onClickBtnMirrorLandscape start");
        try {
            int rotation = 0;
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                rotation = videoController.getRotation();
            }
            if(isPortrait){
                if(rotation == 0 || rotation == 180) {
                    mirrorPortraitFlag = !mirrorPortraitFlag;
                }else{
                    mirrorLandscapeFlag = !mirrorLandscapeFlag;
                }
            }else{
                if(rotation == 270 || rotation == 90) {
                    mirrorLandscapeFlag = !mirrorLandscapeFlag;
                }else{
                    mirrorPortraitFlag = !mirrorPortraitFlag;
                }
            }
            setRemoteViewRotationAndScale();
        } catch (Exception e) {
            this.logger.e("onClickBtnMirrorLandscape error", e);
        }
        this.logger.t("onClickBtnMirrorLandscape start");
    }

    /**
     * This is the counterpart of onClickBtnMirrorLandscape: for the same orientation and rotation
     * it flips the other flag. For example, portrait with rotation 0 flips mirrorLandscapeFlag.
     */
    public void onClickBtnMirrorPortrait(View v) {
        this.logger.t("onClickBtnMirrorPortrait start");
        try {
            int rotation = 0;
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                rotation = videoController.getRotation();
            }
            if(isPortrait){
                if(rotation == 0 || rotation == 180) {
                    mirrorLandscapeFlag = !mirrorLandscapeFlag;
                }else{
                    mirrorPortraitFlag = !mirrorPortraitFlag;
                }
            }else{
                if(rotation == 270 || rotation == 90) {
                    mirrorPortraitFlag = !mirrorPortraitFlag;
                }else{
                    mirrorLandscapeFlag = !mirrorLandscapeFlag;
                }
            }
            setRemoteViewRotationAndScale();
        } catch (Exception e) {
            this.logger.e("onClickBtnMirrorPortrait error", e);
        }
        this.logger.t("onClickBtnMirrorPortrait start");
    }

    public void onClickBtnStop(View v) {
        this.logger.t("onClickBtnStop start");
        // callDeviceState comes from getVideoTestMode() in onCreate. Only when it is 1 is
        // isFinishFlag raised, and that happens before the stop thread starts.
        if(callDeviceState == 1){
            isFinishFlag = true;
        }
        startVideoStopThread(false);
        this.logger.t("onClickBtnStop end");
    }

    public void onClickBtnZoom(View v) {
        this.logger.t("onClickBtnZoom start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                // Any nonzero remote zoom goes back to 0, and 0 goes to 1.
                int zoomMode = videoController.getRemoteZoom() == 0 ? 1 : 0;
                videoController.setRemoteZoom(zoomMode);
            }
        } catch (Exception e) {
            this.logger.e("onClickBtnZoom error", e);
        }
        this.logger.t("onClickBtnZoom start");
    }

    public void onClickDeviceChange(View v) {
        this.logger.t("onClickDeviceChange() Start.");
        // A second tap while the dialog is showing only hides it and skips the device update.
        if(audioDeviceLayout.getVisibility() == View.VISIBLE) {
            audioDeviceLayout.setVisibility(View.GONE);
            return;
        }  else {
            // The dialog is rotated before it is shown, so it matches the current base orientation
            // and layout direction.
            int rotation = getRtlLandScapeRotation(baseRotation);
            deviceSelectDialog.setRotation(rotation);
        }
        updateSelectDeviceDialog();
        // With two selectable devices the button toggles between them; otherwise the selection dialog is shown
        if (mSelectType != -1 && mSelectType != 1) {
            if(mSelectType == 3) {
                if(audioDeviceType == 1) {
                    changeAudioDevice(0);
                } else {
                    changeAudioDevice(1);
                }
            } else if(mSelectType == 5) {
                if(audioDeviceType == 1) {
                    changeAudioDevice(2);
                } else {
                    changeAudioDevice(1);
                }
            } else if(mSelectType == 9) {
                if(audioDeviceType == 1) {
                    changeAudioDevice(6);
                } else {
                    changeAudioDevice(1);
                }
            } else if(mSelectType == 17) {
                if(audioDeviceType == 1) {
                    changeAudioDevice(4);
                } else {
                    changeAudioDevice(1);
                }
            }else {
                // Posted to the handler rather than set directly, so the dialog becomes visible on
                // a later pass of the main loop.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        audioDeviceLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    public void onClickMenuClose(View v) {
        this.logger.t("onClickMenuClose");
        closeLayoutVideoMenu();
    }

    public void onClickMenuOpen(View v) {
        this.logger.t("onClickMenuOpen");
        closeBtnMenuOpen();
    }

    public void onClickVideoLocalClose(View v) {
        this.logger.t("onClickVideoLocalClose");
        closeLayoutVideoLocal();
    }

    public void onClickVideoLocalOpen(View v) {
        this.logger.t("onClickVideoLocalOpen");
        closeBtnVideoLocalOpen();
    }

    public void onClickVideoLocalSend(View v) {
        this.logger.t("onClickVideoLocalSend start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                // The state is read from the controller, not taken from the cached field, so the
                // toggle goes the right way even if sending changed elsewhere.
                this.isSendingVideo = videoController.isSendVideo();
                if (this.isSendingVideo) {
                    int result = videoController.stopSendVideo(false, false);
                    // Only a result of 1 counts as success. The header image is shown while
                    // sending is off, and only in direct-encode mode.
                    if (result == 1) {
                        if(isDirectEncodeFromCamera){
                            imageViewHeader.setVisibility(View.VISIBLE);
                        }
                    } else {
                        this.logger.e("onClickVideoLocalSend stopSendVideo error");
                    }
                } else {
                    int result = videoController.startSendVideo();
                    if (result == 1) {
                        if(isDirectEncodeFromCamera){
                            imageViewHeader.setVisibility(View.GONE);
                        }
                    } else {
                        this.logger.e("onClickVideoLocalSend startSendVideo error");
                    }
                }
                // Read again after the attempt, so the send button shows the real state even when
                // start or stop failed.
                this.isSendingVideo = videoController.isSendVideo();
                updateBtnSend();
            }
        } catch (Exception e) {
            this.logger.e("onClickVideoLocalSend error", e);
        }
        this.logger.t("onClickVideoLocalSend end");
    }

    public void onClickViewLocal(View v) {
        this.logger.t("onClickViewLocal start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                videoController.setLocalZoomViewVisible(true);
            }
            // Each branch touches only the local views that onCreate bound for that mode. In
            // direct-encode mode localSurfaceView is not assigned.
            if(isDirectEncodeFromCamera){
                localTextureView.setVisibility(View.INVISIBLE);
            } else {
                localSurfaceView.setVisibility(View.INVISIBLE);
                localZoomSurfaceView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            this.logger.e("onClickViewLocal error", e);
        }
        this.logger.t("onClickViewLocal end");
    }

    public void onClickViewLocalZoom(View v) {
        this.logger.t("onClickViewLocalZoom start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                videoController.setLocalZoomViewVisible(false);
            }
            if(isDirectEncodeFromCamera){
                localTextureView.setVisibility(View.VISIBLE);
            } else {
                localSurfaceView.setVisibility(View.VISIBLE);
                localZoomSurfaceView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            this.logger.e("onClickViewLocalZoom error", e);
        }
        this.logger.t("onClickViewLocalZoom end");
    }

    public void onClickViewRemote(View v) {
        this.logger.t("onClickViewRemote");
        // Call states 1, 2 and 3 keep the voice image. Any other state starts closing it on a tap.
        if (!(this.callState == 1 || this.callState == 2 || this.callState == 3)) {
            startVoiceImageCloseThread();
        }
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                // A SIP INFO request is sent on every tap of the remote view, whatever the call
                // state.
                videoController.sendSipInfo();
            }
        } catch (Exception e) {
            this.logger.e("onClickViewRemote error", e);
        }
        try {
            // The system UI flags are written again only when the current value differs from the
            // one onCreate applies. The old value is logged for tracing.
            int visibility =  v.getSystemUiVisibility();
            if (visibility != 4102) {
                this.logger.t("onClickViewRemote getSystemUiVisibility. old:" + visibility);
                if (!AppCommonSetting.isGT890ReceptionApp) {
                    v.setSystemUiVisibility(4102);
                } else {
                    v.setSystemUiVisibility(2);
                }
            }
        } catch (Exception e2) {
            this.logger.e("onClickViewRemote getSystemUiVisibility error", e2);
        }
    }

    public void onClickViewVoiceImage(View v) {
        this.logger.t("onClickViewVoiceImage");
        if (!(this.callState == 1 || this.callState == 2 || this.callState == 3)) {
            startVoiceImageCloseThread();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From O_MR1 the activity-level lock-screen and turn-on APIs are used. Older releases get
        // window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true);
            this.setTurnScreenOn(true);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        this.logger.t("[VideoActivity]:onCreate Start");

        // Registration happens before the useVideo check. An instance that finishes early is
        // therefore still counted and still becomes instance.
        synchronized (mActivitySynchronize) {
            if (instance == null) {
                activityCount = 1;
            } else {
                activityCount++;
            }
            instance = this;
        }
        synchronized (mActivitySynchronize) {
            this.isDestroyed = false;
        }
        this.isFinishFlag = false;
        this.isRecreateFlag = false;
        this.RES = getResources();
        this.mIsGT890 = ModelInfo.isGT890(null);
        if (this.RES.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            this.isRTL = true;
        }

        // Added on every API level, because the O_MR1 branch above does not set keep-screen-on.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoController videoController = VideoController.getInstance();
        // Without a VideoController the activity finishes right away and no views are bound.
        if (videoController == null) {
            this.logger.e("[VideoActivity]:onCreate VideoController is null error");
            finish();
        } else {
            TelephoneState telephoneState = MainController.getTelephoneStateStatic();
            OrcaTelState[] orcaTelStateAll = MainController.getAllCallSessionStatic();
            if (telephoneState != null) {
                try {
                    // Stays open if the telephone state uses video, or if the first call session
                    // is in state 3 with video. Otherwise it finishes. A null session array or an
                    // empty one counts as no video. If telephoneState is null the check is
                    // skipped. An exception from reading these is only logged, and creation
                    // continues.
                    if (telephoneState.useVideo != 1 && (orcaTelStateAll == null || orcaTelStateAll.length == 0
                            || orcaTelStateAll[0].callState != 3 || orcaTelStateAll[0].useVideo != 1)) {
                        this.logger.e("[VideoActivity]:onCreate useVideo is disable");
                        finish();
                        return;
                    }
                } catch (Exception e2) {
                    this.logger.e(e2);
                }
            }
            // Cleared on each creation, so the orientation sensor starts from an uninitialised
            // rotation.
            this.isRotationInitialized = false;

            this.isRemoteSurfaceView = videoController.getUseRemoteSurfaceView();
            this.isDirectEncodeFromCamera = videoController.getDirectEncodeFromCamera();
            // A portrait value of 0 means landscape, and any other value means portrait.
            this.isPortrait = videoController.getPortrait() != 0;
            if (this.isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.baseRotation = 0;
                if (this.isRTL) {
                    this.baseRotation = 180;
                }
                this.logger.i("[VideoActivity]:onCreate screen orientation is portrait");
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                this.baseRotation = 270;
                if (this.mIsGT890) {
                    this.baseRotation = 0;
                }
                this.logger.i("[VideoActivity]:onCreate screen orientation is landscape");
            }
            // The sensor is started before setContentView. Any work it does must not assume the
            // views below are bound yet.
            startOrientationSensor();
            try {
                setContentView(R.layout.activity_video);

                View decorView = getWindow().getDecorView();
                // The GT890 reception app gets a different system UI value from every other build.
                // onClickViewRemote applies the same choice.
                if (!AppCommonSetting.isGT890ReceptionApp) {
                    decorView.setSystemUiVisibility(4102);
                } else {
                    decorView.setSystemUiVisibility(2);
                }
                this.isDtmfShown = false;
                this.isLocalViewVisible = false;
                // Exactly one remote view is used and the other is set to GONE. The static field
                // for the unused kind is left as it was.
                if (this.isRemoteSurfaceView) {
                    findViewById(R.id.video_image_remote).setVisibility(View.GONE);
                    remoteSurfaceView = findViewById(R.id.video_image_remote_surface);
                    remoteSurfaceView.setVisibility(View.VISIBLE);
                    remoteSurfaceView.getHolder().addCallback(videoCallbackRemote);
                } else {
                    findViewById(R.id.video_image_remote_surface).setVisibility(View.GONE);
                    remoteTextureView =  findViewById(R.id.video_image_remote);
                    remoteTextureView.setVisibility(View.VISIBLE);
                    remoteTextureView.setSurfaceTextureListener(videoSurfaceTextureListenerRemote);
                }
                if(isDirectEncodeFromCamera){
                    findViewById(R.id.video_image_local).setVisibility(View.GONE);
                    localTextureView = findViewById(R.id.video_image_local_texture);
                    localTextureView.setVisibility(View.VISIBLE);
                    localTextureView.setSurfaceTextureListener(videoSurfaceTextureListenerLocal);
                } else {
                    findViewById(R.id.video_image_local_texture).setVisibility(View.GONE);
                    localSurfaceView = findViewById(R.id.video_image_local);
                    localSurfaceView.setVisibility(View.VISIBLE);
                    localSurfaceView.getHolder().addCallback(videoCallbackLocal);
                    // The local preview SurfaceView is raised above the window and other media
                    // surfaces, so it draws over the remote video.
                    localSurfaceView.setZOrderOnTop(true);
                    localSurfaceView.setZOrderMediaOverlay(true);
                }

                localZoomSurfaceView = findViewById(R.id.video_image_local_zoom);
                localZoomSurfaceView.getHolder().addCallback(videoCallbackLocalZoom);
                previewTextureView = findViewById(R.id.video_image_preview);
                previewTextureView.setSurfaceTextureListener(videoSurfaceTextureListenerPreview);
                this.textViewVideoFps = findViewById(R.id.textVideoFps);

                // Stored for onClickBtnStop, where a value of 1 sets isFinishFlag.
                callDeviceState = videoController.getVideoTestMode();
                if(videoController.isFpsDisplay){
                    this.textViewVideoFps.setVisibility(View.VISIBLE);
                    this.isFpsDisplay = true;
                } else {
                    this.textViewVideoFps.setVisibility(View.INVISIBLE);
                    this.isFpsDisplay = false;
                }
                // The holders are static and can still refer to an earlier instance's surfaces.
                // They are cleared after the controller drops its views, so they are not reused
                // before the new surfaces report in.
                videoController.destroyVideoView();
                localSurfaceHolder = null;
                localZoomHolder = null;
                this.layoutVideoLocal = findViewById(R.id.videoLocalLayout);
                this.btnMenuOpen = findViewById(R.id.imageViewVideoLocalOpen);
                // The field names don't follow the view ids they are bound to. The ids decide
                // which button each field controls.
                this.btnVideoLocalOpen = findViewById(R.id.imageViewVideoLocalClose);
                this.btnVideoLocalClose = findViewById(R.id.imageViewVideoLocalSend);
                this.imageViewHeader = findViewById(R.id.video_send_off_image_view);
                this.layoutBottom = findViewById(R.id.layoutVideoMenu);
                this.menuCloseButton = findViewById(R.id.imageBtnMenuClose);
                this.btnMute = findViewById(R.id.imageButtonMirrorLandscape);
                this.btnSpeaker = findViewById(R.id.imageButtonMirrorPortrait);
                this.btnHangup = findViewById(R.id.imageButtonFocus);
                this.callBtnLayout = findViewById(R.id.layoutFunctionButtonList);
                this.menuOpenButton = findViewById(R.id.imageBtnMenuOpen);
                this.micButton = findViewById(R.id.imageButtonMic);
                this.btnCameraSwitch = findViewById(R.id.imageButtonCamera);
                this.btnRedial = findViewById(R.id.imageButtonStop);
                this.btnZoomOut = findViewById(R.id.imageButtonDropCall);
                this.btnDtmf = findViewById(R.id.imageButtonDialpad);

                this.answerBtnLayout = findViewById(R.id.layout_incoming_call_button_list);
                this.answerBtn1 = findViewById(R.id.call_answer);
                this.answerBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBtnAnswer(v);
                    }
                });

                this.answerBtn2 = findViewById(R.id.call_answer_video);
                this.answerBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBtnAnswerVideo(v);
                    }
                });

                this.answerBtn3 = findViewById(R.id.call_decline);
                this.answerBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBtnAnswerDrop(v);
                    }
                });
                this.answerLabel1 = findViewById(R.id.call_answer_text);
                this.answerLabel2 = findViewById(R.id.call_answer_video_text);
                this.answerLabel3 = findViewById(R.id.call_decline_text);

                this.outgoingInfoLayout = findViewById(R.id.outgoingInfoArea);
                this.communicationStateImage = findViewById(R.id.connection_state_icon);
                this.communicationStateText = findViewById(R.id.connection_state_text);

                this.btnDeviceOpen = findViewById(R.id.deviceBtnOpen);
                this.menuButtonLayout = findViewById(R.id.menuBtnArea);
                this.btnDeviceOpen.setVisibility(View.VISIBLE);

                this.audioDeviceLayout = findViewById(R.id.device_select_dialog_area);
                this.deviceSelectDialog = findViewById(R.id.device_select_dialog);
                this.audioDeviceButton0 = findViewById(R.id.dialog_device_phone_area);
                this.imageViewLocal = findViewById(R.id.dialog_device_phone_radio);
                this.audioDeviceButton1 = findViewById(R.id.dialog_device_speaker_area);
                this.imageViewZoom = findViewById(R.id.dialog_device_speaker_radio);
                this.audioDeviceButton2 = findViewById(R.id.dialog_device_bluetooth_area);
                this.bluetoothDeviceRadio = findViewById(R.id.dialog_device_bluetooth_radio);
                this.audioDeviceButton6 = findViewById(R.id.dialog_device_hdmi_area);
                this.hdmiDeviceRadio = findViewById(R.id.dialog_device_hdmi_radio);
                this.audioDeviceButton4 = findViewById(R.id.dialog_device_ehs_area);
                this.ehsDeviceRadio = findViewById(R.id.dialog_device_ehs_radio);

                // The device dialog starts hidden. A tap on its backdrop hides it again.
                this.audioDeviceLayout.setVisibility(View.GONE);
                this.audioDeviceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(audioDeviceLayout.getVisibility() == View.VISIBLE) {
                            audioDeviceLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Initial state: the menu is closed with only its open button active, and the
                // local video panel is open with its open button hidden and disabled.
                this.isMenuOpen = false;
                this.menuOpenButton.setVisibility(View.VISIBLE);
                this.menuOpenButton.setClickable(true);
                this.layoutBottom.setVisibility(View.GONE);
                this.menuCloseButton.setVisibility(View.INVISIBLE);
                this.isLocalOpen = true;
                this.btnMenuOpen.setClickable(false);
                this.btnMenuOpen.setVisibility(View.INVISIBLE);
                this.layoutVideoLocal.setVisibility(View.VISIBLE);
                this.layoutVideoLocal.setClickable(true);

                dialpadView = findViewById(R.id.video_dialpad);
                // The dialpad view is optional in the layout, so it is null-checked.
                if(dialpadView != null) {
                    dialpadView.setVisibility(View.INVISIBLE);
                }

                // GT890 hides the camera-switch button and the button bound to imageButtonFocus.
                if (this.mIsGT890) {
                    this.btnCameraSwitch.setVisibility(View.INVISIBLE);
                    this.btnHangup.setVisibility(View.INVISIBLE);
                }
                setAnswerBtnVisible(false);
                setOutgoingTextVisible(false, 0, null, null, null, null, null);

            } catch (Exception e) {
                this.logger.e("onCreate error", e);
            }
        }
    }


}
