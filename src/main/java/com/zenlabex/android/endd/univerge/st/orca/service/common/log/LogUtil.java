/*
 * Holds the shared names and paths for log output: service tag names, the exception-log file name
 * parts and generation suffixes, and storage paths read when the class loads. setGeneration
 * rebuilds the suffix array from MAX_GENERATION.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.log;

import android.os.Environment;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerResources;

public final class LogUtil {

	/**
	 * サービス名
	 */
	public class SERVICE_NAME {
		public static final String LOG_CAT = "LOG_CAT";
		public static final String MAIN = "MainController";
		public static final String AVM = "AVMiddle";
		public static final String SIP = "SipController";
		public static final String MEDIA = "MediaController";
		public static final String PHS = "PhsController";
		public static final String RTPRECVSOCKET = "RtpRecvSocket";
		public static final String RTPSENDSOCKET = "RtpSendSocket";
		public static final String VIDEO_RTPRECVSOCKET = "VideoRtpRecvSocket";
		public static final String VIDEO_RTPSENDSOCKET = "VideoRtpSendSocket";
		public static final String PHSRECVSOCKET = "PhsRecvSocket";
		public static final String PHSSENDSOCKET = "PhsSendSocket";
		public static final String JSIP = "JSIP";
		public static final String NECPJJSIP = "NECPJSIP";
		public static final String NECPJJSIPLIB = "NECPJSIP_LIB";

		public static final String VIDEO = "VideoController";
		public static final String JITTERBUFFER = "JitterBuffer";
		public static final String UI = "iMeRuUI";
		/**
		 * Derived from MAIN, giving MainController_Profile; SETTINGS likewise gives
		 * MainController_Setting.
		 */
		public static final String PROFILE = MAIN + "_Profile";
		public static final String SETTINGS = MAIN + "_Setting";
		public static final String PUSH = "PUSH";
		public static final String TIMER = "TIMER";
		public static final String WIFI_SCAN = "WI-FI_SCAN";
		public static final String NETWORK = "Network";
	}

	public static final String IMERU_LOGS_PATH = "/ST500/Logs";
	
	/**
	 * Must not exceed GENERATION's length, since the exception handler indexes GENERATION up to
	 * MAX_GENERATION - 1; iMeRuLogger.setGeneration changes both together.
	 */
	public static int MAX_GENERATION = 10;

	/**
	 * Upper bound, in bytes, of the zipped logs kept together; LogZipper deletes the oldest
	 * archives once their total reaches it.
	 */
	public static final long ZIP_MAX_SIZE = 50L * 1024 * 1024;
	
	/**
	 * Matches the default of 10 generations and is replaced as a whole by setGeneration.
	 */
	public static String[] GENERATION = new String[]{
		"_01", "_02", "_03", "_04", "_05", "_06", "_07", 
		"_08", "_09", "_10"};

	public static final String OTHEREXCEPTIONLOG = "iMeRuException";
	public static final String EXTEN = ".log";
	/**
	 * Evaluated once, when the class loads.
	 */
	public static String SD_PATH = Environment.getExternalStorageDirectory().toString();
	
	public static String WRITE_LOG_PATH = MainControllerResources.getResourcePackageName();
	public static String TEMP_FOLDER = "/tmp_log";
	public static String ZIPPED_LOG_PATH = SD_PATH + IMERU_LOGS_PATH;

	public static String DEF_ZIPPED_LOG_PATH = SD_PATH + IMERU_LOGS_PATH;

	/**
	 * Joined with the service name to form the logcat tag, for example SMP_MainController.
	 */
	public static String LOGCAT_TAG = "SMP_";

	public synchronized static void setGeneration() {
		synchronized (GENERATION) {
			String[] tempGeneration = new String[MAX_GENERATION];
			for (int i = 0; i < MAX_GENERATION; i++) {
				// %02d pads to two digits, so 3 becomes _03 and 12 becomes _12; values of 100 and
				// above get three digits.
				tempGeneration[i] = "_" + String.format("%1$02d", i+1);
			}
			// The array is built fully before it is assigned, so the old array is never partly
			// overwritten.
			GENERATION = tempGeneration;
		}
	}
}
