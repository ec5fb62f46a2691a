/*
 * Calls onAllOver on the download's owner, then clears mAllOverRunnable; fwDownload must be set
 * before run is called.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

class BtComsFwDownloadAllOverRunnable implements Runnable {
    
    @Override
    public void run() {
        fwDownload.mOwner.onAllOver();
        fwDownload.mAllOverRunnable = null;
    }
    BtComsFwDownload fwDownload;
}
