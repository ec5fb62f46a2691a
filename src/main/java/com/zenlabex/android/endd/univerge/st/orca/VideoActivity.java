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

public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {

    public static final int FLAG_DISMISS_KEYGUARD = 0x00480000;

    public Handler mHandler = new Handler();

    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

    //Activity終了処理判定フラグ
    public boolean isDestroyed = false;

    //アプリ起動状態フラグ
    private boolean isRunningActivity = true;

    /**
     * This is final so that every synchronized block locks the same monitor; assigning a new
     * object would split the locking.
     */
    private final Object mActivitySynchronize = new Object();


    private int callState = 0;

    int cameraDensity;
    int cameraWidth;
    int cameraHeight;

    static int activityCount;

    /**
     * Static fields are shared by every VideoActivity instance and keep their values when the
     * activity is recreated, so a new instance can still see the views and instance left by the
     * previous one.
     */
    static VideoActivity instance = null;

    static LocalTextureView localTextureView;
    static LocalSurfaceView localSurfaceView;
    static TextureView remoteTextureView;
    static SurfaceView remoteSurfaceView;
    static PreviewTextureView previewTextureView;

    static SurfaceHolder localSurfaceHolder;
    static SurfaceHolder localZoomHolder;
    static LocalZoomSurfaceView localZoomSurfaceView;
    static SurfaceHolder remoteSurfaceHolder;

    int localCameraId = 1;
    int displayMode = 1;

    private String incomingCallId = null;
    /**
     * transient only affects Java serialization. It does not exclude these fields from anything
     * else, and each one starts as an empty string rather than null.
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

    ImageView imageViewLocal;

    ImageView communicationStateImage;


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
    boolean answerBtnVisible = false;

    TextView communicationStateText;

    ImageButton menuOpenButton;
    ImageButton menuCloseButton;

    /**
     * These are ratios from 0.0 to 1.0, one for each angle in the names. For example, _30 is sin
     * 30° = 0.5 and _90 is sin 90° = 1.0.
     */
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
     * 180 + 90 gives 270 degrees as the starting rotation. remoteRotation starts from the same
     * sum.
     */
    int baseRotation = ROTATION_LANDSCAPE_RTL + 90;
    boolean isRotationInitialized = false;
    int pendingRotation = 0;
    /**
     * The value is 2000 ms, that is 2 seconds. lastRotationTime and pendingRotation both start at
     * 0 before any rotation is seen.
     */
    int rotationDelayMs = 2000;
    long lastRotationTime = 0;

    ImageButton btnVideoLocalOpen;
    ImageButton btnVideoLocalClose;
    ImageButton btnMenuOpen;
    ImageButton btnMenuClose;
    VideoFunctionDTMFImpl dtmfImpl;
    View dialpadView;

    /**
     * The end state is chosen by reading isMenuOpen when the animation finishes, not when it
     * starts. Set the flag before starting the animation, and do not change it while the animation
     * runs.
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

    /**
     * An inner-class instance keeps a reference to this activity for as long as an animation holds
     * the listener.
     */
    VideoMenuAnimationListener menuAnimationListener = new VideoMenuAnimationListener();

    boolean isMenuOpen = false;

    /**
     * Like the menu listener, this reads isLocalOpen when the animation ends, so the flag must
     * already hold the target state when the animation is started.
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

    boolean isLocalOpen = false;
    boolean isDtmfShown = false;
    boolean isLocalViewVisible = false;


    /**
     * Portrait is assumed until orientation is checked.
     */
    public boolean isPortrait = true;

    public boolean isRemoteSurfaceView = false;

    //コンストレインID
    private static final int CONSTRAIN_START_TOP = 0;
    /**
     * These IDs must stay distinct, since each one names a different corner pairing.
     */
    private static final int CONSTRAIN_END_BOTTOM = 1;
    private static final int CONSTRAIN_END_TOP = 2;
    private static final int CONSTRAIN_START_BOTTOM = 3;

    /**
     * The talk time refreshes every 1000 ms (1 second). The service update period of 30000 ms is
     * 30 seconds.
     */
    private static final int UPDATE_TALKTIME_PERIOD = 1000;
    private static final int UPDATE_SERVICE_PERIOD = 30000;

    public boolean isDirectEncodeFromCamera = false;

    public boolean mIsGT890 = false;

    /**
     * Hides both the navigation and status bars. With IMMERSIVE_STICKY, a swipe shows the bars
     * only briefly, then they hide again without the app resetting the flags.
     */
    private static final int FLAG_UI_VISIBILITY =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


    private Timer updateTimeTimer;

    private Handler updateTimeHandler;

    //通信時間の保持表示用
    private long talkTimeCounter;

    private long talkTimeActivity;

    private long calledUpdateTime;

    public boolean isVideoRecvStart = false;

    public boolean isFinishFlag = false;

    public boolean isRecreateFlag = false;

    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerLocal;

    private SurfaceHolder.Callback videoCallbackLocal;

    private SurfaceHolder.Callback videoCallbackLocalZoom;

    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerRemote;

    private SurfaceHolder.Callback videoCallbackRemote;

    private TextureView.SurfaceTextureListener videoSurfaceTextureListenerPreview;

    VideoStartThread videoStartThread = null;

    VideoStopWaitThread videoStopWaitThread;

    boolean isVideoStarted = false;

    int micMuteState = 0;

    boolean isSendingVideo = true;

    int callDeviceState = 0;
    int autoFocusMode = 1;

    public TextView textViewVideoFps = null;

    long fpsLastTime = 0;

    public boolean isFpsDisplay = true;

    FpsUpdateThread fpsUpdateThread = null;

    boolean fpsUpdateThreadStopped = false;


    SystemAudioSettingInfo systemAudioSettings = null;
    DisplaySettingInfo displaySettings = null;
    SpecialLogSettingInfo specialLogSettings = null;

    private boolean isRTL = false;
    private int audioDeviceType = 0;

    float remoteScaleX = 1.0f;
    float remoteScaleY = 1.0f;
    float remoteTranslationX = 0;
    float remoteTranslationY = 0;
    int remoteRotation = ROTATION_LANDSCAPE_RTL + 90;

    //向け判定用
    private SensorManager sensorManager = null;
    private OrientationSensorEventListener orientationSensorEventListener = null;

    //向け判定用
    private boolean isMagneticField = false;
    private boolean isAccelerometer = false;

    //向け判定用
    private float[] orientationValues = new float[3];

    //向け判定用
    private float[] magneticValues = null;
    private float[] accelerometerValues = null;

    //向け判定用
    private final double RAD2DEG;
    private final int MATRIX_SIZE;
    private float[] inR;
    private float[] outR;
    private float[] I;

    private int orientationRoll;
    private int orientationPitch;
    private int accelerometerX;
    private int accelerometerY;
    private int accelerometerZ;

    private IMainController mMainController;

    private ServiceConnection mServiceConnection;
    private IMainControllerCallback mCallback;

    private Resources RES;

    private int mSelectType;

    private int rotationY;
    private int rotationX;
    private boolean mirrorLandscapeFlag;
    private boolean mirrorPortraitFlag;
}
