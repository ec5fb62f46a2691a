/*
 * Drives a device camera through the legacy android.hardware.Camera API for video: it probes which
 * preview sizes each camera accepts, keeps the results as a size table saved in preferences, and
 * runs a preview with optional autofocus. A caller gets the single shared instance, calls
 * initialize to supply the controller and Context, then readVideoCameraInfoList to load the saved
 * table and chkCameraInfo to probe cameras and refresh it. setPreviewParam stores the size and
 * TextureView that the next startPreview applies, and stopPreview releases the camera. The probes
 * fill cameraMaxWidth and cameraMaxHeight, and startPreview uses them to cap the preview size, so
 * probing has to come before preview. The table is saved and parsed as a flat string of "width
 * height enable" triples separated by single spaces.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Handler;
import android.view.TextureView;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CameraList;

import java.util.ArrayList;
import java.util.List;

/**
 * カメラ制御処理管理クラス
 */
public final class VideoCameraManager {

    /** インスタンス. */
    private static VideoCameraManager instance = null;

    /** ロガー */
    iMeRuLogger logger = iMeRuLogger.getLogger("VideoController");

    /** エンコーダーコントロールクラス */
    private VideoController videoCtrl = null;

    /** コンテキスト */
    private Context videoContext = null;

    /** プレビュー幅 */
    public int previewWidth = 320;
    /** プレビュー高 */
    public int previewHeight = 240;

    /** プレビュー表示オブジェクト */
    public TextureView previewTextureView = null;

    /** カメラID */
    public int cameraId = 0;

    /** プレビュー最大幅 */
    public int cameraMaxWidth = 0;
    /** プレビュー最大高 */
    public int cameraMaxHeight = 0;

    /** ビデオカメラ情報リスト */
    public ArrayList<VideoCameraInfo> videoCameraInfoList = null;

    /** ハンドラー */
    private Handler mHandler = null;

    /** カメラクラス */
    private Camera mCamera = null;

    /** オートフォーカス */
    int autoFocusMode = 1;
    /** オートフォーカス エラー数 */
    int autoFocusErrorCount = 0;

