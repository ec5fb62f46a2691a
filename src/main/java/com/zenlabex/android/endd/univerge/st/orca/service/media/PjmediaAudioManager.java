/*
 * Connects audio handling to pjmedia. The static native methods call into native code for tones,
 * volume, voice enabling, PCM record and play buffers, and PhS framing. The plain static methods
 * forward notifications to the AudioRecordManager, AudioPlayManager and MediaController
 * singletons. Every one of those Java-side methods returns PJ_SUCCESS, whatever the singleton
 * does.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

/**
 * pjmedia通知を受け取るためのクラス
 * 
 */
public class PjmediaAudioManager {
	public static final int PJ_SUCCESS		= 0;
	public static final int PJ_ERROR		= -1;
	/**
	 * The direction codes combine as bits: CAPTURE 1 plus PLAYBACK 2 gives CAPTURE_PLAYBACK 3.
	 */
	public static final int PJMEDIA_DIR_CAPTURE = 1;
	public static final int PJMEDIA_DIR_PLAYBACK = 2;
	public static final int PJMEDIA_DIR_CAPTURE_PLAYBACK = 3;

	// Boolean definition at Native.
	public static final int PJ_FALSE		= 0;
	public static final int PJ_TRUE			= 1;
	
	public native static int	onSetPlayVoiceEnable(int activeSlotCount);
	public native static int	onSetRecordVoiceEnable(int enableId);
	public native static int	onSetRecordTone(int castType, int number, int tone, int repeat,int dtmf_type,String file_name);
	public native static int	onSetPlayTone(int castType, int number, int tone, int repeat,int dtmf_type,String file_name);
	public native static int	onGetJbufSize();
	public native static int	onSetRecordVolume(float level);
	public native static int	onSetPlayVolume(float level);
	public native static int	onDestroyRecordTone(int idx);
	public native static int	onDestroyPlayTone(int idx);
	public native static int	onIsValidateWaveFile(String filename);
	public native static int	onRecord(short[] buffer, int length);
	public native static int	onPlay(short[] buffer);
	public native static int	onStartAudioRecordProcess();
	public native static int	onStopAudioRecordProcess();
	public native static int	onStartAudioPlayProcess();	
	public native static int	onStopAudioPlayProcess();	
	public native static int	onStartPhs(int audio_id, int ch, int lc, int ma);
	public native static int	onStopPhs();
	public native static int	onPutFramePhs(byte[] in, int outlen, long timestamp);
	public native static int	onEncodePhs(short[] in, byte[] out);
	
	// PJSIP AUDIO callback
	public static int recordProcess() {
		// All the work goes to the record manager singleton, and nothing it does changes the
		// return value, so callers always get PJ_SUCCESS.
		AudioRecordManager.getInstance().process();
		
		return PJ_SUCCESS;
	}

	public static int playProcess() {
		// This mirrors recordProcess for the playback side, with the same fixed PJ_SUCCESS result.
		AudioPlayManager.getInstance().process();
		
		return PJ_SUCCESS;
	}
	
	// 音声停止通知
	public static int stopAudio() {
		MediaController media = MediaController.getInstance();
		// With no MediaController instance there is nothing to stop, so this returns success
		// without side effects.
		if (media == null) return PJ_SUCCESS;

		// Teardown runs in a fixed order: the tone stop with argument 0 first, then playback
		// voice, then record voice, and finally the controller's overall audio stop.
		media.stopPlayTone(0);
		media.stopAudioPlayVoice();
		media.stopAudioRecordVoice();
		media.stopAudio();

		return PJ_SUCCESS;
	}
	
	// PhS音声パケットロス通知
	public static int notifyPacketLostRate(int total, int lost) {
		MediaController media = MediaController.getInstance();
		// The total and lost counts pass through unchanged. A missing controller drops the
		// notification without notice, but the method still returns PJ_SUCCESS.
		if (media != null) {
			media.notifyPacketLostRate(total, lost);
		}
		return PJ_SUCCESS;
	}

}
