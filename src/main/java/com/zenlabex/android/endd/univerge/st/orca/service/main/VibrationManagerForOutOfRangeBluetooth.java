/*
 * Gives a short one-shot vibration cue for a Bluetooth connect or disconnect, played on a
 * background thread. startVibration stops any earlier thread, stores the connected flag that the
 * thread reads, and starts a new named thread. A connect cue is one 500 ms pulse. A disconnect cue
 * is a 300 ms pulse, then a 600 ms sleep, then another 300 ms pulse. There is no loop, so the
 * thread ends by itself, and stopVibration only interrupts and joins it.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Vibrator;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class VibrationManagerForOutOfRangeBluetooth {
	public static final int SUCCESS = 1;
	public static final int FAIL = 0;

	private MainController mainCtrl = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	private long[] patternConnect = {500};
	private long[] patternDisconnect = {300, 300, 300};

	StartVibrationThread vibrationThread = null;
	/**
	 * This is written by startVibration before the thread starts and read once by the thread to
	 * choose the cue.
	 */
	boolean connected = false;

	public VibrationManagerForOutOfRangeBluetooth(MainController mainCtrl){

		this.mainCtrl = mainCtrl;
	}

	public int initialize(){

		return SUCCESS;
	}

	public int startVibration(boolean connected){
		stopVibration();
		this.connected = connected;
		vibrationThread = new StartVibrationThread();
		vibrationThread.setName("VibrationManagerForOutOfRangeBluetooth");
		vibrationThread.start();

		return SUCCESS;
	}

	/**
	 * There is no run flag because the thread does not loop. An interrupt only matters during the
	 * disconnect cue's sleep.
	 */
	public int stopVibration(){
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
	 * Bluetooth 接続・切断時バイブレーションを開始するスレッドを動かすクラス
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

			long vibTime = connected ? patternConnect[0] : patternDisconnect[0];
			long stopTime = -1;
			if (!connected){
				// The sleep is the first pulse plus the gap, 300 + 300 = 600 ms, because the
				// vibrate call returns before the pulse ends.
				stopTime = vibTime + patternDisconnect[1];  //300+300
			}
			logger.i("vibTime ["+vibTime+"]["+stopTime+"]");
			((Vibrator)mainCtrl.getSystemService(mainCtrl.VIBRATOR_SERVICE)).vibrate(vibTime);
			if (!connected){
				try {
					Thread.sleep(stopTime);
				} catch (InterruptedException e) {
					// An interrupt during the gap skips the second pulse.
					logger.t("[STOP] "+this.getName()+" is interrupted.");
					return;
				}
				vibTime = patternDisconnect[2]; //300
				logger.i("vibTime ["+vibTime+"]"+"[0]");
				((Vibrator)mainCtrl.getSystemService(mainCtrl.VIBRATOR_SERVICE)).vibrate(vibTime);
			}
			logger.t("[STOP] "+this.getName());
		}
	}
}