    /**
     * オートフォーカス結果
     */
    public Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // The failure count stops rising at 5, so a repeatedly failing autofocus logs at most
            // five errors per setAutoFocus call.
            if(!success){
                if(autoFocusErrorCount < 5){
                    autoFocusErrorCount++;
                    logger.e("onAutoFocus error. count:"+autoFocusErrorCount);
                }
            }
            // In mode 1 (single AF), every result cancels the focus cycle, so each setAutoFocus
            // call focuses once; other modes leave the camera's focus state as it is.
            if(autoFocusMode == 1){
                if (mCamera != null){
                    mCamera.cancelAutoFocus();
                }
            }
        }
    };

    /**
     * コンストラクタ
     */
    VideoCameraManager() {
        //インスタンスの設定
        instance = this;
    }

    /**
     * CamcorderProfileの確認<br>
     *
     * 指定品質のプロファイル情報をログ出力し、
     * HIGH品質の解像度の内、最小のものをプレビュー最大サイズとして保持する。
     *
     * @param	cameraId		カメラID
     * @param	quality			品質
     * @param	qualityString	品質文字列（ログ出力用）
     */
    private void chkCamcorderProfileSub(int cameraId,int quality,String qualityString) {

        // hasProfile keeps get from being called for a quality the camera lacks, and the catch is
        // per quality, so one failing profile does not stop the caller's other checks.
        try {
            if (CamcorderProfile.hasProfile(cameraId, quality)) {
                // 解像度の設定
                CamcorderProfile camcorderProfile = CamcorderProfile.get(cameraId, quality);
                logger.t("CamcorderProfile "
                        + "cameraId:" + cameraId
                        + " Quality:" + qualityString
                        + " Width:" + camcorderProfile.videoFrameWidth
                        + " Height:" + camcorderProfile.videoFrameHeight
                        + " FrameRate:" + camcorderProfile.videoFrameRate
                        + " BitRate:" + camcorderProfile.videoBitRate);

                // 最小解像度の取得
                if (quality == CamcorderProfile.QUALITY_HIGH) {
                    // Zero means no value yet; after that, each camera's HIGH profile can only
                    // lower the value. Example: camera 0 gives 1920x1080 and camera 1 gives
                    // 1280x720, so the maximum becomes 1280x720. Width and height are reduced
                    // separately, so the result can pair dimensions taken from different cameras.
                    if (cameraMaxWidth == 0) {
                        cameraMaxWidth = camcorderProfile.videoFrameWidth;
                    } else if (cameraMaxWidth > camcorderProfile.videoFrameWidth) {
                        cameraMaxWidth = camcorderProfile.videoFrameWidth;
                    }
                    if (cameraMaxHeight == 0) {
                        cameraMaxHeight = camcorderProfile.videoFrameHeight;
                    } else if (cameraMaxHeight > camcorderProfile.videoFrameHeight) {
                        cameraMaxHeight = camcorderProfile.videoFrameHeight;
                    }
                }

            }
        } catch (Exception e) {
            logger.e("CamcorderProfile " + "id:" + cameraId + " " + qualityString + " get fail", e);
        }

    }

    /**
     * ビデオカメラの解像度チェック<br>
     *
     * 指定解像度をプレビューサイズとして設定できるか確認し、
     * 結果をカメラ情報リストに追加する。
     *
     * @param	camera		カメラ
     * @param	cameraId	カメラID（ログ出力用）
     * @param	width		幅
     * @param	height		高さ
     *
     * @return	true:チェックOK false:チェックNG
     */
    private boolean chkCameraResolutionSub(Camera camera,int cameraId,int width,int height){

        // The probe relies on setParameters throwing for a size the driver rejects. Either way the
        // outcome is recorded, and the camera keeps the new preview size until the caller releases
        // it.
        boolean rtn = false;

        try {
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(width, height);
            camera.setParameters(params);

            logger.t("Camera Test "
                    + "id:" + cameraId
                    + " width:" + width
                    + " height:" + height);

            rtn = true;
            // カメラ情報の追加
            addVideoCameraInfoList(width,height,true);

        } catch (Exception e) {
            logger.e("Camera Test "
                    + "id:" + cameraId
                    + " width:" + width
                    + " height:" + height
                    + " error"
            );
            // カメラ情報の追加
            addVideoCameraInfoList(width,height,false);

        }

        return rtn;
    }

    /**
     * ビデオカメラ制御クラスのインスタンスを取得する。<p>
     * インスタンスが作成されていない場合、作成する。
     * </p>
     *
     * @return	ビデオカメラ制御クラスインスタンス
     */
    public static VideoCameraManager getInstance() {
        // Creates the object on first use. uninitialize sets instance to null, so the next call
        // builds a fresh manager with default field values.
        if (instance == null) {
            instance = new VideoCameraManager();
        }
        return instance;
    }

    /**
     * カメラ情報リストの取得
     *
     * @param	context		Context	コンテキスト
     * @param	logger		Logger	ロガー
     *
     */
    public static ArrayList<VideoCameraInfo> getVideoCameraInfoList(Context context,iMeRuLogger logger){
        // A null context returns null rather than an empty list. When the stored string is empty,
        // the result is a valid empty list.
        if(context == null){
            if(logger != null){
                logger.e("getVideoCameraInfoList context is null error");
            }
            return null;
        }
        // カメラ情報文字列
        String cameraInfoString = null ;
        // カメラ情報インデックス
        int cameraInfoIndex = 0;
        // カメラ情報
        VideoCameraInfo videoCameraInfo = null;
        // カメラ情報リスト
        ArrayList<VideoCameraInfo> videoCameraInfoList = null;

        try{
            // カメラ情報文字列の取得
            cameraInfoString = GuiPreferenceHelper.getCameraInfo(context);
            if(logger != null){
                logger.t("getVideoCameraInfoList cameraInfoString:"+cameraInfoString);
            }
            videoCameraInfoList = new ArrayList<VideoCameraInfo>();

            // Parses triples of width, height and enable. Example: "320 240 1 640 480 0" gives
            // 320x240 enabled and 640x480 disabled. An incomplete trailing triple is never added.
            if(cameraInfoString != null && cameraInfoString.length() > 0){
                // カメラ情報文字列のスペース区切り文字の取得
                String[] cameraInfoArray = cameraInfoString.split(" ");

                for(int i = 0; i < cameraInfoArray.length; i++){
                    // カメラ情報の取得
                    int value = Integer.valueOf(cameraInfoArray[i].replaceAll(" ", ""));
                    // The running token index modulo 3 picks the field. A new entry is created at
                    // width and added to the list only once its enable token has been read.
                    if(cameraInfoIndex%3 == 0){
                        // カメラ情報のインスタンス作成
                        videoCameraInfo = new VideoCameraInfo();
                        // カメラ情報の追加：幅
                        videoCameraInfo.width = value;
                    } else if(cameraInfoIndex%3 == 1){
                        // カメラ情報の追加：高
                        videoCameraInfo.height = value;
                    } else if(cameraInfoIndex%3 == 2){
                        // カメラ情報の追加：有効
                        videoCameraInfo.enable = (value == 1) ? true : false;
                        // カメラ情報リストのカメラ情報の追加
                        videoCameraInfoList.add(videoCameraInfo);
                    }
                    cameraInfoIndex++;
                }
            }
            return videoCameraInfoList;
        }catch (Exception e){
            if(logger != null){
                logger.e("getVideoCameraInfoList error",e);
            }
        }
        // Reached only after an exception. The list is null if the failure happened before the
        // list was created; otherwise it holds the complete triples parsed before the failure.
        return videoCameraInfoList;

    }

    /**
     * カメラ情報リストの追加
     *
     * <p><b>
     *
     * @param	width		カメラ幅
     * @param	height		カメラ高
     * @param	enable		カメラ有効
     */
    public void addVideoCameraInfoList(int width,int height,boolean enable){
        // With no loaded list, probe results are dropped, so readVideoCameraInfoList has to run
        // first for chkCameraInfo or chkCameraResolution to record anything.
        if(videoCameraInfoList == null){
            return;
        }
        boolean addFlag = true;
        for(int i=0;i<videoCameraInfoList.size();i++){
            VideoCameraInfo videoCameraInfo = videoCameraInfoList.get(i);
            // Sizes are unique by width and height across all cameras. A failure clears the
            // enabled flag and a later success never sets it again. Example: camera 0 accepts
            // 1280x720 and camera 1 rejects it, so the entry ends up disabled. A size stays
            // enabled only if every camera tested accepts it.
            if(videoCameraInfo.width == width && videoCameraInfo.height == height){
                addFlag = false;
                if(enable == false){
                    videoCameraInfo.enable = enable;
                }
                break;
            }
        }
        if(addFlag){
            // カメラ情報の追加
            VideoCameraInfo videoCameraInfo = new VideoCameraInfo();
            videoCameraInfo.width = width;
            videoCameraInfo.height = height;
            videoCameraInfo.enable = enable;
            videoCameraInfoList.add(videoCameraInfo);
        }
    }

    /**
     * カメラ情報のチェック実施<br>
     * OSからカメラ情報を取得
     *
     * <p><b>

     * @return	true:チェックOK false:チェックNG
     */
    public boolean chkCameraInfo(){
        int camCnt = 0;
        Camera camera = null;
        boolean rtn = false;
        int cameraId = 0;

        // カメラ情報リストが登録済みの場合は解像度確認を行わない
        boolean empty = false;
        // A loaded list with four or more entries counts as already probed. In that case no camera
        // is opened and the table is not rewritten, but the profile checks below still run.
        if(videoCameraInfoList != null && videoCameraInfoList.size() >= 4){
            empty = true;
        }
        try{
            // カメラ数の取得
            camCnt = Camera.getNumberOfCameras();
            // With no cameras the loop does not run and the method returns false.
            if(camCnt <= 0){
                // カメラ無し
                logger.t("CamcorderProfile camera is not found");
            }
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            rtn = false;

            for (cameraId = 0; cameraId < camCnt; cameraId++) {
                // カメラ情報の取得
                Camera.getCameraInfo(cameraId, cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    logger.t("CamcorderProfile cameraId:" + cameraId + " IN");
                } else {
                    logger.t("CamcorderProfile cameraId:" + cameraId + " OUT");
                }
                // 解像度の確認
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_LOW,"LOW");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_HIGH,"HIGH");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_QCIF,"QCIF");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_QVGA,"QVGA");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_CIF,"CIF");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_480P,"480P");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_720P,"720P");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_1080P,"1080P");
                chkCamcorderProfileSub(cameraId,CamcorderProfile.QUALITY_2160P,"2160P");


                // パーミッションチェック
                boolean checkPermissionCamera = PermissionUtil.checkPermissionCamera(videoContext);
                if(!checkPermissionCamera){
                    logger.e("Camera no permission");
                }

                if(!empty && checkPermissionCamera){
                    // 当該データが存在しない場合の処理
                    try {
                        // Each camera is opened in turn and tested at five fixed sizes. An open
                        // failure is logged and the loop moves on to the next camera.
                        camera = Camera.open(cameraId);
                        List<int[]>  supportRate= camera.getParameters().getSupportedPreviewFpsRange();
                        for (int index = 0; index < supportRate.size(); index++) {
                            logger.t("SupportedPreviewFpsRange id:" + cameraId + " min:" + supportRate.get(index)[0] + " max:" + supportRate.get(index)[1]);
                        }

                        // カメラの解像度の確認
                        chkCameraResolutionSub(camera, cameraId, 320, 240);
                        chkCameraResolutionSub(camera, cameraId, 352, 288);
                        chkCameraResolutionSub(camera, cameraId, 640, 480);
                        chkCameraResolutionSub(camera, cameraId, 720, 480);
                        chkCameraResolutionSub(camera, cameraId, 1280, 720);

                        // カメラの解放
                        camera.release();

                    } catch (Exception e) {
                        logger.e("Camera open error", e);
                    }
                }

                // Becomes true once any camera has been visited, even if opening it failed or
                // permission was missing.
                rtn = true;
            }
        }catch (Exception e){
            logger.e("CamcorderProfile error",e);
        }

        // Saves only when probing could have changed the list, so an already probed table stays as
        // stored.
        if(!empty){
            // カメラ情報リストの書き出し
            writeVideoCameraInfoList();
        }
        return rtn;
    }

    /**
     * カメラ解像度のチェック実施<br>
     * 登録済のカメラ解像度かチェック<br>
     *
     * <p><b>

     * @param	width		カメラ幅
     * @param	height		カメラ高
     *
     * @return	true:既に有効な解像度が登録済 <br>
     *          false:無効な解像度が登録 && 新規登録
     */
    public boolean chkCameraResolution(int width, int height){

        // A known size returns its stored flag without opening any camera. A null list returns
        // false and probes nothing.
        boolean addFlag = true;
        if(videoCameraInfoList == null){
            return false;
        }
        for(int i=0;i<videoCameraInfoList.size();i++){
            VideoCameraInfo videoCameraInfo = videoCameraInfoList.get(i);
            if(videoCameraInfo.width == width && videoCameraInfo.height == height){
                addFlag = false;
                return videoCameraInfo.enable;
            }
        }
        // An unknown size is tested on every camera and recorded, and the method still returns
        // false. Only a later call for the same size returns the probed result.
        if(addFlag){
            Camera.CameraInfo cameraInfo;
            // カメラ数の取得
            int camCnt = Camera.getNumberOfCameras();
            if(camCnt > 0){
                cameraInfo = new Camera.CameraInfo();
                for (int cameraId = 0; cameraId < camCnt; cameraId++) {
                    try {
                        Camera camera = Camera.open(cameraId);

                        // カメラの解像度の確認
                        chkCameraResolutionSub(camera, cameraId, width, height);

                        // カメラの解放
                        camera.release();

                    } catch (Exception e) {
                        logger.e("Camera open error", e);
                    }
                }
            }
        }

        // カメラ情報リストの書き出し
        writeVideoCameraInfoList();
        return false;
    }

    /**
     * カメラ情報リストのクリア
     *
     * <p><b>

     */
    public void clearVideoCameraInfoList(){
        // Setting the list to null, not just emptying it, turns addVideoCameraInfoList and the
        // chkCameraInfo probes into no-ops until the list is read again.
        if(videoCameraInfoList != null){
            videoCameraInfoList.clear();
            videoCameraInfoList = null;
            logger.i("clearVideoCameraInfoList clear");
        }
    }

    /**
     * カメラ情報の取得<p>
     *
     * <p><b>
     *
     * @return	カメラ情報
     */
    public CameraList[] getCameraInfo() {

        // Returns an array indexed by camera id, with facing 0 for a front camera and 1 for any
        // other. It returns null when there are no cameras or the count query throws. A failure
        // partway through leaves later slots null.
        int cameraCnt = 0;
        CameraList cameraList[] = null;
        try{
            cameraCnt = Camera.getNumberOfCameras();

            if(cameraCnt > 0){
                cameraList = new CameraList[cameraCnt];
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (int cameraId = 0; cameraId < cameraCnt; cameraId++) {

                    // カメラ情報の取得
                    Camera.getCameraInfo(cameraId, cameraInfo);

                    cameraList[cameraId] = new CameraList();
                    cameraList[cameraId].id = cameraId;

                    if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                        cameraList[cameraId].facing = 0;
                        logger.t("camera device[" + cameraList[cameraId].id + "][in]");
                    } else {
                        cameraList[cameraId].facing = 1;
                        logger.t("camera device[" + cameraList[cameraId].id + "][out]");
                    }

                }
            } else {
                logger.t("no camera device");
            }

        }catch (Exception e){
            logger.e("getCameraInfo error",e);
        }

        return cameraList;
    }

    /**
     * カメラマネージャーの初期化<p>
     *
     * ビデオカメラ制御クラス、コンテキストなどの設定を保持し、カメラ制御機能を初期化する。
     *
     * <p><b>

     * @param	videoCtrl	VideoController	ビデオカメラ制御クラス
     * @param	context		Context	コンテキスト
     *
     * @return	処理結果<br>
     *         1：処理成功した場合<br>
     */
    public int initialize(
            VideoController videoCtrl,
            Context context
    ) {
        // Only stores references; no camera is touched. Every later method that uses videoCtrl or
        // the Context depends on this call.
        logger.i("initialize");
        this.videoCtrl = videoCtrl;
        this.videoContext = context;
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * カメラソフトのプレビューが開始されたか否かを返す。<p>
     *
     *
     * <p><b>
     *
     * @return	true：カメラソフトのプレビューが開始された<br>
     *      	false：カメラソフトのプレビューが開始されていない
     */
    public boolean isStartPreview() {
        boolean startPreview = false;
        // mCamera is set right after Camera.open in startPreview. This reports true from that
        // point until stopPreview or a failed setParameters clears it, even if a later step
        // failed.
        if(mCamera != null){
            startPreview = true;
        }
        return startPreview;
    }

    /**
     * ビデオカメラ情報の読み込み
     *
     *
     * <p><b>
     *
     */
    public void readVideoCameraInfoList(){
        // カメラ情報リストのクリア
        clearVideoCameraInfoList();
        // Replaces the in-memory table with the saved one. With no Context from initialize, the
        // list becomes null.
        videoCameraInfoList = getVideoCameraInfoList(videoContext,logger);
    }

    /**
     * カメラマネージャーの設定(プレビュー)。<p>
     *
     * カメラソフトのプレビューサイズとプレビュー用TextureViewを保持する。
     *
     * <p><b>

     * @param width プレビュー横幅		int
     * @param height プレビュー縦幅		int
     * @param previewTextureView プレビュー用TextureView		TextureView
     * @param mHandler プレビューハンドラ		Handler
     *
     * @return 処理結果
     *            処理成功の場合は1を返す。
     */
    public int setPreviewParam(
            int width,
            int height,
            TextureView previewTextureView,
            Handler mHandler
    ) {
        logger.i("setPreview");
        // Takes effect only on the next startPreview; a preview that is already running is not
        // changed.
        this.previewWidth = width;
        this.previewHeight = height;
        this.previewTextureView = previewTextureView;
        this.mHandler = mHandler;
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * カメラ情報リストの有効フラグのリセット<br>
     *
     *
     * <p><b>

     */
    public void resetVideoCameraInfoList(){
        // Keeps every size but marks all of them disabled, so any later probe failure or success
        // leaves them disabled under addVideoCameraInfoList's rule.
        if(videoCameraInfoList == null){
            return;
        }
        for(int i=0;i<videoCameraInfoList.size();i++){
            VideoCameraInfo videoCameraInfo = videoCameraInfoList.get(i);
            videoCameraInfo.enable = false;
        }
    }

    /**
     * プレビュー開始<br>
     *
     * カメラをオープンし、カメラのプレビュー設定を実行してプレビューを開始する。
     *
     * <p>

     * @param	cameraId			カメラID<br>
     *     	   0: 通常カメラ<br>
     * 	      　1: 自撮りカメラ
     *
     * @return	処理結果<br>
     *     正数：処理成功した場合<br>
     *     負数：なんらかの理由で失敗した場合
     */
    public int startPreview(
            int cameraId
    ) {
        logger.i("startPreview. ID:"+cameraId);
        int fps_min = 0;
        int fps_max = 0;

        try {
            this.cameraId = cameraId;
            // カメラオブジェクトの取得
            mCamera = Camera.open(cameraId);

            // カメラパラメータの取得
            Camera.Parameters camParam = mCamera.getParameters();

            // プレビューサイズの決定
            int previewWidth_t = this.previewWidth;
            int previewHeight_t = this.previewHeight;
            // If either dimension is over the limit, both are replaced together. Example: 800x400
            // with a maximum of 640x480 becomes 640x480.
            if (previewWidth_t > cameraMaxWidth || previewHeight_t > cameraMaxHeight) {
                logger.t("startPreview camera pixel size over");
                previewWidth_t = cameraMaxWidth;
                previewHeight_t = cameraMaxHeight;
            }
            camParam.setPreviewSize(previewWidth_t, previewHeight_t);

            List<int[]> supportRate = camParam.getSupportedPreviewFpsRange();

            // Ranges are in frames per second times 1000. Above 15 encode fps, only an exact
            // 30000-30000 range is chosen; otherwise only 15000-15000. If no exact range exists,
            // the driver default stays.
            for (int index = 0; index < supportRate.size(); index++) {
                 fps_min = supportRate.get(index)[0];
                 fps_max = supportRate.get(index)[1];
                // videoCtrl comes from initialize; if it is null the outer catch returns ERROR.
                if (videoCtrl.encodeFramePerSecond > 15) {
                    if (fps_min == 30000 && fps_max == 30000) {
                        camParam.setPreviewFpsRange(fps_min, fps_max);
                        logger.t("setPreviewFpsRange 30");
                    }
                } else {
                    if (fps_min == 15000 && fps_max == 15000) {
                        camParam.setPreviewFpsRange(fps_min, fps_max);
                        logger.t("setPreviewFpsRange 15");
                    }
                }
            }

            // On failure the camera is released and cleared so isStartPreview reports false and a
            // later startPreview can open it again.
            try {
                mCamera.setParameters(camParam);
            } catch (Exception e) {
                logger.e("startPreview camera setParameters error", e);
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }

                return MediaControllerInfo.ERROR;
            }

            try {
                // カメラパラメータの取得
                camParam = mCamera.getParameters();
                // プレビューサイズの取得
                Camera.Size previewSize = camParam.getPreviewSize();
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
                // Bits per pixel of the preview format are handed to the controller together with
                // the final size.
                videoCtrl.previewBitsPerPixel = ImageFormat.getBitsPerPixel(camParam.getPreviewFormat());
                logger.t("camera preview size. width:" + previewWidth + " height:" + previewHeight + " bpp:" + videoCtrl.previewBitsPerPixel);

                logger.i("camera Antibanding:" + camParam.getAntibanding());
                logger.i("camera AutoExposureLock:" + camParam.getAutoExposureLock());
                logger.i("camera AutoWhiteBalanceLock:" + camParam.getAutoWhiteBalanceLock());
                logger.i("camera ColorEffect:" + camParam.getColorEffect());
                logger.i("camera FocusMode:" + camParam.getFocusMode());
                logger.i("camera JpegQuality:" + camParam.getJpegQuality());
                logger.i("camera JpegThumbnailQuality:" + camParam.getJpegThumbnailQuality());
                logger.i("camera MaxZoom:" + camParam.getMaxZoom());
                logger.i("camera PictureFormat:" + camParam.getPictureFormat());
                logger.i("camera SceneMode:" + camParam.getSceneMode());
                logger.i("camera VideoStabilization:" + camParam.getVideoStabilization());
                logger.i("camera WhiteBalance:" + camParam.getWhiteBalance());
                logger.i("camera Zoom :" + camParam.getZoom());
                logger.i("camera isAutoExposureLockSupported:" + camParam.isAutoExposureLockSupported());
                logger.i("camera isAutoWhiteBalanceLockSupported:" + camParam.isAutoWhiteBalanceLockSupported());
                logger.i("camera isSmoothZoomSupported:" + camParam.isSmoothZoomSupported());
                logger.i("camera isZoomSupported:" + camParam.isZoomSupported());

            } catch (Exception e) {
                logger.e("startPreview getParameters error", e);
            }

            try {
                // プレビュー用SurfaceTextureの設定
                SurfaceTexture st = previewTextureView.getSurfaceTexture();
                // The texture buffer is sized to the preview. A failure, such as a missing
                // TextureView from setPreviewParam, is logged and the preview is still started.
                st.setDefaultBufferSize(previewWidth, previewHeight);
                mCamera.setPreviewTexture(st);
            } catch (Exception e) {
                logger.e("startPreview setPreviewTexture error", e);
            }
            // A rotation of 0 leaves the display orientation at the driver default.
            if (videoCtrl.cameraRotation != 0) {
                mCamera.setDisplayOrientation(videoCtrl.cameraRotation);
                logger.t("startPreview setDisplayOrientation " + videoCtrl.cameraRotation);
            }
            // プレビュー開始
            mCamera.startPreview();


        } catch (Exception e) {
            // Unlike the setParameters failure, this path does not release the camera, so
            // isStartPreview can still report true.
            logger.e("startPreview camera error", e);
            return MediaControllerInfo.ERROR;
        }
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * カメラマネージャーの設定(オートフォーカス)<p>
     *
     * カメラソフトのオートフォーカス設定を行う。
     *
     * <p><b>

     * @param	mode		フォーカスモード<br>
     *        　　 0: なし<br>
     *
     *          1: シングル AF<br>
     *
     * @return	処理結果<br>
     *     正数：処理成功した場合<br>
     *     負数：なんらかの理由で失敗した場合
     */
    public int setAutoFocus(
            int mode
    ){
        // Autofocus needs an open camera from startPreview. Resetting the count gives each request
        // a fresh budget of five logged failures.
        if(mCamera == null){
            logger.e("setAutoFocus camera is null error");
            return MediaControllerInfo.ERROR;
        }
        autoFocusMode = mode;
        autoFocusErrorCount = 0;
        mCamera.autoFocus(autoFocusCallback);
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * カメラマネージャのズーム設定<p>
     *
     * 処理なし。
     */
    public void setCamera2Zoom(){
    }

    /**
     * プレビュー停止<br>
     *
     * カメラプレビューの停止を行う。
     * カメラのリソースを解放して、プレビューを停止する。
     *
     * <p>

     *
     * @return	処理結果<br>
     *     正数：処理成功した場合
     */
    public int stopPreview() {
        logger.i("stopPreview");
        try {
            // Stopped, released and then nulled, so isStartPreview reports false and a later
            // startPreview can open the camera again. When no camera is open, the call still
            // returns SUCCESS.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            logger.e("stopPreview camera error", e);
        }

        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Drops the controller, Context and singleton reference without touching mCamera, so
     * stopPreview has to come first to release the camera.
     */
    public int uninitialize() {
        logger.i("uninitialize");
        videoCtrl = null;
        videoContext = null;
        // インスタンスのクリア
        instance = null;
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * カメラ情報リストの書き出し<br>
     *
     *
     * <p><b>

     */
    public void writeVideoCameraInfoList(){

        // Writes the format getVideoCameraInfoList parses. Example: 320x240 enabled and 1280x720
        // disabled become "320 240 1 1280 720 0". Nothing is saved without both a list and a
        // Context.
        if(videoCameraInfoList != null && videoContext != null){
            StringBuilder infoBuf = new StringBuilder();
            for(int i=0;i<videoCameraInfoList.size();i++){
                VideoCameraInfo videoCameraInfo = videoCameraInfoList.get(i);
                int endStatus = 1;
                if(videoCameraInfo.enable == false){
                    endStatus = 0;
                }

                if(i>0){
                    infoBuf.append(" ");
                }
                infoBuf.append(videoCameraInfo.width);
                infoBuf.append(" ");
                infoBuf.append(videoCameraInfo.height);
                infoBuf.append(" ");
                infoBuf.append(endStatus);
            }
            // カメラ情報の書き出し
            GuiPreferenceHelper.setCameraInfo(videoContext,infoBuf.toString());
            logger.t("writeVideoCameraInfoList cameraInfoString:"+infoBuf);
        }
    }

}
