/*
 * Frames each 160-byte microphone chunk into a 164-byte packet and sends it through the owning
 * PhsManager's writePcm. The packet has a 3-byte header and a one-byte rolling sequence number.
 * readComplete drops chunks unless setSendFlag(true) has been called. start resets the sent and
 * error counters and opens the packet log; end writes those counters to the log and closes the
 * packet log. The logging flag is read separately in start, writeToBtSpp and end, not captured
 * once per session.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample;

import android.os.SystemClock;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.SpecialLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsManager;

public class MediaMic {

    iMeRuLogger logger;
    public SpecialLogger specialLogger;

    /**
     * Overwritten by every constructor call, so getInstance returns the most recently built
     * object, or null before any.
     */
    private static MediaMic instance;
    private PhsManager mOwner;
    private boolean mLogRtpPacketEnable;

    /**
     * Counts every send attempt, including failed ones, so it is always at least sendErrorCount.
     */
    private long sendPacketCount;
    private int sendErrorCount;
    private boolean sendFlag;
    /**
     * Neither start nor end resets this, so numbering continues across sessions. Only the low 8
     * bits are sent, so the sequence wraps from 255 to 0.
     */
    private int mSeqNo;

    public MediaMic(PhsManager owner) {

        this.logger = iMeRuLogger.getLogger("PhsSendSocket");
        this.specialLogger = new SpecialLogger(this.logger);

        /** RTPパケット確認用ログ出力 */
        mLogRtpPacketEnable = false;

        sendPacketCount = 0;
        sendErrorCount = 0;
        this.sendFlag = false;
        this.mSeqNo = 0;

        mOwner = owner;

        instance = this;
    }

    public static MediaMic getInstance() {
        return instance;
    }

    /**
     * 送信終了関数
     *
     * @return true 正常, false 異常
     */
    public synchronized boolean end() {

        // Always returns true; the packet log is closed only if logging is enabled at this moment.
        logger.t("MediaMic end." + "\t" + "Send" +
                "\t" + sendPacketCount + "\t" + "Error" + "\t" + sendErrorCount);
        if (mLogRtpPacketEnable) {
            specialLogger.stop();
        }

        return true;
    }

    public boolean getSendFlag() {
        return this.sendFlag;
    }

    /**
     * Mic音声読み込み完了時に呼び出されるコールバック
     *
     * @param micPackets 読み込んだMic音声データ(160バイト)
     */
    public void readComplete(byte[] micPackets) {

        // A dropped chunk does not advance mSeqNo, so the receiver sees no gap for time spent with
        // sending off.
        if(!this.sendFlag){
            return;
        }

        byte[] speex = new byte[164];

        // micPackets must hold at least 160 bytes or arraycopy throws. Any bytes past 160 are
        // ignored, and the audio starts at offset 4, after the header.
        System.arraycopy(micPackets, 0, speex, 4, 160);

        // ヘッダ セット
        speex[0] = 0x56;    // header(+0) ['V']
        speex[1] = 0x4F;    // header(+1) ['O']
        speex[2] = 0x43;    // header(+2) ['C']
        // For example, mSeqNo 300 gives 300 & 0xFF = 44.
        speex[3] = (byte)(mSeqNo&0xFF);   // seq(+3)
        mSeqNo++;

        this.writeToBtSpp(speex);
    }

    /**
     * 外部からの設定関数(RTPパケット出力)
     *
     * @param flag パケット確認ログ出力可否設定(true:出力する、false:出力しない)
     */
    public void setLogRtpPacketEnable(boolean flag) {
        logger.t("setLogRtpPacketEnable flag:" + flag);
        mLogRtpPacketEnable = flag;
    }

    /**
     * 外部からの設定関数(Tx送信をフラグON/OFF)
     *
     * @param startFlag true ON, false OFF
     */
    public void setSendFlag(boolean startFlag) {
        this.sendFlag = startFlag;
    }

    /**
     * 外部からのTX生成繰り返し開始関数
     *
     * @return true 正常, false 異常
     */
    public synchronized boolean start() {

        // Neither mSeqNo nor sendFlag is reset here.
        logger.t("MediaMic start.");

        if (mLogRtpPacketEnable) {
            specialLogger.start("AudioPhsSend");
            specialLogger.write("start\t" + "Len" + "\t" + "SeqNo" + "\t" +
                    "WaitTime" + "\t" + "Comment");
        }

        sendPacketCount = 0;
        sendErrorCount = 0;

        return true;
    }

    /**
     * Updated only while packet logging is on, and used only to compute the gap between
     * consecutive logged sends.
     */
    private long lastWriteTime = 0;

    public void writeToBtSpp(byte[] speex) {

        // A false return counts as an error, but the packet still counts in sendPacketCount.
        boolean ret = mOwner.writePcm(speex);
        if (!ret) {
            logger.e("MediaMic send error.");
            sendErrorCount++;
        }
        sendPacketCount++;
        if (sendPacketCount == 1) {
            logger.t("send start.");

        }

        if (mLogRtpPacketEnable) {
            // Pcmパケットのログを出力する
            long nowTime = SystemClock.elapsedRealtime();
            long waitTime = 0;
            // The first packet after start logs a wait of 0; sends at 1000 ms and 1020 ms log 20.
            if (sendPacketCount > 1) {
                waitTime = nowTime - lastWriteTime;
            }
            lastWriteTime = nowTime;
            if (ret) {
                // Masking with 0xFF turns the signed byte back into 0 to 255, so sequence 200 is
                // logged as 200, not -56.
                specialLogger
                        .write("send\t" + speex.length + "\t" + ((int) speex[3] & 0xFF) + "\t" + waitTime);
            } else {
                specialLogger
                        .write("err\t" + speex.length + "\t" + ((int) speex[3] & 0xFF) + "\t" + waitTime);
            }
        }
    }

}
