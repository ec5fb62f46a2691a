/*
 * Holds configuration and status values and fills them from three payload layouts. parseSyncInfo
 * reads the full record in order: firmware version text (≤10 bytes), model name (≤32), a
 * selected-OS byte, the three mSoBox texts (≤8 each), then a location flag, antenna level, battery
 * level and test-mode flag. parseSoBoxNames reads only the three mSoBox texts, and parseStatus
 * reads only location, antenna and battery, so each updates a subset of the fields that
 * parseSyncInfo sets. Every parser returns BC_OK or BC_FORMAT_ERROR, and fields set before an
 * error keep their new values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

public class BtComsConfSyncInfo {
    public String  mFwVersion       = null;
    public String  mModelName       = null;
    public int     mSelectedOS      = 0;
    public String  mSoBox0          = null;
    public String  mSoBox1          = null;
    public String  mSoBox2          = null;
    public boolean mLoc             = false;
    public int     mAntLevel        = 0;
    public int     mBatLevel        = 0;
    public boolean mTestMode        = false;
    
    int parseSyncInfo(byte[] buf)
    {
        int idx = 0;
        if (buf.length <= 0) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        
        // Length bytes are masked to 0..255. For example, a buffer starting 0x03 'a' 'b' 'c' sets
        // mFwVersion to "abc" and moves idx to 4, where the model-name length is read.
        int len = buf[idx++] & 0xff;
        
        if ((mFwVersion = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 10)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        idx += len;
        
        // Each check comes before the next byte is read. A text field that ends exactly at the
        // buffer end fails here, because more bytes must follow it.
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        
        len = buf[idx++] & 0xff;
        if ((mModelName = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 32)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        idx += len;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        // Stored as a raw unsigned byte, 0..255, with no range check.
        mSelectedOS = buf[idx++] & 0xff;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        len = buf[idx++] & 0xff;
        if ((mSoBox0 = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 8)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        idx += len;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        len = buf[idx++] & 0xff;
        if ((mSoBox1 = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 8)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        idx += len;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        len = buf[idx++] & 0xff;
        if ((mSoBox2 = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 8)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        idx += len;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        // True only for exactly 0x01; any other byte, such as 0x02, reads as false.
        mLoc = (buf[idx++] == 0x01);
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        mAntLevel = buf[idx++] & 0xff;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        mBatLevel = buf[idx++] & 0xff;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        // Bytes after the test-mode flag are not read.
        mTestMode = (buf[idx++] == 0x01);
        
        return BtComsConstants.BC_OK;
    }
    
    /**
     * Uses the same mSoBox layout as parseSyncInfo, but no check follows the last field, so the
     * third text may end exactly at the buffer end.
     */
    int parseSoBoxNames(byte[] buf)
    {
        int idx = 0;
        if (buf.length <= 0) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        
        int len = buf[idx++] & 0xff;
        if ((mSoBox0 = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 8)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        
        idx += len;
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        len = buf[idx++] & 0xff;
        if ((mSoBox1 = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 8)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        
        idx += len;
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        len = buf[idx++] & 0xff;
        if ((mSoBox2 = BtComsCalledNoInfo.decodeSjisField(buf, idx, len, 8)) == null) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        
        return BtComsConstants.BC_OK;
    }
    
    /**
     * Reads three bytes in the same order as the tail of parseSyncInfo. mTestMode is left
     * unchanged and any extra bytes are ignored.
     */
    int parseStatus(byte[] buf)
    {
        int idx = 0;
        if (buf.length <= 0) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        mLoc = (buf[idx] == 0x01);
        idx++;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        mAntLevel = buf[idx] & 0xff;
        idx++;
        
        if (buf.length <= idx) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        mBatLevel = buf[idx] & 0xff;
        
        return BtComsConstants.BC_OK;
    }
}
