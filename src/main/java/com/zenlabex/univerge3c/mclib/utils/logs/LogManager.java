/*
 * Keeps the app's trace log in two fixed-size ring buffers in memory, one for general entries and
 * one for the separate stream fed by orcaDebug, and turns them into text or files on demand.
 * Callers use the static d, i, e, fatal and orcaDebug helpers, which wrap the text in a LogInfo
 * and pass it to the singleton, where put or orcaPut stamps the time, optionally mirrors it to
 * Android logcat and overwrites the oldest slot. The dump and write methods walk a buffer from its
 * write index, so output runs oldest to newest, and one write lock guards the buffers, indices and
 * file writes. Crash reports, logcat snapshots and FileProvider URIs for the produced files are
 * handled here too, all under two directories chosen when the singleton is built.
 */
package com.zenlabex.univerge3c.mclib.utils.logs;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider;
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Used as a singleton built by the static block below; the constructor is protected, and
 * setInstance can swap in another instance.
 */
public class LogManager {

    /**
     * log file name
     */
    private static final String PREVIOUS_LOG_FILE	= "PreviousLog.txt";
    private static final String CURRENT_LOG_FILE	= "CurrentLog.txt";

    private static final String LOG_CAT_FILE	= "LogCat.txt";
    private static final String ORCA_LOG_FILE	= "SmpLog.txt";

    /**
     * Crash report written by writeCrashLog and read back by prepareCrashLog; it lives in the
     * crash folder, not the log folder.
     */
    private static final String CRASH_FILE = "crashlog.trace";

    private static final String CRASH_TRACE_LOG_FILE	= "CrashTraceLog.txt";
    private static final String CRASH_LOG_CAT_FILE		= "CrashLogCat.txt";

    /**
     * Next slot put will write in mLog; once the buffer has wrapped it is also the oldest entry,
     * which is why dump and writeToFile start their walk here. The constructor sets it to 0.
     */
    private Integer mIndex = -1;
    /**
     * Same role as mIndex for mOrcaLog, advanced only by orcaPut.
     */
    private Integer mOrcaIndex = -1;
    /**
     * Header line built once by getDeviceMCVersion and reused by every dump and file write, so
     * later changes to the values it reads are not reflected.
     */
    private String mDeviceMCVersion = null;

    /**
     * Text of the last crash report loaded by prepareCrashLog; empty until then or after a failed
     * read.
     */
    private String mCrashStr = "";

    /**
     * General ring buffer, pre-filled with MAX_LINE hidden entries so put can always set by index
     * instead of appending.
     */
    private ArrayList<LogLvInfo> mLog;
    private ArrayList<LogLvInfo> mOrcaLog;

    /**
     * Capacity shared by both buffers: 2000 plus 1000 per multiplier step. With the constructor's
     * clamp of the multiplier to at most 8, this is at most 10000.
     */
    private int MAX_LINE = MAX_LINE_DEFAULT; // maximum number of line
    /**
     * Line length limit used when writing buffers to files: 256 times (multiplier + 1), at most
     * 2048 after the constructor's clamp.
     */
    private int MAX_LINE_LENGTH = MAX_LINE_LENGTH_DEFAULT;

    /**
     * Only the write lock of this pair is ever taken, so it acts as one reentrant mutex over
     * buffers, indices and file writes.
     */
    private ReentrantReadWriteLock mReadWriteLock;
    /**
     * Built in the static initializer; getInstance rebuilds it only if setInstance has set it to
     * null.
     */
    private static LogManager sInstance;

    // Preference keys
    public static final String KEY_TRACELOGSETTING = "kTraceLogSetting";
    public static final String KEY_TRACELOGFILTER_LAYER = "kTraceLogFilterLayer";
    public static final String KEY_TRACELOGFILTER_LEVEL = "kTraceLogFilterLevel";
    public static final String KEY_TRACELOGTYPE = "kTraceLogType";

    /**
     * Default number of log line
     */
    public static final int MAX_LINE_DEFAULT = 2000;
    public static final int MAX_LINE_LENGTH_DEFAULT = 256;
    /**
     * Lines added per step of the max-lines multiplier.
     */
    public static final int MAX_LINE_STEP = 1000;
    /**
     * The stored max-lines multiplier is capped at this minus one, that is 8.
     */
    public static final int LINE_MULTIPLIER_MAX = 9;
    /**
     * The stored line-length multiplier is capped at this minus one, that is 7.
     */
    public static final int LINE_LENGTH_MULTIPLIER_MAX = 8;

    /**
     * Module Layer
     */
    public class ModuleLayer {
        public static final int GUIVIEW = 0;
        public static final int SERVICE = 1;
        public static final int COMMUNICATION = 2;
        public static final int PLATFORM = 3;
        public static final int OTHER = 4;
        public static final int SMP = 5;
    }

    /**
     * Log Level
     */
    public class LogLv {
        /**
         * Marks an unused or cleared slot; because it is below DEBUG, the level test in dump never
         * lets such a slot through.
         */
        public static final int DONOTSHOW = -1;
        public static final int DEBUG = 0;
        public static final int INFO = 1;
        public static final int ERROR = 2;
        public static final int FATAL = 3;
    }

    /**
     * Both paths first point into internal storage from the static block; the constructor switches
     * them to app-specific external storage when that is available.
     */
    private static String MOBILE_CLIENT_CRASH_LOG_PATH;
    private static String MOBILE_CLIENT_LOG_PATH;

    static {
        MOBILE_CLIENT_CRASH_LOG_PATH =
                ApplicationProvider.INSTANCE.inject().getFilesDir() + File.separator + "MobileClientCrashLog";
        MOBILE_CLIENT_LOG_PATH =
                ApplicationProvider.INSTANCE.inject().getFilesDir() + File.separator + "MobileClientLog";

        // The paths must be assigned before this call, since the constructor may overwrite them
        // with external-storage paths.
        sInstance = new LogManager();
    }

