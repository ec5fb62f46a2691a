package com.zenlabex.android.endd.univerge.st.orca.service.media.tonegen;

/**
 * Tone Generatorのエラーコードを定義するクラス。
 */
public class ToneGenerator {
    /** Generic error. */
    public static final int FTERR_GENERICERROR           = -1;
    /** File could not be opened. */
    public static final int FTERR_FILEOPENERROR          = -2;
    /** File seek error */
    public static final int FTERR_FILESEEKERROR          = -3;
    /** File header too short */
    public static final int FTERR_FILEHEADERTOOSHORT     = -4;
    /** File is not wav riff file */
    public static final int FTERR_FILEISNOTWAVERIFF      = -5;
    /** File is not PCM mono 16bit 16khz */
    public static final int FTERR_FILEISNOTPCMMONO16BIT16KHZ = -6;
    /** Out of memory. */
    public static final int FTERR_OUTOFMEMORY            = -7;
}
