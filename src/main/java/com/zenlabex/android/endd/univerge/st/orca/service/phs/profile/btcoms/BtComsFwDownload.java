/*
 * Holds download state: two byte buffers, each with its own index and short crc16 field, a status
 * byte, a Handler, and a pending Runnable.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

import android.os.Handler;

public class BtComsFwDownload {
    
    private static final String LOG_TAG = "BtComsFwDownload";
    BtComsMiscellaneous mOwner;
    
    private byte[] mSysData;
    private byte[] mFwData;
    private int sysIndex;
    private int fwIndex;
    private short crc16Sys;
    private short crc16Fw;
    
    private byte mStatusFlag;
    Runnable mAllOverRunnable;
    private Handler mHandler;
}
