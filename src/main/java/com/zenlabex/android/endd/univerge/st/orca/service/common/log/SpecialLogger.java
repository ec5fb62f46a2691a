/*
 * Writes lines to a series of files under ST500/special_log on external storage, named from the
 * start time and the given status plus a two-digit counter. start resets the counters and opens
 * the first file, write appends a timestamped line and moves to the next file once the size
 * estimate passes the limit, and stop closes the file so later writes are ignored. Every public
 * method locks logSynchronize, and failures go to logger or, without one, to printStackTrace.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.log;

import android.os.Environment;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SpecialLogger {


	public iMeRuLogger logger = null;
	private Object logSynchronize    = new Object();// ログ操作のための排他オブジェクト
	private String       logFileName       = null;		// ログ出力ファイル名(ﾀｲﾑｽﾀﾝﾌﾟ+名称)
	private String       logFileFolderPath = null;		// ログ出力ﾌｫﾙﾀﾞﾊﾟｽ
	private String       logFilePath       = null;		// ログ出力ﾌｧｲﾙﾊﾟｽ
	private File         logFile           = null;		// ログ出力ﾌｧｲﾙ
	private FileWriter   logFileWriter     = null;		// ログ出力先ﾌｧｲﾙﾗｲﾀｰ
	private BufferedWriter logBufferWriter = null;		// ログ出力先ﾊﾞｯﾌｧﾗｲﾀｰ
	private final SimpleDateFormat filenameDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", MainControllerInfo.DATE_FORMAT_LOCALE);
	private final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", MainControllerInfo.DATE_FORMAT_LOCALE);
	/**
	 * Compared against a character count, not bytes on disk.
	 */
	private static final int SPECIAL_LOG_SIZE_MAX = 1000000;
	private long startTime = 0;
	private long logFileSize = 0;
	private long logFileCount = 0;

	public SpecialLogger(iMeRuLogger logger)
	{
		this.logger=logger;
	}

	/*
	 * ログファイルクローズ
	 */
	private void logFileClose()
	{
		try
		{
			if (logBufferWriter != null)
			{
				// ﾌｧｲﾙ解放
				logBufferWriter.close();
			}
		}
		catch (Exception ex)
		{
			 if(logger!=null)
				 logger.e("SpecialLogger logFileClose error",ex);
			 else
				 ex.printStackTrace();
		}
		// Cleared even if close failed, so write treats the logger as stopped until a new file
		// opens.
		logBufferWriter = null;
		logFileWriter = null;
		logFile = null;
	}

	/*
	 * ログファイルオープン
	 */
	private boolean logFileOpen()
	{
		try
		{
			// Counter 0 gives <name>_00.log and the next rollover gives <name>_01.log.
			logFilePath = String.format("%s/%s_%02d.log", logFileFolderPath, logFileName, Long.valueOf(logFileCount));

			File logFileFolder = new File(logFileFolderPath);
			if (!logFileFolder.exists()) {
				// mkdir creates only the last folder, so a missing parent makes the file creation
				// below throw and open return false.
				logFileFolder.mkdir();
			}

			// ﾌｧｲﾙｵｰﾌﾟﾝ
			logFile = new File(logFilePath);
			logFile.createNewFile();
			logFileWriter = new FileWriter(logFile);
			logBufferWriter = new BufferedWriter(logFileWriter);
		}
		catch (Exception ex)
		{
			 if(logger!=null)
				 logger.e("SpecialLogger logFileOpen error",ex);
			 else
				 ex.printStackTrace();
			 return false;
		}
		return true;
	}

	/*
	 * ログ出力開始
	 */
	public boolean start(String callStatus)
	{
		synchronized(logSynchronize) {		// ｸﾘﾃｨｶﾙｾｸｼｮﾝ利用
			// Reset so each start begins a new series at counter 0 with a new elapsed-time base.
			startTime = 0;
			logFileSize = 0;
			logFileCount = 0;
			try {
				// 現在時刻からファイル名を生成
				java.util.Date date = new java.util.Date(System.currentTimeMillis());
				synchronized(filenameDateFormat) {
					logFileName = filenameDateFormat.format(date) + "_" + callStatus;
				}

				logFileFolderPath = Environment.getExternalStorageDirectory().getPath() + "/ST500/special_log";

				if (logFileOpen()) {
					// The counter advances only after a successful open, ready for the next file
					// name.
					logFileCount++;
					return true;
				}

			} catch (Exception ex) {
			 if(logger!=null)
				 logger.e("SpecialLogger start error",ex);
			 else
				 ex.printStackTrace();
			}
			return false;
		}
	}

	/*
	 * ログ出力終了
	 */
	public void stop()
	{
		synchronized(logSynchronize) {		// ｸﾘﾃｨｶﾙｾｸｼｮﾝ利用
			logFileClose();
			logFilePath = null;
			logFileFolderPath = null;
			logFileName = null;
		}
	}

	/*
	 * ログを1行出力する
	 */
	public void write(String str)
	{
		synchronized(logSynchronize) {		// ｸﾘﾃｨｶﾙｾｸｼｮﾝ利用

			if (logBufferWriter == null) {
				return;
			}

			// Checked before writing, so a file can run one line past the limit.
			if (logFileSize > SPECIAL_LOG_SIZE_MAX) {
				logFileClose();
				if (logFileOpen()) {
					logFileCount++;
					logFileSize = 0;
				} else {
					// The writer is now null, so later writes are dropped until start is called
					// again.
					return;
				}
			}

			// 現在時刻
			long nowTime = System.currentTimeMillis();

			// Elapsed time counts from the first line written since start and is not reset on
			// rollover.
			if (startTime == 0) {
				startTime = nowTime;
			}

			try {
				String nowString;
				synchronized(logDateFormat) {
					nowString = logDateFormat.format(new Date(nowTime));
				}

				String subTime = Long.toString(nowTime - startTime);

				// 日付出力
				logBufferWriter.write(nowString);
				logBufferWriter.write(0x09);
				logBufferWriter.write(subTime);
				logBufferWriter.write(0x09);

				// ログ出力
				logBufferWriter.write(str);

				// ﾌｧｲﾙ1行分更新
				logBufferWriter.newLine();

				// The 3 counts the two tabs and the line break. Example: a 23-character timestamp,
				// subTime 15 and str abc add 23 + 2 + 3 + 3 = 31.
				logFileSize += (nowString.length() + subTime.length() + str.length() + 3);
			}
			catch (Exception ex) {
				 if(logger!=null)
					 logger.e("SpecialLogger write error",ex);
				 else
					 ex.printStackTrace();
			}
		}
	}
}
