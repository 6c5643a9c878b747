/*
 * Keeps the app's settings in one private SharedPreferences file named by NAME, reached through a
 * single shared instance; reads return the given default when the key is absent.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的存取（SharedPreferences）
 */
public class SharedPreferencesHelper {

	private static final String NAME = "sheying_config";
	private static SharedPreferencesHelper instance;

	private Context context;
	private SharedPreferences preferences;

	private SharedPreferencesHelper(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharedPreferencesHelper getInstance(Context context) {
		// The application context is used when there is one, so no Activity is held. A different
		// context builds a new instance over the same file.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new SharedPreferencesHelper(app);
		}
		return instance;
	}

	public String get(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int get(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void put(String key, String value) {
		// apply() updates memory at once and writes to disk in the background, so a get right
		// after sees the new value.
		preferences.edit().putString(key, value).apply();
	}

	public void put(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}
}
