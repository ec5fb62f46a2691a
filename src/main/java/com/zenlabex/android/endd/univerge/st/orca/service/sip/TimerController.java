/*
 * Schedules one-shot timers keyed by a timer id and an extra value, turns each expiry into an
 * in-app broadcast, and reports live expiries to the native library through
 * necpjwrapper.smp_timer_fired. scheduleTimer records the key and its delay in mScheduledTimers,
 * then arms either an in-process java.util.Timer (delays under 5000 ms) or AlarmManager; both
 * paths end by sending the same kind of PendingIntent to mTimerReceiver. The receiver wraps each
 * expiry in a TimerRunnable handed to the callback, and that runnable fires only if the key is
 * still recorded with a matching delay, so the map, guarded by the instance monitor, decides
 * whether a timer is live. start() must run before scheduling because it creates the AlarmManager
 * handle, wake locks, receiver and Timer; stop() undoes these and cancels every recorded alarm.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Pair;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.necpjwrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class TimerController {

    private static final String TIMER_SCHEME = "timerid";
    private static final String TIMER_URI_FORMAT = TIMER_SCHEME + "://%d/%d";
    private static final String EXTRA_TIMER_ID = "timer_id";
    private static final String EXTRA_TIMER_DELAY = "delay";
    private static final String EXTRA_RANDOM_EXTRA = "random_extra";
    private static final String TIMER_ACTION = "com.zenlabex.scheduled_timer_action";

    private static final String TIMER_LOCK = "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip.timer_lock";
    private static final String TIMER_TASK_LOCK = "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip.timer_task_lock";
    private final iMeRuLogger logger = iMeRuLogger.getLogger("TIMER");

    private AlarmManager mSysAlarmManager = null;
    private PowerManager.WakeLock mCpuLock = null;
    private PowerManager.WakeLock timerTaskWakeLock;
    private Context mContext;
    /**
     * Lets start() and stop() run more than once without registering or unregistering the receiver
     * twice.
     */
    private boolean mTimeoutReceiverRegistered = false;
    private int mTimerType;

    /**
     * Key is (timer id, extra), value is the delay passed to scheduleTimer; an entry exists only
     * between scheduling and expiry, cancel or stop, and every read or write happens while holding
     * this instance's monitor.
     */
    private final Map<Pair<Integer, Long>, Long> mScheduledTimers = new HashMap<Pair<Integer, Long>, Long>();

    private TimerActionCallback mCallback;

    /**
     * Runs on the thread that delivers broadcasts, so it only unpacks the intent and passes the
     * work to the callback's executor.
     */
    private final BroadcastReceiver mTimerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.i("onReceive [" + intent.getAction() + "]");
            try {
                // Handle received timer event
                if (TIMER_ACTION.equalsIgnoreCase(intent.getAction())) {
                    // Get timer information from the intent
                    int timerId = intent.getIntExtra(EXTRA_TIMER_ID, -1);
                    // Defaults of -1, 0 and -1 apply when an extra is missing; a missing id gives
                    // -1 and is rejected by the check below.
                    long delayMillis = intent.getLongExtra(EXTRA_TIMER_DELAY, 0);
                    long randomExtra = intent.getLongExtra(EXTRA_RANDOM_EXTRA, -1);
                    if (timerId >= 0) {
                        if (null != mCallback) {
                            logger.i(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "[TIMER] {Expired} Executing TimerRunnable for timer: ID[%d], delay[%d], random_extra[%d]", timerId, delayMillis, randomExtra));
                            mCallback.execute(new TimerRunnable(timerId, delayMillis, randomExtra));
                        }
                    } else {
                        if (null != mCallback) {
                            logger.e("Received timer intent with invalid timer id!");
                        }
                    }
                }
            } catch (Exception ex) {
                logger.e(ex);
            }
        }
    };

    /**
     * execute decides which thread runs a TimerRunnable; isLibraryLoaded guards the native call so
     * expiries arriving before the library is available are dropped.
     */
    interface TimerActionCallback {
        void execute(Runnable runnable);
        boolean isLibraryLoaded();
    }

    /**
     * Expiry path for short delays: instead of going through AlarmManager, the in-process Timer
     * thread sends the same broadcast an alarm would, so both paths share the receiver and the map
     * check.
     */
    class ST500TimerTask extends TimerTask {

        final int timerId;
        final long delayMillis;
        final long randomExtra;
        PendingIntent pendingIntent;

        ST500TimerTask( int _timerId, long _delayMillis, long _randomExtra ) {
            logger.i("[TIMER] ST500TimerTask ID[" + _timerId + "] delayMillis[" + _delayMillis + "] randomExtra[" + _randomExtra + "] Start!!");
            timerId = _timerId;
            delayMillis = _delayMillis;
            randomExtra = _randomExtra;
            // Builds the PendingIntent at construction with FLAG_CANCEL_CURRENT, so the intent
            // sent later is the newest one for this id and extra.
            pendingIntent = getIntentForTimer(_timerId, _delayMillis, _randomExtra, false);
        }

        @Override
        public void run() {
            try {
                logger.i("[TIMER] timerId[" + timerId + "] delayMillis[" + delayMillis + "] randomExtra[" + randomExtra + "] Expired!!");
                // Fires even if the timer was cancelled meanwhile; cancelTimer removes the map
                // entry, so TimerRunnable then finds no key and does nothing.
                pendingIntent.send();

            } catch (Exception e) {
                logger.e(e);
            }
        }
    }
    /**
     * Created in start() and set to null by st500TimerUninitialize(); scheduling a short timer
     * while it is null throws and falls through to AlarmManager.
     */
    private Timer st500Timer = null;

    /**
     * Holds mCpuLock from construction until run() ends, so the device stays awake between the
     * broadcast and the executor getting to the task.
     */
    private class TimerRunnable implements Runnable {

        private final int mTimerId;
        private final long mDelayMillis;
        private final long mRandomExtra;

        TimerRunnable(int timerId, long millisec, long randomExtra) {
            mTimerId = timerId;
            mDelayMillis = millisec;
            mRandomExtra = randomExtra;
            try {
                // mCpuLock is reference counted, so each TimerRunnable adds one hold and
                // releaseCpuLock removes one; several pending runnables keep the lock until the
                // last finishes.
                mCpuLock.acquire();
            } catch (Exception ex) {
                logger.e(ex);
            }
        }

        /**
         * The isHeld check avoids releasing a reference-counted lock whose count is already zero,
         * which would throw, for example after stop() drained all holds.
         */
        void releaseCpuLock() {
            try {
                if (mCpuLock.isHeld()) {
                    mCpuLock.release();
                }
            } catch (Exception ex) {
                logger.e(ex);
            }
        }

        @Override
        public void run() {
            try {
                boolean fire = false;
                // Uses the same monitor as scheduleTimer, cancelTimer and stop, so the lookup and
                // removal cannot interleave with a reschedule or cancel of the same key.
                synchronized (TimerController.this) {
                    Pair<Integer, Long> key = new Pair<>(mTimerId, mRandomExtra);
                    // The intent's delay must equal the delay recorded at scheduling; the stored
                    // Long is unboxed, so the values compare numerically rather than by reference.
                    if (mScheduledTimers.containsKey(key)) {
                        // Verify that the scheduled timer ID has matching delay as this timer intent
                        fire = (mScheduledTimers.get(key) == mDelayMillis);
                        // Remove timer from scheduled timers
                        mScheduledTimers.remove(key);
                    }
                }

                // Fire the timer if the library is loaded and everything checks out
                if (fire && null != mCallback && mCallback.isLibraryLoaded()) {
                    logger.i(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "Firing timer: timer_id:%d, random_extra:%d", mTimerId, mRandomExtra));
                    // Called outside the monitor, so a slow native call does not block scheduling
                    // or cancelling of other timers.
                    necpjwrapper.smp_timer_fired(mTimerId, mRandomExtra);
                }
            }
            catch (Exception ex) {
                logger.e(ex);
                logger.e(String.format("Exception when executing timer: %s", ex.getMessage()));
            } finally {
                // Runs even when the timer did not fire or the native call threw, keeping every
                // acquire in the constructor matched by one release.
                releaseCpuLock();
            }
        }
    }

    /**
     * Only stores its arguments; no system services are touched until start().
     */
    public TimerController(TimerActionCallback callback, Context context, int timerType) {
        logger.t("TimerController::TimerController() Timer type[" + timerType + "]");
        mCallback = callback;
        mContext = context;
        mTimerType = timerType;
    }

    /**
     * Every PendingIntent uses request code 1, so intents differ only by their data URI; putting
     * the id and extra there makes each (id, extra) pair its own PendingIntent, while the delay
     * and other extras do not affect matching.
     */
    private PendingIntent getIntentForTimer(int timerId, long delayMillis, long randomExtra, boolean isCancel) {


        // Build intent
        // Include timer ID and random extra in the data field to prevent PendingIntent from referencing the wrong extras with cancel operation
        Uri uri = Uri.parse(String.format(MainControllerInfo.DATE_FORMAT_LOCALE,TIMER_URI_FORMAT, timerId, randomExtra));
        Intent intent = new Intent(TIMER_ACTION, uri);
        // Limits delivery to this app's own package, matching the not-exported registration on
        // newer platforms.
        intent.setPackage(mContext.getPackageName());
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.putExtra(EXTRA_TIMER_ID, timerId);
        intent.putExtra(EXTRA_TIMER_DELAY, delayMillis);
        intent.putExtra(EXTRA_RANDOM_EXTRA, randomExtra);

        PendingIntent pintent;

        // The cancel variant omits FLAG_CANCEL_CURRENT and only needs an intent that matches the
        // armed one, since AlarmManager.cancel removes alarms whose intent has the same action and
        // URI.
        if (isCancel) {
            // Build PendingIntent
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                pintent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            else{
                pintent = PendingIntent.getBroadcast(mContext, 1, intent, 0);
            }
        } else {
            // Build PendingIntent
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                // FLAG_CANCEL_CURRENT drops any previous PendingIntent for the same URI so its
                // stale extras, such as an old delay, are not reused; platforms from S onward
                // require a mutability flag, hence FLAG_IMMUTABLE.
                pintent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else{
                pintent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }

        return pintent;
    }

    /**
     * Cancelling a java.util.Timer discards all its pending tasks and ends its thread, so a new
     * Timer is needed before scheduling again.
     */
    private void st500TimerUninitialize() {
        if (null != st500Timer) {
            st500Timer.cancel();
            st500Timer = null;
        }
    }

    /**
     * Returns true only when the key was recorded; false covers unknown keys, a null AlarmManager
     * before start(), and exceptions.
     */
    public boolean cancelTimer(int timerId, long randomExtra) {

        synchronized (this) {
            logger.i("[TIMER] cancelTimer() ID[" + timerId + "] random_extra[" + randomExtra + "]");
            try {
                if (null != mSysAlarmManager) {
                    Pair<Integer, Long> key = new Pair<>(timerId, randomExtra);
                    synchronized (TimerController.this) {
                        // First check if the timer-to-cancel exists in the scheduled timers list
                        if (mScheduledTimers.containsKey(key)) {
                            logger.i(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "[TIMER] Cancelling timer: ID[%d], random_extra[%d]", timerId, randomExtra));
                            // Rebuilds the intent with the recorded delay to find the armed alarm;
                            // for short timers no alarm exists, so only the map removal matters.
                            mSysAlarmManager.cancel(getIntentForTimer(timerId, mScheduledTimers.get(key), randomExtra, true));
                            mScheduledTimers.remove(key);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            } catch (Exception ex) {
                logger.e("[TIMER]", ex);
            }

            return false;
        }
    }

    /**
     * Scheduling an existing (id, extra) replaces it: cancelTimer runs first and the new delay
     * overwrites the map entry, so only the latest schedule can fire.
     */
    @SuppressLint("NewApi")
    public void scheduleTimer(int timerId, long delayMillis, long randomExtra) {

        synchronized (this) {
            try {
                logger.i(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "[TIMER] scheduleTimer() ID[%d], delay[%d], random_extra[%d]", timerId, delayMillis, randomExtra));

                if (null != mSysAlarmManager) {
                    // Cancel the timer if it is already scheduled with the same ID
                    cancelTimer(timerId, randomExtra);

                    // Add scheduled timer to hash map
                    synchronized (TimerController.this) {
                        // Recorded before arming so an expiry from either path always finds the
                        // entry to match against.
                        mScheduledTimers.put(new Pair<>(timerId, randomExtra), delayMillis);
                    }

                    logger.i(String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "[TIMER] Scheduling timer: ID[%d], delay[%d], random_extra[%d]", timerId, delayMillis, randomExtra));

                    PendingIntent pIntent = getIntentForTimer(timerId, delayMillis, randomExtra, false);
                    // Short delays run on an in-process Timer instead of AlarmManager
                    if (5000L > delayMillis) {
                        long scheduleMillis;
                        boolean isError = false;
                        // A zero delay is run after 100 ms on the Timer, while the wake lock below
                        // still uses the raw delay: delay 0 holds it for 1000 ms, delay 3000 for
                        // 4000 ms.
                        if (0 == delayMillis) {
                            scheduleMillis = 100L;
                        } else {
                            scheduleMillis = delayMillis;
                        }
                        try {
                            logger.i("[TIMER] timerId[" + timerId + "] delayMillis[" + delayMillis + "]" + " scheduleMillis[" + scheduleMillis + "] Start...");
                            ST500TimerTask st500TimerTask = new ST500TimerTask(timerId, delayMillis, randomExtra);
                            // Throws for a negative delay or a null or cancelled Timer; isError
                            // then routes the timer through AlarmManager instead.
                            st500Timer.schedule(st500TimerTask, scheduleMillis);
                        } catch( Exception e ) {
                            logger.e("[TIMER] ", e);
                            isError = true;
                        }
                        if( false != isError ) {
                            logger.w("[TIMER] TimerTask failed, start AlarmManager process...");
                        } else {
                            // A timed acquire, so the lock ends by itself one second after the
                            // planned expiry and needs no matching release.
                            timerTaskWakeLock.acquire(delayMillis + 1000L);
                            return;
                        }
                    }

                    // Uses elapsed realtime, which is unaffected by wall-clock changes and keeps
                    // counting during sleep; only the setExact path uses it.
                    long triggerTimeMillis = SystemClock.elapsedRealtime() + delayMillis;

                    if ((mTimerType == SIPUTIL.TIMER_TYPE.USE_ALARM_CLOCK) || (true == ModelInfo.necessaryToUseAlarmClockManufacturer())) {
                        logger.i("[TIMER] setAlarmClock()... TimerType[" + mTimerType + "] Build.MANUFACTURER[" + Build.MANUFACTURER + "]");
                        // AlarmClockInfo takes a wall-clock trigger time, so this path uses
                        // currentTimeMillis instead of the elapsed-realtime value above.
                        long rtcTime = System.currentTimeMillis() + delayMillis;
                        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(rtcTime, pIntent);
                        mSysAlarmManager.setAlarmClock(alarmClockInfo, pIntent);
                        return;
                    }

                    logger.i("[TIMER] setExact()...");
                    // ELAPSED_REALTIME_WAKEUP wakes the device at the exact time, so a delay of
                    // 10000 ms fires about ten seconds after this call.
                    mSysAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTimeMillis, pIntent);
                } else {
                    logger.e("[TIMER] scheduleTimer() mSysAlarmManager is NULL.");
                }
            } catch (Exception ex) {
                logger.e("[TIMER]", ex);
            }
        }
    }

    /**
     * Each resource is created only if missing, so repeated calls keep existing locks and the
     * receiver, but always replace the Timer, discarding short timers already queued on it.
     */
    public synchronized void start() {
        logger.t("TimerController::start() Start.");

        try {
            if (mSysAlarmManager == null) {
                mSysAlarmManager = (AlarmManager) mContext.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            }
            if (mCpuLock == null) {
                PowerManager powerManager = (PowerManager)mContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                mCpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TIMER_LOCK);
                // Reference counting lets each TimerRunnable acquire and release independently
                // while stop() can drain every hold.
                mCpuLock.setReferenceCounted(true);
            }
            if (timerTaskWakeLock == null) {
                PowerManager powerManager = (PowerManager)mContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                timerTaskWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TIMER_TASK_LOCK);
                timerTaskWakeLock.setReferenceCounted(true);
            }

            if (!mTimeoutReceiverRegistered) {
                IntentFilter intentFilter = new IntentFilter(TIMER_ACTION);
                intentFilter.addDataScheme(TIMER_SCHEME);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(mTimerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mContext.registerReceiver(mTimerReceiver, intentFilter);
                }
                mTimeoutReceiverRegistered = true;
            }
            try {
                st500TimerUninitialize();
            } catch( Exception e ) {
                logger.e(e);
            }
            st500Timer = new Timer();
        }
        catch( Exception e ) {
            logger.e(e);
        }
    }

    /**
     * Broadcasts already queued before unregistering are not received; runnables already handed to
     * the callback still run, but the cleared map stops them from firing.
     */
    public void stop() {
        synchronized (this) {
            logger.t("TimerController::stop() Start.");

            try {
                // Unregister the timer receiver
                if (mTimeoutReceiverRegistered) {
                    logger.t("TimerController::stop() unregisterReceiver...");
                    mContext.unregisterReceiver(mTimerReceiver);
                    mTimeoutReceiverRegistered = false;
                }

                // Release any held wakelock
                if (mCpuLock != null) {
                    // Releases one hold per pass until the reference count reaches zero, covering
                    // every TimerRunnable that has not finished.
                    while(mCpuLock.isHeld()
                    ) {
                        mCpuLock.release();
                    }
                }

                // Cancel all scheduled (pending) timers so they do not fire any more
                if (mSysAlarmManager != null) {
                    synchronized (TimerController.this) {
                        Iterator<Map.Entry<Pair<Integer, Long>, Long>> it = mScheduledTimers.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Pair<Integer, Long>, Long> entry = it.next();
                            // Rebuilds each matching intent from the stored key and delay so
                            // AlarmManager drops alarms that would otherwise still fire after
                            // stop.
                            mSysAlarmManager.cancel(getIntentForTimer(entry.getKey().first, entry.getValue(), entry.getKey().second, true));
                        }
                        mScheduledTimers.clear();
                    }
                }
                try {
                    // Also discards short timers still queued on the in-process Timer, which
                    // AlarmManager.cancel does not cover.
                    st500TimerUninitialize();
                } catch( Exception e ) {
                    logger.e(e);
                }
            }
            catch(Exception ex){
                logger.e("error", ex);
            }
            logger.t("TimerController::stop() End.");
        }
    }
}
