/*
 * Runs a two-way video session on Android. It picks a camera through a camera1 or a camera2
 * manager and copies preview frames into a shared bitmap. That bitmap is drawn to the local views
 * and also fed to a MediaCodec encoder, whose output is queued for a caller to pull; received
 * stream data goes to a MediaCodec decoder while loss and stalls are watched. startVideo refuses
 * to run until initialize has succeeded and setVideoView has supplied the views, and
 * startSendVideo refuses until startVideo has run. The monitor lock guards views, bitmaps and the
 * start and send flags, while queueLock alone guards the encoded-frame queue. A preview draw
 * thread paced by the encode frame rate and a monitoring thread that detects a receive timeout
 * share the instance fields.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.widget.TextView;

import com.zenlabex.android.endd.univerge.st.orca.VideoActivity;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CameraList;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.QualityInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.StatesManager;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Video Control Class
 */
public class VideoController {
	/**
	 * Angle values in degrees (0, 90, 180 or 270), named by pairs of orientations; several names
	 * share the same value.
	 */
	public static final int ROTATION_LANDSCAPE_LANDSCAPE_LEFT = 0;
	public static final int ROTATION_LANDSCAPE_LANDSCAPE_RIGHT = 180;
	public static final int ROTATION_LANDSCAPE_PORTRAIT = 270;
	public static final int ROTATION_LANDSCAPE_PORTRAIT_REVERSE = 90;
	public static final int ROTATION_PORTRAIT_LANDSCAPE_LEFT = 90;
	public static final int ROTATION_PORTRAIT_LANDSCAPE_RIGHT = 270;
	public static final int ROTATION_PORTRAIT_PORTRAIT = 0;
	public static final int ROTATION_PORTRAIT_PORTRAIT_REVERSE = 180;

	/**
	 * Holds the most recently constructed instance: the constructor assigns it and getInstance
	 * returns it, so it is null until a VideoController is created.
	 */
	private static VideoController videoCtrl = null;

	/** Common Controller. */
	private MainController mainCtrl = null;
	/** Application Context. */
	Context appContext = null;
	/** Status Management Class. */
	private StatesManager statesMgr = null;

	/** Decode Class using MediaCodec. */
	private VideoMediaCodecDecodeManager videoMediaCodecDecodeManager = null;
	/** Encode Class using MediaCodec. */
	private VideoMediaCodecEncodeManager videoMediaCodecEncodeManager = null;

	/** debug logger. */
	iMeRuLogger logger = iMeRuLogger.getLogger("VideoController");

	/** Object for exclusion. */
	final Object lock = new Object();
	/** Initialize flag. */
	private int isInitialized = MediaControllerInfo.INITIALIZE_UNINITIALIZE;
	/** Flag indicating whether video is started. */
	boolean videoStarted = false;
	/** Flag indicating whether video data is being sent. */
	boolean videoSending = false;
	/** Flag indicating whether video data is being received. */
	boolean recvStarted = false;
	/** Video test mode. */
	int videoTestMode = 0;

	/** Video test mode profile level. */
	int testProfileLevel = 40;

	/** Flag indicating whether remote video is zoomed. */
	int remoteZoomMode = 0;
	/** Flag indicating whether camera autofocus is enabled or disabled. */
	int autoFocus = 1;
	/** Auto-send video setting. */
	int autoSendStart = 2;
	/** Auto-start preview setting. */
	int autoPreviewStart = 2;

	/** Set to true for SurfaceView. */
	public boolean isRemoteSurfaceView = false;
	/** Flag to encode directly from the camera. */
	public boolean isDirectEncodeFromCamera = false;

	/** Screen orientation flag. */
	public int isPortrait = 0;
	/** Rotation Angle. */
	public int rotation = 270;

	/** Flag indicating that a packet was lost. */
	boolean packetLost = false;
	/** Time of last decode. */
	long lastDecodeTime = 0;

	/** Interval in milliseconds after which an I frame is requested. Set to 0 for not requesting I frames. */
	int pictureFastUpdateInterval = 30 * 1000;
	/** Time since the last decode after which a lost packet leads to an I frame request. */
	int decodeStallTime = 200;
	/** Time since the last decode after which a failed decode leads to an I frame request. */
	int decodeDelayLimit = 500;
	/** Maximum interval between calls of setDecodeData(). */
	int decodeIntervalLimit = 1000;
	/** Time after the decode start at which one more SipInfo is sent. */
	int startDecodeLimit = 1000;
	/** Flag indicating that the SipInfo after the decode start is still to be sent. */
	boolean decodeStartPending = false;

	/** Skip lost packets option. */
	int skipLostFrame = 1;
	/** Time of the last call to SetDecodeData(). */
	long lastSetDecodeTime = 0;
	/** Time of the last received video data. */
	long lastRecvTime = 0;
	/** Start time of decode processing. */
	long decodeStartTime = 0;
	/** Time sending was last started or stopped. */
	long lastSendTime = 0;
	/** Minimum interval between starting and stopping the transmission. */
	int sendStartInterval = 1000;

	/** Width of decode. */
	public int decodeWidth = 240;
	/** Height of decode. */
	public int decodeHeight = 320;
	/** Decode Portrait. */
	public boolean decodePortrait = true;
	/** Width of encode. */
	public int encodeWidth = 320;
	/** Height of encode. */
	public int encodeHeight = 240;
	/** Encode Portrait. */
	public boolean encodePortrait = true;
	/** Width of remote view. */
	public int remoteViewWidth = 320;
	/** Height of remote view. */
	public int remoteViewHeight = 240;

	/** Width of camera preview. */
	public int previewWidth = 320;
	/** Height of camera preview. */
	public int previewHeight = 240;
	/** BPP for camera preview. */
	public int previewBitsPerPixel = 8;
	/** Width of local view. */
	public int localViewWidth = 320;
	/** Height of local view. */
	public int localViewHeight = 240;

	/** Visibility flag of local view. */
	public boolean localViewVisible = true;
	/** Width of local zoom view. */
	public int localZoomViewWidth = 320;
	/** Height of local zoom view. */
	public int localZoomViewHeight = 240;
	/** Visibility flag of local zoom view. */
	public boolean localZoomViewVisible = false;

	/** SurfaceHolder for displaying received video. */
	public SurfaceHolder remoteSurfaceHolder = null;

	/** TextureView for displaying received video. */
	public TextureView remoteTextureView = null;

	/** TextureView for displaying encoded video. */
	public TextureView localTextureView = null;

	/** SurfaceHolder for displaying video while sending. */
	public SurfaceHolder localSurfaceHolder = null;

	/** SurfaceHolder for displaying zoomed video while sending. */
	public SurfaceHolder localZoomSurfaceHolder = null;

	/** TextureView for preview. */
	public TextureView previewTextureView = null;
	/** Handler for activity messaging. */
	public Handler activityHandler = null;

	/** TextView for FPS display. */
	public TextView textViewVideoFps = null;

	/** Monitoring Thread. */
	MonitoringThread monitoringThread = null;

	/** Request flag to stop monitoring thread. */
	boolean monitoringStop = false;

	/** Reception timeout. Stop receiving after this time has elapsed since the last reception. */
	long recvTimeout = 5000;
	/** PreviewDrawThread. */
	PreviewDrawThread previewDrawThread = null;
	/** Request flag to stop preview thread. */
	boolean previewDrawStop = false;
	/** Time to stop drawing preview. */
	long previewStopTime = 0;
	/** Preview画面描画時間. */
	long lastPreviewDrawTime = 0;

	/** Number of previews drawn since the draw thread started. */
	long previewDrawCount = 0;
	/** Number of draw black frames to start sending encode. */
	int blackFrameCount = 0;
	/** Bitmap to display when video transmission is stopped. */
	private Bitmap stoppingBitmap = null;
	/** Mirror-flipped Bitmap to display when video transmission is stopped and camera is displayed. */
	private Bitmap stoppingBitmapMirror = null;
	/** Preview Bitmap. */
	private Bitmap previewBitmap = null;
	/** Bitmap for portrait. */
	private Bitmap previewBitmapPortrait = null;
	/** Bitmap drawing Paint. */
	Paint paint = null;

	/** Rect of previewBitmap to draw. */
	Rect srcRect = null;
	/** Rect of zoomed previewBitmap to draw. */
	Rect srcZoomRect = null;
	/** Rect for local view to draw to. */
	Rect dstRect = null;
	/** Rect for local zoom view to draw to. */
	Rect dstZoomRect = null;
	/** Time of last fps update. */
	long localFpsSecond = 0;
	/** Local FPS number. */
	int localFpsCount = 0;
	/** Local FPS. */
	int localFps = 0;
	/** Time of last fps update. */
	long remoteFpsSecond = 0;
	/** Remote FPS number. */
	int remoteFpsCount = 0;
	/** Remote FPS. */
	int remoteFps = 0;
	/** Time of last FPS update. */
	long lastFpsTime = 0;
	/** Preview draw FPS. */
	int previewFps = 0;
	/** Send FPS. */
	int sendFps = 0;
	/** Recv FPS. */
	public int fpsRecv = 0;
	/** Flag indicating whether to display FPS. */
	public boolean isFpsDisplay = false;
	/** Camera API version in use (0: none, 1: Camera API, 2: Camera2 API). */
	public int cameraApiVer = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_NONE;
	/** Camera control class using Camera1 API. */
	private VideoCameraManager cameraMgr = null;
	/** Camera control class using Camera2 API. */
	private VideoCamera2Manager camera2Mgr = null;
	/** Time to update the preview screen. */
	private int previewUpdateInterval = 66;
	/** Time of last preview draw. */
	private long lastPreviewUpdateTime = 0;
	/** Time of last update of encode Bitmap. */
	private long lastEncodeUpdateTime = 0;
	/** Camera id. */
	public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
	/** Camera Type. */
	public int cameraType = 0;
	/** Camera Rotation Value. */
	public int cameraRotation = 0;
	/** Camera information for each camera. */
	public CameraList[] cameraList = null;
	/** Encode MIME TYPE. */
	String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
	/** Encode Profile Level. */
	public int encodeProfileLevel = 0;
	/** Encode fps. */
	public int encodeFramePerSecond = 15;
	/** Encode i_frame_interval. */
	public int encodeIFrameInterval = 1;
	/** Encode Bit Rate. */
	public int encodeBitrate = 384000;
	/** Flag indicating whether to use OpenGLES when encoding. */
	public boolean encodeIsOpenGLES = true;
	/** Encode Profile level of information sent. */
	private int localEncodeProfileLevel = 0;
	/** Encode Profile level of information received. */
	private int remoteEncodeProfileLevel = 0;
	/** Payload Type. */
	private int mPayloadType = 97;
	/** Send SSRC. */
	private int mSsrc = 0;
	/** Minimum interval between encoder restarts on key frame requests. */
	public int keyframeRequestInterval = 2000;
	/** Settings to display a stopped screen after sending video. 1=display it. */
	private int pictureWhenStopping = 0;
	/** Flag indicating that the stopping picture is being drawn. */
	private boolean drawPictureStopping = false;
	/** flag which means use Camera2API. */
	private int useCamera2Api = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA;
	/** Profile Level Encode ID. */
	private int useEncodeInfoId = 0;
	/** Number of variations when encoding. */
	int encodeInfoCount = 36;
	/** Encode information list. */
	VideoEncodeInfo[] encodeInfos = null;

