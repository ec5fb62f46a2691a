/*
 * Holds the settings and lifecycle of the call audio path, passing them to the play and record
 * managers and to the static PjmediaAudioManager calls. initialize moves the controller into the
 * initialized state, and most public methods check that state first; the getters, getHoldToneList
 * and the three notifyOn relays do not. Many setters only store values in fields, and startAudio
 * reads them when it creates the play and record managers, so those values reach the managers only
 * on the next startAudio after stopAudio. Volumes, voice flags and tones go straight to the static
 * calls, and the notify methods pass events back to the MainController given to initialize.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.os.Environment;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaMic;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaSpk;

import java.io.File;
import java.util.ArrayList;

public class MediaController {

	/**
	 * Receiver of every callback relay. It is null until initialize stores it.
	 */
	private MainController mainCtrl = null;
	/**
	 * Serializes the three notifyOn relays, so only one of them calls into mainCtrl at a time.
	 */
	Object callbackLock = new Object();
	/**
	 * Lifecycle state: UNINITIALIZE before initialize and after uninitialize, INITIALIZE_WAIT only
	 * while initialize runs, and INITIALIZE once it returns SUCCESS. Nearly every operation
	 * requires INITIALIZE.
	 */
	private int initFlag = MediaControllerInfo.INITIALIZE_UNINITIALIZE;

	private iMeRuLogger logger = iMeRuLogger.getLogger("MediaController");
	private iMeRuLogger loggerAVM = iMeRuLogger.getLogger("AVMiddle");

	/**
	 * Shared instance set by the constructor and cleared by uninitialize. startAudio passes this
	 * static reference, not this, to the managers as their owner.
	 */
	private static MediaController mediaCtrl;

	Object stateLock = new Object();
	private AudioPlayManager audioPlayManager = null;
	private AudioRecordManager audioRecordManager = null;

	Context context;

	/**
	 * Set by startAudio and cleared at the very start of stopAudio; startPlayTone refuses to run
	 * while it is false.
	 */
	boolean audioStarted = false;
	boolean playVoiceEnabled = false;
	boolean recordVoiceEnabled = false;

	/**
	 * Last audioType given to startAudio. stopAudio reads it to decide whether to call onStopPhs,
	 * so a second startAudio with a different type changes what stopAudio does.
	 */
	int audioType = 0;
	int audioMute = 0;
	float micVolume = 1.0f;
	float speakerVolume = 1.0f;

	/**
	 * Tone types remembered by startPlayTone for channels 1 and 2, so stopPlayTone can map a type
	 * back to its channel; 0 means nothing is remembered.
	 */
	private int playToneType1 = 0;
	private int playToneType2 = 0;

	float clCnGain = 0.0f;
	float clCnLevel = 0.7f;

	AudioBufferInfo audioBufferInfo = new AudioBufferInfo();
	int audioFormat = 0;
	int audioMode = 1;
	int packetBufferMs = 200;
	int packetBufferCount = 1;

	private int audioRecordAudioSource = 7;

	int rescueProcessB = 1;
	int rescueProcessC = 0;
	int rescueProcessG = 0;
	int rescueProcessF = 0;
	int rescueProcessJ = 0;

	int lowLatencyMode = 1;
	int lowLatencyStereo = 0;
	int bufferOptimization = 1;
	int confortNoiseLogLevel = 0;
	int audioTrackPositionLog = 0;
	boolean logAudioTrackWriteEnable = false;
	boolean logAudioRecordReadEnable = false;

	private boolean acousticEchoCancelerEnable = false;
	private boolean noiseSuppressorEnable = false;
	private boolean automaticGainControlEnable = false;

	/**
	 * Passed to onStartPhs only when startAudio runs with audioType 1.
	 */
	int jitterBufferSize = 800;
	int jitterBufferDelay = 20;
	int jitterBufferThreshold = 130;
	int jitterBufferStep = 30;

	/**
	 * Every construction replaces the shared instance that getInstance returns.
	 */
	public MediaController() {
		mediaCtrl = this;
	}

	/**
	 * Returns null before any construction and after uninitialize.
	 */
	public static MediaController getInstance(){
		return mediaCtrl;
	}

	/**
	 * Ignores the result of stopAudio and always reports SUCCESS, even when stopAudio refuses
	 * because the controller is not initialized.
	 */
	private int stopAllAudio(){
		stopAudio();

		return MediaControllerInfo.SUCCESS;
	}

	public int getAudioMute(){
		return audioMute;
	}

	/**
	 * Builds the hold tone choices. Entry 0 is always the fixed "Menuett" entry, with wavFlag 0
	 * and no path. The .wav files found in the two ringtone directories follow with ids 1..n and
	 * wavFlag 1. For example, two files in the first directory and one in the second give an array
	 * of length 4 with ids 0 to 3.
	 */
	public HoldToneInfo[] getHoldToneList(){
		logger.i("HoldToneInfo start");

		int extCount = 0;

		ArrayList<String> arr = new ArrayList<>();
		ArrayList<String> wavPathList = new ArrayList<>();
		String pathInflash = Environment.getExternalStorageDirectory().getPath() + "/ringtones";

		// If the variable is unset, getenv returns null and string concatenation makes the path
		// start with "null". listFiles then finds no such directory and returns null, so this
		// directory is skipped.
		String pathEx = System.getenv("EXTERNAL_STORAGE2") + "/media/ringtones";


		/* collect wav files */
		arr.clear();

		File sdDir = new File(pathInflash);

		// listFiles returns null for a missing or unreadable directory, so the null check lets an
		// absent directory add no entries. The order of entries from listFiles is not guaranteed.
		File[] audioFiles = sdDir.listFiles();
		if (audioFiles != null){
			for(int i = 0 ; i < audioFiles.length ; i++){

				String fileName = audioFiles[i].getName();
				String path = audioFiles[i].getPath();

				// Matches any name containing ".wav" after the first character. "a.wav" and
				// "a.wav.bak" both pass, but a name beginning with ".wav" is rejected because its
				// index is 0.
				if(fileName.indexOf(".wav") > 0){
					arr.add(fileName);
					wavPathList.add(path);
				}
			}
		}

		sdDir = new File(pathEx);
		audioFiles = sdDir.listFiles();

		if(audioFiles != null){
			for(int i = 0 ; i < audioFiles.length ; i++){

				String fileName = audioFiles[i].getName();
				String path = audioFiles[i].getPath();

				if(fileName.indexOf(".wav") > 0){
					arr.add(fileName);
					wavPathList.add(path);
				}
			}
		}

		String[] exFiles = arr.toArray(new String[0]);
		String[] wavFiles = wavPathList.toArray(new String[0]);
		extCount = exFiles.length;

		/* set HoldToneInfo[] */

		HoldToneInfo[] holdToneInfo =  new HoldToneInfo[extCount + 1];

		HoldToneInfo info1 = new HoldToneInfo();
		holdToneInfo[0] = info1;

		holdToneInfo[0].id = 0;

		holdToneInfo[0].name = "Menuett";
		holdToneInfo[0].wavFlag = 0;

		// Each found file shifts by one so ids stay consecutive after the built-in entry. arr and
		// wavPathList were filled in step, so index i names the same file in both.
		for(int i = 0; i < extCount; i++)
		{
			HoldToneInfo info2 = new HoldToneInfo();
			holdToneInfo[i+1] = info2;

			holdToneInfo[i+1].id = i + 1;
			holdToneInfo[i+1].name = exFiles[i];
			holdToneInfo[i+1].path = wavFiles[i];
			holdToneInfo[i+1].wavFlag = 1;
		}

		logger.i("HoldToneInfo end");

		return holdToneInfo;
	}

	public float getMicVolume(){
		return micVolume;
	}

	public float getSpeakerVolume(){
		return speakerVolume;
	}

	/**
	 * Accepted only from the uninitialized state, so a second call without uninitialize returns
	 * ERROR and changes nothing. Of the format and buffer arguments, only packetBufferMs and
	 * packetBufferCount are stored here. startAudio later hands those stored fields to the play
	 * manager.
	 */
	public int initialize(
			MainController mainCtrl,
			Context context,
			int audioFormat,
			int audioMode,
			int packetBufferMs,
			int packetBufferCount) {

		logger.t("start initialize...");

		if (initFlag != MediaControllerInfo.INITIALIZE_UNINITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		// The intermediate state makes any other method that checks for INITIALIZE refuse while
		// setup is in progress.
		initFlag = MediaControllerInfo.INITIALIZE_INITIALIZE_WAIT;

		this.mainCtrl = mainCtrl;
		this.context = context;
		this.packetBufferMs = packetBufferMs;
		this.packetBufferCount = packetBufferCount;

		ArrayList<String> pidList = new ArrayList<String>();
		pidList.add("AVMiddle");
		pidList.add("AudioTrack");
		pidList.add("AudioTrack-JNI");
		pidList.add("AudioTrack-Java");
		pidList.add("AudioSystem");
		pidList.add("ALSAControl");
		pidList.add("ALSAModule");
		pidList.add("ALSAStreamOps");
		pidList.add("AudioHardwareALSA");
		pidList.add("AudioPolicyManagerALSA");
		pidList.add("AudioStreamInALSA");
		pidList.add("AudioStreamOutALSA");
		pidList.add("alsa_mixer");
		pidList.add("alsa_pcm");
		pidList.add("alsa_ucm");
		pidList.add("AudioRecord");
		pidList.add("AudioRecord-JNI");
		pidList.add("AudioRecord-Java");
		pidList.add("ST465_MediaLogger");
		pidList.add("libc");

		String[] pids = pidList.toArray(new String[0]);

		initFlag = MediaControllerInfo.INITIALIZE_INITIALIZE;

		logger.t("exit initialize successfully.");

		return MediaControllerInfo.SUCCESS;
	}

	public int isInitialize() {
		return initFlag;
	}

	public boolean isStartAudio(){
		return audioStarted;
	}

	/**
	 * Relays the session id to mainCtrl under callbackLock. Any exception from the callback is
	 * logged and not rethrown. If mainCtrl is still null, the resulting NullPointerException is
	 * caught and logged the same way.
	 */
	public void notifyOnAudioSessionId(int audioSessionId) {
		logger.i("notifyOnAudioSessionId start [" + audioSessionId + "]");

		synchronized (callbackLock) {
			try {
				mainCtrl.MediaController_onAudioSessionId(audioSessionId);
			} catch (Exception e) {
				logger.e("callback error", e);
			}
		}

		logger.i("notifyOnAudioSessionId end");
	}

	/**
	 * Same locking and exception handling as notifyOnAudioSessionId, for error codes.
	 */
	public void notifyOnError(int errorCode){
		logger.i("notifyOnError start [" + errorCode + "]");
		synchronized (callbackLock) {
			try {
				mainCtrl.MediaController_onError(errorCode);
			} catch (Exception e) {
				logger.e("callback error", e);
			}
		}
		logger.i("notifyOnError end");
	}

	public void notifyOnResetAudioDevice() {
		logger.i("notifyOnResetAudioDevice start");
		synchronized (callbackLock) {
			try {
				mainCtrl.MediaController_onResetAudioDevice();
			} catch (Exception e) {
				logger.e("callback error", e);
			}
		}
		logger.i("notifyOnResetAudioDevice end");
	}

	/**
	 * Unlike the notifyOn relays, this one checks the initialized state and mainCtrl for null, and
	 * it does not take callbackLock.
	 */
	public void notifyPacketLostRate(int ln, int frac) {
		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");
			return;
		}

		if(mainCtrl != null){
			try {
				mainCtrl.MediaController_onNotifyPacketLostRate(ln, frac);
			} catch (Exception e) {
				logger.e("callback notifyPacketLostRate", e);
			}
		}else{
			logger.e("Initialize mainCtrl is null error");
		}
	}

	/**
	 * Only stores the values. startAudio passes them to a new play manager as
	 * setClCnGain(clCnLevel, clCnGain), with the level argument first.
	 */
	public int setAudioClCnGain(float clCnGain, float clCnLevel) {
		logger.i("setAudioClCnGain start [" + clCnGain + "][" + clCnLevel + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.clCnGain = clCnGain;
		this.clCnLevel = clCnLevel;

		logger.i("setAudioClCnGain end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Stored here and handed to a new record manager in startAudio. A record manager that already
	 * exists does not see the change.
	 */
	public int setAudioEffect(boolean acousticEchoCancelerEnable, boolean noiseSuppressorEnable, boolean automaticGainControlEnable) {
		logger.i("setAudioEffect start [" + acousticEchoCancelerEnable + "][" + noiseSuppressorEnable + "][" + automaticGainControlEnable + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.acousticEchoCancelerEnable = acousticEchoCancelerEnable;
		this.noiseSuppressorEnable = noiseSuppressorEnable;
		this.automaticGainControlEnable = automaticGainControlEnable;

		logger.i("setAudioEffect end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setAudioMode(int audioMode){
		logger.i("setAudioMode start [" + audioMode + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}
		this.audioMode = audioMode;

		logger.i("setAudioMode end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Applied at once to a running record manager, and also kept for getAudioMute.
	 */
	public int setAudioMute(int audioMute) {
		logger.i("setAudioMute start [" + audioMute + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		if(audioRecordManager != null){
			audioRecordManager.setMute(audioMute);
		}

		this.audioMute = audioMute;

		logger.i("setAudioMute end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * The rescue process values B, C and J go to the play manager, and G goes to the record
	 * manager. Each is read only when startAudio creates that manager.
	 */
	public int setAudioRescueProcessB(int rescueProcessB) {
		logger.i("setAudioRescueProcessB start [" + rescueProcessB + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.rescueProcessB = rescueProcessB;

		logger.i("setAudioRescueProcessB end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setAudioRescueProcessC(int rescueProcessC) {
		logger.i("setAudioRescueProcessC start [" + rescueProcessC + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.rescueProcessC = rescueProcessC;

		logger.i("setAudioRescueProcessC end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setAudioRescueProcessF(int rescueProcessF) {
		logger.i("setAudioRescueProcessF start [" + rescueProcessF + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.rescueProcessF = rescueProcessF;

		logger.i("setAudioRescueProcessF end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setAudioRescueProcessG(int rescueProcessG) {
		logger.i("setAudioRescueProcessG start [" + rescueProcessG + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.rescueProcessG = rescueProcessG;

		logger.i("setAudioRescueProcessG end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setAudioRescueProcessJ(int rescueProcessJ) {
		logger.i("setAudioRescueProcessJ start [" + rescueProcessJ + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.rescueProcessJ = rescueProcessJ;

		logger.i("setAudioRescueProcessJ end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Read only when startAudio creates the record manager.
	 */
	public int setAudioSource(int audioRecordAudioSource) {
		logger.i("setAudioSource start [" + audioRecordAudioSource + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.audioRecordAudioSource = audioRecordAudioSource;

		logger.i("setAudioSource end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * These play manager options are stored and applied when startAudio next creates the play
	 * manager.
	 */
	public int setAudioTrackBufferOptimization(int bufferOptimization){
		logger.i("setAudioTrackBufferOptimization start [" + bufferOptimization + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.bufferOptimization = bufferOptimization;

		logger.i("setAudioTrackBufferOptimization end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setAudioTrackLowLatencyMode(int lowLatencyMode, int lowLatencyStereo){
		logger.i("setAudioTrackLowLatencyMode start." + " mode:" + lowLatencyMode + " stereo:" + lowLatencyStereo);

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.lowLatencyMode = lowLatencyMode;
		this.lowLatencyStereo = lowLatencyStereo;

		logger.i("setAudioTrackLowLatencyMode end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setAudioTrackPositionLog(int audioTrackPositionLog){
		logger.i("setAudioTrackPositionLog start [" + audioTrackPositionLog + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.audioTrackPositionLog = audioTrackPositionLog;

		logger.i("setAudioTrackPositionLog end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Acts only on an existing play manager. It still returns SUCCESS when none exists and nothing
	 * is done.
	 */
	public int setAudioTrackRestart(){
		logger.i("setAudioTrackRestart start");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		if(audioPlayManager != null){
			audioPlayManager.setAudioTrackRestart();
		}

		logger.i("setAudioTrackRestart end");

		return MediaControllerInfo.SUCCESS;
	}

	public int setConfortNoiseLogcat(int confortNoiseLogLevel) {
		logger.i("setConfortNoiseLogcat start [" + confortNoiseLogLevel + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.confortNoiseLogLevel = confortNoiseLogLevel;

		logger.i("setConfortNoiseLogcat end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * The values are used only by the next startAudio whose audioType is 1.
	 */
	public int setJitterBufferSetting(int jitterBufferSize, int jitterBufferDelay, int jitterBufferThreshold, int jitterBufferStep) {
		logger.i("setJitterBufferSetting start [" + jitterBufferSize + "][" + jitterBufferDelay + "][" + jitterBufferThreshold + "][" + jitterBufferStep + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.jitterBufferSize = jitterBufferSize;
		this.jitterBufferDelay = jitterBufferDelay;
		this.jitterBufferThreshold = jitterBufferThreshold;
		this.jitterBufferStep = jitterBufferStep;

		logger.i("setJitterBufferSetting end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * The flag is passed to the record manager in startAudio, as true or false.
	 */
	public int setLogAudioRecordReadEnable(boolean enable){
		logger.i("setLogAudioRecordReadEnable start [" + enable + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		logAudioRecordReadEnable = enable;

		logger.i("setLogAudioRecordReadEnable end");

		return MediaControllerInfo.SUCCESS;
	}
	
	/**
	 * Unlike the record flag, this one reaches the play manager only when true, because startAudio
	 * calls setLogAudioTrackWriteEnable without arguments.
	 */
	public int setLogAudioTrackWriteEnable(boolean enable){
		logger.i("setLogAudioTrackWriteEnable start [" + enable + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		logAudioTrackWriteEnable = enable;

		logger.i("setLogAudioTrackWriteEnable end");

		return MediaControllerInfo.SUCCESS;
	}
	
	/**
	 * Not stored. It goes at once to whichever of the MediaSpk and MediaMic instances exist, so an
	 * instance created later does not get it.
	 */
	public int setLogRtpPacketEnable(boolean enable) {
		logger.i("setLogRtpPacketEnable start [" + enable + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		MediaSpk spk = MediaSpk.getInstance();
		if(spk != null){
			spk.setLogRtpPacketEnable(enable);
		}

		MediaMic mic = MediaMic.getInstance();
		if(mic != null){
			mic.setLogRtpPacketEnable(enable);
		}

		logger.i("setLogRtpPacketEnable end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * The value is stored even if the native call throws, and the method still returns SUCCESS.
	 * startAudio does not pass micVolume to the record manager.
	 */
	public int setMicVolume(float vol) {
		logger.i("setMicVolume start [" + vol + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		micVolume = vol;

		try {
			PjmediaAudioManager.onSetRecordVolume(vol);
		}catch(Exception e){
			logger.e("setMicVolume onSetRecordVolume error", e);
		}

		logger.i("setMicVolume end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Applied at once through the static call. startAudio also passes the stored value to each new
	 * play manager.
	 */
	public int setSpeakerVolume(float vol) {
		logger.i("setSpeakerVolume start [" + vol + "]");

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		speakerVolume = vol;

		try {
			PjmediaAudioManager.onSetPlayVolume(vol);
		}catch(Exception e){
			logger.e("setSpeakerVolume onSetPlayVolume error", e);
		}

		logger.i("setSpeakerVolume end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Each manager is created only when absent, so calling this again while audio runs does not
	 * reconfigure them. A repeat call does overwrite audioType, and with type 1 it calls
	 * onStartPhs again. mode 1 sets up playback only, and any other mode also sets up recording.
	 */
	public int startAudio(int mode, int audioType){
		logger.t("startAudio start."+" mode=" + mode + " type:"+audioType);

		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		this.audioType = audioType;

		// The PHS jitter settings are sent before the play and record managers start.
		if(audioType == 1){
			try {
				PjmediaAudioManager.onStartPhs(jitterBufferSize, jitterBufferDelay, jitterBufferThreshold, jitterBufferStep);
			} catch (Exception e) {
				logger.e("startAudio onStartPhs error", e);
			}
		}

		// The setters split around initialize: rescue C, type, low latency, buffer optimisation
		// and rescue J go before it, and the rest go after it and before startPlayAudio. Keep this
		// order when adding settings.
		if(audioPlayManager == null)
		{
			audioPlayManager = AudioPlayManager.getInstance();
			audioPlayManager.setAudioRescueProcessC(rescueProcessC);
			audioPlayManager.setAudioType(audioType);
			audioPlayManager.setAudioTrackLowLatencyMode(lowLatencyMode, lowLatencyStereo);
			audioPlayManager.setAudioTrackBufferOptimization(bufferOptimization);
			audioPlayManager.setAudioRescueProcessJ(rescueProcessJ);

			audioPlayManager.initialize(mediaCtrl, context, audioFormat, audioMode, packetBufferMs, packetBufferCount,
					1.5f, 0, 4, 25);

			audioPlayManager.setClCnGain(clCnLevel, clCnGain);
			audioPlayManager.setSpeakerVolume(speakerVolume);
			audioPlayManager.setAudioRescueProcessB(rescueProcessB);
			audioPlayManager.setConfortNoiseLogcat(confortNoiseLogLevel);
			audioPlayManager.setAudioTrackPositionLog(audioTrackPositionLog);
			if(logAudioTrackWriteEnable){
				audioPlayManager.setLogAudioTrackWriteEnable();
			}

			// The static play process is started only after the manager is playing. If that call
			// fails it is only logged, and startAudio still returns SUCCESS.
			audioPlayManager.startPlayAudio();

			try {
				PjmediaAudioManager.onStartAudioPlayProcess();
			} catch (Exception e) {
				logger.e("startAudio onStartAudioPlayProcess error", e);
			}
		}

		if(mode != 1){
			if(audioRecordManager == null){
				audioRecordManager = AudioRecordManager.getInstance();
				audioRecordManager.initialize(mediaCtrl, context);
				audioRecordManager.SetLogAudioRecordReadEnable(logAudioRecordReadEnable);
				audioRecordManager.SetAudioSource(audioRecordAudioSource);
				audioRecordManager.setAudioType(audioType);
				audioRecordManager.SetAudioRescueProcessG(rescueProcessG);
				audioRecordManager.SetAudioEffect(
						acousticEchoCancelerEnable,
						noiseSuppressorEnable ,
						automaticGainControlEnable);
				audioRecordManager.start();

				try {
					PjmediaAudioManager.onStartAudioRecordProcess();
				} catch (Exception e) {
					logger.e("startAudio onStartAudioRecordProcess error", e);
				}

				//Menuettを送信する設定の場合のみ
				if(MainController.audioTestSettingInfo != null && MainController.audioTestSettingInfo.sendMenuett != 0){

					try {
						PjmediaAudioManager.onSetRecordTone(4, 14, 1, 0, 0, null);
					} catch (Exception e) {
						logger.e("startAudio onSetRecordTone error", e);
					}
				}
			}
		}

		// Set even when one of the static start calls failed, because those failures are only
		// logged.
		audioStarted = true;

		logger.t("startAudio end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Sets the flag and tells the native side. A failure there is logged and SUCCESS is still
	 * returned.
	 */
	public int startAudioPlayVoice(){
		logger.t("startAudioPlayVoice");

		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		playVoiceEnabled = true;

		try {
			PjmediaAudioManager.onSetPlayVoiceEnable(1);
		} catch (Exception e) {
			logger.e("startAudioPlayVoice onSetPlayVoiceEnable error", e);
		}

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Applies the flag to a running record manager and to the native side. With no record manager,
	 * only the native call and the field change take place.
	 */
	public int startAudioRecordVoice(){
		logger.t("startAudioRecordVoice");

		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		recordVoiceEnabled = true;

		if(audioRecordManager != null){
			audioRecordManager.setAudioRecordVoice(true);
		}

		try {
			PjmediaAudioManager.onSetRecordVoiceEnable(1);
		} catch (Exception e) {
			logger.e("startAudioRecordVoice onSetRecordVoiceEnable error", e);
		}

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * toneInfo must not be null, because the log line reads its fields before any check. Audio
	 * must have been started first, otherwise ERROR is returned.
	 */
	public int startPlayTone(int type, ToneInfo toneInfo)
	{
		logger.t("startPlayTone start"
				+" type:" + type
				+" tone:" + toneInfo.tone
				+" loop:"+ toneInfo.loop
				+" gain:" + toneInfo.gain
				+" wave:" + toneInfo.wave
				+" wavFilePath:" + toneInfo.wavFilePath);

		if(initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");
			return MediaControllerInfo.ERROR;
		}

		if (audioStarted != true) {
			logger.e("audio states error");
			return MediaControllerInfo.ERROR;
		}

		/* wavファイル指定時はファイルを検証 */
		if(toneInfo.wave != 0)
		{
			try{
				int errorCode = PjmediaAudioManager.onIsValidateWaveFile(toneInfo.wavFilePath);

				// -2 maps to PLAYTONE_FILEOPENERROR, and any other negative result maps to
				// PLAYTONE_BADWAVEFILE. Zero or positive continues to playback. If the check
				// itself throws, it is only logged and playback is still attempted.
				if(errorCode == -2){
					logger.e("startPlayTone file open error");
					return MediaControllerInfo.PLAYTONE_FILEOPENERROR;
				}else if(errorCode < 0){
					logger.e("startPlayTone bad wave file error");
					return MediaControllerInfo.PLAYTONE_BADWAVEFILE;
				}
			}catch(Exception e){
				logger.e("startPlayTone onIsValidateWaveFile error", e);
			}
		}

		try {
			// Chooses the tone channel. Any type of 100 or more uses channel 0, so 112 goes there
			// and not to channel 3. 12 uses channel 3 and 14 uses channel 2. Every other type uses
			// channel 1, so for example type 5 plays on channel 1 and is remembered in
			// playToneType1.
			if(type >= 100)
					PjmediaAudioManager.onSetPlayTone(0, toneInfo.tone, toneInfo.loop, toneInfo.gain, toneInfo.wave, toneInfo.wavFilePath);

			else if(type == 12)
					PjmediaAudioManager.onSetPlayTone(3, toneInfo.tone, toneInfo.loop, toneInfo.gain, toneInfo.wave, toneInfo.wavFilePath);

			else if(type == 14){
				// Only the types for channels 1 and 2 are remembered, so tones on channels 0 and 3
				// cannot be stopped through stopPlayTone by their type.
				playToneType2 = type;
					PjmediaAudioManager.onSetPlayTone(2, toneInfo.tone, toneInfo.loop, toneInfo.gain, toneInfo.wave, toneInfo.wavFilePath);
			}

			else {
				playToneType1 = type;
					PjmediaAudioManager.onSetPlayTone(1, toneInfo.tone, toneInfo.loop, toneInfo.gain, toneInfo.wave, toneInfo.wavFilePath);
			}
		} catch (Exception e) {
			// A failure to start the tone is logged only, and SUCCESS is still returned.
			logger.e("startPlayTone onSetPlayTone error", e);
		}

		logger.i("startPlayTone end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Managers are stopped, uninitialized and dropped so the next startAudio builds fresh ones
	 * from the current fields. Calling this when nothing is running only clears audioStarted and,
	 * for audioType 1, calls onStopPhs.
	 */
	public int stopAudio(){
		logger.t("stopAudio start");

		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		audioStarted = false;

		// The play side is torn down before the static play process is stopped, mirroring the
		// order used in startAudio.
		if(audioPlayManager != null){
			audioPlayManager.stopPlayAudio();
			audioPlayManager.Uninitialize();
			audioPlayManager = null;

			try {
				PjmediaAudioManager.onStopAudioPlayProcess();
			} catch (Exception e) {
				logger.e("stopAudio onStopAudioPlayProcess error", e);
			}
		}

		if(audioRecordManager != null){
		audioRecordManager.stop();
		audioRecordManager.uninitialize();
		audioRecordManager = null;

			// The record tone and the record process are stopped in one try block. If
			// onDestroyRecordTone throws, onStopAudioRecordProcess is skipped.
			try {

				//Menuettを送信する設定の場合のみ
				if(MainController.audioTestSettingInfo != null && MainController.audioTestSettingInfo.sendMenuett != 0){

					PjmediaAudioManager.onDestroyRecordTone(4);
				}

				PjmediaAudioManager.onStopAudioRecordProcess();
			} catch (Exception e) {
				logger.e("stopAudio onStopAudioRecordProcess error", e);
			}
		}

		// Uses the audioType stored by the last startAudio, matching the onStartPhs call made
		// there.
		if(audioType == 1){
			try {
				PjmediaAudioManager.onStopPhs();
			} catch (Exception e) {
				logger.e("stopAudio onStopPhs error", e);
			}
		}

		logger.t("stopAudio end");

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Clears the flag and disables native playback of the voice. A failure there is logged and
	 * SUCCESS is still returned.
	 */
	public int stopAudioPlayVoice(){
		logger.t("stopAudioPlayVoice");

		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		playVoiceEnabled = false;


		try {
			PjmediaAudioManager.onSetPlayVoiceEnable(0);
		} catch (Exception e) {
			logger.e("stopAudioPlayVoice onSetPlayVoiceEnable error", e);
		}

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Mirror of startAudioRecordVoice: it updates a running record manager if one exists and then
	 * the native side.
	 */
	public int stopAudioRecordVoice(){
		logger.t("stopAudioRecordVoice");

		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		recordVoiceEnabled = false;

		if(audioRecordManager != null){
			audioRecordManager.setAudioRecordVoice(false);
		}

		try {
			PjmediaAudioManager.onSetRecordVoiceEnable(0);
		} catch (Exception e) {
			logger.e("stopAudioRecordVoice onSetRecordVoiceEnable error", e);
		}

		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Matches type against the remembered types, checking channel 1 before channel 2, and clears
	 * the match before destroying that channel. Because 0 means nothing is remembered,
	 * stopPlayTone(0) with channel 1 idle still matches and destroys channel 1. SUCCESS is
	 * returned even when no type matches.
	 */
	public int stopPlayTone(int type){
		logger.t("stopPlayTone start [" + type + "]");
		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE){
			logger.e("Initialize states[" + initFlag + "] error");
			return MediaControllerInfo.ERROR;
		}

		try {
			if(type == playToneType1){
				playToneType1 = 0;
					PjmediaAudioManager.onDestroyPlayTone(1);
			}else if(type == playToneType2){
				playToneType2 = 0;
					PjmediaAudioManager.onDestroyPlayTone(2);
			}else {
				logger.e("tone type is unmatch error");
			}

		} catch (Exception e) {
			logger.e("stopPlayTone onDestroyPlayTone error", e);
		}
		logger.i("stopPlayTone end");
		return MediaControllerInfo.SUCCESS;
	}

	/**
	 * Allowed only from the initialized state. It resets the state and clears the shared instance,
	 * and it does not call stopAudio or change the managers.
	 */
	public int uninitialize(){
		logger.t("start uninitialize...");

		if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
			logger.e("Initialize states[" + initFlag + "] error");

			return MediaControllerInfo.ERROR;
		}

		initFlag = MediaControllerInfo.INITIALIZE_UNINITIALIZE;

		logger.t("exit uninitialize successfully.");

		// After this, getInstance returns null until another instance is constructed.
		mediaCtrl = null;

		return MediaControllerInfo.SUCCESS;
	}
}
