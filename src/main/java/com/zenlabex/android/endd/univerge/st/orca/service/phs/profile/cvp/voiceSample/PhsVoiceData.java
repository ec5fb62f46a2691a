/*
 * One queued speaker frame: its buffer, length, sequence number and derived timestamp.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.voiceSample;

public class PhsVoiceData {

    public int len = 0;
    public byte[] buf = null;
    public int seq = 0;
    public long timestamp = 0;

}