	/** Encode info ID table by encode info ID and profile level. */
	int[][] encodeInfoTable = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 }, { 3, 4, 4, 4, 4, 4, 4, 4, 4, 4 },
			{ 3, 4, 5, 5, 5, 5, 5, 5, 5, 5 }, { 3, 6, 6, 6, 6, 6, 6, 6, 6, 6 },
			{ 3, 4, 7, 7, 7, 7, 7, 7, 7, 7 }, { 3, 4, 5, 8, 8, 8, 8, 8, 8, 8 },
			{ 1, 2, 2, 2, 2, 9, 9, 9, 9, 9 }, { 1, 2, 2, 2, 2, 10, 10, 10, 10, 10 },
			{ 1, 2, 2, 2, 2, 11, 11, 11, 11, 11 }, { 3, 4, 5, 5, 5, 12, 12, 12, 12, 12 },
			{ 3, 4, 5, 5, 5, 13, 13, 13, 13, 13 }, { 3, 4, 5, 5, 5, 14, 14, 14, 14, 14 },
			{ 3, 4, 5, 5, 5, 15, 15, 15, 15, 15 }, { 3, 4, 5, 5, 5, 16, 16, 16, 16, 16 },
			{ 3, 4, 5, 5, 5, 5, 17, 17, 17, 17 }, { 1, 2, 2, 2, 2, 10, 10, 18, 18, 18 },
			{ 1, 2, 2, 2, 2, 11, 11, 19, 19, 19 }, { 1, 2, 2, 2, 2, 11, 11, 20, 20, 20 },
			{ 3, 4, 5, 5, 5, 13, 13, 21, 21, 21 }, { 3, 4, 5, 5, 5, 14, 14, 22, 22, 22 },
			{ 3, 4, 5, 5, 5, 14, 14, 23, 23, 23 }, { 3, 4, 5, 5, 5, 14, 14, 24, 24, 24 },
			{ 3, 4, 5, 5, 5, 14, 14, 25, 25, 25 }, { 3, 4, 5, 5, 5, 14, 14, 26, 26, 26 },
			{ 1, 2, 2, 2, 2, 10, 10, 19, 19, 27 }, { 1, 2, 2, 2, 2, 11, 11, 20, 20, 28 },
			{ 1, 2, 2, 2, 2, 11, 11, 20, 20, 29 }, { 3, 4, 5, 5, 5, 13, 13, 22, 22, 30 },
			{ 3, 4, 5, 5, 5, 14, 14, 23, 23, 31 }, { 3, 4, 5, 5, 5, 14, 14, 23, 23, 32 },
			{ 3, 4, 5, 5, 5, 14, 14, 23, 23, 33 }, { 3, 4, 5, 5, 5, 14, 14, 23, 23, 34 },
			{ 3, 4, 5, 5, 5, 14, 14, 23, 23, 35 } };

	/** List of encoded data. */
	private List<VideoEncodeData> encodeDataQueue = new ArrayList<>();

	/** Object for exclusion. */
	Object queueLock = new Object();
	/** Time of encode data. */
	long encodeDataTimestamp = 0;

	/**
	 * Toggles between camera ids 0 and 1, but only while the manager chosen by cameraApiVer
	 * reports a running preview; otherwise it returns ERROR and leaves cameraId alone. Any
	 * cameraApiVer other than camera2 is treated as camera1 here. Example: with cameraId 0 and a
	 * running preview it calls changeCamera(1).
	 */
	public int changeCamera() {
		logger.logTrace("changeCamera start");
		if (cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
			if (camera2Mgr == null || camera2Mgr.isStartPreview() == false) {
				logger.logError("changeCamera camera2 is not start error");
				return MediaControllerInfo.ERROR;
			}
			if (cameraId == 0) {
				changeCamera(1);
			} else {
				changeCamera(0);
			}
		} else {
			if (cameraMgr == null || cameraMgr.isStartPreview() == false) {
				logger.logError("changeCamera camera is null error");
				return MediaControllerInfo.ERROR;
			}
			if (cameraId == 0) {
				changeCamera(1);
			} else {
				changeCamera(0);
			}
		}
		logger.logTrace("changeCamera end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Switches the live camera to the given id. With no running preview it only records the id
	 * through setCameraId, which falls back to the first listed camera for an unknown id. With a
	 * running preview and a different id, it restarts the preview on the new camera and then
	 * restarts the encoder so that its rotation and cameraType match the new camera.
	 */
	public int changeCamera(int id) {
		logger.logTrace("changeCamera start. id:" + id);
		if (cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
			if (camera2Mgr == null || camera2Mgr.isStartPreview() == false) {
				setCameraId(id);
				logger.logTrace("changeCamera end. setting only");
				return MediaControllerInfo.SUCCESS;
			}
		} else {
			if (cameraMgr == null || cameraMgr.isStartPreview() == false) {
				setCameraId(id);
				logger.logTrace("changeCamera end. setting only");
				return MediaControllerInfo.SUCCESS;
			}
		}
		// The comparison happens before setCameraId runs, so asking for the camera already in use
		// leaves the preview and the encoder untouched.
		if (cameraId == id) {
			logger.logTrace("changeCamera end. not canged");
			return MediaControllerInfo.SUCCESS;
		}

		setCameraId(id);

		// Passing true signals the draw thread to stop and joins it for up to one second instead
		// of scheduling a delayed stop, so the old thread cannot keep drawing while the camera is
		// swapped. The 100 ms sleep then separates the stop from the start.
		stopPreview(true);

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}

		// If the new camera cannot start, sending is forced off. stopSendVideo simply returns
		// SUCCESS when nothing is being sent.
		int result = this.startPreview();
		if (result != MediaControllerInfo.SUCCESS) {
			this.stopSendVideo(true, true);
		}

		// drawPreview paints the frame black on each of its next encodeFramePerSecond calls. The
		// draw thread runs about every 1000/fps ms, so at 15 fps this is 15 black frames, roughly
		// one second covering the camera switch.
		this.blackFrameCount = this.encodeFramePerSecond;

		// The encoder is stopped, given the new rotation and camera type, and started again with
		// the current encode settings. A failure here is only logged and the method still returns
		// SUCCESS.
		if (this.videoMediaCodecEncodeManager != null) {
			try {
				this.videoMediaCodecEncodeManager.stop();
				this.videoMediaCodecEncodeManager.setRotation(this.rotation, this.cameraType);
				this.videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth, this.encodeHeight,
						this.encodeFramePerSecond, this.encodeIFrameInterval, this.encodeBitrate);
			} catch (Exception e) {
				logger.logErrorWithCause("changeCamera EncodeManager restart error", e);
			}
		}

		logger.logTrace("changeCamera end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Constructor.
	 */
	public VideoController() {
		// Singleton 用
		this.videoCtrl = this;
	}

	/**
	 * check camera resolution.
	 * 
	 * @param width
	 *            capture width.
	 * @param height
	 *            capture height.
	 * @return true if the camera supports the resolution.
	 */
	private boolean chkCameraResolution(int width, int height) {
		// Asks whichever manager matches cameraApiVer whether it supports width x height. The
		// result stays false when cameraApiVer is NONE, when the matching manager is null, or when
		// the call throws. setVideoEncodeSetting, setEncodeProfileLevel, startPreview and
		// startSendVideo all rely on this answer before using previewWidth and previewHeight.
		boolean result = false;
		try {
			if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				if (this.camera2Mgr == null) {
					logger.logError("chkCameraResolution camera2Mgr is null error");
					return false;
				}
				result = this.camera2Mgr.chkCamera2Resolution(width, height);
			} else if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA) {
				if (this.cameraMgr == null) {
					logger.logError("chkCameraResolution cameraMgr is null error");
					return false;
				}
				result = this.cameraMgr.chkCameraResolution(width, height);
			}
		} catch (Exception e) {
			logger.logErrorWithCause("stopSendVideo VideoCameraManager error", e);
		}

		return result;
	}

	/**
	 * Get singleton object.
	 * 
	 * @return singleton object.
	 */
	public static VideoController getInstance() {
		// Returns null until the constructor has run; each later construction replaces the
		// returned instance.
		return videoCtrl;
	}

	/**
	 * Get video profile level from resolution and bitrate.
	 * 
	 * @param width
	 *            Width.
	 * @param height
	 *            Height.
	 * @param bitrate
	 *            Video bitrate.
	 * @return profile level.
	 */
	public static int getVideoProfileLevel(int width, int height, int bitrate) {
		// Takes the higher of the two levels so the result covers both frame size and bitrate.
		// Example: 1280x720 at 3000 gives 3600 macroblocks, level 0x1f (31), and a bitrate level
		// of 0x15 (21), so 31 is returned. The bitrate is in the same unit as the encodeInfos
		// bitrates, which callers multiply by 1000 before passing them to the encoder.
		int resolutionLevel = getVideoProfileLevelFromResolution(width, height);
		int bitrateLevel = getVideoProfileLevelFromBitrate(bitrate);

		int level = resolutionLevel;
		if (resolutionLevel < bitrateLevel) {
			level = bitrateLevel;
		}
		return level;
	}

	/**
	 * Get video profile level from bitrate.
	 * 
	 * @param bitrate
	 *            Video bitrate.
	 * @return profile level.
	 */
	public static int getVideoProfileLevelFromBitrate(int bitrate) {
		// Walks ascending upper bounds and returns the level of the first bound that holds; values
		// above 135000 get the top level 0x33. The hex results are the decimal levels 11, 12, 13,
		// 20, 21, 30, 31, 32, 41, 50 and 51. Example: 384 falls into the second band and yields
		// 0x0c (12), and zero or negative input yields 0x0b (11).
		int level;
		if (bitrate <= 192) {
			level = 0x000b;
		} else if (bitrate <= 384) {
			level = 0x000c;
		} else if (bitrate <= 768) {
			level = 0x000d;
		} else if (bitrate <= 2000) {
			level = 0x0014;
		} else if (bitrate <= 4000) {
			level = 0x0015;
		} else if (bitrate <= 10000) {
			level = 0x001e;
		} else if (bitrate <= 14000) {
			level = 0x001f;
		} else if (bitrate <= 20000) {
			level = 0x0020;
		} else if (bitrate <= 50000) {
			level = 0x0029;
		} else if (bitrate <= 135000) {
			level = 0x0032;
		} else {
			level = 0x0033;
		}
		return level;
	}

	/**
	 * Get video profile level from resolution.
	 * 
	 * @param width
	 *            Width.
	 * @param height
	 *            Height.
	 * @return profile level.
	 */
	public static int getVideoProfileLevelFromResolution(int width, int height) {
		// Counts 16x16 macroblocks per frame (width*height/256, integer division) and maps the
		// count through ascending bounds. Example: 640x480 is 307200/256 = 1200 macroblocks, which
		// is above 792 and within 1620, so 0x16 (22) is returned. 320x240 gives 300 macroblocks
		// and 0x0b (11).
		int mbsFs = (width * height) / 256;
		int level;
		if (mbsFs <= 396) {
			level = 0x000b;
		} else if (mbsFs <= 792) {
			level = 0x0015;
		} else if (mbsFs <= 1620) {
			level = 0x0016;
		} else if (mbsFs <= 3600) {
			level = 0x001f;
		} else if (mbsFs <= 5120) {
			level = 0x0020;
		} else if (mbsFs <= 8192) {
			level = 0x0028;
		} else if (mbsFs <= 8704) {
			level = 0x002a;
		} else if (mbsFs <= 22080) {
			level = 0x0032;
		} else {
			level = 0x0033;
		}
		return level;
	}

	/**
	 * camcorder profile check.
	 */
	public void chkCamcorderProfile() {
		// Has the active camera manager check its camera info, then walks every MediaCodec
		// encoder. For each encoder supporting mimeType it logs the supported AVC levels as names
		// from getProfileLeverl. Nothing is stored, and any exception ends the whole scan with a
		// single error log. The manager calls dereference camera2Mgr or cameraMgr directly,
		// relying on initializeCamera having created the manager that matches cameraApiVer.
		try {
			if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				if (this.camera2Mgr.chkCameraInfo() == false) {
					logger.logError("chkCamcorderProfile camera2 chk error");
				}
			} else if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA) {
				if (this.cameraMgr.chkCameraInfo() == false) {
					logger.logError("chkCamcorderProfile camera chk error");
				}
			}
			int codecCount = MediaCodecList.getCodecCount();
			for (int i = 0; i < codecCount; i++) {
				MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
				if (codecInfo.isEncoder() == false) {
					continue;
				}
				String[] types = codecInfo.getSupportedTypes();
				for (int j = 0, typeCount = types.length; j < typeCount; j++) {
					if (types[j].equalsIgnoreCase(this.mimeType) == false) {
						continue;
					}
					MediaCodecInfo.CodecProfileLevel[] profileLevels = codecInfo
							.getCapabilitiesForType(this.mimeType).profileLevels;
					StringBuilder builder = new StringBuilder();
					for (int k = 0, levelCount = profileLevels.length; k < levelCount; k++) {
						builder.append(getProfileLeverl(profileLevels[k].level));
						builder.append(" ");
					}
					// The software, hardware, vendor and alias flags and the performance points
					// exist only from Android 10 (API 29), so older systems log just the codec
					// name and levels. A failure while reading the performance points is
					// swallowed, and null is logged for them.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						List<MediaCodecInfo.VideoCapabilities.PerformancePoint> performancePoints = null;
						try {
							if (codecInfo.getCapabilitiesForType(
									MediaFormat.MIMETYPE_VIDEO_AVC) != null) {

								MediaCodecInfo.VideoCapabilities videoCapabilities = codecInfo
										.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
										.getVideoCapabilities();
								if (videoCapabilities != null) {
									performancePoints = videoCapabilities
											.getSupportedPerformancePoints();
								}
							}
						} catch (Exception e) {
						}
						logger.logTrace("CamcorderProfile CodecName:" + codecInfo.getName()
								+ " ProfileLevel:" + builder + " SoftwareOnly:"
								+ codecInfo.isSoftwareOnly() + " HardwareAccelerated:"
								+ codecInfo.isHardwareAccelerated() + " Vendor:"
								+ codecInfo.isVendor() + " Alias:" + codecInfo.isAlias()
								+ " PerformancePoints:" + performancePoints);
					} else {
						logger.logTrace("CamcorderProfile CodecName:" + codecInfo.getName()
								+ " ProfileLevel:" + builder);
					}
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("chkCamcorderProfile error", e);
		}
	}

	/**
	 * Create the encode info list.
	 * 
	 */
	public void createEncodeInfoList() {
		try {
			// Builds the table only once; later calls return at once. Entries come in groups of
			// three per resolution and frame rate, each group ordered by rising bitrate with
			// I-frame interval values 5, 3 and 1. The resolutions are 320x240 (ids 0-8), 640x480
			// (9-17), 1280x720 (18-26) and 1920x1080 (27-35). These bitrates are multiplied by
			// 1000 when assigned to encodeBitrate.
			if (this.encodeInfos != null) {
				return;
			}
			this.encodeInfos = new VideoEncodeInfo[encodeInfoCount];

			createEncodeInfoListSub(0, 0x000b, 320, 240, 9, 128, 5);
			createEncodeInfoListSub(1, 0x000b, 320, 240, 9, 192, 3);
			createEncodeInfoListSub(2, 0x000c, 320, 240, 9, 384, 1);

			createEncodeInfoListSub(3, 0x000b, 320, 240, 15, 192, 5);
			createEncodeInfoListSub(4, 0x000c, 320, 240, 15, 384, 3);
			createEncodeInfoListSub(5, 0x000d, 320, 240, 15, 768, 1);

			createEncodeInfoListSub(6, 0x000c, 320, 240, 30, 384, 5);
			createEncodeInfoListSub(7, 0x000d, 320, 240, 30, 768, 3);
			createEncodeInfoListSub(8, 0x0014, 320, 240, 30, 2000, 1);

			createEncodeInfoListSub(9, 0x0016, 640, 480, 9, 500, 5);
			createEncodeInfoListSub(10, 0x0016, 640, 480, 9, 1000, 3);
			createEncodeInfoListSub(11, 0x0016, 640, 480, 9, 2000, 1);

			createEncodeInfoListSub(12, 0x0016, 640, 480, 15, 1000, 5);
			createEncodeInfoListSub(13, 0x0016, 640, 480, 15, 2000, 3);
			createEncodeInfoListSub(14, 0x0016, 640, 480, 15, 4000, 1);

			createEncodeInfoListSub(15, 0x0016, 640, 480, 30, 2000, 5);
			createEncodeInfoListSub(16, 0x0016, 640, 480, 30, 4000, 3);
			createEncodeInfoListSub(17, 0x001e, 640, 480, 30, 8000, 1);

			createEncodeInfoListSub(18, 0x001f, 1280, 720, 9, 1500, 5);
			createEncodeInfoListSub(19, 0x001f, 1280, 720, 9, 3000, 3);
			createEncodeInfoListSub(20, 0x001f, 1280, 720, 9, 4000, 1);

			createEncodeInfoListSub(21, 0x001f, 1280, 720, 15, 3000, 5);
			createEncodeInfoListSub(22, 0x001f, 1280, 720, 15, 5000, 3);
			createEncodeInfoListSub(23, 0x001f, 1280, 720, 15, 7000, 1);

			createEncodeInfoListSub(24, 0x001f, 1280, 720, 30, 7000, 5);
			createEncodeInfoListSub(25, 0x001f, 1280, 720, 30, 10000, 3);
			createEncodeInfoListSub(26, 0x001f, 1280, 720, 30, 14000, 1);

			createEncodeInfoListSub(27, 0x0028, 1920, 1080, 9, 2000, 5);
			createEncodeInfoListSub(28, 0x0028, 1920, 1080, 9, 4000, 3);
			createEncodeInfoListSub(29, 0x0028, 1920, 1080, 9, 6000, 1);

			createEncodeInfoListSub(30, 0x0028, 1920, 1080, 15, 5000, 5);
			createEncodeInfoListSub(31, 0x0028, 1920, 1080, 15, 7000, 3);
			createEncodeInfoListSub(32, 0x0028, 1920, 1080, 15, 10000, 1);

			createEncodeInfoListSub(33, 0x0028, 1920, 1080, 30, 10000, 5);
			createEncodeInfoListSub(34, 0x0028, 1920, 1080, 30, 14000, 3);
			createEncodeInfoListSub(35, 0x0028, 1920, 1080, 30, 20000, 1);
		} catch (Exception e) {
			logger.logErrorWithCause("createEncodeInfoList error", e);
		}
	}

	/**
	 * creates the encode information list sub function.
	 * 
	 * @param id
	 *            profile level id.
	 * @param profileLevel
	 *            profile level.
	 * @param width
	 *            Width.
	 * @param height
	 *            Height.
	 * @param framerate
	 *            fps.
	 * @param bitrate
	 *            Video bitrate.
	 * @param iFrameInterval
	 *            iFrameInterval.
	 */
	public void createEncodeInfoListSub(int id, int profileLevel, int width, int height, int framerate,
			int bitrate, int iFrameInterval) {
		// Fills slot id of encodeInfos. An id outside 0 to encodeInfoCount-1, or a null array,
		// throws inside the try; the error is only logged and the slot stays unset.
		try {
			this.encodeInfos[id] = new VideoEncodeInfo();
			this.encodeInfos[id].profileLevel = profileLevel;
			this.encodeInfos[id].width = width;
			this.encodeInfos[id].height = height;
			this.encodeInfos[id].framerate = framerate;
			this.encodeInfos[id].bitrate = bitrate;
			this.encodeInfos[id].iFrameInterval = iFrameInterval;
		} catch (Exception e) {
			logger.logErrorWithCause("createEncodeInfoListSub error", e);
		}
	}

	/**
	 * Destruct video view.
	 * 
	 * @return Process result.
	 */
	public int destroyVideoView() {
		logger.logTrace("destroyVideoView");
		// Drops every view, TextView and Handler reference under lock. drawPreview checks the
		// holders under the same lock and stops drawing to them. startVideo then fails its view
		// checks until setVideoView is called again.
		synchronized (lock) {
			this.remoteTextureView = null;
			this.remoteSurfaceHolder = null;
			this.localTextureView = null;
			this.localSurfaceHolder = null;
			this.localZoomSurfaceHolder = null;
			this.previewTextureView = null;
			this.textViewVideoFps = null;
			this.activityHandler = null;
			return MediaControllerInfo.SUCCESS;
		}
	}

	/**
	 * Preview drawing.
	 */
	public void drawPreview() {
		// The preview draw thread calls this once per frame interval, and startVideo calls it
		// once. Under lock it optionally blacks out the frame, hands a bitmap to the encoder when
		// there is something new, and draws the frame into either the local view or the local zoom
		// view. Nothing happens until onLocalSurfaceTextureUpdated or drawStoppingBitmap has
		// produced previewBitmap.
		synchronized (lock) {
			if (this.previewBitmap == null) {
				return;
			}

			// blackFrameCount goes down by one per call; changeCamera and startVideo set it. The
			// blackened bitmap is also what the encoder receives below.
			if (this.blackFrameCount > 0) {
				drawPreviewBlack();
				this.blackFrameCount--;
			}

			if (this.videoMediaCodecEncodeManager != null) {
				// Previewが更新された場合または停止画像表示中のみエンコード用画像を更新する
				if (this.lastEncodeUpdateTime != this.lastPreviewUpdateTime || this.drawPictureStopping) {
					try {
						// For a cameraType other than 1, the stopping picture is flipped before
						// encoding. The flipped copy is built once and reused until normal frames
						// resume, when it is recycled below. The flip axis depends on the API, the
						// camera2 sensor orientation, isPortrait and rotation. Example: camera1
						// with isPortrait 0 and rotation 270 flips top to bottom, while rotation 0
						// mirrors left to right.
						if (this.drawPictureStopping && cameraType != 1) {
							if (this.stoppingBitmapMirror == null) {
								Matrix matrix = new Matrix();
								if (cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
									if (VideoCamera2Manager.orientation == 90
											|| VideoCamera2Manager.orientation == 270) {
										if (this.isPortrait == 0 && (this.rotation == 270 || this.rotation == 90)) {
											// ミラー反転（横に反転）
											matrix.postScale(-1.0f, 1.0f);
										} else if (this.isPortrait == 1 && (this.rotation == 0 || this.rotation == 180)) {
											// ミラー反転（横に反転）
											matrix.postScale(-1.0f, 1.0f);
										} else {
											// ボトムアップ反転（縦に反転）
											matrix.postScale(1.0f, -1.0f);
										}
									} else {
										if (this.isPortrait == 0 && (this.rotation == 270 || this.rotation == 90)) {
											// ボトムアップ反転（縦に反転）
											matrix.postScale(1.0f, -1.0f);
										} else if (this.isPortrait == 1 && (this.rotation == 0 || this.rotation == 180)) {
											// ボトムアップ反転（縦に反転）
											matrix.postScale(1.0f, -1.0f);
										} else {
											// ミラー反転（横に反転）
											matrix.postScale(-1.0f, 1.0f);
										}
									}
								} else {
									if (this.isPortrait == 0 && (this.rotation == 270 || this.rotation == 90)) {
										// ボトムアップ反転（縦に反転）
										matrix.postScale(1.0f, -1.0f);
									} else if (this.isPortrait == 1 && (this.rotation == 0 || this.rotation == 180)) {
										// ボトムアップ反転（縦に反転）
										matrix.postScale(1.0f, -1.0f);
									} else {
										// ミラー反転（横に反転）
										matrix.postScale(-1.0f, 1.0f);
									}
								}
								this.stoppingBitmapMirror = Bitmap.createBitmap(this.previewBitmap, 0, 0,
										this.previewBitmap.getWidth(), this.previewBitmap.getHeight(), matrix, true);
							}
							this.videoMediaCodecEncodeManager.onLocalSurfaceTextureUpdated(this.stoppingBitmapMirror);
						} else {
							this.videoMediaCodecEncodeManager.onLocalSurfaceTextureUpdated(this.previewBitmap);
							if (this.stoppingBitmapMirror != null) {
								this.stoppingBitmapMirror.recycle();
								this.stoppingBitmapMirror = null;
							}
						}
						// This is recorded only after a successful hand-off, so if the encoder
						// call throws, the next call retries with the same frame.
						this.lastEncodeUpdateTime = this.lastPreviewUpdateTime;
					} catch (Exception e) {
						logger.logErrorWithCause("drawPreview onLocalSurfaceTextureUpdated error",
								e);
					}
				}
			}

			// The normal local view and the zoom view are alternatives: the normal view is drawn
			// only while the zoom view is hidden. Both are skipped when localViewVisible is false,
			// which startVideo sets from autoPreviewStart.
			if (this.localViewVisible) {
				if (this.localZoomViewVisible == false && this.localSurfaceHolder != null) {
					Surface surface = null;
					Canvas canvas = null;
					try {
						surface = this.localSurfaceHolder.getSurface();
						// lockCanvas can return null when the surface is not ready. In that case
						// nothing is drawn and unlockCanvasAndPost is skipped, because only a
						// locked canvas may be posted.
						canvas = surface.lockCanvas(null);
						if (canvas != null) {
							// For camera2 the frame is rotated by 270 degrees in two cases: sensor
							// orientation 90 or 270 with isPortrait not 1, or any other sensor
							// orientation with isPortrait 1. For camera1 it is rotated by 90
							// degrees when isPortrait is 1. The rotated copy replaces
							// previewBitmapPortrait on each frame, recycling the previous copy,
							// and is cropped by srcRect into dstRect from setLocalZoom.
							if (cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
								if (VideoCamera2Manager.orientation == 90
										|| VideoCamera2Manager.orientation == 270) {
									if (this.isPortrait != 1) {
										if (this.previewBitmapPortrait != null) {
											this.previewBitmapPortrait.recycle();
										}
										Matrix matrix = new Matrix();
										// The source region is previewHeight wide and previewWidth
										// tall, the swap of the camera1 branch below. createBitmap
										// throws if previewBitmap is smaller than that; the
										// exception is caught and logged as a draw error.
										matrix.setRotate(270, previewHeight / 2, previewWidth / 2);
										this.previewBitmapPortrait = Bitmap.createBitmap(this.previewBitmap, 0, 0,
												previewHeight, previewWidth, matrix, true);
										canvas.drawBitmap(this.previewBitmapPortrait, srcRect, dstRect, paint);
									} else {
										canvas.drawBitmap(this.previewBitmap, srcRect, dstRect, paint);
									}
								} else {
									if (this.isPortrait == 1) {
										if (this.previewBitmapPortrait != null) {
											this.previewBitmapPortrait.recycle();
										}
										Matrix matrix = new Matrix();
										matrix.setRotate(270, previewHeight / 2, previewWidth / 2);
										this.previewBitmapPortrait = Bitmap.createBitmap(this.previewBitmap, 0, 0,
												previewHeight, previewWidth, matrix, true);
										canvas.drawBitmap(this.previewBitmapPortrait, srcRect, dstRect, paint);
									} else {
										canvas.drawBitmap(this.previewBitmap, srcRect, dstRect, paint);
									}
								}
							} else {
								if (this.isPortrait == 1) {
									if (this.previewBitmapPortrait != null) {
										this.previewBitmapPortrait.recycle();
									}
									Matrix matrix = new Matrix();
									matrix.setRotate(90, previewWidth / 2, previewHeight / 2);
									this.previewBitmapPortrait = Bitmap.createBitmap(this.previewBitmap, 0, 0,
											previewWidth, previewHeight, matrix, true);
									canvas.drawBitmap(this.previewBitmapPortrait, srcRect, dstRect, paint);
								} else {
									canvas.drawBitmap(this.previewBitmap, srcRect, dstRect, paint);
								}
							}
						}
					} catch (Exception e) {
						logger.logInfo("localSurfaceHolder draw error");
					} finally {
						if (surface != null) {
							if (canvas != null) {
								try {
									surface.unlockCanvasAndPost(canvas);
								} catch (Exception e) {
									logger.logErrorWithCause("localSurfaceHolder unlockCanvasAndPost error", e);
								}
							}
						}
					}
				}

				if (this.localZoomViewVisible && this.localZoomSurfaceHolder != null) {
					Surface surface = null;
					Canvas canvas = null;

					// dstZoomRect is resized to the current zoom view size on every frame, so
					// setLocalZoomViewSize takes effect without rebuilding the rect. startVideo
					// creates dstZoomRect before its first drawPreview call.
					this.dstZoomRect.right = this.localZoomViewWidth;
					this.dstZoomRect.bottom = this.localZoomViewHeight;

					try {
						surface = this.localZoomSurfaceHolder.getSurface();
						canvas = surface.lockCanvas(null);
						if (canvas != null) {
							// The zoom view draws the unrotated frame, cropped by srcZoomRect.
							canvas.drawBitmap(this.previewBitmap, srcZoomRect, dstZoomRect, paint);
						}
					} catch (Exception e) {
						logger.logInfo("localZoomSurfaceHolder draw error");
					} finally {
						if (surface != null) {
							if (canvas != null) {
								try {
									surface.unlockCanvasAndPost(canvas);
								} catch (Exception e) {
									logger.logErrorWithCause("localSurfaceHolder unlockCanvasAndPost error", e);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draw black preview.
	 */
	public void drawPreviewBlack() {
		// Paints the shared previewBitmap black in place, so whichever reads it next, the local
		// views or the encoder, sees a black frame.
		try {
			if (this.previewBitmap != null) {
				Canvas canvas = new Canvas(this.previewBitmap);
				canvas.drawColor(Color.BLACK);
			} else {
				logger.logWarning("drawPreviewBlack previewBitmap is null");
			}
		} catch (Exception e) {
			logger.logErrorWithCause("drawPreviewBlack draw error", e);
		}
	}

	/**
	 * Draw the picture shown while video sending is stopped into the preview bitmap.
	 *
	 */
	public void drawStoppingBitmap() {
		// Switches the outgoing picture to the stored stopping image. Setting drawPictureStopping
		// stops onLocalSurfaceTextureUpdated from replacing previewBitmap. The image, rotated to
		// match the orientation, is then painted into previewBitmap, which drawPreview keeps
		// pushing to the encoder. The encoder rotation is set first with a camera type of -1.
		if (this.videoMediaCodecEncodeManager != null) {
			this.videoMediaCodecEncodeManager.setRotation(this.rotation, -1);
		}

		try {
			synchronized (this.lock) {
				drawPictureStopping = true;
				// With no captured frame yet, one frame is grabbed from the preview TextureView
				// only to get a bitmap to paint on. If that also fails, nothing is drawn.
				if (this.previewBitmap == null) {
					if (previewTextureView != null) {
						try {
							this.previewBitmap = previewTextureView.getBitmap();
						} catch (Exception e) {
						}
					}
				}
			}
			// The matrix is chosen outside lock from the API, isPortrait and rotation;
			// combinations not listed leave it null, and the image is drawn unrotated. Example:
			// camera1, isPortrait 0, rotation 0 rotates by 90, and camera2, isPortrait 1, rotation
			// 0 also rotates by 90. If loadStoppingBitmap failed, stoppingBitmap is null and the
			// first access throws; the exception is logged and drawPictureStopping stays set.
			Matrix matrix = null;
			if (cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				if (this.isPortrait == 1) {
					if (this.rotation == 0) {
						matrix = new Matrix();
						matrix.setRotate(90, this.stoppingBitmap.getWidth() / 2, this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 180) {
						matrix = new Matrix();
						matrix.setRotate(270, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 90) {
						matrix = new Matrix();
						matrix.setRotate(180, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					}
				} else {
					if (this.rotation == 270) {
						matrix = new Matrix();
						matrix.setRotate(90, this.stoppingBitmap.getWidth() / 2, this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 90) {
						matrix = new Matrix();
						matrix.setRotate(270, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 0) {
						matrix = new Matrix();
						matrix.setRotate(180, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					}
				}
			} else {
				if (this.isPortrait == 1) {
					if (this.rotation == 180) {
						matrix = new Matrix();
						matrix.setRotate(180, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 90) {
						matrix = new Matrix();
						matrix.setRotate(90, this.stoppingBitmap.getWidth() / 2, this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 270) {
						matrix = new Matrix();
						matrix.setRotate(270, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					}
				} else {
					if (this.rotation == 90) {
						matrix = new Matrix();
						matrix.setRotate(180, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 0) {
						matrix = new Matrix();
						matrix.setRotate(90, this.stoppingBitmap.getWidth() / 2, this.stoppingBitmap.getHeight() / 2);
					} else if (this.rotation == 180) {
						matrix = new Matrix();
						matrix.setRotate(270, this.stoppingBitmap.getWidth() / 2,
								this.stoppingBitmap.getHeight() / 2);
					}
				}
			}
			synchronized (this.lock) {
			if (this.previewBitmap != null) {
				Canvas canvas = new Canvas(this.previewBitmap);

				Rect srcRect = new Rect(0, 0, this.stoppingBitmap.getWidth(), this.stoppingBitmap.getHeight());
				// The image is drawn into a centred square as tall as the preview. Example: a
				// 320x240 preview gives left = (320-240)/2 = 40 and a destination of (40, 0, 280,
				// 240), leaving black bands 40 pixels wide on each side.
				int left = (this.previewBitmap.getWidth() - this.previewBitmap.getHeight()) / 2;
				Rect dstRect = new Rect(left, 0, left + this.previewBitmap.getHeight(),
						this.previewBitmap.getHeight());

				canvas.drawColor(Color.BLACK);

				if (matrix != null) {
					if (this.previewBitmapPortrait != null) {
						this.previewBitmapPortrait.recycle();
					}
					this.previewBitmapPortrait = Bitmap.createBitmap(this.stoppingBitmap, 0, 0,
							this.stoppingBitmap.getWidth(), this.stoppingBitmap.getHeight(), matrix, true);
					canvas.drawBitmap(this.previewBitmapPortrait, srcRect, dstRect, this.paint);
				} else {
					canvas.drawBitmap(this.stoppingBitmap, srcRect, dstRect, this.paint);
				}
			}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("previewBitmap draw error", e);
		}
	}

	/**
	 * Data dump output.
	 * 
	 * @param buf
	 *            dump target data.
	 * @param len
	 *            buf length.
	 * @param output_len
	 *            display length.
	 */
	public void dump(byte[] buf, int len, int output_len) {
		// Logs one hex line of at most the first 30 bytes, prefixed with output_len and the
		// original len. len is clamped only after the prefix is built, so the prefix shows the
		// full length. Masking with 0xFF prints negative bytes without sign extension, and values
		// below 0x10 print as a single digit.
		StringBuilder builder = new StringBuilder();
		builder.append("dec [" + output_len + "][" + len + "] ");
		if (len > 30) {
			len = 30;
		}

		for (int i = 0; i < len; i++) {
			builder.append(Integer.toHexString(buf[i] & 0x00FF));
			builder.append(" ");
		}
		Log.d("pjsip", builder.toString());
	}

	/**
	 * Get autofocus flag.
	 * 
	 * @return The autofocus flag.
	 */
	public int getAutoFocus() {
		return this.autoFocus;
	}

	/**
	 * Gets autopreview setting.
	 * 
	 * @return autopreview setting.
	 */
	public int getAutoPreviewStart() {
		return this.autoPreviewStart;
	}

	/**
	 * Get auto-send setting.
	 * 
	 * @return auto-send setting.
	 */
	public int getAutoSendStart() {
		return this.autoSendStart;
	}

	/**
	 * Get camera id.
	 * 
	 * @return camera id.
	 */
	public int getCameraId() {
		return this.cameraId;
	}

	/**
	 * Get camera information.
	 * 
	 * @return The camera information list.
	 */
	public CameraList[] getCameraInfo() {
		// Returns the camera list of the active manager, or null when cameraApiVer is NONE or the
		// manager call throws. initializeCamera stores the result in cameraList, which setCameraId
		// needs.
		try {
			if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				return camera2Mgr.getCameraInfo();
			} else if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA) {
				return cameraMgr.getCameraInfo();
			}
		} catch (Exception e) {
			logger.logErrorWithCause("getCameraInfo error", e);
		}
		return null;
	}

	/**
	 * Gets decode portrait flag.
	 * 
	 * @return The decode portrait flag.
	 */
	public boolean getDecodePortrait() {
		return this.decodePortrait;
	}

	/**
	 * Get direct encode flag.
	 * 
	 * @return Direct encode flag.
	 */
	public boolean getDirectEncodeFromCamera() {
		return this.isDirectEncodeFromCamera;
	}

	/**
	 * Get the encoded data.
	 * 
	 * @param encode_data
	 *            An array to receive the encoded data.
	 * @return Encode data byte count.
	 */
	public int getEncodeData(byte[] encode_data) {
		// Pops the oldest queued encoded frame under queueLock and copies it into the caller's
		// array outside the lock. An empty queue returns 0 and leaves encodeDataTimestamp
		// unchanged. Otherwise it returns the byte count and records the frame's timestamp for
		// getEncodeDataTimestamp. If encode_data is shorter than the frame, the copy throws, the
		// error is logged and 0 is returned, and that frame is already gone from the queue.
		int retSize = 0;
		try {
			VideoEncodeData encodeData = null;
			synchronized (this.queueLock) {
				if (this.encodeDataQueue.size() > 0) {
					encodeData = this.encodeDataQueue.remove(0);
				}
			}
			if (encodeData != null) {
				// 指定配列にセットする
				System.arraycopy(encodeData.buf, 0, encode_data, 0, encodeData.len);
				retSize = encodeData.len;
				this.encodeDataTimestamp = encodeData.timestamp;
			}
		} catch (Exception e) {
			logger.logErrorWithCause("getEncodeData error", e);
		}

		return retSize;
	}

	/**
	 * Get encoded data time.
	 * 
	 * @return The encoded data time.
	 */
	public long getEncodeDataTimestamp() {
		return this.encodeDataTimestamp;
	}

	/**
	 * Get Encode Info ID from the encode manual setting information.
	 * 
	 * @param width
	 *            width.
	 * @param height
	 *            height.
	 * @param fps
	 *            fps.
	 * @param bitrate
	 *            bitrate.
	 * @return Encode Info ID.
	 */
	public int getEncodeInfoIdFromEncodeManualSetting(int width, int height, int fps, int bitrate) {
		// Picks a table id from a free-form size, frame rate and bitrate. The macroblock count
		// (width*height/256) selects the resolution group, and an fps of at most 9, at most 15, or
		// above 15 selects the rate group. The id then steps up each time the bitrate exceeds an
		// entry's bitrate. Example: 640x480 is 1200 macroblocks, and 15 fps starts at id 12
		// (1000); a bitrate of 1500 exceeds 1000 but not id 13's 2000, giving 13. The result is 4
		// when the table is missing or the lookup throws.
		int encodeInfoId = 4;
		try {
			int macroBlockSize = (width * height) / 256;
			if (encodeInfos == null) {
				logger.logTrace(
						"getEncodeInfoIdFromEncodeManualSetting encodeInfoList is null error");
				return encodeInfoId;
			}
			// The second band uses < 1620 while the others use <=, so a frame of exactly 1620
			// macroblocks falls into the 1280x720 group.
			if (macroBlockSize <= 396) {
				if (fps <= 9) {
					encodeInfoId = 0;
					if (bitrate > encodeInfos[0].bitrate) {
						encodeInfoId = 1;
						if (bitrate > encodeInfos[1].bitrate) {
							encodeInfoId = 2;
						}
					}
				} else if (fps <= 15) {
					encodeInfoId = 3;
					if (bitrate > encodeInfos[3].bitrate) {
						encodeInfoId = 4;
						if (bitrate > encodeInfos[4].bitrate) {
							encodeInfoId = 5;
						}
					}
				} else {
					encodeInfoId = 6;
					if (bitrate > encodeInfos[6].bitrate) {
						encodeInfoId = 7;
						if (bitrate > encodeInfos[7].bitrate) {
							encodeInfoId = 8;
						}
					}
				}
			} else if (macroBlockSize < 1620) {
				if (fps <= 9) {
					encodeInfoId = 9;
					if (bitrate > encodeInfos[9].bitrate) {
						encodeInfoId = 10;
						if (bitrate > encodeInfos[10].bitrate) {
							encodeInfoId = 11;
						}
					}
				} else if (fps <= 15) {
					encodeInfoId = 12;
					if (bitrate > encodeInfos[12].bitrate) {
						encodeInfoId = 13;
						if (bitrate > encodeInfos[13].bitrate) {
							encodeInfoId = 14;
						}
					}
				} else {
					encodeInfoId = 15;
					if (bitrate > encodeInfos[15].bitrate) {
						encodeInfoId = 16;
						if (bitrate > encodeInfos[16].bitrate) {
							encodeInfoId = 17;
						}
					}
				}
			} else if (macroBlockSize <= 3600) {
				if (fps <= 9) {
					encodeInfoId = 18;
					if (bitrate > encodeInfos[18].bitrate) {
						encodeInfoId = 19;
						if (bitrate > encodeInfos[19].bitrate) {
							encodeInfoId = 20;
						}
					}
				} else if (fps <= 15) {
					// This group and the next test against the next entry first and then choose.
					// The result is the same as the nested form used in the other groups.
					encodeInfoId = 21;
					if (bitrate > encodeInfos[21].bitrate) {
						if (bitrate > encodeInfos[22].bitrate) {
							encodeInfoId = 23;
						} else {
							encodeInfoId = 22;
						}
					}
				} else {
					encodeInfoId = 24;
					if (bitrate > encodeInfos[24].bitrate) {
						if (bitrate > encodeInfos[25].bitrate) {
							encodeInfoId = 26;
						} else {
							encodeInfoId = 25;
						}
					}
				}
			} else {
				if (fps <= 9) {
					encodeInfoId = 27;
					if (bitrate > encodeInfos[27].bitrate) {
						encodeInfoId = 28;
						if (bitrate > encodeInfos[28].bitrate) {
							encodeInfoId = 29;
						}
					}
				} else if (fps <= 15) {
					encodeInfoId = 30;
					if (bitrate > encodeInfos[30].bitrate) {
						encodeInfoId = 31;
						if (bitrate > encodeInfos[31].bitrate) {
							encodeInfoId = 32;
						}
					}
				} else {
					encodeInfoId = 33;
					if (bitrate > encodeInfos[33].bitrate) {
						encodeInfoId = 34;
						if (bitrate > encodeInfos[34].bitrate) {
							encodeInfoId = 35;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("getEncodeInfoIdFromEncodeManualSetting error", e);
			encodeInfoId = 4;
		}
		return encodeInfoId;
	}

	/**
	 * Get Encode Info ID from the encode seting information.
	 * 
	 * @param resolitionSetting
	 *            resolition setting.
	 * @param framerateSetting
	 *            framerate setting.
	 * @param bitrateSetting
	 *            bitrate setting.
	 * @return Encode Info ID.
	 */
	public int getEncodeInfoIdFromEncodeSetting(int resolitionSetting, int framerateSetting, int bitrateSetting) {
		// Maps three 1-based setting indices to a table id. A resolution of 1, 2 or any other
		// value picks the 320x240, 640x480 or 1280x720 group, so ids 27-35 are never returned. The
		// frame rate index picks the row and the bitrate index picks the entry. Example: (2, 2, 3)
		// gives 14. Resolution 1 with frame rate 1 and a bitrate other than 1 or 2 keeps the
		// default 2.
		int encodeInfoId = 2;
		if (resolitionSetting == 1) {
			if (framerateSetting == 1) {
				if (bitrateSetting == 1) {
					encodeInfoId = 0;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 1;
				}
			} else if (framerateSetting == 2) {
				if (bitrateSetting == 1) {
					encodeInfoId = 3;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 4;
				} else {
					encodeInfoId = 5;
				}
			} else {
				if (bitrateSetting == 1) {
					encodeInfoId = 6;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 7;
				} else {
					encodeInfoId = 8;
				}
			}
		} else if (resolitionSetting == 2) {
			if (framerateSetting == 1) {
				if (bitrateSetting == 1) {
					encodeInfoId = 9;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 10;
				} else {
					encodeInfoId = 11;
				}
			} else if (framerateSetting == 2) {
				if (bitrateSetting == 1) {
					encodeInfoId = 12;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 13;
				} else {
					encodeInfoId = 14;
				}
			} else {
				if (bitrateSetting == 1) {
					encodeInfoId = 15;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 16;
				} else {
					encodeInfoId = 17;
				}
			}
		} else {
			if (framerateSetting == 1) {
				if (bitrateSetting == 1) {
					encodeInfoId = 18;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 19;
				} else {
					encodeInfoId = 20;
				}
			} else if (framerateSetting == 2) {
				if (bitrateSetting == 1) {
					encodeInfoId = 21;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 22;
				} else {
					encodeInfoId = 23;
				}
			} else {
				if (bitrateSetting == 1) {
					encodeInfoId = 24;
				} else if (bitrateSetting == 2) {
					encodeInfoId = 25;
				} else {
					encodeInfoId = 26;
				}
			}
		}
		return encodeInfoId;
	}

	/**
	 * Get Encode Info ID from the profile level.
	 * 
	 * @param encodeInfoId
	 *            Profile Level Encode ID.
	 * @param profileLevel
	 *            profile level.
	 * @return Encode Info ID.
	 */
	public int getEncodeInfoIdFromProfileLevel(int encodeInfoId, int profileLevel) {
		// Reads encodeInfoTable[encodeInfoId][column], where the column is the position of
		// profileLevel among the decimal levels 11, 12, 13, 20, 21, 22, 30, 31, 32 and 40. Each
		// row lists, for one starting id, the id to use when capped at each level. Example: id 17
		// (640x480, 30 fps, 8000) capped at level 21 reads column 4 and gets 5 (320x240, 15 fps,
		// 768). An unknown level keeps the default 4, and an id outside 0-35 throws, is logged and
		// also yields 4.
		int result_id = 4;
		try {
			switch (profileLevel) {
			case 11:
				result_id = this.encodeInfoTable[encodeInfoId][0];
				break;
			case 12:
				result_id = this.encodeInfoTable[encodeInfoId][1];
				break;
			case 13:
				result_id = this.encodeInfoTable[encodeInfoId][2];
				break;
			case 20:
				result_id = this.encodeInfoTable[encodeInfoId][3];
				break;
			case 21:
				result_id = this.encodeInfoTable[encodeInfoId][4];
				break;
			case 22:
				result_id = this.encodeInfoTable[encodeInfoId][5];
				break;

			case 30:
				result_id = this.encodeInfoTable[encodeInfoId][6];
				break;
			case 31:
				result_id = this.encodeInfoTable[encodeInfoId][7];
				break;
			case 32:
				result_id = this.encodeInfoTable[encodeInfoId][8];
				break;
			case 40:
				result_id = this.encodeInfoTable[encodeInfoId][9];
				break;
			default:
				logger.logTrace("getEncodeInfoIdFromProfileLevel profileLevel error. level:" + profileLevel);
				break;
			}
		} catch (Exception e) {
			logger.logErrorWithCause("getEncodeInfoIdFromProfileLevel error", e);
		}
		return result_id;
	}

	/**
	 * Gets encode profile level.
	 * 
	 * @return encode profile level.
	 */
	public int getEncodeProfileLevel() {
		// Returns the level last received through setEncodeProfileLevel, or the test level set by
		// startSendVideo, not the level used for encoding held in encodeProfileLevel.
		return this.remoteEncodeProfileLevel;
	}

	/**
	 * Get portrait flag.
	 * 
	 * @return Portrait flag.
	 */
	public int getPortrait() {
		return this.isPortrait;
	}

	/**
	 * Get profile level string.
	 * 
	 * @param profileLevel
	 *            Profile level.
	 * 
	 * @return Profile level string.
	 */
	public String getProfileLeverl(int profileLevel) {
		// Translates a MediaCodecInfo.CodecProfileLevel AVC level constant into its level name for
		// logging; an unknown value gives an empty string.
		String profileLevelString = "";
		if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel1) {
			profileLevelString = "1";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel11) {
			profileLevelString = "11";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel12) {
			profileLevelString = "12";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel13) {
			profileLevelString = "13";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel1b) {
			profileLevelString = "1b";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel2) {
			profileLevelString = "2";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel21) {
			profileLevelString = "21";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel22) {
			profileLevelString = "22";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel3) {
			profileLevelString = "3";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel31) {
			profileLevelString = "31";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel32) {
			profileLevelString = "32";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel4) {
			profileLevelString = "4";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel41) {
			profileLevelString = "41";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel42) {
			profileLevelString = "42";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel5) {
			profileLevelString = "5";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel51) {
			profileLevelString = "51";
		} else if (profileLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel52) {
			profileLevelString = "52";
		}
		return profileLevelString;
	}

	/**
	 * Gets remote zoom setting.
	 * 
	 * @return remote zoom flag.
	 */
	public int getRemoteZoom() {
		return this.remoteZoomMode;
	}

	/**
	 * Gets rotation setting.
	 * 
	 * @return rotation flag.
	 */
	public int getRotation() {
		return this.rotation;
	}

	/**
	 * Get the using remote surface view flag.
	 * 
	 * @return using remote surface view flag.
	 */
	public boolean getUseRemoteSurfaceView() {
		return this.isRemoteSurfaceView;
	}

	/**
	 * Get video FPS string.
	 * 
	 * @param flag
	 *            String acquisition flag.
	 * @return video FPS string.
	 */
	public String getVideoFpsString(boolean flag) {
		String resultString = null;

		try {
			// Each call also refreshes the counters: the codec managers update theirs, and the two
			// surface-update handlers, called with false, close finished one-second windows even
			// when no frame arrived. The string is built only when flag is true, as local, send,
			// receive and remote fps joined by colons, for example 15:15:14:15. Otherwise null is
			// returned.
			VideoMediaCodecDecodeManager mgr = this.videoMediaCodecDecodeManager;
			if (mgr != null) {
				mgr.updateFps(false);
			}
			VideoMediaCodecEncodeManager encMgr = this.videoMediaCodecEncodeManager;
			if (encMgr != null) {
				encMgr.updateFps(false);
			}
			// FPS counter update
			onRemoteSurfaceTextureUpdated(false);
			onLocalSurfaceTextureUpdated(false);
		} catch (Exception e) {
			logger.logErrorWithCause("getVideoFpsString error", e);
		}

		if (logger.isLevelHigh()) {
			logger.logInfo("FPS\t" + this.localFps + "\t" + this.sendFps + "\t" + this.fpsRecv + "\t" + this.remoteFps);
		}

		if (flag) {
			StringBuilder builder = new StringBuilder();
			builder.append(this.localFps);
			builder.append(":");
			builder.append(this.sendFps);

			builder.append(":");
			builder.append(this.fpsRecv);

			builder.append(":");
			builder.append(this.remoteFps);

			resultString = builder.toString();
		}

		return resultString;
	}

	/**
	 * Get Video Test Mode.
	 * 
	 * @return video test mode.
	 */
	public int getVideoTestMode() {
		return this.videoTestMode;
	}

	/**
	 * Initialize.
	 * 
	 * @param mainCtrl
	 *            Common controller.
	 * @param context
	 *            Application context.
	 * @param states
	 *            Status management controller.
	 * @param useCamera2Api
	 *            flag using camera2API.
	 * @return Initialization result.
	 */
	public int initialize(MainController mainCtrl, Context context, StatesManager states, int useCamera2Api) {
		logger.logTrace("initialize start");

		// Only an uninitialized controller can be initialized. The WAIT state marks a call in
		// progress, so a second call made meanwhile also fails. A camera failure puts the state
		// back to UNINITIALIZE so that initialize can be retried.
		if (this.isInitialized != MediaControllerInfo.INITIALIZE_UNINITIALIZE) {
			logger.logError("Initialize state[" + this.isInitialized + "] error");
			return MediaControllerInfo.ERROR;
		}
		this.isInitialized = MediaControllerInfo.INITIALIZE_INITIALIZE_WAIT;

		this.mainCtrl = mainCtrl;
		this.appContext = context;
		this.statesMgr = states;
		this.useCamera2Api = useCamera2Api;
		// When mainCtrl.isGt890 is set, any request other than camera2 is overridden to camera2
		// and logged.
		if (this.mainCtrl.isGt890 && useCamera2Api != MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
			logger.logError("Initialize GT890 useCamera2Api error. " + this.useCamera2Api);
			this.useCamera2Api = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2;
		}
		// The payload type and SSRC are reset. An SSRC of 0 keeps setEncodeProfileLevel from
		// starting the encoder until setRtpPacket supplies a non-zero value.
		this.mPayloadType = 97;
		this.mSsrc = 0;
		this.createEncodeInfoList();
		int result;
		result = initializeCamera(this.useCamera2Api);
		if (result != MediaControllerInfo.SUCCESS) {
			this.isInitialized = MediaControllerInfo.INITIALIZE_UNINITIALIZE;
			logger.logTrace("initialize camera error");
			return MediaControllerInfo.ERROR;
		}

		// The stopping picture is loaded after the camera so that loadStoppingBitmap sees the
		// chosen cameraApiVer when deciding whether to rotate it.
		loadStoppingBitmap(this.appContext);

		this.isInitialized = MediaControllerInfo.INITIALIZE_INITIALIZE;
		logger.logTrace("initialize end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Initialize the camera.
	 * 
	 * @param useCamera2Api
	 *            flag using camera2API.
	 * @return Initialization result.
	 */
	public int initializeCamera(int useCamera2Api) {
		logger.logTrace("initializeCamera");
		// A missing camera permission is only logged; the managers are still created and left to
		// fail on their own.
		boolean ret = PermissionUtil.checkPermissionCamera(this.appContext);
		if (ret == false) {
			logger.logTrace("initialize camera permission fail");
		}

		// Camera2 is tried only when requested. Camera1 is tried when camera2 was not requested or
		// did not initialize. cameraApiVer records which one succeeded, and NONE makes the method
		// return ERROR.
		this.cameraApiVer = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_NONE;
		if (useCamera2Api == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
			try {
				camera2Mgr = new VideoCamera2Manager();
				int result = this.camera2Mgr.initialize(this.videoCtrl, this.appContext);
				if (result == MediaControllerInfo.SUCCESS) {
					this.cameraApiVer = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2;
				}
			} catch (Exception e) {
				logger.logErrorWithCause("initialize VideoCamera2Manager error", e);
			}
		}
		if (this.cameraApiVer != MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
			try {
				cameraMgr = new VideoCameraManager();
				int result = cameraMgr.initialize(this.videoCtrl, this.appContext);
				if (result == MediaControllerInfo.SUCCESS) {
					this.cameraApiVer = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA;
				}
			} catch (Exception e) {
				logger.logErrorWithCause("initialize VideoCameraManager error", e);
			}
		}
		if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_NONE) {
			return MediaControllerInfo.ERROR;
		}

		// The list must be read before setCameraId, which checks the current id against it and
		// falls back to the first camera.
		this.cameraList = getCameraInfo();
		setCameraId(this.cameraId);
		if (cameraMgr != null) {
			cameraMgr.readVideoCameraInfoList();
		}
		if (camera2Mgr != null) {
			camera2Mgr.readVideoCamera2InfoList();
		}
		this.chkCamcorderProfile();

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Gets the localViewVisible.
	 * 
	 * @return localViewVisible.
	 */
	public boolean isLocalViewVisible() {
		return this.localViewVisible;
	}

	/**
	 * Gets the localZoomViewVisible.
	 * 
	 * @return localZoomViewVisible.
	 */
	public boolean isLocalZoomViewVisible() {
		return this.localZoomViewVisible;
	}

	/**
	 * Whether video sending.
	 * 
	 * @return TRUE video sending. FALSE not sending.
	 */
	public boolean isSendVideo() {
		return this.videoSending;
	}

	/**
	 * Is video started.
	 * 
	 * @return TRUE is video Started. FALSE, not started.
	 */
	public boolean isStartVideo() {
		return this.videoStarted;
	}

	/**
	 * Is video fps display.
	 * 
	 * @return TRUE video fps display. FALSE, not displayed.
	 */
	public boolean isVideoFpsDisplay() {
		return this.isFpsDisplay;
	}

	/**
	 * load stopping bitmap.
	 * 
	 * @param context
	 *            app context.
	 */
	public void loadStoppingBitmap(Context context) {
		// Decodes the stopping picture from the app assets only once; later calls keep the loaded
		// bitmap. For camera2 with a sensor orientation of 0 or 180, the image is rotated by 270
		// degrees and the unrotated original is recycled. A failure is only logged and leaves
		// stoppingBitmap null. The stream is closed in finally either way.
		AssetManager assetMgr = context.getAssets();
		BufferedInputStream bis = null;
		try {
			if (this.stoppingBitmap == null) {
				bis = new BufferedInputStream(assetMgr.open("video_send_off.png"));
				this.stoppingBitmap = BitmapFactory.decodeStream(bis);
				if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
					if (VideoCamera2Manager.orientation == 0 || VideoCamera2Manager.orientation == 180) {
						Matrix matrix = new Matrix();
						matrix.setRotate(270, this.stoppingBitmap.getHeight() / 2,
								this.stoppingBitmap.getWidth() / 2);
						Bitmap temp = this.stoppingBitmap;
						this.stoppingBitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix,
								true);
						temp.recycle();
					}
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("loadStoppingBitmap decodeStream error", e);
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					logger.logErrorWithCause("loadStoppingBitmap close error", e);
				}
			}
		}
	}

	/**
	 * Video decoding key frame request handling.
	 * <p>
	 * Requests a key frame from the encoder, or restarts the encoder unless the
	 * previous start was within the key frame request interval.
	 */
	public void notifyKeyframeRequest() {
		// Ignored unless sending. With direct camera encoding the request goes to the encoder
		// manager. Otherwise the encoder is restarted, but not within keyframeRequestInterval of
		// its last start. Example: last start at 10000 ms, interval 2000, now 11500: 12000 >
		// 11500, so the request is dropped. The restart, including its 100 ms sleep, runs under
		// lock, so drawPreview and other locked calls wait for it.
		logger.logTrace("notifyKeyframeRequest");
		try {
			synchronized (lock) {
				if (this.videoSending == false) {
					return;
				}
				if (this.videoMediaCodecEncodeManager != null) {
					if (isDirectEncodeFromCamera) {
						this.videoMediaCodecEncodeManager.notifyKeyframeRequest();
					} else {
						// Restart the Encode process if the key frame request
						// interval has passed
						if (this.videoMediaCodecEncodeManager.lastStartTime
								+ this.keyframeRequestInterval > SystemClock.elapsedRealtime()) {
							logger.logTrace(
									"notifyKeyframeRequest cancel. interval fail");
							return;
						}
						this.videoMediaCodecEncodeManager.stop();

						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}

						this.videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth, this.encodeHeight,
								this.encodeFramePerSecond, this.encodeIFrameInterval, this.encodeBitrate);
					}
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("notifyKeyframeRequest error", e);
		}
	}

	/**
	 * Error reporting to activity.
	 * 
	 * @param what
	 *            Error position.
	 */
	public void notifyOnError(int what) {
		// Only logs the error position; no further action is taken.
		logger.logInfo("notifyOnError start [" + what + "]");
		// 現在対処無し
		logger.logInfo("notifyOnError end");
	}

	/**
	 * Packet loss notification handling.
	 * 
	 * @param count
	 *            The count of packet loss.
	 */
	public void notifyPacketLost(int count) {
		// Acts only when skipLostFrame is 1. It sets packetLost, which setDecodeData turns into a
		// SipInfo once more than decodeStallTime has passed without a decode, and it sets the
		// decoder manager's packet-lost flag. onStartDecode and onUpdateDecode clear packetLost
		// again.
		logger.logTrace("notifyPacketLost count:" + count);
		try {
			if (this.skipLostFrame == 1) {
				this.packetLost = true;
				VideoMediaCodecDecodeManager mgr = this.videoMediaCodecDecodeManager;
				if (mgr != null) {
					mgr.setPacketLostFlag();
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("notifyPacketLost error", e);
		}
	}

	/**
	 * Video data encoding complete handling.
	 * 
	 * @param buf
	 *            Encode buffer.
	 * @param len
	 *            data size.
	 * @param timestamp
	 *            time.
	 * @param flags
	 *            Flags.
	 */
	public void onEncode(byte[] buf, int len, long timestamp, int flags) {
		// Called with each encoded frame; frames are dropped unless sending. In mode 0 the bytes
		// are copied into a new array, so the queued entry no longer depends on buf, and then
		// queued for getEncodeData.
		try {
			if (this.videoSending) {
				if (this.videoTestMode == 0) {
					VideoEncodeData encodeData = new VideoEncodeData();
					encodeData.buf = new byte[len];
					System.arraycopy(buf, 0, encodeData.buf, 0, len);
					encodeData.len = len;
					encodeData.timestamp = timestamp;
					synchronized (this.queueLock) {
						// 4つを超える場合は古いものを消して追加する
						if (this.encodeDataQueue.size() > 4) {
							this.encodeDataQueue.remove(0);
						}
						this.encodeDataQueue.add(encodeData);
					}
				} else {
					// In any other test mode the encoded frame goes straight into the decoder,
					// looping local video back to the remote view. lastRecvTime is refreshed so
					// the monitoring thread does not declare reception stopped.
					this.videoMediaCodecDecodeManager.decode(buf, len, timestamp, flags);
					this.lastRecvTime = SystemClock.elapsedRealtime();
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("onEncode error", e);
		}
	}

	/**
	 * Encode error handling.
	 */
	public void onEncodeError() {
		logger.logTrace("onEncodeError");

		// While sending, asks the VideoActivity singleton to restart encoding. Nothing happens
		// when sending is off or no activity instance exists.
		if (this.videoSending) {
			try {
				VideoActivity activity = VideoActivity.getInstance();
				if (activity != null) {
					activity.restartEncode();
				}
			} catch (Exception e) {
				logger.logErrorWithCause("onEncodeError restartEncode error", e);
			}
		}
	}

	/**
	 * For local video.
	 * <p>
	 * Transfer video bitmap.
	 * <p>
	 * Receives a texture update from the local preview.
	 * 
	 * @param flag
	 *            true is updated frame in the texture.
	 */
	public void onLocalSurfaceTextureUpdated(boolean flag) {
		try {
			// flag true means a new camera frame reached the preview TextureView; false is a
			// periodic tick from getVideoFpsString. Frames are counted per whole second of
			// elapsedRealtime, and when the second changes, the finished count becomes localFps.
			// Example: 14 calls during second 100 and then one in second 101 set localFps to 14
			// and restart the count at 1.
			long currentTime = SystemClock.elapsedRealtime();
			long secTime = (currentTime / 1000);

			if (flag) {
				if (this.localFpsSecond == secTime) {
					this.localFpsCount++;
				} else {
					this.localFpsSecond = secTime;
					this.localFps = this.localFpsCount;
					this.localFpsCount = 1;
				}

				synchronized (this.lock) {
					// 送信画像停止中は更新しない
					if (this.drawPictureStopping) {
						return;
					}
					// 設定時間間隔更新
					if (this.lastPreviewUpdateTime == 0
							|| currentTime - this.lastPreviewUpdateTime >= this.previewUpdateInterval) {
						// 取得時間更新(更新間隔数で切り捨て)
						if (this.lastPreviewUpdateTime != 0) {
							// At most one frame is grabbed per previewUpdateInterval, and
							// lastPreviewUpdateTime advances in whole steps so the schedule does
							// not drift. Example: interval 66, last 1000, now 1150: it steps to
							// 1066 and then 1132, and 1150-1132 = 18 < 66 ends the loop.
							while (currentTime - this.lastPreviewUpdateTime >= this.previewUpdateInterval) {
								this.lastPreviewUpdateTime += this.previewUpdateInterval;
							}
						} else {
							this.lastPreviewUpdateTime = currentTime;
						}
						try {
							// The old bitmap is recycled only when there is no encoder or the
							// encoder manager reports it is not using the bitmap; otherwise it is
							// just replaced. A failed grab, including a null previewTextureView,
							// keeps the old bitmap even though lastPreviewUpdateTime has already
							// advanced.
							Bitmap newBitmap = this.previewTextureView.getBitmap();
							if (this.previewBitmap != null) {
								if (this.videoMediaCodecEncodeManager != null) {
									if (this.videoMediaCodecEncodeManager.isUseEncodeBitmap() == false) {
										this.previewBitmap.recycle();
									}
								} else {
									this.previewBitmap.recycle();
								}
							}
							this.previewBitmap = newBitmap;
						} catch (Exception e) {
						}
					}
				}
			} else {
				// A tick without a frame still closes a finished second. Because the count
				// restarts at 0 here, localFps falls to 0 once a whole second passes with no
				// frames.
				if (this.localFpsSecond != secTime) {
					this.localFpsSecond = secTime;
					this.localFps = this.localFpsCount;
					this.localFpsCount = 0;
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("onLocalSurfaceTextureUpdated error", e);
		}
	}

	/**
	 * For remote video.
	 * <p>
	 * Receives a texture update from the remote preview.
	 * 
	 * @param flag
	 *            true is updated frame in the texture.
	 */
	public void onRemoteSurfaceTextureUpdated(boolean flag) {
		// Uses the same per-second counting as the local handler, for frames shown in the remote
		// view, producing remoteFps.
		try {
			long currentTime = SystemClock.elapsedRealtime();
			long secTime = (currentTime / 1000);

			if (flag) {
				if (this.remoteFpsSecond == secTime) {
					this.remoteFpsCount++;
				} else {
					this.remoteFpsSecond = secTime;
					this.remoteFps = this.remoteFpsCount;
					this.remoteFpsCount = 1;
				}
			} else {
				if (this.remoteFpsSecond != secTime) {
					this.remoteFpsSecond = secTime;
					this.remoteFps = this.remoteFpsCount;
					this.remoteFpsCount = 0;
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("onRemoteSurfaceTextureUpdated error", e);
		}
	}

	/**
	 * Video stream decode start handling.
	 */
	public void onStartDecode() {
		logger.logTrace("onStartDecode");
		// The first decode after startVideo, or after the monitoring thread's timeout, marks
		// reception as started. It stamps decodeStartTime, arms decodeStartPending for one extra
		// SipInfo from setDecodeData after startDecodeLimit, and notifies the states manager.
		// Every call clears packetLost and refreshes lastDecodeTime, which the stall checks in
		// setDecodeData measure from.
		try {
			if (this.recvStarted == false) {
				this.recvStarted = true;
				this.decodeStartTime = SystemClock.elapsedRealtime();
				this.decodeStartPending = true;
				if (this.statesMgr != null) {
					this.statesMgr.notifyStartVideoDecode();
				}
			}

			this.packetLost = false;
			this.lastDecodeTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			logger.logErrorWithCause("onStartDecode error", e);
		}
	}

	/**
	 * Video stream decode processing handling.
	 */
	public void onUpdateDecode() {
		logger.logTrace("onUpdateDecode");
		// Handled the same way as onStartDecode, so a decode update also restarts reception
		// tracking if the monitoring thread had declared it stopped.
		try {
			if (this.recvStarted == false) {
				this.recvStarted = true;
				this.decodeStartTime = SystemClock.elapsedRealtime();
				this.decodeStartPending = true;
				if (this.statesMgr != null) {
					this.statesMgr.notifyStartVideoDecode();
				}
			}

			this.packetLost = false;
			this.lastDecodeTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			logger.logErrorWithCause("onUpdateDecode error", e);
		}
	}

	/**
	 * Reinitialize the camera.
	 * 
	 * @param apiVer
	 *            flag using camera2API.
	 * @return Initialization result.
	 */
	public int reinitializeCamera(int apiVer) {
		// Rebuilds the camera managers only when the requested API differs from the one actually
		// in use. It returns SUCCESS whatever initializeCamera reports.
		if (this.cameraApiVer != apiVer) {
			logger.logTrace(
					"reinitializeCamera Change Camera API " + this.useCamera2Api + "->" + apiVer);
			uninitializeCamera();
			initializeCamera(apiVer);
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * restart encode.
	 */
	public void restartEncode() {
		logger.logTrace("restartEncode");
		// While sending, stops the encoder, waits 100 ms and starts it again with the current
		// encode settings. Unlike notifyKeyframeRequest it does not check keyframeRequestInterval
		// and does not take lock.
		try {
			if (this.videoSending) {
				VideoMediaCodecEncodeManager enc = this.videoMediaCodecEncodeManager;
				if (enc != null) {
					// エンコーダを停止/開始する
					enc.stop();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
				enc.start(this.mimeType, this.encodeWidth, this.encodeHeight,
						this.encodeFramePerSecond, this.encodeIFrameInterval, this.encodeBitrate);
			}
		} catch (Exception e) {
			logger.logErrorWithCause("restartEncode error", e);
		}
	}

	/**
	 * SipInfo sending handling.
	 */
	public void sendSipInfo() {
		// Sets packetLost while video is started, so the next setDecodeData arriving more than
		// decodeStallTime after the last decode sends a SipInfo.
		logger.logInfo("sendSipInfo");
		if (this.videoStarted) {
			this.packetLost = true;
		}
	}

	/**
	 * Set autofocus flag.
	 * 
	 * @param value
	 *            autofocus flag.
	 * @return Processing result.
	 */
	public int setAutoFocus(int value) {
		// An unchanged value returns SUCCESS without doing anything. Otherwise the value is stored
		// and applied only while the active manager has a running preview; without one, ERROR is
		// returned and autoFocus keeps its old value.
		logger.logTrace("setAutoFocus start");
		if (value == this.autoFocus) {
			logger.logError("setAutoFocus AutoFocus state fail");
			return MediaControllerInfo.SUCCESS;
		}

		try {
			if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				if (this.camera2Mgr == null || this.camera2Mgr.isStartPreview() == false) {
					logger.logError("setAutoFocus camera2Mgr is null error");
					return MediaControllerInfo.ERROR;
				}
				this.autoFocus = value;
				this.camera2Mgr.setAutoFocus(this.autoFocus);
			} else {
				if (this.cameraMgr == null || this.cameraMgr.isStartPreview() == false) {
					logger.logError("setAutoFocus cameraMgr is null error");
					return MediaControllerInfo.ERROR;
				}
				this.autoFocus = value;
				this.cameraMgr.setAutoFocus(this.autoFocus);
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setAutoFocus error", e);
		}
		logger.logTrace("setAutoFocus end");
		return MediaControllerInfo.SUCCESS;
	}

	/** Zoom control setting for camera2. */
	public void setCamera2Zoom() {
		try {
			if (this.camera2Mgr != null) {
				this.camera2Mgr.setCamera2Zoom();
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setCamera2Zoom error", e);
		}
	}

	/**
	 * Set camera id.
	 * 
	 * @param id
	 *            camera id.
	 * @return Processing result.
	 */
	public int setCameraId(int id) {
		// Selects the listed camera with this id and copies its facing into cameraType. An unknown
		// id falls back to the first listed camera, and a null or empty list returns ERROR without
		// changes. Example: for a list with ids 0 and 1, id 5 selects camera 0 with its facing.
		if (this.cameraList == null || this.cameraList.length == 0) {
			logger.logTrace("setCameraId camera is null error");
			return MediaControllerInfo.ERROR;
		}

		try {
			boolean isFound = false;
			for (CameraList camera : this.cameraList) {
				if (camera.id == id) {
					this.cameraId = camera.id;
					this.cameraType = camera.facing;
					isFound = true;
					break;
				}
			}

			if (isFound == false) {
				logger.logInfo("setCameraId camera is not found");
				// 見つからない場合は先頭のカメラを使う
				this.cameraId = this.cameraList[0].id;
				this.cameraType = this.cameraList[0].facing;
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setCameraId error", e);
		}

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set decode data.
	 * <p>
	 * Decode then sends the video data to the Surface.
	 * 
	 * @param buf
	 *            stream h264.
	 * @param len
	 *            stream length.
	 * @param timestamp
	 *            time.
	 * @param flags
	 *            flags.
	 * @return Decode result, -2 when a SipInfo was sent, -1 when video is not started.
	 */
	public int setDecodeData(byte[] buf, int len, long timestamp, int flags) {
		// Feeds one received chunk to the decoder and decides whether to ask the peer for a
		// picture through statesMgr.sendInfoVideo. packetLostFlag records the reason: 2 is a lost
		// packet plus no decode beyond decodeStallTime, 3 is no decode beyond
		// pictureFastUpdateInterval, and 4 is a gap between calls. 1 is a failed decode after
		// decodeDelayLimit, and 5 is the one-time request after startDecodeLimit. It returns -1
		// before startVideo, -2 when a request was sent, and otherwise the decoder's result.
		long currentTime = SystemClock.elapsedRealtime();
		int packetLostFlag = 0;
		int decodeFlag = 1;
		int retCode = 1;
		try {
			synchronized (lock) {
				if (this.videoStarted == false) {
					return -1;
				}
				if (this.statesMgr == null) {
					return -1;
				}
			}

			// diffTime counts from the last decode callback or the last request sent, so sending a
			// request also restarts these timers. Example: with packetLost set and the last decode
			// 300 ms ago, 300 > 200 gives flag 2.
			long diffTime = currentTime - this.lastDecodeTime;
			if (this.packetLost && diffTime > this.decodeStallTime) {
				// 非受信状態
				packetLostFlag = 2;
			} else if (this.pictureFastUpdateInterval > 0 && diffTime > this.pictureFastUpdateInterval) {
				// 非受信状態
				packetLostFlag = 3;
			} else if (this.lastSetDecodeTime != 0
					&& currentTime - this.lastSetDecodeTime > this.decodeIntervalLimit
					&& diffTime > this.decodeStallTime) {
				// 非受信状態
				logger.logTrace(
						"setDecodeData not decode interval error. time:" + (currentTime - this.lastSetDecodeTime));
				// Flag 4 needs a gap of more than decodeIntervalLimit (1000 ms) since the previous
				// setDecodeData call and more than decodeStallTime since the last decode. The
				// decoder manager's packet-lost flag is also set in this case.
				VideoMediaCodecDecodeManager videoMgr = this.videoMediaCodecDecodeManager;
				if (videoMgr != null) {
					videoMgr.setPacketLostFlag();
				}
				packetLostFlag = 4;
			}

			synchronized (lock) {
				VideoMediaCodecDecodeManager videoMgr = this.videoMediaCodecDecodeManager;
				if (videoMgr != null) {
					// The decode runs under lock, so stopVideo, which releases the decoder manager
					// under the same lock, cannot do so in the middle of this call.
					decodeFlag = videoMgr.decode(buf, len, timestamp, flags);
				}
			}

			// A decode result other than 1 counts as a failure. It replaces any earlier reason
			// with flag 1 only after decodeDelayLimit (500 ms) without a decode.
			if (decodeFlag != 1 && diffTime > this.decodeDelayLimit) {
				packetLostFlag = 1;
			}

			// Sends one extra request on the first successful decode more than startDecodeLimit
			// after reception started. decodeStartPending then stays false until onStartDecode or
			// onUpdateDecode starts reception again.
			if (decodeFlag == 1 && this.decodeStartPending && currentTime
					- this.decodeStartTime > this.startDecodeLimit) {
				this.decodeStartPending = false;
				packetLostFlag = 5;
			}

			retCode = decodeFlag;
			// Any non-zero flag sends the request, resets lastDecodeTime to now and clears
			// packetLost, so another request cannot follow until the thresholds pass again.
			if (packetLostFlag != 0) {
				logger.logTrace("setDecodeData send SipInfo " + packetLostFlag);
				retCode = -2;
				this.statesMgr.sendInfoVideo();
				this.lastDecodeTime = currentTime;
				this.packetLost = false;
			}

			// lastRecvTime advances only on successful decodes; the monitoring thread compares it
			// against recvTimeout.
			this.lastSetDecodeTime = currentTime;
			if (decodeFlag == 1) {
				this.lastRecvTime = currentTime;
			}
			return retCode;
		} catch (Exception e) {
			logger.logErrorWithCause("setDecodeData error", e);
		}
		return retCode;
	}

	/**
	 * Set the direct encode from camera flag.
	 * 
	 * @param isDirect
	 *            direct encode from camera flag.
	 * @return Processing result.
	 */
	public int setDirectEncodeFromCamera(boolean isDirect) {
		// Takes effect at the next startPreview or startVideo. With direct encoding, startVideo
		// requires the local TextureView instead of the local SurfaceHolder, and startPreview
		// starts no draw thread.
		logger.logTrace("setDirectEncodeFromCamera " + isDirect);
		synchronized (lock) {
			this.isDirectEncodeFromCamera = isDirect;
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Sets encode profile level and change encode settings.
	 * 
	 * @param level
	 *            encode profile level.
	 */
	public void setEncodeProfileLevel(int level) {
		// Receives the remote side's level, and a repeated value is ignored. When an encode level
		// is in use (encodeProfileLevel > 0) and the new level is lower, the settings are lowered
		// through encodeInfoTable starting from useEncodeInfoId; a higher level leaves them as
		// they are. Then, while sending with a non-zero SSRC, it starts an encoder that is not yet
		// running or restarts a running one whose settings changed.
		logger.logTrace("setEncodeProfileLevel level:" + level);
		try {
			boolean isSetting = false;
			synchronized (lock) {
				if (this.remoteEncodeProfileLevel == level) {
					logger.logTrace("setEncodeProfileLevel not update");
					return;
				}
				this.remoteEncodeProfileLevel = level;
				if (this.encodeProfileLevel > 0) {
					if (level < this.encodeProfileLevel) {
						int encodeInfoId = getEncodeInfoIdFromProfileLevel(this.useEncodeInfoId, level);
						this.encodeWidth = this.encodeInfos[encodeInfoId].width;
						this.encodeHeight = this.encodeInfos[encodeInfoId].height;
						this.previewWidth = this.encodeWidth;
						this.previewHeight = this.encodeHeight;
						this.encodeFramePerSecond = this.encodeInfos[encodeInfoId].framerate;
						// Table bitrates are multiplied by 1000 for the encoder, and the preview
						// refresh interval follows the new frame rate: 15 fps gives 1000/15 = 66
						// ms.
						this.encodeBitrate = this.encodeInfos[encodeInfoId].bitrate * 1000;
						this.encodeIFrameInterval = this.encodeInfos[encodeInfoId].iFrameInterval;
						this.encodeProfileLevel = this.encodeInfos[encodeInfoId].profileLevel;
						this.previewUpdateInterval = 1000 / this.encodeFramePerSecond;
						isSetting = true;
						logger.logTrace("setEncodeProfileLevel set encode. id:" + encodeInfoId + " level:"
								+ this.encodeProfileLevel + " width:" + this.encodeWidth + " height:"
								+ this.encodeHeight + " fps:" + this.encodeFramePerSecond + " bps:"
								+ this.encodeBitrate + " i_frame_interval:" + this.encodeIFrameInterval);
						// When the camera rejects the encode size as a preview size, 320x240 falls
						// back to a 352x288 preview and 640x480 to 720x480. Other sizes are left
						// as they are and only logged.
						if (chkCameraResolution(this.previewWidth, this.previewHeight) == false) {
							if (this.encodeWidth == 320 && this.encodeHeight == 240) {
								logger.logTrace("setEncodeProfileLevel chkCameraResolution error. set 352*288");
								this.previewWidth = 352;
								this.previewHeight = 288;
							} else if (this.encodeWidth == 640 && this.encodeHeight == 480) {
								logger.logTrace("setEncodeProfileLevel chkCameraResolution error. set 720*480");
								this.previewWidth = 720;
								this.previewHeight = 480;
							} else {
								logger.logError("setEncodeProfileLevel chkCameraResolution error");
							}
						}
					}
				}
				if (this.videoSending) {
					if (this.mSsrc != 0) {
						VideoMediaCodecEncodeManager enc = this.videoMediaCodecEncodeManager;
						if (enc != null) {
							if (enc.isStart() == false) {
								this.videoMediaCodecEncodeManager.setPortrait(this.isPortrait);
								this.videoMediaCodecEncodeManager.setRotation(this.rotation, this.cameraType);
								this.videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth,
										this.encodeHeight, this.encodeFramePerSecond, this.encodeIFrameInterval,
										this.encodeBitrate);
								// The preview is started only on this first-start path, and a
								// failure forces sending off. stopSendVideo takes lock again,
								// which the reentrant Java monitor allows.
								int result = this.startPreview();
								if (result != MediaControllerInfo.SUCCESS) {
									this.stopSendVideo(true, true);
								}
							} else {
								if (isSetting) {
									this.videoMediaCodecEncodeManager.stop();
									this.videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth,
											this.encodeHeight, this.encodeFramePerSecond,
											this.encodeIFrameInterval, this.encodeBitrate);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setEncodeProfileLevel error", e);
		}
	}

	/**
	 * Set local view size.
	 * 
	 * @param width
	 *            width.
	 * @param height
	 *            height.
	 * @return Processing result.
	 */
	public int setLocalViewSize(int width, int height) {
		logger.logTrace("setLocalViewSize width:" + width + " height:" + height);
		// Stores the size and recomputes srcRect. dstRect is built by startVideo from the size at
		// that moment and is not updated here.
		synchronized (lock) {
			this.localViewWidth = width;
			this.localViewHeight = height;
			setLocalZoom(0);
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set Local View Visibility.
	 * 
	 * @param flag
	 *            Visibility.
	 */
	public void setLocalViewVisible(boolean flag) {
		this.localViewVisible = flag;
	}

	/**
	 * Set local zoom.
	 * 
	 * @param type
	 *            zoom type.
	 * @return Processing result.
	 */
	public int setLocalZoom(int type) {
		try {
			// Computes a centred crop of the preview with the aspect ratio of the target view, so
			// drawing it into the view fills the view without distortion. type 0 sets srcRect for
			// the local view, with axes swapped when isPortrait is 1, and any other type sets
			// srcZoomRect for the zoom view.
			boolean isPortrait = this.isPortrait == 1 ? true : false;

			if (type == 0) {
				int scaleWidth = (int) (this.previewHeight * ((float) this.localViewWidth / this.localViewHeight));
				int scaleHeight = (int) (this.previewWidth * ((float) this.localViewHeight / this.localViewWidth));
				if (isPortrait) {
					scaleWidth = (int) (this.previewHeight * ((float) this.localViewHeight / this.localViewWidth));
					scaleHeight = (int) (this.previewWidth * ((float) this.localViewWidth / this.localViewHeight));
				}

				// If the scaled width fits, the sides are cut; otherwise the top and bottom are.
				// Example: preview 320x240 and view 320x180 give scaleWidth = 240*320/180 = 426 >
				// 320 and scaleHeight = 180, so heightPosition = 30 and srcRect = (0, 30, 320,
				// 210). A 180x320 view gives scaleWidth 135 and srcRect (92, 0, 228, 240).
				if (scaleWidth <= this.previewWidth) {
					int widthPosition = (this.previewWidth - scaleWidth) / 2;
					if (isPortrait) {
						this.srcRect = new Rect(0, widthPosition, this.previewHeight,
								this.previewWidth - widthPosition);
					} else {
						this.srcRect = new Rect(widthPosition, 0, this.previewWidth - widthPosition,
								this.previewHeight);
					}
				} else {
					int heightPosition = (this.previewHeight - scaleHeight) / 2;
					if (isPortrait) {
						this.srcRect = new Rect(heightPosition, 0, this.previewHeight - heightPosition,
								this.previewWidth);
					} else {
						this.srcRect = new Rect(0, heightPosition, this.previewWidth,
								this.previewHeight - heightPosition);
					}
				}
				logger.logTrace("setLocalZoom src left:" + this.srcRect.left + " top:" + this.srcRect.top + " right:"
						+ this.srcRect.right + " bottom:" + this.srcRect.bottom);
			} else {
				int scaleWidth = (int) (this.previewHeight
						* ((float) this.localZoomViewWidth / this.localZoomViewHeight));
				int scaleHeight = (int) (this.previewWidth
						* ((float) this.localZoomViewHeight / this.localZoomViewWidth));
				// The zoom crop never swaps axes, matching drawPreview, which draws the zoom view
				// from the unrotated frame.
				if (scaleWidth <= this.previewWidth) {
					int widthPosition = (this.previewWidth - scaleWidth) / 2;
					this.srcZoomRect = new Rect(widthPosition, 0, this.previewWidth - widthPosition,
							this.previewHeight);
				} else {
					int heightPosition = (this.previewHeight - scaleHeight) / 2;
					this.srcZoomRect = new Rect(0, heightPosition, this.previewWidth,
							this.previewHeight - heightPosition);
				}
				logger.logTrace("setLocalZoom src zoom left:" + this.srcZoomRect.left + " top:"
						+ this.srcZoomRect.top + " right:" + this.srcZoomRect.right + " bottom:"
						+ this.srcZoomRect.bottom);
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setLocalZoom error", e);
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set local zoom view size.
	 * 
	 * @param width
	 *            width.
	 * @param height
	 *            height.
	 * @return Processing result.
	 */
	public int setLocalZoomViewSize(int width, int height) {
		logger.logTrace("setLocalZoomViewSize width:" + width + " height:" + height);
		synchronized (this.lock) {
			// Recomputes srcZoomRect; drawPreview copies the new size into dstZoomRect on its next
			// frame.
			this.localZoomViewWidth = width;
			this.localZoomViewHeight = height;
			this.setLocalZoom(1);
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set Local Zoom View Visibility.
	 * 
	 * @param flag
	 *            Visibility.
	 */
	public void setLocalZoomViewVisible(boolean flag) {
		this.localZoomViewVisible = flag;
	}

	/**
	 * Set picture when stopping flag.
	 * 
	 * @param flag
	 *            flag.
	 * @return Processing result.
	 */
	public int setPictureWhenStopping(int flag) {
		logger.logTrace("setPictureWhenStopping start. flag:" + flag);
		this.pictureWhenStopping = flag;
		logger.logTrace("setPictureWhenStopping end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set portrait flag.
	 * 
	 * @param flag
	 *            screen flag.
	 * @return Processing result.
	 */
	public int setPortrait(int flag) {
		logger.logTrace("setPortrait flag:" + flag);
		// Any non-zero value is forced back to 0 when mainCtrl.isGt890 is set. The new value
		// reaches the encoder only at its next start and the remote view only at the next
		// setRemoteZoom.
		synchronized (lock) {
			this.isPortrait = flag;
			if (this.mainCtrl != null && this.mainCtrl.isGt890 && this.isPortrait != 0) {
				logger.logError("setPortrait GT890 isPortrait error. " + this.isPortrait);
				this.isPortrait = 0;
			}
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set remote view size.
	 * 
	 * @param width
	 *            width.
	 * @param height
	 *            height.
	 * @return Processing result.
	 */
	public int setRemoteViewSize(int width, int height) {
		logger.logTrace("setRemoteViewSize width:" + width + " height:" + height);
		synchronized (lock) {
			// The remote scaling is recomputed only when the size actually changed.
			if (this.remoteViewWidth != width || this.remoteViewHeight != height) {
				this.remoteViewWidth = width;
				this.remoteViewHeight = height;
				setRemoteZoom(this.remoteZoomMode);
			}
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set remote zoom.
	 * 
	 * @param mode
	 *            zoom flag.
	 * @return Processing result.
	 */
	public int setRemoteZoom(int mode) {
		// Works out how the decoded picture is scaled inside the remote view and passes the
		// factors and a display rotation to VideoActivity.setRemoteViewScale. remoteZoomMode is
		// recomputed here from isPortrait, rotation and decodePortrait (decodeWidth <=
		// decodeHeight). Example: isPortrait 0, rotation 270 and a 240x320 decode give 1, while
		// rotation 0 with the same decode gives 0. It returns ERROR before initialization, without
		// an activity, or without the remote view of the kind isRemoteSurfaceView selects.
		this.decodePortrait = this.decodeWidth > this.decodeHeight ? false : true;
		logger.logTrace("setRemoteZoom start. zoom:" + mode + " isPortrait:" + this.isPortrait + " decodePortrait:"
				+ this.decodePortrait + " rotation:" + this.rotation);
		if (this.isInitialized != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.logError("Initialize state[" + this.isInitialized + "] error");
			return MediaControllerInfo.ERROR;
		}

		int zoomMode = 0;
		if (this.isPortrait == 0) {
			if (this.decodePortrait && (this.rotation == 270 || this.rotation == 90)) {
				zoomMode = 1;
			} else if (this.decodePortrait == false && (this.rotation == 270 || this.rotation == 90) == false) {
				zoomMode = 1;
			}
		} else {
			if (this.decodePortrait && (this.rotation == 0 || this.rotation == 180)) {
				zoomMode = 1;
			} else if (this.decodePortrait == false && (this.rotation == 0 || this.rotation == 180) == false) {
				zoomMode = 1;
			}
		}
		this.remoteZoomMode = zoomMode;
		VideoActivity instance = VideoActivity.getInstance();
		if (instance == null) {
			logger.logWarning("setRemoteZoom VideoActivity is null");
			return MediaControllerInfo.ERROR;
		}

		if ((this.isRemoteSurfaceView && remoteSurfaceHolder == null)
				|| (this.isRemoteSurfaceView == false && remoteTextureView == null)) {
			logger.logWarning("setRemoteZoom remoteTextureView is null");
			return MediaControllerInfo.ERROR;
		}

		try {
			// This branch passes a display rotation of 90 or 270, so view width and height swap
			// roles in the ratios. Example: view 320x240, decode 240x320, isPortrait 0, rotation
			// 270 give scaleHeight 0.75, scaleWidth 1.333, remoteHeight 240 and remoteWidth 320.
			// Zoom mode 1 with 320 <= 320 gives ratio 240/240 = 1 and setRemoteViewScale(0.75,
			// 1.333, 0, 0, 270).
			if ((this.isPortrait == 0 && (this.rotation == 270 || this.rotation == 90))
					|| (this.isPortrait == 1 && this.rotation != 0 && this.rotation != 180)) {
				// 映像を回転して表示する
				float remoteHeightX = this.remoteViewHeight;
				float remoteWidthX = this.remoteViewWidth;
				float scaleHeight = remoteHeightX / remoteWidthX;
				float scaleWidth = remoteWidthX / remoteHeightX;
				float remoteHeight = remoteWidthX * ((float) this.decodeWidth / this.decodeHeight);
				float remoteWidth = remoteHeightX * ((float) this.decodeHeight / this.decodeWidth);
				logger.logTrace("setRemoteZoom Reset remoteTextureView remoteWidth:" + remoteHeightX + " "
						+ "remoteHeight:" + remoteWidthX + " " + "scaleRemoteWidth:" + scaleHeight + " "
						+ "scaleRemoteHeight:" + scaleWidth + " " + "width1:" + remoteHeight + " "
						+ "height1:" + remoteWidth);
				// The display rotation is 90 for isPortrait 0 with rotation 90, or for a non-zero
				// isPortrait with any rotation other than 180; otherwise it is 270.
				int rotation = 270;
				if ((this.isPortrait == 0 && this.rotation == 90)
						|| (this.isPortrait != 0 && this.rotation != 180)) {
					rotation = 90;
				}

				if (this.remoteZoomMode == 0) {
					if (remoteWidth <= remoteWidthX) {
						float ratio = remoteWidth / remoteWidthX;
						logger.logTrace("setRemoteZoom Reset remoteTextureView scaleHeight:" + ratio);
						instance.setRemoteViewScale(scaleHeight * 1, scaleWidth * ratio, 0, 0, rotation);
					} else {
						float ratio = remoteHeight / remoteHeightX;
						logger.logTrace("setRemoteZoom Reset remoteTextureView scaleWidth:" + ratio);
						instance.setRemoteViewScale(ratio * scaleHeight, scaleWidth * 1, 0, 0, rotation);
					}
				} else {
					if (remoteWidth <= remoteWidthX) {
						float ratio = remoteHeight / remoteHeightX;
						logger.logTrace("setRemoteZoom Reset remoteTextureView scaleWidth:" + ratio);
						instance.setRemoteViewScale(ratio * scaleHeight, scaleWidth * 1, 0, 0, rotation);
					} else {
						float ratio = remoteWidth / remoteWidthX;
						logger.logTrace("setRemoteZoom Reset remoteTextureView scaleHeight:" + ratio);
						instance.setRemoteViewScale(scaleHeight * 1, scaleWidth * ratio, 0, 0, rotation);
					}
				}
			} else {
				// remoteWidth is the width the picture needs at full view height, and remoteHeight
				// the height it needs at full view width. Mode 0 shrinks one axis below 1 so the
				// whole picture fits; mode 1 scales the other axis to 1 or more so the view is
				// filled. Example: view 320x240, decode 240x320, mode 0: remoteWidth = 240*240/320
				// = 180 <= 320, so the scale is (0.5625, 1).
				float remoteWidth = this.remoteViewHeight * ((float) this.decodeWidth / this.decodeHeight);
				float remoteHeight = this.remoteViewWidth * ((float) this.decodeHeight / this.decodeWidth);

				if (this.remoteZoomMode == 0) {
					if (remoteWidth <= this.remoteViewWidth) {
						float scaleWidth = remoteWidth / this.remoteViewWidth;
						logger.logTrace(
								"setRemoteZoom Reset remoteTextureView remoteWidth:" + remoteWidth + " " + scaleWidth);
						instance.setRemoteViewScale(scaleWidth, 1, 0, 0, 0);
					} else {
						float scaleHeight = remoteHeight / this.remoteViewHeight;
						logger.logTrace("setRemoteZoom Reset remoteTextureView remoteHeight:" + remoteHeight
								+ " " + scaleHeight);
						instance.setRemoteViewScale(1, scaleHeight, 0, 0, 0);
					}
				} else {
					if (remoteWidth <= this.remoteViewWidth) {
						float scaleHeight = remoteHeight / this.remoteViewHeight;
						logger.logTrace("setRemoteZoom Reset remoteTextureView remoteHeight:" + remoteHeight
								+ " " + scaleHeight);
						instance.setRemoteViewScale(1, scaleHeight, 0, 0, 0);
					} else {
						float scaleWidth = remoteWidth / this.remoteViewWidth;
						logger.logTrace(
								"setRemoteZoom Reset remoteTextureView remoteWidth:" + remoteWidth + " " + scaleWidth);
						instance.setRemoteViewScale(scaleWidth, 1, 0, 0, 0);
					}
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setRemoteZoom Reset error", e);
		}

		try {
			// Asks the activity to apply the stored rotation and scale. An exception there is
			// logged, and SUCCESS is still returned.
			instance.setRemoteViewRotationAndScale();
		} catch (Exception e) {
			logger.logErrorWithCause("setRemoteZoom setRemoteViewRotationAndScale error", e);
		}
		logger.logTrace("setRemoteZoom end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set Reverse at top and bottom of preview.
	 * 
	 * @param flag
	 *            reverse flag.
	 * @return Processing result.
	 */
	public int setRevarseAtTopAndBottomOfPreview(int flag) {
		logger.logTrace("setRevarseAtTopAndBottomOfPreview start. flag:" + flag);
		// Only stores 180 for flag 1 and 0 otherwise in cameraRotation; nothing here applies the
		// value to a running camera.
		if (flag == 1) {
			this.cameraRotation = 180;
		} else {
			this.cameraRotation = 0;
		}
		logger.logTrace("setRevarseAtTopAndBottomOfPreview end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set rotation.
	 * 
	 * @param value
	 *            rotation angle.
	 * @return Processing result.
	 */
	public int setRotation(int value) {
		// Stores the new angle under lock, restarts the encoder with it, and then recomputes the
		// remote view scaling. In test mode 1 while sending, the remote update is skipped unless
		// old plus new angle is 180 or 360. Example: 90 to 90 (180) and 90 to 270 (360) update,
		// while 0 to 90 (90) is skipped.
		int oldValue = this.rotation;
		logger.logTrace("setRotation value:" + value);
		synchronized (lock) {

			this.rotation = value;

			if (videoMediaCodecEncodeManager != null) {
				try {
					this.videoMediaCodecEncodeManager.stop();
					this.videoMediaCodecEncodeManager.setRotation(this.rotation, this.cameraType);
					videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth, this.encodeHeight,
							this.encodeFramePerSecond, this.encodeIFrameInterval, this.encodeBitrate);
				} catch (Exception e) {
					logger.logErrorWithCause("setRotation error", e);
				}
			}
			if (this.videoTestMode == 1 && this.videoSending) {
				if (oldValue + this.rotation != 180 && oldValue + this.rotation != 360) {
					logger.logInfo("setRotation skip");
					return MediaControllerInfo.SUCCESS;
				}
			}

			int zoomMode = getRemoteZoom();
			setRemoteZoom(zoomMode);
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * RTP packet information setting.
	 * 
	 * @param payloadType
	 *            Payload Type.
	 * @param ssrc
	 *            ssrc.
	 */
	public void setRtpPacket(int payloadType, int ssrc) {
		logger.logTrace("setRtpPacket PayloadType:" + payloadType + " ssrc:" + ssrc);
		try {
			// Stores the payload type and SSRC and passes them to the encoder manager. While
			// sending with a known remote level, a change of SSRC from 0 to non-zero starts the
			// encoder and the preview, which setEncodeProfileLevel holds back while the SSRC is 0.
			// A failed preview start forces sending off.
			int oldSsrc = this.mSsrc;
			this.mPayloadType = payloadType;
			this.mSsrc = ssrc;
			synchronized (lock) {
				if (this.videoMediaCodecEncodeManager != null) {
					this.videoMediaCodecEncodeManager.setRtpPacket(this.mPayloadType, this.mSsrc);
				}
				if (this.videoSending == false || this.remoteEncodeProfileLevel == 0) {
					return;
				}
				if (this.mSsrc != 0 && oldSsrc == 0) {
					if (this.videoMediaCodecEncodeManager != null) {
						this.videoMediaCodecEncodeManager.setPortrait(this.isPortrait);
						this.videoMediaCodecEncodeManager.setRotation(this.rotation, this.cameraType);
						this.videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth, this.encodeHeight,
								this.encodeFramePerSecond, this.encodeIFrameInterval, this.encodeBitrate);
					}
					int result = this.startPreview();
					if (result != MediaControllerInfo.SUCCESS) {
						this.stopSendVideo(true, true);
					}
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setRtpPacket error", e);
		}
	}

	/**
	 * Set skip lost frame.
	 * 
	 * @param flag
	 *            flag.
	 * @return Processing result.
	 */
	public int setSkipLostFrame(int flag) {
		logger.logTrace("setSkipLostFrame flag:" + flag);
		// Only 1 enables the handling in notifyPacketLost; any other value makes it ignore loss
		// reports.
		this.skipLostFrame = flag;
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set use default video device.
	 * 
	 * @param id
	 *            camera facing.
	 * @return Processing result.
	 */
	public int setUseDefaultVideoDevice(int id) {
		logger.logTrace("setUseDefaultVideoDevice start. id:" + id);
		try {
			// Picks the first listed camera whose facing equals id; if none matches, the current
			// camera stays. A null cameraList throws inside the try and is only logged. Unlike
			// setCameraId there is no fallback to the first camera.
			for (CameraList camera : this.cameraList) {
				if (camera.facing == id) {
					this.cameraId = camera.id;
					this.cameraType = camera.facing;
					break;
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setUseDefaultVideoDevice error", e);
		}

		logger.logTrace("setUseDefaultVideoDevice end. cameraId:" + this.cameraId);
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set the using remote surface view flag.
	 * 
	 * @param isRemoteSurfaceView
	 *            using remote surface view flag.
	 * @return Processing result.
	 */
	public int setUseRemoteSurfaceView(boolean isRemoteSurfaceView) {
		logger.logTrace("setUseRemoteSurfaceView " + isRemoteSurfaceView);
		synchronized (lock) {
			this.isRemoteSurfaceView = isRemoteSurfaceView;
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set video encode setting.
	 * 
	 * @param info
	 *            quality info.
	 * @param openGlFlag
	 *            opengles enable flag.
	 * @return Processing result.
	 */
	public int setVideoEncodeSetting(QualityInfo info, int openGlFlag) {
		this.logger.logTrace("setVideoEncodeSetting start");

		// Resolves the encode size, frame rate, bitrate and I-frame interval, together with the
		// preview size, from the quality settings, capped by the local and remote levels. It
		// requires an initialized controller and recreates the camera managers if both were
		// dropped, using the API choice stored by initialize. The values take effect at the next
		// encoder start.
		if (info == null) {
			this.logger.logTrace("setVideoEncodeSetting info is null error");
			return MediaControllerInfo.ERROR;
		}
		synchronized (lock) {
			if (this.isInitialized != MediaControllerInfo.INITIALIZE_INITIALIZE) {
				this.logger.logError("Initialize state[" + this.isInitialized + "] error");
				return MediaControllerInfo.ERROR;
			}

			if(openGlFlag == 1) {
				this.encodeIsOpenGLES = true;
			} else {
				this.encodeIsOpenGLES = false;
			}

			if (this.cameraMgr == null && this.camera2Mgr == null) {
				if (initializeCamera(this.useCamera2Api) != 1) {
					this.logger.logError("setVideoEncodeSetting camera init error");
					return MediaControllerInfo.ERROR;
				}
			}

			int result = 0;
			int encodeInfoId = 0;
			try {
				// The last two hex digits of a six-character profile-level-id give the local
				// level; for example, a value ending in "1f" gives 31. A null or other-length
				// value keeps the previous localEncodeProfileLevel, which stopVideo resets to 0.
				// With 0, the cap below always applies, and getEncodeInfoIdFromProfileLevel
				// returns its default id 4.
				if (info.videoH264ProfileLevelId != null && info.videoH264ProfileLevelId.length() == 6) {
					this.localEncodeProfileLevel = Integer.parseInt(info.videoH264ProfileLevelId.substring(4, 6), 16);
					this.logger.logTrace("setVideoEncodeSetting ProfileLevel:" + this.localEncodeProfileLevel);
				}
				boolean manual = false;
				// Preset settings take the level from the table entry. Manual settings derive it
				// from size and bitrate with getVideoProfileLevel and keep the nearest table id in
				// useEncodeInfoId for later capping.
				if (info.VideoEncodeManualSettingUseManual == MainControllerInfo.VIDEO_ENCODE_SETTING_USE_MANUAL_DISABLE) {
					this.useEncodeInfoId = getEncodeInfoIdFromEncodeSetting(info.videoEncodeSettingResolution,
							info.videoEncodeSettingFramerate, info.videoEncodeSettingBitrate);
					encodeInfoId = this.useEncodeInfoId;
					this.encodeProfileLevel = this.encodeInfos[encodeInfoId].profileLevel;
					this.logger.logTrace("setVideoEncodeSetting set use encode info. ID:" + encodeInfoId + " level:"
							+ this.encodeProfileLevel);
				} else {
					this.useEncodeInfoId = getEncodeInfoIdFromEncodeManualSetting(info.VideoEncodeManualSettingWidth,
							info.VideoEncodeManualSettingHeight, info.VideoEncodeManualSettingFps,
							info.VideoEncodeManualSettingBitrate);
					encodeInfoId = this.useEncodeInfoId;
					this.encodeProfileLevel = getVideoProfileLevel(info.VideoEncodeManualSettingWidth,
							info.VideoEncodeManualSettingHeight, info.VideoEncodeManualSettingBitrate);
					manual = true;
					this.logger.logTrace("setVideoEncodeSetting set use encode info(manual). ID:" + encodeInfoId
							+ " level:" + this.encodeProfileLevel);
				}

				encodeInfoId = this.useEncodeInfoId;
				// Capping by the local level replaces the id with the table entry for that level
				// and drops the manual values. Example: manual 1280x720 at 15 fps and 3000 gives
				// id 21 and level 31. A local level of 30 then maps row 21, column 6, to id 13
				// (640x480, 15 fps, 2000).
				if (this.localEncodeProfileLevel < this.encodeProfileLevel) {
					encodeInfoId = getEncodeInfoIdFromProfileLevel(encodeInfoId, this.localEncodeProfileLevel);
					this.encodeProfileLevel = this.localEncodeProfileLevel;
					manual = false;
					this.logger.logTrace("setVideoEncodeSetting set local profile level. encodeInfoId:" + encodeInfoId
							+ " level:" + this.encodeProfileLevel);
				}
				// The remote level caps further only when videoTestMode is not 1, and only when it
				// is below both the local and the current level. It is mapped from
				// useEncodeInfoId, the uncapped id, not from the locally capped one.
				if (this.videoTestMode != 1) {
					if (this.remoteEncodeProfileLevel > 0) {
						if (this.remoteEncodeProfileLevel < this.localEncodeProfileLevel
								&& this.remoteEncodeProfileLevel < this.encodeProfileLevel) {
							encodeInfoId = getEncodeInfoIdFromProfileLevel(this.useEncodeInfoId,
									this.remoteEncodeProfileLevel);
							this.encodeProfileLevel = this.remoteEncodeProfileLevel;
							manual = false;
							this.logger.logTrace("setVideoEncodeSetting set remote profile level. encodeInfoId:"
									+ encodeInfoId + " level:" + this.encodeProfileLevel);
						}
					}
				}

				// Loops at most twice. A manual setting whose preview size the camera rejects is
				// retried once from the table entry, except in test mode 1. Table entries fall
				// back to 352x288 or 720x480 previews for 320x240 and 640x480; otherwise the
				// unsupported size is kept and only logged.
				while (true) {
					if (manual == false) {
						this.encodeWidth = this.encodeInfos[encodeInfoId].width;
						this.encodeHeight = this.encodeInfos[encodeInfoId].height;
						this.previewWidth = this.encodeWidth;
						this.previewHeight = this.encodeHeight;
						this.encodeFramePerSecond = this.encodeInfos[encodeInfoId].framerate;
						this.encodeBitrate = this.encodeInfos[encodeInfoId].bitrate * 1000;
						this.encodeIFrameInterval = this.encodeInfos[encodeInfoId].iFrameInterval;
					} else {
						this.encodeWidth = info.VideoEncodeManualSettingWidth;
						this.encodeHeight = info.VideoEncodeManualSettingHeight;
						this.previewWidth = info.VideoEncodeManualSettingCameraWidth;
						this.previewHeight = info.VideoEncodeManualSettingCameraHeight;
						if (this.previewWidth == 0 || this.previewHeight == 0) {
							this.previewWidth = this.encodeWidth;
							this.previewHeight = this.encodeHeight;
						}
						this.encodeFramePerSecond = info.VideoEncodeManualSettingFps;
						this.encodeBitrate = info.VideoEncodeManualSettingBitrate * 1000;
						this.encodeIFrameInterval = info.videoEncodeManualSettingIFrameInterval;
					}
					// The preview refresh interval is 1000/fps ms. A manual fps of 0 throws here,
					// and the catch turns that into ERROR.
					this.previewUpdateInterval = 1000 / this.encodeFramePerSecond;
					this.logger.logTrace("setVideoEncodeSetting set encode. id:" + encodeInfoId + " level:"
							+ this.encodeProfileLevel + " width:" + this.encodeWidth + "/" + this.previewWidth
							+ " height:" + this.encodeHeight + "/" + this.previewHeight + " fps:"
							+ this.encodeFramePerSecond + " bps:" + this.encodeBitrate + " i_frame_interval:"
							+ this.encodeIFrameInterval);
					result = chkCameraResolution(this.previewWidth, this.previewHeight) ? 1 : 0;
					if (result == 0) {
						if (manual == false) {
							if (this.encodeWidth == 320 && this.encodeHeight == 240) {
								this.logger.logTrace(
										"setVideoEncodeSetting chkCameraResolution error. set 352*288");
								this.previewWidth = 352;
								this.previewHeight = 288;
								break;
							}
							if (this.encodeWidth == 640 && this.encodeHeight == 480) {
								this.logger.logTrace(
										"setVideoEncodeSetting chkCameraResolution error. set 720*480");
								this.previewWidth = 720;
								this.previewHeight = 480;
								break;
							}
							this.logger.logError("setVideoEncodeSetting chkCameraResolution error");
							break;
						}
						if (this.videoTestMode == 1) {
							this.logger.logError("setVideoEncodeSetting chkCameraResolution error.");
							break;
						}
						this.logger.logError("setVideoEncodeSetting chkCameraResolution error. manual off");
						manual = false;
						continue;
					} else {
						break;
					}
				}
			} catch (Exception e) {
				this.logger.logErrorWithCause("setVideoEncodeSetting error", e);
				return MediaControllerInfo.ERROR;
			}
		}
		this.logger.logTrace("setVideoEncodeSetting end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set video fps display.
	 * 
	 * @param flag
	 *            flag.
	 * @return Processing result.
	 */
	public int setVideoFpsDisplay(boolean flag) {
		logger.logTrace("setVideoFpsDisplay start. flag:" + flag);
		this.isFpsDisplay = flag;
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set video picture fast update interval.
	 * 
	 * @param interval
	 *            fast update interval in seconds.
	 * @return Processing result.
	 */
	public int setVideoPictureFastUpdateInterval(int interval) {
		logger.logTrace("setVideoPictureFastUpdateInterval interval:" + interval);
		// The interval is given in seconds and stored in milliseconds; 0 disables the no-decode
		// check (flag 3) in setDecodeData.
		this.pictureFastUpdateInterval = interval * 1000;
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Set minimum requirements for sending and starting video.
	 * 
	 * @param send
	 *            Automatic start transmission of video frames.
	 * @param preview
	 *            Preview startup flag.
	 */
	public void setVideoStartInfo(int send, int preview) {
		logger.logTrace("setVideoStartInfo send:" + send + " preview:" + preview);
		// Only the value 1 counts as on: startVideo starts sending automatically when send is 1
		// and shows the local view when preview is 1.
		this.autoSendStart = send;
		this.autoPreviewStart = preview;
	}

	/**
	 * Set video test mode.
	 * 
	 * @param mode
	 *            video test mode.
	 */
	public void setVideoTestMode(int mode) {
		logger.logTrace("setVideoTestMode mote:" + mode);
		// Mode 1 makes startSendVideo use fixed RTP values with testProfileLevel as the remote
		// level. Any non-zero mode makes onEncode loop encoded frames into the decoder.
		this.videoTestMode = mode;
	}

	/**
	 * Set Video View.
	 * 
	 * @param remoteSurface
	 *            TextureView where the remote video is displayed.
	 * @param remoteSurfaceHolder
	 *            SurfaceHolder where the remote video is displayed.
	 * @param localSuface
	 *            TextureView to display the local video.
	 * @param localSurfaceHolder
	 *            SurfaceHolder to display the local video.
	 * @param localZoomSurfaceHolder
	 *            SurfaceHolder to display the local zoom Preview video.
	 * @param previewSurface
	 *            Preview TextureView for camera acquisition.
	 * @param textViewVideoFps
	 *            TextView for FPS display.
	 * @param handler
	 *            Hadnler for messaging.
	 * @return Processing result.
	 */
	public int setVideoView(TextureView remoteSurface, SurfaceHolder remoteSurfaceHolder,
			TextureView localSuface, SurfaceHolder localSurfaceHolder, SurfaceHolder localZoomSurfaceHolder,
			TextureView previewSurface, TextView textViewVideoFps,
			Handler handler) {
		logger.logTrace("setVideoView");
		// Stores every view reference under lock. startVideo checks that the remote view of the
		// selected kind, and the local view needed by the encode mode, are present.
		synchronized (lock) {
			this.remoteTextureView = remoteSurface;
			this.remoteSurfaceHolder = remoteSurfaceHolder;
			this.localTextureView = localSuface;
			this.localSurfaceHolder = localSurfaceHolder;
			this.localZoomSurfaceHolder = localZoomSurfaceHolder;
			this.previewTextureView = previewSurface;
			this.textViewVideoFps = textViewVideoFps;
			this.activityHandler = handler;
		}
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Start preview.
	 * 
	 * @return Processing result.
	 */
	public int startPreview() {
		logger.logTrace("startPreview start");
		try {
			// Refuses to start a second preview, or a preview at a size the camera rejects. An
			// exception while checking the preview state is only logged, and the start continues.
			// After the camera starts, a draw thread is created unless frames go straight to the
			// encoder, and drawPictureStopping is cleared so live frames replace the stopping
			// picture.
			if (this.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				if (this.camera2Mgr == null) {
					logger.logError("startPreview camera2Mgr is null error");
					return MediaControllerInfo.ERROR;
				}
				if (this.camera2Mgr.isStartPreview() == true) {
					logger.logError("startPreview camera2 is started error");
					return MediaControllerInfo.ERROR;
				}
			} else {
				if (this.cameraMgr == null) {
					logger.logError("startPreview cameraMgr is null error");
					return MediaControllerInfo.ERROR;
				}
				if (this.cameraMgr.isStartPreview() == true) {
					logger.logError("startPreview camera is started error");
					return MediaControllerInfo.ERROR;
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("startPreview isStartPreview error", e);
		}
		boolean flag = chkCameraResolution(this.previewWidth, this.previewHeight);
		if (flag == false) {
			logger.logError("startPreview camera resolution error");
			return MediaControllerInfo.ERROR;
		}
		try {
			if (cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				// Direct encoding sends camera frames to the encoder's input surface at the local
				// view size, so videoMediaCodecEncodeManager must already exist. The camera1 path
				// always previews into previewTextureView.
				if (this.isDirectEncodeFromCamera) {
					this.camera2Mgr.setPreviewParam(this.localViewWidth, this.localViewHeight,
							this.videoMediaCodecEncodeManager.encodeSurface, this.localTextureView,
							this.activityHandler);
				} else {
					this.camera2Mgr.setPreviewParam(this.previewWidth, this.previewHeight,
							this.previewTextureView, this.activityHandler);
				}
				if (this.camera2Mgr.startPreview(this.cameraId) != MediaControllerInfo.SUCCESS) {
					logger.logError("startPreview camera2 start error");
					return MediaControllerInfo.ERROR;
				}
			} else {
				this.cameraMgr.setPreviewParam(this.previewWidth, this.previewHeight, this.previewTextureView,
						this.activityHandler);
				if (this.cameraMgr.startPreview(this.cameraId) != MediaControllerInfo.SUCCESS) {
					logger.logError("startPreview camera start error");
					return MediaControllerInfo.ERROR;
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("startPreview camera start error", e);
			return MediaControllerInfo.ERROR;
		}

		if (isDirectEncodeFromCamera == false) {
			try {
				this.drawPictureStopping = false;
				this.previewStopTime = 0;
				// A thread still running out its delay after stopPreview(false) is reused rather
				// than duplicated. previewStopTime was cleared above, so that thread keeps
				// running.
				if (this.previewDrawThread == null) {
					this.lastPreviewDrawTime = 0;
					this.previewDrawCount = 0;
					this.previewDrawStop = false;
					this.previewDrawThread = new PreviewDrawThread();
					this.previewDrawThread.start();
				}
			} catch (Exception e) {
				logger.logErrorWithCause("startPreview PreviewDrawThread start error",
						e);
			}
		}
		logger.logTrace("startPreview end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Video send start handling.
	 * 
	 * @return Processing result.
	 */
	public int startSendVideo() {
		logger.logTrace("startSendVideo start");
		boolean result = false;
		synchronized (lock) {
			// Needs an initialized controller and a started video, and a second call while sending
			// returns SUCCESS. A start within sendStartInterval (1000 ms) of the last start or
			// stop returns ERROR. Example: a stop at 50000 ms followed by a start at 50600 ms is
			// refused.
			if (this.isInitialized != MediaControllerInfo.INITIALIZE_INITIALIZE) {
				logger.logError("Initialize state[" + this.isInitialized + "] error");
				return MediaControllerInfo.ERROR;
			}
			if (this.videoStarted == false) {
				logger.logTrace("isVideoStart state error");
				return MediaControllerInfo.ERROR;
			}
			if (this.videoSending) {
				logger.logTrace("isVideoSend state fail");
				return MediaControllerInfo.SUCCESS;
			}

			if (SystemClock.elapsedRealtime() - this.lastSendTime < this.sendStartInterval) {
				logger.logTrace("startSendVideo interval error");
				return MediaControllerInfo.ERROR;
			}

			result = chkCameraResolution(this.previewWidth, this.previewHeight);
			if (result == false) {
				logger.logError("startSendVideo camera resolution error");
				return MediaControllerInfo.ERROR;
			}
			// videoSending is set before the encoder starts, so onEncode queues frames from the
			// very first one. The queue is emptied of frames left from an earlier session.
			this.videoSending = true;
			try {
				this.encodeDataQueue.clear();
				// Test mode 1 uses fixed RTP values and stands in testProfileLevel as the remote
				// level, so the encoder starts without a peer's level.
				if (this.videoTestMode == 1) {
					this.videoMediaCodecEncodeManager.setRtpPacket(100, 255);
					this.remoteEncodeProfileLevel = this.testProfileLevel;
				} else {
					this.videoMediaCodecEncodeManager.setRtpPacket(this.mPayloadType, this.mSsrc);
				}
				// Without a remote level, neither the encoder nor the preview starts here;
				// setEncodeProfileLevel starts them when the level arrives. The frame is blackened
				// first so the first encoded picture is black rather than the last captured frame.
				if (this.remoteEncodeProfileLevel > 0) {
					drawPreviewBlack();
					this.videoMediaCodecEncodeManager.setPortrait(this.isPortrait);
					this.videoMediaCodecEncodeManager.setRotation(this.rotation, this.cameraType);
					this.videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth, this.encodeHeight,
							this.encodeFramePerSecond, this.encodeIFrameInterval, this.encodeBitrate);
				}
			} catch (Exception e) {
				logger.logErrorWithCause("startSendVideo EncodeManager start error", e);
			}
			int resultCode = 0;

			// A failed preview start forces sending off through stopSendVideo, which the reentrant
			// lock allows; SUCCESS is still returned.
			if (this.remoteEncodeProfileLevel > 0) {
				resultCode = this.startPreview();
				if (resultCode != 1) {
					this.stopSendVideo(true, true);
				}
			}

			// 最終送信時間更新
			this.lastSendTime = SystemClock.elapsedRealtime();
		}
		logger.logTrace("startSendVideo end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Video start handling.
	 * 
	 * @return Processing result.
	 */
	public int startVideo() {
		logger.logTrace("startVideo start");
		synchronized (lock) {
			// Sets up a session entirely under lock, sleeps included. It checks state and views,
			// prepares crop rectangles and the paint, and chooses between the stopping picture and
			// black frames. It then creates and starts the decoder, creates the encoder manager
			// without starting it, resets receive tracking, optionally starts sending, and starts
			// the monitoring thread.
			if (this.isInitialized != MediaControllerInfo.INITIALIZE_INITIALIZE) {
				logger.logError("Initialize state[" + this.isInitialized + "] error");
				return MediaControllerInfo.ERROR;
			}

			if (this.videoStarted) {
				logger.logTrace("startVideo isVideoStart state fail");
				return MediaControllerInfo.SUCCESS;
			}

			if ((this.isRemoteSurfaceView && remoteSurfaceHolder == null)
					|| (this.isRemoteSurfaceView == false && remoteTextureView == null)) {
				logger.logTrace("startVideo view is not created");
				return MediaControllerInfo.ERROR;
			}

			if ((this.isDirectEncodeFromCamera && localTextureView == null)
					|| (this.isDirectEncodeFromCamera == false && localSurfaceHolder == null)) {
				logger.logTrace("startVideo view is not created");
				return MediaControllerInfo.ERROR;
			}

			// 画像の状態を設定
			this.localViewVisible = (this.autoPreviewStart == 1) ? true : false;
			// setRemoteZoom can return ERROR here, for example without a VideoActivity instance;
			// startVideo continues regardless.
			setRemoteZoom(this.remoteZoomMode);
			setLocalZoom(0);
			// dstRect and dstZoomRect take the view sizes known now. Later size changes update
			// only the source crops, except the zoom destination, which drawPreview refreshes on
			// each frame.
			this.dstRect = new Rect(0, 0, this.localViewWidth, this.localViewHeight);
			setLocalZoom(1);
			this.dstZoomRect = new Rect(0, 0, this.localZoomViewWidth, this.localZoomViewHeight);

			this.paint = new Paint();
			this.paint.setColor(Color.WHITE);
			this.paint.setTextSize(40);

			// 送信画像更新
			if (this.autoSendStart != 1) {
				// Without automatic sending, the outgoing picture starts as the stopping image;
				// with it, one black frame comes first. The immediate drawPreview call shows
				// whichever is ready.
				drawStoppingBitmap();
			} else {
				this.blackFrameCount = 1;
			}
			// プレビュー更新
			drawPreview();

			// 映像デコード初期化
			if (this.videoMediaCodecDecodeManager == null) {
				this.videoMediaCodecDecodeManager = new VideoMediaCodecDecodeManager();
			}
			try {
				this.videoMediaCodecDecodeManager.initialize(this.mainCtrl, this.appContext, this.videoCtrl);
			} catch (Exception e) {
				logger.logErrorWithCause("startVideo DecodeManager initialize error", e);
			}
			// 映像エンコード初期化
			if (this.videoMediaCodecEncodeManager == null) {
				// The encoder manager takes the OpenGL ES choice made by setVideoEncodeSetting. An
				// existing manager is reused and keeps its earlier choice.
				this.videoMediaCodecEncodeManager = new VideoMediaCodecEncodeManager(this.encodeIsOpenGLES);
			}
			try {
				this.videoMediaCodecEncodeManager.initialize(this.mainCtrl, this.appContext, this.videoCtrl);
			} catch (Exception e) {
				logger.logErrorWithCause("startVideo EncodeManager initialize error", e);
			}

			// 映像デコード処理開始
			try {
				this.videoMediaCodecDecodeManager.start();
			} catch (Exception e) {
				logger.logErrorWithCause("startVideo DecodeManager start error", e);
			}
			// 映像処理開始
			this.videoStarted = true;

			// 各種値を初期化
			this.packetLost = false;
			// lastDecodeTime starts at now so the stall checks in setDecodeData count from the
			// session start. recvStarted false means the first decode callback notifies the states
			// manager.
			this.lastDecodeTime = SystemClock.elapsedRealtime();
			this.decodeStartPending = false;
			this.lastRecvTime = 0;
			this.decodeStartTime = 0;
			this.recvStarted = false;
			this.lastSetDecodeTime = 0;
			this.previewStopTime = 0;
			this.drawPictureStopping = false;

			// 待ち時間を確認して送信の開始を行う
			if (this.autoSendStart == 1) {
				// videoStarted is already true, which startSendVideo requires. Any remaining part
				// of sendStartInterval is slept away, and lastSendTime is then zeroed so that
				// startSendVideo's own interval check passes. Example: a stop 400 ms ago means a
				// 600 ms sleep.
				long interval = SystemClock.elapsedRealtime() - this.lastSendTime;
				if (interval < this.sendStartInterval) {
					interval = this.sendStartInterval - interval;
					logger.logTrace("startVideo Start Interval. sleep:" + interval);
					try {
						Thread.sleep(interval);
					} catch (Exception e) {
					}
				}
				// 最終送信時間更新
				this.lastSendTime = 0;
				startSendVideo();
			}

			// 監視スレッドの起動
			if (this.monitoringThread == null) {
				// monitoringStop is cleared before the thread starts, so a flag left set by an
				// earlier stopVideo does not end it at once.
				this.monitoringStop = false;
				try {
					this.monitoringThread = new MonitoringThread();
					this.monitoringThread.start();
				} catch (Exception e) {
					logger.logErrorWithCause("startVideo monitoringThread start error", e);
				}
			}
		}
		logger.logTrace("startVideo end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Stop preview.
	 * 
	 * @param flag
	 *            true stops the preview drawing at once, false after one second.
	 * @return Processing result.
	 */
	public int stopPreview(boolean flag) {
		logger.logTrace("stopPreview start");

		// With flag true, the draw thread is signalled and joined for up to one second before the
		// camera stops. With false, it keeps drawing until previewStopTime, one second later, and
		// then ends itself. Direct camera encoding has no draw thread to stop.
		if (isDirectEncodeFromCamera == false) {
			// プレビューの描画処理を止める
			if (flag) {
				this.previewDrawStop = true;
				if (this.previewDrawThread != null) {
					try {
						this.previewDrawThread.join(1000);
					} catch (Exception e) {
					}
					this.previewDrawThread = null;
				}
			} else {
				this.previewStopTime = SystemClock.elapsedRealtime() + 1000;
			}
		}

		try {
			if (cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
				if (camera2Mgr != null) {
					camera2Mgr.stopPreview();
				}
			} else {
				if (cameraMgr != null) {
					cameraMgr.stopPreview();
				}
			}
		} catch (Exception e) {
			logger.logErrorWithCause("stopPreview error", e);
		}

		logger.logTrace("stopPreview end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Video send stop handling.
	 * 
	 * @param flag
	 *            Flag passed to stopPreview.
	 * @param force
	 *            Forcible sending stop flag.
	 * @return Processing result.
	 */
	public int stopSendVideo(boolean flag, boolean force) {
		logger.logTrace("stopSendVideo start");

		// Returns SUCCESS when not sending and ERROR before initialization. Unless force is true,
		// it also returns ERROR within sendStartInterval of the last start or stop.
		synchronized (lock) {
			if (this.isInitialized != MediaControllerInfo.INITIALIZE_INITIALIZE) {
				logger.logError("Initialize state[" + this.isInitialized + "] error");
				return MediaControllerInfo.ERROR;
			}
			if (this.videoSending == false) {
				logger.logTrace("videoSendFlag state fail");
				return MediaControllerInfo.SUCCESS;
			}

			if (force == false) {
				if (SystemClock.elapsedRealtime() - this.lastSendTime < this.sendStartInterval) {
					logger.logTrace("stopSendVideo interval error");
					return MediaControllerInfo.ERROR;
				}
			}
		}

		// With the stopping-picture setting on, the stopping image is painted and the encoder is
		// restarted, or asked for a key frame when encoding directly from the camera. Then 300 ms
		// pass while the draw thread, still running, feeds that image to the encoder before the
		// preview stops. This part runs outside lock.
		if (this.pictureWhenStopping == MainControllerInfo.VIDEO_CALL_SETTING_PICTURE_WHEN_STOPPING_ENABLE) {
			drawStoppingBitmap();
			if (this.videoMediaCodecEncodeManager != null) {
				try {
					if (isDirectEncodeFromCamera) {
						this.videoMediaCodecEncodeManager.notifyKeyframeRequest();
					} else {

						this.videoMediaCodecEncodeManager.stop();

						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}

						this.videoMediaCodecEncodeManager.start(this.mimeType, this.encodeWidth, this.encodeHeight,
								this.encodeFramePerSecond, this.encodeIFrameInterval, this.encodeBitrate);
					}
				} catch (Exception e) {
					logger.logErrorWithCause("stopSendVideo EncodeManager notifyKeyframeRequest error", e);
				}
			}

			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		}

		// The preview stops before videoSending is cleared; flag chooses between an immediate stop
		// and a one-second delayed stop of the draw thread.
		this.stopPreview(flag);

		synchronized (lock) {
			// Queued frames are discarded, so getEncodeData returns 0 after a stop, and
			// lastSendTime starts a new sendStartInterval.
			this.videoSending = false;

			try {
				if (this.videoMediaCodecEncodeManager != null) {
					this.videoMediaCodecEncodeManager.stop();
				}
				this.encodeDataQueue.clear();
			} catch (Exception e) {
				logger.logErrorWithCause("stopSendVideo EncodeManager stop error", e);
			}

			// 最終送信時間更新
			this.lastSendTime = SystemClock.elapsedRealtime();
		}
		logger.logTrace("stopSendVideo end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Video stop handling.
	 * 
	 * @return Processing result.
	 */
	public int stopVideo() {
		logger.logTrace("stopVideo start");
		// Tears down in this order: monitoring thread, decoder, forced send stop, both codec
		// managers, then the levels, SSRC and videoStarted, and finally a notice to the states
		// manager. The encoder manager is released only after stopSendVideo has stopped it. The
		// nested stopSendVideo takes lock again, which the reentrant monitor allows.
		synchronized (lock) {
			if (this.isInitialized != MediaControllerInfo.INITIALIZE_INITIALIZE) {
				logger.logError("Initialize state[" + this.isInitialized + "] error");
				return MediaControllerInfo.ERROR;
			}

			if (this.videoStarted == false) {
				logger.logTrace("stopVideo isVideoStart state fail");
				return MediaControllerInfo.SUCCESS;
			}

			// 監視スレッドの停止
			this.monitoringStop = true;
			// The thread sees monitoringStop after its current 200 ms sleep, well within the
			// one-second join.
			if (this.monitoringThread != null) {
				try {
					this.monitoringThread.join(1000);
				} catch (Exception e) {
					logger.logError("stopVideo monitoringThread stop time out");
				}
				this.monitoringThread = null;
			}

			if (this.videoMediaCodecDecodeManager != null) {
				try {
					this.videoMediaCodecDecodeManager.stop();
				} catch (Exception e) {
					logger.logErrorWithCause("stopVideo DecodeManager stop error", e);
				}
			}
			stopSendVideo(true, true);

			if (this.videoMediaCodecDecodeManager != null) {
				try {
					this.videoMediaCodecDecodeManager.uninitialize();
					this.videoMediaCodecDecodeManager = null;
				} catch (Exception e) {
					logger.logErrorWithCause("stopVideo DecodeManager uninitialize error", e);
				}
			}

			if (this.videoMediaCodecEncodeManager != null) {
				try {
					this.videoMediaCodecEncodeManager.uninitialize();
					this.videoMediaCodecEncodeManager = null;
				} catch (Exception e) {
					logger.logErrorWithCause("stopVideo EncodeManager uninitialize error", e);
				}
			}
			// After these resets the next session waits again for setEncodeProfileLevel and
			// setRtpPacket before encoding.
			this.encodeProfileLevel = 0;
			this.localEncodeProfileLevel = 0;
			this.remoteEncodeProfileLevel = 0;
			this.mSsrc = 0;
			this.videoStarted = false;

			try {
				this.statesMgr.stopVideo();
			} catch (Exception e) {
				logger.logErrorWithCause("stopVideo statesMgr stopVideo error", e);
			}
		}
		logger.logTrace("stopVideo end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Uninitialize.
	 * 
	 * @return Processing result.
	 */
	public int uninitialize() {
		logger.logTrace("uninitialize start");
		// Only an initialized controller can be uninitialized. The camera managers are released
		// first. Then every bitmap is recycled under lock, so drawPreview cannot use a recycled
		// bitmap, and finally the external references are dropped. Stopping video is a separate
		// call, stopVideo.
		if (this.isInitialized != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.logError("Initialize state[" + this.isInitialized + "] error");
			return MediaControllerInfo.ERROR;
		}
		this.isInitialized = MediaControllerInfo.INITIALIZE_UNINITIALIZE_WAIT;

		uninitializeCamera();

		synchronized (lock) {
			try {
				if (this.stoppingBitmap != null) {
					this.stoppingBitmap.recycle();
					this.stoppingBitmap = null;
				}
				if (this.stoppingBitmapMirror != null) {
					this.stoppingBitmapMirror.recycle();
					this.stoppingBitmapMirror = null;
				}
				if (this.previewBitmap != null) {
					this.previewBitmap.recycle();
					this.previewBitmap = null;
				}
				if (this.previewBitmapPortrait != null) {
					this.previewBitmapPortrait.recycle();
					this.previewBitmapPortrait = null;
				}
			} catch (Exception e) {
				logger.logErrorWithCause("uninitialize Bitmap recycle error", e);
			}
		}

		this.mainCtrl = null;
		this.appContext = null;
		this.statesMgr = null;

		// 初期化フラグ更新
		this.isInitialized = MediaControllerInfo.INITIALIZE_UNINITIALIZE;

		logger.logTrace("uninitialize end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Uninitialize camera.
	 */
	public void uninitializeCamera() {
		// Clears and releases whichever managers exist and leaves cameraApiVer unchanged.
		// reinitializeCamera builds new managers, and setVideoEncodeSetting rebuilds them when
		// both are null.
		try {
			if (this.camera2Mgr != null) {
				camera2Mgr.clearVideoCamera2InfoList();
				this.camera2Mgr.uninitialize();
				this.camera2Mgr = null;
			}
			if (this.cameraMgr != null) {
				cameraMgr.clearVideoCameraInfoList();
				this.cameraMgr.uninitialize();
				this.cameraMgr = null;
			}
		} catch (Exception e) {
			logger.logErrorWithCause("uninitializeCamera error", e);
		}
	}

	/**
	 * Watches for reception stopping. Every 200 ms, if reception was started and nothing was
	 * received for recvTimeout (5000 ms), it clears recvStarted, sets the decoder's packet-lost
	 * flag and notifies the states manager. Here, received means a successful decode or a loopback
	 * frame. It runs until stopVideo sets monitoringStop.
	 */
	class MonitoringThread extends Thread {
		/** Monitoring cycle. */
		int pollInterval = 200;

		@Override
		public void run() {
			logger.logTrace("MonitoringThread start");
			while (monitoringStop == false) {
				try {
					Thread.sleep(this.pollInterval);
				} catch (InterruptedException ex) {
					// An interrupt only skips to the next loop check; the thread ends only through
					// monitoringStop.
					continue;
				}
				try {
					long currentTime = SystemClock.elapsedRealtime();
					// 非受信状態
					if (recvStarted && currentTime > (lastRecvTime + recvTimeout)) {
						// Example: lastRecvTime 20000 and now 25100 give 25100 > 25000, so
						// reception is declared stopped. The next onStartDecode or onUpdateDecode
						// starts it again.
						logger.logTrace("MonitoringThread recv stop");
						recvStarted = false;
						if (videoMediaCodecDecodeManager != null) {
							videoMediaCodecDecodeManager.setPacketLostFlag();
						}
						if (statesMgr != null) {
							statesMgr.notifyStopVideoDecode();
						}
					}
				} catch (Exception e) {
					logger.logErrorWithCause("MonitoringThread error", e);
				}
			}
			logger.logTrace("MonitoringThread end");
		}
	}

	/**
	 * Calls drawPreview at the encode frame rate, polling every 10 ms, so one thread feeds both
	 * the local views and the encoder. The interval is fixed when the thread starts at
	 * 1000/encodeFramePerSecond, for example 66 ms at 15 fps, so a later frame-rate change needs a
	 * new thread.
	 */
	class PreviewDrawThread extends Thread {
		// Preview 描画インターバル
		int drawSleepInterval = 10;

		@Override
		public void run() {
			logger.logTrace("PreviewDrawThread start");

			// The thread runs at the priority held in AppCommonSetting.sysAudioThreadPriority.
			android.os.Process.setThreadPriority(AppCommonSetting.sysAudioThreadPriority);

			long interval = 1000 / encodeFramePerSecond;

			while (previewDrawStop == false) {
				try {
					Thread.sleep(this.drawSleepInterval);
				} catch (InterruptedException ex) {
					continue;
				}

				long currentTime = SystemClock.elapsedRealtime();

				// 停止予定時刻を過ぎたら描画を終了する
				if (previewStopTime > 0 && currentTime > previewStopTime) {
					// A delayed stop from stopPreview(false) ends here. The thread clears
					// previewDrawThread itself, so the next startPreview creates a fresh one.
					previewStopTime = 0;
					previewDrawStop = true;
					previewDrawThread = null;
					break;
				}

				// インターバルまで待ち表示を行う
				if (previewDrawCount > 0 && (currentTime - lastPreviewDrawTime) < interval) {
					continue;
				}

				// 取得時間更新(更新間隔数で切り捨て)
				if (previewDrawCount != 0) {
					// lastPreviewDrawTime moves forward in whole intervals so frames stay on a
					// fixed grid. After a long stall it jumps to the last grid point instead of
					// drawing the missed frames. Example: interval 66, last 2000, now 2150 gives
					// 2066 and then 2132.
					while ((currentTime - lastPreviewDrawTime) >= interval) {
						lastPreviewDrawTime += interval;
					}
				} else {
					lastPreviewDrawTime = currentTime;
				}

				// previewDrawCount starts at 0, so the first pass draws at once and sets the grid
				// origin.
				previewDrawCount++;

				drawPreview();
			}
			logger.logTrace("PreviewDrawThread end");
		}
	}
}
