package com.zenlabex.android.endd.univerge.st.orca.service.main;

import java.util.Date;

/**
 * DBCallHistoryInfo
 *
 * 着信・発信履歴用クラス。
 */
public class DBCallHistoryInfo {
	
	// historyのID
	public int id;
	
	// 電話番号
	public String number = "";
	
	// 名前
	public String name = "";

	// UserPhoto名
	public String photo = "";
	
	// 会社名
	public String company = "";
	
	// 発信時刻
	public Date trigger_time;

	// 通話時間
	public long talk_time;
	
	// 着信信号情報
	public String x_ringer_info;
	
	// 着信かどうか
	public int caller;
	
	// 電話に出たか否か
	public int is_answer;
	
	// Call種別
	public int kind;
	
	// カスタム着信音のパス
	public String customRingtone = null;

}
