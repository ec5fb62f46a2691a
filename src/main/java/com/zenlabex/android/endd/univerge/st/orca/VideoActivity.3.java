package com.zenlabex.android.endd.univerge.st.orca;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainControllerCallback;

public class VideoActivity extends AppCompatActivity implements VideoFunctionDTMFImpl.VideoDTMFDialClickListener {
	/**
	 * A Handler created without a Looper binds to the thread that constructs the activity, which
	 * is the main thread.
	 */
	public Handler mHandler = new Handler();
	private iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
	private final Object mActivitySynchronize = new Object();
    static VideoActivity instance;
    private Resources RES;
    private int callState = 0;
	private IMainController mMainController;
    private IMainControllerCallback mCallback;
	// Layout etc.../
	ConstraintLayout layoutVideoLocal;
	ImageButton btnMenuOpen;
	ImageButton btnVideoLocalOpen;
	ImageButton btnMenuClose;
	ImageButton btnVideoLocalClose;
	ImageButton btnMute;
	ImageButton btnSpeaker;
	ImageButton btnHangup;
	ImageButton btnRedial;
	ImageButton btnCameraSwitch;
	ImageButton micButton;
	ImageButton btnZoomOut;
	ImageButton btnDtmf;
	int displayMode = 1;
	ConstraintLayout answerBtnLayout;
	ImageButton answerBtn1;
	ImageButton answerBtn2;
	ImageButton answerBtn3;
	TextView answerLabel1;
	TextView answerLabel2;
	TextView answerLabel3;
	boolean answerBtnVisible = false;
	ConstraintLayout callBtnLayout;
	ImageButton menuOpenButton;
	ImageButton menuCloseButton;
	ConstraintLayout audioDeviceLayout;
    /**
     * setOutgoingTextRotation only distinguishes 0, 90, 180 and 270. Any other angle is treated as
     * unaligned.
     */
    int baseRotation = 270;
	public boolean isPortrait = true;
	VideoStartThread videoStartThread = null;
	ConstraintLayout outgoingInfoLayout;
	int callDeviceState = 0;
	private boolean isRTL = false;

	private void addCallback() {
	    if (mMainController != null) {
	        try {
                // The callback is registered before notifyAppDisplay(4), and removeCallback
                // mirrors this with notifyAppDisplay(0). If addCallback throws, the notify is
                // skipped and only a log entry remains.
                mMainController.addCallback(mCallback);
                mMainController.notifyAppDisplay(4, null);
            } catch(Exception e) {
                logger.e("addCallback error", e);
            }
        }
    }

