package com.zenlabex.android.endd.univerge.st.orca;

import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zenlabex.android.endd.univerge.st.orca.service.common.LocaleManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SpecialLogSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;

/**
 * Video リモート表示
 */
public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {
    ImageButton btnRedial;
    ImageButton micButton;
    ImageButton btnDtmf;
    ImageView communicationStateImage;
    TextView communicationStateText;
    ImageButton btnVideoTestMenuHide;

    public Handler mHandler = new Handler();
    private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
    /**
     * This lock guards the thread references and their flags, the start and stop of each thread,
     * and the sample counter check.
     */
    private final Object mActivitySynchronize = new Object();

    // 通信状態
    private int callState = 0;
    // リモート情報
    private transient String remoteTelNumber = "";    //リモート番号
    private transient String remoteName = "";         //リモート名
    private transient String remotePhoto = "";        //リモート画像
    private transient String remoteCompany = "";      //リモート勤務先
    private transient String remoteDisplayName = "";  //リモート表示名称

    // ビデオ 受信
    public boolean isVideoRecvStart = false;

    VideoActivity.VideoStartThread videoStartThread = null;
    boolean isVideoStarted = false;

    /**
     * マイクミュート状態
     */
    int micMuteState = 0;
    /**
     * 送信状態
     */
    boolean isSendingVideo = true;
    /**
     *　デバイス状態
     */
    int callDeviceState = 0;

    FpsUpdateThread fpsUpdateThread = null;
    boolean fpsUpdateThreadStopped = false;

    SpecialLogSettingInfo specialLogSettings = null;

    int sampleCountLimit;
    int sampleCount;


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
                            Uri sourceUri = Uri.parse(path);
                            Bitmap bitmap = null;
                            try {
                                // Any load failure leaves bitmap null, which falls through to the
                                // default user image below.
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceUri);
                            } catch (Exception e) {
                                bitmap = null;
                                logger.e("setOutgoingTextVisible getBitmap error", e);
                            }
                            if (bitmap != null) {
                                setParentPicture(bitmap);
                                isSetImage = true;
                            }
                        }

                        // This runs when path is null or empty, or when loading failed.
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
                        bgend.setVisibility(View.VISIBLE);
                    } else {
                        bgend.setVisibility(View.INVISIBLE);
                    }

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
                } else if (mode == 5){//接続中
                    //デバイスの状態に応じて表示項目を変更
                    if (callDeviceState == 0) {
                        videoOutgoing.setText(lm.getString(getApplicationContext(), R.string.status_connect));
                        videoOutgoing.setVisibility(View.VISIBLE);
                        time.setVisibility(View.VISIBLE);
                        // The status text is shown only if something has already been written into
                        // it. Otherwise it stays in its current state.
                        if(this.communicationStateText.getText() != null && this.communicationStateText.getText().length() > 0) {
                            this.communicationStateText.setVisibility(View.VISIBLE);
                            this.communicationStateImage.setBackgroundResource(R.drawable.orca_connection_state_background);
                        }
                    } else {
                        // In a nonzero device state the status label and timer are hidden. The
                        // packet-loss text follows rtpPacketLossDisplay, and a null settings
                        // object counts as off.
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
                // Even when hiding, the black background stays up during an outgoing call with no
                // remote video. This matches the rule used when showing.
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
        // Rotation is reapplied after every change, including the error path, so newly shown views
        // match the current orientation.
        setOutgoingTextRotation();
    }

    /**
     * 通話時間をセットする
     */
    private void setTime(final String text) {
        // The text is delivered through sendMessageTextHandler rather than set directly. This
        // allows calls from worker threads.
        sendMessageTextHandler(R.id.video_call_talktime, text);
    }

    private void setVideoTestMenuBtnClikable(boolean enabled) {
        try {
        	// If any button is null, the buttons after it in this order keep their old clickable
        	// state.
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
        try {
            synchronized (mActivitySynchronize) {
                // 既存スレッドがあれば何もしない
                if (fpsUpdateThread == null) {
                    // This clears a stop request left by an earlier stopFpsUpdateThread. Without
                    // it, a new thread would start with the flag still true.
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

    private SensorManager sensorManager = null;
    private OrientationSensorEventListener orientationSensorEventListener = null;
    private boolean isMagneticField = false;
    private boolean isAccelerometer = false;

    /**
     * 端末の傾きを検知します
     * 注意: 登録したリスナーは解除するまで残るため、startに対し必ずstopを呼び出すようにしてください
     */
    private void startOrientationSensor(){

        try{
            {// 端末の傾きを判定するロジック
                if (sensorManager == null) {
                    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                }
                if (sensorManager != null) {

                    // A non-null listener means the sensors are already registered. A second start
                    // only logs, so a listener is never registered twice.
                    if (orientationSensorEventListener == null) {
                        orientationSensorEventListener = new OrientationSensorEventListener();
                        // One listener is registered for every matching sensor. A device that
                        // lists several sensors of the same type gets several registrations, and
                        // unregisterListener removes them all at once.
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
                            // Without an accelerometer the tilt check is abandoned. This stop also
                            // unregisters any magnetic-field registration made in the loop and
                            // clears sensorManager.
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
                // sensorManager is cleared even when no listener was registered. The next start
                // fetches it again from getSystemService.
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
        try {
            synchronized (mActivitySynchronize) {
                if (videoStartThread == null) {
                    // The flag is reset and lastCheckTime is stamped before start(), so the thread
                    // never sees a stale value. elapsedRealtime is monotonic and ignores
                    // wall-clock changes.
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
        try {
            // Stop threads are not tracked or deduplicated. Every call starts another one.
            VideoStopThread thread = new VideoStopThread();
            thread.shouldDropCall = isCallDrop;
            thread.start();
        } catch (Exception e){
            logger.e("startVideoStopThread error", e);
        }
    }

    /**
     * スレッド開始：ビデオ停止待ち
     */
    private void startVideoStopWaitThread() {
        try {
            synchronized (mActivitySynchronize) {
                // Only one wait thread exists at a time, and a repeat call while one is alive does
                // nothing.
                if (stopWaitThread == null) {
                    stopWaitThread = new VideoActivity.VideoStopWaitThread();
                    stopWaitThread.start();
                }
            }
        } catch (Exception e) {
            logger.e("startVideoStopWaitThread error", e);
        }
    }

    VideoActivity.VideoStopWaitThread stopWaitThread;

    /**
     * スレッド開始：音声画像クローズ
     */
    private void startVoiceImageCloseThread() {
        boolean isExec = false;
        synchronized (mActivitySynchronize) {
            // A call below the limit only restarts the count at zero and does nothing else. The
            // remote info is redrawn only once sampleCount has reached sampleCountLimit, and the
            // check and the reset share mActivitySynchronize.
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
                                // callState 1 or 2 maps to mode 2 (outgoing) and 3 maps to mode 3
                                // (incoming). Any other value, including 0, maps to mode 5
                                // (connected).
                                if (callDeviceState == 0) {
                                    if (callState == 1 || callState == 2)
                                        setOutgoingTextVisible(true, 2, remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                    else if (callState == 3)
                                        setOutgoingTextVisible(true, 3, remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                    else
                                        setOutgoingTextVisible(true, 5, remotePhoto, remoteName, remoteDisplayName, remoteCompany, remoteTelNumber);
                                } else {
                                    // エンコード情報（解像度・fps・ビットレート）を表示
                                    VideoController videoController = VideoController.getInstance();
                                    if (videoController != null) {
                                        // With a nonzero device state, the name, company and
                                        // number slots show encoder figures instead: resolution,
                                        // fps and bitrate. For example, 640, 480, 15 and 512000
                                        // show "640 * 480", "15 fps" and "512 kbps". The name slot
                                        // is never empty, so the number slot always shows the
                                        // bitrate. The path is null, so no bitmap is looked up.
                                        setOutgoingTextVisible(true, 5, null,
                                                videoController.encodeWidth + " * " + videoController.encodeHeight,
                                                null,
                                                videoController.encodeFramePerSecond + " fps",
                                                videoController.encodeBitrate / 1000 + " kbps");
                                    }
                                }

                                // This reset runs on the UI thread after the redraw, outside
                                // mActivitySynchronize. Every successful pass starts a new
                                // VoiceImageCloseThread, and nothing here tracks or limits those
                                // threads.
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
        try {
            synchronized (mActivitySynchronize) {
                // The stop flag is set before the interrupt, so the thread can see the request
                // even if it is not blocked when interrupted. The flag stays true until the next
                // startFpsUpdateThread.
                fpsUpdateThreadStopped = true;

                if (fpsUpdateThread != null) {
                    // スレッド停止（100ms）
                    try {
                        fpsUpdateThread.interrupt();
                        // The wait is capped at 100 ms, and the lock is held during the wait. The
                        // thread may still be running when the reference is cleared, so a
                        // following start can create a second one.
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
        try {
            synchronized (mActivitySynchronize) {
                // isVideoStarted is set true even when no thread exists. Callers can use it as a
                // done marker after any stop.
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
        try {
            synchronized (mActivitySynchronize) {
                if (stopWaitThread != null) {
                    // The thread is interrupted but not joined. It may still be finishing after
                    // the reference is cleared, and a new one can then be started.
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
        try{
            if (micButton != null) {
                // micMuteState 0 shows the mute-on icon, and any other value shows mute-off.
                micButton.setImageResource((micMuteState == 0) ? R.drawable.video_ui_menu_icon_mic_mute_on_image : R.drawable.video_ui_menu_icon_mic_mute_off_image);
            }
        } catch (Exception e){
            logger.e("updateBtnMic error", e);
        }
    }

}
