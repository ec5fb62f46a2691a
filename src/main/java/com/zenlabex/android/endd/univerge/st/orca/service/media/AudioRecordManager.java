/*
 * Singleton that drives microphone capture for calls. initialize records the controller and
 * context and marks the manager initialized. start builds an AudioCaptureProcess with its
 * AudioRecord, and the caller's thread then runs process(), which blocks in a read loop until stop
 * or uninitialize raises its exit flag. Each 20 ms frame goes either to
 * PjmediaAudioManager.onRecord (audioType 0) or to PHS encoding through MediaMic (audioType 1).
 * The setters store mute, voice-enable, audio-source, effect and logging options in fields that
 * the capture code reads, some only at start and some on every frame.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.audioutil.RecodingManager;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaMic;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class AudioRecordManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static AudioRecordManager instance = new AudioRecordManager();

    public final static AudioRecordManager getInstance(){
        return instance;
    }
	
	/** mediaController */
	private MediaController mediaCtrl = null;
	
    /** logger */
    iMeRuLogger logger = iMeRuLogger.getLogger("MediaController");
    
    /** context */
    private Context mContext = null;
    
    /** AudioSource	*/
    private int m_AudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION; //AudioSource.VOICE_COMMUNICATION=7
    
    AudioRecordManager() {
    	logger.t("AudioRecordManager constructor");
    	mContext = null;
    	mediaCtrl = null;
    }
	
	/** 初期化状態 false:uninitalize true:initalize */
	private boolean m_initializeState = false;
	/** 開始状態 false:stop true:start */
	private boolean m_startState = false;
	/** ロックオブジェクト */
	Object lock = new Object();
    
	/**
	 * Builds a capture object only when none exists, and returns 0 if one is already present. If
	 * AudioRecordInit fails, its nonzero code is returned and the object is dropped, so a later
	 * start tries again from scratch.
	 */
	private int initAudioRecord() {
	    
	    if(m_CaptureProcess == null)
	    {
	    	m_CaptureProcess = new AudioCaptureProcess();
		    int nRet = m_CaptureProcess.AudioRecordInit();
		    if( nRet != 0 )
		    	m_CaptureProcess = null;
		    return nRet;
	    }
	    return 0;
	}
    
	
  	/**
  	 * Controller and context are overwritten on every call, even a repeated one. A repeat only
  	 * logs an error, and the method always returns 0.
  	 */
  	public int initialize(MediaController _mediaController, Context ctx)
  	{
  	    int nRet = 0;
  	    
        logger.t("initialize");
  	       
  	    mediaCtrl = _mediaController;
  	    mContext = ctx;
  	    
        // The lock keeps the initialized flag consistent with uninitialize, which changes it under
        // the same lock.
        synchronized (lock)
        {
          	if(!m_initializeState)
          	{
  	            m_initializeState = true;
          	}
  	        else
  	        {
  	    	    logger.e("m_initializeState error");
  	        }
        }
        return nRet;
    }

    /**
     * Returns 1 when start has not created a capture object. Otherwise it blocks on the calling
     * thread for the whole capture session and returns process()'s result, so start must come
     * first.
     */
    public int process()
    {
    	if(m_CaptureProcess == null)
    		return 1;
	    return m_CaptureProcess.process();
    }
    
    
    public int setAudioRecordVoice(boolean flag){
    	logger.t("setAudioRecordVoice flag:"+flag);
    	// Read by the capture loop on every frame; while this is false, frames are read from the
    	// device and discarded.
    	recordVoice = flag;
    	return 1;
    }
    
    
    public int setAudioType(int type){
    	logger.i("setAudioType type:" + type);
    	// 0 sends frames to the VoIP path and 1 to the PHS path. The capture loop checks it when
    	// recording starts, on each frame and again after stopping.
    	audioType = type;
    	return 1;
    }

    private int mMute = MainControllerInfo.MIC_MUTE_OFF;
    private float micGain = 1;
    boolean recordVoice = false;
    /** 0: VoIP, 1: PHS */
    int audioType = 0;
    
    /**
	 * MUTE設定
	 * @param mute
	 */
	public int setMute ( int mute )
	{
		logger.t("setMute["+mute+"]");
		// Compared with MIC_MUTE_ON on each frame; while muted, every forwarded frame is all
		// zeros.
		mMute = mute;
		return 0;
	}
	
    /**
	 * 送信ボリューム設定
	 * @param volume
	 */
	public int setVolume (float volume)
	{
		int ret = 1;
		logger.t("setVolume vol:"+volume);
		micGain = volume;
		return ret;
	}
    
	public int start() {

		int nRet = 0;
		    
		logger.t("start");

		// Returns 0 on success, 1 if already started and 2 if setting up AudioRecord fails.
		// Recording itself only begins once process() runs.
		if(m_startState==false){

			// Audio device initialization
		    if( initAudioRecord() == 0 )
            {
            	m_startState = true;
            	nRet = 0;
            }
            else
            {
            	nRet = 2;
            	logger.e("initAudioRecord error");
            }
        }
        else
        {
            nRet = 1;
          	logger.e("m_startState error");
        }
	    return nRet;
	}

    public int stop()
    {
  	    logger.t("stop");

  	    // Only raises the exit flag; it does not wait. process() finishes its current read, then
  	    // stops and releases the AudioRecord itself. The reference is dropped here so the next
  	    // start builds a fresh capture object.
  	    if(m_startState == true)
  	    {
            if( m_CaptureProcess != null ) {
            	m_CaptureProcess.ExitThread();
            	m_CaptureProcess = null;
            }
            else
            {
            	logger.e("m_CaptureProcess is null error");
            }

  	    	m_startState = false;
  	    }
  	    else
  	    {
            logger.e("m_startState error");
  	    }
  	    return 0;
    }

    public int uninitialize() {

	    logger.t("uninitialize");
	    // Also signals the running capture loop to exit and drops the capture object, but
	    // m_startState is left as it was.
	    synchronized (lock) {
	        /* initalize状態の場合 */
	        if (m_initializeState == true) {
	            if( m_CaptureProcess != null )
	            	m_CaptureProcess.ExitThread();
            	m_CaptureProcess = null;
	            m_initializeState = false;
	        } else {
	            logger.e("m_initializeState error");
	        }
	    }
	    return 0;
    }
	
	private AudioCaptureProcess m_CaptureProcess;
    
    

    
    private boolean mLogAudioRecordReadEnable = false;
	public void SetLogAudioRecordReadEnable(boolean enable)
	{
		// Read once after recording starts; when true, every forwarded frame is also written to a
		// file named from the current time plus "_rec".
		mLogAudioRecordReadEnable = enable;
	}
    
    
    
  	private int mAudioRescueProcessG = MainControllerInfo.AUDIO_SETTING_AUDIO_RESCUE_PROCESS_G_DEFAULT;
  	public void SetAudioRescueProcessG(int g)
  	{
		// Number of reads, counted from the start of capture, whose frames are zeroed. With G = 5,
		// the first 5 reads (5 × 20 ms = 100 ms) go out as silence; this product is what the start
		// log prints as "mute".
		mAudioRescueProcessG = g;
  	}
    
	/**
	 * Set AudioSource 
	 *  1.MIC = 1
	 *  2.CAMCORDER = 5
	 *  3.DEFAULT = 0
	 *  4.VOICE_CALL = 4
	 *  5.VOICE_COMMUNICATION = 7
	 *  6.VOICE_UPLINK = 2
	 *  7.VOICE_DOWNLINK = 3
	 *  8.VOICE_RECOGNITION = 6
	 */
    public int SetAudioSource(int _mode)
    {
    	int ret = 1;
    	// Accepts only the listed MediaRecorder sources and returns 0; any other value returns 1
    	// and keeps the previous source. The new source applies at the next AudioRecordInit.
    	if(_mode==MediaRecorder.AudioSource.CAMCORDER
    	|| _mode==MediaRecorder.AudioSource.DEFAULT
    	|| _mode==MediaRecorder.AudioSource.MIC
    	|| _mode==MediaRecorder.AudioSource.VOICE_CALL
    	|| _mode==MediaRecorder.AudioSource.VOICE_COMMUNICATION
    	|| _mode==MediaRecorder.AudioSource.VOICE_DOWNLINK
    	|| _mode==MediaRecorder.AudioSource.VOICE_RECOGNITION
    	|| _mode==MediaRecorder.AudioSource.VOICE_UPLINK ){
    		m_AudioSource = _mode;
    		ret = 0;
    	}
    	return ret;
    }
    
    private boolean mAcousticEchoCancelerEnable = false;
    private boolean mNoiseSuppressorEnable = false;
    private boolean mAutomaticGainControlEnable = false;
    /**
     * Flags are read only in AudioRecordInit, so they must be set before start to affect a
     * session.
     */
    public void SetAudioEffect(boolean aec, boolean ns, boolean agc)
    {
    	mAcousticEchoCancelerEnable = aec;
    	mNoiseSuppressorEnable = ns;
    	mAutomaticGainControlEnable = agc;
    }

    
    /**
     * One capture session, created by start. AudioRecordInit prepares the recorder, process() runs
     * it on the caller's thread, and ExitThread may be called from another thread to end it. Every
     * path out of process() releases what was acquired through AudioRecordUninit.
     */
    class AudioCaptureProcess
    {
        private AudioRecord m_AudioRec;

        private final int AUDIO_DATASIZE_MS = 20;
    	/**
    	 * 20 ms × 320 / 20 = 320 samples per frame, which matches 16000 Hz × 0.02 s.
    	 */
    	private final int AUDIO_DATASIZE_SAMPLE =
    		AUDIO_DATASIZE_MS * 320 / 20;	// 20ms = 320 samples at 16kHz

        private int m_nBufferSize;
        private AcousticEchoCanceler m_aec = null;
        private NoiseSuppressor m_ns = null;
        private AutomaticGainControl m_agc = null;
        
        private short[] m_sBuffer;
        private int m_nSampleRate = 16000;

        /**
         * volatile because ExitThread writes it from another thread while the read loop polls it.
         */
        private volatile boolean m_bContinue = true;
        
        /**
         * Reused on every PHS frame as the encoder output that is handed to MediaMic.
         */
        byte[] encodedBuffer = new byte[160];

        RecodingManager recodingManager = null;
        
        /**
         * getMinBufferSize returns a byte count or an error code. On error, 1 is returned and no
         * AudioRecord is created. The size is raised to at least 320 before it is passed to
         * AudioRecord. Effects are attached only when at least one is enabled and the session id
         * is positive.
         */
        @SuppressLint("MissingPermission")
        public int AudioRecordInit() {

            int nRet = 0;
            // Reset so that a fresh session's loop runs until ExitThread is called.
            m_bContinue = true;

            m_nBufferSize = AudioRecord.getMinBufferSize(m_nSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	        if ((m_nBufferSize == AudioRecord.ERROR_BAD_VALUE) ||
	        	(m_nBufferSize == AudioRecord.ERROR))
            {
		        nRet = 1;
		        logger.e("getMinBufferSize error [" + m_nBufferSize + "]");
	        }
	        logger.t("AudioRecord BufferSize=" + m_nBufferSize +" AUDIO_DATASIZE_SAMPLE="+AUDIO_DATASIZE_SAMPLE);

	        if( m_nBufferSize < AUDIO_DATASIZE_SAMPLE )
	        {
	        	m_nBufferSize = AUDIO_DATASIZE_SAMPLE;
	        }

	        if( nRet == 0)
	        	m_AudioRec = new AudioRecord(m_AudioSource, m_nSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, m_nBufferSize);
        	m_sBuffer = new short[AUDIO_DATASIZE_SAMPLE];
        	
	        if( nRet == 0 && ( mAcousticEchoCancelerEnable || mNoiseSuppressorEnable || mAutomaticGainControlEnable ) )
	        {
	            int id = m_AudioRec.getAudioSessionId();

	            if( id > 0 )
	            {
	            	if( mAcousticEchoCancelerEnable )
	            	{
	            		setAcousticEchoCanceler(id);
	            	}
	            	
	            	if( mNoiseSuppressorEnable )
	            	{
	            		setNoiseSuppressor(id);
	            	}
	            	
	            	if( mAutomaticGainControlEnable )
	            	{
	            		setAutomaticGainControl(id);
	            	}
	            }
	            else
	            {
	            	logger.e("AudioRecord session ID error");
	            }
	        }

	        return nRet;
        }

        public void AudioRecordUninit() {

    	    try {
        	    // release is wrapped so that a failure here still lets the log file and effects be
        	    // released below.
        	    m_AudioRec.release();
    	    } catch (Exception e) {
    	           logger.e("AudioRecord release error.", e);
    	    }
            m_AudioRec = null;
            m_sBuffer = null;

            if( recodingManager != null)
            {
            	recodingManager.closeRecodingFile();
            	recodingManager = null;
        		logger.t("end SpecialLog");
            }

            if( m_aec != null )
            	m_aec.release();
            if( m_ns != null )
            	m_ns.release();
            if( m_agc != null )
            	m_agc.release();
            m_aec = null;
            m_ns = null;
            m_agc = null;
        
        }

        public void ExitThread() {
        	m_bContinue = false;
        }

        /**
         * Runs in fixed phases: wait for the recorder to initialize, start recording, optionally
         * open the log file, wait for the recording state, start MediaMic for PHS, loop over
         * reads, stop, wait for the stopped state, then release. It always returns 0, including
         * when a wait phase gives up.
         */
        public int process() {

        	int nRet = 0;
        	int nCount = 0;

            android.os.Process.setThreadPriority(AppCommonSetting.sysAudioThreadPriority);

        	logger.t("AudioCaptureThread start. mute:"+AUDIO_DATASIZE_MS*mAudioRescueProcessG);
        	logger.i("AudioCaptureThread ThreadPriority:" + AppCommonSetting.sysAudioThreadPriority);
        	
	        // nCount reaches 10 after nine 100 ms sleeps, so the wait gives up after about 900 ms,
	        // or at once if exit is requested. Resources are released before returning.
	        while( (m_AudioRec.getState() != AudioRecord.STATE_INITIALIZED) )
		    {
	    		nCount++;
		    	if( m_bContinue == false || nCount >= 10 )
		        {
	            	logger.e("AudioCaptureThread AudioRecord initialize error.");
		        	AudioRecordUninit();
		    	    return 0;
		        }
	            try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					logger.e("AudioCaptureThread InterruptedException [" + e.toString() + "]");
				}
	        }

        	m_AudioRec.startRecording();
        	logger.t("AudioCaptureThread recording start");
        	if(mLogAudioRecordReadEnable)
        	{
        		logger.t("AudioCaptureThread start SpecialLog");
        		recodingManager = new RecodingManager();
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", MainControllerInfo.DATE_FORMAT_LOCALE);
                String recodingFileName = sdf.format(new Date())+"_rec";
                if(!recodingManager.createRecodingFile(recodingFileName, m_nSampleRate))
        		{
                	logger.e("AudioCaptureThread createRecodingFile error");
        			recodingManager = null;
        		}
        	}

		    // Checks the state before the limit, so a recorder that is already recording passes
		    // with no sleep; otherwise this has the same limit of about 900 ms as the
		    // initialization wait.
		    for(nCount=1 ; true ; nCount++)
	        {
	        	if( m_AudioRec.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
		        	break;
		    	if( m_bContinue == false || nCount >= 10 )
		        {
	            	logger.e("AudioCaptureThread AudioRecord startRecording error.");
		        	AudioRecordUninit();
		    	    return 0;
		        }
	            try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					logger.e("AudioCaptureThread InterruptedException [" + e.toString() + "]");
				}
	        }
			
			 if (audioType == 1) {
				 MediaMic mMicPhs = MediaMic.getInstance();
				 if (mMicPhs != null) {
					 mMicPhs.start();
				 }
			 }
         
        	int count = 0;
        	int offset = 0;
        	int nLength = 0;
       	
            // Each read blocks for up to 320 samples into the start of m_sBuffer. count includes
            // reads that are discarded, so the zeroing window of mAudioRescueProcessG frames
            // counts from the first read and not from when voice is enabled.
            while(m_bContinue) {
            	try{
                	nLength = m_AudioRec.read(m_sBuffer, offset, AUDIO_DATASIZE_SAMPLE);

                	count++;
                	if(count==1) {
                		logger.t("AudioCaptureThread read started");
                	}

                    // Recorded data is dropped until voice recording is enabled.
                    if( recordVoice == false )
                    {
                    	// Skips forwarding but still loops back to check m_bContinue, so stop
                    	// works while voice is disabled.
                    	continue;
                    }
                	// Zeroes the whole buffer, so downstream still receives a frame of the same
                	// length, as silence.
                	if( count <= mAudioRescueProcessG || mMute == MainControllerInfo.MIC_MUTE_ON )
                	{
                	    Arrays.fill(m_sBuffer, (short) 0);
                	}
            	}
            	catch( Exception e )
            	{
                	logger.e("read error" , e);
            	}

                // 録音済データを読み込んだサンプル数分だけ入力する.
                if(nLength > 0) {
                	// Only the nLength samples actually read are logged and sent on the VoIP path.
                	// The PHS path encodes the buffer only while MediaMic's send flag is set.
                	if(recodingManager!=null)
                		recodingManager.write(m_sBuffer, nLength);

                    if (audioType == 0) {
                        PjmediaAudioManager.onRecord(m_sBuffer, nLength);
                    }else{
                        MediaMic mMicPhs = MediaMic.getInstance();
                        if (mMicPhs != null) {
                            if( mMicPhs.getSendFlag() == true ) {
                                PjmediaAudioManager.onEncodePhs(m_sBuffer,encodedBuffer);
                                mMicPhs.readComplete(encodedBuffer);                        	
                            }
                        }
                    }
                }
            }
            
        	// After the loop ends, the recorder is stopped, MediaMic is ended for PHS, and the
        	// code waits for the stopped state.
        	m_AudioRec.stop();
        	logger.t("AudioCaptureThread recording stop");
            
        	if (audioType == 1) {
                MediaMic mMicPhs = MediaMic.getInstance();
                if (mMicPhs != null) {
                    mMicPhs.end();
                }
            }
        	// 録音中から録音中でない状態まで待機
        	for( nCount=1 ; true ; nCount++  )
		    {
	        	// After nine sleeps (about 900 ms) the wait gives up with an error log, and
	        	// resources are released anyway.
	        	if( m_AudioRec.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED )
		        	break;
		    	if( nCount < 10 )
		        {
		            try
		            {
						Thread.sleep(100);
					} 
		            catch (InterruptedException e) 
		            {
						logger.e("AudioCaptureThread InterruptedException [" + e.toString() + "]");
					}
		        }
		        else
		        {
	                logger.e("AudioCaptureThread AudioRecord stop error.");
	                break;
		        }
	        }

		    AudioRecordUninit();

			
		    logger.t("AudioCaptureThread end count[" + count + "]");
			
		    return nRet;
	    }

    	/**
    	 * Creates the effect on the recorder's session and enables it. An unavailable effect, a
    	 * null result or any exception is only logged, so capture continues without it. The noise
    	 * suppressor and gain control setters below follow the same pattern.
    	 */
    	public void setAcousticEchoCanceler(int id) {
    		try{
    		    if( AcousticEchoCanceler.isAvailable() )
    		    {
    		    	m_aec = AcousticEchoCanceler.create(id);
    		    	if( m_aec != null )
    		    	{
    		    		m_aec.setEnabled(true);
    		    		logger.i("AcousticEchoCanceler is enable");
    		    	}
    		    	else
    		    	{
    		    		logger.e("AcousticEchoCanceler is null error");
    		    	}
    		    }
    		    else
    		    {
    		    	logger.e("device is not implements AcousticEchoCanceler");
    		    }
    		}
    		catch( IllegalArgumentException e ){
    			logger.e("IllegalArgumentException error",e);
    		}
    		catch( Exception e ){
    			logger.e("Exception error",e);
    		}
    	}

    	public void setNoiseSuppressor(int id)
    	{
    		try{
    		    if( NoiseSuppressor.isAvailable())
    		    {
    		    	m_ns = NoiseSuppressor.create(id);
    		    	if( m_ns != null )
    		    	{
    		    		m_ns.setEnabled(true);
    		    		logger.i("NoiseSuppressor is enable");
    		    	}
    		    	else
    		    	{
    		    		logger.e("NoiseSuppressor is null error");
    		    	}
    		    }
    		    else
    		    {
    		    	logger.e("device is not implements NoiseSuppressor");
    		    }
    		}
    		catch( IllegalArgumentException e ){
    			logger.e("IllegalArgumentException error",e);
    		}
    		catch( Exception e ){
    			logger.e("Exception error",e);
    		}
    		
    	}

    	public void setAutomaticGainControl(int id)
    	{
    		try{
    		    if( AutomaticGainControl.isAvailable() )
    		    {
    		    	m_agc = AutomaticGainControl.create(id);
    		    	if( m_agc != null )
    		    	{
    		    		m_agc.setEnabled(true);
    		    		logger.i("AutomaticGainControl is enable");
    		    	}
    		    	else
    		    	{
    		    		logger.e("AutomaticGainControl is null error");
    		    	}
    		    }
    		    else
    		    {
    		    	logger.e("device is not implements AutomaticGainControl");
    		    }
    		}
    		catch( IllegalArgumentException e ){
    			logger.e("IllegalArgumentException error",e);
    		}
    		catch( Exception e ){
    			logger.e("Exception error",e);
    		}
    		
    	}
    	
    }

}
