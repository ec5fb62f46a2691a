package com.zenlabex.android.endd.univerge.st.orca.service.common.log;

import android.util.Log;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ログ出力のためのコンポーネントクラス。{@literal TAB}区切りでログを出力し、
 * Level設定を持つ。
 * 
 * Level1： ERROR系
 * Level2： Middle
 * Level3： Info
 */
public class iMeRuLogger {
	private static final String TAG = "SMP_Logger";

	private static final ConcurrentHashMap<String, iMeRuLogger> map = new ConcurrentHashMap<String, iMeRuLogger>();
	/**
	 * Created before being installed, so the handler captures the previous default rather than
	 * itself. Loading this class installs it process-wide.
	 */
	private static final LogUncaughtExceptionHandler logHandler = new LogUncaughtExceptionHandler();

	static {
		Thread.setDefaultUncaughtExceptionHandler(logHandler);
	}

	private iMeRuLogger() {
	}

	private String serviceName = "";
	/**
	 * Stack frame of the caller that a log line names: 4 when the caller calls a log method
	 * directly, more when a wrapper class sits between them.
	 */
	private int stackNo = 4;
	/**
	 * 現在レベル　１：エラーレベルのみ、２：＋ワーニング　３：＋情報
	 */
	private static int level = MainControllerInfo.LOG_LEVEL_LOW;
	/**
	 * エラーのログを出すか
	 */
	private static boolean CHECK_LOW = true;

	/**
	 * ワーニングのログを出すか
	 */
	private static boolean CHECK_MIDDLE = false;

	/**
	 * 情報ログを出すか
	 */
	private static boolean CHECK_HIGH = false;
	
	/**
	 * ログ出力コールバック
	 */
	private static LogCallback mLogCallback = null;
	
	// ログ出力コールバック
	public interface LogCallback {
		void log(String serviceName, String log);		
	}

	/**
	 * Loggerをクリアする。
	 */
	public static void clearLogInfo(){
		// Loggers already held by callers keep working; getLogger creates new instances
		// afterwards.
		mLogCallback = null;
		map.clear();
	}
	/**
	 * サービス名別のLoggerを取得する。<br/>
	 * 同じサービス名のロガーが既に存在する場合は既存のロガーインスタンスを取得する。
	 * @param serviceName サービス名
	 * @return ロガーインスタンス
	 */
	public static synchronized iMeRuLogger getLogger(String serviceName) {
		iMeRuLogger logger = map.get(serviceName);
		if (null == logger) {
			Log.v(TAG, "null == logger [" + serviceName + "]");
			logger = new iMeRuLogger();
			logger.serviceName = serviceName;
			// If another logger is already mapped, this new instance is still returned, while the
			// map keeps the other one.
			if (null != map.putIfAbsent(serviceName, logger)) {
				Log.v(TAG, "Already create Log instance ? ["+serviceName+"]");
				logger.i("Already create Log instance ? ["+serviceName+"]");
			}

			Log.v(TAG, "Create Log instance [" + serviceName + "]");
			// i() writes only at level 3, so this line is usually not written.
			logger.i("Create Log instance [" + serviceName + "]");
		}

		return logger;
	}

	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", MainControllerInfo.DATE_FORMAT_LOCALE);
	
	/**
	 * 現在時間を文字列で取得する。
	 * 
	 * @return 現在時間文字列
	 */
	private String getNowTime() {
		// The formatter is static and shared by every logger, and SimpleDateFormat is not
		// thread-safe.
		synchronized(simpleDateFormat) {
			long time = System.currentTimeMillis();
			return simpleDateFormat.format(new Date(time));
		}
	}

	/**
	 * ログ文を作成する。
	 * 
	 * @param level
	 *            ログレベル
	 * @param msg
	 *            ログに出力するメッセージ
	 * @return ログ文
	 */
	/**
	 * The caller's frame. Android's stack starts with a VMStack and a Thread frame, the JVM's
	 * with a Thread frame only, so the frame is counted from makeLogText, which stands stackNo - 2
	 * frames before it; a stack too short gives its last frame.
	 */
	private StackTraceElement callerFrame(StackTraceElement[] stackTrace) {
		int base = 0;
		while (base < stackTrace.length - 1 && !"makeLogText".equals(stackTrace[base].getMethodName())) {
			base++;
		}
		return stackTrace[Math.min(base + stackNo - 2, stackTrace.length - 1)];
	}

