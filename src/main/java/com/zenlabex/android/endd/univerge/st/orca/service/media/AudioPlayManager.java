/*
 * Plays 16 kHz mono PCM through an Android AudioTrack, mixing call audio from the media layer with
 * tones and DTMF, behind a single shared instance. Public methods on any thread check state and
 * queue commands under queueLock. The thread that calls process() takes those commands one at a
 * time in AudioHandlerProcess and runs them against the track. With buffer optimization on, a
 * watcher thread follows the playback head and posts a WRITE for each 20 ms block played, and the
 * handler thread tops the track back up. With it off, a write thread writes block after block,
 * optionally fed by a loop-buffer filler thread, and in low-latency mode each block is upsampled
 * to 48 kHz. The call order is initialize, then process on its own thread, then start and stop
 * calls, and finally Uninitialize, which ends process and releases the track.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.audioutil.RecodingManager;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaSpk;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.PhsVoiceData;
import com.zenlabex.avmiddle.audio.necdigitalfiltermodule.NECDigitalFilter;
import com.zenlabex.avmiddle.audio.necdigitalfiltermodule.NECDigitalFilterCommon;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

/**
 * Most fields are plain, non-volatile values written by caller threads and read by the handler,
 * watcher and write threads. Only the command queue, the buffered-sample estimate and the loop
 * buffer are guarded by locks.
 */
