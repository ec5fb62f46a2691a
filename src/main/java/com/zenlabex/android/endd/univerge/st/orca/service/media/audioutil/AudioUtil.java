/*
 * Static helpers for 16-bit PCM samples held in short arrays: they scale, compress, mix and
 * generate low-level noise, and saturate each result to the signed 16-bit range rather than
 * letting it wrap. Each method except CreateMuteBuffer changes its destination array in place, and
 * no state is kept between calls.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media.audioutil;

/**
 * 音声の音量調整を行うクラスです。
 */
public class AudioUtil {

    // 圧縮率
    private static final int MASTER_COMP_RATIO = 4;

    // スレッショルドレベル
    private static final int MASTER_COMP_THRESHOLD = 20000;

    /**
     * ゲイン調整を行う。
     *
     * @param pBuf バッファ。
     * @param param ゲイン値。
     */
    public static void ApplyGain(short[] pBuf, float param) {
        int len = pBuf.length;
        for (int i = 0; i < len; i++) {
            // The float product is truncated toward zero and then limited to -32768..32767, so
            // 20000 with gain 2.0 gives 40000, which is stored as 32767.
            int value = (int)((int)pBuf[i] * param);
            if(-32768 > value) value = -32768;
            if(32767  < value) value = 32767;

            pBuf[i] = (short)value;
        }
    }

    /**
     * スレッショルドを超える値を圧縮した上でゲイン調整を行う。
     *
     * @param pBuf バッファ。
     * @param param ゲイン値。
     */
    public static void ApplyGain2(short[] pBuf, float param) {
        int len = pBuf.length;
        for (int i = 0; i < len; i++) {
            int scaledValue = pBuf[i];
            // Samples beyond ±20000 keep only a quarter of their excess before the gain is
            // applied: 32000 becomes 20000 + 12000/4 = 23000, and -32000 becomes -23000. Integer
            // division truncates, so 20003 maps to 20000.
            if (scaledValue > 20000) {
                scaledValue = scaledValue - 20000;
                scaledValue = scaledValue / 4 + 20000;
            } else if (scaledValue < -20000) {
                scaledValue = scaledValue + 20000;
                scaledValue = scaledValue / 4 - 20000;
            }

            // Compression runs first, so for gains up to about 1.4 a full-scale input stays below
            // the clamp limits.
            int value = (int)(scaledValue * param);
            if (-32768 > value) value = -32768;
            if (32767  < value) value = 32767;

            pBuf[i] = (short)value;
        }
    }

    /**
     * バッファに一定レベルの雑音を作成する。
     *
     * @param bufferSize バッファサイズ
     * @return ミュートバッファ。
     */
    public static short[] CreateMuteBuffer(final int bufferSize) {
        // 12個の一様乱数の和から6を引いて雑音値とする
        short[] mute = new short[bufferSize];
        for (int i = 0; i < bufferSize; i++) {
            double val = 0;
            for (int j = 1; j <= 12; j++) {
                val += Math.random();
            }
            // The sum of twelve uniform values in [0,1) minus 6 is roughly normal with mean 0 and
            // variance 1. Truncating toward zero maps everything inside (-1,1) to 0, so most
            // samples are 0 and none leave -6..5.
            mute[i] = (short)(int)(val - 6.0);
        }
        return mute;
    }

    /**
     * バッファにゲイン調整を行いながらミキサーを行う
     * @param pDest 足し合わせ結果バッファ。
     * @param pTmp 足し合わせ元バッファ。
     * @param param ゲイン値。
     */
    public static void MixBufferWithGain(short[] pDest, short[] pTmp, float param) {
        // Only the overlapping length is mixed; any pDest samples past the end of pTmp stay
        // unchanged. Example: 30000 + 10000 × 0.5 = 35000, which clamps to 32767.
        int pcount = Math.min(pDest.length, pTmp.length);
        for (int i = 0; i < pcount; i++) {
            int value = (int)pDest[i] + (int)((int)pTmp[i] * param);
            if(-32768 > value) value = -32768;
            if(32767  < value) value = 32767;

            pDest[i] = (short)value;
        }
    }

    /**
     * バッファを足し合わせるミキサーを行う
     * @param pDest 足し合わせ結果バッファ。
     * @param pTmp 足し合わせ元バッファ。
     */
    public static void MixBuffer(short[] pDest, short[] pTmp) {
        // Same saturating sum as MixBufferWithGain, with a gain of 1 and no float step.
        int len = Math.min(pDest.length, pTmp.length);
        for (int i = 0; i < len; i++) {
            int value = (int)pDest[i] + (int)pTmp[i];
            if(-32768 > value) value = -32768;
            if(32767  < value) value = 32767;

            pDest[i] = (short)value;
        }
    }

    /**
     * 指定数値を指定範囲に収める。
     *
     * @param mn 下限値。
     * @param value 対象値。
     * @param mx 上限値。
     * @return mn以下及びmx以上値については下限値、上限値に置き換えられる。
     */
    private static short clamp(int mn, int value, int mx){
        // Applies min and then max, so when mn exceeds mx the result is mn. shortclamp(40000)
        // gives 32767.
        return (short)Math.max(mn,Math.min(mx,value));
    }

    /**
     * shortに収める。
     *
     * @param i 収めるintの値
     * @return shortに丸められた値。
     */
    private static short shortclamp(int i){
        return clamp(-32768, i, 32767);
    }
}
