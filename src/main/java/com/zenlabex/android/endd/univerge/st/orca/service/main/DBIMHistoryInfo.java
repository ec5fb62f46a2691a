package com.zenlabex.android.endd.univerge.st.orca.service.main;

import java.util.Date;

/**
 * DBIMHistoryInfo
 * 
 * <pre>
 * IM送受信履歴DBのメッセージ用クラス
 * </pre>
 */
public class DBIMHistoryInfo {
	/**
	 * This holder has no initializers, so id starts at 0 and trigger_time starts as null until
	 * set.
	 */
	public int id;						// DB一意のID
	public Date trigger_time;						// 発信時刻
}
