/*
 * Checked exception that takes an error text and keeps it in a private transient field, which Java
 * serialization skips.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * DB操作時の例外
 */
public class DBControllException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -4163036810393271176L;

	// エラーメッセージ
	private transient String errMsg;

	public DBControllException(String errMsg) {
		super();
		this.errMsg = errMsg;
	}

}