    /**
     * Simple class for logging.
     */
    public static class LogInfo implements Cloneable {
        private int mLayer;
        private String mMessage;

        public LogInfo() {
            mMessage = "";
        }

        /**
         * Constructor
         * @param layer Module layer
         * @param message Log message
         */
        public LogInfo(int layer, String message) {
            mLayer = layer;
            mMessage = message;
        }

        /**
         * Get layer
         * @return Layer
         */
        public Integer getLayer() {
            return mLayer;
        }

        /**
         * Get message
         * @return Log message
         */
        public String getMessage() {
            return mMessage;
        }

        /**
         * Set layer
         * @param layer Layer
         */
        public void setLayer(Integer layer) {
            mLayer = layer;
        }

        /**
         * Set message
         * @param message Log message
         */
        public void setMessage(String message) {
            mMessage = message;
        }

        /**
         * Copies both fields with Object.clone; the message is an immutable String, so put can
         * give the clone a timestamped message without touching the caller's object. The class
         * implements Cloneable, so the catch branch would only run if that changed, and then it
         * returns an entry holding the exception text.
         */
        @Override
        public LogInfo clone() {
            LogInfo lcp = new LogInfo();
            try {
                lcp = (LogInfo) super.clone();

            } catch (CloneNotSupportedException e) {
                lcp = new LogInfo(ModuleLayer.OTHER, e.getLocalizedMessage());
            }
            return lcp;
        }
    }

    /**
     * Pairs a LogInfo with its level; as an inner class each instance is tied to a LogManager, and
     * one is created here for every buffer slot.
     */
    public class LogLvInfo {
        private LogInfo mLogInfo;
        private int mLogLv;

        public LogLvInfo() {

        }

        public LogLvInfo(int logLv, LogInfo logInfo) {
            mLogLv = logLv;
            mLogInfo = logInfo;
        }

        public LogInfo getLogInfo() {
            return mLogInfo;
        }
        public int getLogLv() {
            return mLogLv;
        }
        public void setLogInfo(LogInfo logInfo) {
            mLogInfo = logInfo;
        }
        public void setLogLv(int logLv) {
            mLogLv = logLv;
        }
    }

    // Default log
    static public void d(int layer, String msg) {
        LogInfo info = new LogInfo(layer, msg);
        LogManager.getInstance().d(info);
    }
    /**
     * One-argument forms log under ModuleLayer.OTHER, which is printed as "[ETC] ".
     */
    static public void d(String msg) {
        LogInfo info = new LogInfo(ModuleLayer.OTHER, msg);
        LogManager.getInstance().d(info);
    }

    // Info log
    static public void i(int layer, String msg) {
        LogInfo info = new LogInfo(layer, msg);
        LogManager.getInstance().i(info);
    }
    static public void i(String msg) {
        LogInfo info = new LogInfo(ModuleLayer.OTHER, msg);
        LogManager.getInstance().i(info);
    }

    // Error log
    static public void e(int layer, String msg) {
        LogInfo info = new LogInfo(layer, msg);
        LogManager.getInstance().e(info);
    }
    static public void e(String msg) {
        LogInfo info = new LogInfo(ModuleLayer.OTHER, msg);
        LogManager.getInstance().e(info);
    }

    // Fatal log
    static public void fatal(int layer, String msg) {
        LogInfo info = new LogInfo(layer, msg);
        LogManager.getInstance().fatal(info);
    }
    /**
     * Goes to the separate orca buffer, which dump never reads; only writeOrcaToFile outputs it.
     */
    static public void orcaDebug(String msg) {
        LogInfo info = new LogInfo(ModuleLayer.OTHER, msg);
        LogManager.getInstance().orcaDebug(info);
    }

    /**
     * Constructor
     * Auto called on init app startup
     */
    protected LogManager() {

        // Fix MAX LINE config value
        int maxLine = ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogMaxLinesMultiplier();
        // Only the upper bound is enforced, and the corrected value is written back to
        // preferences. Example: a stored 12 becomes 8, giving MAX_LINE 2000 + 1000 * 8 = 10000.
        if (maxLine > LINE_MULTIPLIER_MAX - 1) {
            ApplicationSettings.Companion.getBasePreferenceManager().setTraceLogMaxLinesMultiplier(LINE_MULTIPLIER_MAX - 1);
            maxLine = LINE_MULTIPLIER_MAX - 1;
        }

        MAX_LINE = MAX_LINE_DEFAULT + MAX_LINE_STEP * (maxLine);


        mReadWriteLock = new ReentrantReadWriteLock();

        // MobileClientLog
        mLog = new ArrayList<LogLvInfo>();
        mOrcaLog = new ArrayList<LogLvInfo>();

        // Initialize memory
        for (int i = 0; i < MAX_LINE; i++) {
            // Filling every slot keeps mLog.set(mIndex, ...) in put within range, and DONOTSHOW
            // keeps untouched slots out of dumps and files.
            mLog.add(new LogLvInfo(LogLv.DONOTSHOW, new LogInfo(ModuleLayer.OTHER, "Initialized memory")));
            mOrcaLog.add(new LogLvInfo(LogLv.DONOTSHOW, new LogInfo(ModuleLayer.OTHER, "Initialized memory")));
        }
        mIndex = 0;
        mOrcaIndex = 0;

        // Fix MAX LINE LENGTH config value
        int maxLineLength = ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogMaxLineLengthMultiplier();
        if (maxLineLength > LINE_LENGTH_MULTIPLIER_MAX - 1) {
            ApplicationSettings.Companion.getBasePreferenceManager().setTraceLogMaxLineLengthMultiplier(LINE_LENGTH_MULTIPLIER_MAX - 1);
            maxLineLength = LINE_LENGTH_MULTIPLIER_MAX - 1;
        }
        // Example: a multiplier of 3 gives 256 * 4 = 1024 characters.
        MAX_LINE_LENGTH = MAX_LINE_LENGTH_DEFAULT * (maxLineLength+1);

        // Use the app-specific external storage directory when available
        File sd = ApplicationProvider.INSTANCE.inject().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, and then the
        // internal paths from the static block are kept.
        if (sd != null) {
            MOBILE_CLIENT_CRASH_LOG_PATH = sd.toString()+File.separator+"MobileClientCrashLog";
            MOBILE_CLIENT_LOG_PATH = sd.toString()+File.separator+"MobileClientLog";
        }
    }

