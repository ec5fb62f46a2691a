/*
 * Records 16-bit PCM samples to a raw file. When it is closed, the samples are copied into a file
 * with the same path plus ".wav", placed after a header from createHeader, and the raw file is
 * deleted. Call createRecodingFile first, then write as often as needed, then closeRecodingFile.
 * The first sets the stream and file fields that the other two use, and the last resets them.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media.audioutil;

import android.os.Environment;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 録音したストリームをWAVファイルに変換するクラスです。
 * なお、データのwriteはshort配列をリトルエンディアンのバイトで行います。
 */
public class RecodingManager {
    /** ログクラスです。 */
    private iMeRuLogger logger = iMeRuLogger.getLogger("MediaController");

    /** 録音用ファイルです。 */
    private File recFile = null;

    /** 録音用ファイルパスです。 */
    private String recFilePath = "";

    /** ファイル出力ストリームです。 */
    private FileOutputStream out = null;

    /** バッファストリームです。 */
    private BufferedOutputStream bos = null;

    /** データ出力ストリームです。 */
    private DataOutputStream dos = null;

    /** サンプル書き込み用バッファです。 */
    byte[] sampleBytes = {0, 0};

    /** サンプリングレートです。 */
    private int mSampleRate = 16000;

    /**
     * データ出力用ヘッダを作成します。
     *
     * @param sampleRate サンプルレート。
     * @param rawDataSize バイト単位でのデータ長。
     * @return ヘッダデータバイト配列。
     */
    private static byte[] createHeader(int sampleRate, int rawDataSize){
        int blockAlign = 1;

        byte[] cbRIFFize;
        byte[] cbfmtSize;
        byte[] dwSampleRate;
        byte[] dwAvgBytesPerSec;
        byte[] itaDataSize;

        // In a standard WAV header the RIFF size counts the data plus the 36 header bytes that
        // follow this field, so 32000 data bytes give 32036.
        cbRIFFize = intToBytes(rawDataSize+36);

        cbfmtSize = intToBytes(16);

        dwSampleRate = intToBytes(sampleRate);

        // The byte rate is sample rate × block factor × 2 bytes per 16-bit sample, so the default
        // 16000 Hz gives 32000.
        dwAvgBytesPerSec = intToBytes(sampleRate * blockAlign * 2);

        itaDataSize = intToBytes(rawDataSize);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try{
            bos.write(new byte[]{});
            bos.write(cbRIFFize);
            bos.write(new byte[]{});
            bos.write(new byte[]{});
            bos.write(cbfmtSize);
            bos.write(new byte[]{});
            bos.write(dwSampleRate);
            bos.write(dwAvgBytesPerSec);
            bos.write(new byte[]{});
            bos.write(new byte[]{});
            bos.write(itaDataSize);

            return bos.toByteArray();
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * バイナリ編集用
     *
     * @param sVal 編集値。
     * @return バイト配列。
     */
    private static byte[] intToBytes(int sVal) {
        return new byte[]{};
    }

    /**
     * 録音完了時のファイルクローズ処理です。
     *
     * @return 処理結果。常にtrue
     */
    public boolean closeRecodingFile() {
        try{
            // Flushing dos pushes samples still held in the BufferedOutputStream through to out;
            // closing out first would drop them.
            dos.flush();
            out.close();
            out = null;
            File rawFile = new File(recFilePath+".wav");
            FileInputStream fis = new FileInputStream(recFile);
            FileOutputStream fos = new FileOutputStream(rawFile);
            // The raw file's length in bytes is twice the number of samples written, since each
            // sample takes two bytes.
            fos.write(createHeader(mSampleRate, (int)recFile.length()));
            byte[] data = new byte[(int)recFile.length()];

            int num = 0;
            int readBytes = 0;
            // read may return fewer bytes than asked for, so the loop continues until the array is
            // full or end of file is reached.
            while(num < data.length) {
                readBytes = fis.read(data, num, data.length - num);
                if (readBytes < 0) {
                    break;
                }
                num += readBytes;
            }

            fos.write(data);

            fis.close();
            fos.close();

            // After these fields are cleared, write fails inside its catch block and only logs,
            // until createRecodingFile runs again.
            recFile = null;
            bos = null;
            dos = null;

            File file = new File(recFilePath);
            if(file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            // Any failure, including a call made before createRecodingFile while dos is null, is
            // logged and still returns true.
            logger.e("error", e);
            return true;
        }

        return true;
    }

    /**
     * レコーディングファイルを生成します。
     *
     * @param filename ファイル名。
     * @param sampleRate サンプルレート。
     * @return 処理結果。true:成功/false:失敗
     */
    public boolean createRecodingFile(String filename, int sampleRate) {
        // The file sits under the ST500/special_log folder of external storage, and filename is
        // appended to that path as given.
        String path = Environment.getExternalStorageDirectory().getPath() + "/ST500/special_log";
        recFilePath = path + "/" + filename;
        mSampleRate = sampleRate;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdir creates only the last directory level. If a parent is missing,
                // createNewFile then throws and the method returns false.
                dir.mkdir();
            }
            recFile = new File(recFilePath);
            // When the file already exists, createNewFile returns false, and the FileOutputStream
            // below truncates the file.
            recFile.createNewFile();
            out = new FileOutputStream(recFile);

            bos = new BufferedOutputStream(out);
            dos = new DataOutputStream(bos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 音声データをファイル出力します。
     *
     * @param fm 音声データ。
     * @param len 配列の長さ。
     * @return 処理結果。常にtrue
     */
    public boolean write(short[] fm, int len) {
        try {
            for(int iCount = 0; iCount < len; iCount++){
                // Writes the low byte first and then the high byte (little-endian), so 0x1234
                // becomes 0x34, 0x12 and -2 becomes 0xFE, 0xFF. If len is larger than fm, the
                // samples before the bad index are already written when the error is logged.
                sampleBytes[0] = (byte)fm[iCount];
                sampleBytes[1] = (byte)(fm[iCount] >> 8);
                dos.write(sampleBytes);
            }

        } catch (Exception e) {
            logger.e("error", e);
            return true;
        }

        return true;
    }
}
