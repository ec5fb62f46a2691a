package com.zenlabex.android.endd.univerge.st.orca;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoCamera2Manager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;

public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {

	/**
	 * Static, so these views are shared by every instance and outlive a recreate until they are
	 * reassigned.
	 */
	static LocalSurfaceView localSurfaceView;
	static SurfaceHolder localSurfaceHolder;
	static LocalTextureView localTextureView;
	static LocalZoomSurfaceView localZoomSurfaceView;
	static SurfaceHolder localZoomHolder;
	static SurfaceView remoteSurfaceView;
	static SurfaceHolder remoteSurfaceHolder;
	static TextureView remoteTextureView;
	static PreviewTextureView previewTextureView;

	private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

	// 1 のとき VideoStopWaitThread は映像を停止しない
	int videoStatus = 1;

	int displayMode = 1;

	int baseRotation = 270;

	boolean isInitialized = false;

	private IMainController mMainController;

	public boolean isRemoteSurfaceView = false;

	public boolean isDirectEncodeFromCamera = false;

	public boolean isFinishFlag = false;

	public boolean isRecreateFlag = false;

	VideoStartThread videoStartThread = null;

	boolean isVideoStarted = false;

	boolean isSendingVideo = true;

	int zoomCount = 0;

	boolean isMenuOpen = false;

	boolean isLocalOpen = false;

	boolean isDtmfShown = false;

	boolean isLocalViewVisible = false;

	public TextView textViewVideoFps = null;

	int voiceImageCloseIntervalMs;

	int voiceImageCloseLimit;

	int voiceImageCloseCounter;

	VideoStopWaitThread videoStopWaitThread;

	/**
	 * At the end of the slide animation, shows either the local panel or its open button,
	 * depending on isLocalOpen.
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

	/**
	 * Same as the local listener, but for the menu panel, using isMenuOpen.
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
	 * Polls every 200 ms until all surfaces, the DTMF view and the local view are ready, then
	 * starts video once.
	 */
	class VideoStartThread extends Thread {

		int retryIntervalMs = 300;
		int sleepIntervalMs = 200;
		long lastCheckTime = 0;
		long elapsedTime = 0;

		@Override
		public void run() {
			logger.t("VideoStartThread start");

			// Labelled so that a retry restarts the outer loop and sleeps again; a plain continue
			// inside the do-while(false) below would end the pass and fall through to the final
			// break.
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
								elapsedTime = SystemClock.elapsedRealtime();
								if (elapsedTime < lastCheckTime + retryIntervalMs) {
									continue waitLoop;
								}

								VideoController videoController = VideoController.getInstance();
								if (videoController != null) {
									int vWidth = videoController.previewWidth;
									int vHeight = videoController.previewHeight;

									if (videoController.cameraApiVer == 2) {
										int rotation = VideoCamera2Manager.orientation;
										// Camera2 reports a rotated preview, so the expected view
										// size is swapped, e.g. a 640x480 preview expects a
										// 480x640 view.
										if (rotation == 90 || rotation == 270) {
											// size width and height swap
											int vTemp = vHeight;
											vHeight = vWidth;
											vWidth = vTemp;
										}
									}

									// A level of 0 means the encode profile is not set yet, so
									// video start waits for it.
									if (videoController.getEncodeProfileLevel() == 0) {
										// まだ設定されていないのでリトライ
										logger.i("VideoStartThread Profile Level wait");
										continue waitLoop;
									}

									// A size mismatch between the preview view and the expected
									// size triggers a recreate rather than starting video.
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

										// Leaves the do-while with isVideoStarted still false, so
										// the thread ends after posting the recreate; the
										// recreated activity has to start video again.
										break;
									}

									logger.t("VideoStartThread start video");

									videoController.setRotation(baseRotation);

									videoController.setVideoView(remoteTextureView, remoteSurfaceHolder,
											localTextureView, localSurfaceHolder, localZoomHolder, previewTextureView, textViewVideoFps, mHandler);

									videoController.startVideo();

									// The send button is refreshed only when the controller's
									// state differs from the cached one.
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

									if (isFpsDisplay || logger.isLevelHigh()) {
										startFpsUpdateThread();
									}

								}

								// Set before the UI update is posted, so any later run of this
								// thread takes the else branch and exits without restarting video.
								isVideoStarted = true;
								videoStartThread = null;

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
					logger.e("VideoStartThread error", e);
					continue;
				}
				// Reached only when a pass has finished without a retry.
				break;
			}

			logger.t("VideoStartThread end");
		}
	}

	class FpsUpdateThread extends Thread {

		int sleepIntervalMs = 20;

		@Override
		public void run() {

			logger.t("FpsUpdateThread start");
			// Reset so that the first pass after the thread starts always updates.
			fpsLastTime = 0;
			while (!fpsUpdateThreadStopped) {
				try {
					Thread.sleep(sleepIntervalMs);
				} catch (InterruptedException e1) {
					continue;
				}

				// Whole seconds, so with a 20 ms sleep the body below runs at most once per
				// second.
				long nextTime = SystemClock.elapsedRealtime() / 1000;
				if (nextTime == fpsLastTime) {
					continue;
				}
				fpsLastTime = nextTime;

				do {
					// When the FPS text is not shown, the value is still read every second with
					// false but nothing is posted to the UI.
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

	long fpsLastTime = 0;

	public boolean isFpsDisplay = true;

	/**
	 * Created without a Looper while the activity is constructed, so it is bound to the main
	 * thread's Looper. Posted runnables therefore run on the UI thread, which is required for all
	 * the view changes in the worker threads.
	 */
	public Handler mHandler = new Handler();

	boolean fpsUpdateThreadStopped = false;

	private final Object mActivitySynchronize = new Object();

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

				// The orientation is recomputed only on accelerometer events; magnetic events only
				// cache the latest values.
				if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
					return;
				}

				if (isMagneticField) {
					// Both readings are needed for the rotation matrix, so nothing is computed
					// until a magnetic event has arrived.
					if (magneticValues != null) {
						SensorManager.getRotationMatrix(inR, I, accelerometerValues, magneticValues);
						SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
						SensorManager.getOrientation(outR, orientationValues);
						// Radians to whole degrees, e.g. 0.5236 rad gives 30; the cast truncates
						// toward zero.
						orientationPitch = (int) (orientationValues[1] * (180d / Math.PI));
						orientationRoll = (int) (orientationValues[2] * (180d / Math.PI));
						updateBtnRotation(orientationRoll, orientationPitch, 0);
					}
				} else {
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
	 * Waits 3 s before stopping. Interrupting the thread cancels the stop, and it also does
	 * nothing if videoStatus is 1 again by then.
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
				// Short pause between stopping video and closing the activity.
				Thread.sleep(200L);
			} catch (InterruptedException e) {
			}
			finish();
			logger.t("VideoStopWaitThread end");
		}
	}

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
				// Pause of 200 ms between stopping video and dropping the call; the call is
				// dropped only when isDropCall is true, which is the default.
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
			// Only closes the activity when isFinishFlag was set; otherwise it stays open after
			// the stop.
			if (isFinishFlag) {
				finish();
			}
			logger.t("VideoStopThread end");
		}
	}

	/**
	 * Closes the voice image after about voiceImageCloseLimit × voiceImageCloseIntervalMs, e.g. a
	 * limit of 10 at 500 ms gives about 5 s. It closes at once if the counter has already reached
	 * the limit.
	 */
	class VoiceImageCloseThread extends Thread {

		@Override
		public void run() {
			logger.t("VoiceImageCloseThread start");
			while (true) {
				// Counter is read and changed under the activity lock that VideoStartThread also
				// holds.
				synchronized (mActivitySynchronize) {
					if (voiceImageCloseCounter >= voiceImageCloseLimit) {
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
					voiceImageCloseCounter++;
				}
				try {
					Thread.sleep(voiceImageCloseIntervalMs);
				} catch (InterruptedException e) {
				}
			}
			logger.t("VoiceImageCloseThread end");
		}
	}

	private boolean isMagneticField = false;

	private float[] orientationValues = new float[3];

	private float[] magneticValues = null;
	private float[] accelerometerValues = null;
	private float[] inR;
	private float[] outR;

	private float[] I;

	private int orientationRoll;
	private int orientationPitch;

	private int accelerometerX;
	private int accelerometerY;
	private int accelerometerZ;

}
