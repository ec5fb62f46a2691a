/*
 * Runs the full-screen video call screen. onResume binds to the MainController service, and the
 * registered callback, onTelStateChange2, updates the call fields, posts UI changes to mHandler
 * and finishes the screen when the call leaves its active states or video stays off. Surface
 * callbacks report view sizes to the VideoController singleton and hold back VideoStartThread,
 * which polls until every surface is ready and then either starts video or recreates the activity
 * when the preview size does not match. Sensor readings feed updateBtnRotation, which waits two
 * seconds before rotating the controls. mActivitySynchronize guards state shared by the UI,
 * service and worker threads.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.content.ServiceConnection;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DisplaySettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SpecialLogSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SystemAudioSettingInfo;
import java.util.Timer;
import android.content.ComponentName;
import android.graphics.SurfaceTexture;
import android.os.IBinder;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CommunicationState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaDoNotDisturb;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaForwarding;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaRecordAndStop;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.Presence;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SvInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import java.util.List;
import android.annotation.SuppressLint;
import androidx.constraintlayout.widget.ConstraintSet;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.net.Uri;
import android.provider.MediaStore;
import com.zenlabex.android.endd.univerge.st.orca.service.common.LocaleManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.DeviceSelectHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TalkState;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import java.util.TimerTask;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoCamera2Manager;

/**
 * Dialpad taps arrive through VideoDTMFDialClickListener, which setDtmfImpl registers, and each
 * tone goes on to dialPush. The static fields below make the latest instance and its video views
 * reachable from worker threads and from other classes. A recreated activity therefore overwrites
 * the views the old instance left behind, and anything still reading those fields then works with
 * the new instance's views.
 */
