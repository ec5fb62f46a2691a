/*
 * Wraps the Android Camera2 API for video: it opens a camera chosen by its index in the camera id
 * list, sends its frames to a TextureView preview (and also to an encoder Surface in direct-encode
 * mode), and keeps one repeating request running on the caller's Handler. Calls must come in
 * order: initialize supplies the CameraManager, setPreviewParam stores the surfaces and handler,
 * and startPreview opens the device. After that, onOpened builds the request and session, and
 * onConfigured picks an FPS range and starts the repeating request. The kept request builder is
 * reused by the auto focus and zoom methods, and stopPreview closes the session and device. The
 * class also keeps a width/height/enable resolution list, filled from the camera's SurfaceTexture
 * output sizes and stored in preferences as a space-separated string.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CameraList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * Camera2 video capture class (control class).<br>
 * This class is singleton.
 */
public final class VideoCamera2Manager {
    // logger
    iMeRuLogger logger = iMeRuLogger.getLogger("VideoController");

    /** Video control objects */
    private VideoController				videoCtrl 				= null;
    /**
     * Set by initialize and cleared by uninitialize; used for the camera permission check in
     * startPreview and for reading and writing the stored resolution list.
     */
    private Context						videoContext 			= null;

    /** Camera preview size */
    public int							previewWidth 			= 320;
    /**
     * Used in onOpened as the default buffer size of the preview SurfaceTexture, so the camera
     * produces frames of this size; 320x240 until a setPreviewParam call replaces it.
     */
    public int							previewHeight 			= 240;
    /** Camera preview surface */
    public TextureView					previewTextureView 		= null;
    /**
     * Only used when isDirectEncodeFromCamera is true, as a second target of the request and a
     * second output of the capture session.
     */
    public Surface						captureSurface 			= null;
    /**
     * An index into CameraManager.getCameraIdList(), not the id string itself; startPreview sets
     * it, and onConfigured and setCamera2Zoom use it again to fetch the same camera's
     * characteristics.
     */
    public int							cameraId 		= 0;

    /** List of supported camera resolution */
    public ArrayList<VideoCameraInfo> 	videoCamera2InfoList		= null;

    /** Camera2 objects */
    private Handler 					mHandler					= null;
    /**
     * Obtained in initialize; every camera lookup in this class goes through it, so those methods
     * need initialize to have run first.
     */
    private CameraManager 				mCameraManager 				= null;
    /**
     * Set in onOpened, and set back to null by stopPreview or by the disconnect and error
     * callbacks; isStartPreview reports whether it is set.
     */
    private CameraDevice 				mCameraDevice				= null;
    /**
     * Set in onConfigured, so it stays null between opening the camera and the session becoming
     * ready.
     */
    private CameraCaptureSession 		mCaptureSession				= null;
    /**
     * Created in onOpened and not cleared by stopPreview; setAutoFocus and setCamera2Zoom build
     * new requests from it, so settings made on it (AF mode, FPS range, crop region) carry into
     * those requests.
     */
    private CaptureRequest.Builder 		mCaptureRequestBuilder		= null;
    private CaptureRequest 				mCaptureRequest				= null;
    /** Set the true, at the time of direct video encoding. */
    public boolean						isDirectEncodeFromCamera 	= false;

    /** Camera2 orientation */
    public static int orientation = 270;
    /** Camera2 object instance */
    private static VideoCamera2Manager instance = null;

    /**
     * Camera capture callback class
     */
    private final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        /** Camera capture progress */
        @Override
        public void onCaptureProgressed(CameraCaptureSession session,
                CaptureRequest request, CaptureResult partialResult) {
            // Partial and total results go to one handler with a flag telling them apart; that
            // handler has an empty body, so capture results are not used.
            onCaptureResult(partialResult, false);
        }

        /** Camera capture complete */
        @Override
        public void onCaptureCompleted(CameraCaptureSession session,
                CaptureRequest request, TotalCaptureResult result) {
            onCaptureResult(result, true);
        }