    /**
     * Clear all log files
     */
    public void clearLogFiles() {
        clearLogFiles(null);
    }

    /**
     * Hides all buffered entries, then resets each of the five log files to the device header
     * line, followed by desc when given. writeBufToFile skips files that do not exist, so this
     * never creates a file.
     */
    public void clearLogFiles(String desc) {
        clearLog();
        // Fallback content of a single space, used if UTF-8 encoding is reported unsupported.
        byte[] bytes = new byte[1];
        bytes[0] = (byte) ' ';

        try {
            StringBuilder version = new StringBuilder("");
            version.append(getDeviceMCVersion()).append("\n");
            if (desc != null) {
                version.append(desc);
            }
            bytes = version.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Held across all five writes so no other file write here can run between them.
        lock();
        this.writeBufToFile(bytes, MOBILE_CLIENT_LOG_PATH + File.separator + PREVIOUS_LOG_FILE);
        this.writeBufToFile(bytes, MOBILE_CLIENT_LOG_PATH + File.separator + CURRENT_LOG_FILE);
        this.writeBufToFile(bytes, MOBILE_CLIENT_LOG_PATH + File.separator + ORCA_LOG_FILE);
        this.writeBufToFile(bytes, MOBILE_CLIENT_CRASH_LOG_PATH + File.separator + CRASH_TRACE_LOG_FILE);
        this.writeBufToFile(bytes, MOBILE_CLIENT_CRASH_LOG_PATH + File.separator + CRASH_LOG_CAT_FILE);
        unlock();
    }

    /**
     * Singleton.
     * @return Instance of LogManager
     */
    public static LogManager getInstance() {
        // Normally returns the instance from the static block; a new one is built only after
        // setInstance(null).
        if (sInstance == null) {
            sInstance = new LogManager();
        }
        return sInstance;
    }

    /**
     * Marks every slot DONOTSHOW instead of removing it, so both lists keep MAX_LINE entries and
     * the indices stay valid; the old messages stay in memory but the dump and file methods skip
     * them.
     */
    public void clearLog() {
        if (mLog != null) {
            Iterator<LogLvInfo> i = mLog.iterator();
            while (i.hasNext()) {
                LogLvInfo info = i.next();
                info.setLogLv(LogLv.DONOTSHOW);
            }
        }

        if (mOrcaLog != null) {
            Iterator<LogLvInfo> i = mOrcaLog.iterator();
            while (i.hasNext()) {
                LogLvInfo info = i.next();
                info.setLogLv(LogLv.DONOTSHOW);
            }
        }
    }

    /**
     * Dump contains log
     * @return log string
     */
    public String dump() {
        // Level DEBUG with all layers, so every entry that is not hidden is returned.
        return dump(0, 0, true, false);
    }

    /**
     * Dump contains log with layer
     * @param layer Module layer
     * @return log string
     */
    public String dump(int layer, int logLv) {
        // Filters on both: the entry's layer must equal layer and its level must be at least
        // logLv.
        return dump(layer, logLv, false, false);
    }

    /**
     * Dump contains log with layer
     * @param layer Module layer
     * @return log string
     */
    public String dumpWithLayer(int layer) {
        // The level is forced to DEBUG, so every visible entry of that one layer is returned.
        return dump(layer, 0, false, true);
    }

    /**
     * Dump contains log with level
     * @param logLv Log level
     * @return log string
     */
    public String dumpWithLevel(int logLv) {
        // The SMP argument has no effect because all layers are traced; only the level filters.
        return dump(ModuleLayer.SMP, logLv, true, false);
    }

    /**
     * Walks all MAX_LINE slots of mLog once, starting at mIndex and wrapping to 0, so output runs
     * oldest to newest. Example: with MAX_LINE 2000, 2005 puts leave mIndex at 5, so slots 5 to
     * 1999 are read, then 0 to 4, the newest.
     */
    private String dump(final Integer layer, Integer logLv, Boolean traceAllLayer, Boolean traceAllLevel) {

        StringBuilder dumpString = new StringBuilder("");
        dumpString.append(getDeviceMCVersion());

        if (!ApplicationSettings.Companion.getBasePreferenceManager().isTraceLogSetting()) {
            dumpString.append("\nLogging disabled.");
        }

        dumpString.append("\n");

        if (traceAllLevel) {
            // DEBUG is the lowest visible level, so forcing it lets every level through.
            logLv = LogLv.DEBUG;
        }

        // Taken after the header is built so the walk sees a stable buffer and index while puts on
        // other threads wait.
        lock();

        // Log
        int size = mLog.size();
        int index = mIndex;
        while (size > 0) {
            if (index >= MAX_LINE) {
                index = 0;
            }

            LogLvInfo logInfo = mLog.get(index);
            // A hidden slot has level -1, which fails this test for any logLv of DEBUG or above.
            if (logLv <= logInfo.getLogLv() && (traceAllLayer || logInfo.getLogInfo().getLayer().equals(layer))) {
                dumpString.append(this.moduleLayerToString(logInfo.getLogInfo().getLayer()));
                dumpString.append(logInfo.getLogInfo().getMessage());
                dumpString.append("\n");
            }
            index++;
            size--;
        }
        unlock();
        return dumpString.toString();
    }

    /**
     * Log debugging level
     * @param info Log information
     */
    public void d(LogInfo info) {
        this.put(LogLv.DEBUG, info);
    }

    /**
     * Log info level
     * @param info Log information
     */
    public void i(LogInfo info) {
        this.put(LogLv.INFO, info);
    }

    /**
     * Log error level
     * @param info Log information
     */
    public void e(LogInfo info) {
        this.put(LogLv.ERROR, info);
    }

    /**
     * Log fatal level
     * @param info Log information
     */
    public void fatal(LogInfo info) {
        this.put(LogLv.FATAL, info);
    }

    /**
     * Log orca debug
     * @param info Log information
     */
    public void orcaDebug(LogInfo info) {
        this.orcaPut(LogLv.DEBUG, info);
    }

    /**
     * Returns at once when tracing is off. The timestamp is added only after the logcat copy, so
     * logcat lines carry no time prefix from here.
     */
    private void put(Integer logLv, LogInfo info) {
        if (!ApplicationSettings.Companion.getPreferencesManager().isTraceLogSetting()) {
            return;
        }

        // Cloned so the caller's LogInfo is not changed when the timestamp is prefixed below.
        LogInfo logInfo = info.clone();

        lock();

        this.putToLogCat(logLv, logInfo);

        logInfo.setMessage(this.getNowTime() + " " + logInfo.getMessage());

        // Wraps before writing rather than after the increment, so after exactly MAX_LINE puts
        // mIndex equals MAX_LINE, and readers must wrap it too, as dump and writeToFile do.
        if (mIndex >= MAX_LINE) {
            mIndex = 0;
        }

        mLog.set(mIndex, new LogLvInfo(logLv, logInfo));
        mIndex++;

        unlock();
    }

    /**
     * Same steps as put, but into mOrcaLog with mOrcaIndex; both buffers share MAX_LINE.
     */
    private void orcaPut(Integer logLv, LogInfo info) {
        if (!ApplicationSettings.Companion.getPreferencesManager().isTraceLogSetting()) {
            return;
        }

        LogInfo logInfo = info.clone();

        lock();

        this.putToLogCat(logLv, logInfo);

        logInfo.setMessage(this.getNowTime() + " " + logInfo.getMessage());

        if (mOrcaIndex >= MAX_LINE) {
            mOrcaIndex = 0;
        }

        mOrcaLog.set(mOrcaIndex, new LogLvInfo(logLv, logInfo));
        mOrcaIndex++;

        unlock();
    }

    /**
     * Mirrors the entry to logcat under the "MobileClient" tag only when the preference allows it,
     * adding the layer tag and the calling thread's id in parentheses. FATAL goes out at error
     * priority with a "(Fatal) " prefix, and any other level value is not sent.
     */
    private void putToLogCat(Integer logLv, LogInfo logInfo) {
        if (ApplicationSettings.Companion.getPreferencesManager().enableToAccessLogCat()) {
            String message = this.moduleLayerToString(logInfo.getLayer()) + logInfo.getMessage() +
                    " (" + String.valueOf(Thread.currentThread().getId()) + ")";

            switch (logLv) {
                case LogLv.DEBUG:
                    Log.d("MobileClient", message);
                    break;
                case LogLv.INFO:
                    Log.i("MobileClient", message);
                    break;
                case LogLv.ERROR:
                    Log.e("MobileClient", message);
                    break;
                case LogLv.FATAL:
                    Log.e("MobileClient", "(Fatal) " + message);
                    break;
            }
        }
    }

    /**
     * Maps a layer to its bracketed tag with a trailing space; OTHER and any unknown value share
     * "[ETC] ".
     */
    private String moduleLayerToString(Integer moduleLayer) {

        String layerString;

        switch(moduleLayer) {
            case ModuleLayer.SMP:
                layerString = "[SMP] ";
                break;
            case ModuleLayer.GUIVIEW:
                layerString = "[GUI] ";
                break;
            case ModuleLayer.SERVICE:
                layerString = "[SRV] ";
                break;
            case ModuleLayer.COMMUNICATION:
                layerString = "[COM] ";
                break;
            case ModuleLayer.PLATFORM:
                layerString = "[PLF] ";
                break;
            default:
                layerString = "[ETC] ";
                break;
        }

        return layerString;
    }

    /**
     * Lock
     */
    private void lock() {
        // Taken by every method that reads or replaces the buffers or writes a log file; each
        // caller must reach unlock on every path, error returns included, or later log calls
        // block.
        mReadWriteLock.writeLock().lock();
    }

    /**
     * Unlock
     */
    private void unlock() {
        mReadWriteLock.writeLock().unlock();
    }

    public void writeBufToFile(byte[] bytes, String filePath) {
        // Writes only when FileManager reports the path exists, so the reset in clearLogFiles
        // never creates missing files.
        if (FileManager.isPathExist(filePath)) {
            FileManager.writeToFile(bytes, filePath, false);
        }
    }

    /**
     * Writes the visible entries of mLog, oldest first, to dir/file under a header line and
     * returns what FileManager reports. A null or empty file name returns false before the lock is
     * taken. The folder is created if absent, one level only, since mkdir does not create parents.
     */
    public boolean writeToFile(String dir, String file) {

        int ret = 0;
        // Budget for the entries, counted in characters rather than encoded bytes, with the header
        // not included. Example: 2000 lines of 256 gives 512000.
        int maxByteSize = MAX_LINE_LENGTH * MAX_LINE;
        StringBuilder s = new StringBuilder("");

        s.append(getDeviceMCVersion()); // Add version of Mobile Client to the first line

        if (!ApplicationSettings.Companion.getBasePreferenceManager().isTraceLogSetting()) {
            s.append("\nLogging disabled.");
        }

        s.append("\n");


        if (file == null || file.equals("")) {
            return false;
        }

        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
        }

        String path = dir+"/"+file;

        lock();
        int size = mLog.size();
        int index = mIndex;
        while (size > 0) {
            if (index >= MAX_LINE) {
                index = 0;
            }

            if (mLog.get(index).getLogLv() != LogLv.DONOTSHOW) {

                String string = moduleLayerToString(mLog.get(index).getLogInfo().getLayer()) + mLog.get(index).getLogInfo().getMessage() + "\n";

                // The check uses the untruncated line length, so a long line near the limit can
                // end the output even though its cut form would fit; all later entries, the newest
                // ones, are then left out.
                if (ret + string.length() >= maxByteSize - 1) {
                    break;
                }

                // Lines shorter than the limit are kept whole. Longer ones are cut to
                // MAX_LINE_LENGTH - 1 characters plus a newline. Example: with a limit of 256, a
                // 300-character line becomes 255 characters and a newline, counted as 256.
                if (string.length() < MAX_LINE_LENGTH) {
                    s.append(string);
                    ret += string.length();
                } else {
                    s.append(string.substring(0, MAX_LINE_LENGTH - 1));
                    s.append("\n");
                    ret += MAX_LINE_LENGTH;
                }
            }

            index++;
            size--;
        }

        boolean written;
        try      {
            written = FileManager.writeToFile(s.toString().getBytes("UTF-8"), path, false);
        } catch (UnsupportedEncodingException e) {
            // Released before the early return so the lock is never left held.
            unlock();
            e.printStackTrace();
            return false;
        }

        unlock();

        return written;
    }