public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {

    public static final int FLAG_DISMISS_KEYGUARD = 0x00480000;

    /**
     * Created when the activity object is constructed, so runnables posted here run on that
     * thread's looper, which is the UI thread for an activity. onDestroy sets it to null, which is
     * why most posts check it first or sit inside a try block.
     */
    public Handler mHandler = new Handler();

    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

    //Activity終了処理判定フラグ
    public boolean isDestroyed = false;

    //アプリ起動状態フラグ
    private boolean isRunningActivity = true;

    /**
     * One lock for state that several threads touch: the UI thread, service callbacks,
     * VideoStartThread, VoiceImageCloseThread and the stop threads. It guards the thread
     * references, isVideoStarted, isDestroyed, isRunningActivity and sampleCount. Worker threads
     * re-check their conditions after taking it, so a flag set under the lock is seen on their
     * next pass.
     */
    private final Object mActivitySynchronize = new Object();


    /**
     * Last call state taken from the service, starting at IDLE. onTelStateChange2 writes it
     * outside the UI thread, and the runnables it posts read it later, so a runnable can see a
     * newer value than the one that caused the post. In test mode only onServiceConnected changes
     * it, to CONNECT.
     */
    private int callState = CallStates.IDLE;

    int cameraDensity;
    int cameraWidth;
    int cameraHeight;
    /**
     * Counts live instances. onCreate resets it to 1 when no instance is registered and adds one
     * otherwise, and onDestroy subtracts one. During recreate() the new onCreate can run before
     * the old onDestroy, giving 1 → 2 → 1. The orientation release in onPause, onStop and
     * onDestroy only happens while the count is at most 1.
     */
    static int activityCount = 0;

    /**
     * Latest created activity, returned by getInstance(). onDestroy clears it only when
     * activityCount drops to zero, so after a recreate it keeps pointing at the new instance.
     */
    static VideoActivity instance = null;
    /**
     * Video views that VideoStartThread and the surface callbacks share. onCreate assigns the
     * views chosen for this configuration and clears localSurfaceHolder and localZoomHolder. The
     * SurfaceHolder callbacks then fill the holder fields again once the new surfaces exist.
     */
    static LocalTextureView localTextureView = null;

    static LocalSurfaceView localSurfaceView = null;
    static TextureView remoteTextureView = null;
    static SurfaceView remoteSurfaceView = null;
    static PreviewTextureView previewTextureView = null;
    static SurfaceHolder localSurfaceHolder = null;
    static SurfaceHolder localZoomHolder = null;
    static LocalZoomSurfaceView localZoomSurfaceView = null;
    /**
     * Stored by videoCallbackRemote. VideoStartThread requires it to be non-null when
     * isRemoteSurfaceView is true, and every view handoff passes it to the controller.
     */
    static SurfaceHolder remoteSurfaceHolder;

    /**
     * Mirrors the service's useVideo value. The code treats 1 as video in use: any other value
     * starts the stop or wait logic in onTelStateChange2, and videoStatus copies the value for
     * VideoStopWaitThread.
     */
    int localCameraId = 1;
    /**
     * Replaced in onServiceConnected by the id of the active profile's SvInfo. Only the value 1 is
     * tested. It turns an OUTGOING_RING to CONNECT change with video off into a three-second wait
     * instead of an immediate finish, and it lets a re-enabled video cancel that wait.
     */
    int displayMode = 1;

    /**
     * Call id of a lone ringing incoming session, used by the answer and decline handlers. It
     * stays null unless onTelStateChange2 adopted such a session, and dropCall(null) then drops
     * without an id.
     */
    private String incomingCallId = null;
    /**
     * Caller details adopted from the service. Every redraw of the caller panel, on state changes,
     * rotations and taps, passes them to setOutgoingTextVisible.
     */
    private transient String remoteTelNumber = "";
    private transient String remoteName = "";
    private transient String remotePhoto = "";
    private transient String remoteCompany = "";
    private transient String remoteDisplayName = "";


    ConstraintLayout layoutBottom;
    ConstraintLayout layoutVideoLocal;
    ConstraintLayout audioDeviceLayout;
    ConstraintLayout outgoingInfoLayout;
    ConstraintLayout answerBtnLayout;
    ConstraintLayout callBtnLayout;
    ConstraintLayout audioDeviceButton0;
    ConstraintLayout audioDeviceButton1;
    ConstraintLayout audioDeviceButton2;
    ConstraintLayout audioDeviceButton4;
    ConstraintLayout audioDeviceButton6;
    ConstraintLayout menuButtonLayout;

    View audioDeviceView;

    ImageView audioDeviceImage0;
    ImageView audioDeviceImage1;
    ImageView audioDeviceImage2;
    ImageView audioDeviceImage4;
    ImageView audioDeviceImage6;

    /**
     * Holds the radio image of the phone (DEFAULT) row in the audio device dialog, as assigned in
     * onCreate. updateSelectDeviceDialog checks it when the default device is active.
     */
    ImageView imageViewLocal;

    /**
     * Connection quality icon and its label. notifyOnCommunicationState fills both, and
     * setOutgoingTextVisible shows or hides the label and swaps the icon background.
     */
    ImageView communicationStateImage;


    /**
     * onCreate assigns these fields to views whose ids differ from the field names: btnMute and
     * btnSpeaker are the two mirror buttons, btnHangup is the focus button, btnRedial the stop
     * button and btnZoomOut the drop button. The rotation and clickability helpers act on the
     * fields, so changing an assignment changes which view they move.
     */
    ImageButton btnSpeaker;
    ImageButton btnMute;
    ImageButton btnDtmf;
    ImageButton btnHangup;
    ImageButton btnRedial;
    ImageButton btnCameraSwitch;
    ImageButton btnZoomOut;
    ImageButton btnCall;
    ImageButton answerBtn1;
    ImageButton answerBtn2;
    ImageButton answerBtn3;
    TextView answerLabel1;
    TextView answerLabel2;
    TextView answerLabel3;
    /**
     * Cached visibility of the answer buttons. setAnswerBtnVisible swaps the two layouts only on a
     * real change, so the onCreate call with false changes nothing and leaves the layouts as
     * inflated.
     */
    boolean answerBtnVisible = false;

    TextView communicationStateText;

    ImageButton menuOpenButton;
    ImageButton menuCloseButton;

    public static final double ANGLE_FROM_GRAVITY_0 = 0.0;
    public static final double ANGLE_FROM_GRAVITY_2 = 0.0349;
    public static final double ANGLE_FROM_GRAVITY_5 = 0.0872;
    public static final double ANGLE_FROM_GRAVITY_10 = 0.1736;
    public static final double ANGLE_FROM_GRAVITY_15 = 0.2588;
    public static final double ANGLE_FROM_GRAVITY_20 = 0.342;
    public static final double ANGLE_FROM_GRAVITY_25 = 0.4226;
    public static final double ANGLE_FROM_GRAVITY_30 = 0.5;
    public static final double ANGLE_FROM_GRAVITY_35 = 0.5736;
    public static final double ANGLE_FROM_GRAVITY_40 = 0.6428;
    public static final double ANGLE_FROM_GRAVITY_45 = 0.7071;
    public static final double ANGLE_FROM_GRAVITY_50 = 0.766;
    public static final double ANGLE_FROM_GRAVITY_55 = 0.9192;
    public static final double ANGLE_FROM_GRAVITY_60 = 0.866;
    public static final double ANGLE_FROM_GRAVITY_65 = 0.9063;
    public static final double ANGLE_FROM_GRAVITY_70 = 0.9397;
    public static final double ANGLE_FROM_GRAVITY_75 = 0.9659;
    public static final double ANGLE_FROM_GRAVITY_80 = 0.9848;
    public static final double ANGLE_FROM_GRAVITY_85 = 0.9962;
    public static final double ANGLE_FROM_GRAVITY_90 = 1.0;

    public static final int ROTATION_LANDSCAPE_RTL = 180;

    /**
     * Rotation in degrees (0, 90, 180 or 270) applied to the on-screen controls and passed to
     * VideoController. onCreate overwrites this initial 270: portrait starts at 0 (180 for
     * right-to-left) and landscape at 270 (0 when mIsGT890).
     */
    int baseRotation = ROTATION_LANDSCAPE_RTL + 90;
    /**
     * Stays false until the first sensor reading has been classified. The first reading uses wide
     * angle bands and is applied at once; later readings use narrower bands and go through the
     * two-second wait in updateBtnRotation.
     */
    boolean isRotationInitialized = false;
    /**
     * pendingRotation is the candidate waiting to be applied, lastRotationTime the elapsedRealtime
     * when it was first seen, and rotationDelayMs how long it must persist. Example: a candidate
     * of 90 first seen at 10 000 ms is applied by the first reading after 12 000 ms that still
     * yields 90.
     */
    int pendingRotation = 0;
    int rotationDelayMs = 2000;
    long lastRotationTime = 0;

    ImageButton btnVideoLocalOpen;
    ImageButton btnVideoLocalClose;
    ImageButton btnMenuOpen;
    ImageButton btnMenuClose;
    VideoFunctionDTMFImpl dtmfImpl;
    View dialpadView;

    /**
     * Completion handler for the menu fade-outs only. isMenuOpen is set before the fade starts and
     * names the state being entered: closeBtnMenuOpen (true) ends in openLayoutVideoMenu,
     * closeLayoutVideoMenu (false) ends in openBtnMenuOpen. The fade-ins started there attach no
     * listener, so the chain stops after one step.
     */
    private class VideoMenuAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isMenuOpen) {
                logger.t("onAnimationEnd(menu) open");
                openLayoutVideoMenu();
            } else {
                logger.t("onAnimationEnd(menu) close");
                openBtnMenuOpen();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            logger.t("onAnimationRepeat(menu)");
        }

        @Override
        public void onAnimationStart(Animation animation) {
            logger.t("onAnimationStart(menu)");
        }

    }

    VideoMenuAnimationListener menuAnimationListener = new VideoMenuAnimationListener();

    /**
     * Target menu state. The close* methods write it before their fade starts, and the listener
     * reads it when the fade ends.
     */
    boolean isMenuOpen = false;

    /**
     * Completion handler for the local preview shrink animations. isLocalOpen is set before each
     * animation starts and picks the follow-up: closeBtnVideoLocalOpen (true) ends in
     * openLayoutVideoLocal, closeLayoutVideoLocal (false) ends in openBtnVideoLocalOpen. The grow
     * animations started there have no listener.
     */
    private class VideoLocalAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isLocalOpen) {
                logger.t("onAnimationEnd(local) open");
                openLayoutVideoLocal();
            } else {
                logger.t("onAnimationEnd(local) close");
                openBtnVideoLocalOpen();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            logger.t("onAnimationRepeat(local)");
        }

        @Override
        public void onAnimationStart(Animation animation) {
            logger.t("onAnimationStart(local)");
        }

    }

    VideoLocalAnimationListener localAnimationListener = new VideoLocalAnimationListener();

    /**
     * Target state of the local preview layout. onCreate starts it open (true), with the reopen
     * button hidden and unclickable.
     */
    boolean isLocalOpen = false;
    /**
     * Set true when the remote view's surface becomes available and reset in onCreate.
     * VideoStartThread does not start video until it is true.
     */
    boolean isDtmfShown = false;
    /**
     * Set true when the preview texture becomes available and reset in onCreate. It is the second
     * readiness flag VideoStartThread waits for.
     */
    boolean isLocalViewVisible = false;


    /**
     * Screen orientation requested in onCreate from VideoController.getPortrait(). It selects the
     * rotation tables in updateBtnRotation, the text layout patterns, the mirror flag choice and
     * the right-to-left adjustment in getRtlLandScapeRotation.
     */
    public boolean isPortrait = true;

    /**
     * Chosen in onCreate from the controller. True uses remoteSurfaceView with
     * videoCallbackRemote, false uses remoteTextureView with its SurfaceTextureListener, and the
     * unused view is set GONE. The readiness check in VideoStartThread and the transform code
     * follow the same choice.
     */
    public boolean isRemoteSurfaceView = false;

    //コンストレインID
    private static final int CONSTRAIN_START_TOP = 0;
    private static final int CONSTRAIN_END_BOTTOM = 1;
    private static final int CONSTRAIN_END_TOP = 2;
    private static final int CONSTRAIN_START_BOTTOM = 3;

    private static final int UPDATE_TALKTIME_PERIOD = 1000;
    private static final int UPDATE_SERVICE_PERIOD = 30000;

    /**
     * Read from the controller in onCreate. True selects localTextureView for the local image and
     * makes VideoStartThread check previewTextureView. False selects localSurfaceView together
     * with the zoom surface. It also decides whether imageViewHeader shows while sending is
     * stopped.
     */
    public boolean isDirectEncodeFromCamera = false;

    /**
     * Model check from ModelInfo. When true, the camera and focus buttons are hidden, landscape
     * starts at rotation 0, the device dialog helper gets false as its display flag, and
     * onServiceConnected applies the rotation once.
     */
    public boolean mIsGT890 = false;

    private static final int FLAG_UI_VISIBILITY =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Started in onResume and cancelled in onPause. Each tick posts updateTalkState to
     * updateTimeHandler.
     */
    private Timer updateTimeTimer = null;
    private Handler updateTimeHandler = new Handler();
    /**
     * Milliseconds counted locally since the last service query. Once it exceeds 30 000, the next
     * tick asks the service again.
     */
    private long talkTimeCounter = 0;
    /**
     * Talk time in milliseconds currently shown. The value 0 means no time is known yet, which
     * makes every tick query the service.
     */
    private long talkTimeActivity = 0;
    /**
     * elapsedRealtime of the previous tick. The difference to now is added to both counters.
     */
    private long calledUpdateTime = SystemClock.elapsedRealtime();

    /**
     * Set once remote video has started, or at once in test mode when the service connects, and
     * never cleared in this class. While it is true, the caller photo and the black outgoing
     * background stay hidden.
     */
    public boolean isVideoRecvStart = false;

    /**
     * Set only in test mode, by the drop and stop buttons. VideoStopThread finishes the activity
     * only when it is true.
     */
    public boolean isFinishFlag = false;

    /**
     * Set just before recreate(). While it is true, onPause, onStop and onDestroy leave the
     * requested orientation untouched, so the recreated instance keeps the locked orientation.
     */
    public boolean isRecreateFlag = false;

    /**
     * Local preview listener, installed when isDirectEncodeFromCamera is true. On a new or resized
     * surface it reports the size. If video is already running it hands the current views to the
     * controller again; otherwise it pushes VideoStartThread's next attempt back so the start
     * waits for the size to settle.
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


    /*
     * VideoCallback
     */

    private SurfaceHolder.Callback videoCallbackLocal = new SurfaceHolder.Callback() {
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
                // Pushes the start attempt back once more in every case, including when no
                // VideoController exists.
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
     * Callback of the zoomed local view. Its holder is passed to the controller but is not one of
     * VideoStartThread's readiness checks, so video can start before this surface exists; a later
     * surface change hands it over through setVideoView.
     */
    private SurfaceHolder.Callback videoCallbackLocalZoom = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            logger.t("zoom surfaceChanged. width:" + width + " height:" + height);
            try {
                VideoController mVideoController = VideoController.getInstance();
                if (mVideoController != null) {
                    mVideoController.setLocalZoomViewSize(width, height);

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

    /**
     * Remote TextureView listener. Availability sets isDtmfShown, one of VideoStartThread's gates,
     * and every size change delays the next start attempt. Each drawn frame is reported to the
     * controller through onRemoteSurfaceTextureUpdated.
     */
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

    /**
     * Remote SurfaceView callback. Both created and changed store the holder that VideoStartThread
     * requires in SurfaceView mode, but only surfaceCreated sets isDtmfShown. Neither one hands
     * views to the controller directly; the start thread does that.
     */
    private SurfaceHolder.Callback videoCallbackRemote = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            logger.t("Remote surfaceChanged. width:" + width + " height:" + height);
            try {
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

    /**
     * Preview texture listener. Availability sets isLocalViewVisible for VideoStartThread, size
     * changes delay its next attempt, and each frame is reported through
     * onLocalSurfaceTextureUpdated. VideoStartThread also compares this view's size with the
     * controller's preview size.
     */
    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerPreview = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            logger.t("preview onSurfaceTextureAvailable. width:" + width + " height:" + height);
            try {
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

    /**
     * Non-null while a start attempt is pending. startVideoStartThread creates it only when it is
     * null. The thread clears it itself when it starts video or sees isVideoStarted, and
     * stopVideoStartThread clears it too.
     */
    VideoStartThread videoStartThread = null;

    VideoStopWaitThread videoStopWaitThread;

    /**
     * True once video has been started or a stop was requested. VideoStartThread ends on its next
     * pass when it sees true.
     */
    boolean isVideoStarted = false;

    /**
     * Last mic state from the service. updateBtnMic and onClickBtnMic compare it with
     * MIC_MUTE_OFF.
     */
    int micMuteState = 0;

    /**
     * Whether local video is being sent. It is refreshed from the controller after each toggle and
     * after video starts, and updateBtnSend picks the icon from it.
     */
    boolean isSendingVideo = true;

    /**
     * Value of VideoController.getVideoTestMode(), read in onCreate. When it is 1,
     * onTelStateChange2 only handles receive start and stop, dropCall stops video instead of
     * dropping, the device icon stays on the speaker image, and the communication state icon stays
     * hidden.
     */
    int callDeviceState = 0;
    /**
     * Auto focus mode read back from the controller after a toggle. The value 1 selects the
     * focus-on icon.
     */
    int autoFocusMode = 1;

    public TextView textViewVideoFps = null;

    /**
     * Whole seconds of elapsedRealtime at the last FPS tick. FpsUpdateThread wakes every 20 ms but
     * acts only when this value changes, so about once per second.
     */
    long fpsLastTime = 0;

    /**
     * Copied from the controller in onCreate. When true, the FPS text view is shown and updated
     * each second.
     */
    public boolean isFpsDisplay = true;

    FpsUpdateThread fpsUpdateThread = null;

    /**
     * Loop condition of FpsUpdateThread. The thread treats an interrupt during its sleep as a
     * reason to check this flag again, so a stop has to set the flag first, as stopFpsUpdateThread
     * does.
     */
    boolean fpsUpdateThreadStopped = false;


    /**
     * Settings fetched in onServiceConnected. notifyOnCommunicationState and
     * updateSelectDeviceDialog read them, and they stay null until the first connection.
     */
    SystemAudioSettingInfo systemAudioSettings = null;
    DisplaySettingInfo displaySettings = null;
    SpecialLogSettingInfo specialLogSettings = null;

    /**
     * True when the layout direction is right-to-left at onCreate. It makes portrait start at
     * rotation 180 and swaps text layout patterns 2 and 3.
     */
    private boolean isRTL = false;
    /**
     * Current audio output as the service reports it. It drives the device icon and the two-device
     * toggle in onClickDeviceChange.
     */
    private int audioDeviceType = MainControllerInfo.DEVICE_TYPE_DEFAULT;

    /**
     * Remote view transform. setRemoteViewScale stores it and setRemoteViewRotationAndScale
     * applies it on the UI thread.
     */
    float remoteScaleX = 1.0f;
    float remoteScaleY = 1.0f;
    float remoteTranslationX = 0;
    float remoteTranslationY = 0;
    int remoteRotation = ROTATION_LANDSCAPE_RTL + 90;

    //向け判定用
    private SensorManager sensorManager = null;
    /**
     * Non-null while the listener is registered. startOrientationSensor refuses to register it
     * twice, and stopOrientationSensor unregisters it.
     */
    private OrientationSensorEventListener orientationSensorEventListener = null;

    //向け判定用
    private boolean isMagneticField = false;
    /**
     * Set for each sensor type found at registration. With a magnetic sensor the orientation path
     * is used, otherwise the accelerometer path. With neither flag set, updateBtnRotation applies
     * rotations without any wait.
     */
    private boolean isAccelerometer = false;

    //向け判定用
    private float[] orientationValues = new float[3];

    //向け判定用
    private float[] magneticValues = null;
    /**
     * Latest raw readings of each sensor, cloned because the framework can reuse the event's
     * array. Accelerometer events drive the calculation, while magnetic readings only refresh
     * magneticValues.
     */
    private float[] accelerometerValues = null;

    private final double RAD2DEG = (180 / Math.PI);
    /**
     * getRotationMatrix and remapCoordinateSystem accept 3×3 or 4×4 matrices; 16 entries selects
     * the 4×4 form for inR, outR and I.
     */
    private final int MATRIX_SIZE = 16;
    private float[] inR = new float[MATRIX_SIZE];
    private float[] outR = new float[MATRIX_SIZE];
    private float[] I = new float[MATRIX_SIZE];

    /**
     * Last angles, in whole degrees, handed to updateBtnRotation by the sensor listener.
     */
    private int orientationRoll;
    private int orientationPitch;
    private int accelerometerX;
    private int accelerometerY;
    private int accelerometerZ;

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
            // A connection that arrives after onPause or onDestroy is unbound straight away, so no
            // callback gets registered for a screen that is gone.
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
            // asInterface returns the local object when the service runs in this process and a
            // proxy otherwise, so the calls below look the same either way.
            mMainController = IMainController.Stub.asInterface(service);

            // Registers mCallback. From here on, call state changes arrive through
            // onTelStateChange2.
            addCallback();

            try {
                // A positive profile id replaces displayMode with that profile's SvInfo id. On a
                // failure or a missing SvInfo, displayMode keeps its previous value.
                int profileId = mMainController.getUseProfileInfo();
                if (profileId > 0) {
                    SvInfo svInfo = mMainController.getProfileSvInfo(profileId);
                    if (svInfo != null) {
                        displayMode = svInfo.id;
                    }
                }
            } catch (Exception e) {
                logger.e("onServiceConnected get svType error", e);
            }

            // Test mode has no ringing phase. Video is treated as received, and the call is marked
            // connected with the answer buttons and caller panel hidden on the UI thread.
            if (callDeviceState == 1) {
                isVideoRecvStart = true;
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            logger.t("onServiceConnected handler");
                            callState = CallStates.CONNECT;
                            setAnswerBtnVisible(false);
                            setOutgoingTextVisible(false, 5, null, null, null, null,null);
                        }
                    });
                } catch (Exception e) {
                    logger.e("onServiceConnected Handler post error", e);
                }
            }

            // Runs the rotation logic once with zero angles so the controls are rotated even
            // before any sensor event. With no sensor registered, this simply reapplies
            // baseRotation to every view.
            if (mIsGT890) {
                updateBtnRotation(0, 0, 0);
            }

            try {
                systemAudioSettings = mMainController.getSystemAudioSettingInfo();
                displaySettings = mMainController.getDisplaySettingInfo();
                specialLogSettings = mMainController.getSpecialLogSetting();

                // Reads the current output device so the device icon and dialog match the service
                // before any callback arrives.
                TelephoneState telState = mMainController.getTelephoneState();
                if (null != telState) {
                    audioDeviceType = telState.audioDevice;
                    updateDeviceButtonImage();
                    updateSelectDeviceDialog();
                }
            } catch (Exception e) {
                logger.e(e);
            }

            // Row listeners of the device dialog. Each replaces the previous one, so reconnecting
            // does not stack handlers. The button suffixes map to device types: 0 default, 1
            // speaker, 2 Bluetooth, 6 HDMI, 4 EHS headset.
            audioDeviceButton0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_DEFAULT);
                }
            });
            audioDeviceButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_SPEAKER);
                }
            });
            audioDeviceButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_BLUETOOTH);
                }
            });
            audioDeviceButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_HDMI);
                }
            });
            audioDeviceButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_EHS_HEADSET);
                }
            });

            // No-op if a start thread is already pending. The thread then waits for the surfaces
            // and for the controller to be ready.
            startVideoStartThread();

            // Restores dialpad visibility from the preference that onClickBtnDialpad saves. A
            // shown dialpad gets a new DTMF handler and the current rotation; a hidden one has its
            // handler stopped.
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

            // In test mode the mic, dialpad and stop buttons are made unclickable.
            if (callDeviceState == 1) {
                setVideoTestMenuBtnClikable(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.t("onServiceDisconnected");
            // Dropping the reference turns later service calls into no-ops behind their null
            // checks. The binding itself remains until onPause unbinds.
            mMainController = null;
        }
    };

    /*
     * callback
     */
    private IMainControllerCallback mCallback = new IMainControllerCallback.Stub() {
        // Central state handler. It adopts the call state and caller details, ends the screen when
        // the call is no longer active, updates the mic icon and the ringing or connected UI, and
        // tracks remote video start and stop. It then decides whether disabled video finishes the
        // screen now, after three seconds, or not at all. localPreviewUseVideo and preCallState
        // keep the values from before this update for the transition checks.
        @Override
        public void onTelStateChange2(TelephoneState telState, OrcaTelState[] orcaTelStates) {
            // previous use video state
            int localPreviewUseVideo = localCameraId;
            //get calling state
            int preCallState = callState;

            // useVideo and the audio device are copied in every mode. A single incoming ring below
            // can replace localCameraId with that session's own flag.
            localCameraId = telState.useVideo;
            audioDeviceType = telState.audioDevice;

            if (callDeviceState == 0) {
                // A non-idle overall state wins. Otherwise a lone ringing incoming session is
                // adopted together with its call id. With neither, callState keeps its previous
                // value.
                if (telState.callState != CallStates.IDLE) {
                    callState = telState.callState;
                    remoteTelNumber = telState.telNumber;
                    remoteName = telState.name;
                    remotePhoto = telState.photo;
                    remoteCompany = telState.company;
                    remoteDisplayName = telState.displayName;

                } else if (null != orcaTelStates && orcaTelStates.length == 1 && CallStates.INCOMING_RING == orcaTelStates[0].callState) {
                    callState = CallStates.INCOMING_RING;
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

                // Only these six states keep the screen. Any other value, IDLE or HOLD for
                // example, cancels a pending stop wait, stops video and finishes on the UI thread.
                // The return skips everything below, including the video-disabled checks.
                if (callState != CallStates.OUTGOING_RING &&
                        callState != CallStates.INCOMING_RING &&
                        callState != CallStates.CONNECT_START_WAIT &&
                        callState != CallStates.CONNECT &&
                        callState != CallStates.TRANSFER_OUTGOING &&
                        callState != CallStates.TRANSFER_CONNECT) {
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

                // The mic icon is refreshed on an explicit mic update and also whenever the
                // reported value differs from the cached one, so a change that comes with another
                // update type still shows.
                if (MainControllerInfo.UPDATE_TYPE_MIC_MUTE == telState.updateInfoType || micMuteState != telState.micMute) {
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

                // Only general or call updates switch between the incoming, outgoing and connected
                // layouts. Device or video updates leave the layout as it is.
                if (MainControllerInfo.UPDATE_TYPE_NONE == telState.updateInfoType ||
                        MainControllerInfo.UPDATE_TYPE_CALL == telState.updateInfoType) {
                    if (callState == CallStates.INCOMING_RING) {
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
                    } else if (callState == CallStates.OUTGOING_RING ||
                            callState == CallStates.OUTGOING_START_WAIT) {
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
                        // Connected: shows the caller panel for about three seconds through
                        // startVoiceImageCloseThread, then hides the answer buttons.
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

                // Remote video has started. isVideoRecvStart hides the caller photo from now on,
                // so a ringing panel is redrawn without it, and the receive-stopped image is
                // hidden.
                if (telState.updateInfoType == MainControllerInfo.UPDATE_TYPE_VIDEO_RECV_START) {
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

                                    if (callState == CallStates.OUTGOING_RING ||
                                            callState == CallStates.OUTGOING_START_WAIT) {
                                        setOutgoingTextVisible(true, 2,
                                                remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                    } else if (callState == CallStates.INCOMING_RING) {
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

                // Remote video stopped. Only the receive-stopped image is shown; isVideoRecvStart
                // stays true, so the caller photo does not return.
                if (telState.updateInfoType == MainControllerInfo.UPDATE_TYPE_VIDEO_RECV_STOP) {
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
                // Test mode ignores the call state. Only remote video start and stop change the
                // screen.
                logger.t("onTelStateChange test type:" + telState.updateInfoType +
                        " useVideo:" + localCameraId);

                if (telState.updateInfoType == MainControllerInfo.UPDATE_TYPE_VIDEO_RECV_START) {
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

                if (telState.updateInfoType == MainControllerInfo.UPDATE_TYPE_VIDEO_RECV_STOP) {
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

            // Lets a pending VideoStopWaitThread see, when its three seconds end, whether video is
            // back on.
            videoStatus = localCameraId;
            // Video is off. With displayMode 1, a call that just went from OUTGOING_RING to
            // CONNECT gets three seconds to turn video on, and while such a wait is pending in
            // CONNECT nothing happens. Any other case stops video and finishes at once. Example:
            // with displayMode 1, RING then CONNECT with useVideo 0 starts the wait, and a later
            // update with useVideo 1 cancels it below.
            if (localCameraId != 1) {
                logger.t("onTelStateChange video. useVideo is disable");

                if (displayMode == 1 &&
                        preCallState == CallStates.OUTGOING_RING &&
                        callState == CallStates.CONNECT) {
                    startVideoStopWaitThread();
                } else if (stopWaitThread != null &&
                        callState == CallStates.CONNECT) {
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

            // Video switched from off to on. With displayMode 1, a pending three-second stop is
            // cancelled.
            if (localPreviewUseVideo != 1) {
                if (localCameraId == 1) {
                    if (displayMode == 1) {
                        stopVideoStopWaitThread();
                    }
                    logger.t("onTelStateChange video. useVideo is enable");
                }
            }

            // Device-related updates refresh the device icon and the dialog.
            // updateSelectDeviceDialog queries the service again for the current state.
            if (MainControllerInfo.UPDATE_TYPE_EARPHONE_CONNECT == telState.updateInfoType ||
                    MainControllerInfo.UPDATE_TYPE_HANDSET_OFF_HOOK == telState.updateInfoType ||
                    MainControllerInfo.UPDATE_TYPE_BLUETOOTH_CONNECT == telState.updateInfoType ||
                    MainControllerInfo.UPDATE_TYPE_HDMI_CONNECT == telState.updateInfoType ||
                    MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE == telState.updateInfoType) {

                updateDeviceButtonImage();
                updateSelectDeviceDialog();
            }
        }

        // This screen acts on onTelStateChange2 instead; this variant does nothing.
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

        // Shows the connection quality icon and text while a normal call is connected. Test mode,
        // any state other than CONNECT, or a disabled display setting hides both and resets the
        // icon background. The text is forced visible when packet-loss display is on or while the
        // caller panel window is open (sampleCount below its limit).
        @Override
        public void notifyOnCommunicationState(final CommunicationState communicationState) {
            if (null != communicationStateImage && null != communicationStateText) {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callDeviceState == 1) {
                                    communicationStateImage.setVisibility(View.INVISIBLE);
                                    communicationStateText.setVisibility(View.INVISIBLE);
                                    communicationStateImage.setBackgroundResource(R.drawable.video_communication_status_background_image);
                                    return;
                                }

                                if (CallStates.CONNECT != callState) {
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

                                if (null != specialLogSettings && specialLogSettings.rtpPacketLossDisplay) {
                                    communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                                    communicationStateText.setVisibility(View.VISIBLE);
                                } else if (sampleCount < sampleCountLimit) {
                                    communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                                    communicationStateText.setVisibility(View.VISIBLE);
                                }


                                // Without the update flag, the current icon and text are kept and
                                // only their visibility is refreshed.
                                if (!communicationState.updateNotifyCommunicationState) {
                                    return;
                                }

                                // Disconnected and changed networks get fixed messages. NOT_CHANGE
                                // and the raw value 3 show either the packet-loss percentage, when
                                // that display is on, or a good or unstable verdict. A loss rate
                                // strictly below the threshold counts as good: threshold 5 with
                                // rate 3 is good, rate 5 is unstable. Any other state leaves the
                                // icon as it is.
                                if (MainControllerInfo.CONNECT_STATE.DISCONNECT == communicationState.connectState) {
                                    communicationStateImage.setImageResource(R.drawable.video_communication_network_is_not_connected_image);
                                    communicationStateText.setText(R.string.connection_state_network_not_connected);
                                } else if (MainControllerInfo.CONNECT_STATE.CHANGE == communicationState.connectState) {
                                    communicationStateImage.setImageResource(R.drawable.video_communication_network_changed_image);
                                    communicationStateText.setText(R.string.connection_state_network_changed);
                                } else if ((MainControllerInfo.CONNECT_STATE.NOT_CHANGE == communicationState.connectState) ||
                                        (3 == communicationState.connectState)) {
                                    if (null != specialLogSettings && specialLogSettings.rtpPacketLossDisplay) {
                                        communicationStateImage.setImageResource(R.drawable.video_communication_status_packet_loss_image);
                                        communicationStateText.setText(String.format(getString(R.string.connection_state_packet_loss_percentage), communicationState.packetLostRate));
                                        return;
                                    }

                                    if (systemAudioSettings.sysAudioRtpPacketLossDetectionThreshold > communicationState.packetLostRate) {
                                        communicationStateImage.setImageResource(R.drawable.video_communication_status_good_image);
                                        communicationStateText.setText(R.string.connection_state_good);
                                    } else {
                                        communicationStateImage.setImageResource(R.drawable.video_communication_status_unstable_image);
                                        communicationStateText.setText(R.string.connection_state_unstable);
                                    }
                                } else {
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

    /**
     * Resources captured in onCreate, used for layout direction and display density.
     */
    private Resources RES = null;

    /**
     * Device selection type from DeviceSelectHelper. It is tested as a bit set against the DEV_*
     * flags for row visibility, and compared as a whole against the DEVICE_SELECT_* values for the
     * toggle and dialog logic.
     */
    private int mSelectType = MainControllerInfo.DEVICE_NOT_SELECT;
    /**
     * Flip angles that setRemoteViewRotationAndScale last applied to the remote view.
     */
    private int rotationY = 0;

    private int rotationX = 0;

    /**
     * Mirror toggles flipped by the two mirror buttons. Which one a button flips depends on the
     * current rotation.
     */
    private boolean mirrorLandscapeFlag = false;
    private boolean mirrorPortraitFlag = false;


    /**
     * Caller panel timing. sampleCountLimit is 3000 / 300 = 10 steps of 300 ms, about three
     * seconds. A sampleCount at the limit means no close is pending; below the limit, a
     * VoiceImageCloseThread is counting.
     */
    int sampleIntervalMs = 300;
    int sampleCountLimit = 3000 / sampleIntervalMs;
    int sampleCount = sampleCountLimit;

    /**
     * Pending three-second stop wait, created by startVideoStopWaitThread. While it is non-null,
     * onTelStateChange2 keeps waiting in CONNECT instead of finishing.
     */
    VideoStopWaitThread stopWaitThread = null;
	/**
	 * Mic button whose icon follows micMuteState.
	 */
	ImageButton micButton;

	/**
	 * Registers the callback and calls notifyAppDisplay(4, null); removeCallback undoes both with
	 * notifyAppDisplay(0, null). Does nothing before the service is connected.
	 */
	private void addCallback() {
	    if (mMainController != null) {
	        try {
                mMainController.addCallback(mCallback);
                mMainController.notifyAppDisplay(4, null);
            } catch(Exception e) {
                logger.e("addCallback error", e);
            }
        }
    }

    /**
     * Hides the device dialog first, even if the service is gone. The icon changes only when the
     * service reports the new device through onTelStateChange2.
     */
    private void changeAudioDevice(int audioDevice) {
	    try {
            audioDeviceLayout.setVisibility(View.GONE);
            if (mMainController != null) {
                try {
                    mMainController.changeAudioDevice(audioDevice);
                } catch (Exception e) {
                    logger.e(e);
                }
            }
        } catch(Exception e) {

        }
    }
    /**
     * Forwards a dialpad tone string to the service.
     */
    private void dialPush(String button) {
        if (mMainController == null) {
            logger.e("dialPush: mMainController is NULL");
        }
        try {
            mMainController.dialPush(button);
        } catch(Exception e) {
            logger.e(e);
        }
    }
	/**
	 * Normal mode drops the call by id, or the current call when the id is null. In test mode no
	 * call is dropped: a VideoStopThread with isDropCall false stops video and finishes the screen
	 * only if isFinishFlag was set.
	 */
	private void dropCall(String callId) {
        boolean dropCall = true;
        if(callDeviceState == 1) {
            dropCall = false;
        }
        if(dropCall) {
            if (mMainController != null) {
                try {
                    if (callId == null) {
                        mMainController.dropCall();
                    } else {
                        mMainController.dropCallWithCallID(callId);
                    }
                } catch (Exception e) {
                    logger.e("dropCall error", e);
                }
            }
        } else {
            startVideoStopThread(dropCall);
        }
    }
    /**
     * Latest created instance, or null once every instance has been destroyed.
     */
    public static VideoActivity getInstance() {
        return instance;
    }
    /**
     * In landscape with a right-to-left layout, a rotation is turned by 180 degrees, so 270
     * becomes 90 and 90 becomes 270. Portrait or left-to-right values pass through unchanged, and
     * so does the input on any exception.
     */
    private int getRtlLandScapeRotation(int rotation) {
        try {
            if(!isPortrait && RES.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                if (rotation >= 180) {
                    rotation = rotation - 180;
                } else {
                    rotation = rotation + 180;
                }
            }
        } catch (Exception e) {
            logger.e(e);
        }
        return rotation;
	}
    /**
     * Horizontal pivot for the preview scale animations, which all pivot at the top edge.
     * Left-to-right portrait uses the layout width (right edge), left-to-right landscape uses 0,
     * right-to-left portrait uses 0 and right-to-left landscape the width.
     */
    private int getScaleAnimationPivotX() {
	    int pivotX=0;
	    try {
            if(isPortrait) {
                pivotX = layoutVideoLocal.getWidth();
            }
            if(RES.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                if(isPortrait) {
                    pivotX = 0;
                } else {
                    pivotX = layoutVideoLocal.getWidth();
                }
            }
        } catch(Exception e) {
	        logger.e("getScaleAnimationPivotX error", e);
        }
        return pivotX;
    }
	/**
	 * Unregisters the callback and reports display state 0. onPause calls it before unbinding.
	 */
	private void removeCallback() {
		if (mMainController != null) {
			try {
                mMainController.removeCallback(mCallback);
                mMainController.notifyAppDisplay(0, null);
            } catch(Exception e) {
                logger.e("removeCallback error", e);
            }
		}
	}
	/**
	 * Stamps the pending start thread's lastCheckTime with now, so its next attempt waits at least
	 * retryIntervalMs (300 ms) more. The field is read under the lock because the thread clears
	 * videoStartThread itself.
	 */
	private void resetVideoStartThread() {
		try {
			synchronized (mActivitySynchronize) {
				final VideoStartThread ft = videoStartThread;
				if(ft != null) {
					ft.lastCheckTime = SystemClock.elapsedRealtime();
				}
			}
		} catch(Exception e) {
			logger.e("resetVideoStartThread error", e);
		}
	}
	/**
	 * Formats a duration in milliseconds as H:MM:SS, with no upper bound on hours. Example: 3 725
	 * 000 ms gives 5 s, 62 min mod 60 = 2 and 1 h, so "1:02:05".
	 */
	@SuppressLint("DefaultLocale")
	private static String secondToHoursString(long talkTimeSummary) {
		int secLocal = (int) (talkTimeSummary % (60 * 1000) / 1000);
		int minLocal = (int) (talkTimeSummary / (60 * 1000) % 60);
		int hourLocal = (int) (talkTimeSummary / (60 * 60 * 1000));

		return String.format("%d:%02d:%02d", hourLocal, minLocal, secLocal);
	}
	/**
	 * Posts a text change so callers off the UI thread can use it. The view is looked up by id on
	 * the UI thread and skipped if missing. A failure to post is ignored.
	 */
	private void sendMessageTextHandler(int stringResId, String text) {
		try {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					TextView tv = (TextView)VideoActivity.this.findViewById(stringResId);
					if (tv != null) {
						tv.setText(text);
					}
				}
			});
		} catch(Exception e) {

		}
	}
	/**
	 * Rotates the answer buttons and their labels and makes the labels visible, but only while an
	 * incoming call is ringing.
	 */
	private void setAnswerBtnRotation() {
        try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            if(callState != CallStates.INCOMING_RING) {
                return;
            }

                answerBtn1.setRotation(rotation);
                answerBtn2.setRotation(rotation);
                answerBtn3.setRotation(rotation);

                answerLabel1.setRotation(rotation);
                answerLabel2.setRotation(rotation);
                answerLabel3.setRotation(rotation);
                answerLabel1.setVisibility(View.VISIBLE);
                answerLabel2.setVisibility(View.VISIBLE);
                answerLabel3.setVisibility(View.VISIBLE);
        } catch(Exception e) {
	        logger.e("setAnswerBtnRotation error", e);
        }
	}
	/**
	 * Swaps the answer layout and the normal button layout. Nothing changes when the requested
	 * state equals the cached one, and both layouts must exist.
	 */
	private void setAnswerBtnVisible(boolean visible) {
	    logger.i("setAnswerBtnVisible " + visible);
		try {
            if(answerBtnLayout != null && callBtnLayout != null) {
                if (answerBtnVisible != visible) {
                    if (visible) {
                        // display answer ui.
                        answerBtnLayout.setVisibility(View.VISIBLE);
                        setAnswerBtnRotation();

                        // hide normal ui.
                        callBtnLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // hide answer ui.
                        answerBtnLayout.setVisibility(View.INVISIBLE);

                        // display normal ui.
                        callBtnLayout.setVisibility(View.VISIBLE);
                    }
                    answerBtnVisible = visible;
                }
            } else {
                logger.e("setAnswerBtnVisible button is null error");
            }
		} catch(Exception e) {
			logger.e("setAnswerBtnVisible error", e);
		}
	}
	/**
	 * Arranges the connection icon, its text, the status label and the talk time inside the state
	 * area, and the FPS label inside its own area, for one of four patterns. The icon takes a
	 * corner (0 top-start, 1 bottom-end, 2 top-end, 3 bottom-start) and the other views stack
	 * beside it. The FPS label goes bottom-start, top-end, top-start or bottom-end respectively.
	 * Unknown pattern numbers change nothing.
	 */
	private void setConstraintStateArea(ConstraintLayout outgoingInfoLayout, int pattarnNo) {
        logger.t("setConstraintStateArea() Start. pattarn["+pattarnNo+"]");
        if(outgoingInfoLayout == null) { return; }
        try {
            ImageView icon = (ImageView) findViewById(R.id.connection_state_icon);
            TextView text = (TextView) findViewById(R.id.connection_state_text);
            TextView outgoing = (TextView) findViewById(R.id.textVideoOutgoing);
            TextView fps = (TextView) findViewById(R.id.textVideoFps);
            TextView talkTime = (TextView) findViewById(R.id.video_call_talktime);
            ConstraintLayout fpsArea = (ConstraintLayout) findViewById(R.id.textVideoFpsArea);

            ConstraintSet constraintSet = new ConstraintSet();
            // Starting from a clone keeps every other constraint of the layout. Only the edges
            // listed for each pattern are connected or cleared.
            constraintSet.clone(outgoingInfoLayout);

            ConstraintSet fpsAreaConstraint = new ConstraintSet();
            if(fpsArea != null) {
                fpsAreaConstraint.clone(fpsArea);
            }
            if(pattarnNo == 0) {
                // アイコン
                // start
                constraintSet.connect(icon.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                // top
                constraintSet.connect(icon.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                // end
                constraintSet.clear(icon.getId(), ConstraintSet.END);
                // bottom
                constraintSet.clear(icon.getId(), ConstraintSet.BOTTOM);

                // 凡例
                // start
                constraintSet.connect(text.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.END);
                // top
                constraintSet.connect(text.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                // end
                constraintSet.clear(text.getId(), ConstraintSet.END);
                // bottom
                constraintSet.clear(text.getId(), ConstraintSet.BOTTOM);

                // 発信
                // start
                constraintSet.connect(outgoing.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.END);
                // top
                constraintSet.connect(outgoing.getId(), ConstraintSet.TOP, icon.getId(), ConstraintSet.BOTTOM);
                // end
                constraintSet.clear(outgoing.getId(), ConstraintSet.END);
                // bottom
                constraintSet.clear(outgoing.getId(), ConstraintSet.BOTTOM);

                // TTS
                // start
                constraintSet.connect(talkTime.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.END);
                // top
                constraintSet.connect(talkTime.getId(), ConstraintSet.TOP, outgoing.getId(), ConstraintSet.BOTTOM);
                // end
                constraintSet.clear(talkTime.getId(), ConstraintSet.END);
                // bottom
                constraintSet.clear(talkTime.getId(), ConstraintSet.BOTTOM);

                // 反映
                constraintSet.applyTo(outgoingInfoLayout);

                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.END);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.TOP);
            } else if(pattarnNo == 1) {
                // アイコン
                // end
                constraintSet.connect(icon.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                // bottom
                constraintSet.connect(icon.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                // start
                constraintSet.clear(icon.getId(), ConstraintSet.START);
                // top
                constraintSet.clear(icon.getId(), ConstraintSet.TOP);

                // 凡例
                // end
                constraintSet.connect(text.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.START);
                // bottom
                constraintSet.connect(text.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                // start
                constraintSet.clear(text.getId(), ConstraintSet.START);
                // top
                constraintSet.clear(text.getId(), ConstraintSet.TOP);

                // TTS
                // end
                constraintSet.connect(talkTime.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.START);
                // bottom
                constraintSet.connect(talkTime.getId(), ConstraintSet.BOTTOM, text.getId(), ConstraintSet.TOP);
                // start
                constraintSet.clear(talkTime.getId(), ConstraintSet.START);
                // top
                constraintSet.clear(talkTime.getId(), ConstraintSet.TOP);

                // 発信
                // end
                constraintSet.connect(outgoing.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.START);
                // bottom
                constraintSet.connect(outgoing.getId(), ConstraintSet.BOTTOM, talkTime.getId(), ConstraintSet.TOP);
                // start
                constraintSet.clear(outgoing.getId(), ConstraintSet.START);
                // top
                constraintSet.clear(outgoing.getId(), ConstraintSet.TOP);

                // 反映
                constraintSet.applyTo(outgoingInfoLayout);

                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.START);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.BOTTOM);
            } else if(pattarnNo == 2) {
                // アイコン
                // end
                constraintSet.connect(icon.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                // top
                constraintSet.connect(icon.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                // start
                constraintSet.clear(icon.getId(), ConstraintSet.START);
                // bottom
                constraintSet.clear(icon.getId(), ConstraintSet.BOTTOM);

                // 凡例
                // end
                constraintSet.connect(text.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.START);
                // top
                constraintSet.connect(text.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                // start
                constraintSet.clear(text.getId(), ConstraintSet.START);
                // bottom
                constraintSet.clear(text.getId(), ConstraintSet.BOTTOM);

                // 発信
                // end
                constraintSet.connect(outgoing.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.START);
                // top
                constraintSet.connect(outgoing.getId(), ConstraintSet.TOP, icon.getId(), ConstraintSet.BOTTOM);
                // start
                constraintSet.clear(outgoing.getId(), ConstraintSet.START);
                // bottom
                constraintSet.clear(outgoing.getId(), ConstraintSet.BOTTOM);

                // TTS
                // end
                constraintSet.connect(talkTime.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.START);
                // top
                constraintSet.connect(talkTime.getId(), ConstraintSet.TOP, outgoing.getId(), ConstraintSet.BOTTOM);
                // start
                constraintSet.clear(talkTime.getId(), ConstraintSet.START);
                // bottom
                constraintSet.clear(talkTime.getId(), ConstraintSet.BOTTOM);

                // 反映
                constraintSet.applyTo(outgoingInfoLayout);

                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.END);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.BOTTOM);
            } else if(pattarnNo == 3) {
                // アイコン
                // start
                constraintSet.connect(icon.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                // bottom
                constraintSet.connect(icon.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                // end
                constraintSet.clear(icon.getId(), ConstraintSet.END);
                // top
                constraintSet.clear(icon.getId(), ConstraintSet.TOP);

                // 凡例
                // start
                constraintSet.connect(text.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.END);
                // bottom
                constraintSet.connect(text.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                // end
                constraintSet.clear(text.getId(), ConstraintSet.END);
                // top
                constraintSet.clear(text.getId(), ConstraintSet.TOP);

                // TTS
                // start
                constraintSet.connect(talkTime.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.END);
                // bottom
                constraintSet.connect(talkTime.getId(), ConstraintSet.BOTTOM, icon.getId(), ConstraintSet.TOP);
                // end
                constraintSet.clear(talkTime.getId(), ConstraintSet.END);
                // top
                constraintSet.clear(talkTime.getId(), ConstraintSet.TOP);

                // 発信
                // start
                constraintSet.connect(outgoing.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.END);
                // bottom
                constraintSet.connect(outgoing.getId(), ConstraintSet.BOTTOM, talkTime.getId(), ConstraintSet.TOP);
                // end
                constraintSet.clear(outgoing.getId(), ConstraintSet.END);
                // top
                constraintSet.clear(outgoing.getId(), ConstraintSet.TOP);

                // 反映
                constraintSet.applyTo(outgoingInfoLayout);

                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                fpsAreaConstraint.connect(fps.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.START);
                fpsAreaConstraint.clear(fps.getId(), ConstraintSet.TOP);
            } else {
                return;
            }
            // Reached only after one of the four patterns, so the FPS constraints are applied
            // together with the state area ones.
            fpsAreaConstraint.applyTo(fpsArea);
        } catch(Exception e) {
            logger.e(e);
        }
    }
	/**
	 * Rotates btnVideoLocalClose, the view updateDeviceButtonImage uses for the audio device icon.
	 */
	private void setDeviceBtnRotation() {
        try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            btnVideoLocalClose.setRotation(rotation);
        } catch(Exception e) {
            logger.e("setDeviceBtnRotation error", e);
        }
    }
	/**
	 * Rotates the function row: the mic, menu open, stop, drop and dialpad buttons.
	 */
	private void setFunctionBtnRotation() {
        try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            micButton.setRotation(rotation);
            menuOpenButton.setRotation(rotation);
            btnRedial.setRotation(rotation);
            btnZoomOut.setRotation(rotation);
            btnDtmf.setRotation(rotation);
        } catch(Exception e) {
            logger.e("setFunctionBtnRotation error", e);
        }
    }
	/**
	 * Rotates the buttons around the local preview layout.
	 */
	private void setLocalBtnRotation() {
        try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            btnMenuOpen.setRotation(rotation);
            btnVideoLocalOpen.setRotation(rotation);
            btnMenuClose.setRotation(rotation);
        } catch(Exception e) {
            logger.e("setLocalBtnRotation error", e);
        }
    }
	/**
	 * Enables or disables the menu buttons together with the menu's visibility. In test mode
	 * btnVideoLocalClose, the device button, stays unclickable.
	 */
	private void setMenuBtnClikable(boolean isClickable) {
        try {
            if(callDeviceState == 1) {
                btnVideoLocalClose.setClickable(false);
            } else {
                btnVideoLocalClose.setClickable(isClickable);
            }
            btnMute.setClickable(isClickable);
            btnSpeaker.setClickable(isClickable);
            btnHangup.setClickable(isClickable);
            btnCameraSwitch.setClickable(isClickable);
        } catch(Exception e) {
            logger.e(e);
        }
    }
	/**
	 * Rotates the menu close, focus and camera buttons.
	 */
	private void setMenuBtnRotation() {
        try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            menuCloseButton.setRotation(rotation);
            btnHangup.setRotation(rotation);
            btnCameraSwitch.setRotation(rotation);
        } catch(Exception e) {
            logger.e("setMenuBtnRotation error", e);
        }
    }
	/**
	 * Rotates the whole caller information area as one view.
	 */
	private void setOutgoingInfoRotation() {
		try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            outgoingInfoLayout.setRotation(rotation);

        } catch(Exception e) {
            logger.e("setOutgoingInfoRotation error", e);
        }
    }
    /**
     * Rotates the connection state area and the FPS area, then picks the layout pattern from the
     * raw baseRotation. Examples: portrait 0 → 0, 180 → 1; landscape 270 → 0, 90 → 1. For
     * left-to-right, portrait 90 gives 3 and 270 gives 2, and landscape 0 gives 3 and 180 gives 2;
     * right-to-left swaps 2 and 3. The local outgoingInfoLayout here is the connection state area,
     * not the field of that name.
     */
    private void setOutgoingTextRotation() {
        try {
            ConstraintLayout outgoingInfoLayout = (ConstraintLayout) findViewById(R.id.connection_state_Area);
            int rotation = getRtlLandScapeRotation(baseRotation);

            outgoingInfoLayout.setRotation(rotation);

            ConstraintLayout fpsArea = (ConstraintLayout) findViewById(R.id.textVideoFpsArea);
            if(fpsArea != null) {
                fpsArea.setRotation(rotation);
            }

            // Patterns 0/1 when the rotation is aligned with the screen orientation,
            // otherwise 2/3 depending on the rotation side and the layout direction.
            int pattarnNo;
            boolean aligned = isPortrait
                    ? (baseRotation == 0 || baseRotation == 180)
                    : (baseRotation == 270 || baseRotation == 90);
            if(aligned) {
                if(isPortrait ? baseRotation == 0 : baseRotation == 270) {
                    pattarnNo = 0;
                } else {
                    pattarnNo = 1;
                }
            } else {
                boolean reverse = isPortrait ? baseRotation == 90 : baseRotation == 0;
                if(reverse ? !isRTL : isRTL) {
                    pattarnNo = 3;
                } else {
                    pattarnNo = 2;
                }
            }
            setConstraintStateArea(outgoingInfoLayout, pattarnNo);
        } catch(Exception e) {
            logger.e("setOutgoingTextRotation error", e);
        }
    }

	/**
 * Video リモート表示
 */
    ImageButton btnVideoTestMenuHide;


    //
    //------ビデオ処理の開始・停止系------
    //

    /**
     * テキストオブジェクトを(再)描画します
     * ステータスラベル:音声接続イメージ:黒背景(リモート画像未受信時):名前・勤務先・番号
     *
     * @param visibility True:表示、False：非表示
     * @param mode       2:ステータスラベル（発信）, 3:ステータスラベル（着信）, 5:ステータスラベル（接続）, その他:非表示
     * @param path       リモートの表示画像ファイルパス
     * @param name       名前
     * @param displayName   表示名
     * @param company    勤務先等
     * @param number     リモート番号
     */
    private void setOutgoingTextVisible(boolean visibility, int mode, String path, String name, String displayName, String company, String number) {
        logger.i("setOutgoingTextVisible onoff:" + visibility + " name:" + name + " displayName:" + displayName + " company:" + company + " telNumber:" + number);
        try {
            TextView videoOutgoing = findViewById(R.id.textVideoOutgoing);//ステータスラベル
            ImageView icon = findViewById(R.id.call_voice_image);//音声接続イメージ
            View bgend = findViewById(R.id.videoOutgoingBackgroundView);//背景
            TextView userName = findViewById(R.id.call_name);//名前
            TextView companyName = findViewById(R.id.company_name);
            TextView phoneNumber = findViewById(R.id.call_number);
            TextView time = findViewById(R.id.video_call_talktime);
            LocaleManager lm = LocaleManager.getInstance();
            // Ringing modes show the status label and the talk time, and the caller photo only
            // until remote video starts.
            if (visibility) {//表示要求時
                //モード分岐(2:ステータスラベル（発信）, 3:ステータスラベル（着信）, 5:ステータスラベル（接続）)
                if (mode == 2 || mode == 3) {//発信時又は着信時
                    if (mode == 2) videoOutgoing.setText(lm.getString(getApplicationContext(), R.string.status_outgoing));
                    else videoOutgoing.setText(lm.getString(getApplicationContext(), R.string.status_incoming));
                    videoOutgoing.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    // 受信画像が未受信の場合のみ 画像を表示
                    if (!this.isVideoRecvStart) {
                        boolean isSetImage = false;
                        // アイコン・画像設定
                        if (path != null && path.length() > 0) {
                            // The photo path is parsed as a content Uri and read through
                            // MediaStore. A read failure or an empty path falls back to the
                            // default user image.
                            Uri sourceUri = Uri.parse(path);
                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceUri);
                            } catch (Exception e) {
                                bitmap = null;
                                logger.e("setOutgoingTextVisible getBitmap error", e);
                            }
                            if (bitmap != null) {
                                // Circular crop of the photo into call_voice_image.
                                setParentPicture(bitmap);
                                isSetImage = true;
                            }
                        }

                        if(!isSetImage){
                            try {
                                ImageView call_voice_image =  findViewById(R.id.call_voice_image);
                                call_voice_image.setImageResource(R.drawable.video_ui_default_user_image_vector);
                                call_voice_image.setBackgroundResource(R.drawable.video_ui_default_user_image_background);
                                call_voice_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } catch (Exception e) {
                                logger.e("video_ui_default_user_image_vector error", e);
                            }
                        }
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.INVISIBLE);
                    }

                    // 発信中かつ映像未受信の場合のみ黒背景を表示
                    if (mode == 2 && !this.isVideoRecvStart) {
                        // The black background shows only while calling out with no remote video
                        // yet.
                        bgend.setVisibility(View.VISIBLE);
                    } else {
                        bgend.setVisibility(View.INVISIBLE);
                    }

                    // 名前表示
                    if (name != null && name.length() > 0) {
                        // The name line falls back from name to displayName to number. Example: an
                        // empty name and displayName with number 1001 show 1001 there and hide the
                        // separate number line.
                        userName.setText(name);
                        userName.setVisibility(View.VISIBLE);
                    } else if(displayName!= null && displayName.length() > 0){
                        userName.setText(displayName);
                        userName.setVisibility(View.VISIBLE);
                    } else if(number != null && number.length() > 0){ // 名前が無い場合は番号を名前欄に表示する
                        userName.setText(number);
                        userName.setVisibility(View.VISIBLE);
                    } else userName.setVisibility(View.INVISIBLE);

                    // 企業名表示
                    if (company != null && company.length() > 0) {
                        companyName.setText(company);
                        companyName.setVisibility(View.VISIBLE);
                    } else companyName.setVisibility(View.INVISIBLE);

                    // 番号表示（名前欄に名前を表示した場合のみ）
                    boolean isNameShown = (name != null && name.length() > 0) || (displayName != null && displayName.length() > 0);
                    // The number line appears only when a name or display name took the name line,
                    // so the number is never shown twice.
                    if (isNameShown && number != null && number.length() > 0) {
                        phoneNumber.setText(number);
                        phoneNumber.setVisibility(View.VISIBLE);
                    } else phoneNumber.setVisibility(View.INVISIBLE);
                } else if (mode == 5){//接続中
                    //デバイスの状態に応じて表示項目を変更
                    if (callDeviceState == 0) {
                        // Connected in normal mode: the status label and talk time show, and the
                        // connection text shows if it already has content. In test mode both hide,
                        // and the connection text follows the packet-loss setting.
                        videoOutgoing.setText(lm.getString(getApplicationContext(), R.string.status_connect));
                        videoOutgoing.setVisibility(View.VISIBLE);
                        time.setVisibility(View.VISIBLE);
                        if(this.communicationStateText.getText() != null && this.communicationStateText.getText().length() > 0) {
                            this.communicationStateText.setVisibility(View.VISIBLE);
                            this.communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                        }
                    } else {
                        videoOutgoing.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.INVISIBLE);
                        if(specialLogSettings != null && specialLogSettings.rtpPacketLossDisplay){
                            this.communicationStateText.setVisibility(View.VISIBLE);
                            this.communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                        } else {
                            this.communicationStateText.setVisibility(View.INVISIBLE);
                            this.communicationStateImage.setBackgroundResource(R.drawable.video_communication_status_background_image);
                        }
                    }
                    icon.setVisibility(View.INVISIBLE);
                    bgend.setVisibility(View.INVISIBLE);

                    // 名前表示
                    if (name != null && name.length() > 0) {
                        userName.setText(name);
                        userName.setVisibility(View.VISIBLE);
                    } else if(displayName!= null && displayName.length() > 0){
                        userName.setText(displayName);
                        userName.setVisibility(View.VISIBLE);
                    } else if(number != null && number.length() > 0){ // 名前が無い場合は番号を名前欄に表示する
                        userName.setText(number);
                        userName.setVisibility(View.VISIBLE);
                    } else userName.setVisibility(View.INVISIBLE);

                    // 企業名表示
                    if (company != null && company.length() > 0) {
                        companyName.setText(company);
                        companyName.setVisibility(View.VISIBLE);
                    } else companyName.setVisibility(View.INVISIBLE);

                    // 番号表示（名前欄に名前を表示した場合のみ）
                    boolean isNameShown = (name != null && name.length() > 0) || (displayName != null && displayName.length() > 0);
                    if (isNameShown && number != null && number.length() > 0) {
                        phoneNumber.setText(number);
                        phoneNumber.setVisibility(View.VISIBLE);
                    } else phoneNumber.setVisibility(View.INVISIBLE);
                } else {//その他のモードはすべて非表示
                    // Any other mode hides the whole panel.
                    videoOutgoing.setVisibility(View.INVISIBLE);
                    time.setVisibility(View.INVISIBLE);
                    icon.setVisibility(View.INVISIBLE);
                    bgend.setVisibility(View.INVISIBLE);
                    userName.setVisibility(View.INVISIBLE);
                    companyName.setVisibility(View.INVISIBLE);
                    phoneNumber.setVisibility(View.INVISIBLE);
                    this.communicationStateText.setVisibility(View.INVISIBLE);
                    this.communicationStateImage.setBackgroundResource(R.drawable.video_communication_status_background_image);
                }

            } else {//非表示要求時
                // Hide request: everything goes except the black outgoing background, which
                // follows the same rule as above, and the connection text, which stays only when
                // packet-loss display is on.
                if (mode == 2 && !this.isVideoRecvStart) {
                    bgend.setVisibility(View.VISIBLE);
                } else {
                    bgend.setVisibility(View.INVISIBLE);
                }
                videoOutgoing.setVisibility(View.INVISIBLE);
                time.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.INVISIBLE);
                userName.setVisibility(View.INVISIBLE);
                companyName.setVisibility(View.INVISIBLE);
                phoneNumber.setVisibility(View.INVISIBLE);
                if(this.specialLogSettings != null && this.specialLogSettings.rtpPacketLossDisplay) {
                    this.communicationStateText.setVisibility(View.VISIBLE);
                    this.communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                } else {
                    this.communicationStateText.setVisibility(View.INVISIBLE);
                    this.communicationStateImage.setBackgroundResource(R.drawable.video_communication_status_background_image);
                }
            }

        } catch (Exception e) {
            logger.e("setOutgoingTextVisible error", e);
        }
        // Runs after every call, including one that threw, so rotation and constraints follow the
        // latest redraw.
        setOutgoingTextRotation();
    }

    /**
     * 通話時間をセットする
     */
    private void setTime(final String text) {
        // Posts the talk time text through the UI handler, so the timer path can call it.
        sendMessageTextHandler(R.id.video_call_talktime, text);
    }

    /**
     * Sets the clickability of the test menu, mic, dialpad and stop buttons together.
     */
    private void setVideoTestMenuBtnClikable(boolean enabled) {
        try {
        	btnVideoTestMenuHide.setClickable(enabled);
        	micButton.setClickable(enabled);
        	btnDtmf.setClickable(enabled);
        	btnRedial.setClickable(enabled);
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /*
     * 内部処理（スレッド）
     */
    /**
     * スレッド開始：FPS時間経過
     */
    private void startFpsUpdateThread() {
        // Creates the FPS thread only when none exists, and clears the stop flag first so a flag
        // left by stopFpsUpdateThread does not end the new thread at once.
        try {
            synchronized (mActivitySynchronize) {
                // 既存スレッドがあれば何もしない
                if (fpsUpdateThread == null) {
                    fpsUpdateThreadStopped = false;

                    // スレッド生成・開始
                    fpsUpdateThread = new FpsUpdateThread();
                    fpsUpdateThread.start();
                }
            }
        } catch (Exception e) {
            logger.e("startFpsUpdateThread error", e);
        }
    }

    /**
     * 端末の傾きを検知します
     * 注意: 登録したリスナーは解除するまで残るため、startに対し必ずstopを呼び出すようにしてください
     */
    private void startOrientationSensor(){

        // Registers one listener for every magnetic field and accelerometer sensor the device
        // lists. Both calculation paths in onSensorChanged run only on accelerometer events, so
        // without an accelerometer the listener is removed again.
        try{
            {// 端末の傾きを判定するロジック
                if (sensorManager == null) {
                    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                }
                if (sensorManager != null) {

                    if (orientationSensorEventListener == null) {
                        orientationSensorEventListener = new OrientationSensorEventListener();
                        for (Sensor s : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                            if (s.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                                isMagneticField = true;
                                // 磁気センサー値変更イベントの登録
                                sensorManager.registerListener(orientationSensorEventListener, s, SensorManager.SENSOR_DELAY_UI);
                                logger.t("Magnetic field sensor start");
                            }
                            if (s.getType() == Sensor.TYPE_ACCELEROMETER) {
                                isAccelerometer = true;
                                // 加速度センサー値変更イベントの登録
                                sensorManager.registerListener(orientationSensorEventListener, s, SensorManager.SENSOR_DELAY_UI);
                                logger.t("Accelerometer sensor start");
                            }
                        }
                        if (!isMagneticField) logger.t("Magnetic Sensor is not found");
                        if (!isAccelerometer) {
                            logger.e("Accelerometer Sensor is not found");
                            // Stopping also clears isMagneticField, so a device with only a
                            // magnetic sensor uses neither path and rotations apply without
                            // waiting.
                            stopOrientationSensor();
                        }
                    } else {
                        logger.e("Orientation sensor is started");
                    }
                } else {
                    logger.e("SensorManager is null");
                }
            }
        } catch (Exception e) {
            logger.e("startOrientationSensor error", e);
        }
    }

    /**
     * 端末の傾き検知を停止します
     */
    private void stopOrientationSensor(){
        // Unregisters the listener from all sensors and clears the type flags, which makes
        // updateBtnRotation apply rotations without waiting.
        try {
            if (sensorManager != null) {
                if (orientationSensorEventListener != null) {
                    // 登録を解除
                    sensorManager.unregisterListener(orientationSensorEventListener);
                    orientationSensorEventListener = null;
                    isMagneticField = false;
                    isAccelerometer = false;
                    logger.t("Orientation sensor stop");
                }
                // Dropping the manager makes the next start look it up again.
                sensorManager = null;
            }
        } catch (Exception e) {
            logger.e("stopOrientationSensor error", e);
        }
    }

    /**
     * スレッド開始：ビデオ動画開始
     */
    private void startVideoStartThread() {
        // Clears isVideoStarted, which stopVideoStartThread sets, and stamps lastCheckTime so the
        // first attempt comes at least 300 ms later.
        try {
            synchronized (mActivitySynchronize) {
                if (videoStartThread == null) {
                    isVideoStarted = false;
                    videoStartThread = new VideoActivity.VideoStartThread();
                    videoStartThread.lastCheckTime = SystemClock.elapsedRealtime();
                    videoStartThread.start();
                }
            }
        } catch (Exception e) {
            logger.e("startVideoStartThread error", e);
        }
    }

    /**
     * スレッド開始：ビデオ停止
     */
    private void startVideoStopThread(final boolean isCallDrop){
        // Starts a new stop thread for each call. It stops video and, if asked, drops the call.
        try {
            VideoStopThread thread = new VideoStopThread();
            thread.isDropCall = isCallDrop;
            thread.start();
        } catch (Exception e){
            logger.e("startVideoStopThread error", e);
        }
    }

    /**
     * スレッド開始：ビデオ停止待ち
     */
    private void startVideoStopWaitThread() {
        // Starts the three-second wait only if none is pending. The thread itself decides at the
        // end whether video came back.
        try {
            synchronized (mActivitySynchronize) {
                if (stopWaitThread == null) {
                    stopWaitThread = new VideoActivity.VideoStopWaitThread();
                    stopWaitThread.start();
                }
            }
        } catch (Exception e) {
            logger.e("startVideoStopWaitThread error", e);
        }
    }

    /**
     * スレッド開始：音声画像クローズ
     */
    private void startVoiceImageCloseThread() {
        // If a close thread is already counting, resetting sampleCount restarts its three seconds
        // and nothing else happens. Otherwise the panel is drawn for the current state and a new
        // close thread starts. Example: a panel shown at 0 s and tapped again at 2 s closes about
        // 3 s after the tap.
        boolean isExec = false;
        synchronized (mActivitySynchronize) {
            if (sampleCount < sampleCountLimit) {
                sampleCount = 0;
            } else {
                isExec = true;
            }
        }

        if (isExec) {

            try {
                if(mHandler != null) {
                    //UIスレッドでの処理
                    mHandler.post(new Runnable() {
                        public void run() {
                            logger.t("startVoiceImageCloseThread handler show remote Image");
                            try {
                                // Normal mode shows the caller panel for the current state. Test
                                // mode reuses the panel for encoder figures: resolution in the
                                // name line, frame rate in the company line and encodeBitrate /
                                // 1000 in the number line, e.g. 2 000 000 becomes "2000 kbps". The
                                // number line shows because the name line is filled.
                                if (callDeviceState == 0) {
                                    if (callState == CallStates.OUTGOING_START_WAIT || callState == CallStates.OUTGOING_RING)
                                        setOutgoingTextVisible(true, 2, remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                    else if (callState == CallStates.INCOMING_RING)
                                        setOutgoingTextVisible(true, 3, remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                    else
                                        setOutgoingTextVisible(true, 5, remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                } else {
                                    // エンコード情報（解像度・fps・ビットレート）を表示
                                    VideoController videoController = VideoController.getInstance();
                                    if (videoController != null) {
                                        setOutgoingTextVisible(true, 5, null,
                                                videoController.encodeWidth + " * " + videoController.encodeHeight,
                                                null,
                                                videoController.encodeFramePerSecond + " fps",
                                                videoController.encodeBitrate / 1000 + " kbps");
                                    }
                                }

                                // Reset before the thread starts so it counts all ten steps.
                                sampleCount = 0;

                                VoiceImageCloseThread voiceImageCloseThread = new VoiceImageCloseThread();
                                voiceImageCloseThread.start();
                            } catch (Exception e) {
                                logger.e("startVoiceImageCloseThread handler error", e);
                            }
                        }
                    });
                }

            } catch (Exception e) {
                logger.e("startVoiceImageCloseThread Handler post error", e);
            }
        }
    }

    /**
     * スレッド停止：FPS時間経過
     */
    private void stopFpsUpdateThread() {
        // Sets the stop flag first, because the thread otherwise ignores interrupts, then
        // interrupts and waits up to 100 ms while holding the lock. The reference is dropped even
        // if the thread is still running.
        try {
            synchronized (mActivitySynchronize) {
                fpsUpdateThreadStopped = true;

                if (fpsUpdateThread != null) {
                    // スレッド停止（100ms）
                    try {
                        fpsUpdateThread.interrupt();
                        fpsUpdateThread.join(100);
                    } catch (InterruptedException e) {
                        // スレッドが停止できなければ無視する
                    }
                    fpsUpdateThread = null;
                }
            }
        } catch (Exception e) {
            logger.e("stopFpsUpdateThread error", e);
        }
    }

    /**
     * スレッド停止：ビデオ動画開始
     */
    private void stopVideoStartThread() {
        // Sets isVideoStarted before stopping, so a thread that outlives the 100 ms join ends on
        // its next pass. The join holds the lock the thread needs, so the thread cannot start
        // video in the meantime.
        try {
            synchronized (mActivitySynchronize) {
                isVideoStarted = true;
                if (videoStartThread != null) {
                    // スレッド停止（100ms）
                    try {
                        videoStartThread.interrupt();
                        videoStartThread.join(100);
                    } catch (InterruptedException e) {
                        // スレッドが停止できなければ無視する
                    }
                    videoStartThread = null;
                }
            }
        } catch (Exception e) {
            logger.e("stopVideoStartThread error", e);
        }
    }

    /**
     * スレッド停止：ビデオ停止待ち
     */
    private void stopVideoStopWaitThread() {
        // Interrupting the sleeping wait thread makes it return without stopping video.
        try {
            synchronized (mActivitySynchronize) {
                if (stopWaitThread != null) {
                    stopWaitThread.interrupt();
                    stopWaitThread = null;
                }
            }
        } catch (Exception e) {
            logger.e("stopVideoStopWaitThread error", e);
        }
    }

    /**
     * Micボタン更新
     */
    private void updateBtnMic(){
        // Chooses between the two mic icons from micMuteState.
        try{
            if (micButton != null) {
                micButton.setImageResource((micMuteState == MainControllerInfo.MIC_MUTE_OFF) ? R.drawable.video_ui_menu_icon_mic_mute_on_image : R.drawable.video_ui_menu_icon_mic_mute_off_image);
            }
        } catch (Exception e){
            logger.e("updateBtnMic error", e);
        }
    }
    /**
     * Radio images of the speaker, Bluetooth, HDMI and EHS rows in the device dialog.
     */
    ImageView imageViewZoom;
    ImageView bluetoothDeviceRadio;
    ImageView hdmiDeviceRadio;
    ImageView ehsDeviceRadio;

    // センサーの傾きからボタン類の回転方向を求め、一定時間変化が続いた場合に適用する
    private void updateBtnRotation(int x, int y, int z) {
        // x, y and z are whole degrees: roll, pitch and 0 from the magnetic path, or the
        // angleFromGravity values of the three accelerometer axes. The candidate starts as
        // baseRotation, so a reading outside every band leaves it unchanged.
        int rotation = baseRotation;
        // Orientation path. The first reading uses 90-degree roll bands while pitch is within ±80,
        // and falls back to the orientation's default rotation otherwise. Later readings need
        // pitch within ±60 and roll within 30 degrees of an axis; the gaps between bands keep the
        // current rotation. Example in portrait: roll 100 gives 270, roll 50 keeps the current
        // value.
        if(isMagneticField) {
            if(!isRotationInitialized) {

                if(isPortrait) {
                    if(-80 <= y && y <= 80) {
                        // 地面の向きと接する辺の傾きに合わせてボタンの回転を設定
                        if(-180 <= x && x <= -135) {
                            //左縦
                            rotation = 180;
                        } else if(-135 < x && x <= -45) {
                            //下
                            rotation = 90;
                        } else if(-45 < x && x <= 45) {
                            //横立て
                            rotation = 0;
                        } else if(45 < x && x <= 135) {
                            //右縦
                            rotation = 270;
                        } else if(135 < x && x <= 180) {
                            //上
                            rotation = 180;
                        }
                    } else {
                        rotation = 0;
                    }
                } else {
                    if(-80 <= y && y <= 80) {
                        // 地面の向きと接する辺の傾きに合わせてボタンの回転を設定
                        if(-180 <= x && x <= -135) {
                            //左縦
                            rotation = 90;
                        } else if(-135 < x && x <= -45) {
                            //下
                            rotation = 0;
                        } else if(-45 < x && x <= 45) {
                            //横立て
                            rotation = 270;
                        } else if(45 < x && x <= 135) {
                            //右縦
                            rotation = 180;
                        } else if(135 < x && x <= 180) {
                            //上
                            rotation = 90;
                        }
                    } else {
                        rotation = 270;
                    }
                }
                // When the first candidate differs from baseRotation it is recorded as pending
                // without a timestamp, which makes the check at the end apply it at once.
                if(baseRotation != rotation) {
                    pendingRotation = rotation;
                    logger.t("updateBtnRotation start rotation:" + rotation);
                }
                isRotationInitialized = true;
            } else {
                if(-60 <= y && y <= 60) {
                    if (isPortrait) {
                        if (-180 <= x && x <= -150) {
                            //左縦
                            rotation = 180;
                        } else if (-120 < x && x <= -60) {
                            //下
                            rotation = 90;
                        } else if (-30 < x && x <= 30) {
                            //横立て
                            rotation = 0;
                        } else if (60 < x && x <= 120) {
                            //右縦
                            rotation = 270;
                        } else if (150 < x && x <= 180) {
                            //上
                            rotation = 180;
                        }
                    } else {
                        if (-180 <= x && x <= -150) {
                            //左縦
                            rotation = 90;
                        } else if (-120 < x && x <= -60) {
                            //下
                            rotation = 0;
                        } else if (-30 < x && x <= 30) {
                            //横立て
                            rotation = 270;
                        } else if (60 < x && x <= 120) {
                            //右縦
                            rotation = 180;
                        } else if (150 < x && x <= 180) {
                            //上
                            rotation = 90;
                        }
                    }
                }
            }
        } else if(isAccelerometer) {
            // Accelerometer path with angles from angleFromGravity. The first reading picks the
            // axis with the larger tilt, or the default rotation when |z| is 80 or more. Later
            // readings need |z| of at most 40; |x| over 45 gives a sideways result, otherwise the
            // sign of y decides. Example in portrait: x = -60, z = 10 gives 270.
            if (!isRotationInitialized) {
                if (isPortrait) {
                    if (z <= -80 || 80 <= z) {
                        rotation = 0;
                    } else {
                        if (Math.abs(y) >= Math.abs(x)) {
                            if (y >= 0) {
                                rotation = 0;
                            } else {
                                rotation = 180;
                            }
                        } else {
                            if (x < 0) {
                                rotation = 270;
                            } else {
                                rotation = 90;
                            }
                        }
                    }
                } else {
                    if (z <= -80 || 80 <= z) {
                        rotation = 270;
                    } else {
                        if (Math.abs(y) < Math.abs(x)) {
                            if (x >= 0) {
                                rotation = 0;
                            } else {
                                rotation = 180;
                            }
                        } else {
                            if (y >= 0) {
                                rotation = 270;
                            } else {
                                rotation = 90;
                            }
                        }
                    }
                }
                if (baseRotation != rotation) {
                    pendingRotation = rotation;
                    logger.t("updateBtnRotation start rotation:" + rotation);
                }
                isRotationInitialized = true;
            } else {
                if (-40 <= z && z <= 40) {
                    if (isPortrait) {
                        if (-45 <= x && x <= 45) {
                            if (y >= 0) {
                                // 正位置
                                rotation = 0;
                            } else {
                                // 逆さま状態
                                rotation = 180;
                            }
                        } else {
                            if (x <= 45) {
                                if (x < -45) {
                                    // 横向き
                                    rotation = 270;
                                }
                            } else {
                                // イヤホン上向き（左）
                                rotation = 90;
                            }
                        }
                    } else {
                        // ランドスケープ
                        if (-45 <= x && x <= 45) {
                            if (y >= 0) {
                                // イヤホン（上）
                                rotation = 270;
                            } else {
                                // イヤホン（下）
                                rotation = 90;
                            }
                        } else {
                            // イヤホン（左）
                            if (x > 45) {
                                rotation = 0;
                            } else if (x < -45) {
                                rotation = 180;
                            }
                        }
                    }
                }
            }
        }
        // A candidate equal to baseRotation does nothing. A new candidate is recorded with the
        // current time, and the same candidate within rotationDelayMs waits; otherwise it is
        // applied. With no sensor flag set, every call applies its candidate immediately.
        long eTime = SystemClock.elapsedRealtime();
        // センサー有効時は、回転方向の変化が一定時間続いた場合にのみ回転を適用する
        if( (baseRotation == rotation) && (isAccelerometer || isMagneticField) ){
            // 回転方向に変化がない場合は何もしない
        } else if(pendingRotation != rotation && (isAccelerometer || isMagneticField)) {
            pendingRotation = rotation;
            lastRotationTime = eTime;
        } else if(lastRotationTime != 0
                && eTime - lastRotationTime <= rotationDelayMs
                && (isAccelerometer || isMagneticField)) {
            // 新しい回転方向がpendingRotationと同じだが、待機時間が経過していない場合
        } else {
            // Applies the rotation to every group of controls, redraws the caller panel while
            // ringing so its texts follow, and passes the new rotation to VideoController.
            baseRotation = rotation;
            lastRotationTime = eTime;
            logger.t("updateBtnRotation rotation:" + baseRotation + " roll:" + x + " pitch:" + y + " z:" + z);
            // 全てのアイコン、テキストなどの回転
            setAnswerBtnRotation();
            setFunctionBtnRotation();
            setMenuBtnRotation();
            setLocalBtnRotation();
            setOutgoingTextRotation();
            setOutgoingInfoRotation();
            setDeviceBtnRotation();

            // Only ringing states redraw the caller panel here. The connected layout is already
            // re-laid out by setOutgoingTextRotation above.
            switch (callState) {
                case CallStates.OUTGOING_START_WAIT:
                case CallStates.OUTGOING_RING:
                    // 発信中の時
                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("updateBtnRotation handler outgoing");
                                    setOutgoingTextVisible(true, 2,
                                            remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("updateBtnRotation Handler post error", e);
                    }
                    break;

                case CallStates.INCOMING_RING:    // 着信中の時
                    try {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    logger.t("updateBtnRotation handler incoming");
                                    setOutgoingTextVisible(true, 3,
                                            remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                }
                            });
                        }
                    } catch (Exception e) {
                        logger.e("updateBtnRotation Handler post error", e);
                    }
                    break;
            }

            try {
                VideoController videoController = VideoController.getInstance();
                if (videoController != null) {
                    // The controller gets the raw baseRotation, not the right-to-left adjusted
                    // value the views use.
                    videoController.setRotation(baseRotation);
                }
            } catch (Exception e) {
                logger.e("updateBtnRotation error", e);
            }
        }
    }

    /**
     * Picks the device button icon on the UI thread: the speaker image in test mode, otherwise the
     * image for audioDeviceType. Unknown types keep the current icon.
     */
    private void updateDeviceButtonImage() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callDeviceState == 1) {
                        btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_speaker_image);
                    } else {
                        // 上記以外は音声出力先に合わせて表示する
                        switch (audioDeviceType) {
                            case MainControllerInfo.DEVICE_TYPE_SPEAKER:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_speaker_image);
                                break;
                            case MainControllerInfo.DEVICE_TYPE_EHS_HEADSET:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_ehs_image);
                                break;
                            case MainControllerInfo.DEVICE_TYPE_DEFAULT:
                            case MainControllerInfo.DEVICE_TYPE_EARPHONE:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_default_image);
                                break;
                            case MainControllerInfo.DEVICE_TYPE_BLUETOOTH:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_bluetooth_image);
                                break;
                            case MainControllerInfo.DEVICE_TYPE_HDMI:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_hdmi_image);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /**
     * Queries the service for the telephone state and computes mSelectType synchronously, so
     * callers such as onClickDeviceChange see the new value at once; only the view changes are
     * posted. Visible rows follow the DEV_* bits, and the active device's radio, if it has one, is
     * checked. For the select types that onClickDeviceChange handles without the dialog, an open
     * dialog is closed.
     */
    private void updateSelectDeviceDialog() {
        logger.t("updateSelectDeviceDialog() Start.");

        try {
            TelephoneState telephoneState = mMainController.getTelephoneState();

            // mIsGT890 turns off the display flag passed to the helper, and the phone mode is
            // always SIP-only here.
            boolean isDisplayedFlg = !(mIsGT890);

            int sysAudioEHSType = 0;

            if(systemAudioSettings != null){
                sysAudioEHSType = systemAudioSettings.sysAudioEHSType ;
            }

            mSelectType = DeviceSelectHelper.getDeviceSelectType(telephoneState,
                    MainControllerInfo.USE_PHONE_MODE_SIP_ONLY, isDisplayedFlg, sysAudioEHSType);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    logger.t("updateSelectDeviceDialog() type[" + mSelectType + "]");

                    audioDeviceButton0.setVisibility((mSelectType & MainControllerInfo.DEV_DEF) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton1.setVisibility((mSelectType & MainControllerInfo.DEV_SPK) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton2.setVisibility((mSelectType & MainControllerInfo.DEV_BLUETOOTH) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton6.setVisibility((mSelectType & MainControllerInfo.DEV_HDMI) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton4.setVisibility((mSelectType & MainControllerInfo.DEV_EHS) != 0 ? View.VISIBLE : View.GONE);

                    imageViewLocal.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    imageViewZoom.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    bluetoothDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    hdmiDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    ehsDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);

                    // audioDevice comes from the state read before the post, so the checked radio
                    // matches the mSelectType computed from the same state.
                    switch (telephoneState.audioDevice) {
                        case MainControllerInfo.DEVICE_TYPE_DEFAULT:
                            imageViewLocal.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case MainControllerInfo.DEVICE_TYPE_SPEAKER:
                            imageViewZoom.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case MainControllerInfo.DEVICE_TYPE_BLUETOOTH:
                            bluetoothDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case MainControllerInfo.DEVICE_TYPE_HDMI:
                            hdmiDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case MainControllerInfo.DEVICE_TYPE_EHS_HEADSET:
                            ehsDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        default:
                            break;
                    }

                    switch (mSelectType) {
                        case MainControllerInfo.DEVICE_NOT_SELECT:
                        case MainControllerInfo.DEVICE_SELECT_SPK:
                        case MainControllerInfo.DEVICE_SELECT_SPK_DEF:
                        case MainControllerInfo.DEVICE_SELECT_SPK_BT:
                        case MainControllerInfo.DEVICE_SELECT_SPK_HDMI:
                        case MainControllerInfo.DEVICE_SELECT_SPK_EHS:
                            if (audioDeviceLayout.getVisibility() == View.VISIBLE) {
                                //インコール時の通話中のデバイス切り替えのSelectDeviceDialogを非表示にする
                                audioDeviceLayout.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            logger.e(e);
        }
    }

    /**
     * Called every second on the UI thread. While no talk time is known, each tick asks the
     * service; afterwards ticks add the elapsed time locally, and a service query happens once
     * more than 30 000 ms have accumulated. Example: after a sync, ticks of about 1000 ms reach 31
     * 000 on the 31st tick, which resyncs and resets the counter.
     */
    private void updateTalkState() {
        long now = SystemClock.elapsedRealtime();
        long old = calledUpdateTime;
        long elapsedTime = now - old;
        if (talkTimeActivity == 0L || 30000L < (talkTimeCounter += elapsedTime)) {
            talkTimeActivity = updateTalkTimeForService();
        } else {
            talkTimeActivity += elapsedTime;
            setTime(secondToHoursString(talkTimeActivity));
        }
        calledUpdateTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reads the talk time from the service and displays it when it is positive. During HOLD or
     * HOLD_END_WAIT, with a null reply, on an exception or without a service, the previous value
     * is returned.
     */
    private long updateTalkTimeForService() {
        TalkState talkState = null;
        long time = talkTimeActivity;

        if (mMainController != null) {
            try {
                talkState = mMainController.getTalkState();
                if (talkState != null) {
                    if (talkState.callState != CallStates.HOLD) {
                        if (talkState.callState != CallStates.HOLD_END_WAIT) {
                            time = talkState.talkTime;
                            if (0L < time) {
                                setTime(secondToHoursString(time));
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }
                    }
                } else {
                    logger.e("main api result is null");
                }
            } catch (Exception e) {
                logger.e("getTalkState error", e);
            }

            // Reset after any service attempt, failed ones included, so once a time is known the
            // service is asked again about every 30 s.
            talkTimeCounter = 0L;
        }
        return time;
    }

    /**
     * Turns an axis acceleration in m/s² into a tilt in 5-degree steps. The magnitude divided by
     * 9.8 is compared with an ascending threshold table. The result is 5 times the number of
     * thresholds below it, 90 when all 18 are below, with the sign of the input. Example: 4.9
     * gives 0.5, six thresholds are smaller, so 30; -9.8 gives -90.
     */
    public int angleFromGravity(double acceleration) {
    	final double G = 9.8;
    	double degree_abs = Math.abs(acceleration);
    	double sin_val = degree_abs/G;
    	double[] sin_degree = {0.0349, 0.0872, 0.1736, 0.2588, 0.342, 0.4226,
    		0.5, 0.5736, 0.6428, 0.7071, 0.766, 0.8192, 0.866, 0.9063, 0.9397, 0.9659, 0.9848, 0.9962};
    	int degree_step = 5;
    	int degree_unit = 0;
    	for (double sin : sin_degree) {
    		if(sin>=sin_val) break;
    		degree_unit += degree_step;
    	}
    	if(degree_unit==sin_degree.length*degree_step) degree_unit = 90;
    	return acceleration<0?-degree_unit:degree_unit;
    }

    /**
     * When isGT890ReceptionApp is set, a Home key press is consumed here. All other keys go
     * through the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        logger.t("dispatchKeyEvent Action:" + ev.getAction() + " KeyCode:" + ev.getKeyCode());

        if (ev.getAction() == KeyEvent.ACTION_DOWN
                && ev.getKeyCode() == KeyEvent.KEYCODE_HOME && AppCommonSetting.isGT890ReceptionApp) {
            // ホームキーをキャプチャし、何もしない
            return true;
        } else {
            return super.dispatchKeyEvent(ev);
        }
    }

    /**
     * Answers the ringing call. It differs from the video answer only in the second argument
     * passed to answerCallWithCallID (2 here, 1 there). The screen changes when the service
     * reports the new state.
     */
    public void onClickBtnAnswer(View view) {
        logger.t("onClickBtnAnswer start");
        if (mMainController != null) {
            try {
                mMainController.answerCallWithCallID(incomingCallId, 2, 1, 1);
            } catch (Exception e) {
                logger.e("onClickBtnAnswer error", e);
            }
        }
        logger.t("onClickBtnAnswer end");
    }

    public void onClickBtnAnswerVideo(View view) {
        logger.t("onClickBtnAnswerVideo start");
        if (mMainController != null) {
            try {
                mMainController.answerCallWithCallID(incomingCallId, 1, 1, 1);
            } catch (Exception e) {
                logger.e("onClickBtnAnswerVideo error", e);
            }
        }
        logger.t("onClickBtnAnswerVideo end");
    }

    /**
     * Declines through dropCall, so in test mode it stops video instead.
     */
    public void onClickBtnAnswerDrop(View view) {
        logger.t("onClickBtnAnswerDrop start");
        dropCall(incomingCallId);
        logger.t("onClickBtnAnswerDrop end");
    }

    /**
     * Asks the controller to switch cameras. Nothing happens without a controller.
     */
    public void onClickBtnCamera(View view) {
        logger.t("onClickBtnCamera start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                videoController.changeCamera();
            }
        } catch (Exception e) {
            logger.e("onClickBtnCamera error", e);
        }
        logger.t("onClickBtnCamera start");
    }

    /**
     * In test mode the finish flag makes the stop thread close the screen. In normal mode the
     * screen closes when the service reports a state outside the active ones.
     */
    public void onClickBtnDropCall(View view) {
        logger.t("onClickBtnDropCall start");
        if (callDeviceState == 1) {
            isFinishFlag = true;
        }
        dropCall(null);
        logger.t("onClickBtnDropCall end");
    }

    /**
     * Toggles the dialpad and saves the choice, which onServiceConnected restores. Showing it
     * creates a fresh DTMF handler and applies the current rotation; hiding it stops the handler.
     */
    public void onClickBtnDialpad(View view) {
        try {
            int degree = getRtlLandScapeRotation(baseRotation);
            if (dialpadView != null) {
                // isShown also requires every parent to be visible, so a dialpad inside a hidden
                // parent counts as hidden and is shown again.
                if (dialpadView.isShown()) {
                    dtmfImpl.onStop();
                    dialpadView.setVisibility(View.INVISIBLE);
                    GuiPreferenceHelper.setDialPadVisible(getApplicationContext(), false);
                } else {
                    setDtmfImpl();
                    dialpadView.setVisibility(View.VISIBLE);
                    dialpadView.setRotation(degree);
                    GuiPreferenceHelper.setDialPadVisible(getApplicationContext(), true);
                }
            }
        } catch (Exception e) {
            logger.e("onClickBtnDialpad error", e);
        }
    }

    /**
     * Starts a 200 ms fade-out of the menu with isMenuOpen false, so the listener shows the
     * menu-open button when it ends. FillAfter keeps the faded look until another animation
     * replaces it.
     */
    public void closeLayoutVideoMenu() {
        try {
            isMenuOpen = false;
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            animation.setAnimationListener(menuAnimationListener);
            layoutBottom.startAnimation(animation);
        } catch (Exception e) {
            logger.e("closeLayoutVideoMenu error", e);
        }
    }

    /**
     * Fades the menu-open button out with isMenuOpen true, and the listener then shows the menu.
     * The button stays unclickable until openBtnMenuOpen restores it.
     */
    public void closeBtnMenuOpen() {
        try {
            isMenuOpen = true;
            menuOpenButton.setClickable(false);

            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            animation.setAnimationListener(menuAnimationListener);
            menuOpenButton.startAnimation(animation);
        } catch (Exception e) {
            logger.e("closeBtnMenuOpen error", e);
        }
    }

    /**
     * Disables the local preview's clicks, then shrinks it for 400 ms toward the top edge at the
     * pivot from getScaleAnimationPivotX. The listener then shows the small reopen button.
     * VideoStartThread also calls this when the controller reports the local view hidden.
     */
    public void closeLayoutVideoLocal() {
        try {
            isLocalOpen = false;
            layoutVideoLocal.setClickable(false);
            btnMenuClose.setClickable(false);

            int pivotX = getScaleAnimationPivotX();

            Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f, pivotX,0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            animation.setAnimationListener(localAnimationListener);
            layoutVideoLocal.startAnimation(animation);
        } catch (Exception e) {
            logger.e("closeLayoutVideoLocal error", e);
        }
    }

    /**
     * Shrinks the reopen button and hides the local view in the controller. When the animation
     * ends, openLayoutVideoLocal shows the layout and makes the controller's local view visible
     * again.
     */
    public void closeBtnVideoLocalOpen() {
        try {
            isLocalOpen = true;
            btnMenuOpen.setClickable(false);

            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                videoController.setLocalViewVisible(false);
            }

            int pivotX = getScaleAnimationPivotX();

            Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f, pivotX,0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            animation.setAnimationListener(localAnimationListener);
            btnMenuOpen.startAnimation(animation);
        } catch (Exception e) {
            logger.e("closeBtnVideoLocalOpen error", e);
        }
    }

    /**
     * With isGT890ReceptionApp, the window type is switched to a keyguard dialog before attachment
     * completes. Failures are only logged.
     */
    @Override
    public void onAttachedToWindow() {
        if (AppCommonSetting.isGT890ReceptionApp) {
            try {
                // ロック画面の上に表示
                getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
            } catch (Exception e) {
                logger.e("onAttachedToWindow setType(KEYGUARD_DIALOG) error.", e);
            }
        }
        super.onAttachedToWindow();
    }

    ImageButton btnDeviceOpen;
    ImageView imageViewHeader;
    View deviceSelectDialog;


    /**
     * Toggles auto focus between 1 and 0 and shows the mode read back from the controller on the
     * focus button, which btnHangup holds.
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
     * Asks the service to flip the mute state. The icon changes only when the callback reports the
     * new micMute.
     */
    public void onClickBtnMic(View v) {
        this.logger.t("onClickBtnMic start");
        try {
            if (this.micMuteState == MainControllerInfo.MIC_MUTE_OFF) {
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
     * In portrait, rotation 0 or 180 flips mirrorPortraitFlag and other rotations flip
     * mirrorLandscapeFlag. In landscape, 90 or 270 flips mirrorLandscapeFlag and others flip
     * mirrorPortraitFlag. The portrait button below does the reverse in every case. Without a
     * controller, the rotation counts as 0.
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

    /**
     * Stops video without dropping the call. The screen closes afterwards only in test mode.
     */
    public void onClickBtnStop(View v) {
        this.logger.t("onClickBtnStop start");
        if(callDeviceState == 1){
            isFinishFlag = true;
        }
        startVideoStopThread(false);
        this.logger.t("onClickBtnStop end");
    }

    /**
     * Toggles remote zoom between 0 and 1.
     */
    public void onClickBtnZoom(View v) {
        this.logger.t("onClickBtnZoom start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                int zoomMode = videoController.getRemoteZoom() == 0 ? 1 : 0;
                videoController.setRemoteZoom(zoomMode);
            }
        } catch (Exception e) {
            this.logger.e("onClickBtnZoom error", e);
        }
        this.logger.t("onClickBtnZoom start");
    }

    /**
     * A tap while the dialog is open closes it. Otherwise the dialog is rotated and mSelectType
     * refreshed first. SPK_DEF, SPK_BT, SPK_HDMI and SPK_EHS toggle directly: on the speaker the
     * other device is selected, anywhere else the speaker. Example: SPK_BT while on Bluetooth
     * selects the speaker. NOT_SELECT and SPK do nothing.
     */
    public void onClickDeviceChange(View v) {
        this.logger.t("onClickDeviceChange() Start.");
        if(audioDeviceLayout.getVisibility() == View.VISIBLE) {
            audioDeviceLayout.setVisibility(View.GONE);
            return;
        }  else {
            int rotation = getRtlLandScapeRotation(baseRotation);
            deviceSelectDialog.setRotation(rotation);
        }
        updateSelectDeviceDialog();
        // With two selectable devices the button toggles between them; otherwise the selection dialog is shown
        if (mSelectType != MainControllerInfo.DEVICE_NOT_SELECT && mSelectType != MainControllerInfo.DEVICE_SELECT_SPK) {
            if(mSelectType == MainControllerInfo.DEVICE_SELECT_SPK_DEF) {
                if(audioDeviceType == MainControllerInfo.DEVICE_TYPE_SPEAKER) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_DEFAULT);
                } else {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_SPEAKER);
                }
            } else if(mSelectType == MainControllerInfo.DEVICE_SELECT_SPK_BT) {
                if(audioDeviceType == MainControllerInfo.DEVICE_TYPE_SPEAKER) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_BLUETOOTH);
                } else {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_SPEAKER);
                }
            } else if(mSelectType == MainControllerInfo.DEVICE_SELECT_SPK_HDMI) {
                if(audioDeviceType == MainControllerInfo.DEVICE_TYPE_SPEAKER) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_HDMI);
                } else {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_SPEAKER);
                }
            } else if(mSelectType == MainControllerInfo.DEVICE_SELECT_SPK_EHS) {
                if(audioDeviceType == MainControllerInfo.DEVICE_TYPE_SPEAKER) {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_EHS_HEADSET);
                } else {
                    changeAudioDevice(MainControllerInfo.DEVICE_TYPE_SPEAKER);
                }
            }else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        audioDeviceLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Each of these click handlers only starts the matching animation; the listeners take over
     * from there.
     */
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

    /**
     * Toggles sending local video. A result of 1 counts as success and, in direct-encode mode,
     * shows imageViewHeader while sending is stopped and hides it when sending resumes. The send
     * state is read back afterwards, so the button shows the controller's real state even after a
     * failure.
     */
    public void onClickVideoLocalSend(View v) {
        this.logger.t("onClickVideoLocalSend start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                // The toggle direction follows the controller's isSendVideo, not the cached field.
                this.isSendingVideo = videoController.isSendVideo();
                if (this.isSendingVideo) {
                    int result = videoController.stopSendVideo(false, false);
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
                this.isSendingVideo = videoController.isSendVideo();
                updateBtnSend();
            }
        } catch (Exception e) {
            this.logger.e("onClickVideoLocalSend error", e);
        }
        this.logger.t("onClickVideoLocalSend end");
    }

    /**
     * Switches to the zoomed local view. In direct-encode mode only the local texture view is
     * hidden.
     */
    public void onClickViewLocal(View v) {
        this.logger.t("onClickViewLocal start");
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                videoController.setLocalZoomViewVisible(true);
            }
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

    /**
     * Reverse of onClickViewLocal: back to the normal local view.
     */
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

    /**
     * Tap on the remote video. Outside ringing states the caller panel shows for about three
     * seconds, then the controller's sendSipInfo is called, and the system UI visibility that
     * onCreate sets is restored when the current value differs.
     */
    public void onClickViewRemote(View v) {
        this.logger.t("onClickViewRemote");
        if (!(this.callState == CallStates.OUTGOING_START_WAIT || this.callState == CallStates.OUTGOING_RING || this.callState == CallStates.INCOMING_RING)) {
            startVoiceImageCloseThread();
        }
        try {
            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                videoController.sendSipInfo();
            }
        } catch (Exception e) {
            this.logger.e("onClickViewRemote error", e);
        }
        try {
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

    /**
     * Tap on the caller image. Outside ringing states it reopens the panel or extends its three
     * seconds.
     */
    public void onClickViewVoiceImage(View v) {
        this.logger.t("onClickViewVoiceImage");
        if (!(this.callState == CallStates.OUTGOING_START_WAIT || this.callState == CallStates.OUTGOING_RING || this.callState == CallStates.INCOMING_RING)) {
            startVoiceImageCloseThread();
        }
    }

    /**
     * Sets window flags, registers the instance and reads screen and video options from
     * VideoController. It leaves at once when no video call is present, then inflates the layout,
     * wires surfaces and buttons and sets the initial control state. Everything after the
     * controller check needs VideoController.getInstance() to be non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the screen over the lock screen and turns the screen on: API 27 and later use the
        // activity methods, older versions the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true);
            this.setTurnScreenOn(true);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        this.logger.t("[VideoActivity]:onCreate Start");

        synchronized (mActivitySynchronize) {
            // The first instance resets the count to 1; otherwise another instance still exists
            // and the count goes up.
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

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoController videoController = VideoController.getInstance();
        if (videoController == null) {
            this.logger.e("[VideoActivity]:onCreate VideoController is null error");
            finish();
        } else {
            TelephoneState telephoneState = MainController.getTelephoneStateStatic();
            OrcaTelState[] orcaTelStateAll = MainController.getAllCallSessionStatic();
            if (telephoneState != null) {
                try {
                    // Stays only if the current call uses video or the first session is a ringing
                    // incoming call with video. Example: useVideo 0 with one INCOMING_RING session
                    // whose useVideo is 1 keeps the screen. A null telephone state skips the
                    // check.
                    if (telephoneState.useVideo != 1 && (orcaTelStateAll == null || orcaTelStateAll.length == 0
                            || orcaTelStateAll[0].callState != CallStates.INCOMING_RING || orcaTelStateAll[0].useVideo != 1)) {
                        this.logger.e("[VideoActivity]:onCreate useVideo is disable");
                        finish();
                        return;
                    }
                } catch (Exception e2) {
                    this.logger.e(e2);
                }
            }
            this.isRotationInitialized = false;

            this.isRemoteSurfaceView = videoController.getUseRemoteSurfaceView();
            this.isDirectEncodeFromCamera = videoController.getDirectEncodeFromCamera();
            this.isPortrait = videoController.getPortrait() != 0;
            // Locks the orientation and sets the starting control rotation: portrait 0 (180 for
            // right-to-left), landscape 270 (0 when mIsGT890).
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
            // Registered here and removed in onDestroy.
            startOrientationSensor();
            try {
                setContentView(R.layout.activity_video);

                View decorView = getWindow().getDecorView();
                if (!AppCommonSetting.isGT890ReceptionApp) {
                    // Same system UI visibility values that onClickViewRemote restores.
                    decorView.setSystemUiVisibility(4102);
                } else {
                    decorView.setSystemUiVisibility(2);
                }
                // Both start gates are reset; the surface callbacks set them again.
                this.isDtmfShown = false;
                this.isLocalViewVisible = false;
                // Only one remote view is used, and the other one is set GONE.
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
                    // The local SurfaceView is placed on top so the preview is drawn above the
                    // remote video.
                    localSurfaceView.setZOrderOnTop(true);
                    localSurfaceView.setZOrderMediaOverlay(true);
                }

                localZoomSurfaceView = findViewById(R.id.video_image_local_zoom);
                localZoomSurfaceView.getHolder().addCallback(videoCallbackLocalZoom);
                previewTextureView = findViewById(R.id.video_image_preview);
                previewTextureView.setSurfaceTextureListener(videoSurfaceTextureListenerPreview);
                this.textViewVideoFps = findViewById(R.id.textVideoFps);

                callDeviceState = videoController.getVideoTestMode();
                if(videoController.isFpsDisplay){
                    this.textViewVideoFps.setVisibility(View.VISIBLE);
                    this.isFpsDisplay = true;
                } else {
                    this.textViewVideoFps.setVisibility(View.INVISIBLE);
                    this.isFpsDisplay = false;
                }
                // Detaches the views of any previous instance and clears the static local holders,
                // so VideoStartThread waits for this instance's surfaces to report.
                videoController.destroyVideoView();
                localSurfaceHolder = null;
                localZoomHolder = null;
                this.layoutVideoLocal = findViewById(R.id.videoLocalLayout);
                this.btnMenuOpen = findViewById(R.id.imageViewVideoLocalOpen);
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

                // The answer, video answer and decline buttons get their listeners in code.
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

                // The dialog starts hidden, and tapping its background area closes it.
                this.audioDeviceLayout.setVisibility(View.GONE);
                this.audioDeviceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(audioDeviceLayout.getVisibility() == View.VISIBLE) {
                            audioDeviceLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Initial state: the menu is closed with its open button active, and the local
                // preview layout is open.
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

                // The dialpad starts hidden; onServiceConnected decides whether to show it.
                dialpadView = findViewById(R.id.video_dialpad);
                if(dialpadView != null) {
                    dialpadView.setVisibility(View.INVISIBLE);
                }

                if (this.mIsGT890) {
                    this.btnCameraSwitch.setVisibility(View.INVISIBLE);
                    this.btnHangup.setVisibility(View.INVISIBLE);
                }
                // Sets the answer buttons to hidden and hides the caller panel until the service
                // reports a state.
                setAnswerBtnVisible(false);
                setOutgoingTextVisible(false, 0, null, null, null, null, null);

            } catch (Exception e) {
                this.logger.e("onCreate error", e);
            }
        }
    }

    /**
     * Cancels the stop wait, releases the orientation under the API 27 rule, removes the sensor
     * listener, ends the start thread and unregisters the instance. It then drops mHandler, so
     * worker threads that post later are skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.t("[VideoActivity]:onDestroy");
        stopVideoStopWaitThread();
        synchronized (mActivitySynchronize) {
            // The orientation is released only on API 27, for the last instance, when an
            // orientation is locked and no recreate is in progress. onPause and onStop apply the
            // same check.
            if(activityCount <= 1 && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1
                    && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && !isRecreateFlag){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                logger.i("[VideoActivity]:onDestroy screen orientation is unspecified");
            }
            isDestroyed = true;
        }

        stopOrientationSensor();
        stopVideoStartThread();
        synchronized(mActivitySynchronize) {
            // Leaves instance set while another instance remains, e.g. a count going from 2 to 1
            // after recreate().
            if(--activityCount <= 0) {
                instance = null;
            }
            else {
                logger.e("[VideoActivity]:onDestroy count error. count:" + activityCount);
            }
        }

        mHandler = null;
    }

    /**
     * Back closes an open device dialog and is consumed; other keys pass on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        logger.t("onKeyDown keyCode:" + keyCode + " Action:" + event.getAction());
        if(audioDeviceLayout.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK){
            audioDeviceLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);    
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.t("[VideoActivity]:onNewIntent Start.");
    }

    /**
     * Tears down in order: cancel the stop wait, mark the screen not running so a late connection
     * unbinds itself, end the start thread, stop video and FPS updates, remove the callback and
     * unbind, release the orientation, and cancel the talk-time timer. onResume starts video again
     * through a fresh connection.
     */
    @Override
    protected void onPause() {
        super.onPause();
        logger.t("[VideoActivity]:onPause Start");
        stopVideoStopWaitThread();
        synchronized(mActivitySynchronize) {
            isRunningActivity = false;
        }

        stopVideoStartThread();

        try {
            VideoController cont = VideoController.getInstance();
            if(cont != null) { cont.stopVideo(); }
        } catch(Exception e) {
            logger.e("onPause stopVideo error", e);
        }

        stopFpsUpdateThread();

        if(mMainController != null)
        {
            removeCallback();

            // Unbinding is tried only when a controller exists. With none, a pending bind stays
            // until its connection arrives and then unbinds itself.
            try{ unbindService(mServiceConnection); }
            catch(Exception e) { logger.e("unbindService. ", e); }
        }
        else
        {
            logger.w("Already unbindService.");
        }

        synchronized(mActivitySynchronize) {
            if(activityCount <= 1 && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1
                    && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && !isRecreateFlag){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                logger.i("[VideoActivity]:onPause screen orientation is unspecified");
            }
        }
        if(updateTimeTimer != null) {updateTimeTimer.cancel(); updateTimeTimer = null;}
        int sysAudioThreadPriority = AppCommonSetting.sysAudioThreadPriority;
    }

    /**
     * Marks the screen running, binds to MainController with flags 0 and starts the talk-time
     * timer if none exists.
     */
    @Override
    protected void onResume() {
        logger.t("[VideoActivity]:onResume Start");
        super.onResume();

        synchronized(mActivitySynchronize) {
            isRunningActivity = true;
        }

        // Flags 0 means no BIND_AUTO_CREATE: the connection is delivered only while the service is
        // running.
        bindService(new Intent(this, MainController.class), mServiceConnection, 0);

        if(updateTimeTimer == null) {
            // Refresh the talk state once per second on the UI handler
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    updateTimeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTalkState();
                        }
                    });
                }
            };
            // The Timer thread only posts; updateTalkState itself runs on updateTimeHandler's
            // thread. The first tick comes at once, and onPause cancels the timer.
            updateTimeTimer = new Timer();
            updateTimeTimer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Cancels the stop wait and the start thread and applies the same orientation rule as onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        logger.t("[VideoActivity]:onStop");
        stopVideoStopWaitThread();
        stopVideoStartThread();

        synchronized(mActivitySynchronize) {
            if(activityCount <= 1 && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1
                    && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && !isRecreateFlag){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                logger.i("[VideoActivity]:onStop screen orientation is unspecified");
            }
        }
    }
    @Override
    public void onVideoDTMFDialClick(View v, String tone) {
        dialPush(tone);
    }

    /**
     * Resets the dialpad rotation to 0 when the effective rotation is not 0.
     */
    @Override
    public void onVideoDialpadForcedRotation() {
        if(dialpadView != null && getRtlLandScapeRotation(baseRotation) != 0) {
            dialpadView.setRotation(0);
        }
    }

    /**
     * End of the menu fade-out: hides the menu, disables its buttons so hidden ones take no taps,
     * and fades the open button back in, clickable.
     */
    public void openBtnMenuOpen() {
        try {
            layoutBottom.setVisibility(View.GONE);

            setMenuBtnClikable(false);
            menuCloseButton.setVisibility(View.INVISIBLE);
            menuOpenButton.setVisibility(View.VISIBLE);
            menuOpenButton.setClickable(true);

            menuButtonLayout.setVisibility(View.VISIBLE);
            Animation openAlpha = new AlphaAnimation(0, 1);
            openAlpha.setDuration(200);
            openAlpha.setFillAfter(true);
            menuOpenButton.startAnimation(openAlpha);
        } catch(Exception e) {
            logger.e("openBtnMenuOpen error", e);
        }
    }

    /**
     * End of the local preview shrink: hides the layout and grows the reopen button from the same
     * pivot.
     */
    public void openBtnVideoLocalOpen() {
        try {
            layoutVideoLocal.setVisibility(View.INVISIBLE);
            btnMenuOpen.setVisibility(View.VISIBLE);
            btnMenuOpen.setClickable(true);
            int pivotX = getScaleAnimationPivotX();
            Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, pivotX, 0);
            scaleAnimation.setDuration(400);
            scaleAnimation.setFillAfter(true);
            btnMenuOpen.startAnimation(scaleAnimation);
        } catch(Exception e) {
            logger.e("openBtnVideoLocalOpen error", e);
        }
    }
    /**
     * End of the reopen button shrink: shows the local preview layout, enables its buttons, grows
     * it in 300 ms and tells the controller the local view is visible.
     */
    public void openLayoutVideoLocal() {
        try {
            btnMenuOpen.setVisibility(View.INVISIBLE);
            layoutVideoLocal.setVisibility(View.VISIBLE);
            layoutVideoLocal.setClickable(true);
            btnMenuClose.setClickable(true);
            int pivotX = getScaleAnimationPivotX();
            Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, pivotX, 0);
            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);
            layoutVideoLocal.startAnimation(scaleAnimation);
            VideoController cont = VideoController.getInstance();
            if(cont != null) cont.setLocalViewVisible(true);
        } catch(Exception e) {
            logger.e("openLayoutVideoLocal error", e);
        }
    }
    /**
     * End of the open button fade: shows the menu, enables its buttons and fades it in over 200
     * ms.
     */
    public void openLayoutVideoMenu() {
        try {
            menuOpenButton.setVisibility(View.INVISIBLE);
            menuCloseButton.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            setMenuBtnClikable(true);
            Animation openAlpha = new AlphaAnimation(0, 1);
            openAlpha.setDuration(200);
            openAlpha.setFillAfter(true);
            layoutBottom.startAnimation(openAlpha);
        } catch(Exception e) {
            logger.e("openLayoutVideoMenu error", e);
        }
    }

    // Crops the given bitmap into a circle and shows it as the caller picture
    public void setParentPicture(Bitmap bmp) {
        // The output is a square of 200 dp, e.g. 400 px at density 2.0. A round rect whose radii
        // equal the side draws a full circle mask, and SRC_IN paints the photo only where the mask
        // is opaque. The photo is scaled into the square without keeping its aspect ratio.
        try {
            int srcWidth = bmp.getWidth();
            int srcHeight = bmp.getHeight();
            DisplayMetrics dMetrics = RES.getDisplayMetrics();
            float mRound = 200 * dMetrics.density;
            int mSize = (int) mRound;

            Bitmap output1 = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output1);

            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            final RectF mRectF = new RectF(0, 0, mRound, mRound);

            canvas.drawRoundRect(mRectF, mRound, mRound, paint);

            Bitmap output2 = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output2);

            Paint paint2 = new Paint();
            canvas.drawBitmap(output1, 0, 0, paint2);
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp, new Rect(0, 0, srcWidth, srcHeight),
                    new Rect(0, 0, mSize, mSize), paint2);

            BitmapDrawable resultBmp = new BitmapDrawable(output2);
            ImageView img = (ImageView) findViewById(R.id.call_voice_image);
            img.setImageDrawable(resultBmp);
        } catch(Exception ex) {
        	logger.e("setParentPicture error", ex);
        }
    }

    /**
     * Lets other components restart encoding. The controller call runs on the UI thread and is
     * skipped once onDestroy has dropped mHandler.
     */
    public void restartEncode() {
        try {
        Handler handler = mHandler;
        if(handler != null) {
        handler.post(new Runnable() {
        	@Override
        	public void run() {
        		logger.t("restartEncode handler");
                try {
                    VideoController cont = VideoController.getInstance();
                    if(cont != null) {cont.restartEncode();}
                }
                catch(Exception e) {
                    logger.e("restartEncode restartEncode error", e);
                }
        	}
        });}
        } catch(Exception e) {
            logger.e("restartEncode Handler post error", e);
        }
    }

    /**
     * Creates a new DTMF handler bound to this activity on every call.
     */
    public void setDtmfImpl() {
        try {
            dtmfImpl = new VideoFunctionDTMFImpl();
            dtmfImpl.onCreateView(this);
            dtmfImpl.setVideoDTMFDialClickListener(this);
        } catch(Exception e) {
            logger.e("setDtmfImpl error", e);
        }
    }

    /**
     * Only stores the transform; setRemoteViewRotationAndScale applies it.
     */
    public void setRemoteViewScale(float scaleX, float scaleY, float translationX, float translationY, int rotation) {
        try {
            remoteScaleX = scaleX;
            remoteScaleY = scaleY;
            remoteTranslationX = translationX;
            remoteTranslationY = translationY;
            remoteRotation = rotation;
        } catch(Exception e) {
            logger.e("setRemoteViewScale error", e);
        }
    }

    /**
     * Applies the stored scale, translation and rotation to the active remote view on the UI
     * thread. It then sets rotationX and rotationY to 0 or 180 from baseRotation and the mirror
     * flags.
     */
    public void setRemoteViewRotationAndScale() {
        try {
        Handler handler = mHandler;
        if(handler != null) {
        handler.post(new Runnable() {
        	@Override
        	public void run() {
                if(isRemoteSurfaceView) {logger.t("setRemoteViewRotationAndScale handler ScaleX:" + remoteSurfaceView.getScaleX() + " ScaleY:" + remoteSurfaceView.getScaleY() + " TranslationX:" + remoteSurfaceView.getTranslationX() + " TranslationY:" + remoteSurfaceView.getTranslationY() + " Rotation:" + remoteSurfaceView.getRotation());}
                else                     {logger.t("setRemoteViewRotationAndScale handler ScaleX:" + remoteTextureView.getScaleX() + " ScaleY:" + remoteTextureView.getScaleY() + " TranslationX:" + remoteTextureView.getTranslationX() + " TranslationY:" + remoteTextureView.getTranslationY() + " Rotation:" + remoteTextureView.getRotation());}

                try {
                    if(isRemoteSurfaceView) {
                        remoteSurfaceView.setScaleX(remoteScaleX);
                        remoteSurfaceView.setScaleY(remoteScaleY);
                        remoteSurfaceView.setTranslationX(remoteTranslationX);
                        remoteSurfaceView.setTranslationY(remoteTranslationY);
                        remoteSurfaceView.setRotation(remoteRotation);
                    }
                    else {
                        remoteTextureView.setScaleX(remoteScaleX);
                        remoteTextureView.setScaleY(remoteScaleY);
                        remoteTextureView.setTranslationX(remoteTranslationX);
                        remoteTextureView.setTranslationY(remoteTranslationY);
                        remoteTextureView.setRotation(remoteRotation);
                    }
                } catch(Exception e) {
                    logger.e("setRemoteViewRotationAndScale handler scale error", e);
                }

                // Mirror the remote view by flipping it around X/Y depending on orientation and mirror flags
                try {
                    int displayModeMe = baseRotation;

                    boolean decodePortrait = true;
                    // Without a controller, the decode orientation counts as portrait.
                    VideoController cont = VideoController.getInstance();
                    if(cont != null) {
                        decodePortrait = cont.getDecodePortrait();
                    }

                    boolean flagX = decodePortrait ? mirrorPortraitFlag : mirrorPortraitFlag;
                	boolean flagY = mirrorLandscapeFlag;
                    // Portrait table. At 0 the flags flip X and Y directly, and at 180 both start
                    // flipped and the flags undo them. At 90 the axes are swapped, and any other
                    // value starts flipped with swapped axes. Example: 90 with only
                    // mirrorPortraitFlag set gives rotationX 0 and rotationY 180.
                    if(isPortrait) {
                        if(displayModeMe == 0) {
                            rotationX = 0;
                            rotationY = 0;
                            if(flagX) rotationX = 180;
                            if(flagY) rotationY = 180;
                        } else if(displayModeMe == 180) {
                            rotationX = 180;
                            rotationY = 180;
                            if(flagX) rotationX = 0;
                            if(flagY) rotationY = 0;
                        } else if(displayModeMe == 90) {
                            rotationX = 0;
                            rotationY = 0;
                            if(flagX) rotationY = 180;
                            if(flagY) rotationX = 180;
                        } else {
                            rotationX = 180;
                            rotationY = 180;
                            if(flagX) rotationY = 0;
                            if(flagY) rotationX = 0;
                        }
                        if(isRemoteSurfaceView) {
                            remoteSurfaceView.setRotationX(rotationX);
                            remoteSurfaceView.setRotationY(rotationY);
                        }
                        else {
                            remoteTextureView.setRotationX(rotationX);
                            remoteTextureView.setRotationY(rotationY);
                        }
                    } else {
                        // Landscape table: 270 and 90 behave like portrait 0, 0 swaps the axes,
                        // and any other rotation starts flipped with swapped axes.
                        if(displayModeMe == 270 || displayModeMe == 90) {
                            rotationX = 0;
                            rotationY = 0;
                            if(flagX) rotationX = 180;
                            if(flagY) rotationY = 180;
                        } else if(displayModeMe == 0) {
                            rotationX = 0;
                            rotationY = 0;
                            if(flagX) rotationY = 180;
                            if(flagY) rotationX = 180;
                        } else {
                            rotationX = 180;
                            rotationY = 180;
                            if(flagX) rotationY = 0;
                            if(flagY) rotationX = 0;
                        }
                        if(isRemoteSurfaceView) {
                            remoteSurfaceView.setRotationX(rotationX);
                            remoteSurfaceView.setRotationY(rotationY);
                        }
                        else {
                            remoteTextureView.setRotationX(rotationX);
                            remoteTextureView.setRotationY(rotationY);
                        }
                    }                
                    logger.t("setRemoteViewRotationAndScale handler portrait:" + isPortrait
                                    + " rotation:" + baseRotation + " decodePortrait:" + decodePortrait
                                    + " mirrorPortrait:" + mirrorPortraitFlag
                                    + " mirrorLandscape:" + mirrorLandscapeFlag
                                    + " rotationX:" + rotationX + " rotationY:" + rotationY
                                    + " flagX:" + flagX + " flagY:" + flagY);
                } catch(Exception e) {
                    logger.e("setRemoteViewRotationAndScale handler rotation error", e);
                }
        	}
        });}
        } catch(Exception e) {
            logger.e("setRemoteViewRotationAndScale Handler post error", e);
        }
    }

    /**
     * Shows the send-start or send-stop icon on btnMenuClose according to isSendingVideo.
     */
    public void updateBtnSend() {
        try {
        if(btnMenuClose != null) {
            btnMenuClose.setImageResource(isSendingVideo ? R.drawable.video_ui_menu_icon_local_send_start_image : R.drawable.video_ui_menu_icon_local_send_stop_image);
        }
        else {logger.e("updateBtnSend mBtnSend is null error");} }
        catch(Exception e) {
            logger.e("updateBtnSend error", e);
        }
    }

	// 1 のとき VideoStopWaitThread は映像を停止しない
	int videoStatus = 1;

	boolean isInitialized = false;

	int zoomCount = 0;

	int voiceImageCloseIntervalMs;

	int voiceImageCloseLimit;

	int voiceImageCloseCounter;

	/**
	 * Polls every 200 ms until video can start. Each pass needs the remote and local surfaces for
	 * the current mode, both readiness flags, 300 ms since the last surface change and a non-zero
	 * encode profile level. When the preview view's size differs from the controller's preview
	 * size, the activity is recreated instead. Otherwise the views are handed over, video starts
	 * and the thread ends.
	 */
	class VideoStartThread extends Thread {

		int retryIntervalMs = 300;
		int sleepIntervalMs = 200;
		long lastCheckTime = 0;
		long elapsedTime = 0;

		@Override
		public void run() {
			logger.t("VideoStartThread start");

			// Each continue waitLoop releases the lock and sleeps again; an interrupt only cuts
			// the sleep short.
			waitLoop:
			while (true) {
				try {
					Thread.sleep(sleepIntervalMs);
				} catch (InterruptedException e) {
				}

				try {
					synchronized (mActivitySynchronize) {
						if (!isVideoStarted) {
							do {

								if (!isRemoteSurfaceView && remoteTextureView == null) {
									// Surface 準備中
									continue waitLoop;
								}
								if (isRemoteSurfaceView && (remoteSurfaceView == null || remoteSurfaceHolder == null)) {
									// Surface 準備中
									continue waitLoop;
								}

								if (!isDirectEncodeFromCamera && (localSurfaceView == null || localSurfaceHolder == null)) {
									// Surface 準備中
									continue waitLoop;
								}
								if (isDirectEncodeFromCamera && previewTextureView == null) {
									// Surface 準備中
									continue waitLoop;
								}

								if (!isDtmfShown) {
									continue waitLoop;
								}
								if (!isLocalViewVisible) {
									continue waitLoop;
								}
								// Surfaces changed less than 300 ms ago. resetVideoStartThread
								// moves lastCheckTime forward on every change.
								elapsedTime = SystemClock.elapsedRealtime();
								if (elapsedTime < lastCheckTime + retryIntervalMs) {
									continue waitLoop;
								}

								VideoController videoController = VideoController.getInstance();
								if (videoController != null) {
									int vWidth = videoController.previewWidth;
									int vHeight = videoController.previewHeight;

									// With the Camera2 API, a sensor orientation of 90 or 270
									// swaps the expected size, e.g. a 1280x720 preview expects a
									// 720x1280 view.
									if (videoController.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
										int rotation = VideoCamera2Manager.orientation;
										if (rotation == 90 || rotation == 270) {
											// size width and height swap
											int vTemp = vHeight;
											vHeight = vWidth;
											vWidth = vTemp;
										}
									}

									// A zero profile level makes the pass retry after the next
									// sleep.
									if (videoController.getEncodeProfileLevel() == 0) {
										// まだ設定されていないのでリトライ
										logger.i("VideoStartThread Profile Level wait");
										continue waitLoop;
									}

									// Size mismatch: the activity is recreated on the UI thread
									// with isRecreateFlag set, and this thread ends without
									// starting video. The new instance starts its own thread.
									if (previewTextureView.getWidth() != vWidth || previewTextureView.getHeight() != vHeight) {

										logger.t("VideoStartThread Recreate. preview size reset. view:" + previewTextureView.getWidth() + "-"
												+ previewTextureView.getHeight() + " ctrl:" + videoController.previewWidth + "-"
												+ videoController.previewHeight);

										try {
											if (mHandler != null) {
												mHandler.post(new Runnable() {
													@Override
													public void run() {
														logger.t("VideoStartThread handler Recreate start");
														try {
															isRecreateFlag = true;
															VideoActivity.this.recreate();
														} catch (Exception e) {
															logger.e("VideoStartThread handler error", e);
														}
													};
												});
											}
										} catch (Exception e) {
											logger.e("VideoStartThread Handler post error", e);
										}

										break;
									}

									logger.t("VideoStartThread start video");

									// Rotation first, then the view handoff, then the start.
									videoController.setRotation(baseRotation);

									videoController.setVideoView(remoteTextureView, remoteSurfaceHolder,
											localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);

									videoController.startVideo();

									// The send state can differ after the start; when it does, the
									// button is updated on the UI thread.
									if (isSendingVideo != videoController.isSendVideo()) {
										isSendingVideo = videoController.isSendVideo();
										try {
											if (mHandler != null) {
												mHandler.post(new Runnable() {
													@Override
													public void run() {
														logger.t("VideoStartThread handler update send button. send:" + isSendingVideo);
														updateBtnSend();
													}
												});
											}
										} catch (Exception e) {
											logger.e("VideoStartThread Handler post error", e);
										}
									}

									// FPS updates run when they are displayed or when the logger
									// level is high.
									if (isFpsDisplay || logger.isLevelHigh()) {
										startFpsUpdateThread();
									}

								}

								// Marked as started even when no controller exists, so the thread
								// ends either way.
								isVideoStarted = true;
								videoStartThread = null;

								// Shows the normal or zoomed local view as the controller reports,
								// or collapses the local preview layout when the controller
								// reports it hidden.
								try {
									if (mHandler != null) {
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												logger.t("VideoStartThread handler localSurfaceView visibility update.");
												try {
													VideoController controller = VideoController.getInstance();
													if (controller!=null) {
														if (controller.isLocalViewVisible()) {
															if (!controller.isLocalZoomViewVisible()) {
																if (!isDirectEncodeFromCamera) {
																	localSurfaceView.setVisibility(View.VISIBLE);
																	localZoomSurfaceView.setVisibility(View.INVISIBLE);
																} else {
																	localTextureView.setVisibility(View.VISIBLE);
																}
															} else {
																if (!isDirectEncodeFromCamera) {
																	localSurfaceView.setVisibility(View.INVISIBLE);
																	localZoomSurfaceView.setVisibility(View.VISIBLE);
																} else {
																	localTextureView.setVisibility(View.INVISIBLE);
																}
															}
														} else {
															closeLayoutVideoLocal();
														}
													}
												} catch (Exception e) {
													logger.e("localSurfaceView visibility update error", e);
												}
											};
										});
									}
								} catch (Exception e) {
									logger.e("localSurfaceView Handler post error", e);
								}

							} while (false);
						} else {
							logger.t("VideoStartThread stop");
							videoStartThread = null;
						}
					}
				} catch (Exception e) {
					// An exception retries after the next sleep instead of ending the thread.
					logger.e("VideoStartThread error", e);
					continue;
				}
				// Any pass that did not continue ends the thread.
				break;
			}

			logger.t("VideoStartThread end");
		}
	}

	/**
	 * Wakes every 20 ms and acts once per second. With the FPS view shown it posts the
	 * controller's FPS text to it; otherwise it still calls getVideoFpsString(false) each second.
	 */
	class FpsUpdateThread extends Thread {

		int sleepIntervalMs = 20;

		@Override
		public void run() {

			logger.t("FpsUpdateThread start");
			fpsLastTime = 0;
			while (!fpsUpdateThreadStopped) {
				try {
					Thread.sleep(sleepIntervalMs);
				} catch (InterruptedException e1) {
					continue;
				}

				long nextTime = SystemClock.elapsedRealtime() / 1000;
				if (nextTime == fpsLastTime) {
					continue;
				}
				fpsLastTime = nextTime;

				do {
					if (isFpsDisplay && textViewVideoFps != null) {
						// UI thread で処理
					} else {
						try {
							VideoController videoController = VideoController.getInstance();
							if (videoController != null) {
								videoController.getVideoFpsString(false);
							}
						} catch (Exception e) {
							logger.e("getVideoFpsString error.", e);
						}
						break;
					}
					try {
						if (mHandler != null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									try {
										VideoController videoController = VideoController.getInstance();
										if (videoController != null) {
											textViewVideoFps.setText(videoController.getVideoFpsString(true));
										}
									} catch (Exception e) {
										logger.e("getVideoFpsString error", e);
									}
								};
							});
						}
					} catch (Exception e) {
						logger.e("fps draw Handler post error", e);
					}
				} while (false);
			}
			logger.t("FpsUpdateThread end");
		}
	}

	/**
	 * Keeps the latest magnetic and accelerometer values and computes angles only on accelerometer
	 * events.
	 */
	private class OrientationSensorEventListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
				if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
					magneticValues = event.values.clone();
				} else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					accelerometerValues = event.values.clone();
				}

				// Magnetic events only refresh magneticValues, so the update rate follows the
				// accelerometer.
				if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
					return;
				}

				// Orientation path. It needs at least one magnetic reading first, remaps axes X
				// and Z, and truncates pitch and roll from radians to whole degrees, e.g. 1.5708
				// rad gives 90. z is passed as 0.
				if (isMagneticField) {
					if (magneticValues != null) {
						SensorManager.getRotationMatrix(inR, I, accelerometerValues, magneticValues);
						SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
						SensorManager.getOrientation(outR, orientationValues);
						orientationPitch = (int) (orientationValues[1] * (180d / Math.PI));
						orientationRoll = (int) (orientationValues[2] * (180d / Math.PI));
						updateBtnRotation(orientationRoll, orientationPitch, 0);
					}
				} else {
					// Accelerometer path: each axis becomes a tilt from angleFromGravity.
					accelerometerX = angleFromGravity(accelerometerValues[0]);
					accelerometerY = angleFromGravity(accelerometerValues[1]);
					accelerometerZ = angleFromGravity(accelerometerValues[2]);
					updateBtnRotation(accelerometerX, accelerometerY, accelerometerZ);
				}
			} catch (Exception e) {
				logger.e("onSensorChanged error", e);
			}
		}

	}

	/**
	 * Gives video three seconds to come back. An interrupt cancels the wait and nothing stops.
	 * Otherwise, if videoStatus is 1, video is back and the screen stays; if not, video and FPS
	 * updates stop and the screen finishes after a further 200 ms.
	 */
	class VideoStopWaitThread extends Thread {

		@Override
		public void run() {
			logger.t("VideoStopWaitThread start");
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				logger.t("VideoStopWaitThread end(cancel)");
				return;
			}

			if (videoStatus == 1) {
				logger.t("VideoStopWaitThread end(enable)");
				return;
			}

			logger.t("VideoStopWaitThread stopVideo");
			try {
				videoStopWaitThread = null;
				VideoController videoController = VideoController.getInstance();
				if (videoController != null) {
					videoController.stopVideo();
				}
			} catch (Exception e) {
				logger.e("VideoStopWaitThread stopVideo error", e);
			}
			stopFpsUpdateThread();
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
			}
			// finish() is called from this worker thread.
			finish();
			logger.t("VideoStopWaitThread end");
		}
	}

	/**
	 * Cancels any stop wait, then stops video and FPS updates. It optionally drops the call after
	 * 200 ms and finishes the screen only when isFinishFlag is set.
	 */
	class VideoStopThread extends Thread {

		boolean isDropCall = true;

		@Override
		public void run() {
			logger.t("VideoStopThread start");
			stopVideoStopWaitThread();
			try {
				VideoController videoController = VideoController.getInstance();
				if (videoController != null) {
					videoController.stopVideo();
				}
			} catch (Exception e) {
				logger.e("VideoStopThread stopVideo error", e);
			}
			stopFpsUpdateThread();
			if (isDropCall) {
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
				}
				if (mMainController != null) {
					try {
						mMainController.dropCall();
					} catch (Exception e) {
						logger.e("RemoteException dropCall error");
					}
				}
			}
			if (isFinishFlag) {
				finish();
			}
			logger.t("VideoStopThread end");
		}
	}

	/**
	 * Closes the voice image after about sampleCountLimit × sampleIntervalMs, e.g. a limit of 10
	 * at 300 ms gives about 3 s. It closes at once if the counter has already reached the limit.
	 */
	class VoiceImageCloseThread extends Thread {

		@Override
		public void run() {
			logger.t("VoiceImageCloseThread start");
			// Counts one step every 300 ms under the lock. startVoiceImageCloseThread may reset
			// sampleCount to 0 in the meantime, which restarts the count. At the limit the panel
			// is hidden with mode 0 and the thread ends, leaving sampleCount at the limit so the
			// next tap starts a new thread.
			while (true) {
				synchronized (mActivitySynchronize) {
					if (sampleCount >= sampleCountLimit) {
						try {
							if (mHandler != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										logger.t("VoiceImageCloseThread handler close voice image");
										setOutgoingTextVisible(false, 0, null, null, null, null, null);
									}
								});
							}
						} catch (Exception e) {
							logger.e("VoiceImageCloseThread Handler post error", e);
						}
						break;
					}
					sampleCount++;
				}
				try {
					Thread.sleep(sampleIntervalMs);
				} catch (InterruptedException e) {
				}
			}
			logger.t("VoiceImageCloseThread end");
		}
	}
}
