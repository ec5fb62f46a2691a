package com.zenlabex.android.endd.univerge.st.orca.service.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * ローカライズされた文字列リソースの一元管理クラス
 *
 */
public class LocaleManager {
	/** @code {@code LocaleManager}クラスのインスタンス */
	private final static LocaleManager instance = new LocaleManager();

	/** 言語リソースの辞書 */
	private Map<Integer, String> resourceDict = new HashMap<Integer, String>();

	/**
	 * 指定されたリソースIDから文字列リソースを返却する。
	 *
	 * @param context リソースを取得する@code {@code Context}
	 * @param strId 文字列リソースID
	 * @return ローカライズされた文字列表現
	 */
	public String getString(Context context, Integer strId) {
		// An empty string is returned when nothing is found or the value is empty.
		return getString(context, strId, "");
	}

	/**
	 * 指定されたリソースIDから文字列リソースを返却する。
	 *
	 * @param context リソースを取得する@code {@code Context}
	 * @param strId 文字列リソースID
	 * @param defaultValue 文字列リソースが取得できない場合のデフォルト値
	 * @return ローカライズされた文字列表現
	 */
	public String getString(Context context, Integer strId, String defaultValue) {
		String result = null;
		// The injected dictionary takes priority over the Context resources. An entry that is null
		// or empty does not fall through to the Context; it yields defaultValue.
		if (this.resourceDict.containsKey(strId)) {
			result = this.resourceDict.get(strId);
		} else {
			// Context.getString throws Resources.NotFoundException for an unknown id, so
			// defaultValue does not cover that case.
			result = context.getString(strId);
		}
		if (result == null || result.isEmpty()) {
			return defaultValue;
		}
		return result;
	}

	/**
	 * プライベートコンストラクタ<br>
	 * インスタンスを生成すること不可とするためpublicではない。
	 */
	private LocaleManager() {
	}

	/**
	 * 唯一無二の@code {@code LocaleManager}のインスタンスを返却する。
	 *
	 * @return 唯一無二の@code {@code LocaleManager}インスタンス
	 */
	public static LocaleManager getInstance() {
		// シングルトン
		return LocaleManager.instance;
	}

	/**
	 * ローカライズされた文字列リソースを設定するLocaleManager.getString()を使用して直接IDを指定して各言語の文字列リソースを取得する。
	 *
	 * @param resourceDict リソースID及び各言語の文字列リソースの辞書
	 */
	public void setLocaleResource(Map<Integer, String> resourceDict) {
		// The given map is stored as-is, so later changes by the caller show up here. A null
		// argument resets the dictionary to an empty one.
		this.resourceDict = resourceDict == null ? new HashMap<Integer, String>() : resourceDict;
	}
}
