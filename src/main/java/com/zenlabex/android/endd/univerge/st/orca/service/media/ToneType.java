/*
 * Defines the integer tone codes: NONE 0x00, public tones 0x01 to 0x0F, and DTMF tones 0x64 to
 * 0x73. Two checks sort a code into DTMF or normal tone. Their String overloads parse decimal text
 * with Integer.parseInt before running the same check.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

public final class ToneType {
	// Tone Type
	public static final int NONE					= 0x00;
	// Normal public tone
	public static final int DIAL_TONE				= 0x01;
	public static final int BUSY_TONE				= 0x02;
	public static final int SERVICESET_TONE			= 0x03;
	public static final int RINGBACK_TONE			= 0x04;
	public static final int SECOND_DIAL_TONE		= 0x05;
	public static final int HOLD_TONE				= 0x06;
	public static final int REC_TONE				= 0x07;
	public static final int REC_RESTART_TONE		= 0x08;
	public static final int RECFILE_WARNING_TONE	= 0x09;
	public static final int RECFILE_ERROR_TONE		= 0x0A;
	public static final int INCOMING_IDENTIFICATION_TONE	= 0x0B;
	public static final int HANDOVER_TONE			= 0x0C;
	public static final int DIAL_PUSH_TONE			= 0x0D;
	public static final int CALL_WAITING_TONE		= 0x0E;
	public static final int FAST_BUSY_TONE			= 0x0F;
	// DTMF public tone
	public static final int DTMF_TONE_0			= 0x64;
	public static final int DTMF_TONE_1			= 0x65;
	public static final int DTMF_TONE_2			= 0x66;
	public static final int DTMF_TONE_3			= 0x67;
	public static final int DTMF_TONE_4			= 0x68;
	public static final int DTMF_TONE_5			= 0x69;
	public static final int DTMF_TONE_6			= 0x6A;
	public static final int DTMF_TONE_7			= 0x6B;
	public static final int DTMF_TONE_8			= 0x6C;
	public static final int DTMF_TONE_9			= 0x6D;
	public static final int DTMF_TONE_A			= 0x6E;
	public static final int DTMF_TONE_B			= 0x6F;
	public static final int DTMF_TONE_C			= 0x70;
	public static final int DTMF_TONE_D			= 0x71;
	public static final int DTMF_TONE_HASH		= 0x72;
	public static final int DTMF_TONE_STAR		= 0x73;


	/**
	 * All sixteen DTMF codes are listed, which covers the unbroken range 0x64 (100) to 0x73 (115).
	 * Any other value, including NONE and the public tones, returns false.
	 */
	public static final boolean isDTMF(int type) {
		switch(type) {
		case DTMF_TONE_0:
		case DTMF_TONE_1:
		case DTMF_TONE_2:
		case DTMF_TONE_3:
		case DTMF_TONE_4:
		case DTMF_TONE_5:
		case DTMF_TONE_6:
		case DTMF_TONE_7:
		case DTMF_TONE_8:
		case DTMF_TONE_9:
		case DTMF_TONE_A:
		case DTMF_TONE_B:
		case DTMF_TONE_C:
		case DTMF_TONE_D:
		case DTMF_TONE_HASH:
		case DTMF_TONE_STAR:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Only DIAL_TONE counts as a normal tone here; BUSY_TONE (2) and every other public tone
	 * return false.
	 */
	public static final boolean isNormalTone(int type) {
		switch(type) {
		case DIAL_TONE:
			return true;
		default:
			return false;
		}
	}

	public static final boolean isDTMF(String type) {
		// Integer.parseInt expects decimal text: "100" gives true, while "0x64" or a null string
		// throws NumberFormatException.
		return isDTMF(Integer.parseInt(type));
	}

	public static final boolean isNormalTone(String type) {
		// "1" parses to DIAL_TONE and returns true; non-numeric text throws NumberFormatException,
		// as in the DTMF overload.
		return isNormalTone(Integer.parseInt(type));
	}
}