        /** Camera capture result */
        private void onCaptureResult(CaptureResult result, boolean completed) {
        }
    };

    /**
     * Camera session state callback class
     */
    private final CameraCaptureSession.StateCallback mSessionCallback = new CameraCaptureSession.StateCallback() {

        /** Session configuration success */
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Runs on mHandler once the session from onOpened is ready; an exception anywhere here
            // is only logged, and in that case setRepeatingRequest may not have been reached, so
            // no frames flow.
            try {
                mCaptureSession = session;
                // Set AF, AE parameter
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                // Continuous-video AF with the auto control mode is set on the kept builder, so
                // later AF trigger and zoom requests built from it keep these modes.
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

                // Set FPS
                Range<Integer> fpsRange = mCaptureRequestBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
                // Looks the camera up again through the index saved by startPreview.
                CameraCharacteristics lensInfo = mCameraManager.getCameraCharacteristics(mCameraManager.getCameraIdList()[cameraId]);
                Range<Integer>[] lensRanges = lensInfo.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                // The target rate comes from the video controller's encode frame rate; the loop
                // below picks the range that best fits it.
                int maxFramePerSecond = videoCtrl.encodeFramePerSecond;
                int rangeNo = -1;
                // Picks the range whose upper bound reaches the target with the smallest upper
                // bound, and on a tie the smaller lower bound. Example, target 24 with [15,15],
                // [7,30], [15,30], [30,30]: [15,15] is too low; [7,30] is taken first; [15,30] has
                // the same upper but a larger lower; [30,30] has the same upper too, so [7,30]
                // wins.
                for (int i=0; i<lensRanges.length; i++) {
                    if (lensRanges[i].getUpper() >= maxFramePerSecond) {
                        if (rangeNo < 0) {
                            rangeNo = i;
                        } else {
                            if (lensRanges[i].getUpper() < lensRanges[rangeNo].getUpper()) {
                                rangeNo = i;
                            } else if (lensRanges[i].getUpper() == lensRanges[rangeNo].getUpper()) {
                                if (lensRanges[i].getLower() < lensRanges[rangeNo].getLower()) {
                                    rangeNo = i;
                                }
                            }
                        }
                    }
                }

                // When no range reaches the target, the template's own FPS range is kept and only
                // logged; fpsRange is read from the builder just for these log lines.
                if (rangeNo < 0) {
                    logger.t("CameraCaptureSession fps min:" + fpsRange.getLower() + " max:" + fpsRange.getUpper());
                }
                else {
                    mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, lensRanges[rangeNo]);
                    logger.t("CameraCaptureSession fps min:" + fpsRange.getLower() + "->" + lensRanges[rangeNo].getLower() + 
                            " max:" + fpsRange.getUpper() + "->" + lensRanges[rangeNo].getUpper());
                }

                // Build capture request
                mCaptureRequest = mCaptureRequestBuilder.build();
                // Starts continuous frames to every target added in onOpened; it runs until the
                // session closes or another repeating request (such as a zoom change) replaces it.
                mCaptureSession.setRepeatingRequest(mCaptureRequest, mCaptureCallback, mHandler);
            } catch (Exception e) {
                logger.e("CameraCaptureSession onConfigured error", e);
            }
        }

        /** Session configuration failure */
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            // Only logged, so the session field stays as it was and no repeating request is
            // started.
            logger.e("CameraCaptureSession onConfigureFailed");
        }
    };

    /**
     * Camera state callback class
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        /** Camera connection error */
        @Override
        public void onDisconnected(CameraDevice camera) {
            logger.t("CameraDevice onDisconnected");
            // The device is closed, but the field is cleared only if it still holds this device,
            // so a newer camera opened after this one is not dropped by a late callback.
            camera.close();
            if (mCameraDevice == camera) mCameraDevice = null;
        }

        /** Camera operation error */
        @Override
        public void onError(CameraDevice camera, int error) {
            logger.t("CameraDevice onError");
            camera.close();
            if (mCameraDevice == camera) mCameraDevice = null;
        }

        /** Camera initialize complete */
        @Override
        public void onOpened(CameraDevice camera) {
            logger.t("CameraDevice onOpened");
            try {
                // Stored first so isStartPreview turns true and stopPreview can close the device
                // even if the setup below fails.
                mCameraDevice = camera;

                // Create request builder, and session
                if (isDirectEncodeFromCamera) {
                    // Direct-encode mode puts the encoder surface and the preview surface in one
                    // request, so each frame goes to both, and the session is created with both
                    // outputs.
                    mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                    mCaptureRequestBuilder.addTarget(captureSurface);
                    // Create preview request
                    SurfaceTexture mSurfaceTexture = previewTextureView.getSurfaceTexture();
                    // The buffer size is set before the Surface and session are made from the
                    // texture, so the preview stream is set up at previewWidth x previewHeight;
                    // the TextureView must already have its SurfaceTexture, or the exception is
                    // logged and no session is created.
                    mSurfaceTexture.setDefaultBufferSize(previewWidth, previewHeight);
                    Surface previewSurface = new Surface(mSurfaceTexture);
                    mCaptureRequestBuilder.addTarget(previewSurface);
                    // Create capture session
                    mCameraDevice.createCaptureSession(Arrays.asList(captureSurface, previewSurface), mSessionCallback, mHandler);
                } else {
                    // Preview-only mode uses the preview template and a session with the single
                    // texture output.
                    mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    // Create preview request
                    SurfaceTexture mSurfaceTexture = previewTextureView.getSurfaceTexture();
                    mSurfaceTexture.setDefaultBufferSize(previewWidth, previewHeight);
                    Surface previewSurface = new Surface(mSurfaceTexture);
                    mCaptureRequestBuilder.addTarget(previewSurface);
                    // Create capture session
                    mCameraDevice.createCaptureSession(Collections.singletonList(previewSurface), mSessionCallback, mHandler);
                }
                logger.t("CameraDevice createCaptureSession. width:" + previewWidth + " height:" + previewHeight);
            } catch (Exception e) {
                logger.e("CameraDevice onOpened error", e);
            }
        }
    };

    /**
     * Direct-encode setup; null surfaces are only logged, and the values are still stored and
     * SUCCESS returned. It must run before startPreview, because onOpened reads these fields and
     * the mode flag.
     */
    public int setPreviewParam(int width, int height, Surface captureSurface, TextureView previewSurface, Handler mHandler) {
        logger.i("setPreview.");
        if (captureSurface == null || previewSurface == null) {
            logger.e("setPreview Surface is null error");
        }
        previewWidth = width; previewHeight = height;
        this.captureSurface = captureSurface;
        this.previewTextureView = previewSurface;
        this.mHandler = mHandler;
        isDirectEncodeFromCamera = true;
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Set display information.
     */
    public int setPreviewParam(int width, int height, TextureView textureView, Handler handler) {
        // Preview-only setup: it clears the direct-encode flag and leaves any earlier
        // captureSurface in the field, where onOpened then ignores it.
        logger.i("setPreview");
        previewWidth = width; previewHeight = height;
        previewTextureView = textureView;
        this.mHandler = handler;
        isDirectEncodeFromCamera = false;
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Camera2 object constructor.<br>
     * This class is singleton. Please use the getInstance().
     */
    VideoCamera2Manager() {
        // Each construction replaces the shared instance, so a direct construction from within the
        // package also changes what getInstance returns.
        instance = this;
    }

    /**
     * Get instance.
     */
    public static VideoCamera2Manager getInstance()
    {
        // Creates the object lazily; after uninitialize clears the instance, the next call builds
        // a new object with default field values.
        if (instance == null)
            instance = new VideoCamera2Manager();
        return instance;
    }

    /**
     * Get camera image size list from configuration file.
     */
    public static ArrayList<VideoCameraInfo> getVideoCameraInfoList(Context context, iMeRuLogger logger) {
        // Stays null when the context is null or when the preference read throws before the list
        // is created; otherwise the result is a list, possibly empty.
        ArrayList<VideoCameraInfo> videoCamera2InfoList = null;

        if (context == null) {
            if (logger != null)
                logger.e("getVideoCameraInfoList context is null error");
            return videoCamera2InfoList;
        }

        VideoCameraInfo videoCamera2Info = null;
        try {
            // Get camera info string
            String camera2InfoString = GuiPreferenceHelper.getCamera2Info(context);
            if (logger != null)
                logger.t("getVideoCameraInfoList camera2InfoString:" + camera2InfoString);

            // Camera2 info list create
            videoCamera2InfoList = new ArrayList<VideoCameraInfo>();

            // If camera2InfoString is null or 0 length, return empty list
            if (camera2InfoString != null && camera2InfoString.length() > 0) {
                // Tokens are read as repeating triples of width, height and enable. Example: "640
                // 480 1 320 240 0" gives 640x480 enabled and 320x240 disabled. A trailing
                // incomplete triple is never added, since an entry is only added at the third
                // token.
                String[] infoString = camera2InfoString.split(" ");
                for (int i=0; i<infoString.length; i++) {
                    // Parse info string
                    int info = Integer.valueOf(infoString[i].replaceAll(" ", ""));
                    int pos = i % 3;
                    if (pos == 0) {
                        // Camera image size width
                        videoCamera2Info = new VideoCameraInfo();
                        videoCamera2Info.width = info;
                    } else if (pos == 1) {
                        // Camera image size height
                        videoCamera2Info.height = info;
                    } else if (pos == 2) {
                        // Camera resolution enable/disable
                        videoCamera2Info.enable = (info == 1) ? true : false;
                        // Enable is true only for a value of exactly 1; any other number reads as
                        // disabled.
                        videoCamera2InfoList.add(videoCamera2Info);
                    }
                }
            }
        } catch (Exception e) {
            if (logger != null)
                logger.e("getVideoCameraInfoList error", e);
        }
        return videoCamera2InfoList;
    }

    /**
     * Reading a Camera supported resolution list from file.
     */
    public void readVideoCamera2InfoList() {
        // Replaces the in-memory list with the stored one; with no context the list ends up null,
        // and the add, reset and check methods then do nothing.
        clearVideoCamera2InfoList();
        videoCamera2InfoList = getVideoCameraInfoList(videoContext, logger);
    }

    /**
     * Write a Camera supported resolution list to file.
     */
    public void writeVideoCamera2InfoList() {
        // Create a space separated "width height enable" string.
        if (videoCamera2InfoList == null || videoContext == null)
            return;
        // Writes the same triple format that getVideoCameraInfoList parses, e.g. entries 640x480
        // enabled and 320x240 disabled give "640 480 1 320 240 0"; an empty list writes an empty
        // string, which reads back as an empty list.
        StringBuilder camera2InfoStringBuilder = new StringBuilder();
        for (int i=0; i<videoCamera2InfoList.size(); i++) {
            VideoCameraInfo camera2Info = videoCamera2InfoList.get(i);
            int enable = camera2Info.enable ? 1 : 0;
            if (i > 0)
                camera2InfoStringBuilder.append(" ");
            camera2InfoStringBuilder.append(camera2Info.width);
            camera2InfoStringBuilder.append(" ");
            camera2InfoStringBuilder.append(camera2Info.height);
            camera2InfoStringBuilder.append(" ");
            camera2InfoStringBuilder.append(enable);
        }

        // Write a Camera supported resolution list to file
        GuiPreferenceHelper.setCamera2Info(videoContext, camera2InfoStringBuilder.toString());
        logger.t("writeVideoCamera2InfoList camera2InfoString:" + camera2InfoStringBuilder);
    }

    /**
     * Reset to not supported resolution list
     */
    public void resetVideoCamera2InfoList() {
        // Only clears the enable flags; entries stay, so stored sizes are kept while chkCameraInfo
        // marks them again.
        if (videoCamera2InfoList == null)
            return;
        for (int i=0; i<videoCamera2InfoList.size(); i++) {
            videoCamera2InfoList.get(i).enable = false;
        }
    }

    /**
     * Add resolution list
     */
    public void addVideoCamera2InfoList(int width, int height, int camera_id) {
        // Matches on width and height only. An existing entry is re-enabled whatever the camera
        // index; a new entry is enabled only when reported by camera index 0, so a size first seen
        // on another camera is stored disabled.
        if (videoCamera2InfoList == null)
            return;

        // If same resolution exists, enable flag update only
        boolean same_found = false;
        for (int i=0; i<videoCamera2InfoList.size(); i++) {
            VideoCameraInfo camera2Info = videoCamera2InfoList.get(i);
            if (camera2Info.width == width && camera2Info.height == height) {
                same_found = true;
                camera2Info.enable = true;
                break;
            }
        }

        // If same resolution no exists, add list
        if (!same_found) {
            VideoCameraInfo camera2Info = new VideoCameraInfo();
            camera2Info.width = width;
            camera2Info.height = height;
            camera2Info.enable = (camera_id == 0) ? true : false;
            videoCamera2InfoList.add(camera2Info);
        }
    }

    /**
     * Delete camera supported resolution list
     */
    public void clearVideoCamera2InfoList() {
        // The list is set back to null, not left empty, so callers that check for null treat it as
        // not loaded.
        if (videoCamera2InfoList != null) {
            videoCamera2InfoList.clear();
            videoCamera2InfoList = null;
            logger.i("clearVideoCamera2InfoList clear");
        }
    }

    /**
     * The camera support consists of the list of resolution is discriminated.
     */
    public boolean chkCamera2Resolution(int width, int height) {
        // Returns the enable flag of the first entry matching both sizes; false when there is no
        // list or no such size.
        if (videoCamera2InfoList == null)
            return false;

        for (int i=0; i<videoCamera2InfoList.size(); i++) {
            VideoCameraInfo camera2Info = videoCamera2InfoList.get(i);
            if (camera2Info.width == width && camera2Info.height == height) {
                return camera2Info.enable;
            }
        }
        return false;
    }

    /**
     * Checking and you obtain the camera parameters. 
     */
    public boolean chkCameraInfo() {
        // The list is written back only if it held fewer than 4 entries on entry (or was null);
        // with 4 or more stored entries, this scan updates the flags in memory but does not save
        // them.
        boolean createList = true;
        if (videoCamera2InfoList != null && videoCamera2InfoList.size() >= 4) {
            createList = false;
        }

        boolean ret = true;
        try {
            // Goes through every camera, logging facing, hardware level, orientation and (from API
            // 28) physical ids, lens pose and capabilities, then merges its preview sizes into the
            // list.
            String[] cameraIdList = mCameraManager.getCameraIdList();
            for (int i=0; i<cameraIdList.length; i++) {
                CameraCharacteristics lensInfo = mCameraManager.getCameraCharacteristics(cameraIdList[i]);
                // get facing
                Integer lensFacing = lensInfo.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null) {
                    if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT)
                        logger.t("chkCameraInfo cameraId:" + i + " IN");
                    else
                        logger.t("chkCameraInfo cameraId:" + i + " OUT");
                }
                // get hardware level
                Integer supportHardware = lensInfo.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (supportHardware != null) {
                    logger.t("chkCameraInfo id:" + i + " level:" + supportHardware);
                }
                // get sensor orientation
                Integer sensorOrientation = lensInfo.get(CameraCharacteristics.SENSOR_ORIENTATION);
                if (sensorOrientation != null) {
                    logger.t("chkCameraInfo id:" + i + " sensorOrientation:" + sensorOrientation);
                    // Overwritten for each camera that reports a sensor orientation, so the static
                    // field ends up holding the value of the last such camera in the id list.
                    orientation = sensorOrientation;
                }
                // Physical camera ids, lens pose reference and the logical multi-camera sync type
                // need API 28, so they are only logged on newer systems.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // get physical camera ids
                    Set<String> ids = lensInfo.getPhysicalCameraIds();
                    logger.t("chkCameraInfo id:" + i + " physicalCameralds:" + ids);
                    // get available lens pose reference
                    Integer lensReference = lensInfo.get(CameraCharacteristics.LENS_POSE_REFERENCE);
                    if (lensReference != null) {
                        logger.t("chkCameraInfo id:" + i + " lensReference:" + lensReference);
                    }
                    // get available capabilities
                    int[] arailableCapabilities = lensInfo.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                    if (arailableCapabilities != null) {
                        StringBuilder builder = new StringBuilder();
                        for (int d : arailableCapabilities) {
                            builder.append(" "); builder.append(d);
                            if (d == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA) {
                                // get sensor synchronization type
                                Integer syncType = lensInfo.get(CameraCharacteristics.LOGICAL_MULTI_CAMERA_SENSOR_SYNC_TYPE);
                                if (syncType != null) {
                                    logger.t("chkCameraInfo id:" + i + " lensMultiCameraSensorSyncType:" + syncType);
                                }
                            }
                        }
                        logger.t("chkCameraInfo id:" + i + " lensArailableCapabilities:" + builder);
                    }
                }

                // Supported image size list reset
                resetVideoCamera2InfoList();
                // get supported preview size
                StreamConfigurationMap streamConfig = lensInfo.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // The reset that precedes this runs for each camera, so the final flags come from
                // the last camera. Example: camera 0 gives 640x480 and 320x240 (both enabled);
                // camera 1 gives 320x240 and 176x144, the reset disables all, 320x240 is
                // re-enabled and 176x144 is added disabled, leaving only 320x240 enabled.
                Size[] videoSize = streamConfig.getOutputSizes(SurfaceTexture.class);
                for (int j=0; j<videoSize.length; j++) {
                    logger.t("chkCameraInfo id:" + i +
                            " count:" + j +
                            " width:" + videoSize[j].getWidth() + " height:" + videoSize[j].getHeight());
                    // Add supported image size list
                    addVideoCamera2InfoList(videoSize[j].getWidth(), videoSize[j].getHeight(), i);
                }
                // get supported fps range
                Range<Integer>[] lensRanges = lensInfo.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                // FPS ranges are only logged here; onConfigured reads them again when choosing a
                // range.
                for (int j=0; j<lensRanges.length; j++) {
                    logger.t("chkCameraInfo id:" + i + " fps count:" + j +
                            " min:" + lensRanges[j].getLower() + " max:" + lensRanges[j].getUpper());
                }
            }
        } catch (Exception e) {
            // An exception stops the scan of the remaining cameras and makes the result false, but
            // the list write below still runs when createList is true.
            logger.e("chkCameraInfo error", e);
            ret = false;
        }
        // Write a Camera supported resolution list to file
        if (createList)
            writeVideoCamera2InfoList();
        return ret;
    }

    /**
     * Display list of Camera device. 
     */
    public CameraList[] getCameraInfo() {
        // Null is returned when there are no cameras or when the id list cannot be read; otherwise
        // the array has one entry per index in the id list.
        CameraList[] cameraList = null;

        try {
            String[] cameraIdList = mCameraManager.getCameraIdList();
            if (cameraIdList.length > 0) {
                cameraList = new CameraList[cameraIdList.length];
                for (int i=0; i<cameraIdList.length; i++) {
                    CameraCharacteristics lensInfo = mCameraManager.getCameraCharacteristics(cameraIdList[i]);
                    cameraList[i] = new CameraList();
                    cameraList[i].id = i;
                    // get facing
                    Integer lensFacing = lensInfo.get(CameraCharacteristics.LENS_FACING);
                    // Front-facing maps to facing 0; back, external or any other facing maps to 1.
                    if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        cameraList[i].facing = 0;
                        logger.t("camera device[" + i + "][in]");
                    } else {
                        cameraList[i].facing = 1;
                        logger.t("camera device[" + i + "][out]");
                    }
                }
            } else {
                logger.t("no camera device");
            }
        } catch (Exception e) {
            logger.e("getCameraInfo error", e);
        }
        return cameraList;
    }

    /**
     * Camera initialization.
     */
    public int initialize(VideoController videoCtrl, Context videoContext) {
        logger.i("initialize");
        // Must run before startPreview, chkCameraInfo, getCameraInfo and setCamera2Zoom, which all
        // use the CameraManager and context stored here.
        this.videoCtrl = videoCtrl;
        this.videoContext = videoContext;
        try {
            mCameraManager = (CameraManager)videoContext.getSystemService(Context.CAMERA_SERVICE);
        } catch (Exception e) {
            logger.e("initialize get CAMERA_SERVICE error", e);
            return MediaControllerInfo.ERROR;
        }
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Camera uninitialize.
     */
    public int uninitialize() {
        // The camera device and session are closed by stopPreview, not here; this only drops
        // references and the shared instance.
        logger.i("uninitialize");
        videoCtrl = null;
        videoContext = null;
        previewTextureView = null;
        mHandler = null;
        mCameraManager = null;
        instance = null;
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Start the Preview.
     */
    public int startPreview(int camera_id) {
        logger.i("startPreview. ID:" + camera_id);
        try {
            // The index is stored before the lookup and permission check, so a failed start still
            // leaves it for the later FPS and zoom lookups.
            cameraId = camera_id;
            // camera_id is an index into getCameraIdList. An index out of range throws, is logged,
            // and returns -1.
            String camera = mCameraManager.getCameraIdList()[cameraId];

            // Check the camera permission.
            if (ContextCompat.checkSelfPermission(videoContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                logger.e("startPreview camera2 permission error");
                // Returns -1 when permission is missing.
                return MediaControllerInfo.ERROR;
            }

            // Open the camera.
            mCameraManager.openCamera(camera, mStateCallback, mHandler);
        } catch (Exception e) {
            logger.e("startPreview camera2 error", e);
            return MediaControllerInfo.ERROR;
        }
        // SUCCESS means the open was requested; opening finishes asynchronously in onOpened on
        // mHandler, and open failures arrive through onError or onDisconnected.
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Stop the Preview.
     */
    public int stopPreview() {
        logger.i("stopPreview");
        // The session is closed before its device, and both fields are set to null, so a second
        // call does nothing.
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Whether to determine, during the Preview or Preview can be started. 
     */
    public boolean isStartPreview() {
        // Turns true only once onOpened has run, so it is still false while an open started by
        // startPreview is in progress.
        return (mCameraDevice != null);
    }

    /**
     * Auto Focus control. 
     */
    public int setAutoFocus(int command) {
        // The builder exists once a camera has opened, and stays after stopPreview.
        if (mCaptureRequestBuilder == null) {
            logger.e("setAutoFocus PreviewRequestBuilder is null error");
            return MediaControllerInfo.ERROR;
        }

        // Errors from building or sending the trigger request are only logged, and SUCCESS is
        // still returned.
        try {
            // 0 cancels; any other value starts. The trigger is sent in a single capture request
            // and then reset to idle in the builder, so repeating requests do not carry it.
            if (command == 0) {
                // AF trigger Cancel
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
                mCaptureSession.capture(mCaptureRequestBuilder.build(), mCaptureCallback, mHandler);
                logger.t("setAutoFocus Camera2 AF cancel request");
            } else {
                // AF trigger Start
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                mCaptureSession.capture(mCaptureRequestBuilder.build(), mCaptureCallback, mHandler);
                logger.t("setAutoFocus Camera2 AF start request");
            }
            // Resetting to idle after the single capture keeps a later repeating request (such as
            // a zoom change) from sending the trigger again.
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        } catch (Exception e) {
            logger.e("setAutoFocus AF request error", e);
        }
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Zoom control.
     */
    int zoomLevel = 1000;

    /**
     * zoomLevel starts at 1000, so the first call goes past zoomMax and wraps to 1, the full view;
     * each later call steps up by one and wraps back to 1 after zoomMax.
     */
    public void setCamera2Zoom() {
        try {
            // Zoom range check
            CameraCharacteristics lensInfo = mCameraManager.getCameraCharacteristics(mCameraManager.getCameraIdList()[cameraId]);
            // The device's maximum digital zoom and active sensor array give the limit and the
            // base rectangle for the crop.
            float maxZoom = lensInfo.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            Rect activeRect = lensInfo.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            logger.t("setCamera2Zoom max zoom:" + maxZoom + " active size:" + activeRect);
            // The maximum is truncated and capped at 4. Example: 8.0 gives 4, so calls cycle 1, 2,
            // 3, 4, 1; a maximum of 1.0 gives 1, so every call stays at the full view.
            int zoomMax = (int)maxZoom;
            if (zoomMax > 4) {
                zoomMax = 4;
            }

            // Next zoom magnification rate
            zoomLevel++;
            if (zoomMax < zoomLevel) {
                zoomLevel = 1;
            }

            // Zoom crop region
            Rect zoom = null;
            if (zoomLevel == 1) {
                zoom = activeRect;
            } else {
                // Zoom center point
                int centerX = activeRect.centerX();
                int centerY = activeRect.centerY();

                // ACTIVE_ARRAY rectangle size
                int xDelta = (activeRect.width() >> 1) / zoomLevel;
                int yDelta = (activeRect.height() >> 1) / zoomLevel;
                zoom = new Rect(centerX - xDelta, centerY - yDelta, centerX + xDelta, centerY + yDelta);
            }
            // The builder keeps this crop region, so later requests built from it, such as the
            // auto focus ones, keep the same zoom.
            mCaptureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom);
            // Replaces the running repeating request, so the new crop applies to every following
            // frame.
            mCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCaptureCallback, mHandler);
            logger.t("setCamera2Zoom zoom request. zoom:" + zoomLevel + " active size:" + zoom);
        } catch (Exception e) {
            logger.e("setCamera2Zoom error", e);
        }
    }
}
