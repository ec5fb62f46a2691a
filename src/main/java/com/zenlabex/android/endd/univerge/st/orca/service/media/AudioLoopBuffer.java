/*
 * Keeps fixed-size frames of 16-bit samples in one circular array and overwrites the oldest frame
 * once the array is full. initialize must run before add or get, because it allocates the array
 * and derives the slot count. add writes at head plus count slots, while get and remove consume
 * from head.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

public class AudioLoopBuffer {

	public int loopBufferSize = 6400; 
	public short[] loopBuffer = null; 
	
	public int bufferSize = 320; 
	public int bufferCount = 0; 
	public int bufferMaxCount = 20; 
	public int bufferHead = 0; 
	
	/**
	 * Copies bufferSize samples into the next free slot. With the defaults (6400/320 = 20 slots),
	 * a full buffer with head 0 writes at (0+20*320)%6400 = 0, over the oldest frame. The count is
	 * then clamped back to 20 and head moves to 320.
	 */
	public void add(short[] shortBuffer){
		
		// Write pointer.
		int writeIndex = ( bufferHead + (bufferCount*bufferSize) ) % loopBufferSize;
		
		// Write buffer.
		System.arraycopy(shortBuffer, 0, loopBuffer, writeIndex, bufferSize); 
		
		bufferCount++;
		if(bufferCount>bufferMaxCount){
			bufferCount = bufferMaxCount;
			bufferHead += bufferSize;
			if(bufferHead>=loopBufferSize){
				bufferHead = 0;
			}
		}
	}

	public void clear(){
		bufferCount = 0;
		bufferHead = 0;
	}
	/**
	 * Returns false and leaves shortBuffer untouched when the buffer is empty. Otherwise it copies
	 * out the oldest frame and advances head, wrapping to 0 at the end of the array.
	 */
	public boolean get(short[] shortBuffer){
		boolean ret = false;
		
		if(bufferCount>0){
			System.arraycopy(loopBuffer, bufferHead, shortBuffer, 0 , bufferSize);
			bufferCount--;
			bufferHead += bufferSize;
			if(bufferHead>=loopBufferSize){
				bufferHead = 0;
			}
			ret = true;
		}
		
		return ret;
	}
	
	public int getCount(){
		return bufferCount;
	}

	/**
	 * 初期化.
	 */
	public void initialize(){
		loopBuffer = new short[loopBufferSize];
		// Slot count is the whole number of frames that fit, e.g. 6400/320 = 20.
		bufferMaxCount = loopBufferSize/bufferSize;
		bufferCount = 0;
		bufferHead = 0;
	}
	public void remove(){
		bufferCount--;
		bufferHead += bufferSize;
		if(bufferHead>=loopBufferSize){
			bufferHead = 0;
		}
	}
	/**
	 * ループバッファの解放
	 */
	public void uninitialize(){
		loopBuffer = null;
		bufferCount = 0;
		bufferHead = 0;
	}
}
