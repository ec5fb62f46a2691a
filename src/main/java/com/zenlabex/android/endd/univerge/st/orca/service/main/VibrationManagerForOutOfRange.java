/*
 * Plays a repeating vibration on a background thread after an optional start delay. startVibration
 * stops any earlier thread, stores the delay, sets onFlag and starts a named StartVibrationThread.
 * stopVibration clears onFlag and interrupts and joins that thread. An interrupt during the delay
 * or during any pause ends the thread right away, and isStarted reports onFlag.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Vibrator;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class VibrationManagerForOutOfRange {
	public static final int SUCCESS = 1;
	public static final int FAIL = 0;

	private MainController mainCtrl = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * The pattern is read as on/off pairs in milliseconds: vibrate 300 and sleep 600, then vibrate
	 * 300 and sleep 1300, then repeat.
	 */
	private long[] pattern = {300, 300, 300, 1000};
	/**
	 * The delay in milliseconds before the first pulse. It is replaced on every startVibration
	 * call.
	 */
	private int wait = 1000;

	StartVibrationThread vibrationThread = null;
	private boolean onFlag = false;

	public VibrationManagerForOutOfRange(MainController mainCtrl){

		this.mainCtrl = mainCtrl;
	}

	public int initialize(){

		return SUCCESS;
	}

	/**
	 * Reports onFlag rather than whether the thread is alive, so this stays true after
	 * startVibration until stopVibration is called.
	 */
	public boolean isStarted(){
		return onFlag;
	}

	public int startVibration(int wait){
		stopVibration();
		this.wait = wait;
		onFlag = true;
		vibrationThread = new StartVibrationThread();
		vibrationThread.setName("VibrationManagerForOutOfRange");
		vibrationThread.start();

		return SUCCESS;
	}

	public int stopVibration(){
		onFlag = false;
		if(vibrationThread != null){
			try {
				vibrationThread.interrupt();
				vibrationThread.join(2000);
				vibrationThread = null;

			} catch (InterruptedException e) {
				logger.e("stop vib thread join error ["+e.getMessage()+"]");
			}
		}

		return SUCCESS;
	}

	public int uninitialize(){
		stopVibration();
		return SUCCESS;
	}

	/**
	 * 圏外時バイブレーションを開始するスレッドを動かすクラス
	 *
	 */
	private class StartVibrationThread extends Thread{
		/* (非 Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			super.run();
			logger.t("[START] "+this.getName());
			// With a wait of zero or less there is no delay. For example, with a wait of 1000, the
			// first pulse comes one second after the start.
			if(wait > 0){
				try {
					Thread.sleep(wait);
				} catch (Exception e) {
					logger.t("[STOP] "+this.getName()+" is interrupted.");
					return;
				}
			}

			int index = 0;
			long vibTime = 0;
			long stopTime = 0;
			while(onFlag){
				if(pattern.length >= 2){
					if(index >= pattern.length){
						index = 0;
					}
					vibTime = pattern[index];
					// The sleep covers both the pulse and the pause, because the vibrate call
					// returns at once.
					stopTime = vibTime+pattern[index + 1];
					logger.i("vibTime ["+index+"]["+vibTime+"]["+stopTime+"]");

					((Vibrator)mainCtrl.getSystemService(mainCtrl.VIBRATOR_SERVICE)).vibrate(vibTime);
					try {
						Thread.sleep(stopTime);
					} catch (InterruptedException e) {
						logger.t("[STOP] "+this.getName()+" is interrupted.");
						return;
					}
				}
				index += 2;
			}
			logger.t("[STOP] "+this.getName());
		}

	}
}
