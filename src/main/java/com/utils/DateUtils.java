/*
 * Converts between Date and text with a caller-given SimpleDateFormat pattern, making a new
 * formatter on each call.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串的转换
 */
public class DateUtils {

	/**
	 * 格式不符时返回 null
	 */
	public static Date string2Data(String str, String format) {
		try {
			return new SimpleDateFormat(format, Locale.CHINA).parse(str);
		} catch (Exception e) {
			return null;
		}
	}

	public static String date2String(Date date, String format) {
		// Unlike parsing, this throws on a null date or an invalid pattern.
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}
}
