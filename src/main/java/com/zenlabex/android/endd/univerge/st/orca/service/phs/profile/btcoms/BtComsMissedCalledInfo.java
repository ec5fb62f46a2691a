/*
 * Parses a missed-call notification payload into a list of BtMissedCalledInfo records.
 * parseMissedCalls reads a count byte, then calls parseMissedCall once per record and feeds each
 * returned offset into the next call. The static interface version in BtComsMiscellaneous decides
 * which optional fields each record carries, so it must be set before parsing. Any short or
 * undecodable record makes the whole payload a format error.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BtComsMissedCalledInfo<br/>
 * DATA[0] 不在着信情報数
 * BtMissedCalledInfo Array<br/>
 */
public class BtComsMissedCalledInfo {

    iMeRuLogger logger = iMeRuLogger.getLogger("PhsController");;
    
    private List<BtMissedCalledInfo> mMissedCalledInfoList = new ArrayList<BtMissedCalledInfo>();
    
    public BtComsMissedCalledInfo() {
        super();
    }
    
    /**
     * Returns the offset just past the record, or -1 when a needed byte is missing or the number
     * or subaddress decodes to null. Example at version 10 or below, offset 1, a 3-byte number and
     * an empty subaddress: the length bytes are at 1 and 5, pi at 6, the date at 7 to 13, and the
     * result is 14.
     */
    int parseMissedCall(BtMissedCalledInfo mci, byte [] bytes, int offset){
        int pos = 0;
        int len = 0;
        
        pos = offset;
        if(bytes.length <= pos) {
            return -1;
        }
        len = (int)bytes[pos++] & 0xFF;
        mci.mCalledNo = BtComsCalledNoInfo.decodeSjisField(bytes, pos, len, 32);
        if(mci.mCalledNo == null) {
            return -1;
        }
        pos += len;
        if(bytes.length <= pos) {
            return -1;
        }
        len = (int)bytes[pos++] & 0xFF;
        mci.mCalledSub = BtComsCalledNoInfo.decodeSjisField(bytes, pos, len, 32);
        if(mci.mCalledSub == null) {
            return -1;
        }
        pos += len;
        if(bytes.length <= pos) {
            return -1;
        }
        mci.mPi = (int)bytes[pos++] & 0xFF;
        if(bytes.length < pos + 7) {
            return -1;
        }
        byte[] bytesDate = Arrays.copyOfRange(bytes, pos, pos + 7);
        pos = pos + 7;
        mci.mYear = ((int)bytesDate[0] & 0xFF) * 256 + ((int)bytesDate[1] & 0xFF);
        mci.mMonth = (int)bytesDate[2] & 0xFF;
        mci.mDay = (int)bytesDate[3] & 0xFF;
        mci.mHour = (int)bytesDate[4] & 0xFF;
        mci.mMinute = (int)bytesDate[5] & 0xFF;
        mci.mSecond = (int)bytesDate[6] & 0xFF;
        // Above version 10 a display field follows. Unlike the number and subaddress, a display
        // that decodes to null becomes an empty string rather than failing the record.
        if (BtComsMiscellaneous.getInterfaceVersion() > 10) {
            if(bytes.length <= pos) {
                return -1;
            }
            len = (int)bytes[pos++] & 0xFF;
            mci.mDisplay = BtComsCalledNoInfo.decodeSjisField(bytes, pos, len, 80);
            if(mci.mDisplay == null) {
                mci.mDisplay = "";
            }
            pos += len;
        }
        // Above version 12 two more single bytes follow, cs then signal; at lower versions both
        // keep their constructor default of 0.
        if (BtComsMiscellaneous.getInterfaceVersion() > 12) {
            if(bytes.length <= pos) {
                return -1;
            }
            mci.mCs = (int)bytes[pos++] & 0xFF;
            if(bytes.length <= pos) {
                return -1;
            }
            mci.mSignal = (int)bytes[pos++] & 0xFF;
        }
        logger.t("BtMissedCalledInfo CalledNo:" + mci.mCalledNo
                + " CalledSub:" + mci.mCalledSub
                + " Pi:" + mci.mPi
                + " Date:" + mci.mYear + "/" + mci.mMonth + "/" + mci.mDay + " " + mci.mHour + ":" + mci.mMinute + ":" + mci.mSecond
                + " Display:" + mci.mDisplay
                + " Cs:" + mci.mCs + " Signal:" + mci.mSignal);
        return pos;
    }
    
    int parseMissedCalls(byte [] bytes) {
        int num = 0;
        int pos = 0;
        // An empty payload is a format error, while a count of 0 is success with an empty list.
        // Bytes after the last counted record are not checked.
        if(bytes.length <= pos) {
            return BtComsConstants.BC_FORMAT_ERROR;
        }
        num = (int)bytes[pos++] & 0xFF;
        pos = 1;
        for(int i = 0; i < num; i++) {
            BtMissedCalledInfo bmci = new BtMissedCalledInfo();
            pos = parseMissedCall(bmci, bytes, pos);
            // This catches the -1 failure from parseMissedCall. A valid offset is always at least
            // 2, because the count byte comes before the first record.
            if(pos <= 0) {
                return BtComsConstants.BC_FORMAT_ERROR;
            }
            // Records are appended and the list is never cleared, so each payload needs a fresh
            // instance.
            mMissedCalledInfoList.add(bmci);
        }
        return BtComsConstants.BC_OK;
    }
    
    public List<BtMissedCalledInfo> getMissedCalledInfoList() {
        return mMissedCalledInfoList;
    }

    public int getMissedCalledInfoListSize() {
        return mMissedCalledInfoList.size();
    }
}
