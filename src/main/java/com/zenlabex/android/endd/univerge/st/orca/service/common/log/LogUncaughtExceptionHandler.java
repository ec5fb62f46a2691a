/*
 * Installed as the default uncaught-exception handler, it appends a crash report to the
 * first-generation exception log and then passes the exception on to the handler that was default
 * when this class was initialized. Before each write it shifts the existing generation files up
 * one suffix and drops the oldest, so each report starts a fresh first file. A report holds a
 * timestamped header, one stack trace and a dump of the current logcat buffer.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.log;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 未処理例外発生時のフック処理を行うクラス
 */
public class LogUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * デフォルト処理
	 */
	private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	/**
	 * LogCatの内容を取得する
	 */
	private String getLogCat() {

		final String CMD_LOGCAT = "logcat";
		final String OPT_DUMP = "-d";
		final String OPT_TIME = "-v";
		final String OPT_TIME_FORMAT = "time";
		// Used only as the reader's buffer size; the whole logcat output is still read, however
		// long it is.
		final int MAX_LOGCAT_SIZE = 700 * 1024;
		BufferedReader bufferedReader = null;
		String logCat = null;

		try {

			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add(CMD_LOGCAT);
			commandLine.add(OPT_DUMP);
			commandLine.add(OPT_TIME);
			commandLine.add(OPT_TIME_FORMAT);

			// Runs logcat -d -v time, which prints the buffered log with timestamps and exits, so
			// the read loop below ends at end of stream.
			Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[0]));
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), MAX_LOGCAT_SIZE);

			StringBuilder log = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				log.append(line).append("\r\n");
			}

			logCat = new String(log);

		} catch (IOException e) {
			// NOOP
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Null if the command could not be started or read; the caller's string concatenation then
		// inserts the text null.
		return logCat;
	}

	
	/**
	 * 世代管理
	 */
	private void logGenerationManagement(){
		String logFilePath = LogUtil.WRITE_LOG_PATH + File.separator + LogUtil.OTHEREXCEPTIONLOG + LogUtil.GENERATION[0] + LogUtil.EXTEN;
		// 第一世代が存在しなければ作成不要	
		if(!new File(logFilePath).exists()){
			return;
		}
		
		// Scans from the highest suffix down for the first existing file, then renames every lower
		// suffix up by one. Example with MAX_GENERATION 10 and _01, _02, _03 present: indices 9 to
		// 3 are skipped, then _03 becomes _04, _02 becomes _03 and _01 becomes _02, leaving _01
		// free.
		for(int i = LogUtil.MAX_GENERATION - 1; i >= 0; i--){
			logFilePath = LogUtil.WRITE_LOG_PATH + File.separator + LogUtil.OTHEREXCEPTIONLOG + LogUtil.GENERATION[i] + LogUtil.EXTEN;
			File deleteFile = new File(logFilePath);
			if(!deleteFile.exists()){
				// 存在しない世代はスキップ
				continue;
			}else{
				// 最古の世代は削除
				if(LogUtil.MAX_GENERATION - 1 == i){
					// When the top slot is taken, it is deleted and the index lowered so the shift
					// starts one below, keeping j+1 inside GENERATION.
					deleteFile.delete();
					i--;
				}
				for(int j = i; j >= 0; j--){
					String logFile = LogUtil.WRITE_LOG_PATH + File.separator + LogUtil.OTHEREXCEPTIONLOG + LogUtil.GENERATION[j+1] + LogUtil.EXTEN;
					String fromFilelog =  LogUtil.WRITE_LOG_PATH + File.separator + LogUtil.OTHEREXCEPTIONLOG + LogUtil.GENERATION[j] + LogUtil.EXTEN;

					File branchFile = new File(logFile);
					File FromFile = new File(fromFilelog);
					FromFile.renameTo(branchFile);			
				}
				// 世代管理終了（世代の繰り上げ終了）
				break;
			}
		}		
	}	
	
	/**
	 * Exceptionのログ出力を行う
	 */
	private void reportException(Throwable ex) {
		
		// Resolved before rotation; after the shift this path no longer exists, so the append
		// below creates a new file.
		String logFilePath = LogUtil.WRITE_LOG_PATH + File.separator + LogUtil.OTHEREXCEPTIONLOG + LogUtil.GENERATION[0] + LogUtil.EXTEN;
		// dumpファイルの世代管理
		logGenerationManagement();
		
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", MainControllerInfo.DATE_FORMAT_LOCALE);
		
		String logHeader = simpleDateFormat.format(date) + " [-]\r\n";
		logHeader += "Message[" + ex.getMessage() + "] \r\n";
		logHeader += "Cause[" + ex.getCause() + "]\r\n";
		
		StringBuilder detail = new StringBuilder();
		// When a cause is present, only the cause's frames are written, not those of ex itself.
		if (null != ex.getCause()) {
			for (StackTraceElement trace : ex.getCause().getStackTrace()) {
				detail.append(trace.toString()).append("\r\n");
			}
		} else {
			for (StackTraceElement trace : ex.getStackTrace()) {
				detail.append(trace.toString()).append("\r\n");
			}
		}
		String log = logHeader + "\r\n" + detail + "\r\n";
		
		/* LogCat内容を付加 */
		log += "\r\n###################### LOGCAT ######################\r\n";
		log += getLogCat();
		log += "\r\n####################################################";

		/* ログファイルに書き込む */
		File file = new File(logFilePath);
		try {
			BufferedWriter buffer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
			buffer.write(log);
			buffer.close();
		} catch (Exception e) {
		}
	}

	/**
	 * 未処理例外発生時の処理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// The report is written first, then the default handler acts on the thread.
		reportException(ex);
		sDefaultHandler.uncaughtException(thread, ex);
	}

}