public final class AudioPlayManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AudioPlayManager instance = new AudioPlayManager();
    private Context mContext = null;
    private MediaController mediaCtrl = null;
    /**
     * Checked at the top of each process() pass; once it is true the loop ends and tears playback
     * down. Uninitialize sets it, and so does commandRestart after five failed track creations.
     */
    boolean exitRequested = false;
    /**
     * FIFO of HandlerThreadEventData. It is null before initialize and after Uninitialize, and
     * process() ends when it finds it null.
     */
    LinkedList handlerThreadQueue = null;
    /**
     * Guards handlerThreadQueue and lastCommand, and is the monitor process() waits on. initialize
     * creates it, so posting a command before that synchronizes on null and throws
     * NullPointerException.
     */
    Object queueLock = null;
    /**
     * Command most recently accepted by postHandlerThreadCommand; it is used only to collapse
     * back-to-back WRITE posts.
     */
    int lastCommand = 0;
    /**
     * Created by initialize; process() returns 1 without looping while it is null.
     */
    AudioHandlerProcess audioHandlerProcess = null;
    /**
     * True between initialize and Uninitialize. Every playback loop re-checks it, so clearing it
     * makes commandWrite and the watcher, write and loop-buffer threads stop on their next pass.
     */
    boolean initialized = false;
    /**
     * True while the track is started: commandStart and commandStartNoWatcher set it, commandStop
     * and releaseAudioTrack clear it. The helper threads loop only while it holds.
     */
    boolean handlerThreadRunning = false;
    /**
     * Raised when a STOP is posted or the track is released, so a running commandWrite loop and
     * write() stop feeding until the STOP is handled. It is cleared when a start or a stop runs.
     */
    private boolean audioHandlerThreadPlayStopFlag = false;
    /**
     * Tone type held by each of the two looping tone slots, or ToneType.NONE. stopPlayTone matches
     * a type against these to pick the slot to stop.
     */
    private int playLoopToneType1 = ToneType.NONE;
    private int playLoopToneType2 = ToneType.NONE;
    /**
     * Target AudioTrack depth for the non-low-latency track. initialize accepts only 200 to 400
     * and otherwise keeps the current value.
     */
    int bufferSizeInMs = 200;
    /**
     * Sleep between periodic watcher ticks. initialize sets it to resolutionInMs times ten, or to
     * 10 when that is zero or less.
     */
    int watcherIntervalMs = 10;
    /**
     * Output rate of the low-latency path. initialize keeps that path only if the device's native
     * output rate equals this value.
     */
    int sampleRate = 48000;
    /**
     * Rescue switches: B lets the periodic watcher restart a stalled track, C is a sleep in
     * milliseconds after each track creation, and J makes commandStartNoWatcher add the loop
     * buffer and its filler thread.
     */
    int audioRescueProcessB = MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_ENABLE;
    int audioRescueProcessC = 0;
    int audioRescueProcessJ = MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_J_DISABLE;
    /**
     * Low-latency mode builds a 48 kHz track and upsamples each 16 kHz block. initialize turns it
     * off below API 26 or when the native rate differs, and when it stays on, initialize turns
     * bufferOptimization off.
     */
    int lowLatencyMode = MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_ENABLE;
    /**
     * When enabled, the low-latency path writes each upsampled sample twice, as left and right.
     */
    int stereoOutput = MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_STEREO_DISABLE;
    /**
     * Compared with AudioManager.STREAM_MUSIC: that value gets media attributes, and any other
     * value gets voice-communication attributes.
     */
    int audioUsage = 1;
    /**
     * Selects the feeding scheme: enabled uses the periodic watcher plus commandWrite on the
     * handler thread; disabled uses the free-running write thread calling write().
     */
    int bufferOptimization = MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE;
    /**
     * When 1, setWriteData first moves frames from MediaSpk into the media layer, and setStart and
     * commandStop start and end the speaker together with the audio source.
     */
    int audioType = 0;
    /**
     * Call-quality statistics, reset when audio starts and logged when it stops. The comfort-noise
     * pair is only reset and logged here.
     */
    private long jitterBufferSum = 0;
    private long jitterBufferCount = 0;
    private float jitterBufferAverage = 0;
    private int jitterBufferMax = 0;
    private int comfortNoiseCount = 0;
    private int comfortNoiseTimeMax = 0;
    int comfortNoiseLogging = MainControllerInfo.CONFORT_NOISE_LOGCAT_OFF;
    int audioTrackPositionLogging = MainControllerInfo.AUDIOTRACK_POSITION_LOG_OFF;
    iMeRuLogger logger;
    /**
     * Set from any thread by setAudioTrackRestart and consumed by whichever watcher or write
     * thread is running, which posts a RESTART. With neither thread running it stays set until the
     * next start.
     */
    boolean restartPending = false;
    /**
     * Last volume posted per target, indexed by target minus one for targets 1 to 5, so a repeated
     * value posts nothing. initialize resets every entry to 1.
     */
    private float[] volumeCache = new float[]{1, 1, 1, 1, 1};

    /**
     * One queued command. command is a COMMAND_ constant, target is a PLAY_ constant or a volume
     * slot, and obj is a ToneInfo for tone starts or a Float for volume changes.
     */
    public class HandlerThreadEventData {
        public int command;
        public int target;
        public Object obj;

    }

    /**
     * Owns the AudioTrack and all per-playback state. Its commands run on the process() thread,
     * while the threads it starts share the estimate, flags and scratch buffers below.
     */
    private class AudioHandlerProcess {

        /**
         * Every path moves audio in 20 ms blocks; at 16 kHz that is 320 samples, which is both the
         * read block and the write block.
         */
        private final int AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS = 20;
        /**
         * 1280 samples, which is 80 ms at 16 kHz. Above this depth an idle commandWrite stops
         * topping up, and setWriteData holds back when the jitter buffer is empty.
         */
        private final int AUDIOTRACK_THRESHOLD_IN_SAMPLE = (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS * 4 / 1000);
        private final int AUDIOTRACK_WRITE_BLOCKSIZE_IN_SAMPLE = (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000);
        /**
         * 960 samples is one 20 ms block at 48 kHz after upsampling; the stereo copy on the next
         * line needs twice that, 1920 shorts.
         */
        private final int AUDIOTRACK_LOW_LATENCY_WRITE_BLOCKSIZE_IN_SAMPLE = (48000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000);
        private final int AUDIOTRACK_LOW_LATENCY_STEREO_WRITE_BLOCKSIZE_IN_SAMPLE = (48000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000 * 2);
        private final int PJMEDIA_READ_BLOCKSIZE_IN_SAMPLE = (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000);
        public AudioTrack audioTrack = null;
        /**
         * Track capacity in 16 kHz samples, computed in the non-low-latency path, e.g. 3200 for
         * 200 ms. commandWrite fills up to it less one block, and fillBuffer primes it in full. It
         * stays 0 in the low-latency path.
         */
        private int audioTrackBufferSizeInSample = 0;
        private int audioTrackAudioStream = 0;
        /**
         * Rate of the non-low-latency track and of the recording file.
         */
        private int audioTrackSampleRate = 16000;
        /**
         * Upsampler for the low-latency path. createAudioTrack releases a low-latency track that
         * has no filter, treating it as not created.
         */
        NECDigitalFilter digitalFilter = null;
        short [] upsampleBuffer = new short[AUDIOTRACK_LOW_LATENCY_WRITE_BLOCKSIZE_IN_SAMPLE];
        short [] stereoBuffer = new short[AUDIOTRACK_LOW_LATENCY_STEREO_WRITE_BLOCKSIZE_IN_SAMPLE];

        /**
         * elapsedRealtime of the last completed write. It is used to spot write gaps over 40 ms
         * and to discount the estimate on a timed-out write; it is 0 after a release.
         */
        private long audioTrackWriteLastTime = 0;
        /**
         * Estimated samples written but not yet played. Writes add to it, the watcher takes 320
         * off per played block, and every access holds audioTrackIndicatorLock.
         */
        private int audioTrackBufferedSizeInSample = 0;
        private Object audioTrackIndicatorLock = new Object();
        private short[][] cnData = null;
        private int cnCount = 0;
        private int cnhdCount = 0;
        private short[] tempData = null;
        /**
         * The comfort-noise gain is set by setClCnGain; the volume is set by initialize from the
         * default speaker volume.
         */
        private float SETTING_COMFORT_NOISE_GAIN = 0.01f;
        private float SETTING_COMFORT_NOISE_VOLUME = 1.50f;
        private int pLCLostCount = 0;
        /**
         * Non-null only while a recording file is open; each write path also writes its block to
         * it.
         */
        RecodingManager recordingManager = null;
        /**
         * Tone parameters from the last start of each slot, stored by setStart and cleared on a
         * full stop.
         */
        private ToneInfo infoDtmf = null;
        private ToneInfo infoTone1 = null;
        private ToneInfo infoTone2 = null;
        /**
         * Which sources are active. The idle countdown in commandWrite and the keep-playing check
         * in commandStop read them, and playAudio also decides whether setStart hands a tone to
         * the media layer.
         */
        private boolean playDtmf = false;
        private boolean playTone1 = false;
        private boolean playTone2 = false;
        private boolean playAudio = false;
        /**
         * 125 blocks, about 2.5 s of 20 ms blocks with no active source, before commandWrite posts
         * a STOP.
         */
        private final short IDLE_COUNT_MAX = 2500 / AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS;
        private short idleCount = IDLE_COUNT_MAX;
        /**
         * Per-target gains set by COMMAND_VOLUME_ADJUST: 1 tone one, 2 tone two, 3 DTMF, 4 audio,
         * 5 master, 6 phsGain.
         */
        private float dtmfGain = 1.0f;
        private float toneGain1 = 1.0f;
        private float toneGain2 = 1.0f;
        private float audioGain = 1.0f;
        private float phsGain = 1.0f;
        private float masterGain = 1.0f;
        private final int MASTER_COMP_THRESHOLD = 20000;
        private final int MASTER_COMP_RATIO = 4;
        /**
         * Non-null only while audio focus is held; commandStop abandons focus with it and then
         * clears it.
         */
        private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;
        /**
         * The watcher thread in buffer-optimized mode, the write thread otherwise; commandStop
         * joins it.
         */
        private Thread periodicWatcher = null;
        /**
         * Counters logged once, at the end of process().
         */
        private int audioTrackWriteIntervalWarningCount = 0;
        private int audioTrackWriteDelayCount = 0;
        private int audioTrackRestartCount = 0;
        private int audioTrackWriteCount = 0;
        /**
         * Present only between a no-watcher start with rescue J enabled and the next full stop. It
         * is read and filled under audioLoopBufferSynchronize.
         */
        private AudioLoopBuffer audioLoopBuffer = null;
        private Thread audioLoopBufferThread = null;
        private Object audioLoopBufferSynchronize = new Object();
        /**
         * Time base of the loop-buffer filler. It advances exactly 20 ms per block taken, so it
         * follows real time rather than thread wake-ups; 0 means no block has been taken yet.
         */
        private long audioLoopBufferLastTime = 0;
        /**
         * Sample count that setWriteData and write() report per prepared block.
         */
        int writeBlockSize = 320;

        /**
         * Tears down the track and filter and resets the write bookkeeping. It also clears
         * handlerThreadRunning and raises the stop flag, so helper threads treat playback as ended
         * and the next start runs its full start branch.
         */
        private void releaseAudioTrack() {
            logger.i("releaseAudioTrack start");
            if (audioTrack != null) {
                // pause and flush apply only to a playing track; a stopped one is released as it
                // is.
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.pause();
                    audioTrack.flush();
                }
                audioTrack.release();
                audioTrack = null;
            }
            handlerThreadRunning = false;
            audioHandlerThreadPlayStopFlag = true;
            audioTrackWriteLastTime = 0;
            audioTrackWriteCount = 0;
            synchronized (audioTrackIndicatorLock) {
                audioTrackBufferedSizeInSample = 0;
            }
            if(digitalFilter != null) {
                digitalFilter.NECDigitalFilterEnd();
                digitalFilter = null;
            }
            logger.i("releaseAudioTrack end");
        }

        /**
         * Builds audioTrack for the current mode. On any failure audioTrack ends up null, the
         * controller is asked to reset the audio device, and the thread sleeps 100 ms, which
         * spaces out the retries in commandRestart. On success the new session id is reported.
         */
        public void createAudioTrack() {
            logger.t("createAudioTrack start. BufferOptimization:" + bufferOptimization + " LowLatencyMode:" + lowLatencyMode);
            try {
                // The low-latency branch runs only from API 26 up; below that it leaves audioTrack
                // null, though initialize already turns the mode off there.
                if(lowLatencyMode == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_ENABLE) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Only logged here; the buffer size is set explicitly further down.
                        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        logger.i("getMinBufferSize(native):" + bufferSize);
                        // A filter left from an earlier track is ended before a new one replaces
                        // it.
                        if (digitalFilter != null) {
                            digitalFilter.NECDigitalFilterEnd();
                        }
                        digitalFilter = new NECDigitalFilter();
                        // A failed filter init is logged and the filter dropped; the track is
                        // built, then released by the state check below.
                        int result = digitalFilter.NECDigitalFilterInit(NECDigitalFilterCommon.LPF_TYPE_NORMAL, NECDigitalFilterCommon.HPF_TYPE_DISABLE);
                        if (result != NECDigitalFilterCommon.DF_SUCCESS_END) {
                            logger.e("NECDigitalFilter Initialize error");
                            digitalFilter = null;
                        }
                        AudioTrack.Builder audioTrackBuilder = new AudioTrack.Builder();
                        AudioAttributes attribute;
                        // Any usage other than STREAM_MUSIC plays as voice communication on the
                        // voice-call stream.
                        if (audioUsage != AudioManager.STREAM_MUSIC) {
                            attribute = new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                    .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                                    .build();
                        } else {
                            attribute = new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                    .build();
                        }
                        audioTrackBuilder.setAudioAttributes(attribute);
                        if(stereoOutput == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_STEREO_DISABLE) {
                            audioTrackBuilder.setAudioFormat(new AudioFormat.Builder()
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(sampleRate)
                                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                    .build());
                            // 5760 bytes is 2880 mono 16-bit frames, 60 ms at 48 kHz, or three 20
                            // ms blocks.
                            audioTrackBuilder.setBufferSizeInBytes(2 * 1440 * 2);
                        } else {
                            audioTrackBuilder.setAudioFormat(new AudioFormat.Builder()
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(sampleRate)
                                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                                    .build());
                            // 7680 bytes, which with 4-byte stereo 16-bit frames is 1920 frames,
                            // 40 ms at 48 kHz.
                            audioTrackBuilder.setBufferSizeInBytes(2 * 1920 * 2);
                        }
                        // Asks for the low-latency output path; the frame counts set just below
                        // then size the active part of the buffer.
                        audioTrackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
                        audioTrack = audioTrackBuilder.build();
                        if(stereoOutput == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_STEREO_DISABLE) {
                            audioTrack.setBufferSizeInFrames(1440 * 2);
                        } else {
                            audioTrack.setBufferSizeInFrames(1920 * 2);
                        }
                        logger.i("AudioTrack setBufferSizeInFrames Channel:" + audioTrack.getChannelConfiguration() + " BufferSizeInFrames:" + audioTrack.getBufferSizeInFrames() + " BufferCapacityInFrames:" + audioTrack.getBufferCapacityInFrames());
                    }
                } else {
                    // Non-low-latency branch: a 16 kHz mono track built with the legacy
                    // constructor on audioTrackAudioStream.
                    int bufferSize = AudioTrack.getMinBufferSize(audioTrackSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    logger.i("getMinBufferSize:" + bufferSize);
                    // A getMinBufferSize error leaves audioTrack null, which the checks below
                    // treat as a failed creation.
                    if (bufferSize == AudioTrack.ERROR) {
                        logger.e("AudioTrack.getMinBufferSize error");
                    } else {
                        if (bufferOptimization == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE) {
                            // Rounds an odd value up to even, e.g. 1441 becomes 1442.
                            bufferSize = ((bufferSize + 1) / 2 * 2);
                            // Raised to at least bufferSizeInMs worth of samples: 200 ms at 16
                            // samples per ms is 3200.
                            if (bufferSize < (bufferSizeInMs * (audioTrackSampleRate / 1000))) {
                                bufferSize = (bufferSizeInMs * (audioTrackSampleRate / 1000));
                            }
                            // Adding one 320-sample block and then flooring (x - 1) to a multiple
                            // of 320 rounds x up to whole blocks. For example 3200 gives 3520,
                            // then 3519 / 320 = 10, so 3200; 3201 gives 3521, then 11, so 3520.
                            bufferSize += (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000); // attach one block
                            bufferSize = (((bufferSize - 1) / (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000)) * (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000));
                            audioTrackBufferSizeInSample = bufferSize;
                            // The track is sized in bytes, two per 16-bit sample, so 3200 samples
                            // become 6400 bytes.
                            bufferSize *= 2;
                            logger.t("AudioTrackBufferSize: " + bufferSize + "bytes, writeSizeInMs = " + AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS + "(" + Thread.currentThread().getName() + ")");
                            audioTrack = new AudioTrack(audioTrackAudioStream, audioTrackSampleRate,
                                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                        } else {
                            // Same minimum and rounding without the even step. Here the rounded
                            // figure is passed to the constructor as the byte size and is also
                            // kept as the sample capacity.
                            if (bufferSize < (bufferSizeInMs * (audioTrackSampleRate / 1000))) {
                                bufferSize = (bufferSizeInMs * (audioTrackSampleRate / 1000));
                            }
                            bufferSize += (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000); // attach one block
                            bufferSize = (((bufferSize - 1) / (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000)) * (16000 * AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 1000));
                            audioTrackBufferSizeInSample = bufferSize;
                            logger.t("AudioTrackBufferSize: " + bufferSize + "bytes, writeSizeInMs = " + AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS + "(" + Thread.currentThread().getName() + ")");
                            audioTrack = new AudioTrack(audioTrackAudioStream, audioTrackSampleRate,
                                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                            // Only on API 24 and up, and only on the model that ModelInfo.isGT890
                            // matches, the active buffer is shortened after creation.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (ModelInfo.isGT890(null)) {
                                    // BufferSizeInFramesを 960(60ms) に変更
                                    int rtn = audioTrack.setBufferSizeInFrames(960);
                                    logger.i("AudioTrack setBufferSizeInFrames result:" + rtn + " BufferSizeInFrames:" + audioTrack.getBufferSizeInFrames() + " BufferCapacityInFrames:" + audioTrack.getBufferCapacityInFrames());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.e("AudioTrack create error", e);
            }

            if (audioTrack != null) {
                // A positive rescue C value pauses this thread for that many milliseconds after
                // creation, before the state check.
                if (audioRescueProcessC > 0) {
                    logger.i( "new AudioTrack end wait.");
                    try {
                        Thread.sleep(audioRescueProcessC);
                    } catch (InterruptedException e) {
                        logger.e("InterruptedException error", e);
                    }
                }
                // A track that did not reach STATE_INITIALIZED, or a low-latency track without
                // its filter, is released and treated as not created.
                if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED || (lowLatencyMode == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_ENABLE && digitalFilter == null)) {
                    logger.e("AudioTrack initialize error.");
                    try {
                        audioTrack.release();
                    } catch (Exception e) {
                        logger.e("AudioTrack release error.");
                    }
                    audioTrack = null;
                } else {
                    notifyOnAudioSessionId(audioTrack.getAudioSessionId());
                }
            } else {
                logger.e("AudioTrack creation failed.");
            }
            // Reached both when creation threw or produced nothing and when the check above
            // released the track.
            if (audioTrack == null) {
                notifyOnResetAudioDevice();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    logger.e("sleep error [" + e.getMessage() + "]");
                }
            }
            logger.i("createAudioTrack end");
        }

        /**
         * Stores the stream type used by the legacy track constructor and by the focus requests,
         * keeps gain as the comfort-noise volume, and allocates tempData, the 320-sample block
         * every write path sends. It must run before createAudioTrack and before any command.
         */
        public void initialize(String threadName, int stream, float gain, int sampleRate, int cnEntry, int cnSample) {
            audioTrackAudioStream = stream;
            SETTING_COMFORT_NOISE_VOLUME = gain;

            tempData = new short[PJMEDIA_READ_BLOCKSIZE_IN_SAMPLE];
            pLCLostCount = 0;
        }

        /**
         * Runs the command loop on the calling thread until exitRequested is set or the queue is
         * gone, then stops playback, releases the track and closes any recording. Commands run in
         * queue order, and between them the loop checks for stalled writes.
         */
        public int process() {
            logger.t("process start.");
            logger.i("process in loop.");
            int lastQueueCommand = 0;
            while (true) {
                if (exitRequested == true) {
                    break;
                }

                HandlerThreadEventData eventData = null;
                // Only the poll runs under the lock, so commands execute without blocking threads
                // that post.
                synchronized (queueLock) {
                    if (handlerThreadQueue == null) {
                        logger.w("handlerThreadQueue is null");
                        break;
                    } else if (handlerThreadQueue.size() > 0) {
                        eventData = (HandlerThreadEventData) (handlerThreadQueue.poll());
                    }
                }
                if (eventData != null) {
                    runCommand(eventData.command, eventData.target, eventData.obj);
                    // Volume changes are left out of lastQueueCommand so that adjusting volume
                    // during playback keeps the stalled-write check below active.
                    if (eventData.command != AudioPlayManager.COMMAND_VOLUME_ADJUST) {
                        lastQueueCommand = eventData.command;
                    }

                } else {
                    // In buffer-optimized mode, if the last real command fed the track and more
                    // than 40 ms passed with no write, a WRITE_IN_INTERVAL runs directly. For
                    // example, a last write at 1000 ms and a time of 1055 ms gives 55 > 40.
                    if (initialized == true && handlerThreadRunning  && bufferOptimization == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE) {
                        if (   (lastQueueCommand == AudioPlayManager.COMMAND_WRITE)
                            || (lastQueueCommand == AudioPlayManager.COMMAND_START)
                            || (lastQueueCommand == AudioPlayManager.COMMAND_RESTART)) {
                            long interTime = SystemClock.elapsedRealtime() - audioTrackWriteLastTime;
                            if (interTime > (AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS * 2)) {
                                logger.w("process Write in interval warning. time out. " + interTime);
                                runCommand(AudioPlayManager.COMMAND_WRITE_IN_INTERVAL, 0, null);
                                audioTrackWriteIntervalWarningCount ++;
                            }
                        }
                    }
                    try {
                        synchronized (queueLock) {
                            if (handlerThreadQueue != null && handlerThreadQueue.size() <= 0) {
                                // Waits at most 40 ms, so the stall check runs at least that often
                                // even when the watcher posts nothing; a post wakes it early
                                // through notifyAll.
                                queueLock.wait(AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS * 2);
                            }
                        }
                    } catch (Exception e) {
                        logger.e("wait error [" + e.getMessage() + "]");
                    }
                }
            }

            logger.t("process exit.");
            // Target 0 selects the full stop branch, so an active track is paused, focus is
            // abandoned and the helper threads are joined before the release.
            commandStop(0, false);
            releaseAudioTrack();
            cnData = null;
            cnCount = 0;
            cnhdCount = 0;
            tempData = null;

            infoDtmf = null;
            infoTone1 = null;
            infoTone2 = null;

            tempData = null;
            cnData = null;
            cnCount = 0;
            cnhdCount = 0;

            pLCLostCount = 0;

            if(recordingManager != null) {
                recordingManager.closeRecodingFile();
                recordingManager = null;
                logger.t("end SpecialLog");
            }
            logger.t("process end." + "\tIntervalWarning\t" + audioTrackWriteIntervalWarningCount + "\tWriteDelay\t" + audioTrackWriteDelayCount + "\tRestart\t" + audioTrackRestartCount);
            return 0;
        }

        /**
         * Dispatches one command. With no track, every command, volume changes and RESTART
         * included, is dropped with a log. WRITE and WRITE_IN_INTERVAL do nothing unless buffer
         * optimization is on.
         */
        public void runCommand(int command, int target, Object obj) {
            if (audioTrack == null) {
                logger.e("#runCommand audioTrack is null.");
                return;
            }
            switch (command) {
                case AudioPlayManager.COMMAND_START: {
                    if (bufferOptimization == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE) {
                        commandStart(target, obj);
                    } else {
                        commandStartNoWatcher(target, obj);
                    }
                    break;
                }
                case AudioPlayManager.COMMAND_STOP: {
                    commandStop(target, false);
                    break;
                }
                case AudioPlayManager.COMMAND_WRITE: {
                    if (bufferOptimization == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE) {
                        commandWrite(0);
                    }
                    break;
                }
                case AudioPlayManager.COMMAND_WRITE_IN_INTERVAL: {
                    if (bufferOptimization == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE) {
                        commandWrite(1);
                    }
                    break;
                }
                case AudioPlayManager.COMMAND_VOLUME_ADJUST: {
                    // obj must be a Float here; setVolume posts its float value autoboxed.
                    Float value = (Float)obj;
                    // Targets outside 1 to 6 are ignored without a log.
                    switch(target) {
                        case 1: {
                            this.toneGain1 = value;
                            break;
                        }
                        case 2: {
                            this.toneGain2 = value;
                            break;
                        }
                        case 3: {
                            this.dtmfGain = value;
                            break;
                        }
                        case 4: {
                            this.audioGain = value;
                            break;
                        }
                        case 5: {
                            this.masterGain = value;
                            break;
                        }
                        case 6: {
                            phsGain = value;
                            break;
                        }
                    }
                    break;
                }
                case AudioPlayManager.COMMAND_RESTART: {
                    commandRestart();
                }
            }
        }

        /**
         * Only level is stored, as the comfort-noise gain.
         */
        public void setClCnGain(float gain, float level) {
            this.SETTING_COMFORT_NOISE_GAIN = level;
        }

        /**
         * Opens at most one recording at a time, named after the current time plus _play, at the
         * 16 kHz track rate. If the file cannot be created the manager is dropped, and every write
         * path skips recording while it is null.
         */
        public void setLogAudioTrackWriteEnable() {
            if (recordingManager == null) {
                logger.t("start SpecialLog");
                recordingManager = new RecodingManager();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", MainControllerInfo.DATE_FORMAT_LOCALE);
                String fileName = df.format(new Date()) + "_play";
                if (!recordingManager.createRecodingFile(fileName, audioTrackSampleRate)) {
                    logger.e("createRecodingFile error");
                    recordingManager = null;
                }
            }
        }

        /**
         * Prepares the next 320-sample block in tempData from the loop buffer or straight from the
         * media layer and updates the jitter statistics. It returns 320 for a prepared block, 0
         * when audio is not playing, or -1 when commandWrite should stop writing for now.
         */
        private int setWriteData(int bufferedSize) {
            int writeSize = 0;
            int jbuffSize = 0;
            if (playAudio == true) {
                if(audioType == 1) {
                    // audioType 1: every pending frame from MediaSpk is pushed into the media
                    // layer before this block is read.
                    MediaSpk speaker = MediaSpk.getInstance();
                    if(speaker != null) {
                        PhsVoiceData voiceData;
                        do {
                            voiceData = speaker.getPhsVoiceData();
                            if (voiceData != null) {
                                PjmediaAudioManager.onPutFramePhs(voiceData.buf, voiceData.seq, voiceData.timestamp);
                            }
                        } while(voiceData != null);
                    }
                }
                // Loop-buffer path, taken only while the rescue J loop buffer exists; the lock
                // keeps the filler thread from adding while a block is taken.
                if (audioLoopBuffer != null) {
                    synchronized (audioLoopBufferSynchronize) {
                        int audioLoopBufferCount = audioLoopBuffer.bufferCount;
                        int jitterBufferSize = PjmediaAudioManager.onGetJbufSize();
                        // A queued block is taken when there is one; otherwise a block is read
                        // directly with onPlay.
                        if (audioLoopBufferCount > 0) {
                            Arrays.fill(blockBuffer, (short) 0);
                            audioLoopBuffer.get(blockBuffer);
                            // Copies as many samples as the loop buffer's bufferSize reports into
                            // tempData.
                            System.arraycopy(blockBuffer, 0, tempData, 0, audioLoopBuffer.bufferSize);
                            writeSize += writeBlockSize;
                        } else {
                            Arrays.fill(blockBuffer, (short) 0);
                            int playSize = PjmediaAudioManager.onPlay(blockBuffer);
                            System.arraycopy(blockBuffer, 0, tempData, 0, playSize);
                            writeSize += writeBlockSize;
                            // the loop buffer ran dry: move its clock up to the present
                            if (audioLoopBufferLastTime > 0) {
                                // Moves the filler clock forward in 20 ms steps until it is within
                                // one block of now. For example, last 1000 and now 1075 give a
                                // check time of 1055, and the clock goes 1020, 1040, 1060 and
                                // stops, so the filler does not burst to catch up.
                                long checkTime = SystemClock.elapsedRealtime() - AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS;
                                while (audioLoopBufferLastTime <= checkTime) {
                                    audioLoopBufferLastTime += AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS;
                                }
                            }
                        }
                        // A negative jitter size skips the statistics; otherwise the recorded
                        // depth is the jitter buffer plus the loop-buffer count seen before the
                        // take.
                        if (jitterBufferSize >= 0) {
                            jitterBufferSize += audioLoopBufferCount;
                            jitterBufferSum += jitterBufferSize;
                            jitterBufferCount++;
                            if (jitterBufferMax < jitterBufferSize) {
                                jitterBufferMax = jitterBufferSize;
                            }
                        }
                    }
                } else {
                    jbuffSize = PjmediaAudioManager.onGetJbufSize();
                    if (jbuffSize >= 0) {
                        // An empty jitter buffer with at least 1280 samples (80 ms) still queued
                        // in the track returns -1, so the top-up waits for data; with less queued,
                        // a block is read anyway.
                        if (jbuffSize < 1 && bufferedSize >= AUDIOTRACK_THRESHOLD_IN_SAMPLE) {
                            return -1;
                        } else {
                            Arrays.fill(blockBuffer, (short) 0);
                            int playSize = PjmediaAudioManager.onPlay(blockBuffer);
                            System.arraycopy(blockBuffer, 0, tempData, 0, playSize);
                            writeSize += writeBlockSize;
                            jitterBufferSum += jbuffSize;
                            jitterBufferCount += 1;
                            if (jitterBufferMax < jbuffSize) jitterBufferMax = jbuffSize;
                        }
                    } else {
                        // A negative jitter size skips the statistics but still reads a block.
                        Arrays.fill(blockBuffer, (short) 0);
                        int playSize = PjmediaAudioManager.onPlay(blockBuffer);
                        System.arraycopy(blockBuffer, 0, tempData, 0, playSize);
                        writeSize += writeBlockSize;
                    }
                }
            }
            // When audio is not playing this is 0 and tempData keeps its previous content.
            return writeSize;
        }

        /**
         * Tops the track up block by block while the estimate is below capacity less one block.
         * With capacity 3200 it writes until the estimate reaches 2880, so from 2560 it writes one
         * block and from 0 it writes nine.
         */
        private void commandWrite(int timeoutAction) {
            // Needs a started, playing track and no pending STOP; otherwise it only logs a
            // warning.
            if ((handlerThreadRunning == true) && (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) && (audioHandlerThreadPlayStopFlag == false)) {
                int bufferSize = 0;
                synchronized (audioTrackIndicatorLock) {
                    bufferSize = audioTrackBufferedSizeInSample;
                }
                // on a write timeout, subtract what has been played since the last write (16 samples per ms)
                if (timeoutAction == 1) {
                    // An interval under 20 ms counts as none. For example, 50 ms since the last
                    // write removes 800 samples from the estimate, at 16 samples played per ms.
                    long interval = SystemClock.elapsedRealtime() - audioTrackWriteLastTime;
                    interval = (interval >= AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS) ? interval : 0;
                    bufferSize -= interval * 16;
                }
                if (audioTrackPositionLogging == MainControllerInfo.AUDIOTRACK_POSITION_LOG_ON) {
                    logger.t("#runCommand WRITE  estimatedBufferedSize:" + bufferSize + " flag:" + timeoutAction);
                }
                // Logs when under two blocks (640 samples) remain, a sign the track is close to
                // running dry.
                if (bufferSize < AUDIOTRACK_WRITE_BLOCKSIZE_IN_SAMPLE * 2) {
                    logger.t("#runCommand WRITE AudioTrackBuffer remain: " + bufferSize + "sample");
                }

                while (bufferSize < (audioTrackBufferSizeInSample - PJMEDIA_READ_BLOCKSIZE_IN_SAMPLE)) {
                    // Re-checked on every block, so Uninitialize, a stop or a posted STOP ends the
                    // top-up midway.
                    if (initialized == false || handlerThreadRunning == false) {
                        break;
                    }
                    if (audioHandlerThreadPlayStopFlag == true) {
                        logger.t("#runCommand WRITE PlayStopFlag is true");
                        break;
                    }
                    // With no source active, each pass uses up one idle count; after 125 such
                    // blocks (about 2.5 s) a STOP is posted and writing ends. Until then writing
                    // stops once more than 1280 samples are queued. Any active source refills the
                    // count.
                    if (playDtmf == false && playTone1 == false && playTone2 == false && playAudio == false) {
                        idleCount--;
                        if (idleCount < 0) {
                            postHandlerThreadCommand(AudioPlayManager.COMMAND_STOP, 0, null);
                            return;
                        } else if (bufferSize > AUDIOTRACK_THRESHOLD_IN_SAMPLE) {
                            break;
                        }
                    } else {
                        idleCount = IDLE_COUNT_MAX;
                    }

                    // A -1 from setWriteData ends this top-up; the next WRITE or stall check tries
                    // again.
                    int writeSize = setWriteData(bufferSize);
                    if (writeSize < 0) {
                        break;
                    }
                    long writeStartTime = SystemClock.elapsedRealtime();
                    // Always writes a full 320-sample block from tempData, whatever setWriteData
                    // returned.
                    audioTrack.write(tempData, 0, PJMEDIA_READ_BLOCKSIZE_IN_SAMPLE);
                    audioTrackWriteLastTime = SystemClock.elapsedRealtime();
                    audioTrackWriteCount++;
                    long waitTime = audioTrackWriteLastTime - writeStartTime;
                    // A write that takes longer than one block means the track blocked; it is
                    // counted for the summary logged at the end of process.
                    if (waitTime > AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS) {
                        logger.w("#runCommand WRITE Unexpected writing time. wait:" + waitTime);
                        audioTrackWriteDelayCount ++;
                    }
                    synchronized (audioTrackIndicatorLock) {
                        // Each block adds 320 to the shared estimate, and the watcher takes 320
                        // off for each block played.
                        audioTrackBufferedSizeInSample += AUDIOTRACK_WRITE_BLOCKSIZE_IN_SAMPLE;
                        bufferSize = audioTrackBufferedSizeInSample;
                    }
                    if (audioTrackPositionLogging == MainControllerInfo.AUDIOTRACK_POSITION_LOG_ON) {
                        logger.t("AudioPlayManager#commandWrite Buffer:" + bufferSize + " wait:" + waitTime + " flag:" + timeoutAction);
                    }
                    if (recordingManager != null) {
                        recordingManager.write(tempData, tempData.length);
                    }
                }
            } else {
                logger.w("#runCommand WRITE State Error.(AudioTrack.PLAYSTATE_PLAYING:" + audioTrack.getPlayState() + " audioHandlerThreadState:" + handlerThreadRunning + " PlayStopFlag:" + audioHandlerThreadPlayStopFlag + ")");
            }
        }
        /**
         * 320-sample scratch block shared by setWriteData, fillBuffer and the loop-buffer filler;
         * setWriteData's loop-buffer branch and the filler use it under
         * audioLoopBufferSynchronize.
         */
        private short[] blockBuffer = new short[PJMEDIA_READ_BLOCKSIZE_IN_SAMPLE];

        /**
         * Primes the whole track capacity in one write at start: silent samples at the front, then
         * blocks read from the jitter buffer. Only the jitter buffer's excess over a safety margin
         * is drained, and the rest stays queued there.
         */
        private void fillBuffer() {
            short[] buff = new short[audioTrackBufferSizeInSample];
            // samples to leave in the jitter buffer: jitterBufferStep rounded up to whole 20ms blocks
            int lowerSafeSize = 20 * (mediaCtrl.jitterBufferStep / 20 + ((mediaCtrl.jitterBufferStep % 20) == 0 ? 0 : 1)) * 16;
            // The margin rounds jitterBufferStep up to whole 20 ms blocks at 16 samples per ms,
            // and the jitter size counts 20 ms frames. For example, step 50 gives 3 blocks, so 960
            // samples; 5 frames give 1600; filledSize = 3200 - (1600 - 960) = 2560, so 2560
            // samples stay silent and 640 are read.
            int jitterBufferSize = PjmediaAudioManager.onGetJbufSize() * 16 * 20;
            int filledSize = audioTrackBufferSizeInSample - (jitterBufferSize - lowerSafeSize);
            // A negative jitter size, or a jitter buffer deeper than capacity plus the margin,
            // starts at 0 and reads the full capacity. A jitter buffer at or below the margin
            // clamps to capacity, reads nothing and writes only silence.
            if (filledSize < 0 || jitterBufferSize < 0) {
                filledSize = 0;
            } else {
                if (filledSize > audioTrackBufferSizeInSample) {
                    filledSize = audioTrackBufferSizeInSample;
                }
            }
            logger.t("fillBuffer jb size:" + jitterBufferSize + " get size:" + (audioTrackBufferSizeInSample - filledSize) + " lowerSafe:" + lowerSafeSize);
            // Each read advances by the count onPlay returns; an exception stops reading and
            // leaves the rest of buff zero.
            while (filledSize < audioTrackBufferSizeInSample) {
                try {
                    Arrays.fill(blockBuffer, (short)0);
                    int size = PjmediaAudioManager.onPlay(blockBuffer);
                    System.arraycopy(blockBuffer, 0, buff, filledSize, size);
                    filledSize+=size;
                } catch (Exception e) {
                    logger.e("fillBuffer onPlay error", e);
                    break;
                }
            }
            long writeStartTime = SystemClock.elapsedRealtime();
            int playCount = audioTrack.write(buff, 0, buff.length);
            audioTrackWriteLastTime = SystemClock.elapsedRealtime();
            long waitTime = audioTrackWriteLastTime - writeStartTime;
            if (waitTime > AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS) {
                logger.w("#runCommand fillBuffer Unexpected writing time. wait:" + waitTime);
                audioTrackWriteDelayCount ++;
            }
            synchronized (audioTrackIndicatorLock) {
                // Adds the whole capacity to the estimate, because the full buffer was written in
                // one call.
                audioTrackBufferedSizeInSample += audioTrackBufferSizeInSample;
            }
            logger.t("#runCommand fillBuffer WriteSize: " + playCount + " wait:" + waitTime);

            if (recordingManager != null) {
                recordingManager.write(buff, buff.length);
            }
        }

        /**
         * Recreates the track in place. A STOP with restartFlag true keeps the source flags, the
         * old track is released, and up to five creations are tried; if all fail, exitRequested
         * ends process(). After a success playback restarts in the current mode with target 0, so
         * no source changes.
         */
        private void commandRestart() {
            logger.t("#runCommand RESTART start(" + Thread.currentThread().getName() + ")");
            // Valid only while started; a RESTART that arrives after a stop is ignored.
            if(handlerThreadRunning == false) {
                logger.w("#runCommand RESTART State Error.");
                return;
            }
            commandStop(0, true);
            // releaseAudioTrack clears handlerThreadRunning, so the start call below runs its full
            // start branch.
            releaseAudioTrack();
            int retry = 0;
            while(audioTrack == null) {
                // Uninitialize clearing initialized aborts the retry loop.
                if(initialized == false ) {
                    logger.e("#runCommand RESTART audioPlayManagerState Error.");
                    return;
                } else {
                    if(retry >= 5) {
                        logger.e("#runCommand RESTART createAudioTrack create error");
                        exitRequested = true;
                        return;
                    } else {
                        createAudioTrack();
                        retry++;
                    }
                }
            }
            if (bufferOptimization == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE) {
                commandStart(0, null);
            } else {
                commandStartNoWatcher(0, null);
            }
            audioTrackRestartCount ++;
            logger.t("#runCommand RESTART end");
        }

        /**
         * setStart records the target first, so a START for a tone or for audio while already
         * running only updates the source flags. The first start takes focus, zeroes the estimate,
         * starts the watcher and primes the track through fillBuffer.
         */
        private void commandStart(int target, Object obj) {
            logger.i("#commandStart target:" + target);

            setStart(target, obj);
            if (handlerThreadRunning == true) {
                logger.i("#runCommand START PlayLoop already started.");
            } else {
                // Without a Context no focus is requested; a failed request is logged and playback
                // starts anyway.
                if (mContext != null) {
                    audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_GAIN: {
                                    logger.t("OnAudioFocusChangeListener: AUDIOFOCUS_GAIN");
                                    break;
                                }
                                default: {
                                    logger.e("OnAudioFocusChangeListener: AUDIOFOCUS_LOSS");
                                    break;
                                }
                            }
                        }
                    };
                    AudioManager mgr = (AudioManager) (mContext.getSystemService(Context.AUDIO_SERVICE));
                    int result = mgr.requestAudioFocus(
                            audioFocusChangeListener,
                            audioTrackAudioStream,
                            AudioManager.AUDIOFOCUS_GAIN);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        logger.w("#runCommand START AUDIOFOCUS_REQUEST_FAILED");
                        audioFocusChangeListener = null;
                    } else {
                        logger.t("#runCommand START AUDIOFOCUS_REQUEST_GRANTED");
                    }
                }
                // Zeroed before the watcher starts and before fillBuffer adds the capacity, so
                // both work from an empty count.
                synchronized(audioTrackIndicatorLock) {
                    audioTrackBufferedSizeInSample = 0;
                }

                // follows the playback head and posts a WRITE for each block that has been played
                periodicWatcher = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(AppCommonSetting.sysAudioThreadPriority);
                        logger.t("AudioPeriodicWatcher Start(Thread:" + Thread.currentThread().getName() + "). interval:" + watcherIntervalMs);
                        logger.i("ThreadPriority:" + AppCommonSetting.sysAudioThreadPriority);
                        // headPos is the head position already accounted for, advanced one block
                        // per posted WRITE. loopCountMax counts ticks without a block of progress,
                        // and loopCountNotPlay counts ticks with the track not playing.
                        int headPos = 0;
                        int loopCountNotPlay = 0;
                        int loopCountMax = 0;
                        while (true) {
                            if((initialized == false) || (handlerThreadRunning == false)) {
                                break;
                            }
                            try {
                                Thread.sleep(watcherIntervalMs);
                            } catch (InterruptedException e) {
                                logger.e("InterruptedException error", e);
                                // An interrupt skips only this tick.
                                continue;
                            }
                            // A pending restart is handed to the handler thread and this watcher
                            // ends, since the restart starts a new one.
                            if(restartPending == true) {
                                logger.t("AudioTrack restart");
                                restartPending = false;
                                postHandlerThreadCommand(AudioPlayManager.COMMAND_RESTART, 0, null);
                                break;
                            } else {
                                int newHeadPos = 0;
                                try {
                                    newHeadPos = audioTrack.getPlaybackHeadPosition();
                                } catch (Exception e) {
                                    logger.e("AudioTrack.getPlaybackHeadPosition() error.", e);
                                    // A failed position read skips the tick and does not count as
                                    // a stall.
                                    continue;
                                }

                                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                    // At most one block is credited per tick, so a large jump is
                                    // worked off over several ticks. No WRITE is posted before the
                                    // head passes 640 samples (40 ms). For example, headPos 640
                                    // and head 1000 give 960 ≤ 1000, so 320 comes off the estimate
                                    // and headPos becomes 960.
                                    int nextHeadPos = headPos + AUDIOTRACK_WRITE_BLOCKSIZE_IN_SAMPLE;
                                    if(nextHeadPos <= newHeadPos && newHeadPos >= AUDIOTRACK_WRITE_BLOCKSIZE_IN_SAMPLE * 2) {
                                        if (loopCountMax > 20) {
                                            logger.t("AudioPeriodicWatcher loopCountMax:" + loopCountMax);
                                        }
                                        synchronized(audioTrackIndicatorLock) {
                                            audioTrackBufferedSizeInSample -= AUDIOTRACK_WRITE_BLOCKSIZE_IN_SAMPLE;
                                        }
                                        if (audioTrackPositionLogging == MainControllerInfo.AUDIOTRACK_POSITION_LOG_ON) {
                                            logger.t("AudioPeriodicWatcher Post WRITE headPos:" + nextHeadPos + " newHeadPos:" + newHeadPos + " Buffer:" + audioTrackBufferedSizeInSample);
                                        }
                                        postHandlerThreadCommand(AudioPlayManager.COMMAND_WRITE, 0, null);
                                        loopCountMax = 0;
                                        headPos = nextHeadPos;
                                    } else {
                                        // the head has not moved for too long: restart the AudioTrack
                                        if((loopCountMax > 100) && (audioRescueProcessB == MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_ENABLE)) {
                                            logger.t("AudioTrack restart");
                                            postHandlerThreadCommand(AudioPlayManager.COMMAND_RESTART, 0, null);
                                            break;
                                        }
                                        // Counts ticks without progress; with rescue B enabled,
                                        // more than 100 of them (about 1 s at the 10 ms default
                                        // interval) posts a RESTART and ends this watcher.
                                        loopCountMax++;
                                    }
                                } else {
                                    logger.w("AudioTrack is not playing");
                                    // After more than 300 ticks with the track not playing, the
                                    // watcher exits without posting a restart.
                                    if(loopCountNotPlay > 300) {
                                        logger.e("AudioTrack is not playing error");
                                        break;
                                    } else {
                                        loopCountNotPlay++;
                                    }
                                }
                            }
                        }
                        logger.t("AudioPeriodicWatcher Exit(Thread:" + Thread.currentThread().getName() + ")");
                    }
                });
                periodicWatcher.setName("periodicWatcherThread");
                // Must be true before the watcher starts, or its first check would end it at once.
                handlerThreadRunning = true;

                // Clears a stop flag left by a release or a STOP, so writes are accepted again.
                audioHandlerThreadPlayStopFlag = false;
                audioTrack.play();
                periodicWatcher.start();
                // Primed after play and after the watcher starts, so the watcher's head tracking
                // begins with the primed data.
                fillBuffer();
                logger.i("#runCommand START PlaybackHeadPos:" + audioTrack.getPlaybackHeadPosition() + " PlayState:" + audioTrack.getPlayState() + " AudioSessionId:" + audioTrack.getAudioSessionId());
            }
        }

        /**
         * The start used when buffer optimization is off. Like commandStart it records the target
         * and takes focus, but instead of the watcher it starts a thread that calls write() back
         * to back, paced by the blocking AudioTrack write. With rescue J enabled it also starts a
         * filler thread that feeds AudioLoopBuffer on a 20 ms clock.
         */
        private void commandStartNoWatcher(int target, Object obj) {
            logger.i("#commandStartNoWatcher target:" + target);

            setStart(target, obj);
            if (handlerThreadRunning == true) {
                logger.i("#commandStartNoWatcher START PlayLoop already started.");
            } else {
                if (mContext != null) {
                    audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_GAIN: {
                                    logger.t("OnAudioFocusChangeListener: AUDIOFOCUS_GAIN");
                                    break;
                                }
                                default: {
                                    logger.e("OnAudioFocusChangeListener: AUDIOFOCUS_LOSS");
                                    break;
                                }
                            }
                        }
                    };
                    AudioManager mgr = (AudioManager) (mContext.getSystemService(Context.AUDIO_SERVICE));
                    int result = mgr.requestAudioFocus(
                            audioFocusChangeListener,
                            audioTrackAudioStream,
                            AudioManager.AUDIOFOCUS_GAIN);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        logger.w("#commandStartNoWatcher START AUDIOFOCUS_REQUEST_FAILED");
                        audioFocusChangeListener = null;
                    } else {
                        logger.t("#commandStartNoWatcher START AUDIOFOCUS_REQUEST_GRANTED");
                    }
                }
                if(audioRescueProcessJ == MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_J_ENABLE) {
                    audioLoopBuffer = new AudioLoopBuffer();
                    audioLoopBuffer.initialize();
                    // reads one block from the jitter buffer every 20ms into the loop buffer
                    audioLoopBufferThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Process.setThreadPriority(AppCommonSetting.sysAudioThreadPriority);
                            logger.t("audioLoopBufferThread Start(Thread:" + Thread.currentThread().getName() + ").");
                            // writeCount counts passes, about one every 10 ms;
                            // audioLoopBufferCount is the lowest loop-buffer level seen since the
                            // last periodic check.
                            int writeCount = 0;
                            int audioLoopBufferCount = 0;

                            audioLoopBufferLastTime = 0;
                            while(true) {
                                if((initialized == false ) || (handlerThreadRunning == false)) {
                                    break;
                                }
                                synchronized (audioLoopBufferSynchronize) {
                                    try {
                                        long time = SystemClock.elapsedRealtime();
                                        writeCount++;
                                        // The first block is taken only once the jitter buffer
                                        // holds data, and that moment starts the 20 ms clock.
                                        if (audioLoopBufferLastTime == 0) {
                                            if (PjmediaAudioManager.onGetJbufSize() > 0) {
                                                Arrays.fill(blockBuffer, (short)0);
                                                PjmediaAudioManager.onPlay(blockBuffer);
                                                audioLoopBuffer.add(blockBuffer);
                                                audioLoopBufferLastTime = time;
                                                audioLoopBufferCount = audioLoopBuffer.bufferMaxCount;
                                            }
                                        } else if (audioLoopBufferLastTime + AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS < time) {
                                            // On a due pass whose count is a multiple of 100, the
                                            // read is skipped unless the level fell to 2 or fewer
                                            // since the last such check, which takes one block
                                            // less when the buffer stayed full. The low-water mark
                                            // then resets to bufferMaxCount.
                                            if (writeCount % 100 != 0) {
                                                Arrays.fill(blockBuffer, (short)0);
                                                PjmediaAudioManager.onPlay(blockBuffer);
                                                audioLoopBuffer.add(blockBuffer);
                                            } else {
                                                if (audioLoopBufferCount <= 2) {
                                                    Arrays.fill(blockBuffer, (short)0);
                                                    PjmediaAudioManager.onPlay(blockBuffer);
                                                    audioLoopBuffer.add(blockBuffer);
                                                }
                                                audioLoopBufferCount = audioLoopBuffer.bufferMaxCount;
                                            }
                                            audioLoopBufferLastTime += AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS;
                                            // Keeps the low-water mark at the lowest bufferCount
                                            // seen.
                                            if(audioLoopBufferCount > audioLoopBuffer.bufferCount) {
                                                audioLoopBufferCount = audioLoopBuffer.bufferCount;
                                            }
                                        }
                                    } catch (Exception e) {
                                        logger.e("audioLoopBufferThread error.", e);
                                    }
                                }
                                try {
                                    // A 10 ms sleep gives two passes per 20 ms block.
                                    Thread.sleep(AUDIOTRACK_WRITE_BLOCKSIZE_IN_MS / 2);
                                } catch (InterruptedException e) {
                                }
                            }
                            logger.t("audioLoopBufferThread Exit(Thread:" + Thread.currentThread().getName() + ")");
                        }
                    });
                    audioLoopBufferThread.setName("audioLoopBufferThread");
                }

                periodicWatcher = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(AppCommonSetting.sysAudioThreadPriority);
                        logger.t("AudioWriteThread Start(Thread:" + Thread.currentThread().getName() + ").");
                        logger.i("ThreadPriority:" + AppCommonSetting.sysAudioThreadPriority);
                        // Each pass writes one block; the loop ends when the manager is
                        // uninitialized or the track is stopped.
                        while(true) {
                            if((initialized == false ) || (handlerThreadRunning == false)) {
                                break;
                            }
                            write();
                            // A pending restart is posted to the handler thread, and this thread
                            // ends, since the restart starts a new one.
                            if(restartPending == true) {
                                logger.t("AudioTrack restart");
                                restartPending = false;
                                postHandlerThreadCommand(AudioPlayManager.COMMAND_RESTART, 0, null);
                                break;
                            }
                        }
                        logger.t("AudioWriteThread Exit(Thread:" + Thread.currentThread().getName() + ")");
                    }
                });
                periodicWatcher.setName("periodicWatcherThread");
                // Set before either thread starts, or their first checks would end them at once.
                handlerThreadRunning = true;
                audioHandlerThreadPlayStopFlag = false;

                audioTrack.play();

                // The filler thread exists only when rescue J created the loop buffer above.
                if (audioLoopBuffer != null) {
                    audioLoopBufferThread.start();
                }
                periodicWatcher.start();
                logger.i("#commandStartNoWatcher START PlayState:" + audioTrack.getPlayState() + " AudioSessionId:" + audioTrack.getAudioSessionId());
            }
        }

        /**
         * Applies a START target. The ToneInfo for DTMF or a tone slot is stored, and handed to
         * the media layer as slot 0, 1 or 2 only when audio is already playing; the tone flags
         * rise only in that case. PLAY_AUDIO marks audio active, starts MediaSpk for audioType 1
         * and resets the statistics. Target 0 changes nothing.
         */
        private void setStart(int target, Object obj) {
            if (target == AudioPlayManager.PLAY_DTMF) {
                infoDtmf = (ToneInfo) (obj);
                if (playAudio == true) {
                    PjmediaAudioManager.onSetPlayTone(0, infoDtmf.tone, infoDtmf.loop, infoDtmf.gain, infoDtmf.wave, infoDtmf.wavFilePath);
                }
            } else if (target == AudioPlayManager.PLAY_TONE_1) {
                infoTone1 = (ToneInfo) (obj);
                if (playAudio == true) {
                    PjmediaAudioManager.onSetPlayTone(1, infoTone1.tone, infoTone1.loop, infoTone1.gain, infoTone1.wave, infoTone1.wavFilePath);
                    playTone1 = true;
                }
            } else if (target == AudioPlayManager.PLAY_TONE_2) {
                infoTone2 = (ToneInfo) (obj);
                if (playAudio == true) {
                    PjmediaAudioManager.onSetPlayTone(2, infoTone2.tone, infoTone2.loop, infoTone2.gain, infoTone2.wave, infoTone2.wavFilePath);
                    playTone2 = true;
                }
            } else if (target == AudioPlayManager.PLAY_AUDIO) {
                playAudio = true;
                if(audioType == 1) {
                    MediaSpk speaker = MediaSpk.getInstance();
                    if(speaker != null) {
                        speaker.start();
                    }
                }
                jitterBufferSum = 0;
                jitterBufferCount = 0;
                jitterBufferAverage = 0;
                jitterBufferMax = 0;
                comfortNoiseCount = 0;
                comfortNoiseTimeMax = 0;
            }
        }

        /**
         * Targets 1 to 4 stop a single source and leave the track running. Target 0 stops the
         * track itself unless restartFlag is false and a source is still active. The stop flag is
         * cleared on entry so writes can resume once this stop is handled.
         */
        private void commandStop(int target, boolean restartFlag) {
            logger.i("#runCommand STOP("+ Thread.currentThread().getName() + ") target:" + target);
            audioHandlerThreadPlayStopFlag = false;
            if (target == AudioPlayManager.PLAY_DTMF) {
                // do nothing
            } else if (target == AudioPlayManager.PLAY_TONE_1) {
                if (playAudio == true) {
                    try {
                        PjmediaAudioManager.onDestroyPlayTone(1);
                    } catch (Exception e) {
                        logger.e("commandStop onDestroyPlayTone 1 error", e);
                    }
                }
                playTone1 = false;
                // Stopping tone one also zeroes tempData, so a write before the next read sends
                // silence.
                Arrays.fill(tempData, (short)0);
            } else if (target == AudioPlayManager.PLAY_TONE_2) {
                if (playAudio == true) {
                    try {
                        PjmediaAudioManager.onDestroyPlayTone(2);
                    } catch (Exception e) {
                        logger.e("commandStop onDestroyPlayTone 2 error", e);
                    }
                }
                playTone2 = false;
            } else if (target == AudioPlayManager.PLAY_AUDIO) {
                playAudio = false;
                if(audioType == 1) {
                    MediaSpk speaker = MediaSpk.getInstance();
                    if(speaker!=null) {
                        speaker.end();
                    }
                }
                // Average over the blocks counted since audio started, or 0 when none were
                // counted.
                jitterBufferAverage = ((jitterBufferCount > 0) ?(jitterBufferSum / jitterBufferCount) : 0);
                logger.t("Audio play quality." + "\tJitterBufferAverage\t" + jitterBufferAverage + "\tJitterBufferMax\t" + jitterBufferMax
                        + "\tComfortNoiseCount\t" + comfortNoiseCount + "\tComfortNoiseTimeMax\t" + comfortNoiseTimeMax);
            } else if (handlerThreadRunning == false) {
                logger.w("#runCommand STOP PlayLoop already waiting.");
                return;
            } else {
                if(restartFlag == false) {
                    // While initialized with a source still flagged, this STOP keeps the track
                    // playing; in buffer-optimized mode it primes the track again and posts a
                    // WRITE to resume feeding.
                    if ((initialized == true) && ((playDtmf == true) || (playTone1 == true) || (playTone2 == true) || (playAudio == true))) {
                        logger.w("#runCommand STOP Received Start Request: " + playDtmf + playTone1 + playTone2 + playAudio);
                        if(bufferOptimization == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE) {
                            fillBuffer();
                            postHandlerThreadCommand(AudioPlayManager.COMMAND_WRITE, 0, null);
                        }
                        return;                     // 設定を継続して stop を呼ばない
                    }
                    // Reached only for a real stop: every source and its tone parameters are
                    // cleared. A restart skips this so playback resumes with the same sources.
                    playTone1 = false;
                    playTone2 = false;
                    infoTone1 = null;
                    infoTone2 = null;
                    playDtmf = false;
                    infoDtmf = null;
                    playAudio = false;
                }
                if (mContext != null) {
                    if (audioFocusChangeListener != null) {
                        AudioManager mgr = (AudioManager) (mContext.getSystemService(Context.AUDIO_SERVICE));
                        int result = mgr.abandonAudioFocus(audioFocusChangeListener);
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                            logger.e("#runCommand STOP AUDIOFOCUS_REQUEST_FAILED");
                        } else {
                            logger.t("#runCommand STOP AUDIOFOCUS_REQUEST_GRANTED");
                        }
                        audioFocusChangeListener = null;
                    }
                }

                // pause and flush only a playing track, dropping anything still queued in it.
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.pause();
                    audioTrack.flush();
                }
                logger.i("#runCommand STOP PlaybackHeadPos:" + audioTrack.getPlaybackHeadPosition() + " PlayState:" + audioTrack.getPlayState());
                // Cleared before the joins so the helper loops see it and end; each join waits at
                // most 5 s.
                handlerThreadRunning = false;
                if (periodicWatcher != null) {
                    try {
                        periodicWatcher.join(5000);
                    } catch (InterruptedException e) {
                        logger.e("periodicWatcher join error", e);
                    }
                    periodicWatcher = null;
                }
                if (audioLoopBufferThread != null) {
                    try {
                        audioLoopBufferThread.join(5000);
                    } catch (InterruptedException e) {
                        logger.e("audioLoopBufferThread join error", e);
                    }
                    audioLoopBufferThread = null;
                }
                // Freed only after its filler thread has been joined.
                if (audioLoopBuffer != null) {
                    audioLoopBuffer.clear();
                    audioLoopBuffer.uninitialize();
                    audioLoopBuffer = null;
                }
            }
        }

        /**
         * One pass of the write thread: prepares a block with setWriteData and writes it,
         * upsampled in low-latency mode. On the first write after a track is created the count is
         * 0, so no data is read and tempData is written as it stands.
         */
        private void write() {
            if ((handlerThreadRunning == true) && (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)) {
                if ((initialized == true) && (handlerThreadRunning == true) && (audioHandlerThreadPlayStopFlag == false)) {
                    int bufferSize = 0;
                    if(audioTrackWriteCount != 0) {
                        bufferSize = setWriteData(bufferSize);
                    } else {
                        bufferSize = writeBlockSize;
                    }

                    long writeStartTime = SystemClock.elapsedRealtime();
                    if(lowLatencyMode == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_ENABLE) {
                        // Converts the 320-sample block into upsampleBuffer, which holds 960
                        // samples, three times as many, i.e. 20 ms at 48 kHz. An error is only
                        // logged and the buffer is written anyway.
                        int ret = digitalFilter.ConvertSamplingRate(AUDIOTRACK_WRITE_BLOCKSIZE_IN_SAMPLE, tempData, 3, 1, upsampleBuffer,0);
                        if(ret != NECDigitalFilterCommon.DF_SUCCESS_END) {
                            logger.e("UpSampler ConvertSamplingRate error");
                        }
                        if(stereoOutput == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_STEREO_DISABLE) {
                            audioTrack.write(upsampleBuffer, 0, AUDIOTRACK_LOW_LATENCY_WRITE_BLOCKSIZE_IN_SAMPLE);
                        } else {
                            // Interleaves each sample as left and right: sample i goes to 2i and
                            // 2i+1, filling 1920 shorts.
                            for(int idx=0;idx<AUDIOTRACK_LOW_LATENCY_WRITE_BLOCKSIZE_IN_SAMPLE;idx++) {
                                stereoBuffer[idx * 2] = upsampleBuffer[idx];
                                stereoBuffer[idx * 2 + 1] = upsampleBuffer[idx];
                            }
                            audioTrack.write(stereoBuffer, 0, AUDIOTRACK_LOW_LATENCY_STEREO_WRITE_BLOCKSIZE_IN_SAMPLE);
                        }
                    } else {
                        audioTrack.write(tempData, 0, PJMEDIA_READ_BLOCKSIZE_IN_SAMPLE);
                    }
                    audioTrackWriteLastTime = SystemClock.elapsedRealtime();
                    audioTrackWriteCount++;
                    long waitTime = audioTrackWriteLastTime - writeStartTime;
                    if (audioTrackPositionLogging == MainControllerInfo.AUDIOTRACK_POSITION_LOG_ON) {
                        logger.t("AudioPlayManager#write wait:" + waitTime + " bufferedSize:" + bufferSize);
                    }
                    if (recordingManager != null) {
                        // The recording keeps the 16 kHz block, not the upsampled one.
                        recordingManager.write(tempData, tempData.length);
                    }
                }
            } else {
                logger.w("write State Error.(AudioTrack.PLAYSTATE_PLAYING:" + audioTrack.getPlayState() + " audioHandlerThreadState:" + handlerThreadRunning + " PlayStopFlag:" + audioHandlerThreadPlayStopFlag + ")");
            }
        }
    }

    /**
     * Private, so getInstance's single instance is the only one; the logger is ready before any
     * other method runs.
     */
    private AudioPlayManager() {
        logger = iMeRuLogger.getLogger("MediaController");
        logger.t("AudioPlayManager#constructor(Thread:" + Thread.currentThread().getName() + ")");
        initialized = false;
    }

    public static AudioPlayManager getInstance() {
        return instance;
    }

    /**
     * Stops playback, ends the process() loop and drops the queue and the context. It returns -1
     * if not initialized.
     */
    public int Uninitialize() {
        logger.t("#Uninitialize(Thread:" + Thread.currentThread().getName() + ")");
        if (initialized == false) {
            logger.e("#Uninitialize State Error.(STATE:" + initialized + ")");
            return -1;
        }
        // Cleared first: the STOP below then skips commandStop's keep-playing check, and every
        // helper loop exits on its next pass.
        initialized = false;
        if (handlerThreadRunning == true) {
            postHandlerThreadCommand(AudioPlayManager.COMMAND_STOP, 0, null);
            // Polls up to 100 times at 100 ms, about 10 s in all, for the handler thread to finish
            // the stop.
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                if (handlerThreadRunning == false) break;
            }
        }
        // Set and then notified so a process() thread blocked in its 40 ms wait wakes and leaves
        // the loop.
        exitRequested = true;
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
        synchronized (queueLock) {
            // With the queue null, process() ends at its next check and later posts are dropped.
            handlerThreadQueue = null;
        }
        playLoopToneType1 = ToneType.NONE;
        playLoopToneType2 = ToneType.NONE;
        mContext = null;
        mediaCtrl = null;
        return 0;
    }

    /**
     * Must be called before anything else; a second call without Uninitialize returns -1. It
     * prepares the queue, settles the output mode, creates AudioHandlerProcess and the first
     * track. It returns 0 even when track creation failed, in which case runCommand drops every
     * command while the track is null.
     */
    public int initialize(MediaController mediaCtrl, Context context, int audioStream, int audioUsage, int bufferSizeInMs, int resolutionInMs, float defaultSpeakerVolume, int clSample, int clEntry, int channels) {
        logger.t("#initialize(Thread:" + Thread.currentThread().getName() + ")");

        if (initialized == true) {
            logger.e("#initialize State Error.(STATE:" + initialized + ")");
            return -1;
        }
        // Out-of-range sizes are logged and the previous value is kept.
        if ((bufferSizeInMs < 200) || (bufferSizeInMs > 400)) {
            logger.w("#initialize bufferSizeInMs out of range: " + bufferSizeInMs);
        } else {
            this.bufferSizeInMs = bufferSizeInMs;
        }
        // For example, resolutionInMs 2 gives a 20 ms watcher tick.
        this.watcherIntervalMs = (resolutionInMs > 0) ? (resolutionInMs * 10) : 10;

        this.mediaCtrl = mediaCtrl;
        queueLock = new Object();
        handlerThreadQueue = new LinkedList();
        exitRequested = false;

        this.mContext = context;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (lowLatencyMode == MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_ENABLE) {
                // Only a native rate equal to sampleRate keeps low latency, which then turns
                // buffer optimization off and so selects the write-thread scheme.
                int nativeSampleRate = AudioTrack.getNativeOutputSampleRate(0);
                if (nativeSampleRate == sampleRate) {
                    bufferOptimization = MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_DISABLE;
                } else {
                    lowLatencyMode = MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_DISABLE;
                    logger.e("initialize native sample rate error. SampleRate:" + nativeSampleRate);
                }
            }
        } else {
            lowLatencyMode = MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_LOW_LATENCY_MODE_DISABLE;
        }
        this.audioUsage = audioUsage;

        // Resets the cache so the first setVolume for each target always posts.
        for (int i = 0; i < volumeCache.length; i++) {
            volumeCache[i] = 1;
        }
        initialized = true;

        // The handler is built after initialized is true, so commandRestart's state check passes
        // during creation retries.
        audioHandlerProcess = new AudioHandlerProcess();
        audioHandlerProcess.initialize("AudioPlayThread", audioStream, defaultSpeakerVolume, clSample, clEntry, channels);
        audioHandlerProcess.createAudioTrack();
        return 0;
    }

    /**
     * Checks slot one only: returns 1 if type is its current tone, else 0.
     */
    public int isPlayTone(int type) {
        logger.i("#isPlayTone(" + type + "), currentToneType == " + playLoopToneType1 + ")");
        return (type == playLoopToneType1) ? 1 : 0;
    }

    /**
     * Blocks the calling thread in the command loop until Uninitialize or a failed restart. It
     * returns 1 if initialize has not created the handler.
     */
    public int process() {
        int ret = 1;
        if (audioHandlerProcess != null) {
            ret = audioHandlerProcess.process();
        }
        return ret;
    }

    public void notifyOnAudioSessionId(int sessionId) {
        if (mediaCtrl == null) {
            logger.e("mediaCtrl is null error");
            return;
        }
        mediaCtrl.notifyOnAudioSessionId(sessionId);
    }

    public void notifyOnResetAudioDevice() {
        if (mediaCtrl == null) {
            logger.e("mediaCtrl is null error");
            return;
        }

        mediaCtrl.notifyOnResetAudioDevice();
    }

    public static final int COMMAND_START = 1;
    public static final int COMMAND_STOP = 2;
    public static final int COMMAND_WRITE = 3;
    public static final int COMMAND_WRITE_IN_INTERVAL = 4;
    public static final int COMMAND_VOLUME_ADJUST = 5;
    public static final int COMMAND_RESTART = 6;

    public static final int PLAY_DTMF = 3;
    public static final int PLAY_TONE_1 = 1;
    public static final int PLAY_TONE_2 = 2;
    public static final int PLAY_AUDIO = 4;

    /**
     * Queues a command and wakes process(); with a null queue the command is dropped silently.
     */
    public void postHandlerThreadCommand(int command, int target, Object obj) {
        synchronized (queueLock) {
            // 直前の COMMAND_WRITE が未処理のときは COMMAND_WRITE を post しない
            if (handlerThreadQueue != null) {
                // A WRITE is dropped when the queue is not empty and the last accepted command was
                // also a WRITE, because one commandWrite tops the track up fully. For example, two
                // watcher posts before the handler drains give one queued WRITE.
                if ((command != COMMAND_WRITE) || (handlerThreadQueue.size() <= 0) || (lastCommand != COMMAND_WRITE)) {
                    HandlerThreadEventData data = new AudioPlayManager.HandlerThreadEventData();
                    data.command = command;
                    data.target = target;
                    data.obj = obj;
                    handlerThreadQueue.offer(data);
                    // Raising the flag at post time makes an ongoing top-up stop before the STOP
                    // itself is handled.
                    if (command == AudioPlayManager.COMMAND_STOP) {
                        audioHandlerThreadPlayStopFlag = true;
                    }
                    queueLock.notifyAll();
                    lastCommand = command;
                } else {
                    logger.i("post COMMAND_WRITE overlap.");
                }
            }
        }
    }

    /**
     * Posts a START with target 0, which starts the track without activating any source. It
     * returns -2 if the track is already started.
     */
    public int startPlayLoop() {
        logger.i("#startPlayLoop(Thread:" + Thread.currentThread().getName() + ")");
        if (initialized == false) {
            logger.e("#startPlayLoop State Error.(audioPlayManagerState:" + initialized + ")");
            return -1;
        } else if (handlerThreadRunning == true) {
            logger.e("#startPlayLoop State Error.(audioHandlerThreadState:" + handlerThreadRunning + ")");
            return -2;
        }
        postHandlerThreadCommand(AudioPlayManager.COMMAND_START, 0, null);
        return 0;
    }

    /**
     * A loop of 0 means a one-shot DTMF. A looping call-waiting tone goes to slot two and any
     * other looping tone to slot one, whose type is recorded for stopPlayTone and isPlayTone. A
     * negative wave-file check result is returned as is; an exception from the check is logged and
     * the tone still starts.
     */
    public int startPlayTone(int type, ToneInfo toneInfo) {
        // toneInfo must not be null; it is read here, before the state check.
        logger.i("#startPlayTone(" + Integer.toString(type) + ", " + toneInfo.toString() + ")");

        int target = AudioPlayManager.PLAY_DTMF;
        boolean playDtmf = (toneInfo.loop == 0) ? true : false;
        if (initialized == false) {
            logger.e("#startPlayTone State Error.(STATE:" + initialized + ")");
            return -1;
        }
        if (toneInfo.wave != 0) {
            try {
                int ret = PjmediaAudioManager.onIsValidateWaveFile(toneInfo.wavFilePath);
                if (ret < 0) {
                    logger.e("#startPlayTone invalid file specified(" + ret + ")");
                    return ret;
                }
            } catch (Exception e) {
                logger.e("startPlayTone onIsValidateWaveFile error", e);
            }
        }
        if (playDtmf == true) {
            target = AudioPlayManager.PLAY_DTMF;
        } else if (type != ToneType.CALL_WAITING_TONE) {
            target = AudioPlayManager.PLAY_TONE_1;
            playLoopToneType1 = type;
        } else {
            target = AudioPlayManager.PLAY_TONE_2;
            playLoopToneType2 = type;
        }
        postHandlerThreadCommand(AudioPlayManager.COMMAND_START, target, toneInfo);
        return 0;
    }

    public int stopPlayLoop() {
        logger.i("#stopPlayLoop(Thread:" + Thread.currentThread().getName() + ")");
        if (initialized == false) {
            logger.e("#stopPlayLoop State Error.(STATE:" + initialized + ")");
            return -1;
        } else if (handlerThreadRunning == false) {
            logger.e("#stopPlayLoop State Error.(audioHandlerThreadState:" + handlerThreadRunning + ")");
            return -2;
        }
        postHandlerThreadCommand(AudioPlayManager.COMMAND_STOP, 0, null);
        return 0;
    }

    /**
     * Slot one is matched first. The slot is freed here, before the handler runs the STOP. A type
     * held by neither slot is logged and the call still returns 0.
     */
    public int stopPlayTone(int type) {
        logger.i("#stopPlayTone(" + Integer.toString(type) + ") on playLoopToneType1 = " + playLoopToneType1 + " playLoopToneType2 = " + playLoopToneType2);
        if (initialized == false) {
            logger.e("#stopPlayTone State Error.(STATE:" + initialized + ")");
            return -1;
        }
        if (type == playLoopToneType1) {
            playLoopToneType1 = ToneType.NONE;
            postHandlerThreadCommand(AudioPlayManager.COMMAND_STOP, AudioPlayManager.PLAY_TONE_1, null);
        } else if (type == playLoopToneType2) {
            playLoopToneType2 = ToneType.NONE;
            postHandlerThreadCommand(AudioPlayManager.COMMAND_STOP, AudioPlayManager.PLAY_TONE_2, null);
        } else {
            logger.e("tone type is unmatch error");
        }
        return 0;
    }

    /**
     * Posts START with PLAY_AUDIO; the handler then marks audio active and resets the statistics.
     */
    public int startPlayAudio() {
        logger.i("#startPlayAudio(Thread:" + Thread.currentThread().getName() + ")");
        if (initialized == false) {
            logger.e("#startPlayAudio State Error.(STATE:" + initialized + ")");
            return -1;
        }
        postHandlerThreadCommand(AudioPlayManager.COMMAND_START, AudioPlayManager.PLAY_AUDIO, null);
        return 0;
    }

    public int stopPlayAudio() {
        logger.i("#stopPlayAudio(Thread:" + Thread.currentThread().getName() + ")");
        if (initialized == false) {
            logger.e("#stopPlayAudio State Error.(STATE:" + initialized + ")");
            return -1;
        }
        postHandlerThreadCommand(AudioPlayManager.COMMAND_STOP, AudioPlayManager.PLAY_AUDIO, null);
        return 0;
    }

    /**
     * Forwards only after initialize, while the handler exists.
     */
    public void setClCnGain(float gain, float cnSample) {
        logger.i("#setClCnGain(Thread:" + Thread.currentThread().getName() + ")");
        if (initialized == false) {
            logger.e("#setClCnGain State Error.(STATE:" + initialized + ")");
            return ;
        }
        if (audioHandlerProcess != null) {
            audioHandlerProcess.setClCnGain(gain, cnSample);
        } else {
            logger.e("#setClCnGain audioHandlerProcess is null Error.");
        }
        return ;
    }

    public void setLogAudioTrackWriteEnable() {
        if (initialized == false) {
            logger.e("#setSpecialLogSetting State Error.(STATE:" + initialized + ")");
            return ;
        }
        if (audioHandlerProcess != null) {
            audioHandlerProcess.setLogAudioTrackWriteEnable();
        } else {
            logger.e("#setSpecialLogSetting audioHandlerProcess is null Error.");
        }
        return ;
    }

    /**
     * target must be 1 to 5 here, since it indexes volumeCache at target minus one. The post
     * carries value autoboxed as a Float.
     */
    public void setVolume(float value, int target) {
        logger.i("#setVolume(vol:" + Float.toString(value) + " target:"+ target + ")");
        if (initialized == false) {
            logger.e("#setVolume State Error.(STATE:" + initialized + ")");
            return ;
        }
        if (value != volumeCache[target - 1]) {
            volumeCache[target - 1] = value;
            postHandlerThreadCommand(AudioPlayManager.COMMAND_VOLUME_ADJUST, target, value);
        }
    }

    /**
     * Read on each write and watcher pass, so it takes effect at once.
     */
    public void setAudioTrackPositionLog(int value) {
        audioTrackPositionLogging = value;
    }

    /**
     * Read by the watcher on each stalled tick.
     */
    public void setAudioRescueProcessB(int value) {
        audioRescueProcessB = value;
    }

    /**
     * Takes effect at the next track creation.
     */
    public void setAudioRescueProcessC(int value) {
        audioRescueProcessC = value;
    }

    /**
     * Read at the next no-watcher start.
     */
    public void setAudioRescueProcessJ(int value) {
        audioRescueProcessJ = value;
    }

    public void setConfortNoiseLogcat(int value) {
        comfortNoiseLogging = value;
    }

    /**
     * Read by each command and start; initialize may override it in low-latency mode.
     */
    public void setAudioTrackBufferOptimization(int value) {
        bufferOptimization = value;
    }

    /**
     * initialize may turn low latency off; a value set after initialize skips that check and
     * applies at the next track creation.
     */
    public void setAudioTrackLowLatencyMode(int value, int stereoOutput) {
        lowLatencyMode = value;
        this.stereoOutput = stereoOutput;
    }

    /**
     * Only sets the flag; a running watcher or write thread turns it into a RESTART on its next
     * pass.
     */
    public void setAudioTrackRestart() {
        restartPending = true;
    }

    /**
     * Stores the type and always returns 1.
     */
    public int setAudioType(int type) {
        logger.i("setAudioType type:" + type);
        audioType = type;
        return 1;
    }

    /**
     * Target 5 is the master gain.
     */
    public void setSpeakerVolume(float value) {
        if (value != volumeCache[5 - 1]) {
            setVolume(value, 5);
        }
    }

}
