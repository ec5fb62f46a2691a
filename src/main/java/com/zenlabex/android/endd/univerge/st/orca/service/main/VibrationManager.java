/*
 * Plays the repeating incoming-call vibration on a background thread and provides the menu of
 * vibration choices. startVibration first stops any running thread, picks one of six on/off
 * patterns by ID, sets onFlag and starts a StartVibrationThread. stopVibration clears onFlag and
 * interrupts and joins that thread, so at most one of them is tracked at a time. The thread and
 * the caller share useVibratorPattern and onFlag, and the thread reads them while it loops.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Vibrator;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

/**
 * 着信時バイブレーション呼び出しクラス
 */
public class VibrationManager {
	public static final int SUCCESS = 1;
	public static final int FAIL = 0;
	/**
	 * The menu lists IDs 1 to 7, but only IDs 1 to 6 have a pattern in startVibration.
	 */
	public static final int VAIBRATION_ID_MIN = 1;
	public static final int VAIBRATION_ID_MAX = 7;

	private MainController mainCtrl = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * Each pattern is a list of pairs, vibrate for the first value in milliseconds and then pause
	 * for the second. Each pattern here has an even length, so index + 1 stays in bounds.
	 */
	private long[] pattern1 = {500, 500};
	private long[] pattern2 = {1000, 1000};
	private long[] pattern3 = {300, 300, 300, 300, 300, 1000};
	private long[] pattern4 = {300, 300, 300, 300, 300, 300, 300, 1000};
	private long[] pattern5 = {300, 300, 1000, 1000};
	private long[] pattern6 = {300, 300, 300, 300, 1000, 1000};
	/**
	 * This is set by startVibration before the thread starts, and the thread reads it on every
	 * pass.
	 */
	private long[] useVibratorPattern = null;
	private int useVibratorPatternId = 0;

	StartVibrationThread vibrationThread = null;
	/**
	 * The loop keeps running while this is true. stopVibration clears it so the loop ends once the
	 * current sleep returns.
	 */
	private boolean onFlag = false;

	public VibrationManager(MainController mainCtrl){

		this.mainCtrl = mainCtrl;
	}

	/**
	 * バイブレーションリスト取得
	 * @return ID 1～7 のバイブレーションリスト
	 */
	public VibrationList[] getVibrationList(){
		// Builds a new array on each call, with ids 1 to 7 in slots 0 to 6 and names taken from
		// the resource strings.
		VibrationList[] lists = new VibrationList[7];

		VibrationList list1 = new VibrationList();
		lists[0] = list1;
		list1.id = 1;
		list1.name = MainControllerResources.main_vibration_list_1;

		VibrationList list2 = new VibrationList();
		lists[1] = list2;
		list2.id = 2;
		list2.name = MainControllerResources.main_vibration_list_2;

		VibrationList list3 = new VibrationList();
		lists[2] = list3;
		list3.id = 3;
		list3.name = MainControllerResources.main_vibration_list_3;

		VibrationList list4 = new VibrationList();
		lists[3] = list4;
		list4.id = 4;
		list4.name = MainControllerResources.main_vibration_list_4;

		VibrationList list5 = new VibrationList();
		lists[4] = list5;
		list5.id = 5;
		list5.name = MainControllerResources.main_vibration_list_5;

		VibrationList list6 = new VibrationList();
		lists[5] = list6;
		list6.id = 6;
		list6.name = MainControllerResources.main_vibration_list_6;

		VibrationList list7 = new VibrationList();
		lists[6] = list7;
		list7.id = 7;
		list7.name = MainControllerResources.main_vibration_list_7;

		return lists;
	}

	public int initialize(){

		return SUCCESS;
	}

	public int startVibration(int vibrationID){
		// Stops any thread already running, so two pattern loops never drive the vibrator at once.
		stopVibration();

		// パターンを持つのは ID 1～6 のみ
		if(vibrationID < VAIBRATION_ID_MIN || vibrationID > 6){
			return SUCCESS;
		}

		useVibratorPatternId = vibrationID;

		switch(useVibratorPatternId){
		case 1:
			useVibratorPattern = pattern1;
			break;
		case 2:
			useVibratorPattern = pattern2;
			break;
		case 3:
			useVibratorPattern = pattern3;
			break;
		case 4:
			useVibratorPattern = pattern4;
			break;
		case 5:
			useVibratorPattern = pattern5;
			break;
		case 6:
			useVibratorPattern = pattern6;
			break;
		default:
			break;
		}

		// The flag is set before the thread starts, so the first check in the while loop sees
		// true.
		onFlag = true;
		vibrationThread = new StartVibrationThread();
		vibrationThread.start();

		return SUCCESS;
	}

	public int stopVibration(){
		// Clearing the flag ends the loop, the interrupt cuts short the thread's sleep, and the
		// join waits at most 2000 ms for the thread to exit.
		onFlag = false;
		if(vibrationThread != null){
			try {
				vibrationThread.interrupt();
				vibrationThread.join(2000);
				vibrationThread = null;

			} catch (InterruptedException e) {
				// If this wait is interrupted, vibrationThread is not cleared.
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
	 * 着信時バイブレーションを開始するスレッドを動かすクラス
	 *
	 */
	private class StartVibrationThread extends Thread{
		/* (非 Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			super.run();
			logger.t("start vibration. ["+useVibratorPatternId+"]");

			int index = 0;
			long vibTime = 0;
			long stopTime = 0;
			// Pattern 3 traces as follows: index 0 vibrates 300 and sleeps 600, index 2 vibrates
			// 300 and sleeps 600, index 4 vibrates 300 and sleeps 1300, and index 6 wraps back to
			// 0.
			while(onFlag){
				if(useVibratorPattern.length >= 2){
					if(index >= useVibratorPattern.length){
						index = 0;
					}
					vibTime = useVibratorPattern[index];
					// The sleep time is the vibration length plus the pause, because the vibrate
					// call returns without waiting for the vibration to finish.
					stopTime = vibTime + useVibratorPattern[index + 1];
					logger.i("vibTime ["+index+"]["+vibTime+"]["+stopTime+"]");

					((Vibrator)mainCtrl.getSystemService(mainCtrl.VIBRATOR_SERVICE)).vibrate(vibTime);
					try {
						// An interrupt is swallowed here, and the loop then rechecks onFlag, which
						// stopVibration has already cleared.
						Thread.sleep(stopTime);
					} catch (InterruptedException e) {
					}
				}
				index += 2;
			}
			logger.t("stop vibration");
		}

	}
}
