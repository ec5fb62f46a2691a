/*
 * Groups twelve public int fields for sending packet loss, replacement, overlap and delay, each
 * starting at zero. Unlike the other settings holders, it has no clone or Parcel support.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

public class VideoTestSettingInfo {
	/* 送信パケットロスEnable */
	public int sendLostEnable = 0;
	/* 送信パケットロス間隔 */
	public int sendLostInterval = 0;
	/* 送信パケットロス割合。 */
	public int sendLostSize = 0;

	/* 送信パケット入れ替え Enable */
	public int sendReplaceEnable = 0;
	/* 送信パケット入れ替え間隔 */
	public int sendReplaceInterval = 0;
	/* 送信パケット入れ替え割合 */
	public int sendReplaceSize = 0;

	/* 送信パケット重複 Enable */
	public int sendOverlapEnable = 0;
	/* 送信パケット重複間隔 */
	public int sendOverlapInterval = 0;

	/* 送信パケット遅延パケットロスEnable */
	public int sendDelayEnable = 0;
	/* 送信パケット遅延パケットロス送信間隔 */
	public int sendDelayInterval = 0;
	/* 送信パケット遅延パケットロス遅延送信時送信割合 */
	public int sendDelaySize = 0;
	/* 送信パケット遅延パケットロス遅延ロス割合 */
	public int sendDelayLostSize = 0;

	/**
	 * The empty constructor leaves every field at its initial zero.
	 */
	public VideoTestSettingInfo()
	{}
}
