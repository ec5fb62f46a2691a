/*
 * Encodes camera video through a MediaCodec subclass and passes each encoded sample on to the
 * video controller. The expected order is initialize(), then setPortrait() and setRotation() to
 * pick mirroring and rotation, then start() to build the crop rectangles and launch the inner
 * encoder. Frames enter through onLocalSurfaceTextureUpdated(), which, under a shared lock, either
 * gives the bitmap to an OpenGL thread or draws it onto the encoder's input surface. The output
 * callback splits the codec config into SPS and PPS, gives every later sample a CLOCK_RATE
 * timestamp, puts SPS and PPS before a requested key frame and forwards all of it. Teardown is
 * stop() and then uninitialize().
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Surface;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;

public class VideoMediaCodecEncodeManager {
	
	private MainController mainCtrl = null;
	private VideoController videoCtrl = null;
	private int initFlag = MediaControllerInfo.INITIALIZE_UNINITIALIZE; // 0:none 1:during 2:initialized 3:during
	iMeRuLogger logger = iMeRuLogger.getLogger("VideoRtpSendSocket");
	iMeRuLogger encoderLogger = iMeRuLogger.getLogger("VideoMediaCodecEncoder");
	private static VideoMediaCodecEncodeManager videoEncodeManager = null;

	Context context = null;
	
	/**
	 * Guards openGLThread and encodeSurface. The camera frame path and the encoder's
	 * surface-created and surface-destroyed callbacks all touch them, so each of those holds this
	 * lock.
	 */
	final Object lock = new Object();
	
	MyMediaCodecEncoder encoder = null;
	/**
	 * initialize() can turn this off when the controller encodes straight from the camera, and the
	 * non-OpenGL drawing path is used from then on.
	 */
	boolean useOpenGLES = true;
	VideoMediaCodecEncoderOpenGLThread openGLThread = null;
	/**
	 * Set by onSurfaceCreated only in non-OpenGL mode and cleared by onSurfaceDestroyed. While it
	 * is null, the canvas drawing path does nothing.
	 */
	public Surface encodeSurface = null;
	Paint paint = null;
	Rect srcRect = null;
	Rect dstRect = null;
	/**
	 * Rebuilt by setMirror for the non-OpenGL path. onLocalSurfaceTextureUpdated applies it when
	 * it makes a transformed copy of a frame.
	 */
	Matrix matrix = new Matrix();
	/**
	 * Holds the most recent transformed copy so that uninitialize() can recycle it.
	 */
	private Bitmap encodeBitmapMatrix = null;
	private boolean isMirrorLandscape = false;
	private boolean isMirrorPortrait = false;
	private boolean isRotation = false;

	private int mPayloadType = 97;
	/**
	 * Zero until setRtpPacket gives a value. onEncode forwards nothing while it is zero.
	 */
	private int mSsrc = 0;
	
    long startTime = 0;
    /** Time the last start() ran; VideoController spaces encoder restarts from it. */
    long lastStartTime = 0;
    long byteCount = 0;
    private boolean isFirstTimeStamp = true;	// TimeStampの基準フラグ
    private long rtpTimeStamp = 0;				// タイムスタンプ
    private long lastRtpTimeStamp = 0;			// 最終GetTimeStamp時のタイムスタンプ
	private static final int CLOCK_RATE = 90000;

	private boolean isStartEncodeFlag = false;
	/**
	 * 0 means landscape and 1 means portrait. Together with rotation (in degrees) it picks the
	 * mirror and rotation setup and whether width and height are swapped.
	 */
	private int isPortrait = 0;
	private int rotation = 270;
	private int cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
	public int encodeWidth = 320;
	public int encodeHeight = 240;
	
	boolean isGT890 = false;

	/**
	 * Each construction replaces the static instance, so getInstance() returns the newest manager,
	 * or null if none has been built yet.
	 */
	public VideoMediaCodecEncodeManager(boolean useOpenGLES) {
		videoEncodeManager = this;
		this.useOpenGLES = useOpenGLES;
	}
	
	public static VideoMediaCodecEncodeManager getInstance() {
		return videoEncodeManager;
	}
	
    /**
     * Turns a presentation time in microseconds into a 32-bit timestamp at CLOCK_RATE ticks per
     * second. The first call gives 0, and each later call adds the elapsed milliseconds times 90.
     * Example: two samples 33 ms apart add 33 * 90000 / 1000 = 2970 ticks. With count false the
     * last value comes back unchanged.
     */
    private long getTimeStamp(boolean count, long calltime){
	       	if ( count ) {
	    		long _millis = (calltime / 1000);

	    		if ( isFirstTimeStamp ) {
	    			rtpTimeStamp = 0;
					isFirstTimeStamp = false;
	    		} else {
	    			// Works in whole milliseconds, so a gap shorter than 1 ms adds nothing, and
	    			// the remainder is not carried over to the next call.
	    			rtpTimeStamp = rtpTimeStamp + ((_millis - lastRtpTimeStamp) * CLOCK_RATE / 1000);
	    		}
				lastRtpTimeStamp = _millis;
	    	}

    	// Keeps only the low 32 bits, so the counter wraps around instead of growing past the
    	// timestamp field.
    	return (rtpTimeStamp & 0x00000000FFFFFFFFL);
	}

    /**
     * Reads one bit MSB-first at the bit cursor held in offset[0] and moves the cursor forward by
     * one. Past size bytes it returns 0 and leaves the cursor where it is. Example: byte 0x80 at
     * cursor 0 gives (0x80 >> 7) & 1 = 1.
     */
    public int ReadBit(byte[] buf, int size, int[] offset) {
    	int o = offset[0];
    	if ( o >= size * 8 ) return 0;
    	int ret = (buf[o / 8] >> (8 - (o % 8 + 1))) & 0x01;
    	
    	offset[0] = o + 1;
    	return ret;
    }
    /**
     * Builds an n-bit value MSB-first from n ReadBit calls, so any bits past the end of the buffer
     * count as zeros.
     */
    public int ReadBits(byte[] buf, int size, int[] offset, int n) {
    	int ret = 0;
    	for ( int i = 0; i < n; i++ ) {
    		ret |= ReadBit(buf, size, offset) << (n - i - 1);
    	}
    	return ret;
    }
    /**
     * Logs the first length bytes as unpadded hex, so 0x01 is printed as "1".
     */
    public void dump(byte[] buf, int length, int elem) {
        StringBuilder sb = new StringBuilder();
        sb.append("enc [" + elem + "][" + length + "] ");
        for ( int i = 0 ; i < length; i++ ) {
        	sb.append(Integer.toHexString(buf[i]&0xFF));
        	sb.append(" ");
        }
        logger.logTrace(sb.toString());
    }

	public int initialize(MainController mains, Context context, VideoController videoCtrl){
		logger.logTrace("initialize start. OpenGLES:" + useOpenGLES);
		// Allowed only from the uninitialized state. A second initialize() without uninitialize()
		// fails here.
		if(initFlag != MediaControllerInfo.INITIALIZE_UNINITIALIZE) {
			String log = "Initialize states["+initFlag+"] error";
			logger.logError(log);
			return MediaControllerInfo.ERROR;
		}
		initFlag = MediaControllerInfo.INITIALIZE_INITIALIZE_WAIT;

		mainCtrl = mains;
		this.context = context;
		
		isGT890 = ModelInfo.isGT890(context);

		this.videoCtrl = videoCtrl;
		startTime = 0;

		mPayloadType = 97;
		mSsrc = 0;
		
		if(useOpenGLES) {
			// Direct encoding from the camera bypasses bitmap drawing, so the OpenGL thread is
			// disabled for this session.
			if(this.videoCtrl.isDirectEncodeFromCamera) {
				useOpenGLES = false;
				logger.logError("initialize isOpenGLES fail.");
			}
		}
		
		initFlag = MediaControllerInfo.INITIALIZE_INITIALIZE;
		logger.logTrace("initialize end");
		return MediaControllerInfo.SUCCESS;
	}
	public boolean isStart() {
		return isStartEncodeFlag;
	}

	/**
	 * True only when OpenGL mode is active, its thread exists and that thread reports that it
	 * wants bitmaps. Otherwise the caller gets false.
	 */
	public boolean isUseEncodeBitmap() {
		synchronized(lock) {
			if(useOpenGLES) {
				if(openGLThread != null) {
					return openGLThread.isUseEncodeBitmap();
				}
			}
		}
		return false;
	}

	public void notifyKeyframeRequest() {
		logger.logTrace("notifyKeyframeRequest");
		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			String log = "Initialize states["+initFlag+"] error";
			logger.logError(log);
			return;
		}
		if(encoder == null) {
			String log = "myVideoEncoder is null error";
			logger.logError(log);
			return;
		}
		// The next key-frame output will carry SPS and PPS in front of it (see onEncodedData). The
		// flag is set before the flush call so that it is already in place when output resumes.
		keyframeRequested = true;
		encoder.flush();
	}

	public void onEncodeError() {
		videoCtrl.onEncodeError();
	}

	/**
	 * Delivers one camera bitmap to the encoder. In OpenGL mode the thread draws it. Otherwise it
	 * is drawn onto encodeSurface, scaled from srcRect to dstRect, and a null canvas or any
	 * exception just drops that frame.
	 */
	public void onLocalSurfaceTextureUpdated(Bitmap encodeBitmap) {
		synchronized(lock) {
			if(useOpenGLES) {
				if(openGLThread != null) {
					openGLThread.drawFrame(encodeBitmap);
					return;
				}
			}
			if (encodeSurface != null) {
				Canvas canvas = null;
				try {
					canvas = encodeSurface.lockCanvas(null);
					if (canvas == null) {
						return;
					}
					Bitmap draw = null;
					
					// With the camera2 API the front camera is drawn as-is at landscape 270 or
					// portrait 0. Every other case goes through a copy transformed by the matrix
					// from setMirror.
					if ( this.videoCtrl.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2 ) {
						if ( this.cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ) {
							draw = Bitmap.createBitmap(encodeBitmap, 0, 0, encodeBitmap.getWidth(), encodeBitmap.getHeight(),
									matrix, true);
							encodeBitmapMatrix = draw;
							canvas.drawBitmap(draw, srcRect, dstRect, paint);
						} else {
							if ( this.isPortrait == 0 ) {
								if ( this.rotation == 270 ) {
									canvas.drawBitmap(encodeBitmap, srcRect, dstRect, paint);
								} else {
									draw = Bitmap.createBitmap(encodeBitmap, 0, 0, encodeBitmap.getWidth(), encodeBitmap.getHeight(),
											matrix, true);
									encodeBitmapMatrix = draw;
									canvas.drawBitmap(draw, srcRect, dstRect, paint);
								}
							} else {
								if ( this.rotation == 0 ) {
									canvas.drawBitmap(encodeBitmap, srcRect, dstRect, paint);
								} else {
									draw = Bitmap.createBitmap(encodeBitmap, 0, 0, encodeBitmap.getWidth(), encodeBitmap.getHeight(),
											matrix, true);
									encodeBitmapMatrix = draw;
									canvas.drawBitmap(draw, srcRect, dstRect, paint);
								}
							}
						}
					} else {
						// With the older camera API the front camera is drawn as-is at landscape 0
						// or portrait 90. Back-camera frames are always transformed.
						if ( this.cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ) {
							draw = Bitmap.createBitmap(encodeBitmap, 0, 0, encodeBitmap.getWidth(), encodeBitmap.getHeight(),
									matrix, true);
							encodeBitmapMatrix = draw;
							canvas.drawBitmap(draw, srcRect, dstRect, paint);
						} else {
							if ( this.isPortrait == 0 ) {
								if ( this.rotation == 0 ) {
									canvas.drawBitmap(encodeBitmap, srcRect, dstRect, paint);
								} else {
									draw = Bitmap.createBitmap(encodeBitmap, 0, 0, encodeBitmap.getWidth(), encodeBitmap.getHeight(),
											matrix, true);
									encodeBitmapMatrix = draw;
									canvas.drawBitmap(draw, srcRect, dstRect, paint);
								}
							} else {
								if ( this.rotation == 90 ) {
									canvas.drawBitmap(encodeBitmap, srcRect, dstRect, paint);
								} else {
									draw = Bitmap.createBitmap(encodeBitmap, 0, 0, encodeBitmap.getWidth(), encodeBitmap.getHeight(),
											matrix, true);
									encodeBitmapMatrix = draw;
									canvas.drawBitmap(draw, srcRect, dstRect, paint);
								}
							}
						}
					}
				} catch (Exception e) {
				} finally {
					// The canvas is posted in every case where it was locked, including after an
					// exception, so the surface does not stay locked.
					if (canvas != null) {
						encodeSurface.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}

	/**
	 * Set by a key-frame request or a new codec config, and cleared once SPS and PPS have been
	 * sent in front of a key frame.
	 */
	boolean keyframeRequested = false;

	/**
	 * Holds a 4-byte start code followed by the SPS from the last codec config. spsLength includes
	 * those 4 bytes. ppsBuffer and ppsLength work the same way for the PPS.
	 */
	byte[] spsBuffer = new byte[100];
	int spsLength = 0;
	
	byte[] ppsBuffer = new byte[100];
	int ppsLength = 0;

	/**
	 * Samples that come out before the first codec config are dropped, because SPS and PPS cannot
	 * be sent without it.
	 */
	boolean spsReceived = false;

	/**
	 * Connects the base encoder's callbacks to this manager's shared state, meaning the lock, the
	 * OpenGL thread, the SPS and PPS buffers and the counters.
	 */
	class MyMediaCodecEncoder extends VideoMediaCodecEncoder {
		
		/**
		 * Reused for every output sample and only ever grown, never shrunk.
		 */
		byte[] sampleBuffer = new byte[0];

		public MyMediaCodecEncoder(String mime, int width, int height, int fps, int iframe, int bitrate) {
			super(mime, width, height, fps, iframe, bitrate);
		}

		@Override
		protected void onEncodeFailure() {
			try {
				videoCtrl.onEncodeError();
			} catch(Exception e) {
				encoderLogger.logErrorWithCause("onEncodedError error", e);
			}
		}

		/**
		 * Forwards one unit to the controller once an SSRC has been set. elem tags the unit: 1 for
		 * an ordinary frame, 5 for a key frame, and 7 and 8 for the SPS and PPS sends. Exceptions
		 * from the controller are logged, not rethrown.
		 */
		public void onEncode(byte[] buf, int offset, int len, long pts, int elem) {
			if(mSsrc != 0) {
				if(videoCtrl != null) {
					try {
						videoCtrl.onEncode(buf, len, pts, elem);
					} catch(Exception e) {
						encoderLogger.logErrorWithCause("onEncode error", e);
					}
				}
			}
		}

		@Override
		protected void onEncodedData(MediaCodec.BufferInfo bufferInfo, ByteBuffer byteBuffer) {
			if(sampleBuffer.length < bufferInfo.size) {
				sampleBuffer = new byte[bufferInfo.size];
			}

			((Buffer) byteBuffer).position(bufferInfo.offset);
			((Buffer) byteBuffer).limit(bufferInfo.offset + bufferInfo.size);
			byteBuffer.get(sampleBuffer, 0, bufferInfo.size);

			int elem = 1;
			if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
				elem = 5;
			}

			if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
				// split the codec config into SPS and PPS at the start code
				int zeroCount = 0;
				// The scan starts at index 4, after the leading start code, and counts zero bytes.
				// A 1 after three or more zeros marks the PPS start code. Example: a 22-byte
				// config made of a start code, a 10-byte SPS, a start code and a 4-byte PPS finds
				// the 1 at i = 17. That gives spsLength = 10 + 4 = 14 and ppsLength = 22 - 18 + 4
				// = 8.
				for ( int i = 4; i < bufferInfo.size; i++ ) {
					if ( sampleBuffer[i] == 0 ) {
						zeroCount++;
					} else if ( sampleBuffer[i] == 1 ) {
						if ( zeroCount >= 3 ) {
							Arrays.fill(spsBuffer, (byte)0);
							Arrays.fill(ppsBuffer, (byte)0);
							spsLength = i - 7;
							// The rebuilt buffers start with 00 00 00 01, since the earlier fill
							// zeroes the first three bytes.
							spsBuffer[3] = 1;
							System.arraycopy(sampleBuffer, 4, spsBuffer, 4, spsLength);
							spsLength += 4;

							ppsLength = bufferInfo.size - (i+1);
							ppsBuffer[3] = 1;
							System.arraycopy(sampleBuffer, i+1, ppsBuffer, 4, ppsLength);
							ppsLength += 4;
							break;
						}
						zeroCount = 0;
					} else {
						zeroCount = 0;
					}
				}
				encoderLogger.logTrace("onEncodedSample rtp send start");
				parseSps(spsBuffer, spsLength);
				dump(spsBuffer, spsLength, bufferInfo.flags);
				dump(ppsBuffer, ppsLength, bufferInfo.flags);
				spsReceived = true;
				// A new config resets the bitrate start time and sets up a key-frame request, so
				// the first key frame after it carries SPS and PPS.
				startTime = SystemClock.elapsedRealtime();
				keyframeRequested = true;
			} else if(spsReceived) {
				// Counts one sent frame for the per-second FPS figure before the sample is
				// timestamped.
				updateFps(true);
				long pts = getTimeStamp(true, bufferInfo.presentationTimeUs);
				if (keyframeRequested && elem == 5) {
					// SPS and PPS get the same timestamp as the key frame they come before, and
					// are forwarded ahead of it.
					onEncode(spsBuffer, 0, spsLength, pts, 7);
					onEncode(ppsBuffer, 0, ppsLength, pts, 8);
					keyframeRequested = false;
				}
				onEncode(sampleBuffer, 0, bufferInfo.size, pts, elem);
				byteCount += bufferInfo.size;
				sampleCount++;
			}
		}
		
		@Override
		protected void onSurfaceCreated(Surface surface) {
			encoderLogger.logTrace("onSurfaceCreated");
			synchronized(lock) {
				if(useOpenGLES) {
					if(openGLThread != null) {
						openGLThread.exitAndWait();
						openGLThread = null;
					}
					openGLThread = new VideoMediaCodecEncoderOpenGLThread();
					openGLThread.setContext(context);
					// Landscape at 90 or 270, or portrait at 0 or 180, is the rotated case: the
					// surface size is given as height by width. The same test is used in start()
					// for the rectangles and the encoder size.
					if ( ((isPortrait == 0) && ((rotation == 270) || (rotation == 90))) ||
							((isPortrait == 1) && ((rotation == 0) || (rotation == 180)))) {
						openGLThread.setOutputSurfafce(surface, encodeHeight, encodeWidth);
					} else {
						openGLThread.setOutputSurfafce(surface, encodeWidth, encodeHeight);
					}
					float scale_x = 1.0f;
					float scale_y = 1.0f;
					// Camera2 on devices other than GT890 pairs encode height with preview height
					// when scaling. Example: encode 320x240 with preview 1280x720 gives scale_x =
					// 240/720 ≈ 0.333 and scale_y = 320/1280 = 0.25. The other branch gives 0.25
					// and 0.333.
					if ( ( videoCtrl.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2 ) && (!isGT890)) {
						scale_x = (float)encodeHeight / videoCtrl.previewHeight;
						scale_y = (float)encodeWidth / videoCtrl.previewWidth;
					} else {
						scale_x = (float)encodeWidth / videoCtrl.previewWidth;
						scale_y = (float)encodeHeight / videoCtrl.previewHeight;
					}
					// The mirror flags are read only here, so setRotation() has to run before the
					// surface is created for them to take effect.
					openGLThread.setMatrix(isMirrorLandscape, isMirrorPortrait, isRotation, scale_x, scale_y);
					openGLThread.start();
				} else {
					encodeSurface = surface;
				}
			}
		}

		@Override
		protected void onSurfaceDestroyed(Surface surface) {
			encoderLogger.logTrace("onSurfaceDestroyed");
			synchronized(lock) {
				if(useOpenGLES) {
					if(openGLThread != null) {
						openGLThread.exitAndWait();
						openGLThread = null;
					}
				}
				encodeSurface = null;
			}
		}
	}

	/**
	 * Takes a buffer laid out as in onEncodedData, skips the 32-bit start code and the 8-bit NAL
	 * header, then reads profile_idc, six constraint bits, two reserved bits and level_idc. It
	 * only logs them, and any exception is logged.
	 */
	public void parseSps(byte[] buf, int len) {
		try {
			int[] offset = new int[1];
			offset[0] = 0;
			ReadBits(buf, len, offset, 32);
			ReadBits(buf, len, offset, 8);
			int profile_idc = ReadBits(buf, len, offset, 8);
			int profile_iop1 = ReadBit(buf, len, offset);
			int profile_iop2 = ReadBit(buf, len, offset);
			int profile_iop3 = ReadBit(buf, len, offset);
			int profile_iop4 = ReadBit(buf, len, offset);
			int profile_iop5 = ReadBit(buf, len, offset);
			int profile_iop6 = ReadBit(buf, len, offset);
			int reserved = ReadBits(buf, len, offset, 2);
			int level_idc = ReadBits(buf, len, offset, 8);
			String prof = "";

			// Maps profile_idc to a short label, and some profiles get a different label when
			// their constraint bit is set. A value not listed leaves the label empty.
			switch (profile_idc) {
			case 44:
				prof = "C44I";
				break;
			case 66:
				prof = "B";
				if (profile_iop2 == 1) {
					prof = "CB";
				}
				break;
			case 77:
				prof = "M";
				break;
			case 88:
				prof = "E";
				break;
			case 100:
				prof = "H";
				break;
			case 110:
				prof = "H10";
				if (profile_iop4 != 0) {
					prof = "H10I";
				}
				break;
			case 122:
				prof = "H42";
				if (profile_iop4 != 0) {
					prof = "H42I";
				}
				break;
			case 244:
				prof = "H44";
				if (profile_iop4 != 0) {
					prof = "H44I";
				}
				break;
			}

			logger.logTrace("enc ParseSps profile:" + prof + " profile_idc:" + profile_idc + " profile-iop:"
					+ profile_iop1 + profile_iop2 + profile_iop3 + profile_iop4 + profile_iop5 + profile_iop6 + reserved
					+ " level_idc:" + level_idc);
		} catch(Exception e) {
			logger.logErrorWithCause("enc parseSps error", e);
		}
	}
	
	/**
	 * Chooses the frame transform from camera API (camera2 on devices other than GT890 versus the
	 * rest), camera facing, isPortrait and rotation. OpenGL mode sets three flags for
	 * onSurfaceCreated, and the canvas path builds a new matrix. It reads videoCtrl, so it needs
	 * initialize() first, and it reads isPortrait, so setPortrait() comes before setRotation().
	 */
	public void setMirror() {
		if(useOpenGLES) {
			isMirrorLandscape = false;
			isMirrorPortrait = false;
			isRotation = false;
			if ( (videoCtrl.cameraApiVer != MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) || (isGT890) ) {
				if ( this.cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ) {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							isMirrorPortrait = true;
							isRotation = true;
						} else if ( this.rotation == 90 ) {
							isMirrorLandscape = true;
							isRotation = true;
						} else if ( this.rotation == 0 ) {
							isMirrorPortrait = true;
						} else {
							isMirrorLandscape = true;
						}
					} else {
						if ( this.rotation == 0 ) {
							isMirrorPortrait = true;
							isRotation = true;
						} else if ( this.rotation == 90 ) {
							isMirrorPortrait = true;
						} else if ( this.rotation == 180 ) {
							isMirrorLandscape = true;
							isRotation = true;
						} else {
							isMirrorLandscape = true;
						}
					}
				} else {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							isRotation = true;
						} else if ( this.rotation == 90 ) {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
							isRotation = true;
						} else if ( this.rotation == 0 ) {
							// no mirror, no rotation
						} else {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
						}
					} else {
						if ( this.rotation == 0 ) {
							isRotation = true;
						} else if ( this.rotation == 90 ) {
							// no mirror, no rotation
						} else if ( this.rotation == 180 ) {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
							isRotation = true;
						} else {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
						}
					}
				}
			} else {
				if ( this.cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ) {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							isMirrorPortrait = true;
						} else if ( this.rotation == 90 ) {
							isMirrorLandscape = true;
						} else if ( this.rotation == 0 ) {
							isMirrorLandscape = true;
							isRotation = true;
						} else {
							isMirrorPortrait = true;
							isRotation = true;
						}
					} else {
						if ( this.rotation == 0 ) {
							isMirrorPortrait = true;
						} else if ( this.rotation == 180 ) {
							isMirrorLandscape = true;
						} else if ( this.rotation == 90 ) {
							isMirrorLandscape = true;
							isRotation = true;
						} else {
							isMirrorPortrait = true;
							isRotation = true;
						}
					}
				} else {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							// no mirror, no rotation
						} else if ( this.rotation == 90 ) {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
						} else if ( this.rotation == 0 ) {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
							isRotation = true;
						} else {
							isRotation = true;
						}
					} else {
						if ( this.rotation == 0 ) {
							// no mirror, no rotation
						} else if ( this.rotation == 180 ) {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
						} else if ( this.rotation == 90 ) {
							isMirrorPortrait = true;
							isMirrorLandscape = true;
							isRotation = true;
						} else {
							isRotation = true;
						}
					}
				}
			}
		} else {
			// A new matrix is built each time so that transforms from an earlier orientation do
			// not stack up.
			matrix = new android.graphics.Matrix();
			if ( (videoCtrl.cameraApiVer != MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) || (isGT890) ) {
				if ( this.cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ) {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							// Rotations pivot at (encodeHeight/2, encodeHeight/2), using the size
							// held when this runs. With 320x240 the pivot is (120, 120).
							matrix.postScale(1, -1);
							//倍率を同じ値で回転させる
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(-1, 1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 0 ) {
							matrix.postScale(-1, 1);
						} else {
							matrix.postScale(1, -1);
						}
					} else {
						if ( this.rotation == 0 ) {
							matrix.postScale(1, -1);
							//倍率を同じ値で回転させる
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 180 ) {
							matrix.postScale(-1, 1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(-1, 1);
						} else {
							matrix.postScale(1, -1);
						}
					}
				} else {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							matrix.postScale(1, 1);
							//倍率を同じ値で回転させる
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(-1, -1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(1, 1);
						} else {
							matrix.postScale(-1, -1);
						}
					} else {
						if ( this.rotation == 0 ) {
							matrix.postScale(1, 1);
							//倍率を同じ値で回転させる
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 180 ) {
							matrix.postScale(-1, -1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(1, 1);
						} else {
							matrix.postScale(-1, -1);
						}
					}
				}
			} else {
				if ( this.cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ) {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							matrix.postScale(-1, 1);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(1, -1);
						} else if ( this.rotation == 0 ) {
							matrix.postScale(-1, 1);
							//倍率を同じ値で回転させる
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else {
							matrix.postScale(1, -1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						}
					} else {
						if ( this.rotation == 0 ) {
							matrix.postScale(-1, 1);
						} else if ( this.rotation == 180 ) {
							matrix.postScale(1, -1);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(-1, 1);
							//倍率を同じ値で回転させる
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else {
							matrix.postScale(1, -1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						}
					}
				} else {
					if ( this.isPortrait == 0 ) {
						if ( this.rotation == 270 ) {
							matrix.postScale(1, 1);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(-1, -1);
						} else if ( this.rotation == 0 ) {
							matrix.postScale(-1, -1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else {
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						}
					} else {
						if ( this.rotation == 0 ) {
							matrix.postScale(1, 1);
						} else if ( this.rotation == 180 ) {
							matrix.postScale(-1, -1);
						} else if ( this.rotation == 90 ) {
							matrix.postScale(-1, -1);
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						} else {
							matrix.postRotate(90, encodeHeight / 2, encodeHeight / 2);
						}
					}
				}
			}
		}
	}
	
	public void setPortrait(int portrait) {
		this.isPortrait = portrait;
	}
	
	/**
	 * Stores the orientation and immediately recomputes the mirror and rotation setup from it.
	 */
	public void setRotation(int rotation, int cameraType) {
		this.rotation = rotation;
		this.cameraType = cameraType;
		setMirror();
	}
	
	/**
	 * A nonzero ssrc turns on forwarding in onEncode. payloadType is only stored.
	 */
	public void setRtpPacket(int payloadType, int ssrc) {
		mPayloadType = payloadType;
		mSsrc = ssrc;
	}

	/**
	 * Starts a session: checks the state, records the encode size, resets the counters and
	 * timestamp base, builds the source and destination rectangles and launches the inner encoder.
	 * A second start() without stop() fails because the encoder is still set.
	 */
	public int start(String videoMime, int width, int height, int fps, int iframe, int bitrate) {
		logger.logTrace("start start");
		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			String log = "Initialize states[" + initFlag + "] error";
			logger.logError(log);
			return MediaControllerInfo.ERROR;
		}
		if (encoder != null) {
			String log = "myVideoEncoder is not null error";
			logger.logError(log);
			return MediaControllerInfo.ERROR;
		}

		encodeWidth = width;
		encodeHeight = height;
		
		sampleCount = 0;
		spsReceived = false;
		byteCount = 0;
		startTime = SystemClock.elapsedRealtime();
		lastStartTime = startTime;
		isFirstTimeStamp = true;
		rtpTimeStamp = 0;

		int swidth = videoCtrl.previewWidth;
		int sheight = videoCtrl.previewHeight;
		// When the preview differs from the controller's encode size, the source is cropped to the
		// encode aspect ratio. Example: preview 1280x720 with encode 320x240 gives neww = 720 *
		// 1.333 = 960 ≤ 1280, so left = 160, and the rotated case uses Rect(0, 160, 1120, 720).
		if ( (swidth != videoCtrl.encodeWidth) || (sheight != videoCtrl.encodeHeight )) {
			float scalex = (float)videoCtrl.encodeWidth / (float)videoCtrl.encodeHeight;
			float scaley = (float)videoCtrl.encodeHeight / (float)videoCtrl.encodeWidth;
			int oldw = sheight;
			int neww = (int)((float)oldw * scalex);
			int oldh = swidth;
			int newh = (int)((float)oldh * scaley);
			int left = 0;
			int top = 0;
			if ( neww <= oldh ) {
				left = (oldh - neww) / 2;
				if ( ((isPortrait == 0) && ((rotation == 270) || (rotation == 90))) ||
						((isPortrait == 1) && ((rotation == 0) || (rotation == 180)))) {
					srcRect = new Rect(0, left, videoCtrl.previewWidth - left, videoCtrl.previewHeight);
				} else {
					srcRect = new Rect(left, 0, videoCtrl.previewHeight, videoCtrl.previewWidth - left);
				}
			} else {
				top = (oldw - newh) / 2;
				if ( ((isPortrait == 0) && ((rotation == 270) || (rotation == 90))) ||
						((isPortrait == 1) && ((rotation == 0) || (rotation == 180)))) {
					srcRect = new Rect(top, 0, videoCtrl.previewWidth, videoCtrl.previewHeight - top);
				} else {
					srcRect = new Rect(0, top, videoCtrl.previewHeight - top, videoCtrl.previewWidth);
				}
			}
			logger.logTrace("start EncodeZoom Reset src left:" + srcRect.left + " top:" + srcRect.top + " right:" + srcRect.right + " bottom:" + srcRect.bottom);
		} else {
			if ( ((isPortrait == 0) && ((rotation == 270) || (rotation == 90))) ||
					((isPortrait == 1) && ((rotation == 0) || (rotation == 180)))) {
				srcRect = new Rect(0, 0, videoCtrl.previewHeight, videoCtrl.previewWidth);
			} else {
				srcRect = new Rect(0, 0, videoCtrl.previewWidth, videoCtrl.previewHeight);
			}
			logger.logTrace("start EncodeZoom Reset src left:" + srcRect.left + " top:" + srcRect.top + " right:" + srcRect.right + " bottom:" + srcRect.bottom);
		}
		if ( ((isPortrait == 0) && ((rotation == 270) || (rotation == 90))) ||
				((isPortrait == 1) && ((rotation == 0) || (rotation == 180)))) {
			// In the rotated case the destination and the encoder both use height by width, to
			// match the output surface.
			dstRect = new Rect(0, 0, encodeHeight, encodeWidth);
		} else {
			dstRect = new Rect(0, 0, encodeWidth, encodeHeight);
		}
		logger.logTrace("start EncodeZoom Reset dst left:" + dstRect.left + " top:" + dstRect.top + " right:" + dstRect.right + " bottom:" + dstRect.bottom);
		paint = new Paint();

		if ( ((isPortrait == 0) && ((rotation == 270) || (rotation == 90))) ||
			((isPortrait == 1) && ((rotation == 0) || (rotation == 180)))) {
			encoder = new MyMediaCodecEncoder(videoMime, encodeHeight, encodeWidth, fps, iframe, bitrate);
		} else {
			encoder = new MyMediaCodecEncoder(videoMime, encodeWidth, encodeHeight, fps, iframe, bitrate);
		}
		encoder.start();

		// When encoding straight from the camera, it waits up to 10 × 100 ms for onSurfaceCreated
		// to supply encodeSurface. If that runs out it logs an error and still reports success.
		if(videoCtrl.isDirectEncodeFromCamera) {
			for(int retry = 10; retry > 0; retry--) {
				try {
					Thread.sleep(100);
				} catch(Exception e) {
				}
				if(encodeSurface != null) {
					isStartEncodeFlag = true;
					logger.logTrace("start end");
					return MediaControllerInfo.SUCCESS;
				}
			}
			String log = "start encodeSurface is null error";
			logger.logError(log);
		}
		
		isStartEncodeFlag = true;
		logger.logTrace("start end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Stops the inner encoder first and then the OpenGL thread, then drops the drawing objects and
	 * logs the average bitrate for the session.
	 */
	public int stop() {
		logger.logTrace("stop start");
		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			String log = "Initialize states[" + initFlag + "] error";
			logger.logError(log);
			return MediaControllerInfo.ERROR;
		}		
		
		if(encoder != null) {
			encoder.stop();
			encoder = null;
		}
		synchronized(lock) {
			if(useOpenGLES) {
				if(openGLThread != null) {
					openGLThread.exitAndWait();
					openGLThread = null;
				}
			}
		}
		
		paint = null;
		srcRect = null;
		dstRect = null;
		isStartEncodeFlag = false;
		
		// Elapsed time is taken in whole seconds and raised to at least 1, so that the division is
		// never by zero. A session under one second reports byteCount as its rate.
		long time = (SystemClock.elapsedRealtime() - startTime) / 1000;
		if(time == 0)
			time = 1;

		logger.logTrace("stop end. data:"+byteCount+" time(sec):"+time+" bps:"+(byteCount / time));
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Allowed only from the initialized state. It recycles the last transformed bitmap and drops
	 * the controller references. stop() is expected first, because the encoder callbacks and
	 * setMirror read videoCtrl, which is cleared here.
	 */
	public int uninitialize() {
		logger.logTrace("uninitialize start");
		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			String log = "Initialize states["+initFlag+"] error";
			logger.logError(log);
			return MediaControllerInfo.ERROR;
		}
		initFlag = MediaControllerInfo.INITIALIZE_UNINITIALIZE_WAIT;
		if(encodeBitmapMatrix != null) {
			encodeBitmapMatrix.recycle();
			encodeBitmapMatrix = null;
		}
		
		mainCtrl = null;
		context = null;
		videoCtrl = null;

		initFlag = MediaControllerInfo.INITIALIZE_UNINITIALIZE;
		logger.logTrace("uninitialize end");
		return MediaControllerInfo.SUCCESS;
	}
	
	/**
	 * 送信FPS更新
	 * @param isSendFrame true:フレーム送信時
	 */
	public void updateFps(boolean isSendFrame) {
		// Counts sent frames per wall-clock second in the controller. When the second changes, the
		// count so far becomes sendFps and counting starts again. Example: 15 frames in second 100
		// and then one in second 101 give sendFps = 15 and previewFps = 1.
		long currentTime = SystemClock.elapsedRealtime() / 1000;  // 1秒単位
		long sOldElapsed = videoCtrl.lastFpsTime;
		long sCurElapsed = currentTime;
		
		// 「1秒経過」かつ「送信済みフレーム」ケース
		if( sOldElapsed != sCurElapsed && isSendFrame ) {
			// １秒単位の送信済み更新
			videoCtrl.lastFpsTime = currentTime;
			videoCtrl.sendFps = videoCtrl.previewFps;
			// Starting from 1 counts the frame that opened the new second.
			videoCtrl.previewFps = 1;	// 初期化
			return;
		}
		// 「1秒経過」かつ「未送信フレーム」ケース
		if( sOldElapsed != sCurElapsed && !isSendFrame ) {
			// １秒単位の送信済み更新
			videoCtrl.lastFpsTime = currentTime;
			videoCtrl.sendFps = videoCtrl.previewFps;
			videoCtrl.previewFps = 0;	// 初期化
		} else {
			// 「1秒以下」かつ「送信済み」ケース
			if(isSendFrame) {
				videoCtrl.previewFps ++;	// fps
			}
		}
	}

	int sampleCount = 0;
	long frameCount = 0;
	
	/**
	 * Saves only every 100th bitmap, the 100th, 200th and so on, as a PNG named from the current
	 * time fields. Any failure is logged and does not reach the caller.
	 */
	public void writeBitmap(Bitmap bitmap) {
		frameCount++;
		if((frameCount % 100) != 0) {
			return;
		}
		try {
			Calendar now = Calendar.getInstance();
			StringBuilder sb = new StringBuilder();
			sb.append(now.get(Calendar.YEAR));
			// The date and time fields are appended without padding, so different times can
			// produce the same file name.
			sb.append(now.get(Calendar.MONTH) + 1);
			sb.append(now.get(Calendar.DAY_OF_MONTH));
			sb.append("_");
			sb.append(now.get(Calendar.HOUR_OF_DAY));
			sb.append(now.get(Calendar.MINUTE));
			sb.append(now.get(Calendar.SECOND));
			sb.append(now.get(Calendar.MILLISECOND));
			sb.append(".png");
			
			String PATH = Environment.getExternalStorageDirectory().getPath() + "/ST500/special_log";
			File dir = new File(PATH);
			if (!dir.exists()) {
				// mkdir creates only the last directory level, so the parent path has to exist
				// already.
				dir.mkdir(); // ディレクトリ作成
			}
			File inFile = new File(PATH, sb.toString());
			inFile.createNewFile();
			FileOutputStream out = new FileOutputStream(inFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch(Exception e){
			logger.logErrorWithCause("writeBitmap error", e);
		}
	}
}
