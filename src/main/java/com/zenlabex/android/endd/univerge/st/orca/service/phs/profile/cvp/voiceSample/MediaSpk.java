/*
 * Receives speaker frames tagged with an 8-bit sequence number through playSpk and checks each
 * against the last accepted number. Each frame is classified as first, in order, gapped, wrapped
 * or duplicate. Accepted frames go into a FIFO queue with a derived timestamp, and a consumer
 * polls the queue through getPhsVoiceData. start resets statistics and sequence tracking, clears
 * the queue and enables reception; end disables reception and logs the statistics. writeSpk, start
 * and end lock the object itself, while the queue uses a separate lock, so polling never waits on
 * sequence processing.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample;

import android.os.SystemClock;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.SpecialLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaSpk {

    iMeRuLogger logger;
    public SpecialLogger specialLogger;

    /**
     * Holds the most recently constructed object; getInstance returns it, or null before any
     * construction.
     */
    private static MediaSpk instance;

    private boolean mLogRtpPacketEnable; // Rtpパケットログ出力許可フラグ

    /**
     * start resets this and every receive statistic below; end reports them.
     */
    private int recvPacketCount; // 受信パケット数
    private int recvPacketLossCount; // 受信SeqNo欠落回数
    private int recvPacketLossSizeMax; // 受信SeqNo欠落数MAX
    private int recvPacketLossSizeSum; // 受信SeqNo欠落数累計
    private int recvQueueSizeOverCount; // 受信Queueサイズオーバー回数
    private int recvSeqNoOverlapCount; // 受信SeqNo重複回数
    private int recvPacketReceiveDelayCount; // 受信受信時間遅延回数
    private long recvPacketReceiveDelayTimeMax; // 受信受信時間遅延MAX
    private int recvNullVoiceDestoyCount; // 受信時ハンドル無効化回数
    /**
     * While false, writeSpk discards frames, so only frames arriving between start and end are
     * processed.
     */
    private boolean isRecvStart = false;

    static final byte[] muteData = new byte[160];
    static {
        Arrays.fill(muteData, (byte)0x7f);
    }

    public MediaSpk() {

        this.logger = iMeRuLogger.getLogger("PhsRecvSocket");
        this.specialLogger = new SpecialLogger(this.logger);

        /** RTPパケット確認用ログ出力 */
        mLogRtpPacketEnable = false;

        recvPacketCount = 0;
        recvPacketLossCount = 0;
        recvPacketLossSizeMax = 0;
        recvPacketLossSizeSum = 0;
        recvQueueSizeOverCount = 0;
        recvSeqNoOverlapCount = 0;
        recvPacketReceiveDelayCount = 0;
        recvPacketReceiveDelayTimeMax = 0;
        recvNullVoiceDestoyCount = 0;

        this.lastLossLog = "";
        this.lastWriteTime = 0;
        this.lastRecvTime = 0;
        this.receiveDelay = 0;
        this.recvTimestamp = 0;
        this.phsVoiceDataQueue = new ArrayList<>();
        this.phsVoiceDataQueueSynchronize = new Object();
        this.dropCount = 0;

        instance = this;

        // -1 means no frame received yet; the next frame seeds both lastSeqNo and recvTimestamp.
        this.lastSeqNo = -1;
    }

    public static MediaSpk getInstance() {
        return instance;
    }

    /**
     * Spk受信パケット処理関数
     *
     * @param packet シーケンス番号
     * @param spkSpeex 音声データ
     */
    private synchronized void writeSpk(int packet, byte[] spkSpeex) {

        // A -1 sequence is discarded before the started check, so it changes no counter or timing
        // state.
        if (packet == -1 /* spk mute */) {
            this.logger.t("packet delete. seqNo is spk mute." + "\t" + packet);
            return;
        }

        if (!isRecvStart) {
            if (mLogRtpPacketEnable) {
                specialLogger.write("err" + "\t" + "recv is not start." + "\t" + packet);
            }
            return;
        }

        // The delay is measured from the end of the previous processed frame. After start,
        // lastWriteTime is 0, so the first frame reports 0.
        this.lastRecvTime = SystemClock.elapsedRealtime();
        if (this.lastWriteTime != 0) {
            this.receiveDelay = this.lastRecvTime - this.lastWriteTime;
        }
        else {
            this.receiveDelay = 0;
        }

        recvPacketCount++;
        // At level 3 or higher, or with the packet log on, every loss is recorded. At levels 1 and
        // 2, only losses of 3 or more frames are logged.
        int level = this.logger.getLevel();
        int seqNo = packet;

        if (this.lastSeqNo == -1) {
            this.logger.t("recv start");
            // 最初に受信
            this.recvTimestamp = seqNo;
            this.lastSeqNo = seqNo;
        }
        else if (seqNo > this.lastSeqNo) {
            // In-order case. With last 10 and seq 13, the timestamp advances 3 and lastSeqNo steps
            // to 11. Since 13 > 11, a loss of 2 (frames 11 to 12) is recorded, and lastSeqNo ends
            // at 13.
            this.recvTimestamp += (seqNo - this.lastSeqNo);
            this.lastSeqNo++;
            if (seqNo > this.lastSeqNo) {
                // 欠落
                int lossSize = seqNo - this.lastSeqNo;
                if (level >= 3 || mLogRtpPacketEnable) {
                    if (lossSize == 1) {
                        this.lastLossLog = "lost packet" + "\t" + this.lastSeqNo + "\t"
                                + 1;
                    }
                    else {
                        this.lastLossLog = "lost packet" + "\t" + this.lastSeqNo + "-"
                                + (seqNo - 1) + "\t" + lossSize;
                    }
                    if (!mLogRtpPacketEnable) {
                        this.logger.e(this.lastLossLog);
                    }
                }
                else if (level >= 1) {
                    // 欠落数が3以上の場合のみエラーログに出力する
                    if (lossSize >= 3) {
                        this.logger.e("lost packet" + "\t" + this.lastSeqNo + "-"
                                + (seqNo - 1) + "\t" + lossSize);
                    }
                }
                // 欠落統計情報
                this.recvPacketLossCount++;
                this.recvPacketLossSizeSum += lossSize;
                if (this.recvPacketLossSizeMax < lossSize) {
                    this.recvPacketLossSizeMax = lossSize;
                }
                this.lastSeqNo = seqNo;
            }
        }
        else {
            // 重複
            if (seqNo < 50 && this.lastSeqNo > 200) {
                // 254, 255，0, 1, 2の場合(255->0は正常 254-2が欠落)
                this.recvTimestamp += (255 - this.lastSeqNo + seqNo) + 1;
                // Wrap case, taken when seq is below 50 and last is above 200. With last 254 and
                // seq 2, the timestamp advances 4 and the loss is 3, logged as 255-1. With last
                // 255 and seq 0, the loss is 0 and the timestamp advances 1. Any other seq not
                // above last is treated as a duplicate.
                int lossSize = 255 - this.lastSeqNo + seqNo;
                if (lossSize > 0) {
                    // 欠落
                    String lossRange = ((this.lastSeqNo + 1) % 256) + "-"
                            + ((seqNo + 255) % 256) + "\t" + lossSize;
                    if (level >= 3 || mLogRtpPacketEnable) {
                        this.lastLossLog = "lost packet" + "\t" + lossRange;
                        if (!mLogRtpPacketEnable) {
                            this.logger.e(this.lastLossLog);
                        }
                    }
                    else if (level >= 1 && lossSize >= 3) {
                        this.logger.e("lost packet" + "\t" + lossRange);
                    }
                    // 欠落統計情報
                    this.recvPacketLossCount++;
                    this.recvPacketLossSizeSum += lossSize;
                    if (this.recvPacketLossSizeMax < lossSize) {
                        this.recvPacketLossSizeMax = lossSize;
                    }
                }
                this.lastSeqNo = seqNo;
            }
            else {
                // With level below 3 and the packet log off, a duplicate returns here. It is
                // neither counted nor does it stamp lastWriteTime.
                if (level < 3 && !mLogRtpPacketEnable) {
                    return;
                }
                if (mLogRtpPacketEnable) {
                    specialLogger.write("del" + "\t" + spkSpeex.length + "\t" + seqNo
                            + "\t" + this.receiveDelay + "\t" + ""
                            + "\t" + "packet delete. seqNo overlap");
                }
                else {
                    this.logger.t("packet delete. seqNo overlap." + "\t" + seqNo);
                }
                this.recvSeqNoOverlapCount++;
                this.lastWriteTime = SystemClock.elapsedRealtime();
                return;
            }
        }

        // 受信データをキューに格納
        long timestamp = this.recvTimestamp * 160 % 4294967295L; // オーバーフロー回避
        // The timestamp is 160 units per frame, so recvTimestamp 5 gives 800. The modulus keeps
        // the value within 0 to 4294967294.
        this.addPhsVoiceData(spkSpeex, seqNo, timestamp);

        if (mLogRtpPacketEnable) {
            specialLogger.write("recv" + "\t" + spkSpeex.length + "\t" + seqNo
                    + "\t" + this.receiveDelay + "\t" + timestamp + "\t"
                    + this.lastLossLog);
            // The pending loss text is attached to this recv line and then cleared, so each loss
            // appears once in the packet log.
            if (this.lastLossLog.length() > 0) {
                this.lastLossLog = "";
            }
        }

        // Arrival gaps of 1000 ms or more are counted, and the largest gap is kept for end's
        // report.
        if (this.receiveDelay >= 1000) {
            // 受信間隔が長い
            if (!mLogRtpPacketEnable) {
                this.logger.e("receive delay too long." + "\t" + seqNo + "\t" + this.receiveDelay + "ms");
            }
            this.recvPacketReceiveDelayCount++;
            if (this.recvPacketReceiveDelayTimeMax < this.receiveDelay) {
                this.recvPacketReceiveDelayTimeMax = this.receiveDelay;
            }
        }
        this.lastWriteTime = SystemClock.elapsedRealtime();
    }

    // SPK受信データ格納用キュー
    private List<PhsVoiceData> phsVoiceDataQueue;
    /**
     * Separate lock for the queue only, so addPhsVoiceData, getPhsVoiceData and initPhsVoiceData
     * do not contend with the object's own lock.
     */
    private Object phsVoiceDataQueueSynchronize;
    /**
     * Frames discarded since the last report. It is logged and reset by the first add that finds
     * room.
     */
    int dropCount;

    /**
     * Frame count since the first frame, advanced by sequence distance. Lost frames still advance
     * it, so timestamps stay spaced by real sequence.
     */
    long recvTimestamp;
    long lastRecvTime;
    long lastWriteTime;
    int lastSeqNo;
    long receiveDelay;
    String lastLossLog;

    /**
     * The caller's array reference is queued as is, and len is always 160 whatever the array
     * length. Calling this directly bypasses the sequence checks.
     */
    public void addPhsVoiceData(byte[] spkSpeex, int seqNo, long timestamp) {

        PhsVoiceData spkData = new PhsVoiceData();
        spkData.buf = spkSpeex;
        spkData.len = 160;
        spkData.seq = seqNo;
        spkData.timestamp = timestamp;

        synchronized (phsVoiceDataQueueSynchronize) {
            // The queue holds at most 21 frames. When a 22nd arrives, the oldest is discarded
            // first, so the consumer gets the newest audio.
            if (this.phsVoiceDataQueue.size() > 20) {
                this.phsVoiceDataQueue.remove(0);
                this.dropCount++;
                this.recvQueueSizeOverCount++;
            }
            else {
                // Reported only once the queue has room again, so a burst of drops produces one
                // log line with the total.
                if (this.dropCount > 0) {
                    this.logger.e("addPhsVoiceData queue size error." + "\t" + "remove count" + "\t" + this.dropCount);
                    this.dropCount = 0;
                }
            }
            this.phsVoiceDataQueue.add(spkData);
        }
    }

    /**
     * 外部からのSPK再生繰り返し開始関数
     * @return true 正常、 false 異常を表す戻り値
     */
    public synchronized boolean start() {

        // receiveDelay and recvTimestamp are not reset here; both are recomputed from the first
        // frame because lastSeqNo and lastWriteTime are cleared.
        logger.t("MediaSpk start");
        if (mLogRtpPacketEnable) {
            specialLogger.start("AudioPhsRecv");
            specialLogger.write("start\t" + "Len" + "\t" + "SeqNo" + "\t" +
                    "WaitTime" + "\t" + "TimeStamp" + "\t" + "Comment");
        }

        this.recvPacketCount = 0;
        this.recvPacketLossCount = 0;
        this.recvPacketLossSizeMax = 0;
        this.recvPacketLossSizeSum = 0;
        this.recvQueueSizeOverCount = 0;
        this.recvSeqNoOverlapCount = 0;
        this.recvPacketReceiveDelayCount = 0;
        this.recvPacketReceiveDelayTimeMax = 0;
        this.recvNullVoiceDestoyCount = 0;

        this.lastSeqNo = -1;
        this.lastWriteTime = 0;
        this.lastRecvTime = 0;
        this.lastLossLog = "";

        this.isRecvStart = true;
        // 再生する音声の受信用キューを初期化
        initPhsVoiceData();

        return true;
    }

    /**
     * Spk再生繰り返し終了関数
     *
     * @return true 正常、異常終了判別戻り値
     */
    public synchronized boolean end() {

        // The queue is not cleared, so frames already queued stay available to getPhsVoiceData
        // until the next start.
        isRecvStart = false;
        logger.t("MediaSpk end. " +
                "\t" + "Recv" + "\t" + this.recvPacketCount +
                "\t" + "Loss" + "\t" + this.recvPacketLossCount +
                "\t" + "LossSizeMax" + "\t" + this.recvPacketLossSizeMax +
                "\t" + "LossSizeSum" + "\t" + this.recvPacketLossSizeSum +
                "\t" + "QueueSizeOver" + "\t" + this.recvQueueSizeOverCount +
                "\t" + "SeqNoOverlap" + "\t" + this.recvSeqNoOverlapCount +
                "\t" + "Dlay" + "\t" + this.recvPacketReceiveDelayCount +
                "\t" + "DlayTimeMax" + "\t" + this.recvPacketReceiveDelayTimeMax +
                "\t" + "Null" + "\t" + this.recvNullVoiceDestoyCount);
        if (mLogRtpPacketEnable) {
            specialLogger.stop();
        }
        return true;
    }

    /**
     * 再生対象の音声データを保持しているキューより1つを取り出して返す。
     * 再生対象データがない場合はnullを返す。
     * @return PhsVoiceData 再生対象の音声データを返す
     */
    public PhsVoiceData getPhsVoiceData() {

        // Never blocks; returns null when the queue is empty, and otherwise removes and returns
        // the oldest frame.
        PhsVoiceData spkData = null;

        synchronized (phsVoiceDataQueueSynchronize) {
            if (this.phsVoiceDataQueue.size() > 0) {
                // 先頭のキューからデータを取り出して返す
                // 返したデータは、キューより削除する
                spkData = this.phsVoiceDataQueue.remove(0);
            }
        }
        return spkData;
    }

    /**
     * 再生対象の音声データを保持しているキューのバッファを初期化する
     */
    public void initPhsVoiceData() {

        // Clearing dropCount together with the queue stops a stale drop report after restart.
        synchronized (phsVoiceDataQueueSynchronize) {
            phsVoiceDataQueue.clear();
            dropCount = 0;
        }
    }

    /**
     * 外部からのスピーカーに対する音声再生> 送り出し関数
     *
     * @param data 音声データ
     * @param seqNo シーケンス番号
     */
    public void playSpk(byte[] data, int seqNo) {

        // Null data is ignored silently and counts toward no statistic.
        if (data != null) {
            writeSpk(seqNo, data);
        }

    }

    /**
     * 外部からの設定関数(RTPパケット出力)
     *
     * @param flag パケット確認ログ出力可否設定(true:出力する、false:出力しない)
     */
    public void setLogRtpPacketEnable(boolean flag) {
        // Takes effect for the next frame; the log file itself is opened only in start.
        logger.t("setLogRtpPacketEnable flag:" + flag);
        mLogRtpPacketEnable = flag;
    }

}
