/*
 * Keeps write and read indices and an available-byte count for a byte ring buffer.
 * handleAvailableCount adjusts the count under the object lock, and resetBuff zeroes the count and
 * both indices.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample;

public class MicRingBuffer {
	
	private final static String TAG = "MicRingBuffer";
	
	private int mWriteIndex;
	private int mReadIndex;
	// total byte size
	private int mTotalSize;
	private int mAvailableCount;
	private boolean mLoop;

	private synchronized void handleAvailableCount(int count) {
		mAvailableCount += count;
	}

	private void resetBuff() {
		mAvailableCount = 0;
		mWriteIndex = 0;
		mReadIndex = 0;
	}
}
