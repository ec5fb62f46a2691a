/*
 * Checked exception that takes an error text and keeps it in a private transient field, which Java
 * serialization skips.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * DBダウングレード時の例外
 */
public class DBDowngradeException extends Exception {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -6386453464382670734L;

	// エラーメッセージ
	private transient String errMsg;

	public DBDowngradeException(String errMsg) {
		super();
		this.errMsg = errMsg;
	}

}
