package com.zenlabex.android.endd.univerge.st.orca;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {

    public Handler mHandler = new Handler();

    public boolean isDestroyed = false;

    private int rotationX;
    private int rotationY;
    private boolean mirrorLandscapeFlag;
    private boolean mirrorPortraitFlag;

    public boolean isPortrait = true;

    public boolean isRecreateFlag = false;
    boolean isSendingVideo = true;
    int callDeviceState = 0;

    View dialpadView;

    float remoteScaleX = 1.0f;
    float remoteScaleY = 1.0f;
    float remoteTranslationX = 0.0f;
    float remoteTranslationY = 0.0f;
    int remoteRotation = 270;

    private IMainController mMainController;
    private ServiceConnection mServiceConnection;
    private Resources RES;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.t("[VideoActivity]:onDestroy");
        stopVideoStopWaitThread();
        synchronized (mActivitySynchronize) {
            // The orientation lock is released only on API 27 (O_MR1), only for the last live
            // instance, and never while the activity is being recreated. Otherwise a recreation
            // would lose the requested orientation. onPause and onStop repeat the same check.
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
            // The counter is shared by all instances, so instance is cleared only when the last
            // one is destroyed. A count above zero after the decrement is logged as an error and
            // instance is kept.
            if(--activityCount <= 0) {
                instance = null;
            }
            else {
                logger.e("[VideoActivity]:onDestroy count error. count:" + activityCount);
            }
        }

        // Posters read mHandler into a local and skip posting when it is null, so clearing it here
        // stops new UI work from being queued after destroy.
        mHandler = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        logger.t("onKeyDown keyCode:" + keyCode + " Action:" + event.getAction());
        // While the audio device panel is showing, Back only hides the panel and is consumed, so
        // the activity is not finished.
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

        // removeCallback runs before unbind while mMainController is still set. A null controller
        // means the unbind has already happened, so a second unbindService is not attempted.
        if(mMainController != null)
        {
            removeCallback();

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
        // The timer is cancelled and cleared so that onResume builds a new one. Without this, each
        // resume would add another ticking timer.
        if(updateTimeTimer != null) {updateTimeTimer.cancel(); updateTimeTimer = null;}
        int sysAudioThreadPriority = AppCommonSetting.sysAudioThreadPriority;
    }

    @Override
    protected void onResume() {
        logger.t("[VideoActivity]:onResume Start");
        super.onResume();

        synchronized(mActivitySynchronize) {
            isRunningActivity = true;
        }

        // Flag 0 binds without BIND_AUTO_CREATE, so the connection forms only if MainController is
        // already running.
        bindService(new Intent(this, MainController.class), mServiceConnection, 0);

        // Only one timer exists at a time; onPause cancels it and sets it to null.
        if(updateTimeTimer == null) {
            // Refresh the talk state once per second on the UI handler
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the refresh is posted to
                    // updateTimeHandler rather than touching views here.
                    updateTimeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTalkState();
                        }
                    });
                }
            };
            updateTimeTimer = new Timer();
            // Delay 0 runs the first refresh at once, then every 1000 ms.
            updateTimeTimer.schedule(timerTask, 0, 1000);
        }
    }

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

    @Override
    public void onVideoDialpadForcedRotation() {
        // The dialpad rotation is reset to 0 only when getRtlLandScapeRotation gives a nonzero
        // value for the current baseRotation.
        if(dialpadView != null && getRtlLandScapeRotation(baseRotation) != 0) {
            dialpadView.setRotation(0);
        }
    }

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

    public void openBtnVideoLocalOpen() {
        try {
            layoutVideoLocal.setVisibility(View.INVISIBLE);
            btnMenuOpen.setVisibility(View.VISIBLE);
            btnMenuOpen.setClickable(true);
            int pivotX = getScaleAnimationPivotX();
            // Scales from 0 to full size around an absolute pixel pivot on the X axis and y = 0,
            // so the button grows out from the top edge.
            Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, pivotX, 0);
            scaleAnimation.setDuration(400);
            // Fill-after keeps the final frame once the animation ends, so the view does not snap
            // back to its pre-animation state.
            scaleAnimation.setFillAfter(true);
            btnMenuOpen.startAnimation(scaleAnimation);
        } catch(Exception e) {
            logger.e("openBtnVideoLocalOpen error", e);
        }
    }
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

            // A corner radius equal to the full side is clamped by the canvas to half the side, so
            // this draws a filled circle that serves as the mask.
            canvas.drawRoundRect(mRectF, mRound, mRound, paint);

            Bitmap output2 = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output2);

            Paint paint2 = new Paint();
            canvas.drawBitmap(output1, 0, 0, paint2);
            // SRC_IN keeps the picture's pixels only where the mask drawn just before is opaque.
            // Everything outside the circle becomes transparent.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp, new Rect(0, 0, srcWidth, srcHeight),
                    new Rect(0, 0, mSize, mSize), paint2);

            // The single-argument constructor does not take the density from RES, so the drawable
            // may be scaled differently from a resource bitmap.
            BitmapDrawable resultBmp = new BitmapDrawable(output2);
            ImageView img = (ImageView) findViewById(R.id.call_voice_image);
            img.setImageDrawable(resultBmp);
        } catch(Exception ex) {
        	logger.e("setParentPicture error", ex);
        }
    }

    public void restartEncode() {
        try {
        // Copying to a local avoids a null race with onDestroy, which sets mHandler to null.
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
     * This only stores the values; nothing changes on screen until setRemoteViewRotationAndScale
     * posts them to the UI thread.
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

    public void setRemoteViewRotationAndScale() {
        try {
        Handler handler = mHandler;
        if(handler != null) {
        handler.post(new Runnable() {
        	@Override
        	public void run() {
                if(isRemoteSurfaceView) {logger.t("setRemoteViewRotationAndScale handler ScaleX:" + remoteSurfaceView.getScaleX() + " ScaleY:" + remoteSurfaceView.getScaleY() + " TranslationX:" + remoteSurfaceView.getTranslationX() + " TranslationY:" + remoteSurfaceView.getTranslationY() + " Rotation:" + remoteSurfaceView.getRotation());}
                else                     {logger.t("setRemoteViewRotationAndScale handler ScaleX:" + remoteTextureView.getScaleX() + " ScaleY:" + remoteTextureView.getScaleY() + " TranslationX:" + remoteTextureView.getTranslationX() + " TranslationY:" + remoteTextureView.getTranslationY() + " Rotation:" + remoteTextureView.getRotation());}

                // Scale and rotation are applied in a separate try block from the flips below, so
                // a failure here does not skip the mirroring.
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
                    VideoController cont = VideoController.getInstance();
                    if(cont != null) {
                        decodePortrait = cont.getDecodePortrait();
                    }

                    // flagX always follows mirrorPortraitFlag and flagY follows
                    // mirrorLandscapeFlag.
                    boolean flagX = decodePortrait ? mirrorPortraitFlag : mirrorPortraitFlag;
                	boolean flagY = mirrorLandscapeFlag;
                    // In portrait the base flip depends on baseRotation. At 0 there is no flip and
                    // flagX flips X. At 180 both axes start flipped and the flags undo them. At 90
                    // the axes swap, so flagX flips Y. Any other value, including 270, starts
                    // flipped with swapped axes.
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
                        // In landscape, 90 and 270 behave like portrait 0. At 0 the axes swap, and
                        // any other value starts with both axes flipped. For example, landscape at
                        // 0 with only flagY set gives rotationX 180 and rotationY 0.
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

    public void updateBtnSend() {
        try {
        if(btnMenuClose != null) {
            // The local-view icon shows the send-start image while isSendingVideo is true and the
            // send-stop image otherwise.
            btnMenuClose.setImageResource(isSendingVideo ? R.drawable.video_ui_menu_icon_local_send_start_image : R.drawable.video_ui_menu_icon_local_send_stop_image);
        }
        else {logger.e("updateBtnSend mBtnSend is null error");} }
        catch(Exception e) {
            logger.e("updateBtnSend error", e);
        }
    }

    private Timer updateTimeTimer;
    private Handler updateTimeHandler;
    /**
     * This count is static, so it spans every VideoActivity instance. It is decremented in
     * onDestroy and gates both the clearing of instance and the orientation reset.
     */
    static int activityCount = 0;
    static VideoActivity instance = null;
    private boolean isRunningActivity = true;
    private final Object mActivitySynchronize = new Object();
    /**
     * These remote views are static and shared by all instances; isRemoteSurfaceView selects which
     * one the scale and flip code touches.
     */
    static SurfaceView remoteSurfaceView;
    static TextureView remoteTextureView;
    int displayMode = 1;
    /**
     * Expected values are 0, 90, 180 or 270. The flip mapping treats any unlisted value like its
     * last branch.
     */
    int baseRotation = 270;
    long lastRotationTime = 0;

    ImageButton btnMenuOpen;
    ConstraintLayout layoutBottom;
    ConstraintLayout layoutVideoLocal;
    ImageButton btnMenuClose;

    VideoMenuAnimationListener menuAnimationListener = new VideoMenuAnimationListener();

    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
    ConstraintLayout menuButtonLayout;
    public boolean isRemoteSurfaceView = false;
    VideoFunctionDTMFImpl dtmfImpl;
    ConstraintLayout audioDeviceLayout;
    ImageButton menuOpenButton;
    ImageButton menuCloseButton;
}
