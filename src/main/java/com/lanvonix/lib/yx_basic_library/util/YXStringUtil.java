/*
 * Static string helpers that share only two constants: a mobile-number pattern, a blank-or-"null"
 * test, password strength grading, HTML parsing that picks the overload for the running API level,
 * a capped count display, and wrapping a substring in a colored font tag. For the colored text,
 * convertHtmlSpanned builds the markup through convertHtmlString and then parses it.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YXStringUtil {
	private static final String NULL = "NULL";
	/**
	 * Exactly 11 digits: a prefix from the listed ranges, then 8 digits. For example,
	 * "13812345678" matches, but "16612345678" does not, because 16 is not a listed prefix.
	 */
	private static Pattern mobileNoP = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$");// 验证手机号

	public static boolean isMobileNO(String mobileNo) {
		if (mobileNo == null) {
			return false;
		}
		Matcher m = mobileNoP.matcher(mobileNo);
		return m.matches();
	}

	public static boolean isEmpty(String s) {
		// "NULL" has four letters, so any longer string counts as non-empty at once.
		if (s != null && s.length() > 4) {
			return false;
		}

		// The "null" test ignores case, so "Null" is empty, while a lone space is not.
		if (s == null || "".equals(s) || YXStringUtil.NULL.equals(s.toUpperCase())) {
			return true;
		}

		return false;
	}

	/**
	 *  验证 是否是字母和数字组合 <br/>
	 */
	public static boolean isLetterDigit(String str) {
		// Allows 6 to 16 ASCII letters or digits; a null argument throws NullPointerException.
		String regex = "^[a-zA-Z0-9]{6,16}$";
		return str.matches(regex);
	}

	public enum SecutityLevel {
		安全级别_空, 安全级别_低, 安全级别_中, 安全级别_高
	}

	public static SecutityLevel checkPassWordSecurityLevel(String password) {
		/*
         * 安全级别：           低                          中      高
         * 密码                少于6位，或少于9位的纯数字    其余    6-16位，含数字、字母和符号 #@!~%^&*+_.
         *
         */
		if (TextUtils.isEmpty(password)) {
			return SecutityLevel.安全级别_空;
		}
		// The checks run in order: empty, then low, then high versus medium. "12345678" is low,
		// while "123456789" is medium.
		if (password.length() < 6 ||
				password.length() < 9 && TextUtils.isDigitsOnly(password)) {
			return SecutityLevel.安全级别_低;
		}
		// 至少1个数字，1个字母，1个特殊字符
		String regex = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[#@!~%^&*+_.]).{6,16}$";
		// Needs a digit, a letter and a listed symbol, with 6 to 16 characters in total. "abc12#"
		// is high; a 20-character password with all three is medium.
		if (password.matches(regex)) {
			return SecutityLevel.安全级别_高;
		} else {
			return SecutityLevel.安全级别_中;
		}
	}


	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String source) {
		// Before API 24 only the deprecated one-argument form exists, which is why deprecation
		// warnings are suppressed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
		} else {
			return Html.fromHtml(source);
		}
	}

	public static String getMaxString(int count) {
		return getMaxString(count, 99);
	}

	public static String getMaxString(int count, int max) {
		// With the default max of 99, 99 gives "99" and 100 gives "99+".
		if (count > max) {
			return String.valueOf(max) + "+";
		}
		return String.valueOf(count);
	}

	public static String convertHtmlString(String color, String source, String match) {
		if (TextUtils.isEmpty(source) || TextUtils.isEmpty(match)) {
			return null;
		}
		// Returns null for an empty source or match, and when match is absent; replace() colors
		// every occurrence.
		if (source.contains(match)) {
			String dest = "<font color='" + color + "'>" + match + "</font>";
			if (match.equals(source)) {
				return dest;
			}
			return source.replace(match, dest);
		}
		return null;
	}

	public static Spanned convertHtmlSpanned(String color, String source, String match) {
		String html = YXStringUtil.convertHtmlString(color, source, match);
		if (TextUtils.isEmpty(html)) {
			return null;
		}
		// Uses the one-argument form at every API level, not fromHtml above.
		return Html.fromHtml(html);
	}


	public static boolean isUrl(String url){
		// Only the "http" prefix is checked; nothing else about the URL is validated.
		return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
	}

}