	private String makeLogText(String level, String msg) {
		StackTraceElement[] stackTrace = java.lang.Thread.currentThread()
				.getStackTrace();
		// stackNo assumes exactly one public method such as e or t between this method and the
		// caller. A deeper call path reports the wrong frame.
		StackTraceElement traceElement = callerFrame(stackTrace);
		// Keeps the simple class name: "a.b.Foo" becomes "Foo". With no package, lastIndexOf gives
		// -1, so the whole name is kept.
		return getNowTime() + "\t" + "[" + level + "]:" + "\t" + "{" + 
				traceElement.getClassName().substring(traceElement.getClassName().lastIndexOf(".") + 1) + ":" + 
				traceElement.getMethodName() + "(" + traceElement.getLineNumber() + ")}" + "\t" + 
				msg;
	}

	/**
	 * 指定したフレームの情報を付けたトレースログ文を作成する。
	 * 
	 * @param msg
	 *            ログに出力するメッセージ
	 * @param index
	 *            フレームのスタックトレースインデックス
	 * @return ログ文
	 */
	private String makeLogText(String msg, int index) {
		StackTraceElement[] stackTrace = java.lang.Thread.currentThread()
				.getStackTrace();
		// インデックスがスタック長以上の場合は既定のフレームを使う
		StackTraceElement traceElement = stackTrace[stackTrace.length <= index ? 4 : index];
		return getNowTime() + "\t" + "[T]:" + "\t" + "{" + 
				traceElement.getClassName().substring(traceElement.getClassName().lastIndexOf(".") + 1) + ":" + 
				traceElement.getMethodName() + "(" + traceElement.getLineNumber() + ")}" + "\t" + 
				msg;
	}

	private String makeLogText(String level , String msg, Throwable t) {
		StackTraceElement[] stackTrace = java.lang.Thread.currentThread()
				.getStackTrace();
		StackTraceElement traceElement = callerFrame(stackTrace);
		StringBuilder log=new StringBuilder(getNowTime() + "\t" + "[" + level + "]:" + "\t" + "{" + 
				traceElement.getClassName().substring(traceElement.getClassName().lastIndexOf(".") + 1) + ":" + 
				traceElement.getMethodName() + "(" + traceElement.getLineNumber() + ")}" + "\t" + 
				msg);

		StringBuilder detail = new StringBuilder();
		detail.append("\r\n");
		detail.append("Error Message[");
		detail.append(t.getMessage());
		detail.append("] Error Cause[");
		detail.append(t.getCause());
		detail.append("]");
		detail.append("\r\n");
		if (null != t.getCause()) {
			for (StackTraceElement trace : t.getCause().getStackTrace()) {
				detail.append(trace.toString()).append("\r\n");
			}
		} else {
			for (StackTraceElement trace : t.getStackTrace()) {
				detail.append(trace.toString()).append("\r\n");
			}
		}
		log.append(detail.toString());
		return log.toString();
	}

	/**
	 * トレースログを出力する。
	 * 
	 * @param msg
	 *            ログに出力するメッセージ
	 */
	public void t(String msg) {
		writeLog(makeLogText("T", msg));
	}

	/**
	 * 指定したフレームの行数、クラス名、メソッド名
	 * のトレースログを出力する。
	 * 
	 * @param msg
	 * @param index フレームのスタックトレースインデックス
	 */
	public void _t(String msg, int index) {
		writeLog(makeLogText(msg, index));
	}

