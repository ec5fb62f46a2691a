/*
 * Passes pjmedia video notifications and encoded or decoded data to the VideoController singleton,
 * which each method looks up on every call. When no controller exists, each method returns a
 * neutral value, PJ_SUCCESS or 0, instead of failing. Booleans use their own mapping here,
 * PJ_FALSE 1 and PJ_TRUE 0, and setDecodeData uses it to translate the controller's result.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

/**
 * pjmedia通知を受け取るためのクラス
 * 
 */
public class PjmediaVideoManager {

	public static final int PJ_SUCCESS				= 0;
	public static final int PJ_ERROR				= -1;
	public static final int PJ_ERROR_SIP_UPDATE		= -2;
	
	// Boolean definition at Native.
	public static final int PJ_FALSE		= 1;
	public static final int PJ_TRUE			= 0;

	public static int notifyKeyframeRequest() {
		VideoController media = VideoController.getInstance();
		if (media != null) {
			media.notifyKeyframeRequest();
		}
		
		return PJ_SUCCESS;
	}
	
	public static int notifyPacketLost(int sessionId) {
		VideoController media = VideoController.getInstance();
		if (media != null) {
			media.notifyPacketLost(sessionId);
		}
		
		return PJ_SUCCESS;
	}
	
	public static long getEncodeDataTimestamp() {
		VideoController media = VideoController.getInstance();
		// A missing controller gives timestamp 0, and getEncodeData likewise returns 0.
		if (media == null) return 0;
		
		return media.getEncodeDataTimestamp();
	}
	
	public static int getEncodeData(byte[] dst) {
		VideoController media = VideoController.getInstance();
		if (media == null) return 0;
		
		return media.getEncodeData(dst); 
	}
	
	public static int setDecodeData(byte[] data, int offset, long sequence, int rvi_frag) {
		VideoController media = VideoController.getInstance();
		if (media == null) return PJ_SUCCESS;
		
		// The mask keeps only the low 32 bits as an unsigned value: a sequence of -1 reaches the
		// controller as 4294967295.
		int result = media.setDecodeData(data, offset, (sequence & 0xFFFFFFFFL), rvi_frag);
		// A controller result of 1 (PJ_FALSE) maps to PJ_SUCCESS, and -2 passes through as
		// PJ_ERROR_SIP_UPDATE. Every other value, including 0, becomes PJ_ERROR.
		if (result == PJ_FALSE) {
			return PJ_SUCCESS;
		} else if (result == PJ_ERROR_SIP_UPDATE) {
			return PJ_ERROR_SIP_UPDATE;
		} else {
			return PJ_ERROR;
		}
	}
	public static int setRtpPacket(int nalu, int pos) {
		VideoController media = VideoController.getInstance();
		if (media == null) return PJ_SUCCESS;
		
		media.setRtpPacket(nalu, pos); 
		
		return PJ_SUCCESS;
	}
	
	public static int setEncodeProfileLevel(int profileLevel) {
		VideoController media = VideoController.getInstance();
		if (media == null) return PJ_SUCCESS;
		
		media.setEncodeProfileLevel(profileLevel); 
		
		return PJ_SUCCESS;
	}
	
}
