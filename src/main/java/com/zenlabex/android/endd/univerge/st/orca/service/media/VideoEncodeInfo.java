package com.zenlabex.android.endd.univerge.st.orca.service.media;

/**
 * 映像エンコード情報
 */
public class VideoEncodeInfo {

    /** プロファイル */
    public int profileLevel = 12;

    /** 映像の幅 */
    public int width = 320;
    /** 映像の高さ */
    public int height = 240;
    /** フレームレート */
    public int framerate = 15;
    /** 映像ビットレート */
    public int bitrate = 384;
    /** 映像Iフレーム間隔 */
    public int iFrameInterval = 1;

}
