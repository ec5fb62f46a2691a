/*
 * Rewrites a user-agent string by doubling each semicolon in the first parenthesized group after
 * the Mozilla token; it returns null when no such group exists or the group already splits into
 * five or more fields.
 */
package com.zenlabex.ktp.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	/**
	 * ユーザーエージェントを修正する
	 * @param orig 元のユーザーエージェント
	 * @return 修正されたユーザーエージェント
	 */
	public static String fixWebViewUserAgent(String orig) {
		final Pattern p = Pattern.compile("Mozilla/\\S+\\s*(\\([^)]*\\))");
		final Matcher m = p.matcher(orig);
		if(!m.find()) {
			return null;
		}

		final String uaParen = m.group(1);
		final String[] uaToken = uaParen.split(";");
		if(5 <= uaToken.length) {
			return null;
		}

		// double every separator inside the parenthesized part
		final String newUaParen = uaParen.replace(";", ";;");

		// Example: "Mozilla/5.0 (Linux; Android 10)" becomes "Mozilla/5.0 (Linux;; Android 10)";
		// the text on either side of the group is copied unchanged.
		final String newUa = orig.substring(0, m.start(1)) + newUaParen + orig.substring(m.end(1));

		return newUa;
	}
}
