/*
 * Plain holder of audio test switches, intervals and sizes, all public ints starting at 0. Unlike
 * the neighbouring classes, it defines no Parcel or clone methods.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

public class AudioTestSettingInfo {
	public int sendLostEnable = 0;
	public int sendLostInterval = 0;
	public int sendLostSize = 0;
	public int sendReplaceEnable = 0;
	public int sendReplaceInterval = 0;
	public int sendReplaceSize = 0;
	public int sendOverlapEnable = 0;
	public int sendOverlapInterval = 0;
	public int sendDelayEnable = 0;
	public int sendDelayInterval = 0;
	public int sendDelaySize = 0;
	public int sendDelayLostSize = 0;
	public int ptime = 0;
	public int minptime = 0;
	public int maxplaybackrate = 0;
	public int sendMenuett = 0;

}