	/**
	 * トレースログを出力する。
	 */
	public void trace() {
		StringWriter sw = new StringWriter();
		PrintWriter writer = new PrintWriter(sw);
		Exception exception = new Exception();
		StackTraceElement[] trace = exception.getStackTrace();
		// Starts at 1 to skip the frame of this method, where the Exception was created.
		for (int i = 1; i < trace.length; i++){
			writer.print("[" + trace[i].getFileName() + ":" + trace[i].getMethodName() + ":"
					+ trace[i].getLineNumber() + "]\r\n");
		}
		writer.close();
		// The text passes through e(), which adds a second timestamp and header naming trace
		// itself, and is dropped when errors are disabled.
		e(makeLogText("E",sw.getBuffer().toString()));
	}

	/**
	 * トレースログを出力する。
	 * 
	 * @param methodName
	 *            メソッド名
	 */
	public void trace(String methodName) {
		StringWriter sw = new StringWriter();
		PrintWriter writer = new PrintWriter(sw);
		Exception exception = new Exception();
		StackTraceElement[] trace = exception.getStackTrace();
		
		for (int i = 1; i < trace.length; i++){
			writer.print("[" + trace[i].getFileName() + ":" + trace[i].getMethodName() + ":"
					+ trace[i].getLineNumber() + "]\r\n");
		}
		writer.close();
		e(makeLogText("E","[" + methodName + "]\t"  + sw.getBuffer().toString()));
	}

	/**
	 * クラス名を省略し、トレースログを出力する。
	 * 
	 * @param msg
	 *            メッセージ
	 */
	public void tn(String msg) {
		writeLog(makeLogTextNoClass("T", msg));
	}

	/**
	 * クラス名を省略し、種別を指定してログを出力する。
	 * 
	 * @param level
	 *            ログ種別
	 * @param tag
	 *            メッセージ
	 */
	public void tn(int level, String tag) {
		String leveStr = null;
		// -1 and 7 always write. 0 and 1 need level 1 or more. 2 falls into case 3 and, like 3, 4
		// and 5, needs level 3. 6 never writes. Other values write with the level text "null".
		switch (level) {
		case -1:
			leveStr = "T";
			break;
		case 0:
		case 1:
			// Uses the static level, not the CHECK flags set by setLevel.
			if(this.level < MainControllerInfo.LOG_LEVEL_LOW){
				return;
			}
			leveStr = "E:" + level;
			break;
		case 2:
			if(this.level < MainControllerInfo.LOG_LEVEL_MIDDLE){
				return;
			}
			// 次のケースへ続く
		case 3:
			if(this.level < MainControllerInfo.LOG_LEVEL_HIGH){
				return;
			}
			leveStr = "I:" + level;
			break;
		case 4:
		case 5:
			if(this.level < MainControllerInfo.LOG_LEVEL_HIGH){
				return;
			}
			leveStr = "D:" + level;
			break;
		case 6:
			return;
		case 7:
			leveStr = "SIP";
			break;
		default:
			break;
		}
		writeLog(makeLogTextNoClass(leveStr, tag));
	}

	/**
	 * クラス名を省略したログ文を作成する。
	 * 
	 * @param level
	 *            ログレベル
	 * @param args
	 *            ログに出力するメッセージ
	 * @return ログ文
	 */
	private String makeLogTextNoClass(String level, String args) {
		return getNowTime() + "\t" + "[" + level + "]:" + "\t" + args;
	}

	/**
	 * エラーログを出力する。
	 * 
	 * @param msg
	 *            ログに出力するメッセージ
	 */
	public void e(String msg) {
		if(CHECK_LOW){
			writeLog(makeLogText("E", msg));
		}
	}

	/**
	 * 例外エラーログを出力する。
	 * @param msg	ログに追加したいメッセージ
	 * @param e 例外クラス
	 */
	public void e(String msg, Throwable e) {
		if(CHECK_LOW){
			writeLog(makeLogText("E", msg,e));
		}
	}
	/**
	 * ワーニングログを出力する。
	 * 
	 * @param msg
	 *            ログに出力するメッセージ
	 */
	public void w(String msg) {
		if(CHECK_MIDDLE){
			writeLog(makeLogText("W", msg));
		}
	}

	/**
	 * 情報ログを出力する。
	 * 
	 * @param msg
	 *            ログに出力するメッセージ
	 */
	public void i(String msg) {
		if(CHECK_HIGH){
			writeLog(makeLogText("I", msg));
		}
	}