    /**
     * Builds the header on the first call and caches it: manufacturer, model, product, Android
     * release, app version with the build string, and the soft phone log level as read at that
     * time.
     */
    public String getDeviceMCVersion() {

        if (mDeviceMCVersion == null) {
            String mcVersion = ApplicationSettings.Companion.getBasePreferenceManager().getCurrentAppVersion();

            mDeviceMCVersion = String.format("Device: %s-%s, Product: %s Android Version: %s * MC version: %s.%s Log level:%d",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            Build.PRODUCT,
                            Build.VERSION.RELEASE,
                            mcVersion,
                            ApplicationProvider.INSTANCE.inject().getString(R.string.ABOUT_BUILD_INFO_BUILD),
                            ApplicationSettings.Companion.getBasePreferenceManager().getSoftPhoneLogLevel()
            );

        }

        return mDeviceMCVersion;
    }

    /**
     * Same procedure as writeToFile, but over mOrcaLog starting at mOrcaIndex; the header and
     * length limits are shared.
     */
    public boolean writeOrcaToFile(String dir, String file) {

        int ret = 0;
        int maxByteSize = MAX_LINE_LENGTH * MAX_LINE;
        StringBuilder s = new StringBuilder("");

        s.append(getDeviceMCVersion()); // Add version of Mobile Client to the first line

        if (!ApplicationSettings.Companion.getBasePreferenceManager().isTraceLogSetting()) {
            s.append("\nLogging disabled.");
        }

        s.append("\n");

        if (file == null || file.equals("")) {
            return false;
        }

        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
        }

