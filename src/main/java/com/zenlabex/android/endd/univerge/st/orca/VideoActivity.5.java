package com.zenlabex.android.endd.univerge.st.orca;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.DeviceSelectHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SystemAudioSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TalkState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;

public class VideoActivity extends AppCompatActivity implements
        VideoFunctionDTMFImpl.VideoDTMFDialClickListener {

    public Handler mHandler = new Handler();

    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

    private IMainController mMainController;

    private int callState = 0;

    int displayMode = 1;

    private String incomingCallId = null;

    private transient String remoteTelNumber = "";
    private transient String remoteName = "";
    private transient String remotePhoto = "";
    private transient String remoteCompany = "";
    private transient String remoteDisplayName = "";

    ConstraintLayout layoutBottom;
    ConstraintLayout layoutVideoLocal;
    ImageButton menuOpenButton;
    ImageButton btnMenuOpen;
    ImageButton btnMenuClose;
    ImageButton btnVideoLocalClose;
    View dialpadView;
    ConstraintLayout audioDeviceLayout;
    ConstraintLayout audioDeviceButton0;
    ConstraintLayout audioDeviceButton1;
    ConstraintLayout audioDeviceButton2;
    ConstraintLayout audioDeviceButton6;
    ConstraintLayout audioDeviceButton4;
    private int mSelectType;
    ImageView imageViewLocal;
    ImageView imageViewZoom;
    ImageView bluetoothDeviceRadio;
    ImageView hdmiDeviceRadio;
    ImageView ehsDeviceRadio;

    /**
     * The initial value is 270, so before the first sensor reading the layout uses 270 degrees.
     */
    int baseRotation = 270;

    boolean isRotationInitialized = false;

    /**
     * This holds a direction that has been seen but not yet applied. It is compared with each new
     * reading to restart or continue the wait.
     */
    int pendingRotation = 0;

    // 回転方向の変化を適用するまでの待機時間(ms)
    int rotationDelayMs = 2000;

    /**
     * 0 means no change has been timed yet, which lets the first reading be applied immediately.
     */
    long lastRotationTime = 0;

    private long talkTimeCounter;
    private long talkTimeActivity;
    private long calledUpdateTime;

    public boolean isPortrait = true;

    public boolean mIsGT890 = false;

    public boolean isFinishFlag = false;

    int callDeviceState = 0;

    VideoMenuAnimationListener menuAnimationListener = new VideoMenuAnimationListener();
    boolean isMenuOpen = false;

    VideoLocalAnimationListener localAnimationListener = new VideoLocalAnimationListener();
    boolean isLocalOpen = false;

    VideoFunctionDTMFImpl dtmfImpl;

    SystemAudioSettingInfo systemAudioSettings = null;

    private int audioDeviceType = 0;

    private boolean isMagneticField = false;
    private boolean isAccelerometer = false;

    // センサーの傾きからボタン類の回転方向を求め、一定時間変化が続いた場合に適用する
    private void updateBtnRotation(int x, int y, int z) {
        int rotation = baseRotation;
        if(isMagneticField) {
            if(!isRotationInitialized) {

                // The first reading uses wider, touching x bands and y within ±80, so every x from
                // -180 to 180 maps to a direction. With y outside that range, a fixed rotation is
                // used: 0 in portrait and 270 in landscape.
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
                // The first result is stored as pending so the debounce check below does not
                // restart its wait for it.
                if(baseRotation != rotation) {
                    pendingRotation = rotation;
                    logger.t("updateBtnRotation start rotation:" + rotation);
                }
                isRotationInitialized = true;
            } else {
                // After the first reading the bands are narrower and have gaps, for example x
                // between -150 and -120 or between 30 and 60. A reading in a gap, or with y
                // outside ±60, keeps rotation at baseRotation, so nearly diagonal positions do not
                // flip the buttons.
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
            if (!isRotationInitialized) {
                if (isPortrait) {
                    // At the first reading, a z of 80 or more in either direction uses the fixed
                    // default for the orientation. Otherwise the axis with the larger magnitude
                    // picks the direction.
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
                // The accelerometer path only changes rotation while z is within ±40. Outside that
                // range the last baseRotation is kept.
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

            // Only call states 1, 2 and 3 redraw the caller text, so it is laid out again with the
            // new rotation. Other states draw nothing here.
            switch (callState) {
                case 1:
                case 2:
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

                case 3:    // 着信中の時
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
                    // The video controller gets the new rotation only after all button rotations
                    // have been set.
                    videoController.setRotation(baseRotation);
                }
            } catch (Exception e) {
                logger.e("updateBtnRotation error", e);
            }
        }
    }

    private void updateDeviceButtonImage() {
        try {
            // Image changes are posted to mHandler, which was created with the Looper of the
            // thread that built the activity.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // When callDeviceState is 1, the speaker icon is shown whatever the audio
                    // output type is. An unknown audioDeviceType leaves the current icon
                    // unchanged.
                    if (callDeviceState == 1) {
                        btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_speaker_image);
                    } else {
                        // 上記以外は音声出力先に合わせて表示する
                        switch (audioDeviceType) {
                            case 1:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_speaker_image);
                                break;
                            case 4:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_ehs_image);
                                break;
                            case 0:
                            case 3:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_default_image);
                                break;
                            case 2:
                                btnVideoLocalClose.setImageResource(R.drawable.video_ui_device_icon_bluetooth_image);
                                break;
                            case 6:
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

    private void updateSelectDeviceDialog() {
        logger.t("updateSelectDeviceDialog() Start.");

        try {
            TelephoneState telephoneState = mMainController.getTelephoneState();

            // The display flag is false only when mIsGT890 is set.
            boolean isDisplayedFlg = !(mIsGT890);

            int sysAudioEHSType = 0;

            if(systemAudioSettings != null){
                sysAudioEHSType = systemAudioSettings.sysAudioEHSType ;
            }

            mSelectType = DeviceSelectHelper.getDeviceSelectType(telephoneState,
                    3, isDisplayedFlg, sysAudioEHSType);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    logger.t("updateSelectDeviceDialog() type[" + mSelectType + "]");

                    // mSelectType is a bit mask that picks which device buttons are shown: 0x2 for
                    // button0, 0x1 for button1, 0x4 for button2, 0x8 for button6 and 0x10 for
                    // button4. The field is read when the runnable runs, not when it is posted.
                    audioDeviceButton0.setVisibility((mSelectType & 2) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton1.setVisibility((mSelectType & 1) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton2.setVisibility((mSelectType & 4) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton6.setVisibility((mSelectType & 8) != 0 ? View.VISIBLE : View.GONE);
                    audioDeviceButton4.setVisibility((mSelectType & 0x10) != 0 ? View.VISIBLE : View.GONE);

                    // All radio buttons are cleared first, so at most one is checked. An
                    // audioDevice value not listed below leaves none checked.
                    imageViewLocal.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    imageViewZoom.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    bluetoothDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    hdmiDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);
                    ehsDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_unchecked_image);

                    switch (telephoneState.audioDevice) {
                        case 0:
                            imageViewLocal.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case 1:
                            imageViewZoom.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case 2:
                            bluetoothDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case 6:
                            hdmiDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        case 4:
                            ehsDeviceRadio.setImageResource(R.drawable.device_dialog_radio_button_checked_image);
                            break;
                        default:
                            break;
                    }

                    // These types are bit 0x1 alone, bit 0x1 with exactly one other bit, or -1. In
                    // each case the open device selection layout is hidden.
                    switch (mSelectType) {
                        case -1:
                        case 1:
                        case 3:
                        case 5:
                        case 9:
                        case 17:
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

    private void updateTalkState() {
        long now = SystemClock.elapsedRealtime();
        long old = calledUpdateTime;
        long elapsedTime = now - old;
        // A resync with the service happens when no time is known yet (talkTimeActivity is 0) or
        // once more than 30000 ms has built up in talkTimeCounter. Between resyncs, the local
        // elapsed time is added. On the very first call calledUpdateTime is 0 and elapsed covers
        // the whole uptime, but that value is discarded because talkTimeActivity is still 0. The
        // counter grows only when talkTimeActivity is non-zero, because of short-circuit
        // evaluation.
        if (talkTimeActivity == 0L || 30000L < (talkTimeCounter += elapsedTime)) {
            talkTimeActivity = updateTalkTimeForService();
        } else {
            talkTimeActivity += elapsedTime;
            setTime(secondToHoursString(talkTimeActivity));
        }
        // The timestamp is taken again after the update, so time spent inside this method is not
        // counted.
        calledUpdateTime = SystemClock.elapsedRealtime();
    }

    /**
     * This returns the previous talkTimeActivity when there is no controller, a null TalkState,
     * callState 7 or 8, or an exception. A talkTime of 0 or less is returned without being
     * displayed, which forces another resync on the next update.
     */
    private long updateTalkTimeForService() {
        TalkState talkState = null;
        long time = talkTimeActivity;

        if (mMainController != null) {
            try {
                talkState = mMainController.getTalkState();
                if (talkState != null) {
                    if (talkState.callState != 7) {
                        if (talkState.callState != 8) {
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

            // The counter is reset whenever the controller exists, even if the query failed, so a
            // failing service is asked again only after the next 30000 ms.
            talkTimeCounter = 0L;
        }
        return time;
    }

    /**
     * The table values must stay in ascending order, because the loop stops at the first entry not
     * below |acceleration| / 9.8 and adds 5 for each entry passed. For example, 4.9 gives 0.5,
     * which passes six entries and returns 30. An input of 0 returns 0, and anything from about
     * 9.763 up returns 90. The sign of the input is kept.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        logger.t("dispatchKeyEvent Action:" + ev.getAction() + " KeyCode:" + ev.getKeyCode());

        // The home key is consumed only on ACTION_DOWN in the GT890 reception app. Its ACTION_UP
        // and all other keys go to the default dispatch.
        if (ev.getAction() == KeyEvent.ACTION_DOWN
                && ev.getKeyCode() == KeyEvent.KEYCODE_HOME && AppCommonSetting.isGT890ReceptionApp) {
            // ホームキーをキャプチャし、何もしない
            return true;
        } else {
            return super.dispatchKeyEvent(ev);
        }
    }

    public void onClickBtnAnswer(View view) {
        logger.t("onClickBtnAnswer start");
        if (mMainController != null) {
            try {
                // The voice and video answer calls differ only in the second argument, 2 here and
                // 1 for video.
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

    public void onClickBtnAnswerDrop(View view) {
        logger.t("onClickBtnAnswerDrop start");
        dropCall(incomingCallId);
        logger.t("onClickBtnAnswerDrop end");
    }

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

    public void onClickBtnDropCall(View view) {
        logger.t("onClickBtnDropCall start");
        // isFinishFlag is set before the call is dropped, so it is already true when any drop
        // handling reads it.
        if (callDeviceState == 1) {
            isFinishFlag = true;
        }
        // A null id is passed here, while the answer-screen drop passes incomingCallId.
        dropCall(null);
        logger.t("onClickBtnDropCall end");
    }

    public void onClickBtnDialpad(View view) {
        try {
            int degree = getRtlLandScapeRotation(baseRotation);
            if (dialpadView != null) {
                // Hiding stops the DTMF handler before the pad disappears. Showing sets it up
                // again first and applies the current rotation. In both cases the visibility is
                // saved to preferences.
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

    public void closeLayoutVideoMenu() {
        try {
            // The flag is set before the animation starts, because the shared listener reads it to
            // tell which close animation ended.
            isMenuOpen = false;
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200);
            // setFillAfter keeps the view fully transparent once the animation ends.
            animation.setFillAfter(true);
            animation.setAnimationListener(menuAnimationListener);
            layoutBottom.startAnimation(animation);
        } catch (Exception e) {
            logger.e("closeLayoutVideoMenu error", e);
        }
    }

    public void closeBtnMenuOpen() {
        try {
            // The open button stops taking clicks while it fades, so it cannot be pressed again
            // during the animation.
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

    public void closeLayoutVideoLocal() {
        try {
            isLocalOpen = false;
            // Clicks are disabled before shrinking so that neither the preview nor the menu close
            // button reacts during the 400 ms animation.
            layoutVideoLocal.setClickable(false);
            btnMenuClose.setClickable(false);

            int pivotX = getScaleAnimationPivotX();

            // The pivot is given in absolute pixels: x comes from getScaleAnimationPivotX and y is
            // 0, so the view shrinks toward that point on its top edge.
            Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f, pivotX,0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            animation.setAnimationListener(localAnimationListener);
            layoutVideoLocal.startAnimation(animation);
        } catch (Exception e) {
            logger.e("closeLayoutVideoLocal error", e);
        }
    }

    public void closeBtnVideoLocalOpen() {
        try {
            isLocalOpen = true;
            btnMenuOpen.setClickable(false);

            VideoController videoController = VideoController.getInstance();
            if (videoController != null) {
                // The local preview is hidden before its open button starts shrinking.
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
}