	/**
	 * 例外エラーログを出力する。
	 * @param e 例外クラス
	 */
	public void e(Throwable e) {
		if(CHECK_LOW){
			writeLog(makeLogText("E", "Exception occurred." ,e));
		}

	}
	
	/**
	 * 警告例外ログを出力する。
	 * @param msg	ログに追加したいメッセージ
	 * @param e 例外クラス
	 */
	public void w(String msg, Throwable e) {
		if(CHECK_MIDDLE){
			writeLog(makeLogText("W", msg,e));
		}
	}

	/**
	 * 情報例外ログを出力する。
	 * @param msg	ログに追加したいメッセージ
	 * @param e 例外クラス
	 */
	public void i(String msg, Throwable e) {
		if(CHECK_HIGH){
			writeLog(makeLogText("I", msg,e));
		}
	}

	
	public void setStackNo(int stackNo) {
		this.stackNo = stackNo;
	}

	// The log* names write the same lines as t, e, w and i. Each writes itself rather than
	// calling those, so that the caller stays at the same stack frame.
	public void logTrace(String msg) {
		writeLog(makeLogText("T", msg));
	}

	public void logError(String msg) {
		if(CHECK_LOW){
			writeLog(makeLogText("E", msg));
		}
	}

	public void logError(String msg, Throwable e) {
		if(CHECK_LOW){
			writeLog(makeLogText("E", msg, e));
		}
	}

	public void logErrorWithCause(String msg, Throwable e) {
		if(CHECK_LOW){
			writeLog(makeLogText("E", msg, e));
		}
	}

	public void logException(Throwable e) {
		if(CHECK_LOW){
			writeLog(makeLogText("E", "Exception occurred.", e));
		}
	}

	public void logWarning(String msg) {
		if(CHECK_MIDDLE){
			writeLog(makeLogText("W", msg));
		}
	}

	public void logInfo(String msg) {
		if(CHECK_HIGH){
			writeLog(makeLogText("I", msg));
		}
	}

	public void logInfoWithCause(String msg, Throwable e) {
		if(CHECK_HIGH){
			writeLog(makeLogText("I", msg, e));
		}
	}

	/**
	 * Sets the count first, then rebuilds the suffixes from it.
	 */
	public static synchronized void setGeneration(int generation) {
		LogUtil.MAX_GENERATION = generation;
		LogUtil.setGeneration();
	}

	public static synchronized void setLevel(int level) {
		iMeRuLogger.level = level;
		CHECK_HIGH = false;
		CHECK_MIDDLE = false;
		CHECK_LOW = false;
		// Falls through on purpose: 3 enables info, warnings and errors; 2 enables warnings and
		// errors; 1 enables errors only. Other values, including 0, turn off e, w and i, but t, _t
		// and tn ignore these flags.
		switch (level) {
		case MainControllerInfo.LOG_LEVEL_HIGH:
			CHECK_HIGH = true;
		case MainControllerInfo.LOG_LEVEL_MIDDLE:
			CHECK_MIDDLE = true;
		case MainControllerInfo.LOG_LEVEL_LOW:
			CHECK_LOW = true;
		default:
			;
		}
	}
	
	/**
	 * ログコールバックを設定する<br/>
	 * ログコールバックを設定すると、logcatに出力せずログコールバックにログを中継します
	 * @param logCallback
	 */
	public static void setLogCallBack(LogCallback logCallback) {
		// While set, nothing goes to logcat; the callback runs on the logging thread.
		mLogCallback = logCallback;
	}

	/**
	 * ログをライトする
	 * @param log 記録するログ
	 */
	private void writeLog(String log) {
		LogCallback callback = mLogCallback;
		if (null != callback) {
			callback.log(serviceName, log);
		} else {
			// Tag is "SMP_" plus the service name, e.g. "SMP_MainController".
			Log.v(LogUtil.LOGCAT_TAG+serviceName, log);
		}
	}

	public boolean isLevelHigh(){
		return getLevel() >= MainControllerInfo.LOG_LEVEL_HIGH;
	}

	public int getLevel() {
		return level;
	}
}