        String path = dir+"/"+file;

        lock();
        int size = mOrcaLog.size();
        int index = mOrcaIndex;
        while (size > 0) {
            if (index >= MAX_LINE) {
                index = 0;
            }

            if (mOrcaLog.get(index).getLogLv() != LogLv.DONOTSHOW) {

                String string = this.moduleLayerToString(mOrcaLog.get(index).getLogInfo().getLayer()) + mOrcaLog.get(index).getLogInfo().getMessage() + "\n";

                if (ret + string.length() >= maxByteSize - 1) {
                    break;
                }

                if (string.length() < MAX_LINE_LENGTH) {
                    s.append(string);
                    ret += string.length();
                } else {
                    s.append(string.substring(0, MAX_LINE_LENGTH - 1));
                    s.append("\n");
                    ret += MAX_LINE_LENGTH;
                }
            }

            index++;
            size--;
        }

        boolean written;
        try      {
            written = FileManager.writeToFile(s.toString().getBytes("UTF-8"), path, false);
        } catch (UnsupportedEncodingException e) {
            unlock();
            e.printStackTrace();
            return false;
        }

        unlock();

        return written;
    }

    public boolean writeCurrentLogToCurrentLogFile() {
        return this.writeToFile(MOBILE_CLIENT_LOG_PATH, CURRENT_LOG_FILE);
    }

    public void writeCurrentLogToPreviousLogFile() {
        this.writeToFile(MOBILE_CLIENT_LOG_PATH, PREVIOUS_LOG_FILE);
    }

    public boolean writeCurrentLogToCrashTraceLogFile() {
        return this.writeToFile(MOBILE_CLIENT_CRASH_LOG_PATH, CRASH_TRACE_LOG_FILE);
    }

    /**
     * Moves CurrentLog.txt to PreviousLog.txt in the same folder; returns false when the current
     * file does not exist or the rename fails.
     */
    public boolean renameCurrentLogFileToPreviousLogFile() {
        return renameFile(MOBILE_CLIENT_LOG_PATH + File.separator + CURRENT_LOG_FILE, PREVIOUS_LOG_FILE);
    }

    public boolean writeOrcaLogToLogFile() {
        return this.writeOrcaToFile(MOBILE_CLIENT_LOG_PATH, ORCA_LOG_FILE);
    }

    public boolean writeLogCatToLogCatFile() {
        return this.writeLogCatToFile(MOBILE_CLIENT_LOG_PATH, LOG_CAT_FILE);
    }

    public boolean writeLogCatToCrashLogCatFile() {
        return this.writeLogCatToFile(MOBILE_CLIENT_CRASH_LOG_PATH, CRASH_LOG_CAT_FILE);
    }

    /**
     * Captures logcat output and writes it to dir/file; returns false for a null or empty name or
     * a failed write. The lock is held while logcat runs, so log calls on other threads wait until
     * the capture ends.
     */
    public boolean writeLogCatToFile(String dir, String file) {

        boolean flag = false;

        if (file == null || file.equals("")) {
            return flag;
        }

        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
        }

        String path = dir+"/"+file;

        lock();

        StringBuilder s = new StringBuilder(this.getLogCatData());

        try {
            flag = FileManager.writeToFile(s.toString().getBytes("UTF-8"), path, false);
        } catch (UnsupportedEncodingException e) {
            unlock();
            e.printStackTrace();
            return flag;
        }

        unlock();
        return flag;
    }

    /**
     * Builds a plain-text report from the exception, thread name, current time, full stack trace
     * and the whole cause chain, then writes it to crashlog.trace in the crash folder. The stream
     * is opened without append, so each crash replaces the previous report, and failures are only
     * printed. No lock is taken here, so this never waits on a thread holding the lock.
     */
    public void writeCrashLog(Thread thread, Throwable ex) {
        FileOutputStream outStream = null;

        StringBuilder crashSb = new StringBuilder("Exception: " + ex.toString() + "\n");
        crashSb.append("Crash in thread: ").append(thread.getName()).append("\n");
        crashSb.append("Crash Time: ").append(new Date().toString()).append("\n\n");

        crashSb.append("------------ Stack trace ------------\n\n");

        int arrayLength = ex.getStackTrace().length;
        for (int i = 0; i < arrayLength; i++) {
            crashSb.append(ex.getStackTrace()[i].toString()).append("\n");
        }

        crashSb.append("\n");

        if (ex.getCause() != null) {
            crashSb.append("------------ Cause ------------\n\n");
            crashSb.append(printCause(ex.getCause())).append("\n");
        }

        crashSb.append("------------------------\n\n");

        File folder = new File(MOBILE_CLIENT_CRASH_LOG_PATH);
        if (!folder.exists()) {
            folder.mkdir();
        }

        try {
            outStream = new FileOutputStream(MOBILE_CLIENT_CRASH_LOG_PATH + File.separator + CRASH_FILE);
            outStream.write(crashSb.toString().getBytes("utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recurses through getCause, adding a "Cause by:" header and the stack for each level, so
     * nested causes appear from outer to inner.
     */
    private String printCause(Throwable cause) {

        StringBuilder causesb = new StringBuilder("");
        causesb.append("Cause by: ").append(cause.toString()).append("\n");

        int arrayLength = cause.getStackTrace().length;
        for (int i = 0; i < arrayLength; i++) {
            causesb.append(cause.getStackTrace()[i].toString()).append("\n");
        }

        if (cause.getCause() != null) {
            causesb.append(printCause(cause.getCause()));
        }

        return causesb.toString();
    }

    /**
     * Remove log files left in the old shared storage location
     */
    public void removeOldLogFiles() {
        final String sdcardPath = "/sdcard";
        String path;

        path = sdcardPath + "/MobileClientLog";
        File logFolder = new File(path);
        if (logFolder.exists()) {

            File deleteFile = new File(path + File.separator + CURRENT_LOG_FILE);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            deleteFile = new File(path + File.separator + PREVIOUS_LOG_FILE);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            deleteFile = new File(path + File.separator + LOG_CAT_FILE);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            logFolder.delete();
        }

        path = sdcardPath + "/MobileClientCrashLog";
        File crashFolder = new File(path);
        if (crashFolder.exists()) {

            File deleteFile = new File(path + File.separator + CRASH_FILE);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            deleteFile = new File(path + File.separator + "CrushLogCat.txt");
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            deleteFile = new File(path + File.separator + "CrushTraceLog.txt");
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            crashFolder.delete();
        }

    }

    /**
     * Renames within the old file's parent directory; returns false when the source is absent or
     * renameTo fails.
     */
    public static boolean renameFile(String oldFilePath, String newFileName) {
        File oldFile = new File(oldFilePath);
        if (oldFile.exists()) {
            File newFile = new File(oldFile.getParentFile(), newFileName);
            return oldFile.renameTo(newFile);
        }
        return false;
    }

    /**
     * Reads dir/file through FileManager and decodes it as UTF-8; returns an empty string for a
     * null or empty file name or when decoding throws.
     */
    public String loadLogFile(String dir, String file) {
        String ret = "";
        if (file == null || file.equals("")) {
            return ret;
        }

        String path = dir+"/"+file;
        NSDataWrapper data = new NSDataWrapper();
        FileManager.readFile(data, path, false);
        byte[] tmp = data.getBytes();
        try {
            ret = new String(tmp, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return ret;
    }

    /**
     * Chooses the trace text to show from preferences. A user default of -1 returns the saved
     * previous log file; any other value dumps the in-memory buffer with the stored level and
     * layer filters.
     */
    public String loadTraceString() {
        String ret = "";

        String message = "";
        if (!ApplicationSettings.Companion.getBasePreferenceManager().isTraceLogSetting()) {
            message = "Please switch the config to \"on\" to display the trace log.";
        }

        int important = Integer.valueOf(ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogUserDefault());

        if(important == -1) {
            ret = loadLogFile(MOBILE_CLIENT_LOG_PATH, PREVIOUS_LOG_FILE);

        } else {
            // Defaults kept when the stored indices match no case; an unknown level index leaves
            // DEBUG.
            Integer level = LogLv.DEBUG;
            Integer layer = ModuleLayer.GUIVIEW;

            int levelIndex = Integer.valueOf(ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogFilterLevel());
            switch (levelIndex) {
                case 0:
                    level = LogLv.DEBUG;
                    break;
                case 1:
                    level = LogLv.INFO;
                    break;
                case 2:
                    level = LogLv.ERROR;
                    break;
                case 3:
                    level = LogLv.FATAL;
                    break;
            }

            int type = Integer.valueOf(ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogFilterType());
            // Type 0 means all layers and types 1 to 6 pick one layer. Any other type returns
            // message, which is empty unless tracing is off.
            switch (type) {
                case 0:
                    // All layers at the chosen level; the GUIVIEW argument has no effect here.
                    return dump(ModuleLayer.GUIVIEW, level, true, false);
                case 1:
                    layer = ModuleLayer.GUIVIEW;
                    break;
                case 2:
                    layer = ModuleLayer.SERVICE;
                    break;
                case 3:
                    layer = ModuleLayer.COMMUNICATION;
                    break;
                case 4:
                    layer = ModuleLayer.PLATFORM;
                    break;
                case 5:
                    layer = ModuleLayer.OTHER;
                    break;
                case 6:
                    layer = ModuleLayer.SMP;
                    break;
                default:
                    return message;
            }

            // Exact layer match with a level of at least the chosen one. Example: type 3 with
            // level index 2 shows only COMMUNICATION entries at ERROR or FATAL.
            ret = dump(layer, level);
        }

        return ret;
    }

    public String getCrashLog() {
        return mCrashStr;
    }

    /**
     * Reads crashlog.trace line by line into mCrashStr, ending every line with "\n"; a missing or
     * unreadable file leaves it empty. Call this before getCrashLog, which only returns the stored
     * text.
     */
    public void prepareCrashLog() {
        FileInputStream inStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            inStream = new FileInputStream(MOBILE_CLIENT_CRASH_LOG_PATH + File.separator + CRASH_FILE);
            inputStreamReader = new InputStreamReader(inStream);
            reader = new BufferedReader(inputStreamReader);

            String line;
            StringBuilder sb = new StringBuilder("");

            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }

            mCrashStr = sb.toString();

        } catch (FileNotFoundException e) {
            mCrashStr = "";
            e.printStackTrace();
        } catch (IOException e) {
            mCrashStr = "";
            e.printStackTrace();
        } finally {

            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (reader != null) {
                    reader.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Holder for the state returned by loadMemory; it keeps the lists themselves, not copies of
     * them.
     */
    public class LogMemory {

        private Integer mIndex;
        private Integer mOrcaIndex;
        private ArrayList<LogLvInfo> mLog;
        private ArrayList<LogLvInfo> mOrcaLog;

        public LogMemory() {
            mIndex = -1;
            mOrcaIndex = -1;
        }

        public Integer getIndex() {
            return mIndex;
        }
        public Integer getOrcaIndex() {
            return mOrcaIndex;
        }
        public ArrayList<LogLvInfo> getLog() {
            return mLog;
        }
        public ArrayList<LogLvInfo> getOrcaLog() {
            return mOrcaLog;
        }
        public void setIndex(Integer index) {
            mIndex = index;
        }
        public void setLog(ArrayList<LogLvInfo> log) {
            mLog = log;
        }
        public void setOrcaIndex(Integer orcaIndex) {
            mOrcaIndex = orcaIndex;
        }
        public void setOrcaLog(ArrayList<LogLvInfo> orcaLog) {
            mOrcaLog = orcaLog;
        }
    }

    /**
     * The lock covers only reading the indices and list references. The returned lists are the
     * same objects put and orcaPut keep updating, and resetMaxLines later replaces the fields with
     * new lists.
     */
    public LogMemory loadMemory() {

        lock();

        LogMemory mem = new LogMemory();
        mem.setIndex(mIndex);
        mem.setLog(mLog);
        mem.setOrcaIndex(mOrcaIndex);
        mem.setOrcaLog(mOrcaLog);

        unlock();

        return mem;
    }

    /**
     * Replaces the singleton used by the static helpers; passing null makes the next getInstance
     * build a fresh instance.
     */
    public static void setInstance(LogManager instance) {
        LogManager.sInstance = instance;
    }

    /**
     * Resizes both buffers to the stored multiplier and keeps the newest entries in order. The new
     * lists start with the kept entries oldest first, so each write index becomes the number of
     * entries kept.
     */
    public void resetMaxLines() {

        int maxLine = ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogMaxLinesMultiplier();
        int newMaxLine = MAX_LINE_DEFAULT + MAX_LINE_STEP * (maxLine);

        // Nothing to do when the size is unchanged; this comparison happens before the lock is
        // taken.
        if (MAX_LINE == newMaxLine) {
            return;
        }

        this.lock();

        int oldMaxLine = MAX_LINE;
        ArrayList<LogLvInfo> tempLogs = new ArrayList<LogLvInfo>();

        int index = mIndex;
        int size = mLog.size();

        // When shrinking, the walk starts newMaxLine slots before mIndex so only the newest
        // newMaxLine entries are copied. Example: MAX_LINE 3000, new size 2000 and mIndex 500 give
        // a start of 3000 - (2000 - 500) = 1500, reading 1500 to 2999 and then 0 to 499.
        if (newMaxLine < MAX_LINE) {

            if (index>=newMaxLine) {
                index = index - newMaxLine;
            } else {
                index = MAX_LINE - (newMaxLine - index);
            }

            size = newMaxLine;
        }


        // When growing, size stays at the old capacity, so every old slot is copied, starting from
        // mIndex.
        int length = 0;

        while (size > 0) {
            if (index >= MAX_LINE) {
                index = 0;
            }

            LogLvInfo logInfo = mLog.get(index);
            tempLogs.add(logInfo);

            index++;
            size--;
            length++;
        }

        // Pads with hidden slots up to the new capacity. Example: growing from 2000 to 3000 copies
        // 2000 entries, adds 1000 padding slots and sets mIndex to 2000, the first padding slot.
        for (int i = length; i < newMaxLine; i++) {
            tempLogs.add(new LogLvInfo(LogLv.DONOTSHOW, new LogInfo(ModuleLayer.OTHER, "Initialized memory")));
        }

        // When shrinking, length equals newMaxLine, so the next put wraps to slot 0 and overwrites
        // the oldest kept entry.
        mIndex = length;

        // MAX_LINE already holds the new size here, so the orca pass below uses oldMaxLine to walk
        // the old orca list.
        MAX_LINE = newMaxLine;
        mLog = tempLogs;
        tempLogs = new ArrayList<LogLvInfo>();

        // Orca
        maxLine = ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogMaxLinesMultiplier();
        // Read again from the same preference, so it gives the same size as above.
        newMaxLine = MAX_LINE_DEFAULT + MAX_LINE_STEP * (maxLine);

        index = mOrcaIndex;
        size = mOrcaLog.size();

        if (newMaxLine < oldMaxLine) {

            if (index>=newMaxLine) {
                index = index - newMaxLine;
            } else {
                index = oldMaxLine - (newMaxLine - index);
            }

            size = newMaxLine;
        }

        length = 0;

        while (size > 0) {
            if (index >= oldMaxLine) {
                index = 0;
            }

            LogLvInfo logInfo = mOrcaLog.get(index);
            tempLogs.add(logInfo);

            index++;
            size--;
            length++;
        }

        for (int i = length; i < newMaxLine; i++) {
            tempLogs.add(new LogLvInfo(LogLv.DONOTSHOW, new LogInfo(ModuleLayer.OTHER, "Initialized memory")));
        }
        mOrcaIndex = length;

        MAX_LINE = newMaxLine;
        mOrcaLog = tempLogs;

        this.unlock();
    }

    /**
     * Only recomputes the limit. No lock is taken and no clamp is applied here, unlike in the
     * constructor.
     */
    public void resetMaxLineLength() {
        int maxLineLength = ApplicationSettings.Companion.getBasePreferenceManager().getTraceLogMaxLineLengthMultiplier();
        MAX_LINE_LENGTH = MAX_LINE_LENGTH_DEFAULT * (maxLineLength+1);
    }

    public String getLogCatData() {
        return prerareLogCatData();
    }

    /**
     * Runs logcat with -d to dump and exit, -v time for timestamped lines and -m MAX_LINE to cap
     * the line count, then reads its output. In each line, percent signs become " percent" and
     * angle brackets become HTML entities. Any I/O failure yields an empty string, and the process
     * is destroyed in the finally block.
     */
    private String prerareLogCatData() {

        String ret = "";

        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        Process logcatProcess = null;

        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("time");
            commandLine.add("-m");
            // Upto the specified number of logs, or fewer
            commandLine.add(String.valueOf(MAX_LINE));

            logcatProcess = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            inputStreamReader = new InputStreamReader(logcatProcess.getInputStream());
            reader = new BufferedReader(inputStreamReader, 1024);

            String line;
            StringBuilder sb = new StringBuilder("");

            while ((line = reader.readLine()) != null) {
                line = line.replaceAll("%", " percent");
                line = line.replaceAll("<", "&lt;");
                line = line.replaceAll(">", "&gt;");
                sb.append(line).append("\n");
            }

            ret = sb.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {

                if (logcatProcess != null) {
                    logcatProcess.destroy();
                }

                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }

                if (reader != null) {
                    reader.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }


    /**
     * FileProviderを利用し、ファイルのURIを取得する
     */
    private Uri getFileUri(String dirPath, String fileName) {
        // Returns null when an argument is null, the file does not exist, or FileProvider rejects
        // it; getUriForFile throws IllegalArgumentException for files outside the provider's
        // configured roots.
        Uri fileUri = null;
        if (dirPath != null && fileName != null) {
            // 対象ディレクトリとファイル名
            File dir = new File(dirPath);
            File file = new File(dir, fileName);
            if (file.exists()) {
                try {
                    // URIに変換
                    fileUri = FileProvider.getUriForFile(
                        ApplicationProvider.INSTANCE.inject(), "com.zenlabex.android.endd.univerge3c.mcp.fileprovider", file
                    );
                } catch (Exception e) {
                    fileUri = null;
                    e.printStackTrace();
                }
            }
        }
        return fileUri;
    }
    /**
     * Each getter here returns null until its file has been written.
     */
    public Uri getCurrentLogFileUri() {
        return getFileUri(MOBILE_CLIENT_LOG_PATH, CURRENT_LOG_FILE);
    }
    public Uri getPreviousLogFileUri() {
        return getFileUri(MOBILE_CLIENT_LOG_PATH, PREVIOUS_LOG_FILE);
    }
    public Uri getOrcaLogFileUri() {
        return getFileUri(MOBILE_CLIENT_LOG_PATH, ORCA_LOG_FILE);
    }
    public Uri getLogCatFileUri() {
        return getFileUri(MOBILE_CLIENT_LOG_PATH, LOG_CAT_FILE);
    }
    public Uri getCrashFileUri() {
        return getFileUri(MOBILE_CLIENT_CRASH_LOG_PATH, CRASH_FILE);
    }
    public Uri getCrashTraceLogFileUri() {
        return getFileUri(MOBILE_CLIENT_CRASH_LOG_PATH, CRASH_TRACE_LOG_FILE);
    }

    /**
     * Time prefix for buffer entries, in the default time zone. It has no year, so across a year
     * end only buffer position keeps entries in order.
     */
    private String getNowTime()
    {
        Calendar cal = new GregorianCalendar();
        return new SimpleDateFormat("MM/dd HH:mm:ss").format(cal.getTime());
    }
}
