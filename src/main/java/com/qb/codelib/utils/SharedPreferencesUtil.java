/*
 * Wraps one SharedPreferences file for typed get and put of strings, ints, longs and booleans, and
 * for clearing it. Every call opens the file by name through getSharedPreferences, so no instance
 * state is held. Each write commits synchronously before returning.
 */
package com.qb.codelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	public static final String LOCAL_PLUGIN_VERSION_KEY = "local_plugin_version_key";

	private static final String FILENAME = "QBKJ";

	private static String getFileName(Context context) {

		// The file name is the package name with the suffix appended; for example, com.example.app
		// gives com.example.appQBKJ, so each host app gets its own file.
		return context.getPackageName() + FILENAME;
	}

	/**
	 * 获取string值
	 * 
	 * @param context 上下文
	 * @param key
	 * @param defaultValue
	 * @return value，不存在时返回默认值
	 */
	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences setting = getSharedPreferences(context);
		return setting.getString(key, defaultValue);
	}

	/**
	 * 保存String数据
	 * @param context 上下文
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences setting = getSharedPreferences(context);
		SharedPreferences.Editor edit = setting.edit();
		edit.putString(key, value);
		// commit() writes synchronously and returns whether it succeeded, but the result is not
		// checked here.
		edit.commit();
	}

    /**
     * 清除SDK保存的全部数据
     * @param context 上下文
     */
    public static void clear(Context context){
        SharedPreferences setting = getSharedPreferences(context);
        SharedPreferences.Editor editor = setting.edit();
        // clear() removes every key in this file, not only the keys set by one caller.
        editor.clear();
        editor.commit();
    }
	/**
	 * 获取int数据
	 * @param context 上下文
	 * @param key
	 * @param defaultValue
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences setting = getSharedPreferences(context);
		// Returns the default when the key is absent. A value stored under the key with another
		// type makes the call throw ClassCastException.
		return setting.getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences setting = getSharedPreferences(context);
		SharedPreferences.Editor edit = setting.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * 获取long数据
	 * @param context
	 * @param key
	 * @param defaultValue
	 */
	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences setting = getSharedPreferences(context);
		return setting.getLong(key, defaultValue);
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences setting = getSharedPreferences(context);
		SharedPreferences.Editor edit = setting.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences setting = getSharedPreferences(context);
		return setting.getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences setting = getSharedPreferences(context);
		SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		// MODE_MULTI_PROCESS asks the framework to reload the file when it is opened from another
		// process; it is combined with MODE_PRIVATE by bitwise or.
		return context.getSharedPreferences(getFileName(context),
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}
}
