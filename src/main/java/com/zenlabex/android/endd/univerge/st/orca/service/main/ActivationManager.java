/*
 * Turns a hex activation key into feature data by Blowfish decryption in ECB mode with PKCS5
 * padding. getActivationInfo16 returns the decrypted text as is. getActivationInfo reads the first
 * seven characters of that text as hex and rewrites them as a 28-character binary string of 8, 16
 * and 4 bits, which ActivationInfo.setUseFunction indexes. Both methods catch every exception, log
 * it and return ACTIVATION_INVALID; isActivationKeyInvalid treats that marker as invalid, and null
 * as well.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class ActivationManager {

    static iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    public static final int ACTIVATION_KEY_LENGTH = 16;                // アクティベーションキー長
    public static final String ACTIVATION_INVALID = "ACTIVATION_INVALID"; // アクティベーションキーNG

    private static String bytesToHexString(byte[] bytes){
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            int value = (int)b&0xff;
            if (value < 0x10) hex.append("0");
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

    private static byte[] hexStringToBytes(String hexString){
        // Reads two hex digits per byte, so an odd-length string loses its last digit. Non-hex
        // characters throw NumberFormatException, which callers catch. For example, 0aff gives
        // bytes 10 and -1, since 255 wraps when cast to byte.
        byte[] bytes = new byte[hexString.length()/2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i*2, (i+1)*2),16);
        }
        return bytes;
    }

    /**
     * アクティベーションキーチェック
     *
     * @param key アクティベーションキー
     * @return true：アクティベーションキーNG, false：アクティベーションキーOK
     */
    public static boolean isActivationKeyInvalid(String key){
        // Only null and the exact marker count as invalid; any other string, however malformed,
        // returns false.
        if(key == null || ACTIVATION_INVALID.equals(key) ) {
            return true;
        }
        return false;
    }

    private static String padding(String s, int n, char c ) {
        // 前ゼロ用メソッド
        int padLenth = n - s.getBytes().length;
        int i;
        StringBuilder sb = new StringBuilder();
        for( i=0; i< padLenth; i++ ){
            sb.append(c);
        }
        return sb.toString() + s;
    }

    /**
     * アクティベーションキーから機能ＩＤを取得
     *
     * @param key 16進文字列のアクティベーションキー
     * @return 機能ＩＤ(2進数文字列)
     */
    public String getActivationInfo(String key) {
        // Starts as the invalid marker, so every failure path, including a null or empty key,
        // returns it.
        String activeInfo = ACTIVATION_INVALID;
        logger.logTrace("getActivationInfo() Start [" + key + "]");

        try {
            if (key != null && !key.isEmpty()) {
                String hexKey = "ffffffffffff";
                byte[] keyBytes = hexKey.getBytes();
                SecretKeySpec sks = new SecretKeySpec(keyBytes, "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, sks, (AlgorithmParameterSpec) null);
                // The key text is parsed as hex bytes and then decrypted. Input whose length is
                // not a multiple of eight bytes, or whose padding is wrong, throws into the
                // catches below.
                byte[] decrypted = cipher.doFinal(hexStringToBytes(key));
                String decryptString = new String(decrypted);
                // Only the first seven characters are used: 2 hex digits give 8 bits, 4 give 16
                // bits and 1 gives 4 bits. For example, 0A00011 gives 00001010, 0000000000000001
                // and 0001, which join into 0000101000000000000000010001. Text that is too short
                // or not hex throws into the final catch.
                int decHead = Integer.parseInt(decryptString.substring(0, 2), 16);
                int decMid = Integer.parseInt(decryptString.substring(2, 6), 16);
                int decTail = Integer.parseInt(decryptString.substring(6, 7), 16);
                String headStr = Integer.toBinaryString(decHead);
                headStr = padding(headStr, 8, '0');
                String midStr = Integer.toBinaryString(decMid);
                midStr = padding(midStr, 16, '0');
                String tailStr = Integer.toBinaryString(decTail);
                tailStr = padding(tailStr, 4, '0');

                String binaryInfo = headStr + midStr + tailStr;

                logger.logTrace("getActivationInfo() 16進     [" + decryptString + "]");
                logger.logTrace("getActivationInfo()  2進     [" + binaryInfo + "]");
                activeInfo = binaryInfo;
            } else {
                logger.logError("Activation key is invalid. [" + key + "]");
            }
        } catch (NoSuchAlgorithmException e) {
            // Each checked crypto exception is logged with its own label, and anything else
            // reaches the general catch; every path leaves the result as ACTIVATION_INVALID.
            logger.logErrorWithCause("NoSuchAlgorithmException error",e);
        } catch (NoSuchPaddingException e) {
            logger.logErrorWithCause("NoSuchPaddingException error",e);
        } catch (InvalidKeyException e) {
            logger.logErrorWithCause("InvalidKeyException error",e);
        } catch (IllegalBlockSizeException e) {
            logger.logErrorWithCause("IllegalBlockSizeException error",e);
        } catch (BadPaddingException e) {
            logger.logErrorWithCause("BadPaddingException error",e);
        } catch (InvalidAlgorithmParameterException e) {
            logger.logErrorWithCause("InvalidAlgorithmParameterException error",e);
        } catch (Exception e) {
            logger.logErrorWithCause("error",e);
        }
        return activeInfo;
    }

    /**
     * アクティベーションキーから機能ＩＤ(16進数)を取得
     *
     * @param key 16進文字列のアクティベーションキー
     * @return 機能ＩＤ
     */
    public String getActivationInfo16(String key) {
        // Performs the same decryption as getActivationInfo but returns the decoded text
        // unchanged, with no length or hex checks; ActivationInfo compares this result with fixed
        // strings.
        String decryptString = ACTIVATION_INVALID;
        logger.logTrace("getActivationInfo() Start [" + key + "]");

        try {
            if (key != null && !key.isEmpty()) {
                String hexKey = "ffffffffffff";
                byte[] keyBytes = hexKey.getBytes();
                SecretKeySpec sks = new SecretKeySpec(keyBytes, "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, sks, (AlgorithmParameterSpec) null);
                byte[] decrypted = cipher.doFinal(hexStringToBytes(key));
                String decoded = new String(decrypted);
                logger.logTrace("getActivationInfo() 16進     [" + decoded + "]");
                decryptString = decoded;
            } else {
                logger.logError("Activation key is invalid. [" + key + "]");
            }
        } catch (NoSuchAlgorithmException e) {
            logger.logErrorWithCause("NoSuchAlgorithmException error",e);
        } catch (NoSuchPaddingException e) {
            logger.logErrorWithCause("NoSuchPaddingException error",e);
        } catch (InvalidKeyException e) {
            logger.logErrorWithCause("InvalidKeyException error",e);
        } catch (IllegalBlockSizeException e) {
            logger.logErrorWithCause("IllegalBlockSizeException error",e);
        } catch (BadPaddingException e) {
            logger.logErrorWithCause("BadPaddingException error",e);
        } catch (InvalidAlgorithmParameterException e) {
            logger.logErrorWithCause("InvalidAlgorithmParameterException error",e);
        } catch (Exception e) {
            logger.logErrorWithCause("error",e);
        }

        return decryptString;
    }
}
