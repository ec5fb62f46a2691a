/*
 * Reassembles a received byte stream into packets using a fixed 8192-byte ring buffer:
 * putCvpBuffer appends bytes, wrapping at the array end, then getFromCvpBuffer drains every
 * complete packet now buffered. Packets tagged "VOC" are fixed 164-byte frames whose payload goes
 * to the speaker with a sequence number, while packets tagged "CMD" carry a two-byte big-endian
 * length and their body goes to the PhsManager. The read index, write index and stored length are
 * shared state that each append and drain updates together, so calls must not overlap.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaMic;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample.MediaSpk;

public class BtReadBuff {

	// 受信バッファリング処理

	// Logger
	iMeRuLogger logger = iMeRuLogger.getLogger( "PhsController" );
  // VOC受信チェックサム判定 true 有効 false 無効
  public boolean isRecvChksumEnable = false;

	// バッファ
	// CVPヘッダ+VOC+チェックサムの受信バッファ サイズ アライメント8の倍数
	private byte[] mCvpBuffer = new byte[8192];	// 2^13
	// チェックサム判定用バッファ
	private byte[] mChecksumBuffer = new byte[3];
	// CVPヘッダ+VOC+チェックサムの受信バッファキャパシティ
	private final int mBuffCapacity = mCvpBuffer.length;

	// レングス
	// Bufferに格納されたバイト数
	private int mCvpBufferLen = 0;

	// インデックス
	// 読み出し開始位置
	private int mCvpBufferReadStart = 0;
	// 書き込み開始位置
	private int mCvpBufferWriteStart = 0;

	/**
	 * Receives the 160-byte payload of each VOC packet with its sequence number.
	 */
	MediaSpk speaker;
	MediaMic mic;
	/**
	 * Receives the data of each CMD packet, which starts at the sequence byte.
	 */
	PhsManager phsManager;

	public BtReadBuff(MediaSpk speaker, MediaMic mic,PhsManager phsManager){
		this.speaker = speaker;
		this.mic = mic;
		this.phsManager = phsManager;
	}

  /** VOCのチェックサムを取り出し、VOCパケットのデータを計算してチェックサムが一致しているか確認する
   * @param cvpIndex VOCパケットの先頭位置
   * @param length バッファに格納されたバイト数
   * @return 読み飛ばすチェックサムのバイト数（チェックサム無しの場合は0）
   */
  private int checksumVoc(int cvpIndex, int length) {
    int askChksum = 0;
    int cvpChksum = 0;
    int checkIndex = 0;
    for (int i = 0;i < 3;i++) {
      checkIndex = cvpIndex+i+0xa4;
      // Offsets past the array end wrap to the start, since the frame may straddle the ring
      // boundary.
      if(checkIndex  >= mBuffCapacity)  checkIndex  -= mBuffCapacity;
      mChecksumBuffer[i] = mCvpBuffer[checkIndex];
    }
    // VOCの直後に次のVOC/CMDヘッダが続く場合はチェックサム無し
    if(length > 0xa6 && ((mChecksumBuffer[0] == 'V' && mChecksumBuffer[1] == 'O' && mChecksumBuffer[2] == 'C')
                         || (mChecksumBuffer[0] == 'C' && mChecksumBuffer[1] == 'M' && mChecksumBuffer[2] == 'D'))) {
      // Only with more than 166 bytes buffered is the third byte real data, so a VOC or CMD tag at
      // offset 164 means this frame has no checksum and nothing extra is skipped.
      return 0;
    }
    // The two bytes after the frame are a big-endian code that must add to the unsigned byte sum
    // of the 164 frame bytes to give exactly 0x10000; a sum of 0x1234 needs a code of 0xEDCC.
    cvpChksum = (mChecksumBuffer[0] & 0xff) << 8;
    cvpChksum += mChecksumBuffer[1] & 0xff;
    for (int i = 0;i < 0xa4;i++) {
      checkIndex = cvpIndex+i;
      if(checkIndex  >= mBuffCapacity)  checkIndex  -= mBuffCapacity;
      askChksum += mCvpBuffer[checkIndex] & 0xff;
    }
    if((cvpChksum + askChksum) != 0x10000) {
      // The sequence number is the fourth header byte, after the three tag bytes.
      int seqNo = mCvpBuffer[(cvpIndex+3 >= mBuffCapacity) ? cvpIndex+3-mBuffCapacity : cvpIndex+3] & 0xff;
      if(speaker.specialLogger != null)
        speaker.specialLogger.write("err\tVOC checksum error.\tseqNo:"+ seqNo +" sum:"+askChksum + " ckCode:" + cvpChksum);
      return 2;
    }
    return 2;
  }
	/** Bufferからの読み出し
	 * @return 読み出したVOCパケット数
	 */
	private int getFromCvpBuffer() {
		int readCount = 0;

		// Each pass extracts one complete packet at the read index; the loop ends once the
		// buffered bytes cannot form a complete known packet, leaving them for the next append,
		// and returns how many VOC packets were delivered.
		while(true) {
			// ヘッダ長さ
			int headerLen = 3;
			// CVPパケット長さ
			int cvpPacketLen = 0;
			// 読み飛ばすチェックサム長さ
			int checksumLen = 0;
			// VOC区別子
			boolean isVoc = false;

			// CVPデータ長さが最短データの長さよりも短い時は判定しない
			if (mCvpBufferLen >= 7) {

				// ヘッダ判定
				int readIndex = mCvpBufferReadStart;
				// 読み出し位置がバッファ終端の場合
				if (readIndex == mCvpBuffer.length) {
					// The first six bytes are peeked one by one, wrapping each index, without
					// moving the read index.
					readIndex = 0;
				}
				byte data0 = mCvpBuffer[readIndex];
				readIndex++;
				if (readIndex == mCvpBuffer.length) {
					readIndex = 0;
				}
				byte data1 = mCvpBuffer[readIndex];
				readIndex++;
				if (readIndex == mCvpBuffer.length) {
					readIndex = 0;
				}
				byte data2 = mCvpBuffer[readIndex];
				readIndex++;
				if (readIndex == mCvpBuffer.length) {
					readIndex = 0;
				}
				byte data3 = mCvpBuffer[readIndex];
				readIndex++;
				if (readIndex == mCvpBuffer.length) {
					readIndex = 0;
				}
				byte data4 = mCvpBuffer[readIndex];
				readIndex++;
				if (readIndex == mCvpBuffer.length) {
					readIndex = 0;
				}
				byte data5 = mCvpBuffer[readIndex];
				// VOC needs all 164 frame bytes buffered; its header is the tag plus a sequence
				// byte, leaving 160 payload bytes.
				if (mCvpBufferLen >= 0xA4 &&
					data0 == 'V' &&
					data1 == 'O' &&
					data2 == 'C') {
					// VOC
					headerLen = 4;
					// CVPパケット長さ取得
					cvpPacketLen = 164;
					isVoc = true;
          // With checksums on, 166 bytes are needed; with fewer, the packet length is cleared so
          // the loop returns and waits.
          if (isRecvChksumEnable && mCvpBufferLen >= 0xa6) {
				    checksumLen = checksumVoc(mCvpBufferReadStart,mCvpBufferLen);
          } else if (isRecvChksumEnable) {
            // チェックサム未到達のため次回受信まで待機
            cvpPacketLen = 0;
          }
				} else if (data0 == 'C' &&
						data1 == 'M' &&
						data2 == 'D') {
					// CMD
					// CVPパケット長さ取得
					int contentLen = (data4 & 0xFF);
					contentLen <<= 8;
					contentLen += (data5 & 0xFF);
					// The total is the 6-byte header plus the content; length bytes 0x00 0x0A give
					// a 16-byte packet.
					cvpPacketLen = contentLen + 6;
					// 1CMD以上データがバッファリングされている場合のみ
					if (mCvpBufferLen < cvpPacketLen) {
						// 現状のデータでは完全なCMDパケット未到達
						cvpPacketLen = 0;
					}
				} else {
					// CVPヘッダ異常
					logger.e("unknown header error. header:" + (data0 & 0xFF) + "-" + (data1 & 0xFF) + "-" + (data2 & 0xFF));
				}
			}
			// Zero also covers an unknown header, which is logged but leaves the read index where
			// it was.
			if (cvpPacketLen <= 0) {
				// 解析データなし
				return readCount;
			}
			// データ部読み出し
			int dataLen = cvpPacketLen - headerLen;
			// For CMD the header is only the three tag bytes, so the data keeps the sequence and
			// length bytes ahead of the content.
			byte[] subData = new byte[dataLen];
			int seqNo = 0;
			// バッファキャパシティ範囲内に切り出し可能
			if (mBuffCapacity >= (mCvpBufferReadStart + cvpPacketLen)) {
				seqNo = mCvpBuffer[mCvpBufferReadStart + headerLen - 1] & 0xff;
				System.arraycopy(mCvpBuffer, (mCvpBufferReadStart + headerLen), subData, 0, dataLen);
				// Any checksum bytes are skipped too, and the index wraps to stay below capacity.
				mCvpBufferReadStart += (cvpPacketLen + checksumLen);
				if (mCvpBufferReadStart >= mBuffCapacity) {
					mCvpBufferReadStart -= mBuffCapacity;
				}
			} else {
				// 0バッファリード可能長さ
				int zeroLen = mBuffCapacity - mCvpBufferReadStart;
				// 第一バッファリード可能長さ
				int firstLen = cvpPacketLen - zeroLen;
				// ヘッダ区間まで切り出し可能
				if (zeroLen > headerLen) {
					// The packet straddles the array end, so the data is copied in two pieces; a
					// VOC read at 8100 copies 88 bytes from the tail, then 72 from the start.
					seqNo = mCvpBuffer[(mCvpBufferReadStart + headerLen - 1)] & 0xff;
					System.arraycopy(mCvpBuffer, (mCvpBufferReadStart + headerLen), subData, 0, zeroLen - headerLen);
					System.arraycopy(mCvpBuffer, 0, subData, (zeroLen - headerLen), firstLen);
				} else {
					// ヘッダ区間まで切り出し不可
					int headerLenLocal = headerLen - zeroLen;
					// The header itself straddles the end; a VOC at 8190 has its sequence byte at
					// index 1 and its 160 data bytes from index 2, while zero here means the
					// sequence byte is the last array byte.
					if (headerLenLocal == 0) {
						seqNo = mCvpBuffer[mBuffCapacity - 1] & 0xff;
					} else {
						seqNo = mCvpBuffer[headerLenLocal - 1] & 0xff;
					}
					System.arraycopy(mCvpBuffer, headerLenLocal, subData, 0, firstLen - headerLenLocal);
				}
				// The new read index counts from the array start, past the wrapped bytes and any
				// checksum.
				mCvpBufferReadStart = firstLen + checksumLen;
				if (mCvpBufferReadStart >= mBuffCapacity) {
					mCvpBufferReadStart -= mBuffCapacity;
				}
			}
			// バッファレングス更新
			mCvpBufferLen -= (cvpPacketLen + checksumLen);
			// データ転送
			if (isVoc) {
				// 通話データ
				speaker.playSpk(subData,seqNo);
				// 本バッファリング処理でのVOC読み出しカウント
				readCount++;
			} else {
				// CMD
				phsManager.onRead(subData,subData.length);
			}
		}
	}

	/** バッファリセット異常時に必要
	 */
	private void resetBuff() {
		// Drops every buffered byte, including any partial packet.
		mCvpBufferLen = 0;
		mCvpBufferReadStart = 0;
		mCvpBufferWriteStart = 0;
	}

   /** 受信データを追加
    * @param data 追加データ
    * @param length 追加データ幅
    */
    public void putCvpBuffer(final byte[] data, int length) {
		int nextCvpLen = mCvpBufferLen + length;
		// On overflow both the buffered bytes and the new data are discarded, so the drain below
		// finds nothing.
		if(nextCvpLen  > mBuffCapacity) {
			logger.e("Cvp buffer overflow error. nextCvpLen:" + nextCvpLen + "len:" + length);
			resetBuff();
		} else {
			// バッファキャパシティ範囲内で書き込み
			if (mBuffCapacity > (mCvpBufferWriteStart + length)) {
				// The strict comparison keeps the write index below capacity: data that exactly
				// reaches the end takes the split path, where the second copy is empty and the
				// index becomes 0.
				System.arraycopy(data, 0, mCvpBuffer, mCvpBufferWriteStart, length);
				mCvpBufferWriteStart += length;
			} else {
				// 0バッファ書込可能幅
				int capacity0 = mBuffCapacity - mCvpBufferWriteStart;
				// 第一バッファ書込可能幅
				int capacity1 = length - capacity0;
				System.arraycopy(data, 0, mCvpBuffer, mCvpBufferWriteStart, capacity0);
				// バッファ先頭から書き込み
				System.arraycopy(data, capacity0, mCvpBuffer, 0, capacity1);
				mCvpBufferWriteStart = capacity1;
			}
			// バッファ占用長さ設定
			mCvpBufferLen += length;
		}
		// 読み出し処理
		getFromCvpBuffer();
	}	

}
