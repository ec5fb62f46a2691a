/*
 * Parses an incoming-call payload into public fields and supplies decodeSjisField, the decoder for
 * length-prefixed Shift_JIS text that the other parsers in this package share. parseIncomingInfo
 * walks the buffer with one index. Each text field is a length byte followed by that many bytes,
 * which go to decodeSjisField with a size limit. Single bytes are read directly, with a bounds
 * check before each read. The signal byte is read only when
 * BtComsMiscellaneous.getInterfaceVersion() exceeds 11.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class BtComsCalledNoInfo
{
	public String mCallingNumber    = null;
	public String mCallingSubAddress= null;
	public byte   mPi = 0;
	public byte   mCs = 0;
	public String mDisplay          = null;
	public byte   mSignal           = 0; /**< read only when the interface version is above 11 */
	
	/**
	 * Returns "" when length is zero or negative. Returns null when nothing remains after offset,
	 * when length exceeds limit or the bytes left, or when decoding throws. Otherwise it returns
	 * the kept bytes decoded as SJIS.
	 */
	static String decodeSjisField(byte[] fromBuf, int offset, int length, int limit)
	{
		String result = "";
		boolean appended;
		int     iLength, rLength;
		
		rLength = (fromBuf.length - offset > 0) ? fromBuf.length - offset : 0;
		
		if(length <= 0) {
			return result;
		}
		if(rLength <= 0 || length > limit || length > rLength) {
			return null;
		}
		
		try {
			appended = false;
			iLength = 0;
			
			// count the control characters that are dropped (second bytes of SJIS double-byte chars are kept)
			for(int i=0; i<length; i++) {
				int c = fromBuf[offset + i] & 0xff;
				
				if(appended == false) {
					// A lead byte in 0x81..0x9f or 0xe0..0xff sets appended, so the next byte
					// skips the drop test and is always kept.
					if(c >= 0x81 && (c < 0xa0 || c >= 0xe0)) {
						appended = true;
					}
					else if(c == 0xa0 || c < 0x20) {
						iLength++;
					}
				} else {
					appended = false;
				}
			}
			// Worked case: the bytes 0x0e 0x31 0x0f drop the two shift bytes, leaving aLength 1,
			// and the second pass stores 0x31 as 0xb1. If every byte is dropped, result stays "".
			int aLength = length - iLength;
			if(aLength > 0) {
				byte[] strBuf = new byte[aLength];
				
				int index    = 0;
				appended = false;
				boolean hKatakana = false;
				
				// 0x0e / 0x0f switch half-width katakana shifting on and off
				for(int i=0; i<length; i++) {
					int highlightChar = fromBuf[offset + i];
					int c = fromBuf[offset + i] & 0xff;
					
					if(c == 0x0e) {
						hKatakana = true;
					}
					else if(c == 0x0f) {
						hKatakana = false;
					}
					else if(appended == false) {
					
						if(c >= 0x81 && (c < 0xa0 || c >= 0xe0)) {
							strBuf[index++] = (byte)highlightChar;
							appended = true;
						}
						else if(c != 0xa0 && c >= 0x20) {
							if(hKatakana) {
								// A space stays 0x20 even while shifting is on.
								if(c == 0x20) {
									strBuf[index++] = (byte)highlightChar;
								}
								else
								{
									strBuf[index++] = (byte)(highlightChar + 0x80);
								}
							}
							else {
								strBuf[index++] = (byte)highlightChar;
							}
						}
					}
					else {
						strBuf[index++] = (byte)highlightChar;
						appended = false;
					}
				}
				result = new String(strBuf, "SJIS");
			}
			return result;
		}
		catch(Exception ex) {
			iMeRuLogger.getLogger("PhsController").e("string error", ex);
		}
		return null;
	}

	/**
	 * The layout is [len][number ≤32][len][subaddress ≤32][pi][cs][len][display ≤80], then one
	 * signal byte when the interface version exceeds 11. On BC_FORMAT_ERROR, fields parsed earlier
	 * keep their new values.
	 */
	int parseIncomingInfo(byte[] message)
	{
		int rc = BtComsConstants.BC_OK;

		int idx = 0;
		int calledNumberlen;
		
		if(message.length <= 0) {
			return BtComsConstants.BC_FORMAT_ERROR;
		}

		calledNumberlen = message[idx++] & 0xff;
		mCallingNumber = decodeSjisField(message, idx, calledNumberlen, 32);
		//guard against the number being too long
		if (null == mCallingNumber) {
			rc = BtComsConstants.BC_FORMAT_ERROR;
			return rc;
		}

		idx += calledNumberlen;

		// Each check comes before the next byte is read. A field that ends exactly at the buffer
		// end fails here, because more bytes must follow it.
		if (message.length <= idx) {
			return BtComsConstants.BC_FORMAT_ERROR;
		}

		int subaddresslen = message[idx++] & 0xff;
		mCallingSubAddress = decodeSjisField(message, idx, subaddresslen, 32);
		//guard against the number being too long
		if (null == mCallingSubAddress) {
			rc = BtComsConstants.BC_FORMAT_ERROR;
			return rc;
		}

		idx += subaddresslen;
		if (message.length <= idx) {
			return BtComsConstants.BC_FORMAT_ERROR;
		}

		mPi = message[idx++];

		if (message.length <= idx) {
			return BtComsConstants.BC_FORMAT_ERROR;
		}

		mCs = message[idx++];

		if (message.length <= idx) {
			return BtComsConstants.BC_FORMAT_ERROR;
		}

		int displaylen = message[idx++] & 0xff;
		mDisplay = decodeSjisField(message, idx, displaylen, 80);
		//guard against the string being too long
		if (null == mDisplay) {
			rc = BtComsConstants.BC_FORMAT_ERROR;
			return rc;
		}

		idx += displaylen;
		
		if (BtComsMiscellaneous.getInterfaceVersion() > 11) {
			if (message.length <= idx) {
				return BtComsConstants.BC_FORMAT_ERROR;
			}
			
			mSignal = message[idx++];
		}

		return rc;
	}
}
