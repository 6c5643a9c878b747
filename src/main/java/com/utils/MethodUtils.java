/*
 * Null-tolerant helpers that read map values as text or numbers, convert strings to numbers of a
 * given type, format decimals, strip HTML tags, and check phone, email and password formats with
 * regular expressions.
 */
package com.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * 常用方法：取 Map 的值、字符串转数字、格式校验
 */
public class MethodUtils {

	/**
	 * map 为 null 或没有该值时返回 defValue
	 */
	public static String getValueFormMap(Map<?, ?> map, String key, String defValue) {
		if (map == null) {
			return defValue;
		}
		Object value = map.get(key);
		// Any non-null value is turned into its text, so the number 5 gives "5".
		return value == null ? defValue : value.toString();
	}

	/**
	 * 注意参数顺序：key, 默认值, map
	 */
	public static int getIntValueFormMap(String key, int defValue, Map<?, ?> map) {
		// A missing key gives null, which transformNum turns into defValue.
		return transformNum(getValueFormMap(map, key, null), defValue);
	}

	/**
	 * 字符串转为与 defValue 同类型的数字（Integer/Long/Float/Double），为空或格式错误时返回 defValue
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Number> T transformNum(String str, T defValue) {
		try {
			// A null or blank string throws, and the catch returns defValue. Integer and long
			// results truncate, so " 12.9 " with an Integer default gives 12.
			BigDecimal num = new BigDecimal(str.trim());
			Number result;
			if (defValue instanceof Integer) {
				result = num.intValue();
			} else if (defValue instanceof Long) {
				result = num.longValue();
			} else if (defValue instanceof Float) {
				result = num.floatValue();
			} else {
				result = num.doubleValue();
			}
			return (T) result;
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * 格式化小数，pattern 为 null 时最多两位小数（12.50 -> "12.5"）
	 */
	public static String formatDouble(double value, String pattern) {
		// Locale.US keeps "." as the decimal separator on every device; 3.0 gives "3".
		return new DecimalFormat(pattern == null ? "0.##" : pattern, DecimalFormatSymbols.getInstance(Locale.US))
				.format(value);
	}

	/**
	 * 去掉 html 标签，得到纯文本
	 */
	public static String guoHtml(String html) {
		if (html == null) {
			return "";
		}
		// Tags go first and "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
		return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
	}

	public static boolean listIsEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 11 位手机号，1 开头
	 */
	public static boolean isPhone(String phone) {
		// For example "13800000000" matches, while "+8613800000000" and "23800000000" do not.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 密码：6-16 位，不含空白字符
	 */
	public static boolean isFitPassword(String pwd) {
		// For example "abc123" passes, and "abc 123" fails because of the space.
		return pwd != null && pwd.matches("\\S{6,16}");
	}
}
