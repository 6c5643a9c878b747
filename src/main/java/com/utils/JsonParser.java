/*
 * Converts JSON text into plain Java values (maps, lists and strings) and maps JSON objects to and
 * from beans by reflection. A bean field is matched to the JSON key of the same name, and the
 * search covers superclass fields too.
 */
package com.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 与 Map、实体类之间的转换（实体类字段名即 JSON 的 key）
 */
public class JsonParser {

	public static String getJsonFromMap(Map<?, ?> map) {
		// The map's values are wrapped by JSONObject.
		return new JSONObject(map).toString();
	}

	/**
	 * JSON 对象转为 HashMap（保持 key 的顺序），格式错误时返回 null
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> getMapFromJson(String json) {
		try {
			// Nested objects and arrays come back as maps and lists, following toJavaValue.
			return (HashMap<String, Object>) toJavaValue(new JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * JSON 值转为 Java 对象：对象为 HashMap，数组为 ArrayList，null 为 null，其他为 String
	 */
	public static Object toJavaValue(Object value) {
		if (value instanceof JSONObject) {
			JSONObject json = (JSONObject) value;
			// A LinkedHashMap keeps the keys in the order the JSONObject iterates them.
			HashMap<String, Object> map = new LinkedHashMap<String, Object>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, toJavaValue(json.opt(key)));
			}
			return map;
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJavaValue(array.opt(i)));
			}
			return list;
		} else if (value == null || value == JSONObject.NULL) {
			return null;
		}
		// Numbers and booleans become text, so 12 becomes "12" and true becomes "true".
		return value.toString();
	}

	/**
	 * JSON 转为实体类，格式错误时返回 null
	 */
	public static <T> T getBeanFromJson(String json, Class<T> cls) {
		try {
			JSONObject obj = new JSONObject(json);
			// The class needs a no-argument constructor that can be reached; if it is missing,
			// null is returned.
			T bean = cls.getDeclaredConstructor().newInstance();
			for (Field field : getFields(cls)) {
				String name = field.getName();
				if (obj.has(name) && !obj.isNull(name)) {
					Object value = obj.get(name);
					// String fields take any JSON value as text. Other fields are set only when
					// the value is already of that type, so a primitive int field is never filled,
					// because isInstance is false for primitive types.
					if (field.getType() == String.class) {
						field.set(bean, value.toString());
					} else if (field.getType().isInstance(value)) {
						field.set(bean, value);
					}
				}
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String bean2Json(Object bean) {
		JSONObject obj = new JSONObject();
		try {
			for (Field field : getFields(bean.getClass())) {
				Object value = field.get(bean);
				if (value != null) {
					// Null fields are omitted from the JSON.
					obj.put(field.getName(), value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private static List<Field> getFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// Superclass fields are included, up to but not including Object.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
					// setAccessible is what allows private fields to be read and written.
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
