package com.zenlabex.android.endd.univerge.st.orca.service.media;

/**
 * 映像エンコード受信データ
 */
public class VideoEncodeData {
    /** データ有効長 */
    public int len = 0;
    /** 映像エンコードデータ */
    public byte[] buf = null;
    /** タイムスタンプ */
    public long timestamp = 0;

}