    private void changeAudioDevice(int audioDevice) {
	    try {
            // The audio device panel is hidden first, so it closes even when the controller is
            // null or the change fails.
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
	private void dropCall(String callId) {
        boolean dropCall = true;
        // While callDeviceState is 1 the call is not dropped here. The stop thread is started
        // instead, and it is always passed false.
        if(callDeviceState == 1) {
            dropCall = false;
        }
        if(dropCall) {
            if (mMainController != null) {
                try {
                    // A null callId drops the current call; otherwise only the call with that ID
                    // is dropped. Controller failures are logged, not rethrown.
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
     * Returns the static field as it is, which is null until something assigns it.
     */
    public static VideoActivity getInstance() {
        return instance;
    }
    private int getRtlLandScapeRotation(int rotation) {
        try {
            if(!isPortrait && RES.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // Only landscape with an RTL layout flips the angle by 180, so 270 becomes 90, 90
                // becomes 270 and 0 becomes 180. Inputs in 0..359 stay in that range. If reading
                // the configuration throws, the input is returned unchanged.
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
    private int getScaleAnimationPivotX() {
	    int pivotX=0;
	    try {
            // Pivot by case: portrait LTR uses the width, landscape LTR uses 0, portrait RTL uses
            // 0 and landscape RTL uses the width. getWidth is 0 before the first layout pass. On
            // an exception, the value reached so far is returned.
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
	private void resetVideoStartThread() {
		try {
			synchronized (mActivitySynchronize) {
				final VideoStartThread ft = videoStartThread;
				if(ft != null) {
					// elapsedRealtime is monotonic and keeps counting through sleep, so wall-clock
					// changes do not shift this timestamp. Both the read of videoStartThread and
					// this write happen under mActivitySynchronize. A null thread is skipped.
					ft.lastCheckTime = SystemClock.elapsedRealtime();
				}
			}
		} catch(Exception e) {
			logger.e("resetVideoStartThread error", e);
		}
	}
	@SuppressLint("DefaultLocale")
	private static String secondToHoursString(long talkTimeSummary) {
		// The input is milliseconds, not seconds. 3,723,000 ms gives secLocal 3, minLocal 2 and
		// hourLocal 1, formatted as "1:02:03". Hours do not wrap, so 90,000,000 ms gives
		// "25:00:00".
		int secLocal = (int) (talkTimeSummary % (60 * 1000) / 1000);
		int minLocal = (int) (talkTimeSummary / (60 * 1000) % 60);
		int hourLocal = (int) (talkTimeSummary / (60 * 60 * 1000));

		return String.format("%d:%02d:%02d", hourLocal, minLocal, secLocal);
	}
	private void sendMessageTextHandler(int stringResId, String text) {
		try {
			// Posts to mHandler so the view is touched on the handler's thread. The first argument
			// is used as a view id for findViewById. A view that is not found is ignored, and a
			// failed post is dropped silently.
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
	private void setAnswerBtnRotation() {
        try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            // Rotation and label visibility are applied only while callState is 3. In any other
            // state the answer buttons keep their current rotation and the labels stay as they
            // are.
            if(callState != 3) {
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
	private void setAnswerBtnVisible(boolean visible) {
	    logger.i("setAnswerBtnVisible " + visible);
		try {
            if(answerBtnLayout != null && callBtnLayout != null) {
                // Repeated calls with the same value do nothing. The flag changes only after both
                // layouts are switched, and it stays as it was when either layout is null.
                // INVISIBLE keeps each layout's space, so the swap does not reflow the screen.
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
	private void setConstraintStateArea(ConstraintLayout outgoingInfoLayout, int pattarnNo) {
        logger.t("setConstraintStateArea() Start. pattarn["+pattarnNo+"]");
        // A null layout returns before any view lookup.
        if(outgoingInfoLayout == null) { return; }
        try {
            ImageView icon = (ImageView) findViewById(R.id.connection_state_icon);
            TextView text = (TextView) findViewById(R.id.connection_state_text);
            TextView outgoing = (TextView) findViewById(R.id.textVideoOutgoing);
            TextView fps = (TextView) findViewById(R.id.textVideoFps);
            TextView talkTime = (TextView) findViewById(R.id.video_call_talktime);
            ConstraintLayout fpsArea = (ConstraintLayout) findViewById(R.id.textVideoFpsArea);

            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the constraints currently on the layout. Each branch therefore clears
            // the opposite sides explicitly. Otherwise anchors left by the previous pattern would
            // stay and pull a view toward both edges.
            constraintSet.clone(outgoingInfoLayout);

            ConstraintSet fpsAreaConstraint = new ConstraintSet();
            if(fpsArea != null) {
                fpsAreaConstraint.clone(fpsArea);
            }
            // Pattern 0 puts the icon at top-start with the rows stacked downward beside it.
            // Pattern 1 puts it at bottom-end with rows stacked upward, pattern 2 at top-end
            // stacked downward, and pattern 3 at bottom-start stacked upward. In pattern 3,
            // talkTime sits above the icon rather than above the text.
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

                // Each pattern also moves the fps label inside its own area: bottom-start here,
                // top-end for 1, top-start for 2 and bottom-end for 3.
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
                // Any other pattern number leaves both layouts untouched.
                return;
            }
            fpsAreaConstraint.applyTo(fpsArea);
        } catch(Exception e) {
            logger.e(e);
        }
    }
	private void setDeviceBtnRotation() {
        try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            btnVideoLocalClose.setRotation(rotation);
        } catch(Exception e) {
            logger.e("setDeviceBtnRotation error", e);
        }
    }
	private void setFunctionBtnRotation() {
        try {
            // Every rotation setter uses the same RTL-adjusted baseRotation, so all button groups
            // turn together. With the default 270 in LTR, each view is set to 270.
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
	private void setMenuBtnClikable(boolean isClickable) {
        try {
            // btnVideoLocalClose stays unclickable whenever callDeviceState is 1, whatever
            // isClickable says. The other buttons follow the argument.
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
	private void setOutgoingInfoRotation() {
		try {
            int rotation = getRtlLandScapeRotation(baseRotation);

            outgoingInfoLayout.setRotation(rotation);

        } catch(Exception e) {
            logger.e("setOutgoingInfoRotation error", e);
        }
    }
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
            // Worked mapping. In portrait, 0 gives 0, 180 gives 1, 90 gives 3 (LTR) or 2 (RTL),
            // and 270 gives 2 (LTR) or 3 (RTL). In landscape, 270 gives 0, 90 gives 1, 0 gives 3
            // (LTR) or 2 (RTL), and 180 gives 2 (LTR) or 3 (RTL). Any other value counts as
            // unaligned and not reversed. isRTL here is the field, not the configuration that
            // getRtlLandScapeRotation reads.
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
}
